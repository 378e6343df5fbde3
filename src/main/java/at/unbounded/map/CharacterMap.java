/*
 * Casts the Object arguments of Map's lookups to Character and forwards them to abstract typed
 * overloads, which Java picks as more specific. A non-Character key throws ClassCastException, and
 * containsValue0 avoids clashing with containsValue(Object) after erasure.
 */
package at.unbounded.map;

import java.util.Map;

public abstract class CharacterMap<T> implements Map<Character, T> {

	@Override
	public boolean containsKey(Object key) {
		return containsKey((Character) key);
	}

	@Override
	public boolean containsValue(Object value) {
		return containsValue0((T) value);
	}

	@Override
	public T get(Object key) {
		return get((Character) key);
	}

	@Override
	public T remove(Object key) {
		return remove((Character) key);
	}

	public abstract boolean containsKey(Character key);

	public abstract boolean containsValue0(T value);

	public abstract T get(Character key);

	public abstract T remove(Character key);
}
