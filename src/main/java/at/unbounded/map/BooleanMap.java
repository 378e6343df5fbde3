/*
 * Casts the Object arguments of Map's lookups to Boolean and forwards them to abstract typed
 * overloads, which Java picks as more specific. A non-Boolean key throws ClassCastException, and
 * containsValue0 avoids clashing with containsValue(Object) after erasure.
 */
package at.unbounded.map;

import java.util.Map;

public abstract class BooleanMap<T> implements Map<Boolean, T> {

	@Override
	public boolean containsKey(Object key) {
		return containsKey((Boolean) key);
	}

	@Override
	public boolean containsValue(Object value) {
		return containsValue0((T) value);
	}

	@Override
	public T get(Object key) {
		return get((Boolean) key);
	}

	@Override
	public T remove(Object key) {
		return remove((Boolean) key);
	}

	public abstract boolean containsKey(Boolean key);

	public abstract boolean containsValue0(T value);

	public abstract T get(Boolean key);

	public abstract T remove(Boolean key);
}
