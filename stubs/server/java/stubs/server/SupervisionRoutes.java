/*
 * Part of the stand-in backend (see StubServer): the paths of the supervision modules
 * (com.aldelin.cmm.app.fightcrime, drugvisit, ...): clues and verifications, propaganda records,
 * drug-user visits with their signing and replies.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import static stubs.server.Store.page;

public class SupervisionRoutes implements StubServer.Routes {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        // fight crime: a clue (its fields AES-encrypted by the app) and an assisted verification
        server.on("/mobile/fightCrimeTaskMobileAdapterMobileManage/addFightCrimeTask.action",
                r -> saved("fightCrimeTasks", record(form(r), "fightCrimeTask.")));
        server.on("/mobile/verifyingCluesAdapterMobileManage/addVerifyingClues.action",
                r -> saved("verifyingClues", record(form(r), "verifyingClues.")));
        // propaganda records: add or edit, a page of an organisation's, one, delete
        server.on("/mobile/activityPropaganda/activityPropagandaAddOrEdit.action", r -> {
            Map<String, String> fields = form(r);
            JsonObject propaganda = record(fields, "activityPropaganda.");
            // its photos as kept files: those kept before (an edit sends only the new ones) and the uploads
            JsonObject before = store.get("propagandas", "id", path(propaganda, "id"));
            JsonArray annexFiles = before != null && before.has("annexFiles") ? before.getAsJsonArray("annexFiles") : new JsonArray();
            annexFiles.addAll(files(fields.get("files")));
            propaganda.remove("files");
            propaganda.add("annexFiles", annexFiles);
            return saved("propagandas", propaganda);
        });
        server.on("/mobile/activityPropaganda/findActivityPropagandaList.action", r -> {
            String orgId = r.param("activityPropaganda.organization.id", "");
            return page(r, store.find("propagandas", p -> orgId.equals(path(p, "organization.id"))));
        });
        server.on("/mobile/activityPropaganda/getActivityPropagandaById.action", r -> store.get("propagandas", "id", r.param("id")));
        server.on("/mobile/activityPropaganda/deleteActivityPropaganda.action", r -> deleted("propagandas", r.param("ids", "")));

        // the drug users to visit: the population's drug users (PopulationRoutes' people) of an
        // organisation, newest first, each with its visits; a visit is due each month (待走访: none yet)
        server.on("/mobile/newDruggyMobileManage/findNewDruggyList.action", r -> {
            String orgId = r.param("orgId", "");
            String month = now("yyyy-MM");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject person : store.find("populationPeople", p -> path(p, "populationType").endsWith("DRUGGY")
                    && orgId.equals(path(p, "organization.id")) && !"1".equals(path(p, "logOut")))) {
                List<JsonObject> visits = store.find("drugVisitTasks", v -> path(v, "druggyId").equals(path(person, "id")));
                JsonObject row = person.deepCopy();
                row.addProperty("interviewCount", visits.size());
                row.addProperty("monthNeedVisitCount", visits.stream().anyMatch(v -> path(v, "createDate").startsWith(month)) ? 0 : 1);
                row.addProperty("newNeedSign", visits.stream().filter(v -> "0".equals(path(v, "isSign"))).count());
                if (!"task".equals(r.param("searchNewDruggyVo.isTask")) || row.get("monthNeedVisitCount").getAsInt() > 0) rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            return page(r, rows);
        });

        // drug-user visits: a new visit of a drug user, save, a user's visits, one, delete, sign
        server.on("/mobile/druggyVisitTaskMobileManage/dealDruggyVisitTaskVoByAdd.action", r -> {
            JsonObject visit = new JsonObject();
            visit.addProperty("druggyId", Long.parseLong(r.param("id")));
            // the drug user as the population system keeps it (PopulationRoutes' table)
            JsonObject person = store.get("populationPeople", "id", r.param("id"));
            if (person != null) {
                if (person.has("name")) visit.add("name", person.get("name"));
                if (person.has("idCardNo")) visit.add("idcardNo", person.get("idCardNo"));
            }
            visit.addProperty("isSign", 0);
            return visit;
        });
        server.on("/mobile/druggyVisitTaskMobileManage/addDrugVisitTask.action", r -> {
            Map<String, String> fields = form(r);
            Map<String, String> own = new LinkedHashMap<>();
            fields.forEach((k, v) -> {
                if (k.startsWith("drugVisitTask.") && !k.endsWith("conversationFiles")) own.put(k, v);
            });
            JsonObject visit = record(own, "drugVisitTask.");
            // the attachments as kept files: the situation, exception and talk files
            visit.add("presentSituationFiles", files(fields.get("presentSituationArrFiles")));
            visit.add("exceptionFiles", files(fields.get("exceptionArrFiles")));
            if (!visit.has("drugVisitHelpRecord")) visit.add("drugVisitHelpRecord", new JsonObject());
            visit.getAsJsonObject("drugVisitHelpRecord").add("conversationFileList",
                    files(fields.get("drugVisitTask.drugVisitHelpRecord.conversationFiles")));
            visit.addProperty("isSign", 0);
            visit.addProperty("createDate", now("yyyy-MM-dd HH:mm:ss"));
            return saved("drugVisitTasks", visit);
        });
        server.on("/mobile/druggyVisitTaskMobileManage/findDrugVisitTaskList.action", r -> {
            String druggyId = r.param("drugVisitTask.druggyId", "");
            String sign = r.param("drugVisitTask.isSign", "");
            List<JsonObject> found = store.find("drugVisitTasks", v -> druggyId.equals(path(v, "druggyId"))
                    && (sign.isEmpty() || sign.equals(path(v, "isSign"))));
            Comparator<JsonObject> byDate = Comparator.comparing(v -> path(v, "createDate"));
            found.sort("desc".equals(r.param("sord")) ? byDate.reversed() : byDate);
            return page(r, found);
        });
        server.on("/mobile/druggyVisitTaskMobileManage/getDrugVisitTaskById.action", r -> store.get("drugVisitTasks", "id", r.param("id")));
        server.on("/mobile/druggyVisitTaskMobileManage/deleteDrugVisitTask.action", r -> deleted("drugVisitTasks", r.param("ids", "")));
        server.on("/mobile/druggyVisitTaskMobileManage/signDrugVisitTask.action", r -> {
            JsonObject visit = store.get("drugVisitTasks", "id", r.param("drugVisitTask.id"));
            if (visit == null) return "false";
            visit.addProperty("isSign", 1);
            visit.addProperty("signUser", r.param("drugVisitTask.signUser"));
            visit.addProperty("signDate", r.param("drugVisitTask.signDate"));
            visit.addProperty("signRemark", r.param("drugVisitTask.signRemark"));
            return "true";
        });
        // task replies: a reply (with its files) to a task of a module, and a task's replies
        server.on("/mobile/taskListCommonManage/addTaskListReply.action", r -> {
            JsonObject reply = record(form(r), "taskListReply.");
            // the reply time is a date-time: a day alone is that day's midnight
            if (path(reply, "replyDate").length() == 10) reply.addProperty("replyDate", path(reply, "replyDate") + " 00:00:00");
            return saved("taskReplies", reply);
        });
        server.on("/mobile/TaskListReplyMobile/getTaskReplyList.action", r -> {
            String taskId = r.param("taskId", "");
            String moduleKey = r.param("moduleKey", "");
            // the app's converter reads a list only inside an envelope
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 200);
            answer.add("body", Store.array(store.find("taskReplies", t -> taskId.equals(path(t, "taskId"))
                    && (moduleKey.isEmpty() || moduleKey.equals(path(t, "moduleKey"))))));
            return answer;
        });
    }

    private Object saved(String table, JsonObject record) {
        store.save(table, record);
        return "true";
    }

    private Object deleted(String table, String ids) {
        boolean any = false;
        for (String id : ids.split(",")) {
            any |= !id.isEmpty() && store.delete(table, id.trim());
        }
        return any ? "true" : "false";
    }

    /** Uploaded files, named in a comma list, as the records of the files kept. */
    static com.google.gson.JsonArray files(String names) {
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        if (names == null) return files;
        for (String name : names.split(",")) {
            if (name.isEmpty()) continue;
            JsonObject file = new JsonObject();
            file.addProperty("fileName", name);
            file.addProperty("physicsFullFileName", "/uploadFile/" + name);
            files.add(file);
        }
        return files;
    }

    private static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /** A value at a dotted path of a record ("organization.id"), as text; "" when absent. */
    static String path(JsonObject record, String dotted) {
        JsonElement at = record;
        for (String key : dotted.split("\\.")) {
            if (at == null || !at.isJsonObject() || !at.getAsJsonObject().has(key)) return "";
            at = at.getAsJsonObject().get(key);
        }
        return at == null || at.isJsonNull() ? "" : at.isJsonPrimitive() ? at.getAsString() : at.toString();
    }

    /** The fields under a prefix ("drugVisitTask.") as a record, dotted names nested; ids stay numbers. */
    static JsonObject record(Map<String, String> fields, String prefix) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // an empty field binds to nothing, as the server's form binding leaves it null
            if (field.getValue() == null || field.getValue().isEmpty()) continue;
            String name = field.getKey().startsWith(prefix) ? field.getKey().substring(prefix.length()) : field.getKey();
            String[] keys = name.split("\\.");
            JsonObject at = record;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!at.has(keys[i]) || !at.get(keys[i]).isJsonObject()) at.add(keys[i], new JsonObject());
                at = at.getAsJsonObject(keys[i]);
            }
            String value = field.getValue();
            if (keys[keys.length - 1].equals("id") && value.matches("-?\\d+")) {
                at.addProperty("id", Long.parseLong(value));
            } else {
                at.addProperty(keys[keys.length - 1], value);
            }
        }
        return record;
    }

    /** The request's fields: its query and form, and the text parts of a multipart body (files by name). */
    static Map<String, String> form(Request r) {
        Map<String, String> fields = new LinkedHashMap<>(r.params);
        int at = r.contentType.indexOf("boundary=");
        if (!r.contentType.startsWith("multipart/") || at < 0) return fields;
        String boundary = "--" + r.contentType.substring(at + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String value = file.find() ? file.group(1) : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            fields.merge(name.group(1), value, (a, b) -> a + "," + b);
        }
        return fields;
    }
}
