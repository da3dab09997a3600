/*
 * A lazily created HTTP log channel that writes under id 5, and only while the shared settings'
 * httpLogEnabled flag is true.
 */
package unnamed;

public final class HttpLog extends LogChannel {
	private static HttpLog INSTANCE;

	public static HttpLog getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new HttpLog();
		}

		return INSTANCE;
	}

	/**
	 * Reads httpLogEnabled on every call. Id 5.
	 */
	@Override
	public final boolean isEnabled() {
		return LogSettings.getInstance().httpLogEnabled;
	}

	@Override
	public final int getId() {
		return 5;
	}
}
