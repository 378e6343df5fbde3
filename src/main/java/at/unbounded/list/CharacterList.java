/*
 * Base for lists of Character: the four Object-taking lookup and removal methods cast to Character
 * and delegate to abstract overloads.
 */
package at.unbounded.list;

import java.util.List;

public abstract class CharacterList implements List<Character> {
	
	public abstract boolean contains(Character element);
	
	public abstract boolean remove(Character element);
	
	public abstract int indexOf(Character element);
	
	public abstract int lastIndexOf(Character element);
	
	@Override
	public boolean contains(final Object element) {
		// Because of the cast, the Character overload is chosen rather than this method; a
		// non-Character argument throws ClassCastException.
		return this.contains((Character) element);
	}
	
	@Override
	public boolean remove(final Object element) {
		return this.remove((Character) element);
	}
	
	@Override
	public int indexOf(final Object element) {
		return this.indexOf((Character) element);
	}
	
	@Override
	public int lastIndexOf(final Object element) {
		return this.lastIndexOf((Character) element);
	}
	
}
