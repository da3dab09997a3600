/*
 * Checked exception that wraps another exception and hands its message, stack trace, cause and
 * string form on to it, so callers see the wrapped failure.
 */
package unnamed;

/**
 * Wrapper exception to simplify dealing with <pre>java.security.**Exception</pre>
 */
public final class CryptoException extends Exception {
    private Exception originalException;

    public CryptoException(Exception e) {
        originalException = e;
    }

    @Override
    public final StackTraceElement[] getStackTrace() {
        return originalException.getStackTrace();
    }

    @Override
    public final String getLocalizedMessage() {
        return originalException.getLocalizedMessage();
    }

    @Override
    public final String getMessage() {
        return originalException.getMessage();
    }

    @Override
    public final Throwable getCause() {
        // Returns the wrapped exception's own cause, not the wrapped exception itself; if that
        // exception has no cause, the result is null.
        return originalException.getCause();
    }

    @Override
    public final String toString() {
        return originalException.toString();
    }
}
