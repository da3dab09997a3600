/*
 * A lazily created LogChannel with id 4, enabled whenever the compilerLogEnabled flag in
 * LogSettings is set; the flag is re-read on each check.
 */
package unnamed;

public final class CompilerLog extends LogChannel {

	private static CompilerLog INSTANCE;

	public static CompilerLog getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CompilerLog();
		}

		return INSTANCE;
	}

	@Override
	public final boolean isEnabled() {
		return LogSettings.getInstance().compilerLogEnabled;
	}

	@Override
	public final int getId() {
		return 4;
	}
}
