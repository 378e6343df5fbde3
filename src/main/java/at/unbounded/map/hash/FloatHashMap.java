/*
 * Declares a public class with no fields or methods of its own.
 */
package at.unbounded.map.hash;

public class FloatHashMap {
}
