package com.belveren.common.model.request.parameter;

import android.os.Parcel;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.VersionnableParcelable;

import java.util.HashMap;
import java.util.List;

import unnamed.MessageException;
import unnamed.ParameterTypeException;
import unnamed.MissingParameterException;
import unnamed.SimpleMessageException;

/**
 * Base of all typed request parameters. Each subclass reads its settings from the attribute map in
 * parseAttributes.
 */
public abstract class Parameter<T extends Parameter> extends VersionnableParcelable<T> {
    /**
     * Returns null when there is no "type" key or the type is not listed, so callers must check
     * for null.
     */
    public static Parameter newInstance(HashMap<String, String> p_attributes) {
        if (p_attributes.containsKey("type")) {
            // The type is lowercased first, so "LONG" builds a LongParameter here.
            switch (p_attributes.get("type").toLowerCase()) {
                case "array":
                case "list":
                    return new ArrayParameter(p_attributes);
                case "boolean":
                case "bool":
                    return new BooleanParameter(p_attributes);
                case "date":
                    return new DateParameter(p_attributes);
                case "daytime":
                    return new DayTimeParameter(p_attributes);
                case "double":
                case "float":
                    return new DoubleParameter(p_attributes);
                case "enum":
                case "enumeration":
                    return new EnumParameter(p_attributes);
                // All three integer names map to the same class, so values are held as long.
                case "int":
                case "integer":
                case "long":
                    return new LongParameter(p_attributes);
                case "string":
                    return new StringParameter(p_attributes);
                case "timestamp":
                    return new TimestampParameter(p_attributes);
                case "file":
                    return new FileParameter(p_attributes);
            }
        }

        return null;
    }

    /** The parameter's order */
    public int order;

    /** The parameter's name */
    protected String name;

    /** The parameter's attributes */
    protected HashMap<String, String> attributes;

    /** Whether the parameter is optional or not */
    protected boolean isOptional;

    /**
     * <p>Gets the parameter's order.</p>
     *
     * @return the parameter's order
     */
    public int getOrder() {
        return order;
    }

    /**
     * <p>Sets the parameter's order.</p>
     *
     * @param p_order the new order for that parameter
     *
     * @return the current instance for chaining
     */
    public Parameter setOrder(int p_order) {
        this.order = p_order;
        return this;
    }

    /**
     * <p>Creates a new Parameter from given attributes map.</p>
     *
     * @param p_attributes the Parameter attributes
     */
    public Parameter(HashMap<String, String> p_attributes) {
        // Only stores the map; subclass settings keep their defaults until parseAttributes runs.
        setAttributes(p_attributes);
    }

    public boolean isOptional() {
        return isOptional;
    }

    public Parameter setOptional(boolean p_isOptional) {
        this.isOptional = p_isOptional;
        return this;
    }

    public String getName() {
        return name;
    }

    public Parameter setName(String p_name) {
        this.name = p_name;
        return this;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public Parameter setAttributes(HashMap<String, String> p_attributes) {
        // Stores the caller's map itself, so later changes to that map show up on the next
        // parseAttributes.
        this.attributes = p_attributes;
        return this;
    }

    /**
     * <p>Checks whether the parameter <code>p_type</code> is supported or not.</p>
     *
     * @param p_type the type to check
     *
     * @return {@code true} if the type is supported, {@code false} otherwise
     */
    public static boolean isTypeSupported(String p_type) {
        // Comparison is case-sensitive, unlike newInstance: "Long" is rejected here but accepted
        // there.
        if ("array".equals(p_type) || "bool".equals(p_type) || "boolean".equals(p_type) ||
            "date".equals(p_type) || "daytime".equals(p_type) || "double".equals(p_type) ||
            "enum".equals(p_type) || "enumeration".equals(p_type) || "float".equals(p_type) ||
            "int".equals(p_type) || "integer".equals(p_type) || "list".equals(p_type) ||
            "long".equals(p_type) || "string".equals(p_type) || "timestamp".equals(p_type) ||
            "file".equals(p_type)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Initialises the parameters list with the data from the <tt>p_valueMap</tt>.
     *
     * @param p_parameters the parameters to initialise
     * @param p_valueMap the value map that contains the values
     *
     * @throws MessageException if a value is rejected by its parameter
     * @throws ParameterTypeException if a parameter is of invalid type
     * @throws MissingParameterException if a non-optional parameter is missing in <tt>p_valueMap</tt>
     */
    public static void initParameters(List<Parameter> p_parameters, ValueMap p_valueMap)
        throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        // Runs in list order. The first failure stops the loop, and earlier parameters keep the
        // values already set.
        for (Parameter parameter : p_parameters) {
            Object value = p_valueMap.get(parameter.getName());

            // A null from the map counts as absent. An absent optional parameter is left
            // untouched.
            if (value != null) {
                parameter.setValue(value);
            } else if (!parameter.isOptional()) {
                throw new MissingParameterException(parameter.getName());
            }
        }
    }

    /**
     * <p>Reads the known attributes into the parameter's settings.</p>
     */
    public abstract Parameter parseAttributes();

    /**
     * <p>Sets the given value to that parameter.</p>
     *
     * @param value the value to set
     *
     * @return the current instance for chaining
     *
     * @throws MessageException if the value is rejected by the parameter's constraints.
     * @throws ParameterTypeException if the type of the value does not match the one of the
     * parameter.
     */
    public abstract Parameter setValue(Object value)
        throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException;

    /**
     * <p>Returns a new instance of that parameter with exactly the same data as the current one.</p>
     *
     * @return a new Parameter instance
     *
     * @throws MessageException if setting the copied value fails
     * @throws ParameterTypeException if setting the copied value fails
     * @throws MissingParameterException if setting the copied value fails
     * @throws SimpleMessageException if setting the copied value fails
     */
    public abstract Parameter duplicate()
        throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException;

    /**
     * <p>Checks whether the parameter has a value set or not.</p>
     *
     * @return {@code true} if the parameter has a value, {@code false} otherwise
     */
    public abstract boolean hasValue();

    /**
     * <p>Restores the parameter from the given {@link android.os.Parcel}.</p>
     *
     * @param in the Parcel from which to read all values
     * @param version the Parcel version
     */
    @Override
    protected void readFromParcel(Parcel in, int version) {
        // Read order must match writeToParcel exactly; subclasses append their fields after these
        // four.
        name = in.readString();
        attributes = (HashMap<String, String>) in.readSerializable();
        // The boolean travels as an int, 1 for true and 0 for false.
        isOptional = in.readInt() == 1;
        order = in.readInt();
    }

    /**
     * <p>Writes the current parameter into the given {@link android.os.Parcel}.</p>
     *
     * @param dest the Parcel written to
     * @param flags the flag
     * @param version the Parcel version
     */
    @Override
    protected void writeToParcel(Parcel dest, int flags, int version) {
        dest.writeString(name);
        // The attributes go through Java serialization; the HashMap cast in readFromParcel depends
        // on it.
        dest.writeSerializable(attributes);
        dest.writeInt(isOptional ? 1 : 0);
        dest.writeInt(order);
    }

    protected Parameter(Parcel in) {
        super(in);
    }
}
