/*
 * ProviGen content provider for the single BeApplicationContract table. It also has static helpers
 * that insert or update rows through the ContentResolver at that contract's URI, so callers never
 * touch the provider directly.
 */
package com.belveren.core.provider;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.tjeannin.provigen.ProviGenOpenHelper;
import com.tjeannin.provigen.ProviGenProvider;

import unnamed.ValuesBuilder;
import unnamed.BeApplicationContract;

public class BeApplicationProvider extends ProviGenProvider {

    private static Class[] contracts = new Class[] {
            BeApplicationContract.class
    };

    public static void insertApplication(Context context, ValuesBuilder builder) {
        context.getContentResolver().insert(BeApplicationContract.CONTENT_URI, builder.getValues());
    }

    /**
     * whereParams fill the ? placeholders in whereCondition, in order; the values come from the
     * builder.
     */
    public static void updateApplications(Context context, ValuesBuilder builder, String whereCondition, String[] whereParams) {
        context.getContentResolver().update(BeApplicationContract.CONTENT_URI, builder.getValues(), whereCondition, whereParams);
    }

    /**
     * The database file name is prefixed with the hosting app's package name, so each app that
     * hosts this provider gets its own file. The schema version is fixed at 1.
     */
    @Override
    public SQLiteOpenHelper openHelper(Context context) {
        return new ProviGenOpenHelper(getContext(),
                context.getPackageName() + ".beapplication.provider.db" , null, 1, contracts);
    }

    @Override
    public Class[] contractClasses() {
        return contracts;
    }
}
