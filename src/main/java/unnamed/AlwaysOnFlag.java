package unnamed;

public final class AlwaysOnFlag extends ConnectivityFlag {

	public static AlwaysOnFlag INSTANCE;

	@Override
	public final int getId() {
		return 2;
	}

	/**
	 * Enabled regardless of ConnectivityFlags. Id 2.
	 */
	@Override
	public final boolean isEnabled() {
		return true;
	}
}
