/*
 * ProviGen content provider for the single UserContract table. Static helpers insert, update or
 * delete rows through the ContentResolver at that contract's URI, so callers never address the
 * provider directly.
 */
package com.belveren.core.provider;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.belveren.core.provider.contract.UserContract;
import com.tjeannin.provigen.ProviGenOpenHelper;
import com.tjeannin.provigen.ProviGenProvider;

import unnamed.ValuesBuilder;

public class UserProvider extends ProviGenProvider {

    private static Class[] contracts = new Class[] {
            UserContract.class
    };

    public static void insertUser(Context context, ValuesBuilder builder) {
        context.getContentResolver().insert(UserContract.CONTENT_URI, builder.getValues());
    }

    /**
     * whereParams fill the ? placeholders of whereCondition in order.
     */
    public static void updateUsers(Context context, ValuesBuilder builder, String whereCondition, String[] whereParams) {
        context.getContentResolver().update(UserContract.CONTENT_URI, builder.getValues(), whereCondition, whereParams);
    }

    /**
     * Deletion passes null arguments, so the condition must spell out its values literally.
     */
    public static void deleteUsers(Context context, String whereCondition) {
        context.getContentResolver().delete(UserContract.CONTENT_URI, whereCondition, null);
    }

    /**
     * The database file is prefixed with the hosting app's package name, with schema version 1.
     */
    @Override
    public SQLiteOpenHelper openHelper(Context context) {
        return new ProviGenOpenHelper(getContext(), context.getPackageName() + ".user.provider.db" , null, 1, contracts);
    }

    @Override
    public Class[] contractClasses() {
        return contracts;
    }
}
