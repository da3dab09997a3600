/*
 * Holds a name and an ordered list of string values, built through chainable add calls and passed
 * between processes as a Parcelable. The versioned hooks readFromParcel and writeToParcel carry
 * the name first and the list second as one serialized ArrayList, and CREATOR rebuilds instances
 * through the private Parcel constructor. Equality and hashing use the name alone.
 */
package com.belveren.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Enumeration are DTO class used to pass enumeration values as parameters between the different environment
 */
public class Enumeration extends VersionnableParcelable<Enumeration> {

    private String name;

    private ArrayList<String> values = new ArrayList<String>();

    public Enumeration(String name) {
        setName(name);
    }

    public Enumeration(String name, ArrayList<String> values) {
        setName(name);
        addAll(values);
    }

    /**
     * Two Enumerations named "color" are equal even if one lists red and the other blue, because
     * values never take part; arguments that are not Enumerations fall back to Object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Enumeration) {
            return ((Enumeration)o).getName().equals(name);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    public String getName() {
        return name;
    }

    private Enumeration setName(String name) {
        this.name = name;
        return this;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up here.
     */
    public Enumeration setValues(ArrayList<String> values) {
        this.values = values;
        return this;
    }

    public Enumeration add(String value) {
        values.add(value);
        return this;
    }

    public Enumeration addAll(ArrayList<String> values) {
        this.values.addAll(values);
        return this;
    }

    @Override
    protected void readFromParcel(Parcel source, int version) {
        // Must read in the same order writeToParcel writes: the name, then the serialized list.
        name = source.readString();
        values = (ArrayList<String>)source.readSerializable();
    }

    @Override
    protected void writeToParcel(Parcel dest, int flags, int version) {
        dest.writeString(name);
        dest.writeSerializable(values);
    }

    private Enumeration(Parcel source) {
        readVersioned(source); // after the field initializers, which would reset what is read
    }

    public static final Parcelable.Creator<Enumeration> CREATOR
            = new Parcelable.Creator<Enumeration>() {

        @Override
        public Enumeration createFromParcel(Parcel source) {
            return new Enumeration(source);
        }

        @Override
        public Enumeration[] newArray(int size) {
            return new Enumeration[size];
        }
    };
}
