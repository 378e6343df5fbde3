package at.unbounded.serialization.template;

import at.unbounded.serialization.template.builder.TemplateBuilder;
import at.unbounded.serialization.template.builder.TemplateBuilderChain;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the templates by their types and builds the missing ones with the template builder chain.
 */
public final class TemplateRegistry {

    /**
     * Read directly by TemplateReference, which resolves itself against this map.
     */
    final Map<Type, Template<?>> registry = new HashMap<>();
    /**
     * Generic templates by raw type; each makes a template from the templates of the type
     * arguments.
     */
    private final Map<Type, GenericTemplate> genericRegistry = new HashMap<>();
    private final TemplateBuilderChain chain;

    public TemplateRegistry() {
        // A primitive and its wrapper share one template, so both kinds of field encode the same
        // way.
        register(boolean.class, BooleanTemplate.getInstance());
        register(Boolean.class, BooleanTemplate.getInstance());
        register(byte.class, ByteTemplate.getInstance());
        register(Byte.class, ByteTemplate.getInstance());
        register(short.class, ShortTemplate.getInstance());
        register(Short.class, ShortTemplate.getInstance());
        register(char.class, CharacterTemplate.getInstance());
        register(Character.class, CharacterTemplate.getInstance());
        register(int.class, IntegerTemplate.getInstance());
        register(Integer.class, IntegerTemplate.getInstance());
        register(long.class, LongTemplate.getInstance());
        register(Long.class, LongTemplate.getInstance());
        register(float.class, FloatTemplate.getInstance());
        register(Float.class, FloatTemplate.getInstance());
        register(double.class, DoubleTemplate.getInstance());
        register(Double.class, DoubleTemplate.getInstance());
        register(String.class, StringTemplate.getInstance());
        register(BigInteger.class, BigIntegerTemplate.getInstance());
        register(BigDecimal.class, BigDecimalTemplate.getInstance());
        register(Date.class, DateTemplate.getInstance());
        register(ByteBuffer.class, ByteBufferTemplate.getInstance());
        register(boolean[].class, BooleanArrayTemplate.getInstance());
        register(byte[].class, ByteArrayTemplate.getInstance());
        register(char[].class, CharacterArrayTemplate.getInstance());
        register(short[].class, ShortArrayTemplate.getInstance());
        register(int[].class, IntegerArrayTemplate.getInstance());
        register(long[].class, LongArrayTemplate.getInstance());
        register(float[].class, FloatArrayTemplate.getInstance());
        register(double[].class, DoubleArrayTemplate.getInstance());
        register(Object.class, new GenericTemplate.AnyTemplate<>(this));
        // List takes one type argument, so only templates[0] is used: List<String> gets a
        // ListTemplate over the String template.
        genericRegistry.put(List.class, templates -> new ListTemplate<>(templates[0]));
        this.chain = new TemplateBuilderChain(this);
    }

    /**
     * Builds the template of the class with the template builder chain and registers it.
     */
    public <T> void register(Class<T> clazz) {
        // Builds even when a template is already registered and replaces it; throws
        // IllegalArgumentException when no builder matches.
        build(clazz);
    }

    public <T> void register(Class<T> clazz, Template<T> template) {
        // Replaces any template already held for the class, including a built one.
        registry.put(clazz, template);
    }

    /**
     * @return whether a template was registered for the class
     */
    public <T> boolean unregister(Class<T> clazz) {
        // A later lookup of the class builds its template anew.
        return registry.remove(clazz) != null;
    }

    /**
     * Gives the template registered for the type, or builds and keeps one.
     */
    @SuppressWarnings("unchecked")
    public <T> Template<T> lookup(Type type) {
        // While a type is being built, this returns its TemplateReference, not the finished
        // template.
        Template<?> template = registry.get(type);
        if (template == null) {
            // A missing type is built and registered, so lookup adds to the registry as it goes.
            template = build(type);
        }
        // Unchecked: the caller's T is never compared with the type.
        return (Template<T>) template;
    }

    /**
     * Gives the generic template registered for the raw type of a parameterized type, or null.
     */
    public GenericTemplate lookupGeneric(Type rawType) {
        return genericRegistry.get(rawType);
    }

    /**
     * A reference stands in for the type while its template is built, so that a type which holds
     * itself, such as a tree node, finds a template for its own fields.
     */
    private Template<?> build(Type type) {
        // Without a builder nothing is registered for the type.
        TemplateBuilder builder = chain.getBuilder(type);
        if (builder == null) {
            throw new IllegalArgumentException("No template builder matches " + type);
        }
        // Registered before building, so a recursive lookup of the same type finds this reference
        // instead of building again without end.
        registry.put(type, new TemplateReference<>(this, type));
        try {
            Template<?> template = builder.buildTemplate(type);
            // The finished template replaces the reference; references handed out during the build
            // resolve through the map to it.
            registry.put(type, template);
            return template;
        } catch (RuntimeException ex) {
            // On failure the reference is removed, so no entry is left for a template that was
            // never built; templates of other types built meanwhile stay registered.
            registry.remove(type);
            throw ex;
        }
    }
}
