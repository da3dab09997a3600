/*
 * Holds a repeating group of parameters, where each row is a ParameterList built from a shared
 * prototype and filled from one ValueMap. parseAttributes reads the "min" and "max" row limits.
 * setValue checks the row count against those limits and duplicates every prototype parameter for
 * each row. getLengthParameter exposes the row count as a LongParameter, so it can be validated
 * like any other number. setPrototype must be called before a non-null setValue, and parcelling
 * writes the limits, prototype and rows in a fixed order that readFromParcel reads back.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.ValueMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.MessageException;
import unnamed.MissingParameterException;
import unnamed.ParameterList;
import unnamed.ParameterTypeException;
import unnamed.SimpleMessageException;

public class ArrayParameter extends Parameter<ArrayParameter> {

    /**
     * Lower row limit; stays 0 unless a "min" attribute is parsed.
     */
    private int minElements;
    /**
     * Upper row limit; null means setValue checks no upper bound.
     */
    private Integer maxElements;

    // No initializers: the parcel constructor reads these fields before initializers would run.
    private ParameterList prototype;
    /**
     * Null until setValue receives an array; after that it holds one ParameterList per received
     * ValueMap.
     */
    private List<ParameterList> value;

    public ArrayParameter(HashMap<String, String> attributes) {
        super(attributes);
    }

    public List<ParameterList> getValue() {
        return value;
    }

    /**
     * Describes the row count as an int parameter named after this one plus ".length", with the
     * same limits; e.g. "items" holding 3 rows gives "items.length" with value 3, and without rows
     * it has no value.
     */
    public LongParameter getLengthParameter() throws MessageException, ParameterTypeException {
        int minLength = getMinElements();
        Integer maxLength = getMaxElements();
        HashMap<String, String> lengthAttributes = new HashMap<String, String>();
        lengthAttributes.put("type", "int");
        lengthAttributes.put("min", String.valueOf(minLength));
        lengthAttributes.put("max", String.valueOf(maxLength));
        LongParameter lengthParameter = new LongParameter(lengthAttributes);
        lengthParameter.setName(getName() + ".length");
        lengthParameter.parseAttributes();
        if (getValue() != null) {
            lengthParameter.setValue(getValue().size());
        }
        return lengthParameter;
    }

    @Override
    public Parameter setValue(Object value) throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        // Refreshes the limits from the attributes first, so the checks below use the current
        // "min" and "max".
        parseAttributes();
        // A null argument leaves any earlier rows in place.
        if (value != null) {
            if (isInitialized() == false) {
                throw new SimpleMessageException("ArrayParameter not initialized");
            }
            if (value instanceof ValueMap[] == false) {
                throw new ParameterTypeException("ArrayList<ParameterSet>", value.getClass().getSimpleName());
            }
            ValueMap[] parameterMaps = (ValueMap[]) value;

            // E.g. with min 2, a one-element array throws here before any row is built.
            if (parameterMaps.length < getMinElements()) {
                throw new MessageException(getName() + " cannot have less than " + getMinElements() + " elements but received only " + parameterMaps.length + " elements");
            }
            if (maxElements != null && parameterMaps.length > getMaxElements()) {
                throw new MessageException(getName() + " cannot have more than " + getMaxElements() + " elements but received " + parameterMaps.length + " elements");
            }

            // Earlier rows are replaced only after both limit checks pass.
            this.value = new ArrayList<ParameterList>();
            for (ValueMap parameterMap : parameterMaps) {
                ParameterList parameterList = new ParameterList();
                // Each row gets its own duplicates, so filling one row never changes the prototype
                // or another row.
                for (int i = 0; i < this.prototype.size(); i++) {
                    parameterList.add(this.prototype.get(i).duplicate());
                }

                initParameters(parameterList, parameterMap);
                this.value.add(parameterList);
            }
        }
        return this;
    }

    public boolean isInitialized() {
        return prototype != null;
    }

    @Override
    public Parameter parseAttributes() {
        // Absent keys keep the current limits, and non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        if (getAttributes().containsKey("max")) {
            setMaxElements(Integer.valueOf(getAttributes().get("max")));
        }
        if (getAttributes().containsKey("min")) {
            setMinElements(Integer.valueOf(getAttributes().get("min")));
        }
        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        // The copy holds the same prototype list, and a duplicate of each row's parameters.
        Parameter p = new ArrayParameter(this.attributes)
                .setPrototype(this.prototype)
                .setName(this.name)
                .setOptional(this.isOptional)
                .setOrder(this.order)
                .parseAttributes();
        if (value != null) {
            List<ParameterList> rows = new ArrayList<ParameterList>();
            for (ParameterList row : value) {
                ParameterList rowCopy = new ParameterList();
                for (Parameter parameter : row) {
                    rowCopy.add(parameter.duplicate());
                }
                rows.add(rowCopy);
            }
            ((ArrayParameter) p).value = rows;
        }
        return p;
    }

    public ArrayParameter setPrototype(ParameterList prototype) {
        this.prototype = prototype;
        return this;
    }

    public ParameterList getPrototype() {
        return prototype;
    }

    @Override
    public boolean hasValue() {
        // With no lower limit, an empty row list still counts as a value; otherwise at least one
        // row is needed.
        if (minElements == 0) {
            return value != null;
        }

        return value != null && value.size() > 0;
    }

    public Integer getMaxElements() {
        return this.maxElements;
    }

    public void setMaxElements(int maxElements) {
        this.maxElements = maxElements;
    }

    public int getMinElements() {
        return this.minElements;
    }

    public int getElementsCount() {
        return (value != null) ? value.size() : 0;
    }

    public void setMinElements(int minElements) {
        this.minElements = minElements;
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);
        // The read order must match writeToParcel exactly: min, max, prototype, rows.
        minElements = in.readInt();
        maxElements = (Integer) in.readSerializable();
        prototype = (ParameterList) in.readSerializable();
        value = (List<ParameterList>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, int version) {
        super.writeToParcel(parcel, flags, version);
        parcel.writeInt(this.minElements);
        parcel.writeSerializable(this.maxElements);
        parcel.writeSerializable(this.prototype);
        // The cast needs value to be an ArrayList or null; setValue and duplicate only ever build
        // ArrayList.
        parcel.writeSerializable((ArrayList<ParameterList>) this.value);
    }

    protected ArrayParameter(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ArrayParameter> CREATOR = new Parcelable.Creator<ArrayParameter>() {
        public ArrayParameter createFromParcel(Parcel source) {
            return new ArrayParameter(source);
        }

        public ArrayParameter[] newArray(int size) {
            return new ArrayParameter[size];
        }
    };
}
