package com.zaldetec.juggle.common.utils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fluent reflection over one wrapped object, or over a class for its static members. Fields and
 * methods are looked up through the superclasses too, private ones included. A failure throws
 * ReflectionException.
 */
public class ReflectionUtils {

    public static class ReflectionException extends RuntimeException {
        public ReflectionException(Throwable cause) {
            super(cause);
        }

        public ReflectionException(String message) {
            super(message);
        }
    }

    /**
     * The wrapped value; for a wrapped class (static access) it is the Class itself.
     */
    private final Object object;
    private final Class<?> type;
    private final boolean isClass;

    private ReflectionUtils(Object object, Class<?> type, boolean isClass) {
        this.object = object;
        this.type = type;
        this.isClass = isClass;
    }

    public static ReflectionUtils on(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return new ReflectionUtils(clazz, clazz, true);
        } catch (ClassNotFoundException e) {
            throw new ReflectionException(e);
        }
    }

    public static ReflectionUtils on(Object object) {
        return new ReflectionUtils(object, object == null ? Object.class : object.getClass(), false);
    }

    /**
     * Calls the method of that name taking as many arguments as given, and wraps its result.
     */
    public ReflectionUtils call(String name, Object... args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length
                        && (!isClass || Modifier.isStatic(method.getModifiers()))) {
                    try {
                        accessible(method);
                        return on(method.invoke(isClass ? null : object, args));
                    } catch (Exception e) {
                        throw new ReflectionException(e);
                    }
                }
            }
        }
        throw new ReflectionException("no method " + name + " in " + type.getName());
    }

    /**
     * Reads the field of that name and wraps its value.
     */
    public ReflectionUtils field(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                accessible(field);
                return on(field.get(isClass ? null : object));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new ReflectionException(e);
            }
        }
        throw new ReflectionException("no field " + name + " in " + type.getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static void accessible(AccessibleObject member) {
        if (!member.isAccessible()) {
            member.setAccessible(true);
        }
    }
}
