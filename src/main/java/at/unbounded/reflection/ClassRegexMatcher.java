/*
 * Matches classes whose canonical name fits a regular expression, with a caller-chosen priority
 * that sets the ordering.
 */
package at.unbounded.reflection;

import java.util.regex.Pattern;

public class ClassRegexMatcher extends ClassMatcher {
    private final Pattern regex;
    private final int priority;

    public ClassRegexMatcher(Pattern regex, int priority) {
        this.regex = regex;
        this.priority = priority;
    }

    public Pattern getRegex() {
        return regex;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Uses the canonical name; anonymous and local classes have none and do not match.
     */
    public boolean match(Class<?> clazz) {
        if (clazz != null && clazz.getCanonicalName() != null) {
            // matches() requires the whole name to fit the pattern, not just part of it.
            return regex.matcher(clazz.getCanonicalName()).matches();
        }
        return false;
    }

    @Override
    protected int weight() {
        // Negated so that a higher priority gives a lower weight and sorts first.
        return -priority;
    }
}
