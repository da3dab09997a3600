package unnamed;

/** A Be-App manifest that can't be read. */
public class ManifestException extends Exception {
    public ManifestException(String message) {
        super(message);
    }
}
