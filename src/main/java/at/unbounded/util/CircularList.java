package at.unbounded.util;

/**
 *
 * A circular list is a data structure where the next item of the last item in the list points to the first one.
 *
 *
 */
public class CircularList {
}
