/*
 * Holds an angle in radians and converts it to the other Angle units, each call returning a new
 * object and leaving this one unchanged.
 */
package at.unbounded.mathematic.geom;

public class AngleRadian implements Angle {

    private double radians;

    public AngleRadian(double radians) {
        this.radians = radians;
    }

    public double getRadians() {
        return radians;
    }

    @Override
    public AngleDegree toDegree() {
        return new AngleDegree(radians * 57.29577951308232);
    }

    @Override
    public AngleRadian toRadian() {
        return new AngleRadian(radians);
    }

    @Override
    public AngleGradian toGradian() {
        return new AngleGradian(radians * 63.66197723675813);
    }

    @Override
    public AngleTime toTime() {
        // 7.27220521664304e-05 is 2π/86400 radians per second of time, so π/2 gives 21600 seconds,
        // truncated to int.
        return new AngleTime((int) (radians / 7.27220521664304e-05));
    }

}
