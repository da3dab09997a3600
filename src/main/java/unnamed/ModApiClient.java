/*
 * Builds and sends two mod requests, a list and a single mod's detail, and fills the local
 * database with mods bundled as a CSV raw resource. Both senders take the session token from the
 * registered app stored under id 18, add atype and language parameters from the store application,
 * and attach the shared sent and error callbacks plus a response callback of their own. They
 * return true unless a ValidationException is thrown. The CSV loader writes each line as one BeApp
 * and three screenshot rows.
 */
package unnamed;

import android.content.Context;

import com.belveren.store.StoreApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ModApiClient {
    private static final String TAG = ModApiClient.class.getName();

    private ModApiClient() {
    }

    /**
     * path becomes the request's description, and modId is sent as a third parameter beside the
     * two the list request carries.
     */
    public static boolean sendModDetailRequest(String path, Long modId) {
        RegisteredBeApp appInfo = DatabaseManager.getBeAppStore(BeBoundApp.instance.application).findById(18L);
        boolean sent;
        try {
            ServerRequest request = ServiceAccessor.createRequest().setAppId(18L);
            request.name = "modDetail";
            ServerRequest withParameters = request.addParameter("atype", StoreApplication.getInstance().getIconResId()).addParameter("language", StoreApplication.getInstance().getLanguageId()).addParameter("modId", modId);
            withParameters.sessionToken = appInfo.sessionToken;
            ServerRequest withCallbacks = withParameters.setTimeout(180000).setRequestListener(new ModRequestCallbacks.SentCallback()).setResponseCallback(new ModDetailCallbacks.ResponseCallback()).setErrorCallback(new ModRequestCallbacks.ErrorCallbacks());
            // The request is neither encrypted nor checked against the user's mapping.
            withCallbacks.encryptionEnabled = false;
            withCallbacks.checkMapping = false;
            withCallbacks.setDescription(path).send();
            sent = true;
        } catch (ValidationException e) {
            sent = false;
        }
        return sent;
    }

    /**
     * Same steps as sendModDetailRequest, but without a modId and with the list response callback.
     */
    public static boolean sendModListRequest(String path) {
        RegisteredBeApp appInfo = DatabaseManager.getBeAppStore(BeBoundApp.instance.application).findById(18L);
        boolean sent;
        try {
            ServerRequest request = ServiceAccessor.createRequest().setAppId(18L);
            request.name = "modList";
            ServerRequest withParameters = request.addParameter("atype", StoreApplication.getInstance().getIconResId()).addParameter("language", StoreApplication.getInstance().getLanguageId());
            withParameters.sessionToken = appInfo.sessionToken;
            ServerRequest withCallbacks = withParameters.setTimeout(180000).setRequestListener(new ModRequestCallbacks.SentCallback()).setResponseCallback(new ModListCallbacks.ResponseCallback()).setErrorCallback(new ModRequestCallbacks.ErrorCallbacks());
            withCallbacks.encryptionEnabled = false;
            withCallbacks.checkMapping = false;
            withCallbacks.setDescription(path).send();
            sent = true;
        } catch (ValidationException e) {
            sent = false;
        }
        return sent;
    }

    /**
     * Reads until end of stream; an IOException becomes a RuntimeException, and the stream is
     * closed in finally on every exit, including the normal return from inside the loop.
     */
    public static void loadModsFromCsv(Context context) {
        InputStream openRawResource = context.getResources().openRawResource(FixedResourceIds.AnalyticsIds.inapp);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return;
                }
                // Split on commas that are outside double-quoted fields
                String[] split = readLine.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);
                split[4] = split[4].replace("\\\"", "");
                // Columns are 0 id, 1 name, 2 package, 3 category, 4 description, 6 icon, 7 banner
                // and 12 order; version is fixed to -, size null and installed false. A line with
                // fewer than 13 fields throws ArrayIndexOutOfBoundsException, and a non-numeric id
                // or order throws NumberFormatException.
                BeApp beApp = new BeApp(Long.valueOf(Long.parseLong(split[0])), split[1], "-", null, split[2], split[3], split[4], split[6], split[7], Boolean.valueOf(false), Long.valueOf(Long.parseLong(split[12])));
                // Columns 9, 10 and 11 each hold one screenshot URL tied to this app's id.
                ScreenshotEntity screenshotEntity = new ScreenshotEntity();
                screenshotEntity.url = split[9];
                screenshotEntity.beAppId = Long.parseLong(split[0]);
                ScreenshotEntity screenshotEntity2 = new ScreenshotEntity();
                screenshotEntity2.url = split[10];
                screenshotEntity2.beAppId = Long.parseLong(split[0]);
                ScreenshotEntity screenshotEntity3 = new ScreenshotEntity();
                screenshotEntity3.url = split[11];
                screenshotEntity3.beAppId = Long.parseLong(split[0]);
                // insertOrReplace lets a reload overwrite the app row with the same id instead of
                // failing on the duplicate key.
                DatabaseHolder.getInstance(context).session.beAppDao.insertOrReplace(beApp);
                DatabaseHolder.getInstance(context).session.screenshotsDao.insertOrReplace(screenshotEntity);
                DatabaseHolder.getInstance(context).session.screenshotsDao.insertOrReplace(screenshotEntity2);
                DatabaseHolder.getInstance(context).session.screenshotsDao.insertOrReplace(screenshotEntity3);
            }
        } catch (IOException e) {
            throw new RuntimeException("Error in reading CSV file: " + e);
        } finally {
            try {
                openRawResource.close();
            } catch (IOException e2) {
            }
        }
    }
}
