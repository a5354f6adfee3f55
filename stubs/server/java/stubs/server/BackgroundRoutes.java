/*
 * Part of the stand-in backend (see StubServer): the AppCloud paths of the background SDKs.
 * App self-update: the dispatch call offers the newest release of the app (table appReleases)
 * when it is newer than the version the app sends, and the release's apk is served for download;
 * upgrade events are recorded. Plug-ins: the dispatch call compares the sent plug-in list with
 * pluginReleases and offers the newer ones; their apks are files the server holds (saved under
 * files/). Files are kept in memory by path. The message agent's sendMsg pushes a message
 * through PushServer to the users it names. Tracking: trace points, current points, tasks and
 * fence warnings are stored (gisTrackers, gisCurrentPoints, gisTasks, gisWarns); the fence
 * dispatch answers the table gisFences, the config dispatch the key/value items of gisConfigs.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackgroundRoutes implements StubServer.Routes {

    private StubServer server;
    private Store store;
    /** Downloadable files by path (/mobile/appcloud/files/...). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        this.server = server;
        this.store = server.store;
        server.on("/mobile/appcloud/api/app/dispatch", this::appDispatch);
        server.on("/mobile/appcloud/api/app/upgradeEventReport", r -> event("appEvents", r));
        server.on("/mobile/appcloud/api/replugin/dispatch", this::pluginDispatch);
        server.on("/mobile/appcloud/api/replugin/report", r -> event("pluginLogs", r));
        server.on("/msg/agent/api/sendMsg", this::sendMsg);
        // the post queue's post (the one-touch alarm): kept with its form fields, answered "true"
        server.on("/mobile/commandDispatch/addCallPolice.action", r -> {
            JsonObject post = new JsonObject();
            r.params.forEach(post::addProperty);
            post.addProperty("contentType", r.contentType);
            post.addProperty("body", new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
            store.save("callPolices", post);
            return "true";
        });
        String gis = "/mobile/appcloud/api/gis/";
        server.on(gis + "config/dispatch", r -> ok(Store.array(store.table("gisConfigs"))));
        server.on(gis + "tracker/adds", r -> saveAll("gisTrackers", r));
        server.on(gis + "users/updatePoint", r -> saveAll("gisCurrentPoints", r));
        server.on(gis + "tasks/updateTasks", r -> saveAll("gisTasks", r));
        server.on(gis + "fences/saveWarns", r -> saveAll("gisWarns", r));
        server.on(gis + "fences/dispatch", r -> ok(Store.array(store.table("gisFences"))));
        server.on("/mobile/appcloud/files/*", r -> {
            byte[] body = files.get(r.path);
            return body == null ? null : new StubServer.Response(200, "application/octet-stream", body);
        });
    }

    /** The routes of a running server. */
    public static BackgroundRoutes of(StubServer server) {
        for (StubServer.Routes routes : StubServer.ROUTES) {
            if (routes instanceof BackgroundRoutes) return (BackgroundRoutes) routes;
        }
        throw new IllegalStateException("BackgroundRoutes is not in StubServer.ROUTES");
    }

    private Object event(String table, Request r) {
        JsonObject body = r.jsonObject();
        store.save(table, body == null ? new JsonObject() : body);
        return ok(null);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("errmsg", "");
        answer.add("data", data);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    // --- app self-update ---------------------------------------------------------------------

    private Object appDispatch(Request r) throws Exception {
        JsonObject body = r.jsonObject();
        String appKey = str(body, "app_key");
        JsonObject appInfo = body == null || !body.has("app_info") ? null : body.getAsJsonObject("app_info");
        String pkg = str(appInfo, "package_name");
        int installed = num(appInfo, "version_code");
        JsonObject newest = null;
        for (JsonObject release : store.find("appReleases", o -> appKey != null && appKey.equals(str(o, "appKey"))
                && (pkg == null || pkg.equals(str(o, "packageName"))))) {
            if (newest == null || num(release, "versionCode") > num(newest, "versionCode")) newest = release;
        }
        if (newest == null || num(newest, "versionCode") <= installed) return ok(null);
        String path = "/mobile/appcloud/files/app/" + str(newest, "packageName") + "-" + num(newest, "versionCode") + ".apk";
        byte[] apk = files.computeIfAbsent(path, p -> ("apk " + p).getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("updateUrl", server.url() + path);
        data.addProperty("versionCode", num(newest, "versionCode"));
        data.addProperty("versionName", str(newest, "versionName"));
        data.addProperty("updateContent", str(newest, "updateContent"));
        data.addProperty("md5", md5(apk));
        data.addProperty("forced", newest.has("forced") && newest.get("forced").getAsBoolean());
        data.addProperty("ignore", newest.has("ignore") && newest.get("ignore").getAsBoolean());
        data.addProperty("areaCode", str(appInfo, "area_code"));
        return ok(data);
    }

    // --- plug-ins ----------------------------------------------------------------------------

    private Object pluginDispatch(Request r) {
        JsonObject body = r.jsonObject();
        String appKey = str(body, "app_key");
        JsonArray installed = body == null || !body.has("plugin_list") ? new JsonArray() : body.getAsJsonArray("plugin_list");
        JsonArray offered = new JsonArray();
        for (JsonElement e : installed) {
            JsonObject plugin = e.getAsJsonObject();
            String pkg = str(plugin, "package_name");
            JsonObject newest = null;
            for (JsonObject release : store.find("pluginReleases", o -> appKey != null && appKey.equals(str(o, "appKey"))
                    && pkg != null && pkg.equals(str(o, "packageName")))) {
                if (newest == null || num(release, "versionCode") > num(newest, "versionCode")) newest = release;
            }
            if (newest == null || num(newest, "versionCode") <= num(plugin, "version_code")) continue;
            String path = "/mobile/appcloud/files/plugin/" + pkg + "-" + num(newest, "versionCode") + ".apk";
            JsonObject offer = new JsonObject();
            offer.addProperty("package_name", pkg);
            offer.addProperty("title", str(newest, "title"));
            offer.addProperty("version_code", num(newest, "versionCode"));
            offer.addProperty("version_name", str(newest, "versionName"));
            offer.addProperty("resource_type", 0);
            offer.addProperty("plugin_type", 1);
            offer.addProperty("src", server.url() + path);
            offer.addProperty("update_content", str(newest, "updateContent"));
            byte[] apk = files.get(path);
            if (apk != null) offer.addProperty("md5", md5(apk));
            offered.add(offer);
        }
        return ok(offered);
    }

    // --- tracking ----------------------------------------------------------------------------

    /** Stores each record of a JSON array sent, or of its "points"/"data" array, or the one object. */
    private Object saveAll(String table, Request r) {
        JsonElement body = r.json;
        if (body == null) return StubServer.Response.status(400, "{\"code\":1,\"msg\":\"no JSON body\"}");
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) if (e.isJsonObject()) store.save(table, e.getAsJsonObject().deepCopy());
        } else if (body.isJsonObject()) {
            JsonObject o = body.getAsJsonObject();
            JsonElement data = o.has("points") ? o.get("points") : o.has("data") ? o.get("data") : null;
            if (data != null && data.isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray()) if (e.isJsonObject()) store.save(table, e.getAsJsonObject().deepCopy());
            } else {
                store.save(table, o.deepCopy());
            }
        }
        return ok(null);
    }

    // --- message agent ---------------------------------------------------------------------

    /**
     * Delivers a message (msgType is the event, content the JSON it carries) through the push
     * server to each of toUsers, known there as clientNamespace_user.
     */
    private Object sendMsg(Request r) {
        JsonObject body = r.jsonObject();
        PushServer push = PushServer.current();
        if (body == null || push == null) return StubServer.Response.status(503, "{\"code\":1,\"msg\":\"push server down\"}");
        String ns = str(body, "clientNamespace");
        int sent = 0;
        if (body.has("toUsers") && body.get("toUsers").isJsonArray()) {
            for (JsonElement user : body.getAsJsonArray("toUsers")) {
                String clientId = ns == null || ns.isEmpty() ? user.getAsString() : ns + "_" + user.getAsString();
                push.send(clientId, str(body, "msgType"), str(body, "content"));
                sent++;
            }
        }
        store.save("messagesSent", body);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.addProperty("data", sent);
        return answer;
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
