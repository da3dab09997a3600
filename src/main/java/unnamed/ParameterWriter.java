package unnamed;

import com.belveren.common.model.request.parameter.Parameter;

/** Writes one parameter's value into a payload. */
public interface ParameterWriter {
    void compile(Parameter parameter);

    /** The prefix that tells the receiver how the payload is encoded. */
    String getEncodingType();
}
