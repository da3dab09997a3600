package unnamed;

public final class ConnectivityFlagA extends ConnectivityFlag {
	private static ConnectivityFlagA INSTANCE;

	public static ConnectivityFlagA getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ConnectivityFlagA();
		}

		return INSTANCE;
	}

	/**
	 * Reads flagA on every call. Id 3.
	 */
	@Override
	public final boolean isEnabled() {
		return ConnectivityFlags.getInstance().flagA;
	}

	@Override
	public final int getId() {
		return 3;
	}
}
