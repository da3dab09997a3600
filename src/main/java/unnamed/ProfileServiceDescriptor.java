package unnamed;

/** The built-in profile Be-App: signs the user in with the gateway. */
public final class ProfileServiceDescriptor implements BuiltInBeApp {
    private static final ProfileServiceDescriptor INSTANCE = new ProfileServiceDescriptor();

    public static ProfileServiceDescriptor getInstance() {
        return INSTANCE;
    }

    /** The Be-App's key. */
    @Override
    public String getAppKey() {
        return "profile";
    }

    /** The Be-App's id. */
    @Override
    public long getAppId() {
        return 5;
    }

    /** The Be-App's manifest. */
    @Override
    public int getManifestId() {
        return FixedResourceIds.StoreIds.profile_5_api_3_client;
    }
}
