/*
 * Orders handlers: EventBus runs higher bytes first, from CRITICAL (2) down to TRIVIAL (-2).
 */
package at.unbounded.event;

public enum EventPriority {
	
	CRITICAL((byte) 2),
	HIGH((byte) 1),
	NORMAL((byte) 0),
	LOW((byte) -1),
	TRIVIAL((byte) -2);
	
	private final byte priority;
	
	EventPriority(final byte priority) {
		this.priority = priority;
	}
	
	public byte getPriority() {
		return this.priority;
	}
	
}
