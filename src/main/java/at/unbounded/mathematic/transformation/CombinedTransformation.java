/*
 * Holds a sequence of transformations kept side by side as separate parts. Inverse and combine
 * build new combinations and leave this one unchanged. Identity is checked part by part.
 */
package at.unbounded.mathematic.transformation;

public class CombinedTransformation implements Transformation {
    /**
     * Parts in the order passed in; the given array itself is stored, not copied.
     */
    private final Transformation[] transforms;

    public CombinedTransformation(Transformation... transforms) {
        this.transforms = transforms;
    }

    public boolean isIdentity() {
        // An empty combination counts as the identity.
        for (Transformation transform : transforms) {
            if (!transform.isIdentity()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each part is inverted and the order is reversed, so the last part is undone first.
     */
    public Transformation inverse() {
        Transformation[] inverse = new Transformation[transforms.length];

        for (int i = 0; i < transforms.length; i++) {
            // Example: parts [A, B, C] give [inverse of C, inverse of B, inverse of A]; part i
            // lands at index length - 1 - i.
            inverse[transforms.length - 1 - i] = transforms[i].inverse();
        }

        return new CombinedTransformation(inverse);
    }

    @Override
    public Transformation combine(Transformation other) {
        if (other instanceof CombinedTransformation) {
            CombinedTransformation combination = (CombinedTransformation) other;

            Transformation[] combinationTransforms = new Transformation[transforms.length + combination.transforms.length];

            // Flattens the result: this combination's parts come first, then the other's, so
            // nesting does not grow.
            System.arraycopy(transforms, 0, combinationTransforms, 0, transforms.length);
            System.arraycopy(combination.transforms, 0, combinationTransforms, transforms.length, combination.transforms.length);

            return new CombinedTransformation(combinationTransforms);
        } else {
            // Any other kind, including an affine one, is wrapped as a single part after this one
            // rather than merged.
            return new CombinedTransformation(this, other);
        }
    }
}
