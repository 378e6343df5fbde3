/*
 * matching picks enum classes, buildTemplate takes their constants once in declaration order, and
 * the nested template writes a constant as its ordinal integer and reads it back by indexing that
 * array, with nil standing for null on both sides.
 */
package at.unbounded.serialization.template.builder;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;
import at.unbounded.serialization.template.Template;
import at.unbounded.serialization.template.TemplateRegistry;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Builds templates for enum classes, which write a constant as its ordinal.
 */
public final class ReflectionEnumerationTemplateBuilder implements TemplateBuilder {

    /**
     * Enum templates need no other template, so the registry is not kept.
     */
    public ReflectionEnumerationTemplateBuilder(TemplateRegistry registry) {
    }

    @Override
    public boolean matching(Type type) {
        // isEnum is false for the anonymous subclass of a constant that has a body, so only the
        // declared enum class itself matches.
        return type instanceof Class && ((Class<?>) type).isEnum();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Template<T> buildTemplate(Type type) {
        return (Template<T>) new EnumerationTemplate(((Class<?>) type).getEnumConstants());
    }

    private static final class EnumerationTemplate implements Template<Object> {

        private final Object[] constants;

        private EnumerationTemplate(Object[] constants) {
            this.constants = constants;
        }

        @Override
        public Object read(IDecoder decoder, Object target) throws IOException {
            if (decoder.readNil()) {
                return null;
            }
            // An ordinal of 2 decodes to the third declared constant, so stored data only keeps
            // its meaning while the constants keep their order.
            return constants[decoder.readInteger()];
        }

        @Override
        public void write(IEncoder encoder, Object value) throws IOException {
            if (value == null) {
                encoder.writeNil();
                return;
            }
            encoder.writeInteger(((Enum<?>) value).ordinal());
        }
    }
}
