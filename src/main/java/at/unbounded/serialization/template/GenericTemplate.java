/*
 * Declares how generic templates are built from templates for their type parameters, and provides
 * a template that picks the concrete template at run time. AnyTemplate asks the registry for a
 * template by the runtime class of the value or target.
 */
package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Interface for generic templates.
 */
public interface GenericTemplate {

    /**
     * Generate concrete implementation with specific type parameters.
     *
     * @param templates the type parameter templates
     * @return the concrete template
     */
    Template build(Template<Object> [] templates);


    class AnyTemplate<T> implements Template<T> {

        private final TemplateRegistry registry;

        public AnyTemplate(final TemplateRegistry registry) {
            this.registry = registry;
        }

        @Override
        public T read(final IDecoder decoder, final T target) throws IOException {
            if (decoder.readNil()) {
                return null;
            }
            // The template is chosen from the target's class, so read needs a non-null target; the
            // nil marker has already been consumed at this point.
            return (T) registry.lookup(target.getClass()).read(decoder, target);
        }

        @Override
        public void write(final IEncoder encoder, final T value) throws IOException {
            if (value == null) {
                encoder.writeNil();
                return;
            }
            // Writes no marker of its own; the looked-up template encodes the whole value.
            registry.lookup(value.getClass()).write(encoder, value);
        }
    }

}
