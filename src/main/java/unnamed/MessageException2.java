/*
 * A ValidationException that returns a message supplied by the caller from getMessage.
 */
package unnamed;

public final class MessageException2 extends ValidationException {
	private final String message;

	public MessageException2(String message) {
		this.message = message;
	}

	@Override
	public final String getMessage() {
		return message;
	}
}
