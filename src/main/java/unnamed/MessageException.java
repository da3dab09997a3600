package unnamed;

/**
 * Validation exception carrying a custom message.
 */
public final class MessageException extends ValidationException {


    /**
     * Shadows the superclass field; getMessage reads only this one.
     */
    private String message;
    
    /**
     * @param message the exception message
     */
    public MessageException(String message) {
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
