package unnamed;

/**
 * A Be-App built into this app, registered with the app's services as any other Be-App.
 */
public interface BuiltInBeApp {
    /**
     * The Be-App's key, the session token its requests carry.
     * @return key of the Be-App
     */
    String getAppKey();

    /**
     * The Be-App's id.
     * @return id of the Be-App
     */
    long getAppId();

    /**
     * The resource id of the Be-App's manifest.
     * @return manifest of the Be-App
     */
    int getManifestId();

}
