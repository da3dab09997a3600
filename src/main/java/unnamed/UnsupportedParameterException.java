package unnamed;

/**
 * The parameter is not supported.
 */
public final class UnsupportedParameterException extends ParameterRuntimeException {

    /**
     * @param parameterName the name of the parameter that isn't supported
     */
    public UnsupportedParameterException(String parameterName) {
        super(new StringBuilder("The parameter ").append(parameterName).append(" is not supported.").toString());
    }

    /**
     * @param parameterClass the type of the parameter that isn't supported
     */
    public UnsupportedParameterException(Class<?> parameterClass) {
        // Uses the simple name, so String.class gives "The parameter String is not supported."; a
        // null class throws NullPointerException.
        super(new StringBuilder("The parameter ").append(parameterClass.getSimpleName()).append(" is not supported.").toString());
    }
}
