package com.alipay.a.b;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Stands in for the Alipay JSON codec's ClassUtil. */
public class a_2 {
    private static final Set<Class> SIMPLE = new HashSet<>(Arrays.asList(String.class, Boolean.class, Character.class,
            Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class));

    /** The raw class of a type. */
    public static Class a(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(a(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    /** Whether the class is a string, a primitive or a primitive's wrapper. */
    public static boolean a(Class clazz) {
        return clazz.isPrimitive() || SIMPLE.contains(clazz);
    }
}
