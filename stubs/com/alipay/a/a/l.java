package com.alipay.a.a;

import java.lang.reflect.Type;

import org.json.JSONObject;

/** Stands in for the Alipay JSON codec's SimpleClassCodec: strings, primitives and their wrappers. */
public class l implements i, j {
    @Override
    public boolean a(Class clazz) {
        return com.alipay.a.b.a_2.a(clazz);
    }

    @Override
    public Object a(Object json, Type type) {
        if (json == null || JSONObject.NULL.equals(json)) {
            return null;
        }
        Class c = com.alipay.a.b.a_2.a(type);
        String s = json.toString();
        Number n = json instanceof Number ? (Number) json : null;
        if (c == int.class || c == Integer.class) return n != null ? n.intValue() : Integer.valueOf(s);
        if (c == long.class || c == Long.class) return n != null ? n.longValue() : Long.valueOf(s);
        if (c == double.class || c == Double.class) return n != null ? n.doubleValue() : Double.valueOf(s);
        if (c == float.class || c == Float.class) return n != null ? n.floatValue() : Float.valueOf(s);
        if (c == short.class || c == Short.class) return n != null ? n.shortValue() : Short.valueOf(s);
        if (c == byte.class || c == Byte.class) return n != null ? n.byteValue() : Byte.valueOf(s);
        if (c == boolean.class || c == Boolean.class) return Boolean.valueOf(s);
        if (c == char.class || c == Character.class) return s.isEmpty() ? null : s.charAt(0);
        return s;
    }

    @Override
    public Object a(Object bean) {
        return bean;
    }
}
