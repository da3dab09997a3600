/*
 * Holds a floating-point request value together with precision, bound and cap settings taken from
 * attributes. parseAttributes fills the settings from the "precision", "min", "max", "cap-min" and
 * "cap-max" keys, and setValue stores any Number as a double. duplicate rebuilds the settings from
 * the shared attributes before copying the value. After the base fields, only the value goes into
 * the parcel, behind a presence byte.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import unnamed.MessageException;
import unnamed.MissingParameterException;
import unnamed.ParameterTypeException;
import unnamed.SimpleMessageException;

public class DoubleParameter extends Parameter<DoubleParameter> {

    private Double value;
    /**
     * Precision, min and max default to 0 when the matching attributes are absent.
     */
    private int precision;

    private double min;
    private double max;
    /**
     * Boxed so an unset cap can be told apart from false; hasCapMin and hasCapMax report an unset
     * cap as false.
     */
    private Boolean capMin;
    private Boolean capMax;

    public DoubleParameter(HashMap<String, String> attributes) {
        super(attributes);
    }

    /** Null while no value is set. */
    public Double getValue() {
        return value;
    }

    @Override
    public Parameter setValue(Object value) throws ParameterTypeException {
        if (value instanceof Number == false) {
            throw new ParameterTypeException("float or double", value.getClass().getSimpleName());
        }
        // Any Number is accepted and widened, e.g. Integer 3 becomes 3.0, while Long values above
        // 2^53 may lose digits.
        this.value = ((Number) value).doubleValue();
        return this;
    }

    public int getPrecision() {
        return precision;
    }

    public DoubleParameter setPrecision(int precision) {
        this.precision = precision;
        return this;
    }

    public double getMin() {
        return min;
    }

    public DoubleParameter setMin(double min) {
        this.min = min;
        return this;
    }

    public double getMax() {
        return max;
    }

    public DoubleParameter setMax(double max) {
        this.max = max;
        return this;
    }

    public Boolean hasCapMin() {
        return (capMin != null) ? capMin : false;
    }

    public DoubleParameter setCapMin(boolean capMin) {
        this.capMin = capMin;
        return this;
    }

    public Boolean hasCapMax() {
        return (capMax != null) ? capMax : false;
    }

    public DoubleParameter setCapMax(boolean capMax) {
        this.capMax = capMax;
        return this;
    }

    @Override
    public Parameter parseAttributes() {
        if (getAttributes().containsKey("precision")) {
            // Absent keys keep the current settings; non-numeric text makes Integer.parseInt or
            // Double.parseDouble throw NumberFormatException.
            setPrecision(Integer.parseInt(getAttributes().get("precision")));
        }
        if (getAttributes().containsKey("min")) {
            setMin(Double.parseDouble(getAttributes().get("min")));
        }
        if (getAttributes().containsKey("max")) {
            setMax(Double.parseDouble(getAttributes().get("max")));
        }
        if (getAttributes().containsKey("cap-min")) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text
            // gives false.
            setCapMin(Boolean.parseBoolean(getAttributes().get("cap-min")));
        }
        if (getAttributes().containsKey("cap-max")) {
            setCapMax(Boolean.parseBoolean(getAttributes().get("cap-max")));
        }

        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        // The copy gets its settings by parsing the same attributes map, not by copying fields, so
        // setters called on this instance after parsing are not carried over.
        Parameter p = new DoubleParameter(this.attributes)
                .setName(this.name)
                .setOptional(this.isOptional)
                .setOrder(this.order)
                .parseAttributes();
        if (value != null) {
            p.setValue(value);
        }
        return p;
    }

    @Override
    public boolean hasValue() {
        return value != null;
    }

    protected DoubleParameter(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);
        // The read order must match writeToParcel: the presence byte, then the double only if the
        // byte is non-zero.
        if (in.readByte() != 0) {
            this.value = in.readDouble();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, int version) {
        super.writeToParcel(parcel, flags, version);
        parcel.writeByte((byte) (hasValue() ? 1 : 0));
        if (value != null) {
            parcel.writeDouble(value);
        }
    }

    public static final Parcelable.Creator<DoubleParameter> CREATOR = new Parcelable.Creator<DoubleParameter>() {
        public DoubleParameter createFromParcel(Parcel source) {
            return new DoubleParameter(source);
        }

        public DoubleParameter[] newArray(int size) {
            return new DoubleParameter[size];
        }
    };

}
