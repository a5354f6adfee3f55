package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fire control's units and hidden dangers (firecontrol base information, hidden-danger supervision,
 * holiday inspections), at the fire system's hosts as FireRoutes: the units of an organisation's
 * tree (seed "fireCompanyInfos") with their patrol counts, the check list of a patrol type (seed
 * "fireExamineCategoryConfs"), and the patrol records (table "fireCompanyPatrolRecords", whose
 * monthly counts FireRoutes gives) with their checked items, saved, reported, assigned and enforced
 * through allFlowManager (the upper organisation is the one a record is reported to).
 */
public class FireDangerRoutes implements StubServer.Routes {
    private static final String INFO = "/mobile/fireCompanyInfoMobileManage/";
    private static final String PATROL = "/mobile/fireCompanyPatrolMobileManage/";
    private static final String RECORDS = "fireCompanyPatrolRecords";

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        server.on(INFO + "findFireCompanyInfoList.action", r -> OfficeRoutes.grid(units(store, r), r));
        server.on(INFO + "findFireCompanyVisitInfo.action", r -> {
            List<JsonObject> units = new ArrayList<>();
            for (JsonObject unit : units(store, r)) {
                String id = Store.str(unit, "id");
                List<JsonObject> records = store.find(RECORDS, p -> Store.str(p, "companyId").equals(id));
                int open = 0;
                for (JsonObject p : records) {
                    if ("0".equals(Store.str(p, "checkStatus"))) open++;
                }
                JsonObject visit = unit.deepCopy();
                visit.add("companyInfoId", unit.get("id"));
                visit.addProperty("visitedNum", records.size());
                visit.addProperty("visitingNum", open);
                visit.addProperty("recordNum", records.size());
                units.add(visit);
            }
            return OfficeRoutes.grid(units, r);
        });
        server.on(PATROL + "getConfigurationList.action", r -> Store.array(store.find("fireExamineCategoryConfs",
                c -> Store.str(c, "patrolType").equals(r.param("patrolType", "")))).toString());
        server.on(PATROL + "findCompanyPatrolRecords.action", r -> {
            String orgId = r.param("currentOrgId", "");
            return OfficeRoutes.grid(newestFirst(store.find(RECORDS, p -> within(store, Store.str(p, "orgId"), orgId))), r);
        });
        server.on(PATROL + "getFireComCheckList.action", r -> {
            String companyId = r.param("fireCompanyInfoId", "");
            return OfficeRoutes.grid(newestFirst(store.find(RECORDS, p -> Store.str(p, "companyId").equals(companyId))), r);
        });
        server.on(PATROL + "getCompanyPatrolRecordsItem.action", r -> {
            JsonObject record = store.get(RECORDS, "id", r.param("companyPatrolRecord.id", ""));
            if (record == null) return StubServer.Response.status(404, "\"记录不存在\"");
            JsonObject detail = new JsonObject();
            detail.add("companyPatrolItems", record.has("companyPatrolItems") ? record.get("companyPatrolItems") : new JsonArray());
            detail.add("companyPatrolAttachFiles", new JsonArray());
            return detail;
        });
        // the organisation a record is reported to: the one above the current one
        server.on(PATROL + "selectReportOrganization.action", r -> {
            JsonObject org = store.get("organizations", "id", r.param("currentOrgId", ""));
            JsonObject up = store.get("organizations", "id", Store.str(org, "parentId"));
            return up == null ? StubServer.Response.status(404, "\"无上级网格\"") : organization(up);
        });
        // those a report can be copied to: the organisations under the one above
        server.on(PATROL + "selectReportOrgId.action", r -> {
            String parentId = Store.str(store.get("organizations", "id", r.param("currentOrgId", "")), "parentId");
            JsonArray orgs = new JsonArray();
            for (JsonObject org : store.find("organizations", o -> Store.str(o, "parentId").equals(parentId))) orgs.add(organization(org));
            return orgs.toString();
        });
        // a record is added ("add") or its results changed ("edit"), a danger set right is
        // rectified; it is reported ("uprep"), assigned ("assign") or enforced ("board")
        server.on(PATROL + "allFlowManager.action", r -> {
            Map<String, String> form = r.contentType.startsWith("multipart") ? OfficeRoutes.multipart(r) : r.params;
            String oper = form.getOrDefault("oper", "");
            JsonObject record = "add".equals(oper) ? new JsonObject() : store.get(RECORDS, "id", form.getOrDefault("companyPatrolRecord.id", ""));
            if (record == null) return "记录不存在";
            String before = Store.str(record, "checkStatus");
            for (String field : new String[]{"companyId", "companyName", "address", "patrolType", "checkRecordType", "checkStatus",
                    "describe", "upOrgid", "copyOrgid", "graspDept", "unionDept", "boardDesc"}) {
                String value = form.get("companyPatrolRecord." + field);
                if (value != null) record.addProperty(field, value);
            }
            switch (oper) {
                case "add":
                    JsonObject unit = store.get("fireCompanyInfos", "id", Store.str(record, "companyId"));
                    record.addProperty("orgId", unit == null ? form.getOrDefault("currentOrgId", "") : Store.str(unit, "orgId"));
                    record.addProperty("checkUser", form.getOrDefault("currentUserId", ""));
                    record.addProperty("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    record.addProperty("status", 1);
                    record.add("companyPatrolItems", items(form));
                    break;
                case "edit":
                    if ("0".equals(before) && "1".equals(Store.str(record, "checkStatus"))) record.addProperty("status", 2);
                    record.add("companyPatrolItems", items(form));
                    break;
                case "uprep":
                    record.addProperty("isReport", 1);
                    break;
                case "assign":
                    break;
                case "board":
                    record.addProperty("status", 3);
                    break;
                default:
                    return "操作不支持";
            }
            store.save(RECORDS, record);
            return "true";
        });
    }

    /** The checked items sent as companyPatrolItems[i].itemId and .itemLevel. */
    private static JsonArray items(Map<String, String> form) {
        JsonArray items = new JsonArray();
        for (int i = 0; form.containsKey("companyPatrolItems[" + i + "].itemId"); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("itemId", Long.parseLong(form.get("companyPatrolItems[" + i + "].itemId")));
            item.addProperty("itemLevel", Long.parseLong(form.getOrDefault("companyPatrolItems[" + i + "].itemLevel", "1")));
            items.add(item);
        }
        return items;
    }

    private static JsonObject organization(JsonObject org) {
        JsonObject answer = new JsonObject();
        answer.add("id", org.get("id"));
        answer.add("orgName", org.get("orgName"));
        return answer;
    }

    /** The units of the organisation "orgId" and those below it that are not logged out. */
    private static List<JsonObject> units(Store store, Request r) {
        String orgId = r.param("orgId", "");
        return store.find("fireCompanyInfos", u -> within(store, Store.str(u, "orgId"), orgId)
                && !"1".equals(Store.str(u, "isLogOut"))).stream().map(u -> {
            JsonObject unit = u.deepCopy();
            unit.add("fireCompanyInfoId", u.get("id"));
            return unit;
        }).collect(java.util.stream.Collectors.toList());
    }

    /** Whether the organisation "orgId" is "ancestorId" or below it. */
    private static boolean within(Store store, String orgId, String ancestorId) {
        for (int depth = 0; !orgId.isEmpty() && depth < 32; depth++) {
            if (orgId.equals(ancestorId)) return true;
            orgId = Store.str(store.get("organizations", "id", orgId), "parentId");
        }
        return false;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        Collections.reverse(records);
        return records;
    }
}
