/*
 * Base for lists of Short: contains, remove, indexOf and lastIndexOf taking Object cast to Short
 * and delegate to abstract overloads.
 */
package at.unbounded.list;

import java.util.List;

public abstract class ShortList implements List<Short> {
	
	public abstract boolean contains(Short element);
	
	public abstract boolean remove(Short element);
	
	public abstract int indexOf(Short element);
	
	public abstract int lastIndexOf(Short element);
	
	@Override
	public boolean contains(final Object element) {
		// The cast chooses the Short overload at compile time, so this never calls itself; other
		// types throw ClassCastException.
		return this.contains((Short) element);
	}
	
	@Override
	public boolean remove(final Object element) {
		return this.remove((Short) element);
	}
	
	@Override
	public int indexOf(final Object element) {
		return this.indexOf((Short) element);
	}
	
	@Override
	public int lastIndexOf(final Object element) {
		return this.lastIndexOf((Short) element);
	}
	
}
