// Replacement for the base library's JSON parser (see README): JSON objects become ParamMaps;
// nested arrays and objects are kept as their JSON text.
package com.appbase.core.util;

import com.appbase.core.model.ParamMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class JsonParser {
    public static ArrayList<ParamMap> parseList(String json) throws JSONException {
        return parseList(new JSONArray(json));
    }

    public static ArrayList<ParamMap> parseList(JSONArray array) throws JSONException {
        ArrayList<ParamMap> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseObject(array.getJSONObject(i)));
        }
        return list;
    }

    public static ParamMap parseObject(String json) throws JSONException {
        return parseObject(new JSONObject(json));
    }

    private static ParamMap parseObject(JSONObject object) {
        ParamMap item = new ParamMap();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value instanceof JSONArray || value instanceof JSONObject) {
                value = value.toString();
            }
            if (value != JSONObject.NULL) item.put(key, value);
        }
        return item;
    }
}
