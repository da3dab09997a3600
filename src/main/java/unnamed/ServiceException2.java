package unnamed;

/**
 * Checked base for request and response failures; every constructor just delegates.
 */
public class ServiceException2 extends Exception {

    public ServiceException2() {
        super();
    }

    public ServiceException2(String s) {
        super(s);
    }

    public ServiceException2(String s, Throwable cause) {
        super(s, cause);
    }

    public ServiceException2(Throwable cause) {
        super(cause);
    }
}
