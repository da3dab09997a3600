package unnamed;

/**
 * Holds the flags read by the flag levels.
 */
public final class LogSettings {
	/**
	 * Created lazily on first access. The three flags start false.
	 */
	private static LogSettings INSTANCE;


	public boolean requestLogEnabled;
	public boolean compilerLogEnabled;
	public boolean httpLogEnabled;

	private LogSettings() {
	}

	/**
	 * Singleton access
	 */
	public static LogSettings getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new LogSettings();
		}

		return INSTANCE;
	}
}
