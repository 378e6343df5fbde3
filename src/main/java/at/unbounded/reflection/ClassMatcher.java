/*
 * Base for class predicates that can be negated and joined with and/or. Matchers are ordered by
 * weight, ascending, so lower weights sort first.
 */
package at.unbounded.reflection;

public abstract class ClassMatcher implements Comparable<ClassMatcher> {
    public abstract boolean match(Class<?> clazz);

    protected abstract int weight();

    public int compareTo(ClassMatcher o) {
        // This is false only when o is null, which then sorts this matcher first.
        if (o instanceof ClassMatcher) {
            return Integer.compare(weight(), o.weight());
        }
        return -1;
    }

    public ClassMatcher not() {
        return new ClassMatcher() {
            @Override
            public boolean match(Class<?> clazz) {
                return !ClassMatcher.this.match(clazz);
            }

            @Override
            protected int weight() {
                // A negated matcher has a fixed weight of -2, whatever it wraps.
                return -2;
            }
        };
    }

    public ClassMatcher and(final ClassMatcher other) {
        return new ClassMatcher() {
            @Override
            public boolean match(Class<?> clazz) {
                return ClassMatcher.this.match(clazz) && other.match(clazz);
            }

            @Override
            protected int weight() {
                // Takes the larger weight of the two parts, so the pair sorts no earlier than its
                // later-sorting part.
                return Math.max(ClassMatcher.this.weight(), other.weight());
            }
        };
    }

    public ClassMatcher or(final ClassMatcher other) {
        return new ClassMatcher() {
            @Override
            public boolean match(Class<?> clazz) {
                return ClassMatcher.this.match(clazz) || other.match(clazz);
            }

            @Override
            protected int weight() {
                return Math.max(ClassMatcher.this.weight(), other.weight());
            }
        };
    }

    public static int getSuperclasses(Class<?> clazz) {
        // Counts the class itself plus each superclass: Object gives 1, String 2 and null 0, while
        // interfaces and primitives give 1 because they have no superclass.
        int count = 0;
        while (clazz != null) {
            count++;
            clazz = clazz.getSuperclass();
        }
        return count;
    }
}
