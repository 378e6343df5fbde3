package at.unbounded.serialization.template.builder;

import at.unbounded.serialization.template.Template;

import java.lang.reflect.Type;

/**
 * Builds templates for the types it matches; an element of the TemplateBuilderChain.
 */
public interface TemplateBuilder {

    /**
     * @return whether this builder can build a template for the type
     */
    boolean matching(Type type);

    /**
     * Builds the template for a type that this builder matches.
     */
    <T> Template<T> buildTemplate(Type type);
}
