/*
 * Part of the stand-in backend (see StubServer): the high-risk minors system (highrisk module and
 * bazhong's 重点青少年 form): minors with their grid member and family, the visit records of the
 * five forms and the exception reports, what may be added next, and the evaluations.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import static stubs.server.Store.page;

public class HighRiskRoutes implements StubServer.Routes {
    private static final String HR = "/mobile/highRiskUnderage/";
    private static final String HV = "/mobile/helpAndTeachToVisit/";
    /** The visit forms by record type: 0 first talk, 1 first assessment, 2 final assessment, 3 daily record, 4 summary. */
    private static final String[] FORMS = {"InitialInterview", "InterviewAssess", "FinalAssessment", "DailyEducation", "HelpConclusion"};
    private static final int REPORT = 5;

    private Store store;

    @Override
    public void register(StubServer server) {
        this.store = server.store;
        // --- minors ---------------------------------------------------------------------------
        server.on(HR + "checkIdCardNo.action", r -> String.valueOf(store.get("highRiskMinors", "idcardNo", r.param("idCardNo", "")) == null));
        server.on(HR + "getCommonPopulationByIdCardNo.action", r -> {
            JsonObject person = store.get("populations", "idCardNo", r.param("idCardNo", ""));
            return person == null ? new JsonObject() : person;
        });
        server.on(HR + "addOrEditHighRiskUnderageBaseInfoVo.action", this::saveMinor);
        server.on(HR + "addOrEditGridMemberInfo.action", r -> {
            JsonObject member = form(r);
            JsonObject old = store.get("highRiskGridMembers", "underageId", Store.str(member, "underageId"));
            if (old != null) member.add("id", old.get("id"));
            store.save("highRiskGridMembers", member);
            return "true";
        });
        server.on(HR + "listHighRiskUnderageBaseInfoVo.action", r -> page(r, minors()));
        server.on(HR + "getHighRiskUnderageBaseInfoVoById.action", r -> nest(store.get("highRiskMinors", "id", r.param("id", ""))));
        server.on(HR + "getGridMemberInfoByBaseId.action", r -> nest(store.get("highRiskGridMembers", "underageId", r.param("id", ""))));
        server.on(HR + "addIntelligentEvaluationInfo.action", r -> {
            JsonObject evaluation = form(r);
            JsonObject minor = store.get("highRiskMinors", "id", Store.str(evaluation, "underageId"));
            if (minor == null) return "false";
            store.save("highRiskEvaluations", evaluation);
            // the minor's warning colour: the dictionary entry the evaluation chose
            minor.add("warnStateId", evaluation.get("warningLvelDict.id"));
            minor.add("valuationScore", evaluation.get("valuationScore"));
            return "true";
        });

        // --- visits -------------------------------------------------------------------------------
        server.on(HV + "findHelpAndTeachToVisitList.action", r -> page(r, minors()));
        server.on(HV + "findHelpAndTeachToVisitMobileVoList.action", r -> page(r, records(r.param("userId", ""))));
        server.on(HV + "findHelpConstraintByUnderageId.action", r -> constraint(r.param("underageId", "")));
        for (int type = 0; type < FORMS.length; type++) {
            final int t = type;
            server.on(HV + "add" + FORMS[t] + ".action", r -> addRecord(r, t));
            server.on(HV + "find" + FORMS[t] + "ById.action", r -> nest(store.get("highRiskRecords", "id", r.param("id", ""))));
        }
        server.on(HR + "addAbnormalReport.action", r -> {
            JsonObject minor = store.get("highRiskMinors", "id", Store.str(form(r), "underageId"));
            if (minor == null) return "false";
            addRecord(r, REPORT);
            // the report waits for its sign: the minor is flagged, its next report waits
            minor.addProperty("abnormalState", 0);
            minor.addProperty("abnormalSignStatus", 0);
            return "true";
        });
        server.on(HR + "getAbnormalReport.action", r -> {
            JsonObject report = nest(store.get("highRiskRecords", "id", r.param("id", "")));
            if (report != null) report.addProperty("name", Store.str(store.get("highRiskMinors", "id", Store.str(report, "underageId")), "name"));
            return report;
        });
    }

    /**
     * Saves the minor's base information; answers its id (as data and id: bazhong's
     * TeenagerEditorActivity reads an answer with an id as saved) and age, which the grid member's
     * save and the evaluation use.
     */
    private Object saveMinor(Request r) {
        JsonObject minor = form(r);
        String id = r.param("id", "");
        JsonObject old = id.isEmpty() ? null : store.get("highRiskMinors", "id", id);
        if (old != null) {
            old.entrySet().forEach(e -> { if (!minor.has(e.getKey())) minor.add(e.getKey(), e.getValue()); });
        } else if (store.get("highRiskMinors", "idcardNo", r.param("idcardNo", "")) != null) {
            return "{\"success\":false,\"message\":\"该身份证号码已在系统中存在\"}";
        } else {
            minor.addProperty("createDate", java.time.LocalDate.now().toString());
        }
        minor.addProperty("age", age(r.param("idcardNo", Store.str(old, "idcardNo"))));
        store.save("highRiskMinors", minor);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", minor.get("id"));
        answer.add("id", minor.get("id"));
        answer.add("age", minor.get("age"));
        return answer;
    }

    private Object addRecord(Request r, int type) {
        JsonObject record = form(r);
        if (store.get("highRiskMinors", "id", Store.str(record, "underageId")) == null) return "false";
        record.addProperty("type", type);
        record.addProperty("visitDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // 2: no abnormal state stated; a report stays unsigned (abnormal 0) until it is signed
        record.addProperty("abnormal", type == REPORT ? 0 : 2);
        record.addProperty("abnormalStatus", 2);
        record.addProperty("confirmAnomalies", 0);
        store.save("highRiskRecords", record);
        return "true";
    }

    /** The forms the minor may get next, in their order: first talk, first assessment, daily records, final assessment, summary. */
    private JsonObject constraint(String underageId) {
        int[] count = new int[FORMS.length];
        for (JsonObject record : records(underageId)) {
            int type = record.get("type").getAsInt();
            if (type < FORMS.length) count[type]++;
        }
        JsonObject permission = new JsonObject();
        permission.addProperty("initialInterview", count[0] == 0);
        permission.addProperty("interviewAssess", count[0] > 0 && count[1] == 0);
        permission.addProperty("dailyEducation", count[1] > 0 && count[2] == 0);
        permission.addProperty("whatMonth", count[3] + 1);
        permission.addProperty("finalAssessment", count[3] > 0 && count[2] == 0);
        permission.addProperty("helpConclusion", count[2] > 0 && count[4] == 0);
        return permission;
    }

    private List<JsonObject> minors() {
        List<JsonObject> all = store.find("highRiskMinors", m -> true);
        all.replaceAll(HighRiskRoutes::nest);
        return all;
    }

    private List<JsonObject> records(String underageId) {
        return store.find("highRiskRecords", x -> Store.str(x, "underageId").equals(underageId));
    }

    /** The request's fields (query, form and multipart text parts) as a record. */
    private static JsonObject form(Request r) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : BazhongRoutes.form(r).entrySet()) record.addProperty(e.getKey(), e.getValue());
        return record;
    }

    /** A stored record as the app reads it: "gender.id" becomes gender {id}, "list[0].name" list [{name}]. */
    private static JsonObject nest(JsonObject flat) {
        if (flat == null) return null;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : flat.entrySet()) {
            String key = e.getKey();
            int dot = key.indexOf('.');
            if (dot < 0) {
                out.add(key, e.getValue());
                continue;
            }
            // an empty nested id (crimeCharge.id=) binds to no object, as the form posts it
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty()) continue;
            String head = key.substring(0, dot);
            String field = key.substring(dot + 1);
            int bracket = head.indexOf('[');
            JsonObject holder;
            if (bracket < 0) {
                if (!out.has(head) || !out.get(head).isJsonObject()) out.add(head, new JsonObject());
                holder = out.getAsJsonObject(head);
            } else {
                String name = head.substring(0, bracket);
                int index = Integer.parseInt(head.substring(bracket + 1, head.length() - 1));
                if (!out.has(name)) out.add(name, new JsonArray());
                JsonArray list = out.getAsJsonArray(name);
                while (list.size() <= index) list.add(new JsonObject());
                holder = list.get(index).getAsJsonObject();
            }
            holder.add(field, e.getValue());
        }
        return out;
    }

    /** Age in whole years from an 18-digit ID number's birth date, 0 when it has none. */
    private static int age(String idNumber) {
        if (idNumber == null || idNumber.length() != 18) return 0;
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
