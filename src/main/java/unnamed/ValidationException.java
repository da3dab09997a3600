package unnamed;

/**
 * Checked exception raised when a validation fails, carrying a custom message.
 */
public class ValidationException extends Exception {
    
    private String message;

    /**
     * Static factory method.
     * @param message useful information to identify the component that has generate the exception, to locate eventual troubles
     * @return an instance of ValidationException
     */
    public static ValidationException newInstance(String message) {
        // The message is kept only in this field, not in Throwable's; toString still shows it
        // because it goes through getMessage.
        ValidationException instance = new ValidationException();
        instance.message = message;
        return instance;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
