/*
 * Holds a choice from a named enumeration as its text key and derives the key's index in the
 * enumeration on demand. parseAttributes takes the enumeration name from the "ref" attribute, and
 * setValue stores a String key. getValue resolves the index against an attached Enumeration each
 * time it is read. duplicate shares the enumeration object, and the parcel carries only the key
 * behind a presence byte.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.Enumeration;

import java.util.HashMap;

import unnamed.MessageException;
import unnamed.MissingParameterException;
import unnamed.ParameterTypeException;
import unnamed.SimpleMessageException;

public class EnumParameter extends Parameter<EnumParameter> {

    /**
     * Name of the enumeration, taken from "ref"; the Enumeration object itself is attached
     * separately through setEnumeration.
     */
    private String enumerationName;

    private Enumeration enumeration;

    private String key;

    /**
     * Holds the last resolved index; it is read only through getValue, which refreshes it first.
     */
    private Integer value;

    public EnumParameter(HashMap<String, String> attributes) {
        super(attributes);
    }

    /**
     * Resolved on every read and needs an attached enumeration that contains the key. E.g. values
     * [a, b, c] and key "b" give 1. Null while no key is set, or when the key is not a value of the
     * enumeration.
     */
    public Integer getValue() {
        computeValue();
        return value;
    }

    public String getEnumerationName() {
        return enumerationName;
    }

    public EnumParameter setEnumerationName(String enumerationName) {
        this.enumerationName = enumerationName;
        return this;
    }

    public Enumeration getEnumeration() {
        return enumeration;
    }

    public EnumParameter setEnumeration(Enumeration enumeration) {
        this.enumeration = enumeration;
        return this;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public Parameter setValue(Object value) throws ParameterTypeException {
        // Only Strings are accepted, and the key is not checked against the enumeration here.
        if (value instanceof String == false) {
            throw new ParameterTypeException("String", value.getClass().getSimpleName());
        }
        this.setKey((String) value);
        return this;
    }

    @Override
    public Parameter parseAttributes() {
        // When "ref" is absent, any name already set is kept.
        if (this.attributes.containsKey("ref")) {
            setEnumerationName(this.attributes.get("ref"));
        }
        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        // setEnumerationName runs before parseAttributes, so a "ref" attribute overrides the
        // copied name.
        Parameter p = new EnumParameter(this.attributes)
                .setEnumeration(this.enumeration)
                .setEnumerationName(this.enumerationName)
                .setName(this.name)
                .setOptional(this.isOptional)
                .setOrder(this.order)
                .parseAttributes();
        // the key is the settable value; the index is derived from it
        if (key != null) {
            p.setValue(key);
        }
        return p;
    }

    public EnumParameter setKey(String key) {
        this.key = key;
        return this;
    }

    private EnumParameter computeValue() {
        // A key that is not a value of the enumeration gives no index.
        if (this.enumeration != null && this.key != null) {
            // indexOf returns the first match, so when values repeat, the earliest position wins.
            this.value = this.enumeration.getValues().contains(key) ? this.enumeration.getValues().indexOf(key) : null;
        }

        return this;
    }

    @Override
    public boolean hasValue() {
        // A key counts as a value even when it does not resolve to an index.
        return key != null;
    }

    protected EnumParameter(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);
        // Only the key is read here; the enumeration and the index are not part of the parcel.
        if (in.readByte() != 0) {
            this.key = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, int version) {
        super.writeToParcel(parcel, flags, version);
        parcel.writeByte((byte) (hasValue() ? 1 : 0));
        if (this.key != null) {
            parcel.writeString(this.key);
        }
    }

    public static final Parcelable.Creator<EnumParameter> CREATOR = new Parcelable.Creator<EnumParameter>() {
        public EnumParameter createFromParcel(Parcel source) {
            return new EnumParameter(source);
        }

        public EnumParameter[] newArray(int size) {
            return new EnumParameter[size];
        }
    };

}
