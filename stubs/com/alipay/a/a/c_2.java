package com.alipay.a.a;

import java.lang.reflect.Type;
import java.util.Date;

/** Stands in for the Alipay JSON codec's DateCodec: a date as its epoch milliseconds. */
public class c_2 implements i, j {
    @Override
    public boolean a(Class clazz) {
        return Date.class.isAssignableFrom(clazz);
    }

    @Override
    public Object a(Object json, Type type) {
        return json instanceof Number ? new Date(((Number) json).longValue()) : null;
    }

    @Override
    public Object a(Object bean) {
        return ((Date) bean).getTime();
    }
}
