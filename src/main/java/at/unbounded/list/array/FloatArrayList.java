/*
 * Declares a public class with no fields or methods of its own.
 */
package at.unbounded.list.array;

public class FloatArrayList {

}
