/*
 * Base for lists of Byte: contains, remove, indexOf and lastIndexOf taking Object cast to Byte and
 * call abstract Byte overloads.
 */
package at.unbounded.list;

import java.util.List;

public abstract class ByteList implements List<Byte> {
	
	public abstract boolean contains(Byte element);
	
	public abstract boolean remove(Byte element);
	
	public abstract int indexOf(Byte element);
	
	public abstract int lastIndexOf(Byte element);
	
	@Override
	public boolean contains(final Object element) {
		// The cast picks the Byte overload at compile time, so there is no recursion; other types
		// throw ClassCastException.
		return this.contains((Byte) element);
	}
	
	@Override
	public boolean remove(final Object element) {
		return this.remove((Byte) element);
	}
	
	@Override
	public int indexOf(final Object element) {
		return this.indexOf((Byte) element);
	}
	
	@Override
	public int lastIndexOf(final Object element) {
		return this.lastIndexOf((Byte) element);
	}
	
}
