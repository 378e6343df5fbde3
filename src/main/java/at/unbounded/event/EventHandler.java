/*
 * Marks a one-parameter listener method for EventBus; runtime retention lets reflection find it.
 */
package at.unbounded.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
	
	EventPriority priority() default EventPriority.NORMAL;
	
}
