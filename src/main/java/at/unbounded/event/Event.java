package at.unbounded.event;

public abstract class Event {
	
	/**
	 * Drops the first three characters of the simple class name and the trailing five, so
	 * "pkg.FooJoinEvent" gives "Join"; simple names shorter than eight characters throw
	 * StringIndexOutOfBoundsException.
	 */
	private final String name =
			this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.') + 4, this.getClass().getName().length() - 5);
	
	public String getName() {
		return this.name;
	}
	
}
