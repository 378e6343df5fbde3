/*
 * Checks that LongMap sends the Object-typed Map methods to the Long-typed overloads and to
 * containsValue0 that a subclass implements. A key of another type throws ClassCastException.
 * BackedLongMap keeps one entry in a HashMap and implements only those methods and size; every
 * other method throws.
 */
package at.unbounded.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class LongMapTest {
	
	/**
	 * A caller's subclass: the typed overloads work on a backing map, the rest is not needed.
	 */
	static final class BackedLongMap extends LongMap<String> {
		
		final Map<Long, String> entries = new HashMap<>();
		
		BackedLongMap() {
			// The key is above the int range, so it can exist only as a Long.
			this.entries.put(5_000_000_000L, "five billion");
		}
		
		@Override
		public boolean containsKey(final Long key) {
			return this.entries.containsKey(key);
		}
		
		/**
		 * According to the assertion on containsValue, Map.containsValue(Object) reaches this
		 * method.
		 */
		@Override
		public boolean containsValue0(final String value) {
			return this.entries.containsValue(value);
		}
		
		@Override
		public String get(final Long key) {
			return this.entries.get(key);
		}
		
		@Override
		public String remove(final Long key) {
			return this.entries.remove(key);
		}
		
		// @formatter:off
		@Override public int size() { return this.entries.size(); }
		/**
		 * The tests never call these, so a route through any of them would throw and fail the
		 * test.
		 */
		@Override public boolean isEmpty() { throw new UnsupportedOperationException(); }
		@Override public String put(final Long key, final String value) { throw new UnsupportedOperationException(); }
		@Override public void putAll(final Map<? extends Long, ? extends String> map) { throw new UnsupportedOperationException(); }
		@Override public void clear() { throw new UnsupportedOperationException(); }
		@Override public Set<Long> keySet() { throw new UnsupportedOperationException(); }
		@Override public Collection<String> values() { throw new UnsupportedOperationException(); }
		@Override public Set<Map.Entry<Long, String>> entrySet() { throw new UnsupportedOperationException(); }
		// @formatter:on
	}
	
	@Test
	void routesObjectTypedCallsToTheTypedOverloads() {
		// Typed as Map, so each call goes through the Object-typed signatures.
		final Map<Long, String> map = new BackedLongMap();
		final Object key = 5_000_000_000L;
		final Object value = "five billion";
		assertTrue(map.containsKey(key));
		assertTrue(map.containsValue(value));
		assertEquals("five billion", map.get(key));
		// A null key gives null and not ClassCastException.
		assertNull(map.get((Object) null));
		assertEquals("five billion", map.remove(key));
		assertFalse(map.containsKey(key));
	}
	
	@Test
	void aKeyOfAnotherTypeThrowsClassCastException() {
		final Map<Long, String> map = new BackedLongMap();
		// An Integer 5 does not equal any Long key; here it must raise ClassCastException instead
		// of a silent miss.
		final Object key = 5;
		assertThrows(ClassCastException.class, () -> map.containsKey(key));
		assertThrows(ClassCastException.class, () -> map.get(key));
		assertThrows(ClassCastException.class, () -> map.remove(key));
		// The size is still 1, so the failed remove left the entry in place.
		assertEquals(1, map.size());
	}
	
}
