/*
 * Contract for angle values convertible into each of four units.
 */
package at.unbounded.mathematic.geom;

public interface Angle {

    AngleDegree toDegree();

    AngleRadian toRadian();

    AngleGradian toGradian();

    AngleTime toTime();

}
