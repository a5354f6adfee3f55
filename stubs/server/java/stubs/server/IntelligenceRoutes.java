/*
 * Part of the stand-in backend (see StubServer): the people's defence line of the intelligence
 * clues (com.aldelin.cmm.app.intelligenceclues). A reported clue is kept with its files; the
 * verifications given to a grid user stay pending until the user answers them once.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class IntelligenceRoutes implements StubServer.Routes {
    private static final String NSL = "/tq-scgrid-common/nslMobile/";

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        server.on(NSL + "addClue", r -> {
            if (r.user() == null) return StubServer.Response.status(401, "{\"message\":\"未登录\"}");
            JsonObject clue = new JsonObject();
            for (String field : new String[]{"orgId", "gridUserId", "channelSource", "occurrenceTime", "detailedAddress", "clueDescribe"}) {
                if (r.param(field) != null) clue.addProperty(field, r.param(field));
            }
            clue.add("commBaseFileVOList", files(server, r.params, "commBaseFileVOList"));
            clue.addProperty("clueStatus", false);
            clue.addProperty("createDate", now());
            store.save("nslClues", clue);
            return "true";
        });
        // the user's verifications still to answer, each with its clue
        server.on(NSL + "findListDataSatyClueVerify", r -> {
            if (r.user() == null) return StubServer.Response.status(401, "{\"message\":\"未登录\"}");
            String user = r.param("gridUserId", "");
            JsonArray pending = new JsonArray();
            for (JsonObject verify : store.find("nslClueVerifies", v -> user.equals(Store.str(v, "gridUserId"))
                    && !(v.has("verifyStatus") && v.get("verifyStatus").getAsBoolean()))) {
                pending.add(withClue(store, verify));
            }
            return ok(pending);
        });
        server.on(NSL + "getFullClueVerify", r -> {
            if (r.user() == null) return StubServer.Response.status(401, "{\"message\":\"未登录\"}");
            JsonObject verify = store.get("nslClueVerifies", "id", r.param("id", ""));
            return verify == null ? StubServer.Response.status(404, "{\"message\":\"线索核实不存在\"}") : ok(withClue(store, verify));
        });
        server.on(NSL + "verifyClue", r -> {
            if (r.user() == null) return StubServer.Response.status(401, "{\"message\":\"未登录\"}");
            JsonObject verify = store.get("nslClueVerifies", "id", r.param("id", ""));
            if (verify == null) return StubServer.Response.status(404, "{\"message\":\"线索核实不存在\"}");
            verify.addProperty("verifyContent", r.param("verifyContent", ""));
            verify.addProperty("verifyOrgId", r.param("verifyOrgId", ""));
            verify.add("verifyCommBaseFileVOList", files(server, r.params, "verifyCommBaseFileVOList"));
            verify.addProperty("verifyStatus", true);
            verify.addProperty("verifyTime", now());
            return "true";
        });
    }

    /** The verification with its clue, and the clue's files as the verification's own. */
    private static JsonObject withClue(Store store, JsonObject verify) {
        JsonObject answer = verify.deepCopy();
        JsonObject clue = store.get("nslClues", "id", Store.str(verify, "clueId"));
        if (clue != null) {
            answer.add("nslClueVo", clue);
            answer.add("commBaseFileVOList", clue.get("commBaseFileVOList"));
        }
        return answer;
    }

    /** The files sent as list[n].tempUrl, .name and .fileType, kept with the address they are served at. */
    private static JsonArray files(StubServer server, Map<String, String> params, String list) {
        JsonArray files = new JsonArray();
        for (int n = 0; params.containsKey(list + "[" + n + "].tempUrl"); n++) {
            JsonObject file = new JsonObject();
            String url = params.get(list + "[" + n + "].tempUrl");
            file.addProperty("name", params.getOrDefault(list + "[" + n + "].name", ""));
            file.addProperty("fileType", params.getOrDefault(list + "[" + n + "].fileType", ""));
            file.addProperty("fullOssUri", server.url() + "/" + url);
            files.add(file);
        }
        return files;
    }

    /** The answer as the new system wraps it: code 200 and the data. */
    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", data);
        answer.addProperty("msg", "");
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
