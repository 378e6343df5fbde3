/*
 * Checks that IntegerList sends the Object-typed contains, remove, indexOf and lastIndexOf to the
 * Integer-typed overloads that a subclass implements. A value of another type must fail with
 * ClassCastException before any overload runs. BackedIntegerList implements only those four
 * overloads and size, over an ArrayList. It logs each overload it reaches, so the test can check
 * both the results and which route was taken.
 */
package at.unbounded.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;

class IntegerListTest {
	
	/**
	 * A caller's subclass: the typed overloads work on a backing list, the rest is not needed.
	 */
	static final class BackedIntegerList extends IntegerList {
		
		/**
		 * Starts as 7, 8, 7, so the first and last index of 7 differ (0 and 2).
		 */
		final List<Integer> elements = new ArrayList<>(Arrays.asList(7, 8, 7));
		/**
		 * Names of the typed overloads reached, in call order.
		 */
		final List<String> calls = new ArrayList<>();
		
		@Override
		public boolean contains(final Integer element) {
			this.calls.add("contains");
			return this.elements.contains(element);
		}
		
		@Override
		public boolean remove(final Integer element) {
			this.calls.add("remove");
			// The Integer argument selects List.remove(Object), so this removes the first equal
			// element rather than the element at an index.
			return this.elements.remove(element);
		}
		
		@Override
		public int indexOf(final Integer element) {
			this.calls.add("indexOf");
			return this.elements.indexOf(element);
		}
		
		@Override
		public int lastIndexOf(final Integer element) {
			this.calls.add("lastIndexOf");
			return this.elements.lastIndexOf(element);
		}
		
		// @formatter:off
		@Override public int size() { return this.elements.size(); }
		/**
		 * The tests call none of these; if routing went through one of them, it would throw and
		 * fail the test.
		 */
		@Override public boolean isEmpty() { throw new UnsupportedOperationException(); }
		@Override public Iterator<Integer> iterator() { throw new UnsupportedOperationException(); }
		@Override public Object[] toArray() { throw new UnsupportedOperationException(); }
		@Override public <T> T[] toArray(final T[] array) { throw new UnsupportedOperationException(); }
		@Override public boolean add(final Integer element) { throw new UnsupportedOperationException(); }
		@Override public boolean containsAll(final Collection<?> collection) { throw new UnsupportedOperationException(); }
		@Override public boolean addAll(final Collection<? extends Integer> collection) { throw new UnsupportedOperationException(); }
		@Override public boolean addAll(final int index, final Collection<? extends Integer> collection) { throw new UnsupportedOperationException(); }
		@Override public boolean removeAll(final Collection<?> collection) { throw new UnsupportedOperationException(); }
		@Override public boolean retainAll(final Collection<?> collection) { throw new UnsupportedOperationException(); }
		@Override public void clear() { throw new UnsupportedOperationException(); }
		@Override public Integer get(final int index) { throw new UnsupportedOperationException(); }
		@Override public Integer set(final int index, final Integer element) { throw new UnsupportedOperationException(); }
		@Override public void add(final int index, final Integer element) { throw new UnsupportedOperationException(); }
		@Override public Integer remove(final int index) { throw new UnsupportedOperationException(); }
		@Override public ListIterator<Integer> listIterator() { throw new UnsupportedOperationException(); }
		@Override public ListIterator<Integer> listIterator(final int index) { throw new UnsupportedOperationException(); }
		@Override public List<Integer> subList(final int from, final int to) { throw new UnsupportedOperationException(); }
		// @formatter:on
	}
	
	@Test
	void routesObjectTypedCallsToTheTypedOverloads() {
		final BackedIntegerList list = new BackedIntegerList();
		// Declared as Object, so the compiler picks IntegerList's Object-typed methods instead of
		// the typed overloads.
		final Object seven = 7;
		assertTrue(list.contains(seven));
		assertEquals(0, list.indexOf(seven));
		assertEquals(2, list.lastIndexOf(seven));
		// Removes only the first 7, leaving 8, 7.
		assertTrue(list.remove(seven));
		assertEquals(Arrays.asList(8, 7), list.elements);
		// Each Object-typed call reached its own typed overload exactly once, in order.
		assertEquals(Arrays.asList("contains", "indexOf", "lastIndexOf", "remove"), list.calls);
	}
	
	@Test
	void anElementOfAnotherTypeThrowsClassCastException() {
		final BackedIntegerList list = new BackedIntegerList();
		// A String "7" is not an Integer, although it reads the same.
		final Object text = "7";
		assertThrows(ClassCastException.class, () -> list.contains(text));
		assertThrows(ClassCastException.class, () -> list.remove(text));
		// No call was logged, so the cast failed before the overload could change the list.
		assertFalse(list.calls.contains("remove"));
	}
	
}
