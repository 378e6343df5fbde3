/*
 * Wraps one reflective Field behind FieldAccessor so callers need no checked exceptions: an
 * IllegalArgumentException, such as an instance of the wrong class or a value of the wrong type,
 * is wrapped in a RuntimeException, and an IllegalAccessException becomes an
 * IllegalStateException.
 */
package at.unbounded.reflection;

import java.lang.reflect.Field;

public class DefaultFieldAccessor implements FieldAccessor {
    private final Field field;

    public DefaultFieldAccessor(Field field) {
        this.field = field;
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public Object get(Object instance) {
        try {
            // Field.get boxes a primitive value, so an int field comes back as an Integer.
            return field.get(instance);
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException("Cannot be reflected.", ex);
        }
    }

    @Override
    public void set(Object instance, Object value) {
        try {
            field.set(instance, value);
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException("Cannot be reflected.", ex);
        }
    }
}
