package unnamed;

import com.belveren.common.model.request.parameter.Parameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Collection of request parameters.
 */
public final class ParameterList extends ArrayList<Parameter> {

    /**
     * Returns a new array holding the parameters in their current list order.
     */
    public final Parameter[] toParameterArray() {
        Parameter[] parameters = new Parameter[size()];
        this.toArray(parameters);

        return parameters;
    }

    /**
     * Sort parameters in the parameter list.
     */
    public final void orderParameters() {
        Collections.sort(this, new OrderComparator());
    }

    /**
     * Order comparator is used for ordering parameters in parameter list.
     */
    public static final class OrderComparator implements Comparator<Parameter> {
        @Override
        public final int compare(Parameter o1, Parameter o2) {
            // Sorts ascending by order. Collections.sort is stable, so parameters with equal order
            // keep their insertion position.
            return o1.order - o2.order;
        }
    }
}
