/*
 * Calls a reflected constructor and turns its checked reflection exceptions into unchecked ones.
 */
package at.unbounded.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DefaultConstructorAccessor implements ConstructorAccessor {
    private final Constructor<?> constructor;

    public DefaultConstructorAccessor(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    @Override
    public Constructor<?> getConstructor() {
        return constructor;
    }

    @Override
    public Object invoke(Object... arguments) {
        try {
            // Arguments must fit the parameter types in count and kind; a mismatch surfaces as
            // IllegalArgumentException and is rewrapped.
            return constructor.newInstance(arguments);
        } catch (InstantiationException ex) {
            throw new RuntimeException("Cannot instantiate object", ex);
        } catch (InvocationTargetException ex) {
            // The exception thrown by the constructor body itself is kept as the cause.
            throw new RuntimeException("Cannot invoke the constructor", ex);
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            // Access failures become IllegalStateException, unlike the other cases.
            throw new IllegalStateException("Cannot be reflected.", ex);
        }
    }
}
