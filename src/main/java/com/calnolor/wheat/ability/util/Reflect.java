/*
 * Wrappers around java.lang.reflect that turn each failure into an error logged through Logger2
 * plus a null or no-op result, so callers check for null instead of catching. Members are made
 * accessible before use, which lets these helpers reach private constructors, fields and methods.
 */
package com.calnolor.wheat.ability.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers that log and return null (or do nothing) instead of throwing.
 */
public final class Reflect {
    private static final String TAG = "Reflect";

    private Reflect() {
    }

    public static Class<?> loadClass(String className) {
        // A null or empty name returns null without logging anything.
        if (StringUtils2.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            Logger2.error(TAG, "loadClass failed: " + className, e);
            return null;
        }
    }

    /** A new instance through the no-argument constructor (also a private one). */
    public static <T> T newInstance(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger2.error(TAG, "newInstance failed: " + clazz.getName(), e);
            return null;
        }
    }

    /** The field declared by clazz or one of its superclasses, made accessible. */
    public static Field getField(Class<?> clazz, String name) {
        // Walks up the hierarchy because getDeclaredField only sees fields declared on that exact
        // class. For a field declared in a grandparent, the loop tries clazz, then its parent,
        // then the grandparent. An unknown name or a null clazz ends in null with no log.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (RuntimeException e) {
                Logger2.error(TAG, "getField failed: " + name, e);
                return null;
            }
        }
        return null;
    }

    public static void setField(Field field, Object target, Object value) {
        if (field == null) {
            return;
        }
        try {
            field.setAccessible(true);
            // For a static field the target is ignored. For an instance field, a wrong target type
            // or an unconvertible value raises IllegalArgumentException, which is caught here.
            field.set(target, value);
        } catch (IllegalAccessException | RuntimeException e) {
            Logger2.error(TAG, "setField failed: " + field.getName(), e);
        }
    }

    /** Calls method on target with args; the result, or null when the call fails. */
    public static Object invokeMethod(Method method, Object target, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            method.setAccessible(true);
            // The varargs array is passed as the argument list. A failure inside the called method
            // arrives as InvocationTargetException and is logged, so a null return can mean a
            // failed call, a null result or a void method.
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger2.error(TAG, "invokeMethod failed: " + method.getName(), e);
            return null;
        }
    }
}
