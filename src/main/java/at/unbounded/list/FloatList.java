/*
 * Base for lists of Float: the Object-taking lookup and removal methods cast to Float and forward
 * to abstract Float overloads.
 */
package at.unbounded.list;

import java.util.List;

public abstract class FloatList implements List<Float> {
	
	public abstract boolean contains(Float element);
	
	public abstract boolean remove(Float element);
	
	public abstract int indexOf(Float element);
	
	public abstract int lastIndexOf(Float element);
	
	@Override
	public boolean contains(final Object element) {
		// The Float cast selects the abstract overload, so this is not recursive; other types
		// throw ClassCastException.
		return this.contains((Float) element);
	}
	
	@Override
	public boolean remove(final Object element) {
		return this.remove((Float) element);
	}
	
	@Override
	public int indexOf(final Object element) {
		return this.indexOf((Float) element);
	}
	
	@Override
	public int lastIndexOf(final Object element) {
		return this.lastIndexOf((Float) element);
	}
	
}
