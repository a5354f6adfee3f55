/*
 * Part of the stand-in backend (see StubServer): the paths of the regional modules: epidemic
 * (grid situation, assist-control records), people's diary (logs and comments), drug problems
 * (sign, replies), court coordination, the material library, work results and the Tibetan-area
 * grid.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RegionalRoutes implements StubServer.Routes {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        epidemic(server);
        dailyDiary(server);
        drugProblem(server);
    }

    private void epidemic(StubServer server) {
        // the grid's epidemic situation: one record per organisation, saved over
        server.on("/mobile/gridEpidemicSituation/getGridEpidemicSituationByOrgId.action", r -> {
            String orgId = r.param("gridEpidemicSituation.organization.id", "");
            List<JsonObject> found = store.find("gridEpidemicSituations", s -> str(s, "organization.id").equals(orgId));
            return found.isEmpty() ? new JsonObject() : found.get(0);
        });
        server.on("/mobile/gridEpidemicSituation/addOrUpdateGridEpidemicSituation.action", r -> {
            JsonObject record = record(r, "gridEpidemicSituation.");
            String orgId = str(record, "organization.id");
            if (orgId.isEmpty()) return StubServer.Response.status(400, "\"缺少网格\"");
            for (JsonObject old : store.find("gridEpidemicSituations", s -> str(s, "organization.id").equals(orgId))) {
                if (!record.has("id")) record.add("id", old.get("id"));
            }
            store.save("gridEpidemicSituations", record);
            return "true";
        });
        // assist-control records: a page of the organisation's, one in full, delete, add or edit
        // (multipart, with the attachments' names kept)
        server.on("/mobile/helpEpidemicControl/helpEpidemicControlList.action", r -> {
            String orgId = r.param("helpEpidemicControlVo.orgId", "");
            return page(r, store.find("helpEpidemicControls", c -> str(c, "organization.id").equals(orgId)));
        });
        server.on("/mobile/helpEpidemicControl/getFullEditHelpEpidemicControlMobile.action",
                r -> store.get("helpEpidemicControls", "id", r.param("id", "")));
        server.on("/mobile/helpEpidemicControl/helpEpidemicControlDeleteByIds.action",
                r -> deleteIds("helpEpidemicControls", r.param("ids", "")));
        server.on("/mobile/helpEpidemicControl/mobileEditHelpEpidemicControl.action", r -> {
            JsonObject record = record(r, "helpEpidemicControl.");
            if (str(record, "title").isEmpty() || str(record, "type.id").isEmpty()) return "请填写类别和标题";
            JsonObject old = record.has("id") ? store.get("helpEpidemicControls", "id", str(record, "id")) : null;
            record.addProperty("createDate", old != null ? str(old, "createDate") : today());
            JsonArray files = new JsonArray();
            for (String[] part : FrameworkRoutes.multipart(r)) {
                if (part[1] == null) continue;
                JsonObject file = new JsonObject();
                file.addProperty("fileName", part[1]);
                file.addProperty("fileActualUrl", "/uploadFile/" + part[1]);
                files.add(file);
            }
            if (old != null && old.has("listAttachment")) old.getAsJsonArray("listAttachment").forEach(files::add);
            record.add("listAttachment", files);
            store.save("helpEpidemicControls", record);
            return "true";
        });
    }

    private void dailyDiary(StubServer server) {
        String base = "/mobile/peopleLogMobileManage/";
        // a log is saved with its grid; my logs are the grid's, the sub logs those of the grids below
        StubServer.Handler save = r -> {
            JsonObject log = record(r, "peopleLog.");
            if (str(log, "title").isEmpty() || str(log, "organization.id").isEmpty()) return "标题和所属网格不能为空";
            store.save("peopleLogs", log);
            return "true";
        };
        server.on(base + "addPeopleLog.action", save);
        server.on(base + "updatePeopleLog.action", save);
        server.on(base + "getPeopleLogById.action", r -> store.get("peopleLogs", "id", r.param("peopleLog.id", "")));
        server.on(base + "deletePeopleLogById.action", r -> deleteIds("peopleLogs", r.param("logIds", "")));
        server.on(base + "findPeopleLogPage.action", r -> {
            String orgId = r.param("orgId", "");
            String title = r.param("searchPeopleLogVo.title", "");
            return page(r, store.find("peopleLogs", l -> str(l, "organization.id").equals(orgId) && str(l, "title").contains(title)));
        });
        server.on(base + "findSubLogByQueryCondition.action", r -> {
            String orgId = r.param("organizationId", "");
            return page(r, store.find("peopleLogs", l -> {
                JsonObject org = store.get("organizations", "id", str(l, "organization.id"));
                return org != null && str(org, "parentId").equals(orgId);
            }));
        });
        server.on(base + "saveComment.action", r -> {
            JsonObject log = store.get("peopleLogs", "id", r.param("logId", ""));
            if (log == null) return "日志不存在";
            JsonObject user = store.get("users", "id", r.param("peopleLog.userId", ""));
            JsonObject comment = new JsonObject();
            comment.add("logId", log.get("id"));
            comment.addProperty("comments", r.param("comment.comments", ""));
            comment.addProperty("commentUser", user == null ? "" : str(user, "name"));
            comment.addProperty("commentTime", new SimpleDateFormat("MMM d, yyyy h:mm:ss a", java.util.Locale.US).format(new Date()));
            comment.addProperty("orgId", str(log, "organization.id"));
            store.save("peopleLogComments", comment);
            return "true";
        });
        // the comments made on the grid's logs
        server.on(base + "findCommentLogByQueryCondition.action", r -> {
            String orgId = r.param("orgId", "");
            return page(r, store.find("peopleLogComments", c -> str(c, "orgId").equals(orgId)));
        });
    }

    private void drugProblem(StubServer server) {
        String base = "/mobile/drugRelatedProblemFoundManage/";
        server.on(base + "findDrugRelatedProblemFoundForList.action", r -> {
            String orgId = r.param("drugRelatedProblemFound.organization.id", "");
            return page(r, store.find("drugProblems", p -> str(p, "organization.id").equals(orgId)));
        });
        server.on(base + "getDrugRelatedProblemFoundById.action", r -> store.get("drugProblems", "id", r.param("id", "")));
        server.on(base + "deleteDrugRelatedProblemFound.action", r -> deleteIds("drugProblems", r.param("ids", "")));
        // signing marks the problem signed with who, when and the opinion
        server.on(base + "signDrugRelatedProblemFound.action", r -> {
            JsonObject problem = store.get("drugProblems", "id", r.param("drugRelatedProblemFound.id", ""));
            if (problem == null) return "false";
            problem.addProperty("signState", 1);
            problem.addProperty("signMemberName", r.param("drugRelatedProblemFound.signMemberName", ""));
            problem.addProperty("signDate", r.param("drugRelatedProblemFound.signDate", ""));
            problem.addProperty("attitude", r.param("drugRelatedProblemFound.attitude", ""));
            return "true";
        });
        // a reply (multipart, with files) and the replies of one problem
        server.on("/mobile/drug_problemListCommonManage/adddrug_problemListReply.action", r -> {
            JsonObject reply = record(r, "drug_problemListReply.");
            if (store.get("drugProblems", "id", str(reply, "drug_problemId")) == null) return "false";
            store.save("drugProblemReplies", reply);
            return "true";
        });
        server.on("/mobile/drug_problemListCommonManage/findReplyListByTaskId.action", r -> {
            String id = r.param("taskId", "");
            return Store.array(store.find("drugProblemReplies", p -> str(p, "drug_problemId").equals(id)));
        });
    }

    // ---- helpers ----

    /** The request's fields under the prefix (form or multipart), "a.b" keys nested as {a: {b}}. */
    static JsonObject record(Request r, String prefix) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) put(record, prefix, e.getKey(), e.getValue());
        for (String[] part : FrameworkRoutes.multipart(r)) {
            if (part[1] == null) put(record, prefix, part[0], part[2]);
        }
        return record;
    }

    private static void put(JsonObject record, String prefix, String key, String value) {
        if (!key.startsWith(prefix)) return;
        String[] path = key.substring(prefix.length()).split("\\.");
        JsonObject at = record;
        for (int i = 0; i < path.length - 1; i++) {
            if (!at.has(path[i]) || !at.get(path[i]).isJsonObject()) at.add(path[i], new JsonObject());
            at = at.getAsJsonObject(path[i]);
        }
        if (!(path[path.length - 1].equals("id") && value.isEmpty())) at.addProperty(path[path.length - 1], value);
    }

    /** A field by its dotted path, or "". */
    static String str(JsonObject o, String path) {
        JsonElement at = o;
        for (String key : path.split("\\.")) {
            if (at == null || !at.isJsonObject() || !at.getAsJsonObject().has(key)) return "";
            at = at.getAsJsonObject().get(key);
        }
        return at == null || at.isJsonNull() || !at.isJsonPrimitive() ? "" : at.getAsString();
    }

    /** A GridPage of the rows, newest first, by the request's page and rows. */
    static JsonObject page(Request r, List<JsonObject> all) {
        List<JsonObject> rows = new ArrayList<>(all);
        Collections.reverse(rows);
        int size = r.intParam("rows", 20);
        int page = r.intParam("page", 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("records", rows.size());
        answer.addProperty("total", (rows.size() + size - 1) / size);
        answer.add("rows", Store.array(Store.page(rows, page, size)));
        return answer;
    }

    private String deleteIds(String table, String ids) {
        boolean any = false;
        for (String id : ids.split(",")) any |= !id.trim().isEmpty() && store.delete(table, id.trim());
        return any ? "true" : "false";
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
