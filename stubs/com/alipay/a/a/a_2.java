package com.alipay.a.a;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Stands in for the Alipay JSON codec's ArrayCodec: a Java array as a JSON array. */
public class a_2 implements i, j {
    @Override
    public boolean a(Class clazz) {
        return clazz.isArray();
    }

    @Override
    public Object a(Object json, Type type) {
        if (!(json instanceof org.json.alipay.a_2)) {
            return null;
        }
        org.json.alipay.a_2 array = (org.json.alipay.a_2) json;
        Type itemType = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType()
                : com.alipay.a.b.a_2.a(type).getComponentType();
        Object rs = Array.newInstance(com.alipay.a.b.a_2.a(itemType), array.a());
        for (int n = 0; n < array.a(); n++) {
            Array.set(rs, n, e.a(array.a(n), itemType));
        }
        return rs;
    }

    @Override
    public Object a(Object bean) {
        List rs = new ArrayList();
        for (int n = 0; n < Array.getLength(bean); n++) {
            rs.add(f.b(Array.get(bean, n)));
        }
        return rs;
    }
}
