/*
 * A static registry from name to class, plus reflective construction. createObject loads the route
 * tables on a miss. It then walks the public constructors and calls the first one whose parameter
 * count and types accept the arguments.
 */
package com.wellatra.router;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds objects by name, from the classes the route tables register (the modules'
 * Applications).
 */
public final class ObjectRouters {

    private static final Map<String, Class<?>> objects = new HashMap<>();

    public static void register(String name, Class<?> clazz) {
        objects.put(name, clazz);
    }

    /**
     * Builds the class registered under name with the first public constructor that takes args.
     * The route tables are loaded first when the name is not known yet.
     *
     * @return the new object, or null when the name is unknown or no constructor fits
     */
    public static Object createObject(String name, Object... args) {
        if (!objects.containsKey(name)) {
            ActivityRouters.initRouters();
        }
        Class<?> clazz = objects.get(name);
        if (clazz == null) {
            return null;
        }
        // getConstructors returns constructors in no particular order, so when two constructors
        // fit, which one is used is not fixed.
        for (Constructor<?> constructor : clazz.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != args.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                // A null argument fits any parameter type. Primitive parameters are compared
                // through their wrapper, so an Integer fits an int; for example, args (context, 3)
                // fit (Context, int).
                if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                    fits = false;
                    break;
                }
            }
            if (fits) {
                // A constructor that throws ends the search with null instead of the next
                // constructor being tried.
                try {
                    return constructor.newInstance(args);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Maps each primitive to its wrapper. char is the only primitive left after the checks above,
     * so it falls through to Character.
     */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
