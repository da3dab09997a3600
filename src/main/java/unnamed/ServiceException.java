/*
 * A checked exception whose four constructors each pass the message and cause straight to
 * Exception.
 */
package unnamed;

public class ServiceException extends Exception {

    public ServiceException() {
        super();
    }

    public ServiceException(String s) {
        super(s);
    }

    public ServiceException(String s, Throwable cause) {
        super(s, cause);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
