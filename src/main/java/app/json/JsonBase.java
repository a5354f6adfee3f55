package app.json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The base of the JSON tree (JsonObject, JsonArray) and its parser. */
public abstract class JsonBase {

    /** Parses a JSON object into a Map whose nested objects are JsonObject and arrays JsonArray. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map parse(String text, Class<Map> type) {
        try {
            Object v = convert(new JSONTokener(text).nextValue());
            return v instanceof JsonObject ? ((JsonObject) v).map : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A Map as a JsonObject, a List as a JsonArray, anything else as it is. */
    @SuppressWarnings("unchecked")
    public static Object toJson(Object value) {
        if (value instanceof JsonBase) return value;
        if (value instanceof Map) return new JsonObject((Map<String, Object>) value);
        if (value instanceof List) return new JsonArray((List<Object>) value);
        return value;
    }

    private static Object convert(Object v) throws Exception {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, convert(o.get(k)));
            }
            return new JsonObject(map);
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<Object>(a.length());
            for (int i = 0; i < a.length(); i++) list.add(convert(a.get(i)));
            return new JsonArray(list);
        }
        return v == JSONObject.NULL ? null : v;
    }
}
