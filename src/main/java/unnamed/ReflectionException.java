package unnamed;

/** A reflective access that failed while binding an object to or from a ValueMap. */
public class ReflectionException extends RuntimeException {
    public ReflectionException(Throwable cause) {
        super(cause);
    }
}
