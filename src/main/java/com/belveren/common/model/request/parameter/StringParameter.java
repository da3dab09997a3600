/*
 * Holds one string value with optional length bounds, which parseAttributes reads from the
 * "min_len" and "max_len" attributes and setValue checks in UTF-16 chars, rejecting anything that
 * is not a String. getLengthParameter turns those bounds and the value's code-point count into a
 * LongParameter named after this one with ".length". duplicate and the Parcel methods carry the
 * name, attributes, flags and value, while the bounds are rebuilt from the attributes. Bounds
 * apply only once parseAttributes or the setters have run before setValue.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import unnamed.MessageException;
import unnamed.ParameterTypeException;
import unnamed.MissingParameterException;
import unnamed.SimpleMessageException;

/**
 * <p>Class wrapping a String parameter.</p>
 */
public class StringParameter extends Parameter<StringParameter> {
    /**
     * Null means no lower bound, and setValue then skips that check.
     */
    private Integer minLength;

    private Integer maxLength;

    private String value;

    /**
     * <p>Creates a new Parameter from given attributes map.</p>
     *
     * @param p_attributes the attributes for that parameter
     *
     * @see Parameter#Parameter(HashMap)
     */
    public StringParameter(HashMap<String, String> p_attributes) {
        super(p_attributes);
    }


    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * <p>Gets the value set to that parameter.</p>
     *
     * @return the value as a {@link String}
     */
    public String getValue() {
        return value;
    }

    @Override
    public Parameter setValue(Object o_value) throws MessageException, ParameterTypeException {
        // Bounds are used as they stand; unlike LongParameter, this method does not call
        // parseAttributes first.
        if (o_value instanceof String) {
            String p_value = (String) o_value;
            // Length is counted in UTF-16 chars, so a character outside the Basic Multilingual
            // Plane counts as two.
            if (getMinLength() != null && p_value.length() < getMinLength()) {
                throw new MessageException(getName() + " cannot be shorter than " + getMinLength()
                    + " but received " + p_value.length() + " chars");
            }
            if (getMaxLength() != null && p_value.length() > getMaxLength()) {
                throw new MessageException(getName() + " cannot be longer than " + getMaxLength()
                    + " but received " + p_value.length() + " chars");
            }
            this.value = p_value;
        } else {
            throw new ParameterTypeException("string", o_value.getClass().getSimpleName());
        }
        return this;
    }


    public LongParameter getLengthParameter() throws MessageException, ParameterTypeException {
        // A missing lower bound becomes 0, so the LongParameter always gets a "min" attribute.
        int minLength = 0;
        if (getMinLength() != null) {
            minLength = getMinLength();
        }

        Integer maxLength = getMaxLength();
        HashMap<String, String> parameterAttributes = new HashMap<>();
        // "type" matches the key Parameter.newInstance reads; LongParameter itself does not read
        // it.
        parameterAttributes.put("type", "int");
        parameterAttributes.put("min", String.valueOf(minLength));
        if (maxLength != null) {
            parameterAttributes.put("max", String.valueOf(maxLength));
        }

        LongParameter lengthParam = new LongParameter(parameterAttributes);
        lengthParam.setName(getName() + ".length");
        lengthParam.parseAttributes();

        // Example: min_len 2, max_len 5 and value "abc" give min 2, max 5 and value 3. No cap
        // attributes are set here, so the LongParameter's setValue throws if the code-point count
        // breaks a bound.
        if (getValue() != null) {
            lengthParam.setValue(getValue().codePointCount(0, getValue().length()));
        }

        return lengthParam;
    }

    @Override
    public Parameter parseAttributes() {
        if (getAttributes().containsKey("min_len")) {
            setMinLength(Integer.parseInt(getAttributes().get("min_len")));
        }

        if (getAttributes().containsKey("max_len")) {
            setMaxLength(Integer.parseInt(getAttributes().get("max_len")));
        }

        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        // The copy shares this instance's attributes map. parseAttributes runs before setValue, so
        // the copied value is checked again against bounds taken from those attributes.
        Parameter duplicate = new StringParameter(attributes)
            .setName(name)
            .setOptional(isOptional)
            .setOrder(order)
            .parseAttributes();

        if (value != null) {
            duplicate.setValue(value);
        }

        return duplicate;
    }

    @Override
    public boolean hasValue() {
        return value != null;
    }

    /*
     * Parcelable implementation
     *
     * String parameters can be parcelized.
     */
    public static final Parcelable.Creator<StringParameter> CREATOR = new Parcelable.Creator<StringParameter>() {
        @Override
        public StringParameter createFromParcel(Parcel in) {
            return new StringParameter(in);
        }

        @Override
        public StringParameter[] newArray(int size) {
            return new StringParameter[size];
        }
    };

    protected StringParameter(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);

        // Reads the presence byte and then the string, in the order writeToParcel writes them
        // after the base fields.
        if (in.readByte() != 0) {
            value = in.readString();
        }
    }

    @Override
    protected void writeToParcel(Parcel dest, int flags, int version) {
        super.writeToParcel(dest, flags, version);

        // The byte tells whether a string follows, so a null value writes nothing more.
        dest.writeByte((byte) (hasValue() ? 1 : 0));
        if (value != null) {
            dest.writeString(value);
        }
    }
}
