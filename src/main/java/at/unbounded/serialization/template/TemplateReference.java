package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A template reference allows to refer to a template which might not be defined yet. This type is useful to achieve
 * recursive data structures possible, like trees, ....
 *
 * @param <T> Type which this template serializes.
 */
public final class TemplateReference<T> implements Template<T> {


    private final TemplateRegistry registry;
    private final Type type;
    /**
     * Filled on first use, so the referenced template may be registered after this reference is
     * made.
     */
    private Template<T> template;

    /**
     * Holds only the registry and type; the lookup waits until read or write so recursive types
     * can refer to themselves.
     */
    protected TemplateReference(final TemplateRegistry registry, final Type type) {
        this.registry = registry;
        this.type = type;
    }

    /**
     * Deserializes a value, using the given decoder.
     *
     * @param decoder decoder stream.
     * @param target  target value to update. May be {@code null} for immutable types (Strings, Integers, ...).
     * @return the read value (either the passed one or a new internally created one).
     * @throws IOException on decoder errors.
     */
    @Override
    public T read(final IDecoder decoder, final T target) throws IOException {
        // Looked up lazily and cached; the type must be registered by the first read.
        if (template == null) {
            template = (Template<T>) registry.registry.get(type);
        }
        return template.read(decoder, target);
    }

    /**
     * Serializes the given value, using the passed encoder.
     *
     * @param encoder encoder stream.
     * @param value   object to serialize.
     * @throws IOException on encoder errors.
     */
    @Override
    public void write(final IEncoder encoder, final T value) throws IOException {
        // Same lazy lookup as read; whichever call comes first fills the cached template.
        if (template == null) {
            template = (Template<T>) registry.registry.get(type);
        }
        template.write(encoder, value);
    }

}
