/*
 * Builds a multipart/form-data body for a request that carries files. The JSON payload goes first
 * as one part, then each map entry becomes a file part named by its key, all separated by a fixed
 * boundary. The JSON is also passed to the superclass constructor. The whole body is assembled in
 * memory each time getBody runs, and progress goes to the listener as file bytes are copied.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

/** Posts a request as JSON with the files of its file parameters, as multipart/form-data. */
public class MultipartRequest extends WebInputRequest {
    /** Told how much of the body has been written. */
    public interface ProgressListener {
        void onProgress(long transferredBytes, int percentage);
    }

    /**
     * Every part opens with "--" plus this value, and the body closes with it followed by "--",
     * matching the boundary declared in getBodyContentType.
     */
    private static final String BOUNDARY = "BeBoundMultipartBoundary";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String json;
    private final Map<String, File> files;
    private final ProgressListener progressListener;

    public MultipartRequest(Context context, JsonResponseCallback listener, Response.ErrorListener errorListener,
            RequestRecord record, String json, Map<String, File> files, ProgressListener progressListener,
            boolean responseRequired) {
        super(context, listener, errorListener, record, json, responseRequired);
        this.json = json;
        this.files = files;
        this.progressListener = progressListener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    /** A "json" part with the request, then one part per file under its key. */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"json\"\r\n"
                    + "Content-Type: application/json; charset=UTF-8\r\n\r\n" + json + "\r\n").getBytes(UTF8));
            // File sizes are summed first so that progress is one percentage across all files
            // rather than per file.
            long total = 0;
            for (File file : files.values()) {
                total += file.length();
            }
            long written = 0;
            for (Map.Entry<String, File> file : files.entrySet()) {
                body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF8));
                InputStream in = new FileInputStream(file.getValue());
                try {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, read);
                        written += read;
                        // Math.max keeps a zero total from dividing by zero. Example: 4096 of
                        // 16384 bytes written gives 25. The listener is called after every buffer,
                        // so it must be non-null whenever files is non-empty.
                        progressListener.onProgress(written, (int) (written * 100 / Math.max(total, 1)));
                    }
                } finally {
                    // Closing in finally releases the file even when a write throws.
                    in.close();
                }
                body.write("\r\n".getBytes(UTF8));
            }
            body.write(("--" + BOUNDARY + "--\r\n").getBytes(UTF8));
        } catch (IOException e) {
            // An IOException, for instance from a missing or unreadable file, becomes an unchecked
            // IllegalStateException, since getBody cannot declare it.
            throw new IllegalStateException(e);
        }
        return body.toByteArray();
    }
}
