package unnamed;

/** A Be-App manifest that can't be read. */
public class ManifestException extends ValidationException {
    private final String reason;

    public ManifestException(String message) {
        this.reason = message;
    }

    @Override
    public String getMessage() {
        return reason;
    }
}
