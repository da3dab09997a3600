package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Pair;

/**
 * Class used to communicate with the Request Provider.
 */
public final class RequestProviderClient {
    private ContentProviderClient client;
    private Context context;

    /**
     * Creates a new request provider client.
     *
     * @param context a {@link Context}
     * @param uri     a {@link Uri}
     */
    public RequestProviderClient(final Context context, final Uri uri) {
        this.context = context;
        // acquireContentProviderClient returns null when no provider matches the uri, and the
        // calls below then fail.
        this.client = context.getContentResolver().acquireContentProviderClient(uri);
    }

    /**
     * Retrieve a list of requests.
     *
     * @param uri       the {@link Uri} to query
     * @return a {@link Cursor}
     * @throws RemoteException if the provider call fails
     */
    public final Cursor queryRequests(final Uri uri) throws RemoteException {
        // Produces "package:NAME;selection=" with an empty selection, the same shape that
        // parseSelection reads.
        String selection = "package:" + context.getPackageName() + ";selection=";
        return client.query(uri, null, selection, null, null);
    }

    /**
     * Release the acquired content provider.
     *
     * @return the result of {@link ContentProviderClient#release()}
     */
    public final boolean release() {
        // Call once when done with the client.
        return client.release();
    }

    /**
     * Splits a selection of the form <b>package:NAME;selection=VALUE</b>.
     *
     * @param selection the input selection to extract the context
     * @return the couple of (packageName, selection), or null if the selection has not two parts
     */
    public static Pair<String, String> parseSelection(String selection) {
        if (selection == null) selection = "";
        // For "package:a.b;selection=x" this gives ("a.b", "x"). For "package:a.b;selection=x;"
        // split drops the trailing empty part and ";" is added back, giving ("a.b", "x;"). Null,
        // or a value with another ";", does not give two parts and returns null. The prefixes are
        // cut by length only, not checked.
        String[] data = selection.split(";");
        if (data.length == 2) {
            return new Pair<>(data[0].substring("package:".length()),
                    data[1].substring("selection=".length()) + (selection.endsWith(";") ? ";" : ""));
        }
        return null;
    }
}
