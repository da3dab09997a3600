package unnamed;

public final class ConnectivityFlagC extends ConnectivityFlag {
	private static ConnectivityFlagC INSTANCE;

	public static ConnectivityFlagC getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ConnectivityFlagC();
		}

		return INSTANCE;
	}

	/**
	 * Reads flagC on every call. Id 5.
	 */
	@Override
	public final boolean isEnabled() {
		return ConnectivityFlags.getInstance().flagC;
	}

	@Override
	public final int getId() {
		return 5;
	}
}
