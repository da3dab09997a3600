/*
 * Maps string keys to a small set of stored forms (Boolean, Number, String, ValueMap, ValueMap[])
 * behind typed, chainable put methods and typed getters. Richer types are flattened on the way in:
 * Calendar and Date become Long epoch millis, File becomes its absolute path, List becomes a
 * ValueMap array and HashMap becomes a nested ValueMap. Every put goes through internalPut, so
 * putting null removes the key instead of storing it. Numeric getters read any stored Number and
 * convert it, and the two-argument getters fall back to a default when the key is absent.
 */
package com.belveren.common.model;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ValueMapConverter;

public final class ValueMap implements Serializable, Cloneable {

    private static final long serialVersionUID = 42424242424242L;

    private HashMap<String, Object> map;

    public ValueMap() {
        this.map = new HashMap<String, Object>();
    }

    /**
     * Non-positive sizes use the default capacity; a negative one would make HashMap's constructor
     * throw IllegalArgumentException.
     */
    public ValueMap(int size) {
        if (size <= 0) {
            this.map = new HashMap<String, Object>();
        } else {
            this.map = new HashMap<String, Object>(size);
        }
    }

    /**
     * Copies through putAll(HashMap), so null values and unsupported types in source are dropped;
     * a null source gives an empty map.
     */
    public ValueMap(HashMap<String, Object> source) {
        if (source == null) {
            this.map = new HashMap<String, Object>();
        } else {
            this.map = new HashMap<String, Object>(source.size());
            putAll(source);
        }
    }
    /**
     * Put a boolean value
     */
    public final ValueMap put(String key, Boolean value) {
        internalPut(key, value);
        return this;
    }
    /**
     * This method returns <code>null</code> if there is no such value.
     */
    public final Boolean getBoolean(String key) {
        // Casts without checking: a key holding a String or a Number throws ClassCastException
        // rather than returning null.
        return (Boolean) map.get(key);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        Boolean val = getBoolean(key);
        return val != null ? val : defaultValue;
    }
    /**
     * Put a String value
     */
    public final ValueMap put(String key, String value) {
        internalPut(key, value);
        return this;
    }

    /**
     * Casts: a Number stored under the key throws ClassCastException here.
     */
    public final String getString(String key) {
        return (String) getValue(key);
    }

    public final String getString(String key, String defaultValue) {
        String val = getString(key);
        return val != null ? val : defaultValue;
    }
    /**
     * Put a Long value
     */
    public final ValueMap put(String key, Long value) {
        internalPut(key, value);
        return this;
    }

    /**
     * This method returns <code>null</code> if there is no such value.
     */
    public final Long getLong(String key) {
        // Any Number is accepted and converted, so an Integer 5 put earlier reads back as 5L.
        Number num = (Number) getValue(key);
        return num != null ? num.longValue() : null;
    }

    /**
     * This method returns <code>defaultValue</code> if there is no such value.
     */
    public final long getLong(String key, long defaultValue) {
        Long val = getLong(key);
        return val != null ? val : defaultValue;
    }
    /**
     * Put an Integer value
     */
    public final ValueMap put(String key, Integer value) {
        internalPut(key, value);
        return this;
    }
    /**
     * This method returns <code>null</code> if there is no such value.
     */
    public final Integer getInt(String key) {
        // intValue truncates: a stored Long of 3000000000 reads back as -1294967296.
        Number num = (Number) getValue(key);
        return num != null ? num.intValue() : null;
    }
    /**
     * This method returns <code>defaultValue</code> if there is no such value.
     */
    public final int getInt(String key, int defaultValue) {
        Integer val = getInt(key);
        return val != null ? val : defaultValue;
    }
    /**
     * Put a Short value
     */
    public final ValueMap put(String key, Short value) {
        internalPut(key, value);
        return this;
    }

    public final Short getShort(String key) {
        Number num = (Number) getValue(key);
        return num != null ? num.shortValue() : null;
    }

    public final short getShort(String key, short defaultValue) {
        Short val = getShort(key);
        return val != null ? val : defaultValue;
    }
    /**
     * Put a Float value
     */
    public final ValueMap put(String key, Float value) {
        internalPut(key, value);
        return this;
    }

    public final Float getFloat(String key) {
        // floatValue can lose precision: a stored Long of 16777217 reads back as 16777216.0f.
        Number num = (Number) getValue(key);
        return num != null ? num.floatValue() : null;
    }

    public final float getFloat(String key, float defaultValue) {
        Float val = getFloat(key);
        return val != null ? val : defaultValue;
    }
    /**
     * Put a Double value
     */
    public final ValueMap put(String key, Double value) {
        internalPut(key, value);
        return this;
    }

    public final Double getDouble(String key) {
        Number num = (Number) getValue(key);
        return num != null ? num.doubleValue() : null;
    }

    public final double getDouble(String key, double defaultValue) {
        Double val = getDouble(key);
        return val != null ? val : defaultValue;
    }
    /**
     * Put a Calendar value
     */
    public final ValueMap put(String key, Calendar value) {
        // Stored as a Long of epoch millis, the same form put(Date) uses, so getDate can read a
        // value put as a Calendar and the other way round.
        internalPut(key, value != null ? value.getTimeInMillis() : null);
        return this;
    }

    public final Calendar getCalendar(String key) {
        // Requires a Long under the key; an Integer stored by put(String, Integer) throws
        // ClassCastException here, unlike the numeric getters.
        Long millis = (Long) getValue(key);
        Calendar cal = null;
            if (millis != null) {
            cal = Calendar.getInstance();
            cal.setTimeInMillis(millis);
        }
        return cal;
    }

    public final Calendar getCalendar(String key, Calendar defaultValue) {
        // Because internalPut removes keys rather than storing null, the default applies when the
        // key is missing.
        return contains(key) ? getCalendar(key) : defaultValue;
    }
    /**
     * Put a Date value
     */
    public final ValueMap put(String key, Date value) {
        internalPut(key, value != null ? value.getTime() : null);
        return this;
    }

    public final Date getDate(String key) {
        Long millis = (Long) getValue(key);
        return millis != null ? new Date(millis) : null;
    }

    public final Date getDate(String key, Date defaultValue) {
        return contains(key) ? getDate(key) : defaultValue;
    }
    /**
     * Put a List of ValueMap value
     */
    public final ValueMap put(String key, List<ValueMap> list) {
        if (list != null) {
            // Copies the list into an array, so later changes to the caller's list do not reach
            // this map.
            internalPut(key, list.toArray(new ValueMap[list.size()]));
        } else {
            internalPut(key, null);
        }
        return this;
    }

    public final List<ValueMap> getList(String key) {
        ValueMap[] valueMaps = getArray(key);
        // Arrays.asList gives a fixed-size view over the stored array: add or remove throw
        // UnsupportedOperationException, and set writes into the stored array.
        return valueMaps != null ? Arrays.asList(valueMaps) : null;
    }

    public final List<ValueMap> getList(String key, List<ValueMap> defaultValue) {
        return contains(key) ? getList(key) : defaultValue;
    }
    /**
     * Put an array of ValueMap value
     */
    public final ValueMap put(String key, ValueMap[] value) {
        internalPut(key, value);
        return this;
    }

    public final ValueMap[] getArray(String key) {
        return (ValueMap[]) map.get(key);
    }

    public final ValueMap[] getArray(String key, ValueMap[] defaultValue) {
        return contains(key) ? getArray(key) : defaultValue;
    }
    /**
     * Put a File value
     */
    public final ValueMap put(String key, File value) {
        internalPut(key, value != null ? value.getAbsolutePath() : null);
        return this;
    }

    public final File getFile(String key) {
        // A missing key yields null; otherwise the stored String, whether it came from put(File)
        // or put(String), becomes the File path.
        if (!map.containsKey(key)) {
            return null;
        }
        String path = (String) map.get(key);
        return new File(path);
    }

    public final File getFile(String key, File defaultValue) {
        return contains(key) ? getFile(key) : defaultValue;
    }

    /**
     * Live view of the backing map: removing through it removes from this ValueMap.
     */
    public final Set<Map.Entry<String, Object>> getAll() {
        return map.entrySet();
    }
    /**
     * Copy all entries of another ValueMap into this one
     */
    public final ValueMap putAll(ValueMap source) {
        // Unlike the HashMap overload, copies every entry without a type check.
        if (source == null) {
            return this;
        }
        for (Map.Entry<String, Object> entry : source.getAll()) {
            internalPut(entry.getKey(), entry.getValue());
        }
        return this;
    }
    /**
     * Copy the non-null entries of a supported type from a HashMap into this one
     */
    public final ValueMap putAll(HashMap<String, Object> source) {
        // Example: {"a":1, "b":new Date(), "c":null} keeps only "a", since a Date is not Boolean,
        // Number, String or ValueMap[] and nulls are skipped; nested ValueMap and HashMap values
        // are dropped too.
        if (source == null) {
            return this;
        }
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            if (entry.getValue() != null && isTypeSupported(entry.getValue())) {
                internalPut(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public final ValueMap put(String key, ValueMap value) {
        internalPut(key, value);
        return this;
    }

    public final ValueMap put(String key, HashMap<String, Object> value) {
        // Converted through the filtering HashMap constructor, so unsupported entries in value are
        // lost; a null value removes the key.
        ValueMap val = null;
        if (value != null) {
            val = new ValueMap(value);
        }
        internalPut(key, val);
        return this;
    }

    @Deprecated
    public final <T> T getValue(String key) {
        return (T) map.get(key);
    }

    @Deprecated
    public final <T> T getValue(String key, Class<T> type) {
        return (T) map.get(key);
    }

    @Deprecated
    public final Object get(String key) {
        return map.get(key);
    }

    /**
     * Central write path: null removes the key, so put and putAll never add a null value to the
     * map.
     */
    private void internalPut(String key, Object value) {
        if (value != null) {
            map.put(key, value);
        } else {
            map.remove(key);
        }
    }

    //
    // Default HashMap facade methods
    //
    public final int size() {
        return map.size();
    }
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    public final boolean contains(String key) {
        return map.containsKey(key);
    }

    @Override
    public final String toString() {
        return map.toString();
    }
    public final boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public final boolean containsValue(Object value) {
        return map.containsValue(value);
    }
    /**
     * Returns the raw stored form, for example a Long for a key that was put as a Date.
     */
    public final Object remove(String key) {
        return map.remove(key);
    }
    public final void clear() {
        map.clear();
    }

    public final Set<String> keySet() {
        return map.keySet();
    }

    public final Collection<Object> values() {
        return map.values();
    }

    public final Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }
    @Override
    public final Object clone() {
        // A shallow copy of every entry, nested ValueMaps included; values are shared.
        return new ValueMap(map.size()).putAll(this);
    }

    @Override
    public final boolean equals(Object o) {
        // Delegates to HashMap equality, where ValueMap[] values compare by array identity, so two
        // maps holding separate arrays with equal contents are unequal.
        return (o != null && o instanceof ValueMap && map.equals(((ValueMap) o).map));
    }
    @Override
    public final int hashCode() {
        return map.hashCode();
    }

    /**
     * Defines what putAll(HashMap) and the HashMap constructor accept; Date, File, ValueMap and
     * collections are not among the accepted types.
     */
    public static boolean isTypeSupported(Object object) {
        return (object instanceof Boolean
                || object instanceof Number
                || object instanceof String
                || object instanceof ValueMap[]);
    }

    /**
     * Both conversions are delegated entirely to ValueMapConverter.
     */
    public final <T> T as(Class<T> beanClass) {
        return ValueMapConverter.fromValueMap(this, beanClass);
    }

    public static ValueMap from(Object object) {
        return ValueMapConverter.toValueMap(object);
    }
}
