/*
 * Part of the stand-in backend (see StubServer): the paths of food and drug intelligence
 * (com.aldelin.cmm.app.fda) and market supervision (com.aldelin.cmm.app.marketsupervision).
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public class FdaMarketRoutes implements StubServer.Routes {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        // market supervision: per category a page of an organisation's records, one record, add
        String[][] categories = {{"PolicyPropaganda", "policyPropaganda"}, {"OtherSituationManage", "otherSituationManage"},
                {"FoodSafty", "foodSafty"}, {"DrugsSafty", "drugsSafty"}, {"BusinessManage", "businessManage"},
                {"PyramidSalesManage", "pyramidSalesManage"}, {"UnlicensedManage", "unlicensedManage"}};
        for (String[] category : categories) {
            String table = category[1], prefix = category[1] + ".";
            server.on("/mobile/SERVICELIST/list" + category[0] + ".action", r -> {
                String orgId = r.param(prefix + "organization.id", "");
                List<JsonObject> found = store.find(table, e -> orgId.equals(SupervisionRoutes.path(e, "organization.id")));
                found.sort(Comparator.comparing((JsonObject e) -> e.get("id").getAsLong()).reversed());
                return page(r, found);
            });
            server.on("/mobile/SERVICELIST/view" + category[0] + ".action", r -> store.get(table, "id", r.param(prefix + "id", "")));
            server.on("/mobile/SERVICELIST/add" + category[0] + ".action", r -> {
                JsonObject record = SupervisionRoutes.record(SupervisionRoutes.form(r), prefix);
                for (String dict : new String[]{"category", "childType", "pyramidCategory"}) {
                    if (record.has(dict)) record.add(dict, dictionary(SupervisionRoutes.path(record, dict + ".id")));
                }
                // the food-safety declaration is kept as a number: 1 declared, 0 not
                if (record.has("declaration")) record.addProperty("declaration", "true".equals(record.get("declaration").getAsString()) ? 1 : 0);
                store.save(table, record);
                return "true";
            });
        }
    }

    /** The dictionary entry with the id, as the records carry it. */
    private JsonObject dictionary(String id) {
        JsonObject entry = store.get("dictionaries", "id", id);
        JsonObject dict = new JsonObject();
        dict.addProperty("id", Long.parseLong(id));
        if (entry != null) dict.add("displayName", entry.get("displayName"));
        return dict;
    }

    private static JsonObject page(Request r, List<JsonObject> rows) {
        int size = r.intParam("rows", 20);
        JsonObject page = new JsonObject();
        page.addProperty("page", r.intParam("page", 1));
        page.addProperty("records", rows.size());
        page.addProperty("total", (rows.size() + size - 1) / size);
        page.add("rows", Store.array(Store.page(rows, r.intParam("page", 1), size)));
        return page;
    }
}
