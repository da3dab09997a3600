package unnamed;

/**
 * The validation phase interrupted the execution for some reason.
 */
public final class ReasonException extends ValidationException {


    /**
     * getMessage returns this field, so the message field in ValidationException stays null and
     * unused.
     */
    private String reason;
    
    /**
     * Should contain useful information to locate the troubles.
     * @param reason message that identify the object that generate the exception
     */
    public ReasonException(String reason) {
        this.reason = reason;
    }

    @Override
    public final String getMessage() {
        return reason;
    }
}
