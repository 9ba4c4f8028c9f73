package com.cydezo.lib.util;

import java.lang.reflect.Field;

/**
 * Makes an instance of a class without running a constructor, for types that have no public
 * no-argument one.
 */
public class ObjectAllocator {
    private static final ObjectAllocator instance = new ObjectAllocator();

    public static ObjectAllocator getInstance() {
        return instance;
    }

    public Object allocate(Class<?> type) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }
}
