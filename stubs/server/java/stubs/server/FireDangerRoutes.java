package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Fire control's units and hidden dangers (firecontrol base information, hidden-danger supervision,
 * holiday inspections), at the fire system's hosts as FireRoutes: the units of an organisation's
 * tree (seed "fireCompanyInfos") with their patrol counts, the check list of a patrol type (seed
 * "fireExamineCategoryConfs"), and the patrol records (table "fireCompanyPatrolRecords", whose
 * monthly counts FireRoutes gives) with their checked items, saved through allFlowManager.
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
                String id = HomeRoutes.str(unit, "id");
                List<JsonObject> records = store.find(RECORDS, p -> HomeRoutes.str(p, "companyId").equals(id));
                int open = 0;
                for (JsonObject p : records) {
                    if ("0".equals(HomeRoutes.str(p, "checkStatus"))) open++;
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
                c -> HomeRoutes.str(c, "patrolType").equals(r.param("patrolType", "")))).toString());
        server.on(PATROL + "findCompanyPatrolRecords.action", r -> {
            String orgId = r.param("currentOrgId", "");
            return OfficeRoutes.grid(newestFirst(store.find(RECORDS, p -> within(store, HomeRoutes.str(p, "orgId"), orgId))), r);
        });
        server.on(PATROL + "getFireComCheckList.action", r -> {
            String companyId = r.param("fireCompanyInfoId", "");
            return OfficeRoutes.grid(newestFirst(store.find(RECORDS, p -> HomeRoutes.str(p, "companyId").equals(companyId))), r);
        });
        server.on(PATROL + "getCompanyPatrolRecordsItem.action", r -> {
            JsonObject record = store.get(RECORDS, "id", r.param("companyPatrolRecord.id", ""));
            if (record == null) return StubServer.Response.status(404, "\"记录不存在\"");
            JsonObject detail = new JsonObject();
            detail.add("companyPatrolItems", record.has("companyPatrolItems") ? record.get("companyPatrolItems") : new JsonArray());
            detail.add("companyPatrolAttachFiles", new JsonArray());
            return detail;
        });
        // a record is added ("add") or its results changed ("edit"); a danger set right is rectified
        server.on(PATROL + "allFlowManager.action", r -> {
            String oper = r.param("oper", "");
            String id = r.param("companyPatrolRecord.id", "");
            JsonObject record = "add".equals(oper) ? new JsonObject() : store.get(RECORDS, "id", id);
            if (record == null || !("add".equals(oper) || "edit".equals(oper))) return "记录不存在或操作不支持";
            String before = HomeRoutes.str(record, "checkStatus");
            for (String field : new String[]{"companyId", "companyName", "address", "patrolType", "checkRecordType", "checkStatus", "describe"}) {
                String value = r.param("companyPatrolRecord." + field);
                if (value != null) record.addProperty(field, value);
            }
            JsonArray items = new JsonArray();
            for (int i = 0; r.param("companyPatrolItems[" + i + "].itemId") != null; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("itemId", Long.parseLong(r.param("companyPatrolItems[" + i + "].itemId")));
                item.addProperty("itemLevel", Long.parseLong(r.param("companyPatrolItems[" + i + "].itemLevel", "1")));
                items.add(item);
            }
            record.add("companyPatrolItems", items);
            if ("add".equals(oper)) {
                JsonObject unit = store.get("fireCompanyInfos", "id", HomeRoutes.str(record, "companyId"));
                record.addProperty("orgId", unit == null ? r.param("currentOrgId", "") : HomeRoutes.str(unit, "orgId"));
                record.addProperty("checkUser", r.param("currentUserId", ""));
                record.addProperty("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                record.addProperty("status", 1);
            } else if ("0".equals(before) && "1".equals(HomeRoutes.str(record, "checkStatus"))) {
                record.addProperty("status", 2);
            }
            store.save(RECORDS, record);
            return "true";
        });
    }

    /** The units of the organisation "orgId" and those below it that are not logged out. */
    private static List<JsonObject> units(Store store, Request r) {
        String orgId = r.param("orgId", "");
        return store.find("fireCompanyInfos", u -> within(store, HomeRoutes.str(u, "orgId"), orgId)
                && !"1".equals(HomeRoutes.str(u, "isLogOut"))).stream().map(u -> {
            JsonObject unit = u.deepCopy();
            unit.add("fireCompanyInfoId", u.get("id"));
            return unit;
        }).collect(java.util.stream.Collectors.toList());
    }

    /** Whether the organisation "orgId" is "ancestorId" or below it. */
    private static boolean within(Store store, String orgId, String ancestorId) {
        for (int depth = 0; !orgId.isEmpty() && depth < 32; depth++) {
            if (orgId.equals(ancestorId)) return true;
            orgId = HomeRoutes.str(store.get("organizations", "id", orgId), "parentId");
        }
        return false;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        Collections.reverse(records);
        return records;
    }
}
