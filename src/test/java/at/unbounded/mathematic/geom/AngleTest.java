/*
 * Checks that degrees, radians, gradians and the hours/minutes/seconds angle form each convert to
 * the other three for a half turn. It also checks that a count of seconds is split into hours,
 * minutes and seconds.
 */
package at.unbounded.mathematic.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AngleTest {

    /**
     * Tolerance for comparisons that pass through floating-point division and pi.
     */
    private static final double DELTA = 1e-9;

    private static void assertTime(int hours, int minutes, int seconds, AngleTime time) {
        assertEquals(hours, time.getHours());
        assertEquals(minutes, time.getMinutes());
        assertEquals(seconds, time.getSeconds());
    }

    @Test
    void eachUnitConvertsToTheOtherThree() {
        AngleDegree degree = new AngleDegree(180);
        assertEquals(Math.PI, degree.toRadian().getRadians(), DELTA);
        assertEquals(200, degree.toGradian().getGradians(), DELTA);
        // 180 degrees, half a turn, maps to 12:00:00.
        assertTime(12, 0, 0, degree.toTime());

        AngleRadian radian = new AngleRadian(Math.PI);
        assertEquals(180, radian.toDegree().getDegrees(), DELTA);
        assertEquals(200, radian.toGradian().getGradians(), DELTA);
        assertTime(12, 0, 0, radian.toTime());

        AngleGradian gradian = new AngleGradian(200);
        assertEquals(180, gradian.toDegree().getDegrees(), DELTA);
        assertEquals(Math.PI, gradian.toRadian().getRadians(), DELTA);
        assertTime(12, 0, 0, gradian.toTime());

        // With 12 as the third argument the angle is 180 degrees, so that argument is the hours.
        AngleTime time = new AngleTime(0, 0, 12);
        assertEquals(180, time.toDegree().getDegrees(), DELTA);
        assertEquals(Math.PI, time.toRadian().getRadians(), DELTA);
        assertEquals(200, time.toGradian().getGradians(), DELTA);
    }

    @Test
    void timeSplitsSecondsIntoHoursMinutesAndSeconds() {
        // 3725 s is 3600 + 120 + 5, that is 1 h 2 min 5 s.
        assertTime(1, 2, 5, new AngleTime(3725));
        // Each degree is 240 seconds of time (86400 / 360).
        assertEquals(3725 / 240.0, new AngleTime(3725).toDegree().getDegrees(), DELTA);
    }
}
