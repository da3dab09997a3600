/*
 * Base for ProviGen content providers whose query selection may carry a package name folded into
 * it. Both query overloads are final, so every query goes the same way. Each one splits the
 * selection with RequestProviderClient.parseSelection and routes to queryInternal with the package
 * name and the remaining selection. Subclasses override queryInternal to act on that package name.
 */
package com.belveren.core.provider;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Pair;

import com.tjeannin.provigen.ProviGenProvider;

import unnamed.RequestProviderClient;

public abstract class BaseContentProvider extends ProviGenProvider {

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        // A null pair means nothing was parsed, so the package name becomes null and the selection
        // passes through unchanged.
        Pair<String, String> pair = RequestProviderClient.parseSelection(selection);
        String packageName = pair != null ? pair.first : null;
        selection = pair != null ? pair.second : selection;
        return queryInternal(packageName, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Pair<String, String> pair = RequestProviderClient.parseSelection(selection);
        String packageName = pair != null ? pair.first : null;
        selection = pair != null ? pair.second : selection;
        return queryInternal(packageName, uri, projection, selection, selectionArgs, sortOrder, null);
    }

    /**
     * The default ignores packageName and cancellationSignal and runs the plain five-argument
     * ProviGen query. CancellationSignal only exists from API 16, hence the annotation.
     */
    @TargetApi(16)
    protected Cursor queryInternal(String packageName, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

}
