/*
 * Checks the 3 x 4 matrix of AffineTransformation after each single step, after a chain of steps,
 * and after concatenation with its inverse. It also checks how combine mixes affine and other
 * transformations, and how CombinedTransformation flattens, tests for identity and inverts. The
 * matrix and the parts list have no getters, so they are read by reflection from the private
 * fields m00..m23 and transforms.
 */
package at.unbounded.mathematic.transformation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.unbounded.mathematic.geom.AngleDegree;
import at.unbounded.mathematic.geom.Vector3D;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class TransformationTest {

    /**
     * Row-major 3 x 4: three rows of four, with the fourth column holding the translation.
     */
    private static final double[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0};

    /**
     * Reads the private state of a transformation, which offers no getters.
     */
    private static Object state(Object transformation, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared in the runtime class itself, not inherited
        // ones.
        Field field = transformation.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(transformation);
    }

    private static double[] matrix(Transformation transformation) throws ReflectiveOperationException {
        double[] matrix = new double[12];
        for (int i = 0; i < 12; i++) {
            // The concatenation is "m" + (i / 4) + (i % 4), so i = 7 reads m13, row 1 and column
            // 3. The field must hold a double for the Double cast to succeed.
            matrix[i] = (Double) state(transformation, "m" + i / 4 + i % 4);
        }
        return matrix;
    }

    private static void assertMatrix(double[] expected, Transformation actual) throws ReflectiveOperationException {
        // The 1e-12 tolerance absorbs cos(90°) not being exactly 0 in floating point.
        assertArrayEquals(expected, matrix(actual), 1e-12);
    }

    @Test
    void eachStepMatchesItsMatrix() throws ReflectiveOperationException {
        AffineTransformation identity = new AffineTransformation();
        // The translation lands in the last column of each row.
        assertMatrix(new double[] {1, 0, 0, 1, 0, 1, 0, 2, 0, 0, 1, 3}, identity.translate(new Vector3D(1, 2, 3)));
        assertMatrix(new double[] {2, 0, 0, 0, 0, 3, 0, 0, 0, 0, 4, 0}, identity.scale(new Vector3D(2, 3, 4)));
        // At 90° the cosine is 0 and the sine 1, so the y row becomes (0,0,-1) and the z row
        // (0,1,0).
        assertMatrix(new double[] {1, 0, 0, 0, 0, 0, -1, 0, 0, 1, 0, 0}, identity.rotateX(new AngleDegree(90)));
        assertMatrix(new double[] {0, 0, 1, 0, 0, 1, 0, 0, -1, 0, 0, 0}, identity.rotateY(new AngleDegree(90)));
        assertMatrix(new double[] {0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}, identity.rotateZ(new AngleDegree(90)));
        // Each skew puts its factor in one off-diagonal slot: X in m01, Y in m12, Z in m20.
        assertMatrix(new double[] {1, 2, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0}, identity.skewX(2));
        assertMatrix(new double[] {1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 1, 0}, identity.skewY(2));
        assertMatrix(new double[] {1, 0, 0, 0, 0, 1, 0, 0, 2, 0, 1, 0}, identity.skewZ(2));
        // the step added last acts first: x = 1 is scaled to 2, then translated to 3
        assertMatrix(new double[] {2, 0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0},
                identity.translate(new Vector3D(1, 0, 0)).scale(new Vector3D(2, 1, 1)));
    }

    @Test
    void aTransformationConcatenatedWithItsInverseIsTheIdentity() throws ReflectiveOperationException {
        AffineTransformation transformation = new AffineTransformation().translate(new Vector3D(1, -2, 3))
                .rotateZ(new AngleDegree(30)).scale(new Vector3D(2, 3, 4)).skewX(0.5).rotateX(new AngleDegree(45));
        // A translation, rotations, an unequal scale and a skew, concatenated with the inverse,
        // must give the identity. The cast is needed because inverse returns a plain
        // Transformation.
        assertMatrix(IDENTITY, transformation.concatenate((AffineTransformation) transformation.inverse()));
        // A zero scale factor makes the matrix singular, so inverse fails with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new AffineTransformation().scale(new Vector3D(1, 0, 1)).inverse());
        // A constructor call with three numbers is rejected.
        assertThrows(IllegalArgumentException.class, () -> new AffineTransformation(1, 2, 3));
    }

    @Test
    void combineConcatenatesAffineAndKeepsOthersBeside() throws ReflectiveOperationException {
        AffineTransformation translation = new AffineTransformation().translate(new Vector3D(1, 0, 0));
        AffineTransformation scaling = new AffineTransformation().scale(new Vector3D(2, 1, 1));
        // For two affine transformations, combine gives the same matrix as concatenate.
        assertMatrix(matrix(translation.concatenate(scaling)), translation.combine(scaling));

        CombinedTransformation combination = new CombinedTransformation(scaling);
        // With a non-affine argument, combine returns a CombinedTransformation and keeps both
        // parts in order.
        Transformation combined = translation.combine(combination);
        assertInstanceOf(CombinedTransformation.class, combined);
        assertArrayEquals(new Transformation[] {translation, combination}, (Transformation[]) state(combined, "transforms"));
    }

    @Test
    void combinedTransformationFlattensAndInvertsEachPart() throws ReflectiveOperationException {
        AffineTransformation translation = new AffineTransformation().translate(new Vector3D(1, 0, 0));
        AffineTransformation scaling = new AffineTransformation().scale(new Vector3D(2, 1, 1));
        // The nested parts are spliced into one flat array instead of being kept as a nested
        // CombinedTransformation.
        Transformation flat = new CombinedTransformation(translation).combine(new CombinedTransformation(scaling, translation));
        assertArrayEquals(new Transformation[] {translation, scaling, translation}, (Transformation[]) state(flat, "transforms"));

        assertTrue(new CombinedTransformation(new AffineTransformation(), new AffineTransformation()).isIdentity());
        // With no parts, the combination counts as the identity.
        assertTrue(new CombinedTransformation().isIdentity());
        assertFalse(flat.isIdentity());

        // the inverse undoes the parts in reverse order
        Transformation[] inverse = (Transformation[]) state(new CombinedTransformation(translation, scaling).inverse(), "transforms");
        // The first inverse part undoes the scaling and the second undoes the translation.
        assertMatrix(IDENTITY, scaling.concatenate((AffineTransformation) inverse[0]));
        assertMatrix(IDENTITY, translation.concatenate((AffineTransformation) inverse[1]));
    }
}
