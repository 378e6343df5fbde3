/*
 * Checks that the integer and long vectors change the receiver in place and return it from each
 * arithmetic call, so that calls can chain. It also checks length, distance, equals and hashCode.
 * The long cases use values past the int range.
 */
package at.unbounded.mathematic.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class VectorTest {

    @Test
    void vector2IChangesTheReceiverAndChains() {
        Vector2I vector = new Vector2I(1, 2);
        // (1,2)+(2,2)=(3,4), then scaled by 2 to (6,8), minus (1,2) gives (5,6), times (2,1) gives
        // (10,6), divided by (2,3) gives (5,2).
        assertSame(vector, vector.add(new Vector2I(2, 2)).scale(2).sub(1, 2).mul(2, 1).div(new Vector2I(2, 3)));
        assertEquals(new Vector2I(5, 2), vector);
        assertEquals(5.0, new Vector2I(3, 4).length(), 1e-12);
        // The difference is (3,4), so the distance is 5.
        assertEquals(5.0, new Vector2I(1, 1).distance(new Vector2I(4, 5)), 1e-12);
        assertEquals(new Vector2I(3, 4).hashCode(), new Vector2I(3, 4).hashCode());
        assertNotEquals(new Vector2I(3, 4), new Vector2I(3, 5));
    }

    @Test
    void vector2LChangesTheReceiverAndChains() {
        Vector2L vector = new Vector2L(1, 2);
        // (1,2)+(3000000000,2)=(3000000001,4), negated to (-3000000001,-4), then scaled by 2 to
        // (-6000000002,-8).
        assertSame(vector, vector.add(3_000_000_000L, 2).negate().scale(2));
        assertEquals(new Vector2L(-6_000_000_002L, -8), vector);
        assertEquals(5.0, new Vector2L(3, 4).length(), 1e-12);
        assertEquals(5.0, new Vector2L(1, 1).distance(new Vector2L(4, 5)), 1e-12);
        assertEquals(new Vector2L(3_000_000_000L, 4).hashCode(), new Vector2L(3_000_000_000L, 4).hashCode());
        // An x beyond the int range must not hash the same as the small x 4 in this case.
        assertNotEquals(new Vector2L(3_000_000_000L, 4).hashCode(), new Vector2L(4, 4).hashCode());
        assertNotEquals(new Vector2L(3, 4), new Vector2L(4, 3));
    }

    @Test
    void vector3LChangesTheReceiverAndChains() {
        Vector3L vector = new Vector3L(1, 2, 3);
        // (1,2,3)+(1,1,3)=(2,3,6), times (1,2,1) gives (2,6,6), minus (0,0,6) gives (2,6,0),
        // divided by (2,3,1) gives (1,2,0).
        assertSame(vector, vector.add(new Vector3L(1, 1, 3)).mul(new Vector3L(1, 2, 1)).sub(0, 0, 6).div(2, 3, 1));
        assertEquals(new Vector3L(1, 2, 0), vector);
        // sqrt(4 + 9 + 36) = 7.
        assertEquals(7.0, new Vector3L(2, 3, 6).length(), 1e-12);
        assertEquals(7.0, new Vector3L(1, 1, 1).distance(new Vector3L(3, 4, 7)), 1e-12);
        assertEquals(new Vector3L(1, 2, 3).hashCode(), new Vector3L(1, 2, 3).hashCode());
        assertNotEquals(new Vector3L(1, 2, 3), new Vector3L(1, 2, 4));
    }
}
