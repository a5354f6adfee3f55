/*
 * Part of the stand-in backend (see StubServer): the paths of the screen bases' jobs. File upload
 * keeps the file and answers its OSS names; the address picker answers a jurisdiction's address
 * tree (table "addressNodes"); a paged list answers the rows of table "pagedItems" a page at a
 * time; "/files/..." serves what was uploaded or put there (the APK patches).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BasesRoutes implements StubServer.Routes {

    /** Files by name, as uploads store them and downloads read them. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        Store store = server.store;

        StubServer.Handler upload = r -> {
            String name = multipartFileName(r.body);
            if (name == null) return StubServer.Response.status(400, "{\"msg\":\"没有文件\"}");
            String key = System.nanoTime() + "_" + name;
            FILES.put(key, multipartContent(r.body));
            JsonObject result = new JsonObject();
            result.addProperty("name", name);
            result.addProperty("fileName", name);
            result.addProperty("ossUri", "files/" + key);
            result.addProperty("ossUrl", "files/" + key);
            result.addProperty("uri", "files/" + key);
            result.addProperty("fullOssUri", server.url() + "/files/" + key);
            result.addProperty("fullOssUrl", server.url() + "/files/" + key);
            result.addProperty("fullUrl", server.url() + "/files/" + key);
            return result;
        };
        server.on("/tq-generalgrid-collect-service/tqOssFileManage/upload", upload);
        server.on("/tq-scgrid-base-population/tqOssFileManage/upload", upload);
        server.on("/files/*", r -> {
            byte[] data = FILES.get(r.path.substring("/files/".length()));
            return data == null ? null : new StubServer.Response(200, "application/octet-stream", data);
        });

        // --- the address picker: a jurisdiction's top node, then each node's children; the
        // jurisdiction's area holds the nodes of the organisations above it and under it ---
        server.on("/tq-scgrid-base-population/addressInfo/findAddressInfoByOrgId", r -> {
            String orgId = r.param("orgId", "");
            String[] lists = {"provinceList", "cityList", "districtList", "townList", "quartersVillageVOList"};
            JsonObject info = new JsonObject();
            for (int type = 1; type <= lists.length; type++) {
                String t = String.valueOf(type);
                JsonArray nodes = new JsonArray();
                for (JsonObject n : store.find("addressNodes", n -> (CollectRoutes.under(store, orgId, str(n, "orgId"))
                        || CollectRoutes.under(store, str(n, "orgId"), orgId)) && t.equals(str(n, "currentType")))) nodes.add(n);
                info.add(lists[type - 1], nodes);
            }
            return info;
        });
        server.on("/tq-scgrid-base-population/addressNode/getAddressNodeParentAndCurrentAndType", r -> {
            String current = r.param("currentNodeId", "");
            JsonArray children = new JsonArray();
            for (JsonObject n : store.find("addressNodes", n -> current.equals(str(n, "parentNodeId")))) children.add(n);
            return children;
        });

        // --- the ID-card check: "true" when the person is already registered as that type ---
        server.on("/mobile/commonPopulationMobileManage/getActualPopulationByOrgIdAndIdCardNo.action", r -> {
            String idCardNo = r.param("idCardNo", r.param("population.idCardNo", r.param("population.IdCardNo", "")));
            String type = r.param("populationType", "");
            JsonObject person = store.get("populations", "idCardNo", idCardNo.toUpperCase());
            boolean registered = person != null && person.has("populationTypes")
                    && person.getAsJsonArray("populationTypes").toString().contains("\"" + type + "\"");
            return String.valueOf(registered);
        });
        // the person with that number, "{}" when there is none
        server.on("/mobile/commonPopulationMobileManage/getActualPopulationByOrgIdAndIdCardNoForMobile.action", r -> {
            JsonObject person = store.get("populations", "idCardNo", r.param("idCardNo", "").toUpperCase());
            return person == null ? "{}" : person.toString();
        });

        // --- the standard address library: an organisation's addresses, newest first, 20 a page ---
        server.on("/mobile/standardAddressLibraryManage/findStandardAddressLibraryForList.action", r -> {
            String orgId = r.param("standardAddressLibrary.organization.id", "");
            String key = r.param("standardAddressLibrary.address", "");
            int page = r.intParam("page", 1);
            int rows = r.intParam("rows", 20);
            List<JsonObject> found = new java.util.ArrayList<>(store.find("standardAddresses",
                    a -> orgId.equals(str(a, "orgId")) && str(a, "address").contains(key)));
            found.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            JsonObject grid = new JsonObject();
            grid.addProperty("page", page);
            grid.addProperty("records", found.size());
            grid.addProperty("total", (found.size() + rows - 1) / rows);
            grid.add("rows", Store.array(Store.page(found, page, rows)));
            return grid;
        });
        server.on("/mobile/standardAddressLibraryManage/addStandardAddressLibraryForMobile.action", r -> {
            String orgId = r.param("standardAddressLibrary.organization.id", "");
            String address = r.param("standardAddressLibrary.address", "");
            if (orgId.isEmpty() || address.isEmpty()) return StubServer.Response.status(400, "{\"msg\":\"缺少地址或网格\"}");
            JsonObject saved = new JsonObject();
            saved.addProperty("orgId", Long.parseLong(orgId));
            saved.addProperty("address", address);
            return store.save("standardAddresses", saved);
        });

        // --- a server-driven form: the extra fields of the tags (event types) asked for, in order ---
        server.on("/tq-scgrid-issue-service/tagModelItem/findTagModelItemResultListForMulti", r -> {
            List<String> tagIds = java.util.Arrays.asList(r.param("tagIds", "").split(","));
            List<JsonObject> items = new java.util.ArrayList<>(store.find("tagModelItems", i -> tagIds.contains(str(i, "modelId"))));
            items.sort(java.util.Comparator.comparingInt(i -> i.get("itemOrder").getAsInt()));
            return Store.array(items);
        });

        // --- a paged list: page and rows as the paging bases send them ---
        server.on("/bases/pagedItems", r -> {
            int page = r.intParam("page", 1);
            int rows = r.intParam("rows", 10);
            List<JsonObject> all = store.table("pagedItems");
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) data.add(all.get(i));
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("page", page);
            pageInfo.addProperty("records", all.size());
            pageInfo.addProperty("total", (all.size() + rows - 1) / rows);
            pageInfo.addProperty("totalPage", (all.size() + rows - 1) / rows);
            pageInfo.add("rows", data);
            return pageInfo;
        });
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String multipartFileName(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("filename=\"");
        if (at < 0) return null;
        int end = text.indexOf('"', at + 10);
        return new String(text.substring(at + 10, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] multipartContent(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int head = text.indexOf("filename=\"");
        int start = text.indexOf("\r\n\r\n", head) + 4;
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int end = text.indexOf("\r\n" + boundary, start);
        byte[] out = new byte[end - start];
        System.arraycopy(body, start, out, 0, out.length);
        return out;
    }
}
