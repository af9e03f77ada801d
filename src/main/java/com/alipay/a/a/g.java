/*
 * Reflection-based fallback converter that accepts every class. The JSON-to-bean direction creates
 * the target through its no-argument constructor. It then fills each declared field whose name is
 * a key of the JSON object, first in the class and then up the superclass chain, converting each
 * value with e.a. The bean-to-JSON direction walks the same chain and converts each non-null field
 * value with f.b. It collects the results in a TreeMap keyed by field name, so output keys come
 * out sorted.
 */
package com.alipay.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * 对象类型转化器 bean to json
 * 
 */
public final class g implements i, j {
    @Override
    public final boolean a(Class clazz) {
        return true;
    }

    /**
     * json to bean
     * 
     * @param ret json
     * @param type type
     * @return bean
     */
    @Override
    public final Object a(Object ret, Type type) {
        try {
            Object rs = null;
            // Only JSON objects are handled; any other input returns null so callers can fall
            // through.
            if (!ret.getClass().equals(org.json.alipay.b_2.class)) {
                return rs;
            }

            // The type must be a plain Class; a ParameterizedType fails this cast with
            // ClassCastException.
            Class clazz = (Class)type;
            org.json.alipay.b_2 jsonObj = (org.json.alipay.b_2)ret;
            // 构建Bean实例
            rs = clazz.newInstance();
            while (!clazz.equals(Object.class)) {
                Field[] fields = clazz.getDeclaredFields();
                //to json field
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        String fieldName = field.getName();
                        Type genType = field.getGenericType();
                        // json里面包含此key
                        if (jsonObj.b(fieldName)) {
                            field.setAccessible(true);
                            // Each value is converted to the field's generic type, so a List<Foo>
                            // field gets Foo elements.
                            field.set(rs, e.a(jsonObj.a(fieldName), genType));
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            }
            return rs;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * bean to json
     * 
     * @param obj bean
     * @return hashMap
     */
    @Override
    public final Object a(Object obj) {
        try {
            Map rs = new TreeMap();
            Class clazz = obj.getClass();
            
            //获取所有属性
            Field fields[] = clazz.getDeclaredFields();
            // Static fields are included too, since getDeclaredFields returns them.
            while (!clazz.equals(Object.class)) {
                if (fields != null && fields.length > 0) {
                	//获取每个属性对应的json
                    for (Field field : fields) {
                        Object serializableObj = null;
                        if (field != null && obj != null) {
                        	//跳过内部类对外部类的引用
                            if(!"this$0".equals(field.getName())) {
                            	// 保存原来的可访问性
                                boolean preAccessible = field.isAccessible();
                                field.setAccessible(true);
                                //获取单个属性对应的值
                                Object value = field.get(obj);
                                if (value != null) {
                                    field.setAccessible(preAccessible);
                                    // 转为可序列化对象
                                    serializableObj = f.b(value);
                                }
                            }
                        }

                        // Null field values and the synthetic this$0 outer reference never appear
                        // in the map.
                        if (serializableObj != null) {
                            // A superclass field with the same name as a subclass field is put
                            // later and replaces that entry.
                            rs.put(field.getName(), serializableObj);
                        }
                    }
                }
                //父类属性
                clazz = clazz.getSuperclass();
                fields = clazz.getDeclaredFields();
            }
            return rs;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked reflection exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so checked reflection exceptions propagate unchanged,
        // without wrapping.
        throw (T) thrown;
    }
}
