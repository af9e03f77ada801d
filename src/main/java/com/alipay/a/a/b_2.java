/*
 * Converts between JSON arrays and Java collections in both directions. a(Class) accepts any
 * Collection type. The JSON-to-bean path builds a concrete collection for the declared type and
 * fills it with each array element, converted by e.a to the declared element type. The
 * bean-to-JSON path turns any Iterable into an ArrayList of f.b results.
 */
package com.alipay.a.a;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * collection类型转化
 * 
 */
public final class b_2 implements i, j {

    /**
     * json to Collection
     */
    @Override
    public final boolean a(Class clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    /**
     * 根据class和type创建Collection对象
     * 
     * @param clazz Class对象
     * @param type Type对象
     * @return Collection对象
     */
    private static Collection a(Class clazz, Type type) {
        Collection rs = null;
        if (clazz == AbstractCollection.class) {
            return new ArrayList();
        }
        // The checks run in order and the first listed class assignable to clazz wins: Collection
        // or Set gets a HashSet, SortedSet a TreeSet, and List an ArrayList.
        if (clazz.isAssignableFrom(HashSet.class)) {
            return new HashSet();
        }
        if (clazz.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet();
        }
        if (clazz.isAssignableFrom(TreeSet.class)) {
            return new TreeSet();
        }
        if (clazz.isAssignableFrom(ArrayList.class)) {
            return new ArrayList();
        }
        if (clazz.isAssignableFrom(EnumSet.class)) {
            // The EnumSet element class comes from the first generic argument; without one,
            // Object.class is passed on.
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType)type)
                .getActualTypeArguments()[0] : Object.class;
            return EnumSet.noneOf((Class)itemType);
        }
        // Any other type needs an accessible no-argument constructor, otherwise
        // IllegalArgumentException is thrown.
        try {
            rs = (Collection)clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + clazz.getName());
        }
        return rs;
    }

    /**
     * Json to Bean
     */
    @Override
    public final Object a(Object ret, Type type) {
        Object rs = null;
        // Anything other than a JSON array yields null, which lets e.a try the next converter.
        if (!ret.getClass().equals(org.json.alipay.a_2.class)) {
            return rs;
        }

        Class clazz = com.alipay.a.b.a_2.a(type);
        org.json.alipay.a_2 jsonArray = (org.json.alipay.a_2)ret;
        //创建Collection对象
        Collection collection = a(clazz, type);

        Type arguType = null;
        // A raw collection type is rejected only after the instance has been built; the first type
        // argument gives the element type.
        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType)type;
            arguType = pType.getActualTypeArguments()[0];
        } else {
            //不支持直接Collection，必须EnumSet<>,List<>这种
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        for (int i = 0; i < jsonArray.a(); i++) {
            collection.add(e.a(jsonArray.a(i), arguType));
        }
        rs = collection;
        return rs;
    }

    @Override
    public final Object a(Object obj) {
        Iterable collection = (Iterable)obj;
        List array = new ArrayList();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Object obj_ = it.next();
            array.add(f.b(obj_));
        }
        return array;
    }
}
