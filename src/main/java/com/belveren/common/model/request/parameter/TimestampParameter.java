package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.MessageException;
import unnamed.ParameterTypeException;
import unnamed.MissingParameterException;
import unnamed.SimpleMessageException;

/**
 * <p>Class wrapping a Timestamp parameter.</p>
 */
public class TimestampParameter extends Parameter<TimestampParameter> {
    /**
     * Stays null until set; the getValue* accessors below need hasValue() to be true first.
     */
    private Calendar value;

    /**
     * <p>Creates a new Parameter from given attributes map.</p>
     *
     * @param p_attributes the attributes for that parameter
     *
     * @see Parameter#Parameter(HashMap)
     */
    public TimestampParameter(HashMap<String, String> p_attributes) {
        super(p_attributes);
    }

    /**
     * <p>Gets the value set to that parameter.</p>
     *
     * @return the value as a {@link Calendar}
     */
    public Calendar getValue() {
        return value;
    }

    /**
     * <p>Gets the year for the value calendar.</p>
     *
     * @return the year as an {@link Integer}.
     */
    public int getValueYear() {
        return value.get(Calendar.YEAR);
    }
    /**
     * <p>Gets the month for the value calendar.</p>
     *
     * @return the month as an {@link Integer}.
     */
    public int getValueMonth() {
        // Calendar months are zero-based: January is 0 and December is 11.
        return value.get(Calendar.MONTH);
    }
    /**
     * <p>Gets the day of month for the value calendar.</p>
     *
     * @return the day of month as an {@link Integer}.
     */
    public int getValueDayOfMonth() {
        return value.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * <p>Gets the hour for the value calendar.</p>
     *
     * @return the hour as an {@link Integer}.
     */
    public int getValueHour() {
        // 24-hour clock, 0 to 23.
        return value.get(Calendar.HOUR_OF_DAY);
    }
    /**
     * <p>Gets the minute for the value calendar.</p>
     *
     * @return the minute as an {@link Integer}.
     */
    public int getValueMinute() {
        return value.get(Calendar.MINUTE);
    }
    /**
     * <p>Gets the second for the value calendar.</p>
     *
     * @return the second as an {@link Integer}.
     */
    public int getValueSecond() {
        return value.get(Calendar.SECOND);
    }
    /**
     * <p>Gets the millisecond for the value calendar.</p>
     *
     * @return the millisecond as an {@link Integer}.
     */
    public int getValueMilliSecond() {
        return value.get(Calendar.MILLISECOND);
    }


    @Override
    public Parameter setValue(Object p_value) throws ParameterTypeException {
        if (p_value instanceof Calendar) {
            // Stored as given, not copied, so later changes to the caller's Calendar show here.
            value = (Calendar) p_value;
        } else if (p_value instanceof Date) {
            // getInstance uses the default time zone, so field values depend on the device zone.
            value = Calendar.getInstance();
            value.setTime((Date) p_value);
        } else if (p_value instanceof Long) {
            value = Calendar.getInstance();
            value.setTimeInMillis((Long) p_value);
        } else {
            throw new ParameterTypeException("Calendar or Date", p_value.getClass().getSimpleName());
        }

        return this;
    }

    @Override
    public Parameter parseAttributes() {
        // This type reads no attributes.
        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        Parameter duplicate = new TimestampParameter(attributes)
            .setName(name)
            .setOptional(isOptional)
            .setOrder(order)
            .parseAttributes();

        if (value != null) {
            // setValue keeps the Calendar as given, so the copy gets its own clone.
            duplicate.setValue(value.clone());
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
     * Timestamp parameters can be parcelized.
     */
    public static final Parcelable.Creator<TimestampParameter> CREATOR = new Parcelable.Creator<TimestampParameter>() {
        @Override
        public TimestampParameter createFromParcel(Parcel in) {
            return new TimestampParameter(in);
        }

        @Override
        public TimestampParameter[] newArray(int size) {
            return new TimestampParameter[size];
        }
    };

    protected TimestampParameter(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);

        if (in.readByte() != 0) {
            // Must mirror writeToParcel: presence byte, then the Calendar through Java
            // serialization.
            value = (Calendar) in.readSerializable();
        }
    }

    @Override
    protected void writeToParcel(Parcel dest, int flags, int version) {
        super.writeToParcel(dest, flags, version);

        dest.writeByte((byte) (hasValue() ? 1 : 0));
        if (value != null) {
            dest.writeSerializable(value);
        }
    }
}
