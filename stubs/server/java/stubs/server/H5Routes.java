/*
 * Part of the stand-in backend (see StubServer): the H5 front end and the app cloud behind the H5
 * container. "/" serves the H5 page (a single-page app: the route after "#" picks the page), the
 * dispatch call lists the H5 packages the server holds that are newer than the ones the app sent,
 * their zips are built from the page files, upgrade events are kept, and files can be uploaded
 * and downloaded again.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class H5Routes implements StubServer.Routes {

    /** The H5 packages the app cloud holds: name and version code. */
    public static final Map<String, Integer> PACKAGES = new LinkedHashMap<>();

    static {
        PACKAGES.put("lego_ho_sichuan", 2);
    }

    /** Uploaded (and seeded) files by name. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private Store store;

    @Override
    public void register(StubServer server) {
        this.store = server.store;
        files.put("notice.txt", "网格员工作须知\n按时巡查，如实上报。".getBytes(StandardCharsets.UTF_8));

        // --- the H5 front end (online_host) -------------------------------------------------
        server.on("/", r -> html(page("online")));
        server.on("/index.html", r -> html(page("online")));

        // --- the app cloud: H5 packages ------------------------------------------------------
        server.on("/mobile/appcloud/api/h5/dispatch", r -> {
            JsonObject request = r.jsonObject();
            Map<String, Integer> installed = new LinkedHashMap<>();
            if (request.has("plugin_list") && request.get("plugin_list").isJsonArray()) {
                for (JsonElement e : request.getAsJsonArray("plugin_list")) {
                    JsonObject p = e.getAsJsonObject();
                    installed.put(p.get("package_name").getAsString(), p.has("version_code") ? p.get("version_code").getAsInt() : 0);
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, Integer> pkg : PACKAGES.entrySet()) {
                Integer have = installed.get(pkg.getKey());
                boolean asked = installed.isEmpty() || installed.containsKey(pkg.getKey());
                if (asked && (have == null || have < pkg.getValue())) {
                    JsonObject info = new JsonObject();
                    info.addProperty("package_name", pkg.getKey());
                    info.addProperty("version_code", pkg.getValue());
                    info.addProperty("version_name", "1.0." + pkg.getValue());
                    info.addProperty("src", server.url() + "/h5apps/" + pkg.getKey() + "_" + pkg.getValue() + ".zip");
                    info.addProperty("forced", 0);
                    info.addProperty("resource_type", 0);
                    data.add(info);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("errmsg", "success");
            answer.add("data", data);
            return answer;
        });
        server.on("/h5apps/*", r -> {
            String name = r.path.substring("/h5apps/".length());
            int us = name.lastIndexOf('_');
            if (us < 0 || !name.endsWith(".zip")) return null;
            String pkg = name.substring(0, us);
            Integer version = PACKAGES.get(pkg);
            if (version == null || !name.equals(pkg + "_" + version + ".zip")) return null;
            return new StubServer.Response(200, "application/zip", zip(pkg, version, server.port()));
        });
        server.on("/mobile/appcloud/api/h5/upgradeEventReport", r -> {
            JsonObject event = r.jsonObject();
            store.save("h5UpgradeEvents", event);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("errmsg", "success");
            return answer;
        });

        // --- files ---------------------------------------------------------------------------
        server.on("/mobile/appcloud/api/file/upload", r -> {
            Map<String, byte[]> parts = multipartFiles(r);
            if (parts.isEmpty()) return StubServer.Response.status(400, "{\"code\":400,\"errmsg\":\"no file\"}");
            JsonArray urls = new JsonArray();
            for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                files.put(part.getKey(), part.getValue());
                urls.add(server.url() + "/mobile/appcloud/api/file/download/" + part.getKey());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.add("data", urls);
            return answer;
        });
        server.on("/mobile/appcloud/api/file/download/*", r -> {
            String name = r.path.substring("/mobile/appcloud/api/file/download/".length());
            byte[] bytes = files.get(name);
            if (bytes == null) return null;
            String type = name.endsWith(".txt") ? "text/plain;charset=UTF-8"
                    : name.endsWith(".pdf") ? "application/pdf"
                    : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            return new StubServer.Response(200, type, bytes);
        });
    }

    private static StubServer.Response html(String text) {
        return new StubServer.Response(200, "text/html;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The page: it asks the app for the user and token through the DSBridge protocol
     * (window._dsbridge.call) and shows the route it was opened on.
     */
    static String page(String source) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>网格</title>\n"
                + "<script>\n"
                + "var cb=0;function call(m,a,f){var n='dscb'+(cb++);window[n]=function(r){f(JSON.parse(r).data)};\n"
                + "return window._dsbridge.call(m,JSON.stringify({data:a,_dscbstub:n}));}\n"
                + "window.onload=function(){document.getElementById('route').innerText=location.hash;\n"
                + "call('customApi.getUserInfo',{},function(u){document.getElementById('user').innerText=JSON.stringify(u)});\n"
                + "call('customApi.getTokenInfo',{},function(t){document.getElementById('token').innerText=JSON.stringify(t)});};\n"
                + "</script></head><body data-source=\"" + source + "\"><div id=\"route\"></div><div id=\"user\"></div><div id=\"token\"></div></body></html>";
    }

    /** The package zip: "<name>/pkg.json" and "<name>/index.html", served as if from the H5 host. */
    static byte[] zip(String pkg, int version, int port) throws IOException {
        JsonObject pkgJson = new JsonObject();
        pkgJson.addProperty("package", pkg);
        pkgJson.addProperty("title", "网格H5");
        pkgJson.addProperty("version", "1.0." + version);
        pkgJson.addProperty("versionCode", String.valueOf(version));
        pkgJson.addProperty("entryFile", "index.html");
        pkgJson.addProperty("host", "127.0.0.1:" + port);
        JsonArray protocol = new JsonArray();
        protocol.add("http");
        pkgJson.add("protocol", protocol);
        JsonArray rules = new JsonArray();
        JsonObject rule = new JsonObject();
        rule.addProperty("path", "/" + pkg + "/index.html");
        rule.addProperty("file", pkg + "/index.html");
        rules.add(rule);
        pkgJson.add("rules", rules);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(pkg + "/pkg.json"));
            zip.write(pkgJson.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(pkg + "/index.html"));
            zip.write(page("offline").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** The files of a multipart/form-data body, by their file names. */
    static Map<String, byte[]> multipartFiles(Request r) {
        Map<String, byte[]> result = new LinkedHashMap<>();
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) return result;
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int fn = head.indexOf("filename=\"");
            if (fn < 0) continue;
            String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            result.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return result;
    }
}
