/*
 * Process-wide map from a class to one registered object, held in a lazily created singleton.
 * Objects are stored under their exact runtime class, so get and remove find an entry only when
 * given that class, not a superclass or interface. A miss returns null.
 */
package com.galsarel.android.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {

    private final Map<Class<?>, Object> entries = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    private static class SingletonHolder {
        private static ServiceRegistry INSTANCE = new ServiceRegistry();
    }

    public static ServiceRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register(Object obj) {
        if (obj == null)
            return;
        // Registering another object of the same class replaces the earlier one; null is ignored.
        entries.put(obj.getClass(), obj);
    }

    public <T> T get(Class<T> key) {
        Object obj = entries.get(key);
        return key.cast(obj);
    }

    public <T> T remove(Class<T> key) {
        Object obj = entries.remove(key);
        return key.cast(obj);
    }

}
