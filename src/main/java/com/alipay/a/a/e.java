/*
 * Turns parsed JSON or raw strings into objects of a requested Type by asking the registered
 * converters in turn. The first converter whose a(Class) accepts the resolved class and that
 * returns non-null decides the result; if none does, null comes back.
 */
package com.alipay.a.a;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Json字符串转为Bean
 * 
 */
public final class e {

    static List             a = new ArrayList();

    static {
        // Order matters: g accepts every class, so it sits last as the fallback.
        a.add(new l());
        a.add(new d());
        a.add(new c_2());
        a.add(new h());
        a.add(new k());
        a.add(new b_2());
        a.add(new a_2());
        a.add(new g());
    }

    /**
     * convert json to Bean
     * 
     * @param obj json
     * @param type Bean class type
     * @return bean
     */
    public final static Object a(Object obj, Type type) {
        Object rs = null;
        Iterator it = a.iterator();
        while (it.hasNext()) {
            i converter = (i)it.next();
            if (converter.a(com.alipay.a.b.a_2.a(type))) {
                rs = converter.a(obj, type);
                if (rs != null) {
                    break;
                }
            }
        }
        return rs;
    }

    /**
     * string to bean
     * @param str json
     * @param type Bean type
     * @return bean
     */
    public final static Object a(String str, Type type) {
        Object object = null;
        // Null or empty input gives null; whitespace-only input trims to an empty string and goes
        // down the basic-value branch.
        if (str != null && str.length() != 0) {
            str = str.trim();
            //为json数组
            if (str.startsWith("[") && str.endsWith("]")) {
                // Both ends are checked, so "[1,2" is not parsed as an array but is passed on as a
                // plain string.
                object = new org.json.alipay.a_2(str);
                return a(object, type);
            } else if (str.startsWith("{") && str.endsWith("}")) {
                // 为json对象
                object = new org.json.alipay.b_2(str);
                return a(object, type);
            } else {
                //basic data types
                return a((Object)str, type);
            }
        } else {
            return null;
        }
    }
}
