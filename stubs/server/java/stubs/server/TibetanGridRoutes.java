/*
 * Part of the stand-in backend (see StubServer): the Tibetan-area grid's paths: monks and nuns,
 * open spaces, shops and monk rooms, each with its visit tasks, which are added, listed, read
 * and signed; the temple places, cadres and practitioners that the forms pick from.
 */
package stubs.server;

import static stubs.server.RegionalRoutes.page;
import static stubs.server.RegionalRoutes.record;
import static stubs.server.RegionalRoutes.str;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

public class TibetanGridRoutes implements StubServer.Routes {
    private static final String GRID = "/mobile/tibetGridManagement/";
    private static final String SHOPS = "/mobile/tibetanAreaGriddingMobile/";
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        // the pick lists of the forms
        server.on(GRID + "getTemplePlaceList.action", r -> page(r, byOrg("templePlaces", r.param("orgId", ""))));
        server.on(GRID + "findCadrePopulationList.action", r -> page(r, byOrg("cadrePopulations", r.param("searchCadrePopulationVo.organization.id", ""))));
        server.on(SHOPS + "findPractitionersList.action", r -> page(r, byOrg("practitioners", r.param("population.organization.id", ""))));

        // monks and nuns: the base facts are saved first (answering the new id), then their monk facts
        server.on(GRID + "findMonksAndPriestsList.action", r -> {
            String name = r.param("searchMonksAndPriestsInfoVo.name", "");
            return page(r, withVisits(byOrg("monks", r.param("organizationId", ""), m -> str(m, "name").contains(name)), "monkVisits", "monkId"));
        });
        server.on(GRID + "getMonksAndPriestsInfoById.action", r -> one("monks", r.param("id", "")));
        server.on(GRID + "maintainMonksAndPriestsInfo.action", r -> {
            JsonObject monk = update("monks", record(r, "population."));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", str(monk, "id"));
            return answer;
        });
        server.on(GRID + "updateMonksAndPriestsInfo.action", r -> {
            JsonObject facts = record(r, "population.");
            if (store.get("monks", "id", str(facts, "id")) == null) return "僧尼不存在";
            update("monks", facts);
            return "true";
        });
        visits(server, GRID, "MonkVisitTask", "monkVisits", "monkVisitTask.", "monkId");

        // open spaces
        server.on(GRID + "findEmptyAreaList.action", r -> {
            String key = r.param("searchEmptyAreaVo.fastSearchKey", "");
            return page(r, withVisits(byOrg("emptyAreas", r.param("searchEmptyAreaVo.orgId", ""), a -> str(a, "emptyAreaCode").contains(key)), "emptyAreaVisits", "emptyAreaId"));
        });
        server.on(GRID + "getEmptyAreaByIdMobile.action", r -> one("emptyAreas", r.param("searchEmptyAreaVo.id", "")));
        server.on(GRID + "maintainEmptyArea.action", r -> saveInOrg("emptyAreas", r, "emptyArea."));
        visits(server, GRID, "EmptyAreaVisitTask", "emptyAreaVisits", "emptyAreaVisitTask.", "emptyAreaId");

        // shops
        server.on(SHOPS + "findShopList.action", r -> {
            String name = r.param("shopVo.shopName", "");
            return page(r, withVisits(byOrg("shops", r.param("shopVo.organization.id", ""), s -> str(s, "shopName").contains(name)), "shopVisits", "shopId"));
        });
        server.on(SHOPS + "getShopById.action", r -> one("shops", r.param("shopVo.id", "")));
        server.on(SHOPS + "addOrUpdateShop.action", r -> {
            JsonObject shop = record(r, "shopVo.");
            if (str(shop, "shopName").isEmpty()) return "店铺名称不能为空";
            update("shops", shop);
            return "true";
        });
        visits(server, SHOPS, "ShopVisitTask", "shopVisits", "shopVisitTask.", "shopId");

        // monk rooms
        server.on(GRID + "findMonkHouseInfoList.action", r -> page(r, withVisits(byOrg("monkHouses", r.param("searchMonkHouseInfoVo.orgId", "")), "monkHouseVisits", "monkHouseId")));
        server.on(GRID + "getMonkHouseInfoByid.action", r -> one("monkHouses", r.param("monkHouse.id", "")));
        server.on(GRID + "maintainMonkHouseInfo.action", r -> saveInOrg("monkHouses", r, "monkHouse."));
        visits(server, GRID, "MonkHouseVisitTask", "monkHouseVisits", "domain.", "monkHouseId");
    }

    /**
     * The visit tasks of one kind: find{Kind}List (by the parent's id), get{Kind}ById, add{Kind}
     * (unsigned) and sign{Kind} (signed with the signer, date and opinion).
     */
    private void visits(StubServer server, String base, String kind, String table, String prefix, String parent) {
        server.on(base + "find" + kind + "List.action", r -> {
            String parentId = r.param(prefix + parent, "");
            String signState = r.param(prefix + "signState", "");
            List<JsonObject> rows = store.find(table, v -> str(v, parent).equals(parentId)
                    && (signState.isEmpty() || str(v, "signState").equals(signState)));
            if (r.param("sord", "desc").equals("asc")) java.util.Collections.reverse(rows);
            return page(r, rows);
        });
        server.on(base + "get" + kind + "ById.action", r -> one(table, r.param(prefix + "id", "")));
        server.on(base + "add" + kind + ".action", r -> {
            JsonObject visit = record(r, prefix);
            if (str(visit, parent).isEmpty() || str(visit, "visitUser").isEmpty()) return "走访信息不完整";
            visit.addProperty("signState", 0);
            store.save(table, visit);
            return "true";
        });
        server.on(base + "sign" + kind + ".action", r -> {
            JsonObject visit = store.get(table, "id", r.param(prefix + "id", ""));
            if (visit == null) return "false";
            JsonObject sign = record(r, prefix);
            for (String field : new String[]{"signUser", "signDate", "signOpinion"}) visit.addProperty(field, str(sign, field));
            visit.addProperty("signState", 1);
            return "true";
        });
    }

    private List<JsonObject> byOrg(String table, String orgId) {
        return byOrg(table, orgId, row -> true);
    }

    private List<JsonObject> byOrg(String table, String orgId, Predicate<JsonObject> filter) {
        return store.find(table, row -> str(row, "organization.id").equals(orgId) && filter.test(row));
    }

    /** Copies of the rows with the count of their visits. */
    private List<JsonObject> withVisits(List<JsonObject> rows, String visits, String parent) {
        List<JsonObject> counted = new java.util.ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("visitCount", store.find(visits, v -> str(v, parent).equals(str(row, "id"))).size());
            counted.add(copy);
        }
        return counted;
    }

    private Object one(String table, String id) {
        JsonObject row = store.get(table, "id", id);
        return row == null ? StubServer.Response.status(404, "\"记录不存在\"") : row;
    }

    /** Adds the record, or merges its fields into the stored one with its id; empty fields are unset. */
    private JsonObject update(String table, JsonObject fields) {
        fields.entrySet().removeIf(e -> e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty());
        JsonObject stored = str(fields, "id").isEmpty() ? null : store.get(table, "id", str(fields, "id"));
        if (stored == null) return store.save(table, fields);
        for (String key : fields.keySet()) stored.add(key, fields.get(key));
        return stored;
    }

    /** Saves a record whose organisation comes as "organizationId", answering "true". */
    private String saveInOrg(String table, Request r, String prefix) {
        JsonObject row = record(r, prefix);
        JsonObject org = store.get("organizations", "id", str(record(r, ""), "organizationId"));
        if (org == null) return "请选择网格";
        JsonObject organization = new JsonObject();
        for (String field : new String[]{"id", "orgName", "orgInternalCode"}) organization.add(field, org.get(field));
        row.add("organization", organization);
        update(table, row);
        return "true";
    }
}
