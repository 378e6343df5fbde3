/*
 * Casts the Object arguments of Map's lookups to Short and forwards them to abstract typed
 * overloads, which Java picks as more specific. A non-Short key throws ClassCastException, and
 * containsValue0 avoids clashing with containsValue(Object) after erasure.
 */
package at.unbounded.map;

import java.util.Map;

public abstract class ShortMap<T> implements Map<Short, T> {

	@Override
	public boolean containsKey(Object key) {
		return containsKey((Short) key);
	}

	@Override
	public boolean containsValue(Object value) {
		return containsValue0((T) value);
	}

	@Override
	public T get(Object key) {
		return get((Short) key);
	}

	@Override
	public T remove(Object key) {
		return remove((Short) key);
	}

	public abstract boolean containsKey(Short key);

	public abstract boolean containsValue0(T value);

	public abstract T get(Short key);

	public abstract T remove(Short key);
}
