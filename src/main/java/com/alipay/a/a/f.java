/*
 * Serializes objects to JSON text. b runs the registered converters in order and returns the first
 * non-null result. a then renders that result by its class: through org.json.alipay.b_2.c, as a
 * JSON array, or as a JSON object.
 */
package com.alipay.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * bean to json
 * 
 */
public final class f {

	private static List a = new ArrayList();

	static {
		// Unlike the list in e, this one has no k converter; g stays last because it accepts any
		// class.
		a.add(new l());
		a.add(new d());
		a.add(new c_2());
		a.add(new h());
		a.add(new b_2());
		a.add(new a_2());
		a.add(new g());
	}

	/**
	 * bean to json
	 * 
	 * @param obj  bean
	 * @return json
	 */
	public final static String a(Object obj) {

		if (obj == null) {
			return null;
		}
		Object convertStr = b(obj);
		if (com.alipay.a.b.a_2.a(convertStr.getClass())) {
			return org.json.alipay.b_2.c(convertStr.toString());
		}
		if (Collection.class.isAssignableFrom(convertStr.getClass())) {
			org.json.alipay.a_2 jobj = new org.json.alipay.a_2(
					(List) convertStr);
			return jobj.toString();
		}
		if (Map.class.isAssignableFrom(convertStr.getClass())) {
			org.json.alipay.b_2 jobj = new org.json.alipay.b_2(
					(Map) convertStr);
			return jobj.toString();
		}
		// The collection and map branches cover the ArrayList from b_2 and the TreeMap from g;
		// other results end here.
		throw new IllegalArgumentException("Unsupported Class : "
				+ convertStr.getClass());
	}

	/**
	 * bean to serializable object (map, list or basic value)
	 * 
	 * @param obj
	 *            bean
	 * @return serializable object
	 */
	public static Object b(Object obj) {

		if (obj == null) {
			return null;
		}
		Iterator it = a.iterator();
		while (it.hasNext()) {
			j converter = (j) it.next();
			if (converter.a(obj.getClass())) {
				Object rs = converter.a(obj);
				if (rs != null) {
					return rs;
				}
			}
		}
		throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
	}
}
