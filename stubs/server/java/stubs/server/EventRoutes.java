/*
 * Part of the stand-in backend (see StubServer): the paths of events and task lists
 * (com.aldelin.cmm.app.newevent, newtasklist): the event-type tree, file uploads, adding an event,
 * the paged event lists, an event's detail, deal options, deals, logs and comments, and the
 * publicity-education records.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import static stubs.server.Store.str;

public class EventRoutes implements StubServer.Routes {
    private static final String ISSUE = "/tq-scgrid-issue-service/eventSysIssue/";
    /** collectIssueStatus of an open event and of a closed one. */
    static final String OPEN = "6", CLOSED = "5";
    /** The deal operations: close the event, send it back. */
    static final int CLOSE = 31, BACK = 32;

    private Store store;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store;

        server.on("/tq-scgrid-issue-service/issueMobileTag/getTagListByCurrentUserForMobile", r -> Store.array(store.table("issueTags")));

        StubServer.Handler upload = r -> {
            Map<String, byte[]> parts = H5Routes.multipartFiles(r);
            if (parts.isEmpty()) return StubServer.Response.status(400, "{\"msg\":\"没有文件\"}");
            Map.Entry<String, byte[]> part = parts.entrySet().iterator().next();
            String key = System.nanoTime() + "_" + part.getKey();
            BasesRoutes.FILES.put(key, part.getValue());
            JsonObject result = new JsonObject();
            result.addProperty("tqossUrl", "files/" + key);
            result.addProperty("fileName", part.getKey());
            result.addProperty("fileType", part.getKey().substring(part.getKey().lastIndexOf('.') + 1));
            result.addProperty("fileUrl", server.url() + "/files/" + key);
            result.addProperty("uri", "files/" + key);
            store.save("eventFiles", result.deepCopy());
            return result;
        };
        server.on("/tq-scgrid-issue-service/tqOssFileManage/upload", upload);
        server.on("/tq-scgrid-common/tqOssFileManage/upload", upload);

        // --- events -----------------------------------------------------------------------------
        server.on(ISSUE + "addIssue", r -> addIssue(r, "issues"));
        // a self-dealt event: kept apart, listed on the self-handled tab
        server.on("/tq-scgrid-issue-service/checkIssue/addCheckIssue", r -> addIssue(r, "checkIssues"));
        // the report tab: the events of the organisation, by deal status (1 to do, 2 done) and state
        server.on(ISSUE + "getGridIssueList", r -> page(r, "issues", issue -> matches(r, issue)));
        // the self-handled tab
        server.on("/tq-scgrid-issue-service/checkIssue/findCheckIssuesByCondition", r -> page(r, "checkIssues", issue -> matches(r, issue)));
        server.on(ISSUE + "getIssueByIssueId", r -> find(r));
        server.on(ISSUE + "getIssueByStepId", r -> find(r));
        server.on("/tq-scgrid-issue-service/checkIssue/getCheckIssueByIssueId", r -> store.get("checkIssues", "id", r.param("issueId", "")));
        server.on(ISSUE + "getIssueSpecialPopList", r -> specialPeople(find(r)));
        server.on("/tq-scgrid-issue-service/checkIssue/getIssueSpecialPopList", r -> specialPeople(store.get("checkIssues", "id", r.param("issueId", ""))));
        // the special groups' people to name in an event: the residents of those groups, by name or ID number
        server.on("/tq-scgrid-base-population/population/special/findSpecialPage", r -> {
            List<String> types = java.util.Arrays.asList(r.param("popBusType", "").split(","));
            String text = r.param("popNameOrIdCard", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject person : store.table("populations")) {
                JsonObject special = special(person);
                if (special != null && types.contains(str(special, "businessType"))
                        && (str(person, "name").contains(text) || str(person, "idCardNo").contains(text))) rows.add(special);
            }
            return grid(r, rows);
        });
        server.on(ISSUE + "getCanDoList", r -> {
            JsonObject issue = find(r);
            JsonArray options = new JsonArray();
            if (issue != null && OPEN.equals(str(issue, "collectIssueStatus"))) {
                options.add(option(CLOSE, "结案"));
                options.add(option(BACK, "退回"));
            }
            return options;
        });
        server.on(ISSUE + "dealIssue", r -> {
            JsonObject param = r.jsonObject();
            JsonObject issue = store.get("issues", "id", str(param, "issueId"));
            if (issue == null) return "事件不存在";
            if (!OPEN.equals(str(issue, "collectIssueStatus"))) return "事件已办结";
            String operation = str(param, "operationType");
            if (String.valueOf(CLOSE).equals(operation)) {
                issue.addProperty("collectIssueStatus", CLOSED);
                issue.add("currentStep", step(str(issue, "id"), 2));
                log(r, str(issue, "id"), "结案", str(param, "content"), param.get("attachfileList"));
            } else if (String.valueOf(BACK).equals(operation)) {
                log(r, str(issue, "id"), "退回", str(param, "content"), param.get("attachfileList"));
            } else {
                return "不能办理";
            }
            return "true";
        });
        StubServer.Handler logs = r -> {
            String issueId = r.param("issueId", "");
            return Store.array(store.find("issueLogs", l -> str(l, "issueId").equals(issueId)));
        };
        server.on(ISSUE + "getIssueLogList", logs);
        server.on(ISSUE + "getIssueStepList", logs);
        server.on(ISSUE + "pageIssueComment", r -> {
            String issueId = r.param("issueId", "");
            return grid(r, store.find("issueComments", c -> str(c, "issueId").equals(issueId)));
        });
        server.on(ISSUE + "addIssueComment", r -> {
            JsonObject param = r.jsonObject();
            if (store.get("issues", "id", str(param, "issueId")) == null) return "事件不存在";
            JsonObject comment = new JsonObject();
            comment.addProperty("issueId", str(param, "issueId"));
            comment.addProperty("content", str(param, "content"));
            JsonObject user = store.get("users", "userName", r.user());
            comment.addProperty("fromUserName", user == null ? r.user() : str(user, "name"));
            comment.addProperty("fromUserMobile", user == null ? "" : str(user, "mobile"));
            comment.addProperty("createDate", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            comment.add("handleUserIds", param.get("handleUserIds"));
            comment.add("attachFiles", files(param.get("attachfileList")));
            store.save("issueComments", comment);
            return "true";
        });
        server.on(ISSUE + "getAllIssueDealUser", r -> {
            JsonArray users = new JsonArray();
            for (JsonObject u : store.table("users")) {
                JsonObject user = new JsonObject();
                user.addProperty("id", str(u, "id"));
                user.addProperty("name", str(u, "name"));
                user.addProperty("userName", str(u, "userName"));
                users.add(user);
            }
            return users;
        });

        // --- publicity education -------------------------------------------------------------
        server.on("/tq-scgrid-common/mobile/pubEdu/saveOrUpdatePubEdu", r -> {
            if (r.param("activityContent", "").isEmpty()) return "活动内容不能为空";
            JsonObject record = new JsonObject();
            JsonArray files = new JsonArray();
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                if (p.getKey().startsWith("commBaseFileVOList[")) continue;
                record.addProperty(p.getKey(), p.getValue());
            }
            java.util.Set<String> indexes = new java.util.TreeSet<>();
            for (String key : r.params.keySet()) {
                if (key.startsWith("commBaseFileVOList[")) indexes.add(key.substring(19, key.indexOf(']')));
            }
            for (String i : indexes) {
                JsonObject file = new JsonObject();
                String uri = r.param("commBaseFileVOList[" + i + "].tempUrl", "");
                file.addProperty("id", files.size() + 1);
                file.addProperty("name", r.param("commBaseFileVOList[" + i + "].name", ""));
                file.addProperty("fileType", r.param("commBaseFileVOList[" + i + "].fileType", ""));
                file.addProperty("fullOssUri", server.url() + "/" + uri);
                files.add(file);
            }
            record.add("commBaseFileVOList", files);
            if (!r.param("activityType", "").isEmpty()) record.addProperty("activityType", Long.parseLong(r.param("activityType")));
            store.save("pubEdus", record);
            if (!record.has("serialNumber")) record.addProperty("serialNumber", "XC" + record.get("id").getAsString());
            return "true";
        });
        server.on("/tq-scgrid-common/mobile/pubEdu/page", r -> {
            String keyword = r.param("keyword", "");
            return grid(r, store.find("pubEdus", p -> str(p, "activityTheme").contains(keyword) || str(p, "activityContent").contains(keyword)));
        });
        server.on("/tq-scgrid-common/mobile/pubEdu/getPubEduById", r -> store.get("pubEdus", "id", r.param("id", "")));
        server.on("/tq-scgrid-common/mobile/pubEdu/deletePubEduById", r -> String.valueOf(store.delete("pubEdus", r.param("id", ""))));
        server.on("/doraemon-propertydict/propertyDict/listByDomainName", r -> {
            String domain = r.param("domainName", "");
            JsonArray entries = new JsonArray();
            for (JsonObject d : store.find("propertyDicts", d -> str(d, "domainName").equals(domain))) {
                JsonObject e = new JsonObject();
                e.add("id", d.get("id"));
                e.add("uniqueCode", d.get("id"));
                e.addProperty("displayName", str(d, "displayName"));
                entries.add(e);
            }
            return entries;
        });
    }

    /** An event as reported: kept in the table given (the reported events, or the self-dealt ones). */
    private Object addIssue(Request r, String table) {
        JsonObject param = r.jsonObject();
        if (str(param, "content").isEmpty()) return "事件内容不能为空";
        JsonObject issue = new JsonObject();
        for (String f : new String[]{"content", "occurDate", "isEmergency", "isImportant", "deathAmount", "injuryAmount"}) {
            issue.addProperty(f, str(param, f));
        }
        issue.addProperty("occurOrgId", str(param, "occurOrgId"));
        JsonObject org = store.get("organizations", "id", str(param, "occurOrgId"));
        issue.addProperty("occurOrgName", org == null ? "" : str(org, "orgName"));
        issue.addProperty("sourceKind", "2");
        issue.addProperty("isEnabled", true);
        issue.addProperty("collectIssueStatus", OPEN);
        issue.addProperty("createUser", r.user());
        JsonArray tags = new JsonArray();
        if (param.has("issueTagList") && param.get("issueTagList").isJsonArray()) {
            for (JsonElement e : param.getAsJsonArray("issueTagList")) {
                String tagId = str(e.getAsJsonObject(), "sysTagId");
                JsonObject tag = new JsonObject();
                tag.addProperty("sysTagId", Long.parseLong(tagId));
                tag.addProperty("sysTagName", tagName(store.table("issueTags"), tagId));
                tags.add(tag);
            }
        }
        issue.add("issueTags", tags);
        issue.add("attachFiles", files(param.get("attachfileList")));
        if (param.has("specialPopIdList")) issue.add("specialPopIds", param.get("specialPopIdList"));
        store.save(table, issue);
        String id = issue.get("id").getAsString();
        issue.addProperty("serialNumber", "SJ" + id);
        issue.add("currentStep", step(id, 1));
        log(r, id, "上报", str(param, "content"), null);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("serialNumber", "SJ" + id);
        return answer;
    }

    /** A resident of one of the special groups that events name, with its group's business type; null for others. */
    private static JsonObject special(JsonObject person) {
        String types = person != null && person.has("populationTypes") ? person.get("populationTypes").toString() : "";
        int type = types.contains("\"DRUGGY\"") ? 6 : types.contains("MENTALPATIENT\"") ? 5
                : types.contains("\"POSITIVEINFO\"") ? 4 : types.contains("\"RECTIFICATIVEPERSON\"") ? 7 : 0;
        if (type == 0) return null;
        JsonObject special = new JsonObject();
        for (String f : new String[]{"id", "name", "idCardNo", "mobileNumber"}) if (person.has(f)) special.add(f, person.get(f));
        special.addProperty("businessType", String.valueOf(type));
        JsonObject rel = new JsonObject();
        rel.addProperty("baseId", str(person, "id"));
        rel.addProperty("businessType", type);
        JsonArray rels = new JsonArray();
        rels.add(rel);
        special.add("sgPopBusinessRelList", rels);
        return special;
    }

    /** The special groups' people an event names. */
    private JsonArray specialPeople(JsonObject issue) {
        JsonArray people = new JsonArray();
        if (issue == null || !issue.has("specialPopIds")) return people;
        for (JsonElement id : issue.getAsJsonArray("specialPopIds")) {
            JsonObject special = special(store.get("populations", "id", id.getAsString()));
            if (special != null) people.add(special);
        }
        return people;
    }

    private JsonObject find(Request r) {
        String id = r.param("issueId", r.param("stepId", ""));
        return store.get("issues", "id", id);
    }

    /** The filters the event lists send: organisation, deal status, state, tag and text. */
    private boolean matches(Request r, JsonObject issue) {
        String deal = r.param("collectDealStatus", "0");
        String state = r.param("collectIssueStatus", "0");
        String tag = r.param("tagIds", "");
        String content = r.param("content", "");
        int dealStatus = issue.getAsJsonObject("currentStep").get("collectDealStatus").getAsInt();
        return ("0".equals(deal) || deal.isEmpty() || deal.equals(String.valueOf(dealStatus)))
                && ("0".equals(state) || state.isEmpty() || state.equals(str(issue, "collectIssueStatus")))
                && (tag.isEmpty() || issue.getAsJsonArray("issueTags").toString().contains("\"sysTagId\":" + tag))
                && str(issue, "content").contains(content);
    }

    private JsonObject page(Request r, String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>(store.find(table, filter));
        java.util.Collections.reverse(found);
        return grid(r, found);
    }

    static JsonObject grid(Request r, List<JsonObject> all) {
        int page = r.intParam("page", 1);
        int rows = r.intParam("rows", 20);
        JsonObject grid = new JsonObject();
        grid.addProperty("page", page);
        grid.addProperty("records", all.size());
        grid.addProperty("total", (all.size() + rows - 1) / rows);
        grid.add("rows", Store.array(Store.page(all, page, rows)));
        return grid;
    }

    private static JsonObject step(String issueId, int dealStatus) {
        JsonObject step = new JsonObject();
        step.addProperty("id", issueId);
        step.addProperty("collectDealStatus", dealStatus);
        step.addProperty("superviseLevel", 0);
        step.addProperty("urgent", false);
        return step;
    }

    private static JsonObject option(int key, String value) {
        JsonObject option = new JsonObject();
        option.addProperty("key", key);
        option.addProperty("value", value);
        return option;
    }

    /** A step of the event's log, with the acting user's name, mobile and organisation. */
    private void log(Request r, String issueId, String dealType, String content, JsonElement attachFiles) {
        JsonObject log = new JsonObject();
        log.addProperty("issueId", issueId);
        JsonObject user = store.get("users", "userName", r.user());
        JsonObject org = user == null ? null : store.get("organizations", "id", str(user, "orgId"));
        log.addProperty("dealUserName", user == null ? r.user() : str(user, "name"));
        log.addProperty("dealUserMobile", user == null ? "" : str(user, "mobile"));
        log.addProperty("dealOrgName", str(org, "orgName"));
        log.addProperty("targetOrgName", str(org, "orgName"));
        log.addProperty("dealTypeName", dealType);
        log.addProperty("dealDesc", content);
        log.addProperty("content", content);
        log.addProperty("dealDate", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        log.add("attachFiles", files(attachFiles));
        store.save("issueLogs", log);
    }

    /** The stored files named by an attachment list of oss keys, with their links. */
    private JsonArray files(JsonElement attachFiles) {
        JsonArray out = new JsonArray();
        if (attachFiles == null || !attachFiles.isJsonArray()) return out;
        for (JsonElement e : attachFiles.getAsJsonArray()) {
            JsonObject file = store.get("eventFiles", "tqossUrl", str(e.getAsJsonObject(), "tqossUrl"));
            if (file != null) out.add(file);
        }
        return out;
    }

    private static String tagName(List<JsonObject> tags, String id) {
        for (JsonObject tag : tags) {
            if (str(tag, "id").equals(id)) return str(tag, "tagName");
            if (tag.has("childTagList")) {
                List<JsonObject> children = new ArrayList<>();
                for (JsonElement c : tag.getAsJsonArray("childTagList")) children.add(c.getAsJsonObject());
                String name = tagName(children, id);
                if (!name.isEmpty()) return name;
            }
        }
        return "";
    }
}
