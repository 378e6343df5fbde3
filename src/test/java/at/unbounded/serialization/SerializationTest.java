/*
 * Checks the Serialization facade. Built-in values, arrays and null must round-trip. A registered
 * class is written as a list of its fields: @Index fields take fixed positions, @Ignore fields are
 * skipped, and a gap is filled with nil. Decoding fails on a missing field unless it is @Optional.
 * A self-referencing class round-trips, and a custom template replaces the default encoding until
 * it is unregistered.
 */
package at.unbounded.serialization;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.unbounded.serialization.annotation.Ignore;
import at.unbounded.serialization.annotation.Index;
import at.unbounded.serialization.annotation.Optional;
import at.unbounded.serialization.stream.Decoder;
import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;
import at.unbounded.serialization.template.Template;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.Test;

class SerializationTest {

    enum Colour { RED, GREEN }

    static class Item {
        int count;
        String name;
        List<String> tags;
        Colour colour;
        /**
         * Ignored, so the decoded copy keeps its initializer "default" rather than "changed".
         */
        @Ignore
        String cache = "default";
        /**
         * Index 0 puts id first. The four fields without an index then take positions 1-4 in
         * declaration order.
         */
        @Index(index = 0)
        long id;
        /**
         * Index 6 leaves position 5 empty, so the list has 7 entries.
         */
        @Index(index = 6)
        double weight;
    }

    static class TreeNode {
        TreeNode child;
        String value;
    }

    static class Version1 {
        int number;
    }

    static class Version2 {
        int number;
        String required;
    }

    static class Version2Optional {
        int number;
        @Optional
        String added = "kept";
    }

    /**
     * JUnit creates a new test instance for each test method, so registrations do not carry over
     * between tests.
     */
    private final Serialization serialization = new Serialization();

    @Test
    void builtInTypesAndNullRoundTrip() throws IOException {
        // Covers a value above the short range, a long outside the int range, a non-ASCII string,
        // and a BigDecimal whose scale must survive, since BigDecimal.equals compares scale.
        Object[] values = {70000, -5000000000L, false, 0.1, "héllo", new BigDecimal("1.50"), new Date(123456789L)};
        for (Object value : values) {
            assertEquals(value, serialization.decode(serialization.encode(value), value.getClass()));
        }
        int[] numbers = {1, -70000};
        assertArrayEquals(numbers, (int[]) serialization.decode(serialization.encode(numbers), int[].class));
        // null is written as the single byte 0xc0, and that byte decodes to null for a String
        // target.
        assertArrayEquals(new byte[] {(byte) 0xc0}, serialization.encode(null));
        assertNull(serialization.decode(new byte[] {(byte) 0xc0}, String.class));
    }

    @Test
    void aRegisteredClassRoundTripsWithItsFieldRules() throws IOException {
        serialization.register(Item.class);
        Item item = new Item();
        item.count = 3;
        item.name = "item";
        // A null element inside a list must come back as null in the same place.
        item.tags = Arrays.asList("a", null, "b");
        item.colour = Colour.GREEN;
        item.cache = "changed";
        item.id = 42;
        item.weight = 2.5;

        byte[] bytes = serialization.encode(item);
        Item copy = serialization.decode(bytes, Item.class);
        assertEquals(3, copy.count);
        assertEquals("item", copy.name);
        assertEquals(Arrays.asList("a", null, "b"), copy.tags);
        assertEquals(Colour.GREEN, copy.colour);
        assertEquals("default", copy.cache);
        assertEquals(42, copy.id);
        assertEquals(2.5, copy.weight);

        // id first, the other fields in declaration order, a nil where no field has index 5
        IDecoder decoder = new Decoder(new ByteArrayInputStream(bytes));
        // The top level is a list of 7 entries, as the field positions above require.
        assertEquals(7, decoder.readListBegin());
        assertEquals(42, decoder.readLong());
        assertEquals(3, decoder.readInteger());
        assertEquals("item", decoder.readString());
    }

    @Test
    void aClassHoldingItsOwnTypeRoundTrips() throws IOException {
        serialization.register(TreeNode.class);
        TreeNode root = new TreeNode();
        root.value = "root";
        root.child = new TreeNode();
        root.child.value = "leaf";

        TreeNode copy = serialization.decode(serialization.encode(root), TreeNode.class);
        assertEquals("root", copy.value);
        assertEquals("leaf", copy.child.value);
        assertNull(copy.child.child);
    }

    @Test
    void aMissingFieldFailsUnlessItIsOptional() throws IOException {
        Version1 old = new Version1();
        old.number = 5;
        // This encoding carries only number, the field of Version1.
        byte[] bytes = serialization.encode(old);

        // required is not in the data and not @Optional, so decoding fails.
        assertThrows(SerializationException.class, () -> serialization.decode(bytes, Version2.class));
        Version2Optional copy = serialization.decode(bytes, Version2Optional.class);
        assertEquals(5, copy.number);
        // number comes from the data, and added keeps its initializer.
        assertEquals("kept", copy.added);
    }

    @Test
    void aGivenTemplateIsUsedUntilUnregistered() throws IOException {
        serialization.register(Version1.class, new Template<Version1>() {
            @Override
            public Version1 read(IDecoder decoder, Version1 target) throws IOException {
                Version1 value = new Version1();
                value.number = decoder.readInteger() / 10;
                return value;
            }

            @Override
            public void write(IEncoder encoder, Version1 value) throws IOException {
                // Writes ten times the field, so the bytes show that this template ran instead of
                // the default.
                encoder.writeInteger(value.number * 10);
            }
        });
        Version1 value = new Version1();
        value.number = 2;
        // 2 * 10 = 20, which the template writes as the single byte 20.
        assertArrayEquals(new byte[] {20}, serialization.encode(value));
        // The template reads 20 and divides by 10, giving 2.
        assertEquals(2, serialization.<Version1>decode(new byte[] {20}, Version1.class).number);

        // The first unregister removes the template and returns true; the second finds nothing and
        // returns false.
        assertTrue(serialization.unregister(Version1.class));
        assertFalse(serialization.unregister(Version1.class));
        // Without the template, the default field encoding applies: two bytes, ending with the
        // plain value 2.
        assertArrayEquals(new byte[] {(byte) 0x91, 2}, serialization.encode(value));
    }
}
