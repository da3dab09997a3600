/*
 * Unchecked exception whose getMessage returns the string stored by newInstance. An instance made
 * with the default constructor returns null.
 */
package unnamed;

public final class UncheckedMessageException extends RuntimeException {

    private String message;

    public static UncheckedMessageException newInstance(String message) {
        UncheckedMessageException instance = new UncheckedMessageException();
        instance.message = message;
        return instance;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
