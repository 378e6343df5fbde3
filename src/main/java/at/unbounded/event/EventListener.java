package at.unbounded.event;

/**
 * A simple marker interface for event listeners. The event listeners will be scanned and every declared method having the
 * {@link EventHandler} annotation and exactly one parameter will be registered.<br/>
 * <br/>
 * Remember: Annotated methods with any other number of parameters are ignored!
 *
 */
public interface EventListener {
	
}
