/*
 * Casts the Object arguments of Map's lookups to Long and forwards them to abstract typed
 * overloads, which Java picks as more specific. A non-Long key throws ClassCastException, and
 * containsValue0 avoids clashing with containsValue(Object) after erasure.
 */
package at.unbounded.map;

import java.util.Map;

public abstract class LongMap<T> implements Map<Long, T> {

	@Override
	public boolean containsKey(Object key) {
		return containsKey((Long) key);
	}

	@Override
	public boolean containsValue(Object value) {
		return containsValue0((T) value);
	}

	@Override
	public T get(Object key) {
		return get((Long) key);
	}

	@Override
	public T remove(Object key) {
		return remove((Long) key);
	}

	public abstract boolean containsKey(Long key);

	public abstract boolean containsValue0(T value);

	public abstract T get(Long key);

	public abstract T remove(Long key);
}
