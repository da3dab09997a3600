package unnamed;

/**
 * The parameter was waiting a specific type but it received a not compatible one.
 */
public final class ParameterTypeException extends ValidationException {
    
    private final String parameterType;
    private final String valueType;

    /**
     * Specify the expected type and the received one.
     * @param parameterType the expected type
     * @param valueType the type received
     */
    public ParameterTypeException(String parameterType, String valueType) {
        this.parameterType = parameterType;
        this.valueType = valueType;
    }

    /**
     * Built on each call, e.g. ("int", "String") gives "The parameter was waiting a int but it
     * received a String".
     */
    @Override
    public final String getMessage() {
        return new StringBuilder("The parameter was waiting a ").append(parameterType)
                .append(" but it received a ").append(valueType).toString();
    }

}
