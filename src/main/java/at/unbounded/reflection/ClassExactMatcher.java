/*
 * Matches a class against one fixed class, either by equality or by a subtype relation in either
 * direction, depending on the option.
 */
package at.unbounded.reflection;

public class ClassExactMatcher extends ClassMatcher {
    private final Class<?> clazz;
    private final Option option;

    public ClassExactMatcher(Class<?> clazz, Option option) {
        this.clazz = clazz;
        this.option = option;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Option getOption() {
        return option;
    }

    public boolean match(Class<?> other) {
        if (clazz == null) {
            // A null class matches anything except under MATCH_EXACT.
            return option != Option.MATCH_EXACT;
        }
        if (option.equals(Option.MATCH_SUPER)) {
            // MATCH_SUPER accepts clazz or any supertype of it; MATCH_DERIVED accepts clazz or any
            // subtype.
            return other.isAssignableFrom(clazz);
        } else if (option.equals(Option.MATCH_DERIVED)) {
            return clazz.isAssignableFrom(other);
        }
        return clazz.equals(other);
    }

    @Override
    protected int weight() {
        // Deeper classes get lower weights, such as Object -1 and String -2, so the more specific
        // matcher sorts first.
        return -getSuperclasses(clazz);
    }

    public static enum Option {
        MATCH_EXACT, MATCH_SUPER, MATCH_DERIVED
    }
}
