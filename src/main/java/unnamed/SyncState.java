package unnamed;

/** The provider id used when the build gives no icon of its own. */
public final class SyncState {
    public int updateCount;
}
