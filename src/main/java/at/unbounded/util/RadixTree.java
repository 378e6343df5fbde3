/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package at.unbounded.util;

public class RadixTree {
}
