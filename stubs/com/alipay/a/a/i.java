package com.alipay.a.a;

import java.lang.reflect.Type;

/** Stands in for the Alipay JSON codec's ObjectDeserializer: a(clazz) says whether it takes the class, a(json, type) builds the value or returns null. */
public interface i {
    boolean a(Class clazz);

    Object a(Object json, Type type);
}
