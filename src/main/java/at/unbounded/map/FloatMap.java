/*
 * Casts the Object arguments of Map's lookups to Float and forwards them to abstract typed
 * overloads, which Java picks as more specific. A non-Float key throws ClassCastException, and
 * containsValue0 avoids clashing with containsValue(Object) after erasure.
 */
package at.unbounded.map;

import java.util.Map;

public abstract class FloatMap<T> implements Map<Float, T> {

	@Override
	public boolean containsKey(Object key) {
		return containsKey((Float) key);
	}

	@Override
	public boolean containsValue(Object value) {
		return containsValue0((T) value);
	}

	@Override
	public T get(Object key) {
		return get((Float) key);
	}

	@Override
	public T remove(Object key) {
		return remove((Float) key);
	}

	public abstract boolean containsKey(Float key);

	public abstract boolean containsValue0(T value);

	public abstract T get(Float key);

	public abstract T remove(Float key);
}
