package unnamed;

/** The built-in subscribe Be-App: subscribes the user to a Be-App. */
public final class SubscribeServiceDescriptor implements BuiltInBeApp {
    private static final SubscribeServiceDescriptor INSTANCE = new SubscribeServiceDescriptor();

    public static SubscribeServiceDescriptor getInstance() {
        return INSTANCE;
    }

    /** The Be-App's key. */
    @Override
    public String getAppKey() {
        return "subscribe";
    }

    /** The Be-App's id. */
    @Override
    public long getAppId() {
        return 0;
    }

    /** The Be-App's manifest. */
    @Override
    public int getManifestId() {
        return FixedResourceIds.StoreIds.subscribe_0_api_3;
    }
}
