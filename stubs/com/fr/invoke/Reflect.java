package com.fr.invoke;

import java.lang.reflect.Field;

/**
 * Stand-in for the maker's reflection helper: reads fields of an object through java.lang.reflect.
 */
public class Reflect {

    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /** The field of the name (declared on the class or a superclass); fails when there is none. */
    public Reflect field(String name) {
        if (object == null) {
            throw new ReflectException("No object to read " + name + " from");
        }
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return new Reflect(field.get(object));
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (IllegalAccessException e) {
                throw new ReflectException(e);
            }
        }
        throw new ReflectException("No field " + name + " in " + object.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }
}
