package org.json.alipay;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

/** Stands in for Alipay's copy of org.json's JSONArray, over Android's org.json; nested objects and arrays come out as b_2 and a_2. */
public class a_2 {
    private final JSONArray json;

    public a_2(String source) {
        try {
            json = new JSONArray(source);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public a_2(Collection values) {
        json = new JSONArray(values);
    }

    a_2(JSONArray json) {
        this.json = json;
    }

    /** length. */
    public int a() {
        return json.length();
    }

    /** get. */
    public Object a(int index) {
        return b_2.wrap(json.opt(index));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
