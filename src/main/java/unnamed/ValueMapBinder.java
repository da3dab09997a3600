/*
 * Builds an object of a given class from a ValueMap, recursing into nested maps for array and List
 * fields. mapToObject prefers a public static fromValueMap(ValueMap) declared by the class itself.
 * Otherwise it creates the object with its no-argument constructor and fills each declared field,
 * skipping transient and SkipField fields. Each field's key comes from SerializedName or from
 * NameConverter.toSnakeCase. These keys and skip rules match the ones ValueMapSerializer uses when
 * writing, so a field that ValueMapSerializer left out because it was null keeps its constructor
 * value here.
 */
package unnamed;

import com.belveren.common.model.ValueMap;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class ValueMapBinder {

    static <T> T mapToObject(ValueMap valueMap, Class<T> klass) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        // A missing or unusable fromValueMap falls back to field binding; an exception thrown
        // inside it is passed on.
        try {
            // Only a method declared on klass itself counts; getDeclaredMethod does not find an
            // inherited one.
            Method fromValueMap = klass.getDeclaredMethod("fromValueMap", ValueMap.class);
            if (Modifier.isPublic(fromValueMap.getModifiers())
                    && Modifier.isStatic(fromValueMap.getModifiers())
                    && klass.isAssignableFrom(fromValueMap.getReturnType())) {
                // The object returned by fromValueMap is used as it is, and no fields are bound
                // afterwards.
                return (T) fromValueMap.invoke(null, valueMap);
            }
        } catch (InvocationTargetException e) {
            throw e;
        } catch (Exception ignored) {
        }

        // Needs an accessible no-argument constructor; if it fails, InstantiationException or
        // IllegalAccessException reaches the caller.
        T result = klass.newInstance();
        // Only fields declared on klass are bound; superclass fields are not.
        for (Field f : klass.getDeclaredFields()) {
            if (Modifier.isTransient(f.getModifiers())) {
                continue;
            }
            if (f.getAnnotation(SkipField.class) != null) {
                continue;
            }
            SerializedName serializedName = f.getAnnotation(SerializedName.class);
            String fieldName;
            if (serializedName != null) {
                fieldName = serializedName.name();
            } else {
                fieldName = NameConverter.toSnakeCase(f.getName());
            }

            // A key absent from the map leaves its field untouched.
            if (valueMap.contains(fieldName)) {
                f.setAccessible(true);
                Class<?> type = f.getType();
                // Primitive and boxed types use the matching typed getter. byte, Byte, char and
                // Character are rejected with UnsupportedParameterException.
                if (type.equals(int.class)) {
                    f.setInt(result, valueMap.getInt(fieldName));
                } else if (type.equals(Integer.class)) {
                    f.set(result, valueMap.getInt(fieldName));
                } else if (type.equals(String.class)) {
                    f.set(result, valueMap.getString(fieldName));
                } else if (type.equals(boolean.class)) {
                    f.setBoolean(result, valueMap.getBoolean(fieldName));
                } else if (type.equals(Boolean.class)) {
                    f.set(result, valueMap.getBoolean(fieldName));
                } else if (type.equals(long.class)) {
                    f.setLong(result, valueMap.getLong(fieldName));
                } else if (type.equals(Long.class)) {
                    f.set(result, valueMap.getLong(fieldName));
                } else if (type.equals(float.class)) {
                    f.setFloat(result, valueMap.getFloat(fieldName));
                } else if (type.equals(Float.class)) {
                    f.set(result, valueMap.getFloat(fieldName));
                } else if (type.equals(byte.class) || type.equals(Byte.class)) {
                    throw new UnsupportedParameterException(type);
                } else if (type.equals(char.class) || type.equals(Character.class)) {
                    throw new UnsupportedParameterException(type);
                } else if (type.equals(short.class)) {
                    f.setShort(result, valueMap.getShort(fieldName));
                } else if (type.equals(Short.class)) {
                    f.set(result, valueMap.getShort(fieldName));
                } else if (type.equals(double.class)) {
                    f.setDouble(result, valueMap.getDouble(fieldName));
                } else if (type.equals(Double.class)) {
                    f.set(result, valueMap.getDouble(fieldName));
                } else if (type.equals(Calendar.class)) {
                    f.set(result, valueMap.getCalendar(fieldName));
                } else if (type.equals(Date.class)) {
                    f.set(result, valueMap.getDate(fieldName));
                } else if (type.isArray()) {
                    // Each list element is a nested ValueMap, bound recursively to the array's
                    // component type in list order.
                    List<ValueMap> sourceList = valueMap.getList(fieldName);
                    Object array = Array.newInstance(type.getComponentType(), sourceList.size());
                    for (int i = 0; i < sourceList.size(); i++) {
                        Array.set(array, i, mapToObject(sourceList.get(i), type.getComponentType()));
                    }
                    f.set(result, array);
                } else if (List.class.isAssignableFrom(type)) {
                    List<ValueMap> sourceList = valueMap.getList(fieldName);
                    // The field must be declared with a concrete class argument such as List<Foo>;
                    // a raw List fails the ParameterizedType cast. The result is always an
                    // ArrayList, so the field's type must accept one.
                    Class<?> componentType = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                    ArrayList<Object> destList = new ArrayList<>();
                    for (ValueMap source : sourceList) {
                        Method methodAdd = List.class.getDeclaredMethod("add", Object.class);
                        methodAdd.invoke(destList, mapToObject(source, componentType));
                    }
                    f.set(result, destList);
                } else {
                    // unsupported field types are left unset
                }
            }
        }

        return result;
    }
}
