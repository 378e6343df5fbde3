/*
 * Dispatches events to annotated listener methods in priority order. register and unregister scan
 * a listener with research, then change the nested unbaked map (event class, priority, listener,
 * methods) under the lock. After that, bake rebuilds the flat, priority-ordered handler array for
 * that event class. call reads only the baked map, so it takes no lock and sees either the old
 * array or the new, fully built one.
 */
package at.unbounded.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class EventBus {
	
	/**
	 * Changed only while the lock is held, and call never reads it, so a plain HashMap is enough.
	 */
	private volatile Map<Class<?>, Map<Byte, Map<EventListener, Method[]>>> unbakedListener = new HashMap<>();
	/**
	 * Holds one array per event class, replaced whole by bake, so call can read it without the
	 * lock.
	 */
	private volatile Map<Class<?>, EventHandlerMethod[]> bakedListener = new ConcurrentHashMap<>();
	private final Lock lock = new ReentrantLock();
	
	public void call(final Event event) {
		// Looks up the exact runtime class, so a handler whose parameter is a superclass of the
		// event is not found.
		final EventHandlerMethod[] handlers = this.bakedListener.get(event.getClass());
		if (handlers != null) {
			for (final EventHandlerMethod method : handlers) {
				try {
					method.invoke(event);
				} catch (final IllegalAccessException ex) {
					throw new Error("Can't call method, change to public");
				} catch (final IllegalArgumentException ex) {
					throw new Error("Method has to much arguments");
				} catch (final InvocationTargetException ex) {
					// An InvocationTargetException is dropped, and the loop goes on with the next
					// handler.
					continue;
				}
			}
		}
	}
	
	/**
	 * When no listener is left for the class, its baked array is removed so that call finds
	 * nothing.
	 */
	private void bake(final Class<?> event) {
		final Map<Byte, Map<EventListener, Method[]>> priorityListenerHandlers = this.unbakedListener.get(event);
		if (priorityListenerHandlers != null) {
			final List<EventHandlerMethod> handlers = new ArrayList<>(priorityListenerHandlers.size() * 2);
			// collect the handlers from the highest to the lowest priority
			byte value = 5;
			// Walks priority bytes 5 down to -4, which covers every EventPriority value (2 to -2).
			// Order within one priority follows HashMap and HashSet iteration. For example, a HIGH
			// handler a and a NORMAL handler b bake to [a, b].
			do {
				final Map<EventListener, Method[]> listenerHandlers = priorityListenerHandlers.get(value);
				if (listenerHandlers != null) {
					for (final Map.Entry<EventListener, Method[]> listenerHandlersEntry : listenerHandlers.entrySet()) {
						for (final Method method : listenerHandlersEntry.getValue()) {
							handlers.add(new EventHandlerMethod(listenerHandlersEntry.getKey(), method));
						}
					}
				}
				value--;
			} while (value > -5);
			this.bakedListener.put(event, handlers.toArray(new EventHandlerMethod[handlers.size()]));
		} else {
			this.bakedListener.remove(event);
		}
	}
	
	/**
	 * Registering the same listener again replaces its method arrays instead of adding duplicates,
	 * because each priority map is keyed by listener.
	 */
	public void register(final EventListener listener) {
		final Map<Class<?>, Map<Byte, Set<Method>>> handlers = EventBus.research(listener);
		try {
			this.lock.lock();
			for (final Map.Entry<Class<?>, Map<Byte, Set<Method>>> handlersEntry : handlers.entrySet()) {
				Map<Byte, Map<EventListener, Method[]>> priorities = this.unbakedListener.get(handlersEntry.getKey());
				if (priorities == null) {
					priorities = new HashMap<>();
					this.unbakedListener.put(handlersEntry.getKey(), priorities);
				}
				for (final Map.Entry<Byte, Set<Method>> prioritiesEntry : handlersEntry.getValue().entrySet()) {
					Map<EventListener, Method[]> priority = priorities.get(prioritiesEntry.getKey());
					if (priority == null) {
						priority = new HashMap<>();
						priorities.put(prioritiesEntry.getKey(), priority);
					}
					priority.put(listener, prioritiesEntry.getValue().toArray(new Method[prioritiesEntry.getValue().size()]));
				}
				this.bake(handlersEntry.getKey());
			}
		} finally {
			this.lock.unlock();
		}
	}
	
	/**
	 * Removes only the priorities the listener's class declares, and prunes emptied maps so bake
	 * can drop the baked array.
	 */
	public void unregister(final EventListener listener) {
		final Map<Class<?>, Map<Byte, Set<Method>>> handlers = EventBus.research(listener);
		try {
			this.lock.lock();
			for (final Map.Entry<Class<?>, Map<Byte, Set<Method>>> handlersEntry : handlers.entrySet()) {
				final Map<Byte, Map<EventListener, Method[]>> priorities = this.unbakedListener.get(handlersEntry.getKey());
				if (priorities != null) {
					for (final Byte prioritiesEntry : handlersEntry.getValue().keySet()) {
						final Map<EventListener, Method[]> priority = priorities.get(prioritiesEntry);
						if (priority != null) {
							priority.remove(listener);
							if (priority.isEmpty()) {
								priorities.remove(prioritiesEntry);
							}
						}
					}
					if (priorities.isEmpty()) {
						this.unbakedListener.remove(handlersEntry.getKey());
					}
				}
				this.bake(handlersEntry.getKey());
			}
		} finally {
			this.lock.unlock();
		}
	}
	
	/**
	 * Only getDeclaredMethods is scanned, so inherited handlers are missed, and annotated methods
	 * without exactly one parameter are skipped.
	 */
	private static Map<Class<?>, Map<Byte, Set<Method>>> research(final EventListener listener) {
		final Map<Class<?>, Map<Byte, Set<Method>>> handlers = new HashMap<>();
		for (final Method method : listener.getClass().getDeclaredMethods()) {
			final EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null) {
				final Class<?>[] parameters = method.getParameterTypes();
				if (parameters.length == 1) {
					Map<Byte, Set<Method>> priorities = handlers.get(parameters[0]);
					if (priorities == null) {
						priorities = new HashMap<>();
						handlers.put(parameters[0], priorities);
					}
					
					Set<Method> priority = priorities.get(annotation.priority().getPriority());
					if (priority == null) {
						priority = new HashSet<>();
						priorities.put(annotation.priority().getPriority(), priority);
					}
					priority.add(method);
				}
			}
		}
		return handlers;
	}
	
}
