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
        materialLibrary(server);
        court(server);
        workResults(server);
    }

    private void workResults(StubServer server) {
        String base = "/mobile/fourTeamMobileManage/";
        // the work teams, their members and the grids' responsible departments
        server.on(base + "findUserTeamInfo.action", r -> {
            JsonObject answer = new JsonObject();
            List<JsonObject> teams = store.table("workTeams");
            answer.addProperty("state", !teams.isEmpty());
            answer.add("teamList", Store.array(teams));
            return answer;
        });
        server.on(base + "findPropertyDictByDomainName.action", r -> {
            String domain = r.param("domainName", "");
            JsonObject answer = new JsonObject();
            answer.addProperty("state", true);
            answer.add("workType", Store.array(store.find("dictionaries", d -> str(d, "domainName").equals(domain))));
            return answer;
        });
        server.on(base + "findBaoBaoDepartmentInfo.action", r -> {
            JsonObject answer = new JsonObject();
            String orgCode = r.param("orgCode", "");
            List<JsonObject> found = store.find("baobaoDepartments", d -> str(d, "orgCode").equals(orgCode));
            if (!found.isEmpty()) answer.add("departInfo", found.get(0));
            return answer;
        });
        server.on(base + "findTeamUserByOrgIdAndTeamId.action", r -> {
            String team = r.param("teamId", "");
            String name = r.param("userName", "");
            return page(r, store.find("workTeamUsers", u -> str(u, "teamId").equals(team) && str(u, "userName").contains(name)));
        });
        // a work result with its files (multipart); the people as "userId-teamId," pairs
        server.on(base + "addWorkInfo.action", r -> {
            JsonObject result = record(r, "");
            if (str(result, "workPlace").isEmpty() || str(result, "workContent").isEmpty() || str(result, "teamUserIds").isEmpty()) {
                return "必填内容不能为空";
            }
            JsonArray people = new JsonArray();
            for (String pair : str(result, "teamUserIds").split(",")) {
                JsonObject user = pair.isEmpty() ? null : store.get("workTeamUsers", "id", pair.split("-")[0]);
                if (user != null) people.add(user);
            }
            result.add("userInfos", people);
            JsonArray files = new JsonArray();
            for (String[] part : FrameworkRoutes.multipart(r)) {
                if (part[1] == null) continue;
                JsonObject file = new JsonObject();
                file.addProperty("fileName", part[1]);
                file.addProperty("physicsFullFilename", "/" + part[1]);
                files.add(file);
            }
            result.add("workResultAttachfiles", files);
            store.save("workResults", result);
            return "true";
        });
        server.on(base + "findWorkInfoList.action", r -> {
            String orgId = r.param("org.id", "");
            return page(r, store.find("workResults", w -> str(w, "org.id").equals(orgId)));
        });
    }

    private void court(StubServer server) {
        String base = "/mobile/coordinationBaseinfoMobile/";
        // the requests of a tab: pending ones of the organisation, or the member's claimed ones
        server.on(base + "findCoordinationBaseinfoList.action", r -> {
            String orgId = r.param("coordinationBaseinfo.currentOrg.id", "");
            String step = r.param("coordinationBaseinfo.currentStep", "");
            String claimer = r.param("coordinationBaseinfo.claimUserId", "");
            List<String> steps = new ArrayList<>();
            for (int i = 0; r.param("coordinationBaseinfo.currentSteps[" + i + "]") != null; i++) steps.add(r.param("coordinationBaseinfo.currentSteps[" + i + "]"));
            return page(r, store.find("courtRequests", c -> str(c, "currentOrg.id").equals(orgId)
                    && (step.isEmpty() ? steps.contains(str(c, "currentStep")) : str(c, "currentStep").equals(step))
                    && (claimer.isEmpty() || str(c, "claimUserId").equals(claimer))));
        });
        // one request, with the content items done so far
        server.on(base + "findCoordinationBaseinfoByIdOrAppId.action", r -> {
            JsonObject request = store.get("courtRequests", "id", r.param("coordinationBaseinfo.id", ""));
            if (request == null) return StubServer.Response.status(404, "\"协执信息不存在\"");
            JsonObject answer = request.deepCopy();
            JsonObject done = new JsonObject();
            List<JsonObject> details = store.find("courtDetails", d -> str(d, "coordinationId").equals(str(request, "id")));
            for (JsonObject d : details) done.addProperty(str(d, "boardType"), 1);
            answer.add("coordinationDetailTypeMap", done);
            answer.add("coordinationDetailList", Store.array(details));
            return answer;
        });
        server.on(base + "updateGridMembersClaim.action", r -> {
            JsonObject request = store.get("courtRequests", "id", r.param("coordinationBaseinfo.id", ""));
            if (request == null || !str(request, "currentStep").equals("0")) return "该协执已被领取";
            request.addProperty("currentStep", 1);
            request.addProperty("claimUserId", r.param("coordinationBaseinfo.claimUserId", ""));
            request.addProperty("claimDate", today());
            return "true";
        });
        server.on(base + "updateReturnToCourt.action", r -> {
            JsonObject request = store.get("courtRequests", "id", r.param("coordinationBaseinfo.id", ""));
            if (request == null || !str(request, "currentStep").equals("1")) return "只有处理中的协执可以退回";
            request.addProperty("currentStep", 3);
            request.addProperty("returnReason", r.intParam("coordinationBaseinfo.returnReason", 0));
            return "true";
        });
        // submitting needs every content item done
        server.on(base + "updateCompleteSubmission.action", r -> {
            JsonObject request = store.get("courtRequests", "id", r.param("coordinationBaseinfo.id", ""));
            if (request == null || !str(request, "currentStep").equals("1")) return "只有处理中的协执可以提交";
            for (String type : str(request, "type").split(",")) {
                if (store.find("courtDetails", d -> str(d, "coordinationId").equals(str(request, "id")) && str(d, "boardType").equals(type)).isEmpty()) {
                    return "协执内容还未完成";
                }
            }
            request.addProperty("currentStep", 2);
            return "true";
        });
        server.on(base + "getCoordinationDetailByCoordinationIdAndBoardType.action", r -> {
            String id = r.param("coordinationDetail.coordinationId", "");
            String type = r.param("coordinationDetail.boardType", "");
            List<JsonObject> found = store.find("courtDetails", d -> str(d, "coordinationId").equals(id) && str(d, "boardType").equals(type));
            return found.isEmpty() ? StubServer.Response.status(404, "\"无协执内容\"") : found.get(0);
        });
        // a content item saved over (multipart): its text, new pictures kept, deleted ones dropped
        server.on(base + "addOrUpdateCoordinationDetail.action", r -> {
            JsonObject detail = record(r, "coordinationDetail.");
            String id = str(detail, "coordinationId");
            String type = str(detail, "boardType");
            JsonObject request = store.get("courtRequests", "id", id);
            if (request == null || !str(request, "currentStep").equals("1")) return "只有处理中的协执可以填写";
            JsonArray files = new JsonArray();
            for (JsonObject old : store.find("courtDetails", d -> str(d, "coordinationId").equals(id) && str(d, "boardType").equals(type))) {
                detail.add("id", old.get("id"));
                List<String> deleted = java.util.Arrays.asList(r.param("deleteIds", "").split(","));
                if (old.has("coordinationAttachmentList")) {
                    for (JsonElement f : old.getAsJsonArray("coordinationAttachmentList")) {
                        if (!deleted.contains(str(f.getAsJsonObject(), "id"))) files.add(f);
                    }
                }
            }
            for (String[] part : FrameworkRoutes.multipart(r)) {
                if (part[1] == null) continue;
                JsonObject file = new JsonObject();
                file.addProperty("id", files.size() + 1);
                file.addProperty("fileName", part[1]);
                file.addProperty("fileActualUrl", "/uploadFile/" + part[1]);
                files.add(file);
            }
            detail.add("coordinationAttachmentList", files);
            detail.addProperty("updateDate", today());
            store.save("courtDetails", detail);
            return "true";
        });
    }

    private void materialLibrary(StubServer server) {
        // the knowledge repository: a root column by name, a column's children, a document
        server.on("/mobile/knowledgeColumnManage/getKnowledgeColumnByKname.action", r -> {
            String name = r.param("name", "");
            List<JsonObject> roots = store.find("knowledgeNodes", n -> str(n, "parentId").equals("0") && str(n, "title").equals(name));
            String id = roots.isEmpty() ? "" : str(roots.get(0), "id");
            return pageInOrder(r, store.find("knowledgeNodes", n -> str(n, "parentId").equals(id)));
        });
        StubServer.Handler children = r -> {
            String id = r.param("id", "");
            return pageInOrder(r, store.find("knowledgeNodes", n -> str(n, "parentId").equals(id)));
        };
        server.on("/mobile/knowledgeColumnManage/getKnowledgeList.action", children);
        server.on("/mobile/knowledgeColumnManage/findKnowledgeColumnPageList.action", children);
        server.on("/mobile/knowledgeDocumentManage/getKnowledgeDocumentView.action", r -> {
            JsonObject node = store.get("knowledgeNodes", "id", r.param("id", ""));
            return node == null || str(node, "knType").equals("0") ? StubServer.Response.status(404, "\"文档不存在\"") : node;
        });
        // my materials: add (multipart, with files), my list by catalogue, share, unshare, delete,
        // and the shared list
        String base = "/mobile/myProfileMobileManage/";
        server.on(base + "addMyProfile.action", r -> {
            JsonObject profile = record(r, "myProfile.");
            if (str(profile, "name").isEmpty()) return StubServer.Response.status(400, "\"请输入名称\"");
            JsonArray files = new JsonArray();
            for (String[] part : FrameworkRoutes.multipart(r)) {
                if (part[1] == null) continue;
                JsonObject file = new JsonObject();
                file.addProperty("fileName", part[1]);
                file.addProperty("fileActualUrl", "/uploadFile/" + part[1]);
                files.add(file);
            }
            profile.add("myProfileAttachFile", files);
            profile.addProperty("shareState", 1);
            profile.addProperty("shareStateStr", "未共享");
            store.save("myProfiles", profile);
            return "true";
        });
        server.on(base + "findMyProfileList.action", r -> {
            String catalog = r.param("resourcePoolTypeId", "");
            String name = r.param("myProfile.name", r.param("name", ""));
            return page(r, store.find("myProfiles", p -> str(p, "resourcePoolType.id").equals(catalog) && str(p, "name").contains(name)));
        });
        server.on(base + "sharingMyProfile.action", r -> {
            int shared = 0;
            for (String id : r.param("ids", "").split(",")) {
                JsonObject profile = store.get("myProfiles", "id", id.trim());
                if (profile == null) continue;
                profile.addProperty("shareState", 2);
                profile.addProperty("shareStateStr", "已共享");
                JsonObject directory = new JsonObject();
                directory.addProperty("id", r.param("myProfile.shareDirectory.id", ""));
                profile.add("shareDirectory", directory);
                profile.addProperty("shareLevel", r.param("myProfile.shareLevel", ""));
                profile.addProperty("shareDate", today());
                shared++;
            }
            return shared > 0 ? "true" : "false";
        });
        server.on(base + "cancelSharingMyProfile.action", r -> {
            JsonObject profile = store.get("myProfiles", "id", r.param("ids", ""));
            if (profile == null || !str(profile, "shareState").equals("2")) return "false";
            profile.addProperty("shareState", 1);
            profile.addProperty("shareStateStr", "未共享");
            profile.remove("shareDirectory");
            return "true";
        });
        server.on(base + "deleteMyProfile.action", r -> deleteIds("myProfiles", r.param("ids", "")));
        server.on("/mobile/sharingFilesManage/findSharingFilesList.action", r -> {
            String catalog = r.param("resourcePoolTypeId", "");
            return page(r, store.find("myProfiles", p -> str(p, "shareState").equals("2") && str(p, "shareDirectory.id").equals(catalog)));
        });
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
            // kept with the time it came in, as the server's date-time
            reply.addProperty("replyDate", today());
            store.save("drugProblemReplies", reply);
            return "true";
        });
        server.on("/mobile/drug_problemListCommonManage/findReplyListByTaskId.action", r -> {
            String id = r.param("taskId", "");
            return list(Store.array(store.find("drugProblemReplies", p -> str(p, "drug_problemId").equals(id))));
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
        return Store.page(r, rows);
    }

    /** A list in the envelope that the app's converter reads lists from. */
    static JsonObject list(JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("body", rows);
        return answer;
    }

    /** A GridPage of the rows in their stored order. */
    static JsonObject pageInOrder(Request r, List<JsonObject> all) {
        List<JsonObject> rows = new ArrayList<>(all);
        Collections.reverse(rows);
        return page(r, rows);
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
