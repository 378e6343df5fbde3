/*
 * Creates instances through a reflected constructor with the given arguments.
 */
package at.unbounded.reflection;

import java.lang.reflect.Constructor;

public interface ConstructorAccessor {
    Constructor<?> getConstructor();
    Object invoke(Object... arguments);
}
