/*
 * Holds a time-of-day value as a Calendar, built from a Calendar, a Date or epoch milliseconds.
 * The hour, minute, second and millisecond getters read from the stored Calendar and need a value
 * to be set. duplicate and parcelling work as for the date type: the copy receives a clone, and
 * the parcel carries a presence byte followed by the serialized Calendar.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.MessageException;
import unnamed.MissingParameterException;
import unnamed.ParameterTypeException;
import unnamed.SimpleMessageException;

public class DayTimeParameter extends Parameter<DayTimeParameter> {

    private Calendar value;

    public DayTimeParameter(HashMap<String, String> attributes) {
        super(attributes);
    }

    public Calendar getValue() {
        return value;
    }

    /**
     * HOUR_OF_DAY is the 24-hour field, e.g. 3 PM gives 15.
     */
    public int getValueHour() {
        return value.get(Calendar.HOUR_OF_DAY);
    }

    public int getValueMinute() {
        return value.get(Calendar.MINUTE);
    }

    public int getValueSecond() {
        return value.get(Calendar.SECOND);
    }

    public int getValueMilliSecond() { return value.get(Calendar.MILLISECOND); }

    @Override
    public Parameter setValue(Object value) throws ParameterTypeException {
        // The Date and Long branches keep the full instant; the day part stays in the Calendar,
        // but only time getters are offered.
        if (value instanceof Calendar) {
            // A given Calendar is kept as is, not copied.
            this.value = (Calendar) value;
        } else if (value instanceof Date) {
            this.value = Calendar.getInstance();
            this.value.setTime((Date) value);
        } else if (value instanceof Long) {
            this.value = Calendar.getInstance();
            // A Long is read as milliseconds since the epoch and converted in the default time
            // zone.
            this.value.setTimeInMillis((Long) value);
        } else {
            throw new ParameterTypeException("Calendar or Date", value.getClass().getSimpleName());
        }
        return this;
    }

    @Override
    public Parameter parseAttributes() {
        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        Parameter p = new DayTimeParameter(this.attributes)
                .setName(this.name)
                .setOptional(this.isOptional)
                .setOrder(this.order)
                .parseAttributes();
        // setValue stores a given Calendar without copying, so the copy gets its own clone.
        if (value != null) {
            p.setValue(value.clone());
        }
        return p;
    }

    @Override
    public boolean hasValue() {
        return value != null;
    }

    protected DayTimeParameter(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);
        // The presence byte comes first; the Calendar follows only when it is non-zero, matching
        // writeToParcel.
        if (in.readByte() != 0) {
            this.value = (Calendar) in.readSerializable();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, int version) {
        super.writeToParcel(parcel, flags, version);
        parcel.writeByte((byte) (hasValue() ? 1 : 0));
        if (value != null) {
            parcel.writeSerializable(value);
        }
    }

    public static final Parcelable.Creator<DayTimeParameter> CREATOR = new Parcelable.Creator<DayTimeParameter>() {
        public DayTimeParameter createFromParcel(Parcel source) {
            return new DayTimeParameter(source);
        }

        public DayTimeParameter[] newArray(int size) {
            return new DayTimeParameter[size];
        }
    };

}
