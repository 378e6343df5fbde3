/*
 * Registers listeners whose methods carry @EventHandler and checks how the bus dispatches events.
 * A handler runs only for the exact runtime class of the event, not for a subclass of its
 * parameter type. Handlers run from CRITICAL down to LOW. A listener registered twice gets each
 * event once, and unregister stops all of its handlers. A handler that throws does not keep the
 * later handlers from running.
 */
package at.unbounded.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventBusTest {
	
	public static class Listener implements EventListener {
		
		/**
		 * Records which handler ran, in call order, for the assertions to compare.
		 */
		final List<String> calls = new ArrayList<>();
		
		@EventHandler(priority = EventPriority.LOW)
		public void low(final FooJoinEvent event) {
			this.calls.add("low");
		}
		
		@EventHandler(priority = EventPriority.CRITICAL)
		public void critical(final FooJoinEvent event) {
			this.calls.add("critical");
		}
		
		/**
		 * Gives no priority, and the assertions place this handler between CRITICAL and LOW.
		 */
		@EventHandler
		public void normal(final FooJoinEvent event) {
			this.calls.add("normal");
		}
		
		@EventHandler
		public void quit(final FooQuitEvent event) {
			this.calls.add("quit");
		}
		
		/**
		 * FooLateJoinEvent extends FooJoinEvent, so this handler separates exact-class dispatch
		 * from dispatch along the class hierarchy.
		 */
		@EventHandler
		public void lateJoin(final FooLateJoinEvent event) {
			this.calls.add("lateJoin");
		}
		
	}
	
	public static class ThrowingListener implements EventListener {
		
		/**
		 * At HIGH this runs after critical and before normal, so its exception lands in the middle
		 * of the sequence.
		 */
		@EventHandler(priority = EventPriority.HIGH)
		public void fail(final FooJoinEvent event) {
			throw new IllegalStateException("handler fails");
		}
		
	}
	
	@Test
	void callsTheHandlersOfTheExactEventClassByPriority() {
		final EventBus bus = new EventBus();
		final Listener listener = new Listener();
		bus.register(listener);
		bus.call(new FooJoinEvent());
		assertEquals(Arrays.asList("critical", "normal", "low"), listener.calls);
		listener.calls.clear();
		// Only lateJoin runs, although the event is also a FooJoinEvent.
		bus.call(new FooLateJoinEvent());
		assertEquals(Collections.singletonList("lateJoin"), listener.calls);
	}
	
	@Test
	void deliversOnceForATwiceRegisteredListenerAndNotAfterUnregister() {
		final EventBus bus = new EventBus();
		final Listener listener = new Listener();
		bus.register(listener);
		// A second registration of the same listener must not duplicate its handlers.
		bus.register(listener);
		bus.call(new FooQuitEvent());
		assertEquals(Collections.singletonList("quit"), listener.calls);
		bus.unregister(listener);
		bus.call(new FooQuitEvent());
		// After unregister, neither the quit nor the join handlers may add any entry.
		bus.call(new FooJoinEvent());
		assertEquals(Collections.singletonList("quit"), listener.calls);
	}
	
	@Test
	void aThrowingHandlerDoesNotStopTheHandlersAfterIt() {
		final EventBus bus = new EventBus();
		final Listener listener = new Listener();
		bus.register(new ThrowingListener());
		bus.register(listener);
		bus.call(new FooJoinEvent());
		assertEquals(Arrays.asList("critical", "normal", "low"), listener.calls);
	}
	
	@Test
	void nameIsCutFromTheClassName() {
		// The expected name for FooJoinEvent is "Join".
		assertEquals("Join", new FooJoinEvent().getName());
	}
	
}

/**
 * These event types are top-level and package-private, so both listener classes can use them.
 */
class FooJoinEvent extends Event {
}

class FooLateJoinEvent extends FooJoinEvent {
}

class FooQuitEvent extends Event {
}
