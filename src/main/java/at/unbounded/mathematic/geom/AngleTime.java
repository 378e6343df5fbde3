/*
 * Holds an angle as hours, minutes and seconds of time, with 86400 seconds per full turn; every
 * conversion first recombines the total seconds as seconds + 60 * (minutes + 60 * hours) and
 * scales that by a fixed factor.
 */
package at.unbounded.mathematic.geom;

public class AngleTime implements Angle {

    private int seconds;
    private int minutes;
    private int hours;

    /**
     * Splits a second count: 3725 gives 1 h, 2 min, 5 s. Hours are not wrapped, so 90000 gives 25
     * h, and a negative count yields negative parts because % keeps the sign: -90 gives 0 h, -1
     * min, -30 s.
     */
    public AngleTime(int time) {
        this.seconds = time % 60;
        this.minutes = (time / 60) % 60;
        this.hours = time / 3600;
    }

    /**
     * Stores the parts as given, without carrying, and takes them in seconds, minutes, hours
     * order.
     */
    public AngleTime(int seconds, int minutes, int hours) {
        this.seconds = seconds;
        this.minutes = minutes;
        this.hours = hours;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getHours() {
        return hours;
    }

    @Override
    public AngleDegree toDegree() {
        // 6 h 0 min 0 s totals 21600 seconds, which divided by 240 gives 90 degrees.
        return new AngleDegree((seconds + 60 * (minutes + hours * 60)) / 240.0);
    }

    @Override
    public AngleRadian toRadian() {
        return new AngleRadian((seconds + 60 * (minutes + hours * 60)) * 7.27220521664304e-05);
    }

    @Override
    public AngleGradian toGradian() {
        return new AngleGradian((seconds + 60 * (minutes + hours * 60)) * 0.004629629629629629);
    }

    @Override
    public AngleTime toTime() {
        return new AngleTime(seconds, minutes, hours);
    }

}
