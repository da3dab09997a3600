package unnamed;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.parameter.Parameter;

/** Reads one parameter's value from a payload into a ValueMap, under the parameter's name. */
public interface ParameterReader {
    void putParameter(ValueMap valueMap, Parameter parameter);
}
