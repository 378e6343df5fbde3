/*
 * Base for lists of Integer: contains, remove, indexOf and lastIndexOf taking Object cast to
 * Integer and call abstract overloads.
 */
package at.unbounded.list;

import java.util.List;

public abstract class IntegerList implements List<Integer> {
	
	public abstract boolean contains(Integer element);
	
	public abstract boolean remove(Integer element);
	
	public abstract int indexOf(Integer element);
	
	public abstract int lastIndexOf(Integer element);
	
	@Override
	public boolean contains(final Object element) {
		// With the cast, overload resolution picks the Integer method instead of this one; a
		// non-Integer throws ClassCastException.
		return this.contains((Integer) element);
	}
	
	@Override
	public boolean remove(final Object element) {
		return this.remove((Integer) element);
	}
	
	@Override
	public int indexOf(final Object element) {
		return this.indexOf((Integer) element);
	}
	
	@Override
	public int lastIndexOf(final Object element) {
		return this.lastIndexOf((Integer) element);
	}
	
}
