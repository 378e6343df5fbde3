/*
 * One main method runs the round trip in a fixed order: register Point, fill a value, encode it,
 * decode the bytes against Point.class, then print the original, the raw bytes and the copy side
 * by side.
 */
import at.unbounded.serialization.Serialization;

import java.util.Arrays;

/**
 * Registers a small class with Serialization, encodes a value to bytes, decodes it and prints both.
 */
public class Example {

    static class Point {
        int x;
        int y;
        String label;

        @Override
        public String toString() {
            return "Point(" + x + ", " + y + ", " + label + ")";
        }
    }

    public static void main(String[] args) throws Exception {
        Serialization serialization = new Serialization();
        serialization.register(Point.class);

        Point point = new Point();
        point.x = 3;
        point.y = -4;
        point.label = "origin + (3, -4)";

        byte[] bytes = serialization.encode(point);
        Point copy = serialization.decode(bytes, Point.class);

        System.out.println("value:   " + point);
        // Arrays.toString prints each byte as a signed decimal, so bytes above 127 show as
        // negative numbers.
        System.out.println("bytes:   " + Arrays.toString(bytes));
        System.out.println("decoded: " + copy);
    }
}
