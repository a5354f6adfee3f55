/*
 * Part of the stand-in backend (see StubServer): the population system: residents and the special
 * groups (one table, each person under its type's key, with the house they live in), their detail,
 * cancellation and removal, and the service records made for them.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import static stubs.server.Store.page;

public class PopulationRoutes implements StubServer.Routes {
    private static final String PEOPLE = "populationPeople";
    /** The server's managers of each type (as in the action paths) and the type's key. */
    private static final String[][] TYPES = {
            {"aidspopulationsMobileManage", "Aidspopulations", "AIDSPOPULATIONS"},
            {"rectificativePersonMobileManage", "RectificativePerson", "RECTIFICATIVEPERSON"},
            {"druggyMobileManage", "Druggy", "DRUGGY"},
            {"newDruggyMobileManage", "Druggy", "NEWDRUGGY"},
            {"floatingPopulationMobileManage", "FloatingPopulation", "TRAMPRESIDENT"},
            {"householdStaffMobileManage", "HouseholdStaff", "RESIDENT"},
            {"idleYouthMobileManage", "IdleYouth", "IDLEYOUTH"},
            {"mentalPatientMobileManage", "MentalPatient", "MENTALPATIENT"},
            {"newMentalPatientMobileManage", "NewMentalPatient", "NEWMENTALPATIENT"},
            {"overseaPersonnelMobileManage", "OverseaPersonnel", "OVERSEAPERSONNEL"},
            {"otherAttentionPersonnelManage", "OtherAttentionPersonnel", "OTHERATTENTIONPERSONNEL"},
            {"positiveInfoMobileManage", "PositiveInfo", "POSITIVEINFO"},
            {"superiorVisitMobileManage", "SuperiorVisit", "SUPERIORVISIT"},
            {"unsettledPopulationMobileManage", "UnsettledPopulation", "UNSETTLEDPOPULATION"},
    };

    private Store store;

    @Override
    public void register(StubServer server) {
        this.store = server.store;
        for (String[] t : TYPES) {
            String m = "/mobile/" + t[0] + "/";
            String key = t[2];
            server.on(m + "add" + t[1] + ".action", r -> savePerson(r, key));
            server.on(m + "update" + t[1] + ".action", r -> savePerson(r, key));
            server.on(m + "get" + t[1] + "ById.action", this::detail);
            server.on(m + "delete" + t[1] + ".action", this::delete);
            server.on(m + "delete" + t[1] + "ByIds.action", this::delete);
        }
        server.on("/mobile/commonPopulationMobileManage/findCommonPopulationList.action", this::list);
        server.on("/mobile/handicappedMobileManage/findAllHandicappedForMobile.action", this::list);
        server.on("/mobile/commonPopulationMobileManage/updateActualPopulationEmphasiseForMobile.action", this::logout);
        // an overseas person's abnormal information, with its files
        // the abnormal-info report (maintainAbnormalInformation.action) is FrameworkRoutes' record with its files

        // --- service records, each filed under its object ("id-name-tag") ---------------------
        String sr = "/mobile/serviceRecordMobileManage/";
        server.on(sr + "addServiceRecordForObject.action", this::saveRecord);
        server.on(sr + "editServiceRecordForObject.action", this::saveRecord);
        server.on(sr + "viewSeriviceRecordForObject.action", this::viewRecord);
        server.on(sr + "deleteServiceRecordsForObject.action", r -> {
            boolean all = true;
            for (String id : r.param("recordIds", "").split(",")) all &= store.delete(RECORDS, id.trim());
            return String.valueOf(all);
        });
        server.on(sr + "findServiceRecordsForObject.action", r -> {
            String object = r.param("objectIds", "");
            String tag = r.param("populationType", "");
            List<JsonObject> records = store.find(RECORDS, x -> {
                String[] o = str(x, "serviceObjects").split("-");
                return o[0].equals(object) && (tag.isEmpty() || o.length > 2 && o[o.length - 1].equals(tag));
            });
            records.sort((a, b) -> str(b, "occurDate").compareTo(str(a, "occurDate")));
            return page(r, records);
        });
    }

    private static final String RECORDS = "populationServiceRecords";

    private Object saveRecord(Request r) {
        JsonObject record = r.param("serviceRecord.id") == null ? null
                : store.get(RECORDS, "id", r.param("serviceRecord.id"));
        if (record == null) record = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("serviceRecord.") && k.indexOf('.', 14) < 0 && !k.equals("serviceRecord.id") && !e.getValue().isEmpty()) {
                record.addProperty(k.substring(14), e.getValue());
            }
        }
        store.save(RECORDS, record);
        return "true";
    }

    /** The record with its members ("id-name,...") and objects as lists. */
    private Object viewRecord(Request r) {
        JsonObject record = store.get(RECORDS, "id", r.param("serviceRecord.id", ""));
        if (record == null) return StubServer.Response.status(404, "\"服务记录不存在\"");
        JsonObject vo = record.deepCopy();
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        for (String m : str(record, "serviceMembers").split(",")) {
            String[] idName = m.split("-", 2);
            if (idName.length < 2) continue;
            JsonObject member = new JsonObject();
            member.addProperty("memberId", idName[0]);
            member.addProperty("memberName", idName[1]);
            members.add(member);
        }
        vo.add("members", members);
        return vo;
    }

    /** The form's keys, "population.gender.id" and the like, become the person's (nested) fields. */
    private Object savePerson(Request r, String type) {
        // the new drug users' form comes as multipart (FindDruggyActivity), the others' as a query
        Map<String, String> form = SupervisionRoutes.form(r);
        JsonObject person = null;
        String id = idOf(form);
        if (id != null) person = store.get(PEOPLE, "id", id);
        if (person == null) {
            person = new JsonObject();
            person.addProperty("createDate", LocalDate.now().toString());
            person.addProperty("logOut", 0);
        }
        person.addProperty("populationType", type);
        for (Map.Entry<String, String> e : form.entrySet()) {
            String[] path = e.getKey().split("\\.");
            // the house the person lives in (houseInfo.*) is kept with the person
            boolean house = path[0].equals("houseInfo");
            if (path.length < 2 || path[path.length - 1].equals("id") && path.length == 2 && !house) continue;
            if (house && !person.has("houseInfo")) {
                if (e.getValue().isEmpty()) continue;
                JsonObject newHouse = new JsonObject();
                // a house's guarantee, safety-exit and fire-exit flags are "no" until set
                for (String flag : new String[]{"isSignGuarantee", "isSafetyChannel", "isFireChannels"}) {
                    newHouse.addProperty(flag, 0);
                }
                person.add("houseInfo", newHouse);
            }
            JsonObject at = house ? person.getAsJsonObject("houseInfo") : person;
            JsonObject parent = null;
            for (int i = 1; i < path.length - 1 && at != null; i++) {
                if (!at.has(path[i]) || !at.get(path[i]).isJsonObject()) {
                    if (e.getValue().isEmpty()) at = null;
                    else at.add(path[i], new JsonObject());
                }
                parent = at;
                at = at == null ? null : at.getAsJsonObject(path[i]);
            }
            if (at == null) continue;
            if (e.getValue().isEmpty()) {
                // an empty field binds to nothing: the field, or the dictionary entry it names, is null
                at.remove(path[path.length - 1]);
                if (parent != null && at.size() == 0) parent.remove(path[path.length - 2]);
            } else {
                at.addProperty(path[path.length - 1], e.getValue());
            }
        }
        if (!person.has("organization") && r.param("orgId") != null) {
            JsonObject org = new JsonObject();
            org.addProperty("id", r.param("orgId"));
            person.add("organization", org);
        }
        store.save(PEOPLE, person);
        // the new drug users' manager answers "true" (FindDruggyActivity closes only on it)
        return "NEWDRUGGY".equals(type) ? "true" : person.toString();
    }

    /** The id a request names: population.id, overseaPersonnel.id or the like. */
    private static String idOf(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().endsWith(".id") && e.getKey().split("\\.").length == 2 && !e.getValue().isEmpty()) {
                return e.getValue();
            }
        }
        return null;
    }

    private Object detail(Request r) {
        JsonObject person = store.get(PEOPLE, "id", String.valueOf(idOf(r.params)));
        if (person == null) return StubServer.Response.status(404, "\"人员不存在\"");
        JsonObject answer = new JsonObject();
        answer.add("population", person);
        answer.add("actualPopulation", person);
        if (person.has("houseInfo")) answer.add("houseInfo", person.get("houseInfo"));
        return answer.toString();
    }

    private Object delete(Request r) {
        boolean all = true;
        for (String id : r.param("populationIds", "").split(",")) {
            all &= store.delete(PEOPLE, id.trim());
        }
        return String.valueOf(all);
    }

    /** Cancels (logs out) the people named: they leave the lists and keep the date and reason. */
    private Object logout(Request r) {
        boolean all = true;
        for (String id : r.param("populationIds", "").split(",")) {
            JsonObject person = store.get(PEOPLE, "id", id.trim());
            if (person == null) {
                all = false;
                continue;
            }
            person.addProperty("logOut", 1);
            person.addProperty("logoutDate", r.param("population.logoutDetail.logoutDate", ""));
            person.addProperty("logoutReason", r.param("population.logoutDetail.logoutReason", ""));
            store.save(PEOPLE, person);
        }
        return String.valueOf(all);
    }

    /** The people of a type, not cancelled, newest first; a name or ID-number search narrows them. */
    private Object list(Request r) {
        Map<String, String> search = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            if (!e.getValue().isEmpty() && (k.endsWith(".name") || k.endsWith(".idCardNo")
                    || k.endsWith(".englishName") || k.endsWith(".certificateNo"))) {
                search.put(k.substring(k.lastIndexOf('.') + 1), e.getValue());
            }
        }
        String type = r.param("populationType", "");
        // the drug users (DRUGGY) include the new drug users, whom their rows open (FindDruggyActivity)
        List<JsonObject> people = store.find(PEOPLE, p -> (type.equals(str(p, "populationType"))
                || "DRUGGY".equals(type) && "NEWDRUGGY".equals(str(p, "populationType")))
                && !"1".equals(str(p, "logOut")) && search.entrySet().stream()
                .allMatch(s -> str(p, s.getKey()).contains(s.getValue())));
        people.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        String month = LocalDate.now().toString().substring(0, 7);
        for (JsonObject p : people) {
            // each row with its visits (all, and the one due a month less this month's) and 户籍地址
            JsonObject row = p.deepCopy();
            List<JsonObject> visits = store.find("visitRecords", v -> str(v, "populationId").equals(str(p, "id")));
            row.addProperty("interviewCount", visits.size());
            row.addProperty("monthNeedVisitCount", visits.stream().anyMatch(v -> str(v, "createDate").startsWith(month)) ? 0 : 1);
            if (str(p, "detailNativeAddress").isEmpty()) {
                row.addProperty("detailNativeAddress", str(p, "province") + str(p, "city") + str(p, "district"));
            }
            rows.add(row);
        }
        return page(r, rows);
    }

    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() && o.get(field).isJsonPrimitive()
                ? o.get(field).getAsString() : "";
    }
}
