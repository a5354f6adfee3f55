package app.json;

import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object over a Map. */
public class JsonObject extends JsonBase {
    final Map<String, Object> map;

    public JsonObject() {
        this(new LinkedHashMap<String, Object>());
    }

    public JsonObject(Map<String, Object> map) {
        if (map == null) throw new IllegalArgumentException("map is null.");
        this.map = map;
    }

    public Object get(String key) {
        return map.get(key);
    }

    public String getString(String key) {
        Object v = map.get(key);
        return v == null ? null : v.toString();
    }
}
