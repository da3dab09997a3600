package unnamed;

/** The built-in subscribe Be-App: subscribes the user to a Be-App. */
public final class SubscribeServiceDescriptor implements RecordMeta {
    private static final SubscribeServiceDescriptor INSTANCE = new SubscribeServiceDescriptor();

    public static SubscribeServiceDescriptor getInstance() {
        return INSTANCE;
    }

    /** The Be-App's key. */
    @Override
    public String getName() {
        return "subscribe";
    }

    /** The Be-App's id. */
    @Override
    public long getTimestamp() {
        return 0;
    }

    /** The Be-App's manifest. */
    @Override
    public int getCode() {
        return ResourceIds2.StoreIds.subscribe_0_api_3;
    }
}
