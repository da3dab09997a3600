package unnamed;

/** A value that can't be put into or read out of a ValueMap. */
public class ValueMapException extends RuntimeException {
    public ValueMapException(String message) {
        super(message);
    }
}
