/*
 * Base for lists of Double: Object-taking contains, remove, indexOf and lastIndexOf cast to Double
 * and forward to abstract overloads.
 */
package at.unbounded.list;

import java.util.List;

public abstract class DoubleList implements List<Double> {
	
	public abstract boolean contains(Double element);
	
	public abstract boolean remove(Double element);
	
	public abstract int indexOf(Double element);
	
	public abstract int lastIndexOf(Double element);
	
	@Override
	public boolean contains(final Object element) {
		// The cast makes this call the Double overload, not itself; passing another type throws
		// ClassCastException.
		return this.contains((Double) element);
	}
	
	@Override
	public boolean remove(final Object element) {
		return this.remove((Double) element);
	}
	
	@Override
	public int indexOf(final Object element) {
		return this.indexOf((Double) element);
	}
	
	@Override
	public int lastIndexOf(final Object element) {
		return this.lastIndexOf((Double) element);
	}
	
}
