package at.unbounded.serialization.template.builder;

import at.unbounded.serialization.template.TemplateRegistry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for template builder.
 *
 */
public final class TemplateBuilderChain {

    private final List<TemplateBuilder> builders = new ArrayList<>();

    /**
     * Initializes the template builder list.
     */
    public TemplateBuilderChain(TemplateRegistry registry) {

        // Check if the platform supports code compilation or at least the code generation
        boolean javassist = false;
        boolean android = System.getProperty("java.vm.name").equals("Dalvik");
        // Dalvik skips the javassist probe and always gets the reflection builder.
        if (!android) {
            try {
                // If either class fails to load, javassist stays false and reflection is used.
                Class.forName("javassist.ClassClassPath");
                Class.forName("javassist.ClassPool");
                javassist = true;
            } catch (Exception e) { /* nothing to do */ }
        }

        builders.add(new ReflectionGenericTemplateBuilder(registry));
        builders.add(new ReflectionEnumerationTemplateBuilder(registry));
        // Order matters: getBuilder returns the first match, so the generic and enumeration
        // builders take precedence over this one.
        builders.add(javassist ? new CompilationTemplateBuilder(registry) : new ReflectionTemplateBuilder(registry));
    }

    /**
     * Returns the first template builder which matches the requested type.
     * @return Returns the template builder or null if no template builder could be found.
     */
    public TemplateBuilder getBuilder(Type type) {
        for (TemplateBuilder templateBuilder : builders) {
            if (templateBuilder.matching(type)) {
                return templateBuilder;
            }
        }
        return null;
    }
}
