package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belveren.common.model.request.BeApplication;

/**
 * A registered Be-App: a row of the core BeApp table. Its manifest is a compiled XML resource of
 * the Be-App's own package.
 */
public class RegisteredBeApp {
    public long id;
    public String name;
    public String packageName;
    public int manifestId;
    public String sessionToken;
    public long version;

    public RegisteredBeApp() {
    }

    public RegisteredBeApp(long id, String name, String packageName, int manifestId, String sessionToken, long version) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.manifestId = manifestId;
        this.sessionToken = sessionToken;
        this.version = version;
    }

    /** Parses the Be-App's manifest. */
    public BeApplication loadApplication(Context context) throws PackageManager.NameNotFoundException, ManifestException {
        return new ManifestParser().parseManifest(manifestId, context, packageName);
    }

    /** Parses the Be-App's manifest; one that can't be read counts as not found. */
    public BeApplication getBeApplication(Context context) throws PackageManager.NameNotFoundException {
        try {
            return loadApplication(context);
        } catch (ManifestException e) {
            throw new PackageManager.NameNotFoundException(e.getMessage());
        }
    }
}
