/*
 * Base for lists of Long: Object-taking lookup and removal methods cast to Long and forward to
 * abstract overloads.
 */
package at.unbounded.list;

import java.util.List;

public abstract class LongList implements List<Long> {
	
	public abstract boolean contains(Long element);
	
	public abstract boolean remove(Long element);
	
	public abstract int indexOf(Long element);
	
	public abstract int lastIndexOf(Long element);
	
	@Override
	public boolean contains(final Object element) {
		// The cast directs the call to the Long overload, avoiding recursion; another type throws
		// ClassCastException.
		return this.contains((Long) element);
	}
	
	@Override
	public boolean remove(final Object element) {
		return this.remove((Long) element);
	}
	
	@Override
	public int indexOf(final Object element) {
		return this.indexOf((Long) element);
	}
	
	@Override
	public int lastIndexOf(final Object element) {
		return this.lastIndexOf((Long) element);
	}
	
}
