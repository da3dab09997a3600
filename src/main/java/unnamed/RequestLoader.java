package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.Calendar;

/**
 * Class to retrieve requests messages from the request content provider.
 */
public final class RequestLoader {

    /**
     * Retrieve a list backed by a cursor on the stored requests
     *
     * @param order sort order of the rows, or null for the default order
     * @return a {@link CursorList}, or null if the query failed
     */
    public static CursorList<AppRequest> loadRequests(Context context, String order) {
        // The provider uri is fixed.
        Uri uri = Uri.parse("content://com.belveren.core.provider.RequestProvider/request");

        // Create a new association with the client in order to make some queries.
        ContentProviderClient client =
                context.getContentResolver().acquireContentProviderClient(uri);
        try {
            // A null order uses the provider's default order.
            Cursor cursor = client.query(uri, null, null, null, order);
            // Wrap the cursor in a list converting each row to an AppRequest.
            CursorList<AppRequest> requests = new CursorList<AppRequest>(cursor) {

                @Override
                public final AppRequest readRow(final Cursor cursor) {
                    // Create a new app request builder
                    AppRequest.Builder builder = new AppRequest.Builder();
                    Calendar calendar;
                    // Each column is read only if it exists in the cursor.
                    int index = cursor.getColumnIndex("sentDate");
                    // A missing column leaves the builder's default for that field.
                    if (index >= 0) {
                        Long time = cursor.isNull(index) ? null : cursor.getLong(index);
                        if (time != null) {
                            calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(time);
                            builder.sentDate = calendar;
                        }
                    }
                    index = cursor.getColumnIndex("receivedDate");
                    if (index >= 0) {
                        Long time = cursor.isNull(index) ? null : cursor.getLong(index);
                        if (time != null) {
                            calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(time);
                            builder.receivedDate = calendar;
                        }
                    }
                    // The "creditsUsed" column feeds builder.credits.
                    index = cursor.getColumnIndex("creditsUsed");
                    if (index >= 0) {
                        builder.credits = cursor.getInt(index);
                    }
                    index = cursor.getColumnIndex("pending");
                    if (index >= 0) {
                        // Only a stored 1 counts as true; 0 or any other value is false.
                        builder.pending = cursor.getInt(index) == 1;
                    }
                    index = cursor.getColumnIndex("success");
                    if (index >= 0) {
                        builder.success = cursor.getInt(index) == 1;
                    }
                    index = cursor.getColumnIndex("beAppPackageName");
                    if (index >= 0) {
                        String name = cursor.getString(index);
                        if (name != null) {
                            // A null name keeps the builder's default package name.
                            builder.packageName = name;
                        }
                    }
                    index = cursor.getColumnIndex("connectivity");
                    if (index >= 0) {
                        builder.connectivity = cursor.getInt(index);
                    }
                    index = cursor.getColumnIndex("description");
                    if (index >= 0) {
                        builder.description = cursor.getString(index);
                    }
                    // Constructor argument order: sent, received, credits, packageName, pending,
                    // success, description, connectivity.
                    return new AppRequest(
                            builder.sentDate,
                            builder.receivedDate,
                            builder.credits,
                            builder.packageName,
                            builder.pending,
                            builder.success,
                            builder.description,
                            builder.connectivity);
                }

                @Override
                public final void close() {
                    // Closing the list also releases the provider client, so the client lives
                    // exactly as long as the list.
                    super.close();
                    client.release();
                }
            };

            return requests;

        } catch (RemoteException e) {
            e.printStackTrace();
            client.release();
        }
        return null;
    }
}
