/*
 * Base for lists of Boolean: the Object-taking List lookups and removal cast to Boolean and
 * forward to abstract overloads that subclasses implement.
 */
package at.unbounded.list;

import java.util.List;

public abstract class BooleanList implements List<Boolean> {
	
	public abstract boolean contains(Boolean element);
	
	public abstract boolean remove(Boolean element);
	
	public abstract int indexOf(Boolean element);
	
	public abstract int lastIndexOf(Boolean element);
	
	@Override
	public boolean contains(final Object element) {
		// The cast selects the Boolean overload, so this does not recurse; a non-Boolean argument
		// throws ClassCastException.
		return this.contains((Boolean) element);
	}
	
	@Override
	public boolean remove(final Object element) {
		return this.remove((Boolean) element);
	}
	
	@Override
	public int indexOf(final Object element) {
		return this.indexOf((Boolean) element);
	}
	
	@Override
	public int lastIndexOf(final Object element) {
		return this.lastIndexOf((Boolean) element);
	}
	
}
