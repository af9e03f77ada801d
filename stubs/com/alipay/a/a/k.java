package com.alipay.a.a;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stands in for the Alipay JSON codec's SetDeserializer: a JSON array as a Set, keeping the array's order. */
public class k implements i {
    @Override
    public boolean a(Class clazz) {
        return Set.class.isAssignableFrom(clazz) && clazz.isAssignableFrom(LinkedHashSet.class);
    }

    @Override
    public Object a(Object json, Type type) {
        if (!(json instanceof org.json.alipay.a_2) || !(type instanceof ParameterizedType)) {
            return null;
        }
        org.json.alipay.a_2 array = (org.json.alipay.a_2) json;
        Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
        Set rs = new LinkedHashSet();
        for (int n = 0; n < array.a(); n++) {
            rs.add(e.a(array.a(n), itemType));
        }
        return rs;
    }
}
