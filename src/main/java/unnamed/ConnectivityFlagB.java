package unnamed;

public final class ConnectivityFlagB extends ConnectivityFlag {

	private static ConnectivityFlagB INSTANCE;

	public static ConnectivityFlagB getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ConnectivityFlagB();
		}

		return INSTANCE;
	}

	/**
	 * Reads the shared flag on every call, so later changes take effect.
	 */
	@Override
	public final boolean isEnabled() {
		return ConnectivityFlags.getInstance().flagB;
	}

	@Override
	public final int getId() {
		return 4;
	}
}
