/*
 * Wraps an optional Boolean request value that accepts only Boolean input and reads no attributes.
 * duplicate copies the name, optional flag, order and value into a new instance. Parcelling writes
 * a presence byte followed, when a value is set, by a value byte, and readFromParcel reads them
 * back in the same order.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import unnamed.MessageException;
import unnamed.MissingParameterException;
import unnamed.ParameterTypeException;
import unnamed.SimpleMessageException;

public class BooleanParameter extends Parameter<BooleanParameter> {

    private Boolean value;

    public BooleanParameter(HashMap<String, String> attributes) {
        super(attributes);
    }

    /** Null while no value is set. */
    public Boolean getValue() {
        return value;
    }

    @Override
    public Parameter setValue(Object value) throws ParameterTypeException {
        // Null is ignored, so an earlier value stays; strings such as "true" are rejected with
        // ParameterTypeException.
        if (value != null) {
            if (value instanceof Boolean == false) {
                throw new ParameterTypeException("boolean", value.getClass().getSimpleName());
            }
            this.value = (Boolean) value;
        }
        return this;
    }

    /**
     * No attributes apply to booleans.
     */
    @Override
    public Parameter parseAttributes() {
        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        Parameter p = new BooleanParameter(this.attributes)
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

    protected BooleanParameter(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);
        // The first byte flags presence; only when it is non-zero does a second byte follow, with
        // 1 meaning true.
        if (in.readByte() != 0) {
            this.value = (in.readByte() != 0); //boolean case
        }
    }

    @Override
    protected void writeToParcel(Parcel parcel, int flags, int version) {
        super.writeToParcel(parcel, flags, version);

        // The presence byte must come before the value byte to match readFromParcel.
        parcel.writeByte((byte) (hasValue() ? 1 : 0));
        if (value != null) {
            parcel.writeByte((byte) (value ? 1 : 0));
        }
    }

    public static final Parcelable.Creator<BooleanParameter> CREATOR = new Parcelable.Creator<BooleanParameter>() {
        public BooleanParameter createFromParcel(Parcel source) {
            return new BooleanParameter(source);
        }

        public BooleanParameter[] newArray(int size) {
            return new BooleanParameter[size];
        }
    };
}
