package unnamed;

/**
 * Holds the flags read by the flag levels.
 */
public final class ConnectivityFlags {
	/**
	 * Created lazily on first access. The three flags start false.
	 */
	private static ConnectivityFlags INSTANCE;


	public boolean flagA;
	public boolean flagB;
	public boolean flagC;

	private ConnectivityFlags() {
	}

	/**
	 * Singleton access
	 */
	public static ConnectivityFlags getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ConnectivityFlags();
		}

		return INSTANCE;
	}
}
