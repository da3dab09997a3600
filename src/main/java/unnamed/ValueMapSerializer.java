/*
 * Converts an object into a ValueMap, the reverse of ValueMapBinder. serialize rejects values that
 * ValueMap holds directly, and a few value classes. It uses the object's own public instance
 * toValueMap() when the class declares one. Otherwise it maps each non-null, non-transient,
 * non-SkipField declared field under its SerializedName or NameConverter.toSnakeCase key.
 * Collections and object arrays become ValueMap[], and other unsupported values become nested
 * ValueMaps, in both cases through recursive calls to serialize.
 */
package unnamed;

import com.belveren.common.model.ValueMap;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

final class ValueMapSerializer {

    static ValueMap serialize(Object o) throws IllegalAccessException {
        // Null gives an empty ValueMap, which is also what null elements of collections and arrays
        // become.
        if (o == null) {
            return new ValueMap();
        } else if (ValueMap.isTypeSupported(o)
                || o instanceof HashMap
                || o instanceof File
                || o instanceof Calendar
                || o instanceof Date) {
            throw new ParameterRuntimeException(String.format(
                    "The type %s can't be serialized as a ValueMap itself",
                    o.getClass().getCanonicalName()));
        } else {
            try {
                Method getValueMap = o.getClass().getDeclaredMethod("toValueMap");
                // Any exception, including one thrown inside toValueMap, is swallowed, and the
                // fields are used instead.
                try {
                    if (!Modifier.isStatic(getValueMap.getModifiers()) && Modifier.isPublic(getValueMap.getModifiers()) &&
                            ValueMap.class.isAssignableFrom(getValueMap.getReturnType())) {
                        return (ValueMap) getValueMap.invoke(o);
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }

            Field[] fields = o.getClass().getDeclaredFields();
            HashMap<String, Object> map = new HashMap<>(fields.length);
            for (Field f : fields) {
                if (Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                if (f.getAnnotation(SkipField.class) != null) {
                    continue;
                }

                f.setAccessible(true);
                Object value = f.get(o);
                // Null fields are left out of the map rather than stored as null.
                if (value == null) {
                    continue;
                }

                if (value instanceof Collection) {
                    value = serializeCollection((Collection) value);
                } else if (value.getClass().isArray()) {
                    // The Object[] cast fails for primitive arrays such as int[], and that failure
                    // is turned into a ParameterRuntimeException.
                    try {
                        value = serializeArray((Object[]) value);
                    } catch (ClassCastException e) {
                        throw new ParameterRuntimeException("Primitives array are not supported!");
                    }
                }

                SerializedName serializedName = f.getAnnotation(SerializedName.class);
                String fieldName;
                if (serializedName != null) {
                    fieldName = serializedName.name();
                } else {
                    fieldName = NameConverter.toSnakeCase(f.getName());
                }
                // A value that ValueMap cannot hold goes through serialize again and is stored as
                // a nested ValueMap.
                if (!ValueMap.isTypeSupported(value)) {
                    value = serialize(value);
                }

                map.put(fieldName, value);
            }

            return new ValueMap(map);
        }
    }

    /**
     * Each element goes through serialize, so an element type rejected at its top, such as Date or
     * File, makes the whole call throw.
     */
    private static ValueMap[] serializeArray(Object[] array)
            throws IllegalAccessException {
        ValueMap[] sources = new ValueMap[array.length];
        for (int i = 0; i < array.length; i++) {
            sources[i] = serialize(array[i]);
        }
        return sources;
    }
    private static ValueMap[] serializeCollection(Collection<?> collection)
            throws IllegalAccessException {
        ValueMap[] sources = new ValueMap[collection.size()];
        Iterator<?> iterator = collection.iterator();
        // The loop is bounded by both size and hasNext; if the iterator yields fewer elements than
        // size, the remaining slots stay null.
        for (int i = 0; i < collection.size() && iterator.hasNext(); i++) {
            sources[i] = serialize(iterator.next());
        }
        return sources;
    }
}
