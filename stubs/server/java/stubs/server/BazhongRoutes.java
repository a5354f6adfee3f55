/*
 * Part of the stand-in backend (see StubServer): the special-population control system (people of
 * the four special groups, reported clues, the tasks the server hands out for them, interviews,
 * supervision and help records, propaganda) and the command system's dispatch tasks.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import static stubs.server.Store.str;
import static stubs.server.Store.page;

public class BazhongRoutes implements StubServer.Routes {
    private static final String SM = "/mobile/specialManagement/";
    private static final String SU = "/mobile/sentencesUsersManagement/";
    private static final String IV = "/mobile/involvedinevilManagement/";
    private static final String AR = "/mobile/specialArticleManagement/";
    private static final String TS = "/mobile/taskSystem/";
    private static final String[] TASK_TYPES = {"", "定期走访", "分歧档案", "群众线索"};
    /** The help-education types by the number the form sends (its list's 1 to 6). */
    private static final String[] HELP_TYPES = {"", "心理疏导", "反邪教育", "法制教育", "反邪活动开展", "观看反邪教育片", "其他"};

    private Store store;

    @Override
    public void register(StubServer server) {
        this.store = server.store;
        // --- people of the special groups (1 mental, 2 community correction, 3 cult, 4 teenager) ---
        server.on(SM + "addSpecialMentalpatients.action", r -> savePerson(r, 1));
        server.on(SM + "updateSpecialMentalpatients.action", r -> savePerson(r, 1));
        server.on(SU + "addSentencesUsers.action", r -> savePerson(r, 2));
        server.on(SU + "updateSentencesUsers.action", r -> savePerson(r, 2));
        server.on(IV + "addInvolvedinevilPersonnel.action", r -> savePerson(r, 3));
        server.on(IV + "updateInvolvedinevilPersonnel.action", r -> savePerson(r, 3));
        // a suspected patient reported as a clue is looked up here as well, until it is taken in
        server.on(SM + "findSpecialMentalpatientsById.action", r -> store.get("bazhongPeople", "id", r.param("id", "")) != null
                ? byId("bazhongPeople", r) : byId("bazhongClues", r));
        server.on(SU + "getSentencesUsersById.action", r -> byId("bazhongPeople", r));
        server.on(IV + "getInvolvedinevilPersonnelById.action", r -> byId("bazhongPeople", r));
        server.on(SM + "delSpecialMentalpatients.action", r -> String.valueOf(store.delete("bazhongPeople", r.param("id", ""))));
        server.on(SU + "deleteData.action", r -> String.valueOf(store.delete("bazhongPeople", r.param("id", ""))));
        server.on(IV + "delInvolvedinevilPersonnel.action", r -> String.valueOf(store.delete("bazhongPeople", r.param("id", ""))));
        server.on(SM + "findSpecialMentalpatients.action", r -> page(r, people(r, null)));
        server.on(SU + "getSentencesUsersList.action", r -> page(r, people(r, "2")));
        server.on(IV + "findInvolvedinevilPersonnels.action", r -> page(r, people(r, "3")));

        // --- clues and cult activities reported from the field ----------------------------------
        server.on(SM + "addClueData.action", r -> addClue(r, 0));
        server.on(IV + "addInvolvedinevilActivity.action", r -> addClue(r, 1));
        server.on(SM + "findClueData.action", r -> page(r, store.find("bazhongClues", c -> true)));
        server.on(IV + "getInvolvedinevilActivityById.action", r -> byId("bazhongClues", r));

        // --- the tasks the server hands out -------------------------------------------------------
        server.on(SM + "findUpcomingTaskCount.action", r -> String.valueOf(tasks(r, 0).size()));
        server.on(SM + "findUpcomingTaskList.action", r -> page(r, tasks(r, 0)));
        server.on(SM + "findDoneTaskList.action", r -> page(r, tasks(r, 1)));
        server.on(SM + "findDoneTaskById.action", r -> taskDetail(r.param("id", "")));
        server.on(SM + "transactInterviewTask.action", this::transactInterview);
        server.on(SM + "transactClueTask.action", this::transactClue);
        server.on(SM + "transactDisagreement.action", this::transactDisagreement);
        server.on(SM + "specialRecordingList.action", r -> page(r, store.find("bazhongRecordings",
                x -> str(x, "idCardNo").equals(r.param("idCardNo", "")) && "0".equals(str(x, "type")))));

        // --- supervision (community correction) and help-education (cult) records ---------------
        server.on(SU + "addSuperviseRecord.action", r -> saveRecord(r, "usersId"));
        server.on(IV + "addInvolvedinevilHelpeducation.action", r -> saveRecord(r, "personnelInvolvedinevil.id"));
        server.on(SU + "getSuperviseRecordList.action", r -> page(r, records(r)));
        server.on(IV + "findInvolvedinevilHelpeducations.action", r -> page(r, records(r)));

        // --- propaganda and study records ---------------------------------------------------------
        server.on(AR + "addRecordingData.action", r -> saveArticle(r));
        server.on(AR + "updateRecordingData.action", r -> saveArticle(r));
        server.on(AR + "findRecordingById.action", r -> byId("bazhongArticles", r));
        server.on(AR + "delRecordingById.action", r -> String.valueOf(store.delete("bazhongArticles", r.param("id", ""))));
        server.on(AR + "findPageInfoRecordingList.action", r -> page(r, store.find("bazhongArticles",
                a -> r.param("type") == null || r.param("type").equals(str(a, "type")))));

        // --- the command system's dispatch tasks (seed "dispatchTasks") ---------------------------
        server.on(TS + "pagelist.action", this::dispatchList);
        server.on(TS + "taskDetail.action", r -> {
            JsonObject task = store.get("dispatchTasks", "id", r.param("taskId", ""));
            if (task == null) return StubServer.Response.status(404, "\"任务不存在\"");
            JsonObject answer = new JsonObject();
            answer.addProperty("sponsorName", str(task, "sponsorName"));
            JsonObject outer = new JsonObject();
            outer.addProperty("result", true);
            outer.add("outerData", dispatchData(task, r.param("operatorId", "")));
            answer.add("taskOuterResult", outer);
            return answer;
        });
        server.on(TS + "executeTask.action", this::executeTask);
    }

    // --- people ---------------------------------------------------------------------------------

    private Object savePerson(Request r, int type) {
        Map<String, String> form = form(r);
        JsonObject person = form.containsKey("id") ? store.get("bazhongPeople", "id", form.get("id")) : null;
        boolean added = person == null;
        if (added) {
            person = new JsonObject();
            person.addProperty("createDate", LocalDate.now().toString());
            person.addProperty("status", 0);
            person.add("attachments", new JsonArray());
        }
        person.addProperty("personnelType", type);
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!e.getKey().contains(".") && !e.getKey().equals("filesFileName") && !e.getKey().equals("delFileIds")) {
                person.addProperty(e.getKey(), e.getValue());
            }
        }
        person.add("org", org(form.get("org.id")));
        dropFiles(person, form.get("delFileIds"));
        addFiles(person.getAsJsonArray("attachments"), r);
        store.save("bazhongPeople", person);
        // a mental patient is visited regularly: the server hands out the interview task
        if (added && type == 1) newTask(1, "specialMentalpatientsId", person);
        return "true";
    }

    private List<JsonObject> people(Request r, String type) {
        String query = r.param("queryStr", r.param("name", ""));
        String wanted = type != null ? type : r.param("personnelType");
        List<JsonObject> found = store.find("bazhongPeople", p -> (wanted == null || wanted.equals(str(p, "personnelType")))
                && (query.isEmpty() || str(p, "name").contains(query) || str(p, "idCardNo").contains(query)));
        // a 重点青少年 is kept with the high-risk minors (HighRiskRoutes); its row opens it by the minor's id
        if (wanted == null || wanted.equals("4")) {
            for (JsonObject minor : store.find("highRiskMinors", m -> query.isEmpty() || str(m, "name").contains(query) || str(m, "idcardNo").contains(query))) {
                JsonObject person = new JsonObject();
                person.add("id", minor.get("id"));
                person.addProperty("personnelType", 4);
                person.addProperty("name", str(minor, "name"));
                person.addProperty("idCardNo", str(minor, "idcardNo"));
                person.addProperty("createDate", str(minor, "createDate"));
                found.add(person);
            }
        }
        return found;
    }

    // --- clues ----------------------------------------------------------------------------------

    private Object addClue(Request r, int activity) {
        Map<String, String> form = form(r);
        JsonObject clue = new JsonObject();
        form.forEach((k, v) -> {
            if (!k.contains(".") && !k.equals("filesFileName")) clue.addProperty(k, v);
        });
        clue.addProperty("personnelType", activity == 1 || str(clue, "clueType").contains("涉邪") ? 3 : 1);
        clue.addProperty("createDate", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        clue.addProperty("status", 0);
        clue.add("org", org(form.get("org.id")));
        clue.add("files", new JsonArray());
        addFiles(clue.getAsJsonArray("files"), r);
        clue.add("attachments", clue.get("files"));
        if (form.containsKey("personnelIds")) {
            JsonArray involved = new JsonArray();
            for (String id : form.get("personnelIds").split(",")) {
                JsonObject p = store.get("bazhongPeople", "id", id.trim());
                if (p != null) involved.add(p);
            }
            clue.add("personnelInvolvedinevils", involved);
        }
        store.save("bazhongClues", clue);
        // a reported person is checked on the spot: the server hands out the clue task
        if (activity == 0) newTask(3, "specialWeChatClueId", clue);
        return "true";
    }

    // --- tasks ----------------------------------------------------------------------------------

    private void newTask(int type, String link, JsonObject about) {
        JsonObject task = new JsonObject();
        task.addProperty("type", type);
        task.addProperty("typeStr", TASK_TYPES[type]);
        task.addProperty("urgentStr", "一般");
        task.addProperty("createDate", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        task.addProperty("settle", 0);
        task.addProperty("puOff", false);
        task.addProperty(link, str(about, "id"));
        store.save("bazhongTasks", task);
    }

    private List<JsonObject> tasks(Request r, int settle) {
        String type = r.param("type");
        return store.find("bazhongTasks", t -> str(t, "settle").equals(String.valueOf(settle))
                && (type == null || type.equals(str(t, "type"))));
    }

    private Object taskDetail(String id) {
        JsonObject task = store.get("bazhongTasks", "id", id);
        if (task == null) return StubServer.Response.status(404, "\"任务不存在\"");
        JsonObject detail = task.deepCopy();
        JsonObject person = store.get("bazhongPeople", "id", str(task, "specialMentalpatientsId"));
        if (person != null) {
            detail.add("specialMentalpatients", person);
            detail.add("history", Store.array(store.find("bazhongRecordings", x -> str(x, "idCardNo").equals(str(person, "idCardNo")))));
        }
        JsonObject clue = store.get("bazhongClues", "id", str(task, "specialWeChatClueId"));
        if (clue != null) detail.add("specialWeChatClue", clue);
        return detail;
    }

    private Object transactInterview(Request r) {
        Map<String, String> form = form(r);
        JsonObject task = store.get("bazhongTasks", "id", form.getOrDefault("id", ""));
        if (task == null) return "\"任务不存在\"";
        JsonObject person = store.get("bazhongPeople", "id", str(task, "specialMentalpatientsId"));
        JsonObject recording = new JsonObject();
        recording.addProperty("type", 0);
        recording.addProperty("taskId", str(task, "id"));
        recording.addProperty("idCardNo", person == null ? "" : str(person, "idCardNo"));
        recording.addProperty("msg", form.getOrDefault("msg", ""));
        String status = form.getOrDefault("status", "0");
        recording.addProperty("typeStr", "3".equals(status) ? "失访" : "9".equals(status) ? "死亡" : "正常");
        recording.addProperty("createUser", form.getOrDefault("visitUser", ""));
        recording.addProperty("createDate", form.getOrDefault("visitDate", LocalDate.now().toString()));
        recording.add("attachments", new JsonArray());
        addFiles(recording.getAsJsonArray("attachments"), r);
        store.save("bazhongRecordings", recording);
        if (person != null && !"0".equals(status)) person.addProperty("status", "3".equals(status) ? 2 : 9);
        task.addProperty("settle", 1);
        return "true";
    }

    private Object transactClue(Request r) {
        Map<String, String> form = form(r);
        JsonObject task = store.get("bazhongTasks", "id", form.getOrDefault("id", ""));
        if (task == null) return "\"任务不存在\"";
        JsonObject clue = store.get("bazhongClues", "id", str(task, "specialWeChatClueId"));
        if (clue != null) {
            form.forEach((k, v) -> {
                if (!k.contains(".") && !k.equals("id") && !k.equals("filesFileName")) clue.addProperty(k, v);
            });
            clue.add("newFiles", new JsonArray());
            addFiles(clue.getAsJsonArray("newFiles"), r);
        }
        task.addProperty("settle", 1);
        return "true";
    }

    private Object transactDisagreement(Request r) {
        JsonObject task = store.get("bazhongTasks", "id", r.param("id", ""));
        if (task == null) return "\"任务不存在\"";
        JsonObject recording = new JsonObject();
        recording.addProperty("type", 1);
        recording.addProperty("createDate", LocalDate.now().toString());
        recording.add("msgList", JsonParser.parseString(r.param("msg", "[]")));
        task.add("specialRecording", recording);
        task.addProperty("status", r.param("status", "0"));
        task.addProperty("settle", 1);
        return "true";
    }

    // --- records and articles ---------------------------------------------------------------------

    private Object saveRecord(Request r, String personKey) {
        Map<String, String> form = form(r);
        JsonObject record = new JsonObject();
        form.forEach((k, v) -> {
            if (!k.contains(".") && !k.equals("filesFileName")) record.addProperty(k, v);
        });
        record.addProperty("personId", form.getOrDefault(personKey, ""));
        // the list's rows read a supervision record's text as content/remark and a help record's type by its name
        if (form.containsKey("recordContent")) record.addProperty("content", form.get("recordContent"));
        if (form.containsKey("recordRemark")) record.addProperty("remark", form.get("recordRemark"));
        if (form.containsKey("helpeducationType")) record.addProperty("helpeducationTypeName", HELP_TYPES[Integer.parseInt(form.get("helpeducationType"))]);
        record.addProperty("createDate", LocalDate.now().toString());
        if (form.containsKey("recordType.id")) {
            JsonObject type = new JsonObject();
            type.addProperty("id", Long.parseLong(form.get("recordType.id")));
            record.add("recordType", type);
        }
        record.add("attachments", new JsonArray());
        addFiles(record.getAsJsonArray("attachments"), r);
        store.save("bazhongRecords", record);
        return "true";
    }

    private List<JsonObject> records(Request r) {
        String person = r.param("usersId", r.param("personnelInvolvedinevil.id", r.param("id", "")));
        return store.find("bazhongRecords", x -> str(x, "personId").equals(person));
    }

    private Object saveArticle(Request r) {
        Map<String, String> form = form(r);
        JsonObject article = form.containsKey("id") ? store.get("bazhongArticles", "id", form.get("id")) : null;
        if (article == null) {
            article = new JsonObject();
            article.addProperty("createDate", LocalDate.now().toString());
            article.add("attachments", new JsonArray());
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!e.getKey().equals("filesFileName") && !e.getKey().equals("delFileIds")) article.addProperty(e.getKey(), e.getValue());
        }
        dropFiles(article, form.get("delFileIds"));
        addFiles(article.getAsJsonArray("attachments"), r);
        store.save("bazhongArticles", article);
        return "true";
    }

    // --- dispatch tasks ---------------------------------------------------------------------------

    private JsonObject operator(JsonObject task, String operatorId) {
        for (JsonElement o : task.getAsJsonArray("operators")) {
            if (str(o.getAsJsonObject(), "operatorId").equals(operatorId)) return o.getAsJsonObject();
        }
        return null;
    }

    private Object dispatchList(Request r) {
        String operatorId = r.param("operatorId", "");
        boolean finished = "completed".equals(r.param("statusType"));
        String text = r.param("taskDesc", "");
        return page(r, store.find("dispatchTasks", t -> {
            JsonObject o = operator(t, operatorId);
            return o != null && (str(o, "status").equals("6") == finished)
                    && (text.isEmpty() || str(t, "title").contains(text) || str(t, "taskDesc").contains(text));
        }));
    }

    /** The operator's state: 4 not yet started, 5 under way, 6 done. */
    private JsonObject dispatchData(JsonObject task, String operatorId) {
        JsonObject data = task.deepCopy();
        data.remove("operators");
        JsonObject o = operator(task, operatorId);
        String state = o == null ? "" : str(o, "status");
        data.add("userDispatchTaskStatus", status("4".equals(state) ? "weizhixing" : "6".equals(state) ? "yiwancheng" : "weiwancheng"));
        data.addProperty("dispatchTaskUserName", o == null ? "" : str(o, "operatorName"));
        data.addProperty("userDispatchTaskStatusComplete", o == null ? "" : str(o, "completeDate"));
        boolean allDone = true;
        for (JsonElement each : task.getAsJsonArray("operators")) allDone &= "6".equals(str(each.getAsJsonObject(), "status"));
        data.add("status", status(allDone ? "yiwancheng" : "weiwancheng"));
        if (!data.has("dispatchTaskReplyMsgs")) data.add("dispatchTaskReplyMsgs", new JsonArray());
        if (!data.has("dispatchTaskMaterialList")) data.add("dispatchTaskMaterialList", new JsonArray());
        return data;
    }

    private static JsonObject status(String pinyin) {
        JsonObject s = new JsonObject();
        s.addProperty("fullPinyin", pinyin);
        s.addProperty("displayName", "weizhixing".equals(pinyin) ? "未执行" : "yiwancheng".equals(pinyin) ? "已完成" : "未完成");
        return s;
    }

    /** queryType 2 starts the operator's part, 3 replies, 4 replies and finishes it. */
    private Object executeTask(Request r) {
        Map<String, String> form = form(r);
        JsonObject task = store.get("dispatchTasks", "id", form.getOrDefault("taskId", ""));
        JsonObject o = task == null ? null : operator(task, form.getOrDefault("operatorId", ""));
        if (o == null) return executed(false, "任务不存在");
        String queryType = form.getOrDefault("queryType", "1");
        if ("2".equals(queryType)) {
            if (!"4".equals(str(o, "status"))) return executed(false, "任务已开始处置");
            o.addProperty("status", 5);
        } else if ("3".equals(queryType) || "4".equals(queryType)) {
            if ("4".equals(str(o, "status"))) return executed(false, "请先开始处置");
            JsonObject reply = new JsonObject();
            reply.addProperty("userName", form.getOrDefault("userName", ""));
            reply.addProperty("content", form.getOrDefault("content", ""));
            reply.addProperty("createDate", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            JsonArray files = new JsonArray();
            for (String name : H5Routes.multipartFiles(r).keySet()) {
                JsonObject f = new JsonObject();
                f.addProperty("attachmentPath", "/uploadFile/" + name.substring(name.lastIndexOf('/') + 1));
                files.add(f);
            }
            reply.add("dispatchTaskAttachmentList", files);
            reply.add("dispatchTaskReplyMsgVOList", new JsonArray());
            if (!task.has("dispatchTaskReplyMsgs")) task.add("dispatchTaskReplyMsgs", new JsonArray());
            task.getAsJsonArray("dispatchTaskReplyMsgs").add(reply);
            if ("4".equals(queryType)) {
                o.addProperty("status", 6);
                o.addProperty("completeDate", str(reply, "createDate"));
            }
        }
        return executed(true, "");
    }

    private static JsonObject executed(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", ok);
        answer.addProperty("msg", message);
        JsonObject outer = new JsonObject();
        outer.addProperty("outerResult", ok);
        outer.addProperty("outerErrMsg", message);
        answer.add("taskOuterResult", outer);
        return answer;
    }

    // --- shared -----------------------------------------------------------------------------------

    private Object byId(String table, Request r) {
        JsonObject row = store.get(table, "id", r.param("id", ""));
        return row == null ? StubServer.Response.status(404, "\"记录不存在\"") : row;
    }

    private JsonObject org(String id) {
        JsonObject org = id == null ? null : store.get("organizations", "id", id);
        JsonObject vo = new JsonObject();
        vo.addProperty("id", org == null ? 0 : org.get("id").getAsLong());
        vo.addProperty("orgName", org == null ? "" : str(org, "orgName"));
        vo.addProperty("fullOrgName", org == null ? "" : str(org, "orgName"));
        return vo;
    }

    /** The uploaded files become the record's attachments, each with an id and a server path. */
    private void addFiles(JsonArray list, Request r) {
        for (String name : H5Routes.multipartFiles(r).keySet()) {
            JsonObject f = new JsonObject();
            f.addProperty("id", store.table("bazhongFileIds").size() + 1);
            store.table("bazhongFileIds").add(f);
            f.addProperty("path", "/uploadFile/" + name.substring(name.lastIndexOf('/') + 1));
            list.add(f);
        }
    }

    private static void dropFiles(JsonObject record, String ids) {
        if (ids == null || !record.has("attachments")) return;
        List<String> gone = List.of(ids.split(","));
        JsonArray kept = new JsonArray();
        for (JsonElement f : record.getAsJsonArray("attachments")) {
            if (!gone.contains(str(f.getAsJsonObject(), "id"))) kept.add(f);
        }
        record.add("attachments", kept);
    }

    /** The request's values: its query and form ones, and the text parts of a multipart body. */
    static Map<String, String> form(Request r) {
        Map<String, String> values = new LinkedHashMap<>(r.params);
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) return values;
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").trim();
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int n = head.indexOf("name=\"");
            if (n < 0 || head.contains("filename=\"")) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            values.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return values;
    }
}
