package at.unbounded.serialization.template.builder;

import at.unbounded.reflection.ConstructorAccessor;
import at.unbounded.reflection.DefaultConstructorAccessor;
import at.unbounded.reflection.DefaultFieldAccessor;
import at.unbounded.reflection.FieldAccessor;
import at.unbounded.serialization.SerializationException;
import at.unbounded.serialization.annotation.Ignore;
import at.unbounded.serialization.annotation.Index;
import at.unbounded.serialization.annotation.Optional;
import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;
import at.unbounded.serialization.template.Template;
import at.unbounded.serialization.template.TemplateRegistry;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds templates for concrete classes, which write an object as the list of its fields.
 */
public class ReflectionTemplateBuilder implements TemplateBuilder {

    protected final TemplateRegistry registry;

    public ReflectionTemplateBuilder(TemplateRegistry registry) {
        this.registry = registry;
    }

    /**
     * Matches classes that can be instantiated; interfaces, abstract classes, arrays and primitive
     * types are left out.
     */
    @Override
    public boolean matching(Type type) {
        return type instanceof Class && !((Class<?>) type).isInterface()
                && !Modifier.isAbstract(((Class<?>) type).getModifiers());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Template<T> buildTemplate(Type type) {
        // The field order is fixed here once; the template writes and reads by these indices.
        return (Template<T>) new ReflectionTemplate(registry, (Class<?>) type, fields((Class<?>) type));
    }

    /**
     * Gives the fields in their encoded order: the declared fields that are neither static,
     * transient nor ignored. A field with an index takes that position, the others fill the free
     * positions in declaration order; a position that no field takes stays null and is written as
     * nil.
     */
    protected Field[] fields(Class<?> clazz) {
        List<Field> indexed = new ArrayList<>();
        List<Field> unindexed = new ArrayList<>();
        // One past the highest index: @Index(4) alone gives length 5.
        int length = 0;
        // Only fields the class itself declares; inherited fields are not encoded.
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Skipped fields are neither written nor read, so on read they keep what the target or
            // constructor gave them.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Ignore.class)) {
                continue;
            }
            if (field.isAnnotationPresent(Index.class)) {
                indexed.add(field);
                length = Math.max(length, field.getAnnotation(Index.class).index() + 1);
            } else {
                unindexed.add(field);
            }
        }
        // Large enough for all fields even when the indices are lower: unindexed a and b with c at
        // index 0 give length 1 but an array of 3.
        Field[] fields = new Field[Math.max(length, indexed.size() + unindexed.size())];
        for (Field field : indexed) {
            // An index below zero throws ArrayIndexOutOfBoundsException here.
            int index = field.getAnnotation(Index.class).index();
            if (fields[index] != null) {
                // Two fields with one index are rejected instead of one overwriting the other.
                throw new IllegalArgumentException("Index " + index + " is given twice in " + clazz.getName());
            }
            fields[index] = field;
        }
        // position only moves forward, so unindexed fields keep their order; the array size leaves
        // a free slot for each of them.
        int position = 0;
        for (Field field : unindexed) {
            while (fields[position] != null) {
                position++;
            }
            fields[position] = field;
        }
        return fields;
    }

    /**
     * Writes and reads an object as the list of its fields, each through the template of its
     * type.
     */
    public static class ReflectionTemplate implements Template<Object> {

        /**
         * Indexed by encoded position; a null entry marks an empty position, where the accessor
         * and template are null too.
         */
        protected final Field[] fields;
        protected final FieldAccessor[] accessors;
        protected final Template<Object>[] templates;
        private final ConstructorAccessor constructor;

        @SuppressWarnings("unchecked")
        protected ReflectionTemplate(TemplateRegistry registry, Class<?> clazz, Field[] fields) {
            this.fields = fields;
            this.accessors = new FieldAccessor[fields.length];
            this.templates = new Template[fields.length];
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] != null) {
                    // Lets private and final fields be read and written.
                    fields[i].setAccessible(true);
                    accessors[i] = new DefaultFieldAccessor(fields[i]);
                    // The generic type keeps type arguments, so a List<String> field gets a List
                    // template over String; a field of this class's own type gets its
                    // TemplateReference.
                    templates[i] = registry.lookup(fields[i].getGenericType());
                }
            }
            try {
                // Only the constructor without arguments is used; a class without one cannot get a
                // template.
                Constructor<?> declared = clazz.getDeclaredConstructor();
                declared.setAccessible(true);
                this.constructor = new DefaultConstructorAccessor(declared);
            } catch (NoSuchMethodException ex) {
                throw new IllegalArgumentException(clazz.getName() + " has no constructor without arguments", ex);
            }
        }

        /**
         * Makes the object that a read fills when it is given no target.
         */
        protected Object instantiate() {
            return constructor.invoke();
        }

        /**
         * Called for a field past the end of the decoded list: an optional field keeps its value,
         * any other is an error.
         */
        protected void missing(int index) throws SerializationException {
            // fields[index] is never null here, since empty positions do not reach missing.
            if (!fields[index].isAnnotationPresent(Optional.class)) {
                throw new SerializationException("Field " + fields[index].getName() + " is missing");
            }
        }

        @Override
        public Object read(IDecoder decoder, Object target) throws IOException {
            if (decoder.readNil()) {
                return null;
            }
            // size may be smaller than fields.length for data written with fewer fields; fields at
            // or past it go to missing.
            int size = decoder.readListBegin();
            Object object = target != null ? target : instantiate();
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] == null) {
                    // Consumes the nil written for an empty position, whatever size says.
                    decoder.readNil();
                } else if (i < size) {
                    // Nested values are read with no target, so only the outermost object is
                    // filled in place.
                    accessors[i].set(object, templates[i].read(decoder, null));
                } else {
                    missing(i);
                }
            }
            decoder.readListEnd();
            return object;
        }

        @Override
        public void write(IEncoder encoder, Object value) throws IOException {
            if (value == null) {
                encoder.writeNil();
                return;
            }
            // The size includes empty positions, so the reader sees the same indices.
            encoder.writeListBegin(fields.length);
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] == null) {
                    encoder.writeNil();
                } else {
                    templates[i].write(encoder, accessors[i].get(value));
                }
            }
            encoder.writeListEnd();
        }
    }
}
