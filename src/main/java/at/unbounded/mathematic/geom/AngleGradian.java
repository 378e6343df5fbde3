/*
 * Holds an angle in gradians and converts it to the other Angle units, each call returning a new
 * object and leaving this one unchanged.
 */
package at.unbounded.mathematic.geom;

public class AngleGradian implements Angle {

    private double gradians;

    public AngleGradian(double gradians) {
        this.gradians = gradians;
    }

    public double getGradians() {
        return gradians;
    }

    @Override
    public AngleDegree toDegree() {
        // Dividing by 10/9 maps 400 gradians to 360 degrees.
        return new AngleDegree(gradians / (10.0 / 9.0));
    }

    @Override
    public AngleRadian toRadian() {
        // 63.66197723675813 is 200/π, so 200 gradians becomes π.
        return new AngleRadian(gradians / 63.66197723675813);
    }

    @Override
    public AngleGradian toGradian() {
        return new AngleGradian(gradians);
    }

    @Override
    public AngleTime toTime() {
        // Each second of time is 400/86400 gradians; 100 gradians gives 21600 seconds, truncated
        // to int.
        return new AngleTime((int) (gradians / 0.004629629629629629));
    }

}
