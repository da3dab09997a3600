/*
 * Unchecked exception holding a message, given directly or taken from another exception, whose
 * cause is not kept.
 */
package unnamed;

/**
 * Runtime exception carrying a custom message.
 */
public class ParameterRuntimeException extends RuntimeException {

	private final String message;

	public ParameterRuntimeException(String message) {
		this.message = message;
	}

	public ParameterRuntimeException(Exception e) {
		this.message = e.getMessage();
	}

	@Override
	public String getMessage() {
		return message;
	}
}
