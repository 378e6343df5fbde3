/*
 * Checks the class matchers. ClassExactMatcher compares against one class in three modes (exact,
 * supertype, subtype). ClassRegexMatcher tests the canonical name. not, and and or build composite
 * matchers, and the matchers sort by a weight order. The cases include a null target class and a
 * null class to test.
 */
package at.unbounded.reflection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.unbounded.reflection.ClassExactMatcher.Option;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class ClassMatcherTest {

    @Test
    void exactMatcherHonoursEachOption() {
        ClassMatcher exact = new ClassExactMatcher(Number.class, Option.MATCH_EXACT);
        assertTrue(exact.match(Number.class));
        assertFalse(exact.match(Integer.class));

        // Object is a supertype of Number and matches; Integer is a subtype and does not.
        ClassMatcher superType = new ClassExactMatcher(Number.class, Option.MATCH_SUPER);
        assertTrue(superType.match(Object.class));
        assertFalse(superType.match(Integer.class));

        // Integer is a subtype of Number and matches; Object does not.
        ClassMatcher derived = new ClassExactMatcher(Number.class, Option.MATCH_DERIVED);
        assertTrue(derived.match(Integer.class));
        assertFalse(derived.match(Object.class));
    }

    @Test
    void exactMatcherWithoutClassMatchesAllButExactly() {
        // With a null class, the exact mode matches nothing tested here, while both other modes
        // match String.
        assertFalse(new ClassExactMatcher(null, Option.MATCH_EXACT).match(String.class));
        assertTrue(new ClassExactMatcher(null, Option.MATCH_SUPER).match(String.class));
        assertTrue(new ClassExactMatcher(null, Option.MATCH_DERIVED).match(String.class));
    }

    @Test
    void regexMatcherMatchesTheCanonicalName() {
        ClassMatcher matcher = new ClassRegexMatcher(Pattern.compile("java\\.lang\\..*"), 0);
        assertTrue(matcher.match(String.class));
        assertFalse(matcher.match(List.class));
        // Matching null gives false instead of an exception.
        assertFalse(matcher.match(null));
        // an anonymous class has no canonical name
        assertFalse(matcher.match(new Object() { }.getClass()));
    }

    @Test
    void notAndOrCombineMatchers() {
        ClassMatcher numbers = new ClassExactMatcher(Number.class, Option.MATCH_DERIVED);
        ClassMatcher lang = new ClassRegexMatcher(Pattern.compile("java\\.lang\\..*"), 0);
        assertTrue(numbers.not().match(String.class));
        assertFalse(numbers.not().match(Integer.class));
        assertTrue(numbers.and(lang).match(Integer.class));
        // BigInteger is a Number but lives in java.math, so the lang pattern fails.
        assertFalse(numbers.and(lang).match(java.math.BigInteger.class));
        assertTrue(numbers.or(lang).match(String.class));
        // List is neither a Number nor in java.lang.
        assertFalse(numbers.or(lang).match(List.class));
    }

    @Test
    void sortingPutsTheLowestWeightFirst() {
        ClassMatcher object = new ClassExactMatcher(Object.class, Option.MATCH_EXACT);
        ClassMatcher integer = new ClassExactMatcher(Integer.class, Option.MATCH_EXACT);
        ClassMatcher regex = new ClassRegexMatcher(Pattern.compile(".*"), 10);
        ClassMatcher negation = integer.not();
        List<ClassMatcher> matchers = new ArrayList<>(Arrays.asList(object, negation, integer, regex));
        // Sorting uses the matchers' natural order, so ClassMatcher must be Comparable.
        Collections.sort(matchers);
        // The asserted order is the regex matcher built with 10, the exact Integer matcher, its
        // negation, then the exact Object matcher.
        assertEquals(Arrays.asList(regex, integer, negation, object), matchers);
    }
}
