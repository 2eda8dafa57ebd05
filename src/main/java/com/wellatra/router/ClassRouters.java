/*
 * A static HashMap from name to class. register overwrites any earlier entry under the same name.
 * resolve loads the route tables on a miss, then looks the name up again.
 */
package com.wellatra.router;

import java.util.HashMap;
import java.util.Map;

/**
 * Classes the modules publish by name (e.g. a module's service), registered by the route tables.
 */
public final class ClassRouters {

    private static final Map<String, Class<?>> classes = new HashMap<>();

    public static void register(String name, Class<?> clazz) {
        classes.put(name, clazz);
    }

    /**
     * @return the class registered under name, or null
     */
    public static Class<?> resolve(String name) {
        if (!classes.containsKey(name)) {
            ActivityRouters.initRouters();
        }
        return classes.get(name);
    }
}
