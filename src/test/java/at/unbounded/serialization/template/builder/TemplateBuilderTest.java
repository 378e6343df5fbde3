/*
 * Tests the template builders. A reflection template and a compiled template for the same class
 * must produce identical bytes and read each other's output, and both must reject input that lacks
 * fields. TemplateBuilderChain must choose a builder by the kind of type it is given. The helpers
 * encode to a fresh byte array and decode with a fresh Decoder, passing null as the read target so
 * that the returned object comes from the template.
 */
package at.unbounded.serialization.template.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import at.unbounded.serialization.SerializationException;
import at.unbounded.serialization.stream.Decoder;
import at.unbounded.serialization.stream.Encoder;
import at.unbounded.serialization.template.Template;
import at.unbounded.serialization.template.TemplateRegistry;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class TemplateBuilderTest {

    enum Kind { SMALL, LARGE }

    /**
     * The fields mix primitives, a private field, a final list, an enum and a reference to the
     * same class, so each builder has to handle every one of these kinds.
     */
    static class Sample {
        int count;
        private String name;
        private final List<String> tags;
        boolean flag;
        double ratio;
        Kind kind;
        Sample next;

        Sample() {
            this.tags = null;
        }

        Sample(String name, List<String> tags) {
            this.name = name;
            this.tags = tags;
        }
    }

    /**
     * Shorter holds only an int, so its encoded bytes stop before the fields that Sample expects
     * next.
     */
    static class Shorter {
        int count;
    }

    /**
     * Every builder and lookup in a test shares this registry.
     */
    private final TemplateRegistry registry = new TemplateRegistry();

    private static <T> byte[] write(Template<T> template, T value) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        template.write(new Encoder(output), value);
        return output.toByteArray();
    }

    private static <T> T read(Template<T> template, byte[] bytes) throws IOException {
        return template.read(new Decoder(new ByteArrayInputStream(bytes)), null);
    }

    private static Sample sample() {
        Sample sample = new Sample("name", Arrays.asList("x", "y"));
        sample.count = -7;
        sample.flag = true;
        sample.ratio = 0.1;
        sample.kind = Kind.LARGE;
        // The nested Sample keeps a null name and null tags, so the round trip also checks nulls
        // and a nested object of the same class.
        sample.next = new Sample(null, null);
        sample.next.count = 1;
        return sample;
    }

    private static void assertSample(Sample copy) {
        assertEquals(-7, copy.count);
        assertEquals("name", copy.name);
        assertEquals(Arrays.asList("x", "y"), copy.tags);
        assertEquals(true, copy.flag);
        assertEquals(0.1, copy.ratio);
        assertEquals(Kind.LARGE, copy.kind);
        assertEquals(1, copy.next.count);
        assertEquals(null, copy.next.name);
    }

    @Test
    void reflectionAndCompiledTemplatesReadEachOthersBytes() throws IOException {
        Template<Sample> reflection = new ReflectionTemplateBuilder(registry).buildTemplate(Sample.class);
        Template<Sample> compiled = new CompilationTemplateBuilder(registry).buildTemplate(Sample.class);
        // This confirms that the compiled builder produced a class other than the reflection
        // template, so the cross-checks compare two different implementations.
        assertNotEquals(ReflectionTemplateBuilder.ReflectionTemplate.class, compiled.getClass());

        byte[] bytes = write(reflection, sample());
        // The byte arrays are compared as strings so that a failure shows both encodings.
        // Identical bytes are what allow each template to read the other's output.
        assertEquals(Arrays.toString(bytes), Arrays.toString(write(compiled, sample())));
        assertSample(read(compiled, bytes));
        assertSample(read(reflection, write(compiled, sample())));
    }

    @Test
    void bothTemplatesRejectBytesThatLackARequiredField() throws IOException {
        Shorter shorter = new Shorter();
        // The registry supplies Shorter's template, so the bytes hold only the count field.
        byte[] bytes = write(registry.<Shorter>lookup(Shorter.class), shorter);
        assertThrows(SerializationException.class,
                () -> read(new ReflectionTemplateBuilder(registry).<Sample>buildTemplate(Sample.class), bytes));
        assertThrows(SerializationException.class,
                () -> read(new CompilationTemplateBuilder(registry).<Sample>buildTemplate(Sample.class), bytes));
    }

    @Test
    void theChainPicksTheBuilderByType() throws NoSuchFieldException {
        TemplateBuilderChain chain = new TemplateBuilderChain(registry);
        // The generic type of the List<String> field goes to the generic builder, an enum goes to
        // the enumeration builder, and a plain class goes to the compiling builder. The raw List
        // interface gets no builder, and looking up the Runnable interface in the registry throws.
        assertEquals(ReflectionGenericTemplateBuilder.class, chain.getBuilder(Sample.class.getDeclaredField("tags").getGenericType()).getClass());
        assertEquals(ReflectionEnumerationTemplateBuilder.class, chain.getBuilder(Kind.class).getClass());
        assertEquals(CompilationTemplateBuilder.class, chain.getBuilder(Sample.class).getClass());
        assertEquals(null, chain.getBuilder(List.class));
        assertThrows(IllegalArgumentException.class, () -> registry.lookup(Runnable.class));
    }
}
