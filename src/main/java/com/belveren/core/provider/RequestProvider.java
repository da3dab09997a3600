/*
 * ProviGen content provider for the single RequestContract table. Static helpers insert or update
 * rows through the ContentResolver at that contract's URI, each taking its values from a
 * ValuesBuilder.
 */
package com.belveren.core.provider;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.belveren.core.provider.contract.RequestContract;
import com.tjeannin.provigen.ProviGenOpenHelper;
import com.tjeannin.provigen.ProviGenProvider;

import unnamed.ValuesBuilder;

public class RequestProvider extends ProviGenProvider {

    private static Class[] contracts = new Class[] {
            RequestContract.class
    };

    public static void insertRequest(Context context, ValuesBuilder builder) {
        context.getContentResolver().insert(RequestContract.CONTENT_URI, builder.getValues());
    }

    /**
     * The condition goes in with null arguments, so any values must be written into the condition
     * string itself.
     */
    public static void updateRequests(Context context, ValuesBuilder builder, String whereCondition) {
        context.getContentResolver().update(RequestContract.CONTENT_URI, builder.getValues(), whereCondition, null);
    }

    /**
     * The database file is named after the hosting app's package, with schema version 1.
     */
    @Override
    public SQLiteOpenHelper openHelper(Context context) {
        return new ProviGenOpenHelper(getContext(),
                context.getPackageName() + ".request.provider.db" , null, 1, contracts);
    }

    @Override
    public Class[] contractClasses() {
        return contracts;
    }
}
