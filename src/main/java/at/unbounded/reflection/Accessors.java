/*
 * Static-only holder; the private constructor blocks creating instances.
 */
package at.unbounded.reflection;

public final class Accessors {
    private Accessors() {
    }
}
