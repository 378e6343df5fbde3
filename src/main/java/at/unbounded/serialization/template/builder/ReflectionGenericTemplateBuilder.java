package at.unbounded.serialization.template.builder;

import at.unbounded.serialization.template.Template;
import at.unbounded.serialization.template.TemplateRegistry;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds templates for parameterized types, such as List&lt;String&gt;, whose raw type has a generic
 * template in the registry.
 */
public final class ReflectionGenericTemplateBuilder implements TemplateBuilder {

    private final TemplateRegistry registry;

    public ReflectionGenericTemplateBuilder(TemplateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public boolean matching(Type type) {
        // A raw type alone, such as List, is a Class and does not match here.
        return type instanceof ParameterizedType
                && registry.lookupGeneric(((ParameterizedType) type).getRawType()) != null;
    }

    /**
     * The generic template is built from the templates of the type arguments.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> Template<T> buildTemplate(Type type) {
        ParameterizedType parameterized = (ParameterizedType) type;
        Type[] arguments = parameterized.getActualTypeArguments();
        Template<Object>[] templates = new Template[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            // Each argument is looked up, and built if needed, first; Map<String, Integer> gives
            // two templates, and an argument that no builder matches makes the lookup throw.
            templates[i] = registry.lookup(arguments[i]);
        }
        // Matching checked that the raw type has a generic template, so this is not null.
        return registry.lookupGeneric(parameterized.getRawType()).build(templates);
    }
}
