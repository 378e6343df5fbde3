/*
 * Turns objects into bytes and back through templates kept in a TemplateRegistry that each
 * instance owns. Classes are registered, with or without an explicit template, and are looked up
 * again by encode and decode. encode picks the template by the value's runtime class and writes
 * null as a single nil. decode wraps the byte array in a Decoder and reads it with the template of
 * the class it is given.
 */
package at.unbounded.serialization;

import at.unbounded.serialization.stream.Decoder;
import at.unbounded.serialization.stream.Encoder;
import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;
import at.unbounded.serialization.template.Template;
import at.unbounded.serialization.template.TemplateRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Serialization {

    private final TemplateRegistry registry;

    public Serialization() {
        this.registry = new TemplateRegistry();
    }

    public <T> void register(Class<T> clazz) {
        registry.register(clazz);
    }

    public <T> void register(Class<T> clazz, Template<T> template) {
        registry.register(clazz, template);
    }

    public <T> boolean unregister(Class<T> clazz) {
        return registry.unregister(clazz);
    }

    @SuppressWarnings("unchecked")
    public <T> T decode(byte[] value, Class<?> clazz) throws IOException {
        ByteArrayInputStream input = new ByteArrayInputStream(value);
        IDecoder decoder = new Decoder(input);
        // The cast is unchecked, so a T that does not match the template's result only fails as a
        // ClassCastException where the caller uses the value.
        return (T) registry.lookup(clazz).read(decoder, null);
    }

    public <T> byte[] encode(T value) throws IOException {
        // DataOutputStream does not buffer, so toByteArray at the end sees every byte without a
        // flush.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        IEncoder encoder = new Encoder(output);
        if (value == null) {
            encoder.writeNil();
        } else {
            registry.lookup(value.getClass()).write(encoder, value);
        }
        return output.toByteArray();
    }
}
