/*
 * A LogChannel subclass overriding only its id and enabled check, exposing a public static
 * INSTANCE.
 */
package unnamed;

public final class AlwaysOnLog extends LogChannel {

	public static AlwaysOnLog INSTANCE;

	@Override
	public final int getId() {
		return 2;
	}

	/**
	 * Enabled regardless of LogSettings. Id 2.
	 */
	@Override
	public final boolean isEnabled() {
		return true;
	}
}
