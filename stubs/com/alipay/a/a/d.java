package com.alipay.a.a;

import java.lang.reflect.Type;

/** Stands in for the Alipay JSON codec's EnumCodec: an enum constant as its name. */
public class d implements i, j {
    @Override
    public boolean a(Class clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

    @Override
    public Object a(Object json, Type type) {
        return json instanceof String ? Enum.valueOf(com.alipay.a.b.a_2.a(type), (String) json) : null;
    }

    @Override
    public Object a(Object bean) {
        return ((Enum) bean).name();
    }
}
