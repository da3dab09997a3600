package unnamed;

/**
 * A mandatory parameter was missing.
 */

public final class MissingParameterException extends ValidationException {


    private String parameterMissing;

    /**
     * Specify the type of the parameter expected.
     * @param parameterMissing the type of the parameter missing
     */
    public MissingParameterException(String parameterMissing) {
        this.parameterMissing = parameterMissing;
    }

    /**
     * e.g. "id" gives "The parameter id is missing but is declared as mandatory."; null prints as
     * "null".
     */
    @Override
    public final String getMessage() {
        return new StringBuilder("The parameter ").append(parameterMissing)
                .append(" is missing but is declared as mandatory.").toString();
    }

}
