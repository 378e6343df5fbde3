/*
 * buildTemplate takes the field order from the inherited fields method and writes Java source for
 * write and read. It compiles that source with javassist into a subclass of ReflectionTemplate and
 * creates one instance, whose constructor passes registry, class and fields to the superclass,
 * which fills the templates and accessors arrays. The generated methods then use those inherited
 * arrays, instantiate and missing by field index. Each build uses a fresh ClassPool and a new
 * class name.
 */
package at.unbounded.serialization.template.builder;

import at.unbounded.reflection.DefaultConstructorAccessor;
import at.unbounded.serialization.template.Template;
import at.unbounded.serialization.template.TemplateRegistry;
import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtNewMethod;
import javassist.CtPrimitiveType;
import javassist.NotFoundException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the same templates as ReflectionTemplateBuilder, with the same fields and bytes, but
 * generates their write and read methods with javassist as a class of their own, one statement a
 * field. A field that is neither private nor final is accessed directly, any other through its
 * field accessor.
 */
public final class CompilationTemplateBuilder extends ReflectionTemplateBuilder {

    /**
     * Gives each generated class its own suffix, so a second build for the same class defines a
     * new name instead of one already loaded.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    public CompilationTemplateBuilder(TemplateRegistry registry) {
        super(registry);
    }

    /**
     * The generated class extends ReflectionTemplate and lies in the package of the class, so that
     * it reaches the fields which are not private.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> Template<T> buildTemplate(Type type) {
        // The inherited matching accepts only Class types, so the cast holds for any type this
        // builder matched.
        Class<?> clazz = (Class<?>) type;
        Field[] fields = fields(clazz);
        try {
            ClassPool pool = new ClassPool(true);
            // ClassClassPath lets javassist find the class and ReflectionTemplate through their
            // own class loaders, which the system path of the pool may not reach.
            pool.insertClassPath(new ClassClassPath(clazz));
            pool.insertClassPath(new ClassClassPath(ReflectionTemplate.class));
            // For the nested Example.Point, the first build names the class
            // Example$Point$$Template1.
            CtClass template = pool.makeClass(clazz.getName() + "$$Template" + COUNTER.incrementAndGet(),
                    pool.get(ReflectionTemplate.class.getName()));
            CtConstructor constructor = new CtConstructor(pool.get(new String[] {
                TemplateRegistry.class.getName(), Class.class.getName(), Field[].class.getName() }), template);
            // getConstructor below finds only public constructors, so the constructor is made
            // public here.
            constructor.setModifiers(Modifier.PUBLIC);
            // In javassist source, $$ stands for all the parameters, so the registry, class and
            // fields pass straight on to the superclass constructor.
            constructor.setBody("super($$);");
            template.addConstructor(constructor);
            template.addMethod(CtNewMethod.make(writeSource(clazz, fields), template));
            template.addMethod(CtNewMethod.make(readSource(pool, clazz, fields), template));
            Class<?> compiled = template.toClass(clazz);
            return (Template<T>) new DefaultConstructorAccessor(compiled.getConstructor(TemplateRegistry.class, Class.class, Field[].class))
                    .invoke(registry, clazz, fields);
        } catch (Exception ex) {
            // A RuntimeException leaves buildTemplate, so TemplateRegistry.build removes the
            // reference it put in for the type before rethrowing.
            throw new IllegalStateException("Cannot compile the template of " + clazz.getName(), ex);
        }
    }

    private static String writeSource(Class<?> clazz, Field[] fields) {
        StringBuilder source = new StringBuilder();
        source.append("public void write(at.unbounded.serialization.stream.IEncoder encoder, Object value) throws java.io.IOException {\n");
        source.append("if (value == null) { encoder.writeNil(); return; }\n");
        source.append(name(clazz)).append(" object = (").append(name(clazz)).append(") value;\n");
        source.append("encoder.writeListBegin(").append(fields.length).append(");\n");
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == null) {
                source.append("encoder.writeNil();\n");
            } else if (direct(fields[i])) {
                // In javassist source, ($w) boxes a primitive and leaves a reference unchanged, so
                // an int field x reaches its template as an Integer.
                source.append("this.templates[").append(i).append("].write(encoder, ($w) object.").append(fields[i].getName()).append(");\n");
            } else {
                source.append("this.templates[").append(i).append("].write(encoder, this.accessors[").append(i).append("].get(object));\n");
            }
        }
        source.append("encoder.writeListEnd();\n}");
        return source.toString();
    }

    private static String readSource(ClassPool pool, Class<?> clazz, Field[] fields) throws NotFoundException {
        StringBuilder source = new StringBuilder();
        source.append("public Object read(at.unbounded.serialization.stream.IDecoder decoder, Object target) throws java.io.IOException {\n");
        source.append("if (decoder.readNil()) { return null; }\n");
        source.append("int size = decoder.readListBegin();\n");
        source.append(name(clazz)).append(" object = (").append(name(clazz)).append(") (target != null ? target : this.instantiate());\n");
        for (int i = 0; i < fields.length; i++) {
            String value = "this.templates[" + i + "].read(decoder, null)";
            if (fields[i] == null) {
                source.append("decoder.readNil();\n");
                continue;
            } else if (!direct(fields[i])) {
                // A private or final field is set through its accessor, which the superclass made
                // accessible.
                source.append("if (size > ").append(i).append(") { this.accessors[").append(i).append("].set(object, ").append(value).append("); }");
            } else if (fields[i].getType().isPrimitive()) {
                CtPrimitiveType primitive = (CtPrimitiveType) pool.get(fields[i].getType().getName());
                // For an int field x at index 0 this yields: if (size > 0) { object.x =
                // ((java.lang.Integer) this.templates[0].read(decoder, null)).intValue(); }
                source.append("if (size > ").append(i).append(") { object.").append(fields[i].getName()).append(" = ((")
                        .append(primitive.getWrapperName()).append(") ").append(value).append(").")
                        .append(primitive.getGetMethodName()).append("(); }");
            } else {
                source.append("if (size > ").append(i).append(") { object.").append(fields[i].getName()).append(" = (")
                        .append(name(fields[i].getType())).append(") ").append(value).append("; }");
            }
            // This else belongs to the if just appended, so a field whose index is at or past the
            // decoded size goes to missing; null positions skip it through continue.
            source.append(" else { this.missing(").append(i).append("); }\n");
        }
        source.append("decoder.readListEnd();\nreturn object;\n}");
        return source.toString();
    }

    private static boolean direct(Field field) {
        return !Modifier.isPrivate(field.getModifiers()) && !Modifier.isFinal(field.getModifiers());
    }

    /**
     * The name of a class in javassist's source: nested classes by their binary name, arrays with
     * brackets.
     */
    private static String name(Class<?> clazz) {
        return clazz.isArray() ? name(clazz.getComponentType()) + "[]" : clazz.getName();
    }
}
