// Stand-in for the wristband SDK's JSON helper RequestSender uses.
package com.tortavia.clingsdk.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    /** Puts the object's members into map, nested objects as maps and arrays as lists; skips the keys in excluded (may be null). */
    public static void toMap(JSONObject json, Map<String, Object> map, String[] excluded) throws JSONException {
        List<String> skip = excluded == null ? new ArrayList<String>() : Arrays.asList(excluded);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!skip.contains(key)) {
                map.put(key, value(json.get(key)));
            }
        }
    }

    private static Object value(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            toMap((JSONObject) value, map, null);
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(value(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
