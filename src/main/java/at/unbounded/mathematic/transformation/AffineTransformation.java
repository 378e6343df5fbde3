/*
 * Represents a 3D affine map as a 3x4 matrix: the first three columns are the linear part and the
 * fourth is the translation, with an implied bottom row of 0 0 0 1. The builder methods
 * (translate, scale, the rotations and the skews) never change this object. Each one builds a
 * small step matrix and passes it to concatenate, which returns a new product. Inversion and the
 * determinant read the same fields, and combine lets this type join other Transformation kinds.
 */
package at.unbounded.mathematic.transformation;

import at.unbounded.mathematic.Mathematic;
import at.unbounded.mathematic.geom.Angle;
import at.unbounded.mathematic.geom.Vector3D;

public class AffineTransformation implements Transformation {
    /**
     * Row-major coefficients: mRC is row R, column C, and column 3 holds the translation added
     * after the linear part.
     */
    private double m00, m01, m02, m03;
    private double m10, m11, m12, m13;
    private double m20, m21, m22, m23;

    public AffineTransformation() {
        // Starts as the identity, with ones on the diagonal and zero everywhere else, including
        // the translation.
        m00 = m11 = m22 = 1.0;
        m01 = m02 = m03 =
                m10 = m12 = m13 =
                        m20 = m21 = m23 = 0.0;
    }

    public AffineTransformation(double... coefficients) {
        // A 9-element array fills only the linear part; the translation fields keep their default
        // of 0.0.
        if (coefficients.length == 9) {
            m00 = coefficients[0];
            m01 = coefficients[1];
            m02 = coefficients[2];
            m10 = coefficients[3];
            m11 = coefficients[4];
            m12 = coefficients[5];
            m20 = coefficients[6];
            m21 = coefficients[7];
            m22 = coefficients[8];
        } else if (coefficients.length == 12) {
            // Twelve elements are read row by row, four per row, so indices 3, 7 and 11 become the
            // translation.
            m00 = coefficients[0];
            m01 = coefficients[1];
            m02 = coefficients[2];
            m03 = coefficients[3];
            m10 = coefficients[4];
            m11 = coefficients[5];
            m12 = coefficients[6];
            m13 = coefficients[7];
            m20 = coefficients[8];
            m21 = coefficients[9];
            m22 = coefficients[10];
            m23 = coefficients[11];
        } else {
            throw new IllegalArgumentException("Coefficients must have 9 or 12 elements");
        }
    }

    public boolean isIdentity() {
        return m00 == 1.0 && m11 == 1.0 && m22 == 1.0 &&
                m01 == 0.0 && m02 == 0.0 && m03 == 0.0 &&
                m10 == 0.0 && m12 == 0.0 && m13 == 0.0 &&
                m20 == 0.0 && m21 == 0.0 && m23 == 0.0;
    }

    public double determinant() {
        // Uses only the 3x3 linear part, so the translation column never decides whether the map
        // can be inverted.
        return m00 * (m11 * m22 - m12 * m21) +
                m01 * (m12 * m20 - m10 * m22) +
                m02 * (m10 * m21 - m11 * m20);
    }

    public Transformation inverse() {
        double det = determinant();

        // Only an exact zero is rejected; a tiny nonzero determinant still divides through.
        if (det == 0.0) {
            throw new IllegalStateException("Transformation is not invertible");
        }

        // In each row the first three entries are the inverse linear part, built from cofactors
        // over det, and the fourth is the inverse translation, equal to minus that inverse applied
        // to (m03, m13, m23). Example: a pure translation by (1, 2, 3) has det 1 and inverts to a
        // translation by (-1, -2, -3).
        return new AffineTransformation(
                (m11 * m22 - m21 * m12) / det, (m21 * m02 - m01 * m22) / det, (m01 * m12 - m11 * m02) / det,
                (m01 * (m22 * m13 - m12 * m23) + m02 * (m11 * m23 - m21 * m13) - m03 * (m11 * m22 - m21 * m12)) / det,
                (m20 * m12 - m10 * m22) / det, (m00 * m22 - m20 * m02) / det, (m10 * m02 - m00 * m12) / det,
                (m00 * (m12 * m23 - m22 * m13) - m02 * (m10 * m23 - m20 * m13) + m03 * (m10 * m22 - m20 * m12)) / det,
                (m10 * m21 - m20 * m11) / det, (m20 * m01 - m00 * m21) / det, (m00 * m11 - m10 * m01) / det,
                (m00 * (m21 * m13 - m11 * m23) + m01 * (m10 * m23 - m20 * m13) - m03 * (m10 * m21 - m20 * m11)) / det
        );
    }

    public AffineTransformation concatenate(AffineTransformation transform) {
        // Computes this times transform as 4x4 matrices. Each translation entry also adds this
        // matrix's own translation, because the implied bottom row of transform is 0 0 0 1. For
        // column vectors, the result applies transform first and then this.
        return new AffineTransformation(
                m00 * transform.m00 + m01 * transform.m10 + m02 * transform.m20,
                m00 * transform.m01 + m01 * transform.m11 + m02 * transform.m21,
                m00 * transform.m02 + m01 * transform.m12 + m02 * transform.m22,
                m00 * transform.m03 + m01 * transform.m13 + m02 * transform.m23 + m03,
                m10 * transform.m00 + m11 * transform.m10 + m12 * transform.m20,
                m10 * transform.m01 + m11 * transform.m11 + m12 * transform.m21,
                m10 * transform.m02 + m11 * transform.m12 + m12 * transform.m22,
                m10 * transform.m03 + m11 * transform.m13 + m12 * transform.m23 + m13,
                m20 * transform.m00 + m21 * transform.m10 + m22 * transform.m20,
                m20 * transform.m01 + m21 * transform.m11 + m22 * transform.m21,
                m20 * transform.m02 + m21 * transform.m12 + m22 * transform.m22,
                m20 * transform.m03 + m21 * transform.m13 + m22 * transform.m23 + m23
        );
    }

    public AffineTransformation translate(Vector3D vector) {
        // Example: identity.translate((1, 2, 3)) gives m03 = 1, m13 = 2 and m23 = 3, with the
        // linear part unchanged.
        return concatenate(new AffineTransformation(1, 0, 0, vector.getX(), 0, 1, 0, vector.getY(), 0, 0, 1, vector.getZ()));
    }

    public AffineTransformation scale(Vector3D vector) {
        // A zero component makes the determinant zero, so inverse on the result throws.
        return concatenate(new AffineTransformation(vector.getX(), 0, 0, 0, 0, vector.getY(), 0, 0, 0, 0, vector.getZ(), 0));
    }

    public AffineTransformation rotateX(Angle angle) {
        // The angle is converted to radians before the sine and cosine are taken.
        double sine = Mathematic.sine(angle.toRadian().getRadians());
        double cosine = Mathematic.cosine(angle.toRadian().getRadians());

        // Rotates in the y-z plane; with sine 1 and cosine 0, the axis (0, 1, 0) maps to (0, 0,
        // 1).
        return concatenate(new AffineTransformation(1, 0, 0, 0, 0, cosine, -sine, 0, 0, sine, cosine, 0));
    }

    public AffineTransformation rotateY(Angle angle) {
        double sine = Mathematic.sine(angle.toRadian().getRadians());
        double cosine = Mathematic.cosine(angle.toRadian().getRadians());

        // The signs are the reverse of the other two rotations: sine sits at row 0, column 2 and
        // minus sine at row 2, column 0.
        return concatenate(new AffineTransformation(cosine, 0, sine, 0, 0, 1, 0, 0, -sine, 0, cosine, 0));
    }

    public AffineTransformation rotateZ(Angle angle) {
        double sine = Mathematic.sine(angle.toRadian().getRadians());
        double cosine = Mathematic.cosine(angle.toRadian().getRadians());

        return concatenate(new AffineTransformation(cosine, -sine, 0, 0, sine, cosine, 0, 0, 0, 0, 1, 0));
    }

    /**
     * Shears x by y: the step adds size times y to x.
     */
    public AffineTransformation skewX(double size) {
        return concatenate(new AffineTransformation(1, size, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0));
    }

    /**
     * Shears y by z: the step adds size times z to y.
     */
    public AffineTransformation skewY(double size) {
        return concatenate(new AffineTransformation(1, 0, 0, 0, 0, 1, size, 0, 0, 0, 1, 0));
    }

    /**
     * Shears z by x: the step adds size times x to z.
     */
    public AffineTransformation skewZ(double size) {
        return concatenate(new AffineTransformation(1, 0, 0, 0, 0, 1, 0, 0, size, 0, 1, 0));
    }

    /**
     * Two affine transformations concatenate into one; any other transformation is kept beside
     * this one in a combination.
     */
    @Override
    public Transformation combine(Transformation other) {
        if (other instanceof AffineTransformation) {
            // Merging here yields one matrix, this times other, so chains of affine steps stay a
            // single object.
            return concatenate((AffineTransformation) other);
        }
        return new CombinedTransformation(this, other);
    }
}
