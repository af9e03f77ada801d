package org.json.alipay;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stands in for Alipay's copy of org.json's JSONObject, over Android's org.json; nested objects and arrays come out as b_2 and a_2. */
public class b_2 {
    private final JSONObject json;

    public b_2(String source) {
        try {
            json = new JSONObject(source);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public b_2(Map map) {
        json = new JSONObject(map);
    }

    b_2(JSONObject json) {
        this.json = json;
    }

    /** quote. */
    public static String c(String s) {
        return JSONObject.quote(s);
    }

    /** has. */
    public boolean b(String key) {
        return json.has(key);
    }

    /** get (null when absent). */
    public Object a(String key) {
        return wrap(json.opt(key));
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new b_2((JSONObject) value);
        }
        return value instanceof JSONArray ? new a_2((JSONArray) value) : value;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
