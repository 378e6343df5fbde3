package at.unbounded.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One handler method bound to the listener it is called on.
 */
final class EventHandlerMethod {
	
	private final EventListener listener;
	private final Method method;
	
	EventHandlerMethod(final EventListener listener, final Method method) {
		this.listener = listener;
		this.method = method;
	}
	
	/**
	 * Calls the method on its listener with the event; the reflective failures are left to the
	 * caller.
	 */
	void invoke(final Event event) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// The event is the only argument, so the method must take one parameter that accepts it; a
		// handler's own exception arrives wrapped in InvocationTargetException.
		this.method.invoke(this.listener, event);
	}
	
}
