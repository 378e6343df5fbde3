package at.unbounded.event;

public abstract class Event {
	
	/**
	 * Drops the first three characters of the simple class name and the trailing five, so
	 * "pkg.FooJoinEvent" and "pkg.Outer$FooJoinEvent" give "Join"; simple names shorter than eight
	 * characters throw StringIndexOutOfBoundsException.
	 */
	private final String name =
			this.getClass().getSimpleName().substring(3, this.getClass().getSimpleName().length() - 5);
	
	public String getName() {
		return this.name;
	}
	
}
