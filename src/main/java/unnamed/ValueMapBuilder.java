package unnamed;

import com.belveren.common.model.ValueMap;

/**
 * Builder class used to build a new {@link ValueMap}.
 */
public abstract class ValueMapBuilder<B extends ValueMapBuilder> {
    /**
     * Generated value map containing the entries added to the builder
     */
    public ValueMap values;

    /**
     * B is the concrete builder type, so the put methods can return it for chaining. A subclass
     * must declare itself as B, or the casts fail.
     */
    public ValueMapBuilder() {
        // Each builder owns a fresh map.
        values = new ValueMap();
    }

    /**
     * Set a field of type boolean with a key to the value map.
     *
     * @param key   a key
     * @param value a value of type boolean
     * @return this (for chained invocation)
     */
    public final B putBoolean(String key, Boolean value) {
        // Null values are skipped. The key stays absent, and any earlier value under it is kept.
        if (value != null) {
            values.put(key, value);
        }
        return (B) this;
    }

    /**
     * Set a field of type integer with a key to the value map.
     *
     * @param key   a key
     * @param value a value of type integer
     * @return this (for chained invocation)
     */
    public final B putInteger(String key, Integer value) {
        // Null values are skipped, leaving any earlier value under the key.
        if (value != null) {
            values.put(key, value);
        }
        return (B) this;
    }

    /**
     * Set a field of type long with a key to the value map.
     *
     * @param key   a key
     * @param value a value of type long
     * @return this (for chained invocation)
     */
    public final B putLong(String key, Long value) {
        // Null values are skipped, leaving any earlier value under the key.
        if (value != null) {
            values.put(key, value);
        }
        return (B) this;
    }

    /**
     * Set a field of type String with a key to the value map.
     *
     * @param key   a key
     * @param value a value of type String
     * @return this (for chained invocation)
     */
    public final B putString(String key, String value) {
        // Null values are skipped, leaving any earlier value under the key.
        if (value != null) {
            values.put(key, value);
        }
        return (B) this;
    }

    /**
     * Put all the values set in the map in the values.
     *
     * @param map a map of values
     * @return this
     */
    public final B putAll(ValueMap map) {
        // A null map is ignored.
        if (map != null) {
            values.putAll(map);
        }
        return (B) this;
    }
}
