/*
 * Calls a reflected method and turns its checked reflection exceptions into unchecked ones.
 */
package at.unbounded.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DefaultMethodAccessor implements MethodAccessor {
    private final Method method;

    public DefaultMethodAccessor(Method method) {
        this.method = method;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public Object invoke(Object instance, Object... arguments) {
        try {
            // For a static method, Method.invoke ignores instance, so null may be passed.
            return method.invoke(instance, arguments);
        } catch (InvocationTargetException ex) {
            // Wraps whatever the method body threw, keeping it as the cause.
            throw new RuntimeException("Cannot invoke the method", ex);
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException("Cannot be reflected.", ex);
        }
    }
}
