/*
 * Holds a calendar date value, accepting a Calendar, a Date or epoch milliseconds and storing it
 * as a Calendar. The field getters read day, month and year from the stored Calendar. duplicate
 * gives the copy its own clone, and parcelling writes a presence byte followed by the serialized
 * Calendar.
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

public class DateParameter extends Parameter<DateParameter> {

    private Calendar value;

    public DateParameter(HashMap<String, String> attributes) {
        super(attributes);
    }

    @Override
    public Parameter setValue(Object value) throws ParameterTypeException {
        if (value != null) {

            // A Calendar argument is stored as given, so later changes by the caller show here;
            // Date and Long inputs get a new Calendar in the default time zone and locale.
            if (value instanceof Calendar) {
                this.value = (Calendar) value;
            } else if (value instanceof Date) {
                this.value = Calendar.getInstance();
                this.value.setTime((Date) value);
            } else if (value instanceof Long) {
                this.value = Calendar.getInstance();
                // A Long is taken as milliseconds since the epoch, e.g. 60000 is one minute after
                // it.
                this.value.setTimeInMillis((Long) value);
            } else {
                throw new ParameterTypeException("Calendar or Date", value.getClass().getSimpleName());
            }
        }
        return this;
    }

    public Calendar getValue() {
        return value;
    }

    /**
     * These three getters need a value to be set first.
     */
    public int getValueDayOfMonth() {
        return value.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.MONTH is zero-based: January gives 0 and December gives 11.
     */
    public int getValueMonth() {
        return value.get(Calendar.MONTH);
    }

    public int getValueYear() {
        return value.get(Calendar.YEAR);
    }

    @Override
    public Parameter parseAttributes() {
        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        Parameter p = new DateParameter(this.attributes)
                .setName(this.name)
                .setOptional(this.isOptional)
                .setOrder(this.order)
                .parseAttributes();
        if (value != null) {
            // Cloning keeps the copy independent of later changes to this Calendar.
            p.setValue(value.clone());
        }
        return p;
    }

    @Override
    public boolean hasValue() {
        return value != null;
    }

    protected DateParameter(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);
        // A zero presence byte means no Calendar follows, and value stays null.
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

    public static final Parcelable.Creator<DateParameter> CREATOR = new Parcelable.Creator<DateParameter>() {
        public DateParameter createFromParcel(Parcel source) {
            return new DateParameter(source);
        }

        public DateParameter[] newArray(int size) {
            return new DateParameter[size];
        }
    };
}
