/*
 * Part of the stand-in backend (see StubServer): the paths of the environmental checks (newep).
 * The objects checked are table "epCompanies", the check models "epModels" (their items are the
 * base service's "gbModelItems", served by CollectRoutes), the dispatched tasks "epTasks" and
 * their kinds "epTaskTypes" (all in seed.json); visits ("epVisits") and reported information
 * ("epInfos") are kept as the app saves them, and the summary, the visit plan and the lists are
 * worked out from them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class EpRoutes implements StubServer.Routes {

    private static final String ASSIST = "/tq-generalgrid-assist-service/";
    private static final String BASE = "/tq-generalgrid-base-service/";
    private static final Map<String, String> VISIT_TYPES = Map.of("1", "信访投诉", "2", "例行巡查", "3", "上级交办", "4", "其他");
    private static final Map<String, String> LEVELS = Map.of("1", "紧急", "2", "重要", "3", "轻微", "4", "正常");
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;

        server.on(ASSIST + "mobile/mobileReport/homePage", r -> {
            List<JsonObject> visits = store.table("epVisits");
            List<JsonObject> tasks = store.table("epTasks");
            long finished = tasks.stream().filter(t -> bool(t, "isFinish")).count();
            JsonObject result = new JsonObject();
            result.addProperty("visitTotalNum", String.valueOf(visits.size()));
            result.addProperty("visitQualiNum", String.valueOf(count(visits, "isCheck", "2")));
            result.addProperty("visitNotQualiNum", String.valueOf(count(visits, "isCheck", "0")));
            result.addProperty("confirmedNum", String.valueOf(count(visits, "isCheck", "1")));
            result.addProperty("visitInforNum", String.valueOf(store.table("epInfos").size()));
            result.addProperty("taskTotalNum", String.valueOf(tasks.size()));
            result.addProperty("taskFinishNum", String.valueOf(finished));
            result.addProperty("taskFinishRate", String.valueOf(tasks.isEmpty() ? 0 : finished * 100 / tasks.size()));
            return result;
        });

        // --- visits: the plan of regular visits, a unit's visits, all visits, one visit, save -----
        // the units with regular visits planned
        server.on(ASSIST + "sgEpVisitInfo/findEpVisitInfoList", r -> page(r,
                store.find("epCompanies", c -> str(c, "orgId").equals(r.param("orgId", str(c, "orgId")))
                        && c.has("visitNum") && c.get("visitNum").getAsInt() > 0)
                        .stream().map(this::plan).collect(java.util.stream.Collectors.toList())));
        server.on(ASSIST + "sgEpVisitInfo/getEpVisitCompanyDetail", r -> {
            JsonObject company = store.get("epCompanies", "id", r.param("bussinessId", ""));
            return company == null ? null : plan(company);
        });
        server.on(ASSIST + "sgEpVisitRecord/findEpVisitRecordList", r -> page(r, store.find("epVisits", v -> {
            JsonObject company = store.get("epCompanies", "id", str(v, "bussinessId"));
            return matches(r, "bussinessId", v) && matches(r, "isCheck", v) && withinDays(r, str(v, "visitDate"))
                    && (r.param("pollutionType") == null
                    || company != null && List.of(str(company, "pollutionType").split(",")).contains(r.param("pollutionType")));
        })));
        server.on(ASSIST + "sgEpVisitRecord/getEpVisitRecordDetail", r -> store.get("epVisits", "id", r.param("recordId", "")));
        server.on(ASSIST + "sgEpVisitRecord/saveOrUpdateVisitRecord", r -> {
            JsonObject visit = r.jsonObject();
            JsonObject company = store.get("epCompanies", "id", str(visit, "bussinessId"));
            if (company == null || str(visit, "visitType").isEmpty()) return StubServer.Response.status(400, "\"检查对象和检查事由必填\"");
            visit.addProperty("companyName", str(company, "companyName"));
            visit.addProperty("visitName", str(company, "companyName"));
            visit.addProperty("visitTypeName", VISIT_TYPES.getOrDefault(str(visit, "visitType"), ""));
            visit.addProperty("periodName", "0".equals(str(visit, "isPeriod")) ? str(company, "visitPeriodName") : "自建走访");
            visit.addProperty("type", 0);
            String models = modelNames(visit);
            visit.addProperty("objectNature", models);
            visit.addProperty("handlingSituation", models);
            // a new visit waits for its check
            visit.addProperty("isCheck", 1);
            visit.addProperty("conclusion", "");
            return new JsonPrimitive(store.save("epVisits", visit).get("id").getAsString());
        });

        // --- the check models: the visit kinds and their sub-models (a model's items: CollectRoutes) --
        server.on(BASE + "gbModel/visitRegularly", r -> models("regular"));
        server.on(BASE + "gbModel/selfBuiltVisit", r -> models("self"));
        server.on(BASE + "gbModel/findGbModelListByParentId", r ->
                Store.array(store.find("epModels", m -> str(m, "parentId").equals(r.param("parentModelId", "")))));

        // --- information found: list, one, save -------------------------------------------------
        server.on(ASSIST + "sgEpMsgDiscover/findEpMsgDiscoverListForApp", r -> page(r, store.find("epInfos",
                i -> matches(r, "msgType", i) && matches(r, "isCheck", i) && withinDays(r, str(i, "discoverDate")))));
        server.on(ASSIST + "sgEpMsgDiscover/getEpMsgDiscoverDetail", r -> store.get("epInfos", "id", r.param("recordId", "")));
        server.on(ASSIST + "sgEpMsgDiscover/saveOrUpdateMsgDiscover", r -> {
            JsonObject info = r.jsonObject();
            JsonObject company = store.get("epCompanies", "id", str(info, "bussinessId"));
            if (company == null || str(info, "description").isEmpty()) return StubServer.Response.status(400, "\"检查对象和情况描述必填\"");
            if (info.has("recordId") && !info.get("recordId").isJsonNull()) info.add("id", info.get("recordId"));
            info.addProperty("companyName", str(company, "companyName"));
            info.addProperty("type", str(info, "msgType"));
            info.addProperty("discoverLevelName", LEVELS.getOrDefault(str(info, "discoverLevel"), ""));
            info.addProperty("pollutionTypeName", modelNames(info));
            info.addProperty("isCheck", 1);
            info.addProperty("conclusion", "");
            JsonObject saved = store.save("epInfos", info);
            saved.add("recordId", saved.get("id"));
            return new JsonPrimitive(saved.get("id").getAsString());
        });

        // --- the objects checked: search, add -----------------------------------------------------
        server.on(ASSIST + "gbEpCompany/pageList", r -> page(r, store.find("epCompanies",
                c -> str(c, "companyName").contains(r.param("keyWord", "")))));
        server.on(ASSIST + "sgEpMsgDiscover/saveDiscoverCompany", r -> {
            JsonObject form = r.jsonObject();
            if (str(form, "companyName").isEmpty()) return StubServer.Response.status(400, "\"对象名称必填\"");
            JsonObject company = new JsonObject();
            company.addProperty("orgId", "3");
            company.addProperty("companyName", str(form, "companyName"));
            company.addProperty("fullAddress", str(form, "fullAddress"));
            company.addProperty("leaderName", str(form, "contacts"));
            company.addProperty("leaderPhone", str(form, "phone"));
            company.addProperty("isLicense", str(form, "isLicense"));
            company.addProperty("remark", str(form, "remark"));
            company.addProperty("pollutionType", "");
            company.addProperty("visitPeriodName", "");
            company.addProperty("visitNum", 0);
            return new JsonPrimitive(store.save("epCompanies", company).get("id").getAsString());
        });

        // --- dispatched tasks: kinds, list, one, the visit that finishes one ---------------------
        server.on(ASSIST + "gbEpTaskConf/getTaskConfList", r -> Store.array(store.table("epTaskTypes")));
        server.on(ASSIST + "gbEpTaskInfo/page", r -> page(r, store.find("epTasks", t ->
                ("2".equals(r.param("isFinish", "2")) || bool(t, "isFinish") == "1".equals(r.param("isFinish")))
                        && ("100".equals(r.param("taskConfId", "100")) || matches(r, "taskConfId", t))
                        && withinDays(r, str(t, "endDate")))));
        server.on(ASSIST + "mobile/gbEpTaskInfo/getGbEpTaskInfoViewResultById", r -> store.get("epTasks", "id", r.param("id", "")));
        server.on(ASSIST + "mobile/gbEpTaskInfo/saveVisitGbEpTaskInfo", r -> {
            JsonObject result = r.jsonObject();
            JsonObject task = store.get("epTasks", "id", str(result, "id"));
            if (task == null) return StubServer.Response.status(404, "\"任务不存在\"");
            task.addProperty("visitDate", str(result, "visitDate"));
            task.add("modelParamsList", result.has("modelParamsList") ? result.get("modelParamsList") : new JsonArray());
            task.addProperty("objectNature", modelNames(task));
            task.addProperty("handlingSituation", modelNames(task));
            task.addProperty("isFinish", true);
            task.addProperty("isCheck", 1);
            return new JsonPrimitive(str(task, "id"));
        });
    }

    /** A company as a unit of the visit plan, with its visits counted. */
    private JsonObject plan(JsonObject company) {
        List<JsonObject> visits = store.find("epVisits", v -> str(v, "bussinessId").equals(str(company, "id")));
        String last = visits.stream().map(v -> str(v, "visitDate")).max(String::compareTo).orElse("");
        int planned = company.has("visitNum") ? company.get("visitNum").getAsInt() : 0;
        JsonObject unit = new JsonObject();
        unit.addProperty("bussinessId", company.get("id").getAsLong());
        unit.addProperty("companyName", str(company, "companyName"));
        unit.addProperty("pollutionType", str(company, "pollutionType"));
        unit.addProperty("contactPerson", str(company, "leaderName"));
        unit.addProperty("contactNumber", str(company, "leaderPhone"));
        unit.addProperty("leastVisitDate", last);
        unit.addProperty("visitPeriodName", str(company, "visitPeriodName"));
        unit.addProperty("visitNum", planned);
        unit.addProperty("visitedNum", visits.size());
        unit.addProperty("isFinish", visits.size() >= planned);
        return unit;
    }

    private JsonArray models(String kind) {
        return Store.array(store.find("epModels", m -> kind.equals(str(m, "kind"))));
    }

    /**
     * The names of the check models that a saved record carries, e.g. "废水检查,废气检查": the app
     * sends each model's modelId, and the record's models are answered with their names.
     */
    private String modelNames(JsonObject record) {
        List<String> names = new ArrayList<>();
        if (record.has("modelParamsList") && record.get("modelParamsList").isJsonArray()) {
            for (JsonElement model : record.getAsJsonArray("modelParamsList")) {
                JsonObject kind = store.get("epModels", "id", str(model.getAsJsonObject(), "modelId"));
                model.getAsJsonObject().addProperty("modelName", kind == null ? "" : str(kind, "modelName"));
                names.add(str(model.getAsJsonObject(), "modelName"));
            }
        }
        return String.join(",", names);
    }

    private static Object page(Request r, List<JsonObject> all) {
        int rows = r.intParam("rows", 20);
        JsonObject page = new JsonObject();
        page.addProperty("page", r.intParam("page", 1));
        page.addProperty("total", (all.size() + rows - 1) / rows);
        page.addProperty("records", all.size());
        page.add("rows", Store.array(Store.page(all, r.intParam("page", 1), rows)));
        return page;
    }

    /** A filter the request leaves out matches every record. */
    private static boolean matches(Request r, String field, JsonObject record) {
        return r.param(field) == null || r.param(field).equals(str(record, field));
    }

    /** visitDateUnit: 1 within 3 days, 2 four to seven days, 3 eight days or more ago, else all. */
    private static boolean withinDays(Request r, String date) {
        String unit = r.param("visitDateUnit", "5");
        if (!List.of("1", "2", "3").contains(unit)) return true;
        if (date.length() < 10) return false;
        long days = Math.abs(ChronoUnit.DAYS.between(LocalDate.parse(date.substring(0, 10)), LocalDate.now()));
        Predicate<Long> in = "1".equals(unit) ? d -> d <= 3 : "2".equals(unit) ? d -> d >= 4 && d <= 7 : d -> d >= 8;
        return in.test(days);
    }

    private static long count(List<JsonObject> rows, String field, String value) {
        return rows.stream().filter(row -> value.equals(str(row, field))).count();
    }

    private static boolean bool(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).isJsonPrimitive() ? o.get(field).getAsString() : "";
    }
}
