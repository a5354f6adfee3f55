/*
 * Part of the stand-in backend (see StubServer): named in-memory tables of JSON records, filled
 * from seed.json, with ids, find, save, delete and paging.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private long nextId = 10000;

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            if (!table.getValue().isJsonArray()) continue;
            List<JsonObject> rows = table(table.getKey());
            for (JsonElement row : table.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) if (filter.test(row)) found.add(row);
        return found;
    }

    public synchronized JsonObject get(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    /** Adds the record, giving it an id when it has none, or replaces the record with its id. */
    public synchronized JsonObject save(String table, JsonObject record) {
        if (!record.has("id") || record.get("id").isJsonNull() || record.get("id").getAsString().isEmpty()) {
            record.addProperty("id", nextId++);
        } else {
            delete(table, record.get("id").getAsString());
        }
        table(table).add(record);
        return record;
    }

    public synchronized boolean delete(String table, String id) {
        return table(table).removeIf(row -> row.has("id") && row.get("id").getAsString().equals(id));
    }

    /** Page {@code page} (from 1) of {@code rows} records. */
    public static <T> List<T> page(List<T> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    /** A GridPage answer: the request's page (from 1) of its "rows" records (20 by default). */
    public static JsonObject page(Request r, List<JsonObject> all) {
        int rows = r.intParam("rows", 20);
        JsonObject page = new JsonObject();
        page.addProperty("page", r.intParam("page", 1));
        page.addProperty("records", all.size());
        page.addProperty("total", (all.size() + rows - 1) / rows);
        page.add("rows", array(page(all, r.intParam("page", 1), rows)));
        return page;
    }

    /** A field of a record as text; "" when the record or the field is absent or null. */
    public static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
