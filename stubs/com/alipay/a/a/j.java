package com.alipay.a.a;

/** Stands in for the Alipay JSON codec's ObjectSerializer: a(clazz) says whether it takes the class, a(bean) gives a map, list or simple value. */
public interface j {
    boolean a(Class clazz);

    Object a(Object bean);
}
