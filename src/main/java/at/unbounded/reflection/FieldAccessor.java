/*
 * Reads and writes a reflected field on a given instance.
 */
package at.unbounded.reflection;

import java.lang.reflect.Field;

public interface FieldAccessor {
    Field getField();
    Object get(Object instance);
    void set(Object instance, Object value);
}
