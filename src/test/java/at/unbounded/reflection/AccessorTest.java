/*
 * Checks that the default constructor and method accessors pass their arguments to the reflected
 * member and return its result. When the member throws, the accessor raises a RuntimeException
 * whose cause is the InvocationTargetException from reflection.
 */
package at.unbounded.reflection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;
import org.junit.jupiter.api.Test;

class AccessorTest {

    @Test
    void constructorAccessorInvokesAndWrapsUnchecked() throws Exception {
        ConstructorAccessor accessor = new DefaultConstructorAccessor(StringBuilder.class.getConstructor(String.class));
        // The arguments after the accessor go straight to StringBuilder(String).
        assertEquals("ab", accessor.invoke("ab").toString());

        ConstructorAccessor failing = new DefaultConstructorAccessor(Integer.class.getConstructor(String.class));
        // Integer(String) throws NumberFormatException for "x"; that arrives two causes deep.
        RuntimeException ex = assertThrows(RuntimeException.class, () -> failing.invoke("x"));
        assertInstanceOf(InvocationTargetException.class, ex.getCause());
        assertInstanceOf(NumberFormatException.class, ex.getCause().getCause());
    }

    @Test
    void methodAccessorInvokesAndWrapsUnchecked() throws Exception {
        MethodAccessor accessor = new DefaultMethodAccessor(String.class.getMethod("concat", String.class));
        // The first argument is the receiver and the rest are the method arguments.
        assertEquals("ab", accessor.invoke("a", "b"));

        MethodAccessor failing = new DefaultMethodAccessor(Integer.class.getMethod("parseInt", String.class));
        // parseInt is static, so the receiver is null.
        RuntimeException ex = assertThrows(RuntimeException.class, () -> failing.invoke(null, "x"));
        assertInstanceOf(InvocationTargetException.class, ex.getCause());
    }
}
