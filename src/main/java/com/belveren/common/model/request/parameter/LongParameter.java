package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import unnamed.MessageException;
import unnamed.ParameterTypeException;
import unnamed.MissingParameterException;
import unnamed.SimpleMessageException;

/**
 * <p>Class wrapping a Long parameter.</p>
 */
public class LongParameter extends Parameter<LongParameter> {
    /**
     * Stays null until setValue accepts a number; hasValue and the parcel flag both depend on this
     * null.
     */
    private Long value;

    /**
     * A primitive, so it is 0 when no "min" attribute is given, and negative inputs are then
     * rejected or capped unless a min is set.
     */
    private long min;
    /**
     * Null means no upper bound; setValue skips the max check entirely.
     */
    private Long max;

    /**
     * Null means never set; hasCapMin and hasCapMax read null as false.
     */
    private Boolean capMin;
    private Boolean capMax;

    /**
     * <p>Creates a new Parameter from given attributes map.</p>
     *
     * @param attributes the attributes for that parameter
     *
     * @see Parameter#Parameter(HashMap)
     */
    public LongParameter(HashMap<String, String> attributes) {
        super(attributes);
    }

    /**
     * <p>Gets the value set to that parameter.</p>
     *
     * @return the value as a {@link Long}
     */
    public Long getValue() {
        return value;
    }

    /**
     * <p>Gets the min. accepted value for that parameter.</p>
     *
     * @return the min. accepted value
     */
    public long getMin() {
        return min;
    }

    /**
     * <p>Sets the min. accepted value for that parameter.</p>
     *
     * @param min the new min. accepted value
     *
     * @return the current instance for chaining
     */
    public LongParameter setMin(long min) {
        this.min = min;
        return this;
    }

    /**
     * <p>Gets the max. accepted value for that parameter.</p>
     *
     * @return the max. accepted value
     */
    public Long getMax() {
        return max;
    }

    /**
     * <p>Sets the max. accepted value for that parameter.</p>
     *
     * @param max the new max. accepted value
     *
     * @return the current instance for chaining
     */
    public LongParameter setMax(long max) {
        this.max = max;
        return this;
    }

    /**
     * <p>Checks whether the parameter declares to cap inputted values that are smaller than the min. accepted value to
     * the min. accepted value instead of raising an error.</p>
     *
     * @return {@code true} if inputted values can be capped to min. accepted value, {@code false} otherwise
     */
    public Boolean hasCapMin() {
        return capMin != null ? capMin : false;
    }

    /**
     * <p>Sets whether the parameter declares to cap inputted values that are smaller than the min. accepted value
     * to the min. accepted value instead of raising an error.</p>
     *
     * @param capMin {@code true} if inputted values can be capped to min. accepted value, {@code false} otherwise
     *
     * @return the current instance for chaining
     */
    public LongParameter setCapMin(boolean capMin) {
        this.capMin = capMin;
        return this;
    }

    /**
     * <p>Checks whether the parameter declares to cap inputted values that are upper than the max. accepted value to
     * the max. accepted value instead of raising an error.</p>
     *
     * @return {@code true} if inputted values can be capped to max. accepted value, {@code false} otherwise
     */
    public Boolean hasCapMax() {
        return capMax != null ? capMax : false;
    }

    /**
     * <p>Sets whether the parameter declares to cap inputted values that are upper than the max. accepted value to
     * the max. accepted value instead of raising an error.</p>
     *
     * @param capMax {@code true} if inputted values can be capped to max. accepted value, {@code false} otherwise
     *
     * @return the current instance for chaining
     */
    public LongParameter setCapMax(boolean capMax) {
        this.capMax = capMax;
        return this;
    }

    @Override
    public Parameter setValue(Object value) throws MessageException, ParameterTypeException {
        // Attributes are re-read on every call, so a "min" or "max" attribute overrides any
        // earlier setMin or setMax call.
        parseAttributes();

        // A null value is ignored: no error, and any current value is kept.
        if (value != null) {
            long parsed;
            if (value instanceof Number) {
                // longValue truncates toward zero, so a Double of 2.9 is checked and stored as 2.
                parsed = ((Number) value).longValue();
            } else {
                throw new ParameterTypeException("int or long", value.getClass().getSimpleName());
            }

            // The min check runs before the max check. With min 10, max 5, both capped, an input
            // of 3 becomes 10 and then 5.
            if (parsed < getMin()) {
                if (hasCapMin()) {
                    parsed = getMin();
                } else {
                    throw new MessageException(getName() + " cannot be smaller than " + getMin() + " but received value " + parsed);
                }
            }

            if (getMax() != null && parsed > getMax()) {
                if (hasCapMax()) {
                    parsed = getMax();
                } else {
                    throw new MessageException(getName() + " cannot be upper than " + getMax() + " but received value " + parsed);
                }
            }

            this.value = parsed;
        }

        return this;
    }

    @Override
    public Parameter parseAttributes() {
        if (getAttributes().containsKey("min")) {
            // A non-numeric attribute makes Long.parseLong throw NumberFormatException out of
            // parseAttributes and setValue.
            setMin(Long.parseLong(getAttributes().get("min")));
        }

        if (getAttributes().containsKey("max")) {
            setMax(Long.parseLong(getAttributes().get("max")));
        }

        if (getAttributes().containsKey("capmin")) {
            // Any text other than "true" in any case parses as false.
            setCapMin(Boolean.parseBoolean(getAttributes().get("capmin")));
        }

        if (getAttributes().containsKey("capmax")) {
            setCapMax(Boolean.parseBoolean(getAttributes().get("capmax")));
        }

        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        // The copy shares this instance's attributes map and keeps the bounds and cap flags set
        // through the setters; the attributes still override them in parseAttributes.
        LongParameter copy = new LongParameter(attributes);
        copy.max = max;
        copy.capMin = capMin;
        copy.capMax = capMax;
        Parameter duplicate = copy.setMin(min)
            .setName(name)
            .setOptional(isOptional)
            .setOrder(order)
            .parseAttributes();

        if (value != null) {
            // Going through setValue re-checks the copied value against the copy's parsed bounds.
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
     * Long parameters can be parcelized.
     */
    public static final Parcelable.Creator<LongParameter> CREATOR = new Parcelable.Creator<LongParameter>() {
        @Override
        public LongParameter createFromParcel(Parcel in) {
            return new LongParameter(in);
        }

        @Override
        public LongParameter[] newArray(int size) {
            return new LongParameter[size];
        }
    };

    protected LongParameter(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);

        // Must mirror writeToParcel: base fields, a presence byte, then the long only when the
        // byte is non-zero.
        if (in.readByte() != 0) {
            value = in.readLong();
        }
    }

    @Override
    protected void writeToParcel(Parcel dest, int flags, int version) {
        super.writeToParcel(dest, flags, version);

        // Bounds and cap flags are not written; they are rebuilt from the parceled attributes by
        // parseAttributes.
        dest.writeByte((byte) (hasValue() ? 1 : 0));
        if (value != null) {
            dest.writeLong(value);
        }
    }
}
