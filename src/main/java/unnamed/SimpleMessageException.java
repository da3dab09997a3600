/*
 * Validation exception whose getMessage returns exactly the string given, including null.
 */
package unnamed;

public final class SimpleMessageException extends ValidationException {


    private String message;

    public SimpleMessageException(String message) {
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }

}
