/*
 * Supplies one shared log channel, created on the first getInstance call, whose enabled state
 * follows the request-log setting instead of being stored here.
 */
package unnamed;

public final class RequestLog extends LogChannel {
	private static RequestLog INSTANCE;

	public static RequestLog getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RequestLog();
		}

		return INSTANCE;
	}

	/**
	 * Reads requestLogEnabled on every call. Id 3.
	 */
	@Override
	public final boolean isEnabled() {
		return LogSettings.getInstance().requestLogEnabled;
	}

	@Override
	public final int getId() {
		return 3;
	}
}
