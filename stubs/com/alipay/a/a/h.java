package com.alipay.a.a;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** Stands in for the Alipay JSON codec's MapCodec: a map with string keys as a JSON object. */
public class h implements i, j {
    @Override
    public boolean a(Class clazz) {
        return Map.class.isAssignableFrom(clazz);
    }

    @Override
    public Object a(Object json, Type type) {
        if (!(json instanceof org.json.alipay.b_2)) {
            return null;
        }
        org.json.alipay.b_2 obj = (org.json.alipay.b_2) json;
        Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
        Map rs = com.alipay.a.b.a_2.a(type).isAssignableFrom(LinkedHashMap.class) ? new LinkedHashMap() : new TreeMap();
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String key = it.next();
            rs.put(key, e.a(obj.a(key), valueType));
        }
        return rs;
    }

    @Override
    public Object a(Object bean) {
        Map rs = new TreeMap();
        for (Object entry : ((Map) bean).entrySet()) {
            Map.Entry en = (Map.Entry) entry;
            rs.put(String.valueOf(en.getKey()), f.b(en.getValue()));
        }
        return rs;
    }
}
