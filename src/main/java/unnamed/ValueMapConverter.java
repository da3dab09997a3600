/*
 * Converts objects to and from ValueMap by delegating to ValueMapSerializer and ValueMapBinder.
 * Their checked exceptions are rethrown as ReflectionException, which callers do not have to
 * declare or catch.
 */
package unnamed;

import com.belveren.common.model.ValueMap;

import java.lang.reflect.InvocationTargetException;

public final class ValueMapConverter {

    public static ValueMap toValueMap(Object obj) {
        try {
            return ValueMapSerializer.serialize(obj);
        } catch (IllegalAccessException e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * Each failure is wrapped the same way: access, instantiation, a missing method, an exception
     * thrown inside an invoked method, or a ValueMapException.
     */
    public static <T> T fromValueMap(ValueMap source, Class<T> type) {
        try {
            return ValueMapBinder.mapToObject(source, type);
        } catch (IllegalAccessException e) {
            throw new ReflectionException(e);
        } catch (InstantiationException e) {
            throw new ReflectionException(e);
        } catch (NoSuchMethodException e) {
            throw new ReflectionException(e);
        } catch (InvocationTargetException e) {
            throw new ReflectionException(e);
        } catch (ValueMapException e) {
            throw new ReflectionException(e);
        }
    }
}
