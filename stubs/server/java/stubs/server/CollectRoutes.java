/*
 * Part of the stand-in backend (see StubServer): the general collection (newall). The business
 * models are a tree (seed "gbModels": big modules with parentId 0, their models under them) and
 * each model's form items are seed "gbModelItems". A saved collection record (table
 * "gbCollectRecords") keeps the models picked with the values filled in; its detail answers them
 * with their names and items, and the record list pages them by organisation (and its children),
 * model and start date, newest first.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CollectRoutes implements StubServer.Routes {

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        StubServer.Handler models = r -> children("0");
        server.on("/tq-generalgrid-collect-service/gbCollectRecordItem/getConfigModelList", models);
        server.on("/tq-generalgrid-collect-service/gbCollectRecordItem/getModelList", models);
        server.on("/tq-generalgrid-base-service/gbModelItem/findModelItemList", r -> {
            String modelId = r.param("modelId", "");
            return Store.array(store.find("gbModelItems", i -> modelId.equals(str(i, "modelId"))));
        });

        server.on("/tq-generalgrid-collect-service/mobile/gbCollectRecord/saveCollectRecord", r -> {
            JsonObject record = r.jsonObject();
            JsonObject org = store.get("organizations", "id", str(record, "orgId"));
            if (str(record, "addressId").isEmpty() || str(record, "collectDate").isEmpty() || org == null) {
                return StubServer.Response.status(400, "{\"msg\":\"采集时间、辖区和地址必填\"}");
            }
            record.addProperty("orgName", str(org, "orgName"));
            record.addProperty("addressInfo", address(str(record, "addressId")));
            JsonArray picked = record.has("selectModels") ? record.getAsJsonArray("selectModels") : new JsonArray();
            JsonArray scope = new JsonArray();
            for (JsonElement element : picked) {
                JsonObject model = element.getAsJsonObject();
                JsonObject config = store.get("gbModels", "id", str(model, "modelId"));
                JsonObject big = store.get("gbModels", "id", str(model, "modelBigId"));
                if (config == null || big == null) return StubServer.Response.status(400, "{\"msg\":\"没有这个业务\"}");
                model.addProperty("modelName", str(config, "modelName"));
                model.addProperty("modelBigName", str(big, "modelName"));
                model.addProperty("seq", str(config, "seq"));
                model.add("itemList", filled(model));
                scope.add(str(config, "modelName"));
            }
            record.add("selectModels", picked);
            record.add("businessScope", scope);
            record.addProperty("isCorrect", 2);
            record.addProperty("conclusion", "");
            return str(store.save("gbCollectRecords", record), "id");
        });
        server.on("/tq-generalgrid-collect-service/mobile/gbCollectRecord/getCollectRecordDetail",
                r -> store.get("gbCollectRecords", "id", r.param("id", "")));
        server.on("/tq-generalgrid-collect-service/mobile/gbCollectRecord/findCollectRecordList", r -> {
            String orgId = r.param("orgId", "");
            String seq = r.param("modelSeq", "");
            String start = r.param("starCollectDate", "");
            List<JsonObject> found = new ArrayList<>(store.find("gbCollectRecords", c -> under(store, str(c, "orgId"), orgId)
                    && (seq.isEmpty() || c.getAsJsonArray("selectModels").toString().contains("\"seq\":\"" + seq + "\""))
                    && str(c, "collectDate").compareTo(start) >= 0));
            found.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            int page = r.intParam("page", 1);
            int rows = r.intParam("rows", 20);
            JsonArray list = new JsonArray();
            for (JsonObject c : Store.page(found, page, rows)) {
                JsonObject row = c.deepCopy();
                row.addProperty("district", str(c, "orgName"));
                row.add("models", c.get("selectModels"));
                list.add(row);
            }
            JsonObject info = new JsonObject();
            info.addProperty("page", page);
            info.addProperty("records", found.size());
            info.addProperty("total", (found.size() + rows - 1) / rows);
            info.addProperty("totalPage", (found.size() + rows - 1) / rows);
            info.add("rows", list);
            return info;
        });
    }

    /** The models under parentId, each with its own children in modelVOList. */
    private JsonArray children(String parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : store.find("gbModels", m -> parentId.equals(str(m, "parentId")))) {
            JsonObject model = m.deepCopy();
            JsonArray sub = children(str(m, "id"));
            model.addProperty("bigId", "0".equals(parentId) ? str(m, "id") : parentId);
            model.addProperty("isSele", false);
            model.addProperty("isParent", sub.size() > 0);
            model.addProperty("count", 0);
            model.add("modelVOList", sub);
            list.add(model);
        }
        return list;
    }

    /** The model's items with the values the record gives them. */
    private JsonObject filled(JsonObject model) {
        JsonArray values = model.has("modelItemsParams") && !model.get("modelItemsParams").isJsonNull()
                ? model.getAsJsonObject("modelItemsParams").getAsJsonArray("itemsParamsList") : new JsonArray();
        JsonArray items = new JsonArray();
        for (JsonObject i : store.find("gbModelItems", i -> str(i, "modelId").equals(str(model, "modelId")))) {
            JsonObject item = i.deepCopy();
            for (JsonElement v : values) {
                if (str(v.getAsJsonObject(), "itemId").equals(str(i, "itemId"))) item.add("itemValue", v.getAsJsonObject().get("itemValue"));
            }
            items.add(item);
        }
        JsonObject list = new JsonObject();
        list.add("itemsParamsList", items);
        return list;
    }

    /** The address node's name after its parents' names, as the address picker joins them. */
    private String address(String nodeId) {
        JsonObject node = store.get("addressNodes", "currentNodeId", nodeId);
        return node == null ? "" : address(str(node, "parentNodeId")) + str(node, "currentNodeName");
    }

    /** Whether the organisation is the one asked for or lies under it. */
    static boolean under(Store store, String orgId, String ancestor) {
        for (JsonObject org = store.get("organizations", "id", orgId); org != null; org = store.get("organizations", "id", str(org, "parentId"))) {
            if (str(org, "id").equals(ancestor)) return true;
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
