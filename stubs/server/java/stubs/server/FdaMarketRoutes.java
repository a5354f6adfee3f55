/*
 * Part of the stand-in backend (see StubServer): the paths of food and drug intelligence
 * (com.aldelin.cmm.app.fda) and market supervision (com.aldelin.cmm.app.marketsupervision).
 */
package stubs.server;

import com.google.gson.JsonObject;

import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import static stubs.server.Store.page;

public class FdaMarketRoutes implements StubServer.Routes {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        registerFda(server);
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

    private void registerFda(StubServer server) {
        String base = "/mobile/issueMobileManage/";
        // the module's dictionaries, by domain name
        server.on(base + "findPropertyDictByDomainName.action", r -> {
            JsonObject dicts = new JsonObject();
            for (String domain : new String[]{"事件类型", "事件子类型", "事件来源"}) {
                dicts.add(domain, Store.array(store.find("dictionaries", d -> domain.equals(Store.str(d, "domainName")))));
            }
            return dicts;
        });
        // add or edit: the fields under "intelligence.", the main parties as comma lists, the photos
        server.on(base + "addIntelligenceForMobileApp.action", r -> {
            Map<String, String> fields = SupervisionRoutes.form(r);
            Map<String, String> own = new LinkedHashMap<>();
            fields.forEach((k, v) -> {
                if (k.startsWith("intelligence.")) own.put(k, v);
            });
            JsonObject intelligence = SupervisionRoutes.record(own, "intelligence.");
            for (String dict : new String[]{"issueType", "issueChildType", "eventSource"}) {
                if (intelligence.has(dict)) intelligence.add(dict, dictionary(SupervisionRoutes.path(intelligence, dict + ".id")));
            }
            JsonObject user = store.get("users", "userName", fields.getOrDefault("userName", ""));
            if (!intelligence.has("id")) {
                intelligence.addProperty("intelligenceState", 0);
                intelligence.addProperty("operate", 1);
                intelligence.addProperty("createUser", fields.getOrDefault("userName", ""));
                intelligence.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                JsonObject org = new JsonObject();
                org.addProperty("id", user == null ? 0 : user.get("orgId").getAsLong());
                intelligence.add("organization", org);
            }
            JsonArray people = new JsonArray();
            String[] names = fields.getOrDefault("names", "").split(",", -1);
            String[] phones = fields.getOrDefault("telephones", "").split(",", -1);
            String[] fixPhones = fields.getOrDefault("fixphones", "").split(",", -1);
            for (int i = 0; i < names.length; i++) {
                if (names[i].isEmpty()) continue;
                JsonObject one = new JsonObject();
                one.addProperty("name", names[i]);
                one.addProperty("telephone", i < phones.length ? phones[i] : "");
                one.addProperty("fixPhone", i < fixPhones.length ? fixPhones[i] : "");
                people.add(one);
            }
            intelligence.add("intelligencesRelatedPeople", people);
            JsonArray files = new JsonArray();
            for (String name : fields.getOrDefault("files", "").split(",")) {
                if (name.isEmpty()) continue;
                JsonObject file = new JsonObject();
                file.addProperty("id", files.size() + 1);
                file.addProperty("fileName", name);
                file.addProperty("fileActualUrl", "uploadFile/" + name);
                files.add(file);
            }
            intelligence.add("intelligenceAttachFiles", files);
            store.save("intelligences", intelligence);
            return "true";
        });
        // a page of one state: the member's own (query type 1) or all of the area's
        server.on(base + "intelligenceListForMobileApp.action", r -> {
            String state = r.param("intelligenceVo.intelligenceState", "0");
            boolean own = "1".equals(r.param("intelligenceVo.queryType", "1"));
            String userName = r.param("userName", "");
            List<JsonObject> found = store.find("intelligences", i -> state.equals(SupervisionRoutes.path(i, "intelligenceState"))
                    && (!own || userName.equals(SupervisionRoutes.path(i, "createUser"))));
            found.sort(Comparator.comparing((JsonObject e) -> e.get("id").getAsLong()).reversed());
            JsonObject answer = new JsonObject();
            answer.add("gridPage", page(r, found));
            return answer;
        });
        server.on(base + "getIntelligenceByIdForMobileApp.action", r -> {
            JsonObject answer = new JsonObject();
            answer.add("intelligence", store.get("intelligences", "id", r.param("id", "")));
            return answer;
        });
        // a report may go ahead while the intelligence is still unreported
        server.on(base + "reportValidationForMobileApp.action", r -> {
            JsonObject intelligence = store.get("intelligences", "id", r.param("intelligence.id", ""));
            if (intelligence == null) return "该情报不存在";
            return "0".equals(SupervisionRoutes.path(intelligence, "intelligenceState")) ? "true" : "该情报已上报";
        });
        // report (state 1, to the member chosen) or accept (the state given)
        server.on(base + "intelligenceReportOrAcceptForMobileApp.action", r -> {
            JsonObject intelligence = store.get("intelligences", "id", r.param("intelligence.id", ""));
            if (intelligence == null) return "该情报不存在";
            intelligence.addProperty("intelligenceState", Integer.parseInt(r.param("intelligence.intelligenceState", "1")));
            String transactor = r.param("intelligence.transactor.id", "");
            if (!transactor.isEmpty()) {
                JsonObject user = new JsonObject();
                user.addProperty("id", Long.parseLong(transactor));
                intelligence.add("transactor", user);
            }
            return "true";
        });
        server.on(base + "delIntelligenceForMobileApp.action", r -> store.delete("intelligences", r.param("id", "")) ? "true" : "删除失败");
        // the departments below the member's organisation, and the members of one
        server.on(base + "getAppOrgs.action", r -> {
            JsonObject user = store.get("users", "userName", r.param("userName", ""));
            String orgId = user == null ? "" : user.get("orgId").getAsString();
            JsonArray departments = new JsonArray();
            for (JsonObject org : store.find("organizations", o -> orgId.equals(SupervisionRoutes.path(o, "parentId")))) {
                JsonObject one = new JsonObject();
                for (String field : new String[]{"id", "orgName"}) one.add(field, org.get(field));
                departments.add(one);
            }
            JsonObject answer = new JsonObject();
            answer.add("subFunOrgList", departments);
            return answer;
        });
        server.on(base + "userAppList.action", r -> {
            String orgId = r.param("organizationId", "");
            JsonArray rows = new JsonArray();
            for (JsonObject user : store.find("users", u -> orgId.equals(SupervisionRoutes.path(u, "orgId")))) {
                JsonObject one = new JsonObject();
                for (String field : new String[]{"id", "userName", "name"}) one.add(field, user.get(field));
                rows.add(one);
            }
            JsonObject answer = new JsonObject();
            answer.add("rows", rows);
            return answer;
        });
        server.on("/mobile/sessionManageMobileManage/logout.action", r -> "true");
    }

    /** The dictionary entry with the id, as the records carry it. */
    private JsonObject dictionary(String id) {
        JsonObject entry = store.get("dictionaries", "id", id);
        JsonObject dict = new JsonObject();
        dict.addProperty("id", Long.parseLong(id));
        if (entry != null) dict.add("displayName", entry.get("displayName"));
        return dict;
    }
}
