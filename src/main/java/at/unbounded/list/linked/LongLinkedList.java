/*
 * Declares a public class with no fields or methods of its own.
 */
package at.unbounded.list.linked;

public class LongLinkedList {

}
