// A plain stand-in for MobTools' Hashon: a JSON object's top-level entries; none for other text.
package com.mob.tools.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Hashon {
    public <T> HashMap<String, T> fromJson(String json) {
        HashMap<String, T> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, (T) object.get(key));
            }
        } catch (JSONException e) {
        }
        return map;
    }
}
