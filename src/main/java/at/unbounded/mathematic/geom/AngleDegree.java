/*
 * Holds an angle in degrees and converts it to the other Angle units, each call returning a new
 * object and leaving this one unchanged.
 */
package at.unbounded.mathematic.geom;

public class AngleDegree implements Angle {

    private double degrees;

    public AngleDegree(double degrees) {
        this.degrees = degrees;
    }

    public double getDegrees() {
        return degrees;
    }

    @Override
    public AngleDegree toDegree() {
        return new AngleDegree(degrees);
    }

    @Override
    public AngleRadian toRadian() {
        // 57.29577951308232 is 180/π, so 180 degrees becomes π radians.
        return new AngleRadian(degrees / 57.29577951308232);
    }

    @Override
    public AngleGradian toGradian() {
        return new AngleGradian(degrees * (10.0 / 9.0));
    }

    @Override
    public AngleTime toTime() {
        // One degree is 240 seconds of time; 90 gives 21600, and the int cast drops fractions.
        return new AngleTime((int) (degrees * 240.0));
    }

}
