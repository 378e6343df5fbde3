/*
 * Calls a reflected method on a given instance with arguments.
 */
package at.unbounded.reflection;

import java.lang.reflect.Method;

public interface MethodAccessor {
    Method getMethod();
    Object invoke(Object instance, Object... arguments);
}
