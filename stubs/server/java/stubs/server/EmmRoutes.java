/*
 * Part of the stand-in backend (see StubServer): the EMM server's PHP paths and its TPN push
 * server (EmmTpnServer, on its own UDP port). Sign-in checks the password of the seed users (the
 * client sends the user name in Base64 and the password's MD5); enrolment hands out the device
 * policy (a plist: the restrictions of the first nested dict, e.g. allowUserCamera) and records the
 * device; pushed commands wait in table emmCommands until the device syncs (server.php with status
 * Idle) and are marked Acknowledged or Error by its answer; the app store lists seed emmApps and
 * answers an account's licence as expired (is_expire); checkouts record the device's state; the
 * company documents (seed emmDocuments) are listed by level and served to enrolled devices. The
 * app black or white list (seed emmAppList: status B or W, packages) is served as a plist with its
 * digest (getMD5.php: the status letter and the MD5 of the plist), and the app limits of a device
 * (getAppVersionLimit.php) as none. The
 * attachments of a pushed message (table emmAttachments: msgId, index, content) are served by the
 * message's ID and their index, and a device reading a message is recorded (emmMessageReads). The
 * device's scan reports (AlarmVirus.php) are kept in table emmVirusReports, its battery and root
 * state (getDeviceOtherInfo.php) on its emmDevices record, the apps it installs, updates and
 * removes (getAppInstalledState.php) in table emmAppStates. The
 * device's own cloud (/v1/cloud, table emmCloudFiles) keeps each account's files and folders under
 * its home "pan/data/User/<account>/home": listings by folder, the used space, uploads stored
 * there, moves into another folder.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmmRoutes implements StubServer.Routes {
    private static final Pattern PLIST_ENTRY =
            Pattern.compile("<key>([^<]+)</key>\\s*<(string|data|integer)>([^<]*)</\\2>");

    private Store store;
    private StubServer server;
    public EmmTpnServer tpn;

    @Override
    public void register(StubServer server) {
        this.store = server.store;
        this.server = server;
        try {
            if (tpn != null) tpn.stop();
            tpn = new EmmTpnServer();
        } catch (Exception e) {
            throw new IllegalStateException("TPN port: " + e);
        }
        server.on("/webservice/client/getMdmLoginType.php", r -> "Encrypted");
        server.on("/webservice/client/login.php", this::login);
        // {account}: the access rule the server keeps for the account (none: every device is let in)
        server.on("/webservice/client/getAccessRules.php", r -> {
            JsonObject body = json(r);
            JsonObject rule = store.get("emmAccessRules", "account", body.has("account") ? body.get("account").getAsString() : "");
            JsonObject o = new JsonObject();
            o.addProperty("success", "true");
            o.addProperty("allowConfig", rule == null ? "" : rule.get("allowConfig").toString());
            return o;
        });
        server.on("/webservice/client/android/LoadConfig.php", this::loadConfig);
        server.on("/resources/server.php", this::mdm);
        server.on("/webservice/client/android/getTpnTask.php", this::tpnTask);
        server.on("/webservice/client/android/AlarmCheckout.php", this::checkout);
        server.on("/webservice/client/getAppList.php", this::appList);
        server.on("/webservice/client/DocumentList.php", this::documents);
        server.on("/webservice/client/DocumentDownload.php", this::document);
        server.on("/webservice/client/android/AlarmVirus.php", this::virusReport);
        server.on("/webservice/client/LoadAttachment.php", this::attachment);
        server.on("/mobile/resources/data/getMD5.php", r -> appListStatus() + md5(appListPlist()));
        server.on("/mobile/resources/data/downloadFile.php", r -> appListPlist());
        server.on("/webservice/client/android/getAppVersionLimit.php", this::appLimits);
        server.on("/webservice/client/ViewMsg.php", this::messageRead);
        server.on("/webservice/client/getDeviceOtherInfo.php", this::deviceInfo);
        server.on("/webservice/client/android/getAppInstalledState.php", this::appState);
        server.on("/v1/cloud/index", this::cloudIndex);
        server.on("/v1/cloud/space", this::cloudSpace);
        server.on("/v1/cloud/upload", this::cloudUpload);
        server.on("/v1/cloud/move", this::cloudMove);
        server.on("/v1/cloud/download", this::cloudDownload);
    }

    /** The routes of a running server. */
    public static EmmRoutes of(StubServer server) {
        for (StubServer.Routes routes : StubServer.ROUTES) {
            if (routes instanceof EmmRoutes) return (EmmRoutes) routes;
        }
        throw new IllegalStateException("EmmRoutes is not in StubServer.ROUTES");
    }

    private static String text(Request r) {
        return r.body == null ? "" : new String(r.body, StandardCharsets.UTF_8);
    }

    private static JsonObject json(Request r) {
        try {
            return com.google.gson.JsonParser.parseString(text(r)).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Body "name=<Base64>;password=<MD5>": "ok", or "error:password is wrong", or a Base64 message. */
    private Object login(Request r) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : text(r).split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) fields.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        String name;
        try {
            name = new String(Base64.getDecoder().decode(fields.getOrDefault("name", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            name = "";
        }
        JsonObject user = store.get("users", "userName", name);
        if (user == null) {
            return Base64.getEncoder().encodeToString("账号不存在".getBytes(StandardCharsets.UTF_8));
        }
        String password = user.get("password").getAsString();
        String sent = fields.getOrDefault("password", "");
        boolean right = "none".equals(fields.get("encryType")) ? password.equals(sent) : md5(password).equalsIgnoreCase(sent);
        JsonObject attempt = new JsonObject();
        attempt.addProperty("account", name);
        attempt.addProperty("success", right);
        store.save("emmLogins", attempt);
        return right ? "ok" : "error:password is wrong";
    }

    /** The device policy of an enrolling account, and the device recorded as enrolled. */
    private Object loadConfig(Request r) {
        JsonObject body = json(r);
        String account = body.has("account") ? body.get("account").getAsString() : "";
        String token = body.has("token") ? body.get("token").getAsString() : "";
        JsonObject device = store.get("emmDevices", "token", token);
        if (device == null) device = new JsonObject();
        device.addProperty("token", token);
        device.addProperty("account", account);
        store.save("emmDevices", device);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("basicConfig", Base64.getEncoder().encodeToString(policyPlist(account).getBytes(StandardCharsets.UTF_8)));
        o.addProperty("BWAppConfig", "");
        o.addProperty("BWWiFiConfig", "");
        o.addProperty("BWUrlConfig", "");
        o.addProperty("BWBlueToothConfig", "");
        o.addProperty("desktopConfig", "");
        // The serial of the device certificate the server issued for this enrolment.
        o.addProperty("serial", md5(account + token).substring(0, 16).toUpperCase());
        return o;
    }

    /** The policy of seed emmPolicies for the account (or its "*" entry) as a configuration plist. */
    String policyPlist(String account) {
        JsonObject policy = null;
        for (JsonObject p : store.table("emmPolicies")) {
            String a = p.get("account").getAsString();
            if (a.equals(account) || (policy == null && a.equals("*"))) policy = p;
        }
        StringBuilder restrictions = new StringBuilder();
        if (policy != null && policy.has("restrictions")) {
            for (Map.Entry<String, JsonElement> e : policy.getAsJsonObject("restrictions").entrySet()) {
                restrictions.append("<key>").append(e.getKey()).append("</key>")
                        .append(e.getValue().getAsBoolean() ? "<true/>" : "<false/>");
            }
        }
        String name = policy != null && policy.has("name") ? policy.get("name").getAsString() : "EMM";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
                + "<key>PayloadDisplayName</key><string>" + name + "</string>"
                + "<key>PayloadDescription</key><string>" + name + "</string>"
                + "<key>PayloadOrganization</key><string>EMM</string>"
                + "<key>PayloadIdentifier</key><string>emm." + account + "</string>"
                + "<key>PayloadType</key><string>Configuration</string>"
                + "<key>PayloadUUID</key><string>" + UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)) + "</string>"
                + "<key>PayloadContent</key><array>"
                + "<dict>" + restrictions + "</dict><dict></dict><dict></dict><dict></dict><dict></dict>"
                + "</array></dict></plist>\n";
    }

    /**
     * The MDM check-in: the token update and the device info (a status without a command) are
     * recorded; Idle gets the next command; a command's status settles it and gets the next one.
     */
    private Object mdm(Request r) {
        Map<String, String> plist = new LinkedHashMap<>();
        Matcher m = PLIST_ENTRY.matcher(text(r));
        while (m.find()) plist.put(m.group(1), m.group(3).trim());
        String udid = plist.getOrDefault("UDID", "");
        String status = plist.get("Status");
        String uuid = plist.get("CommandUUID");
        if (status == null || plist.containsKey("MessageType") || (uuid == null && !status.equals("Idle"))) {
            JsonObject device = store.get("emmDevices", "token", udid);
            if (device == null) device = new JsonObject();
            device.addProperty("token", udid);
            for (Map.Entry<String, String> e : plist.entrySet()) device.addProperty(e.getKey(), e.getValue());
            store.save("emmDevices", device);
            return "true";
        }
        if (uuid != null && !status.equals("Idle")) {
            JsonObject command = store.get("emmCommands", "CommandUUID", uuid);
            if (command == null) return "";
            command.addProperty("status", status);
            store.save("emmCommands", command);
        }
        if (!status.equals("Idle") && !status.equals("Acknowledged") && !status.equals("Error")) return "";
        List<JsonObject> pending = store.find("emmCommands",
                c -> udid.equals(c.get("udid").getAsString()) && "pending".equals(c.get("status").getAsString()));
        if (pending.isEmpty()) return "";
        JsonObject next = pending.get(0);
        next.addProperty("status", "sent");
        store.save("emmCommands", next);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>");
        for (Map.Entry<String, JsonElement> e : next.entrySet()) {
            if (e.getKey().equals("id") || e.getKey().equals("udid") || e.getKey().equals("status")) continue;
            sb.append("<key>").append(e.getKey()).append("</key><string>").append(e.getValue().getAsString()).append("</string>");
        }
        return sb.append("</dict></plist>\n").toString();
    }

    /** Queues a command (RequestType and its fields) for a device and pushes it over TPN. */
    public JsonObject queueCommand(String udid, Map<String, String> fields) {
        JsonObject command = new JsonObject();
        command.addProperty("udid", udid);
        command.addProperty("CommandUUID", UUID.randomUUID().toString());
        for (Map.Entry<String, String> e : fields.entrySet()) command.addProperty(e.getKey(), e.getValue());
        command.addProperty("status", "pending");
        store.save("emmCommands", command);
        tpn.push(udid, 1);
        return command;
    }

    /** {udid}: how many commands wait for the device. */
    private Object tpnTask(Request r) {
        JsonObject body = json(r);
        String udid = body.has("udid") ? body.get("udid").getAsString() : "";
        int count = store.find("emmCommands",
                c -> udid.equals(c.get("udid").getAsString()) && "pending".equals(c.get("status").getAsString())).size();
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.addProperty("count", String.valueOf(count));
        return o;
    }

    /** {type, token, status}: the device's activation state (ACTIVATE, NONACTIVATED). */
    private Object checkout(Request r) {
        JsonObject body = json(r);
        String token = body.has("token") ? body.get("token").getAsString() : "";
        JsonObject device = store.get("emmDevices", "token", token);
        if (device == null) device = new JsonObject();
        device.addProperty("token", token);
        if (body.has("status")) device.addProperty("activeStatus", body.get("status").getAsString());
        store.save("emmDevices", device);
        return "true";
    }

    /**
     * action=getuserios: the device's account and its licence, answered as expired; action=getList:
     * a page (start, limit) of the apps, each with its package's address; action=appnewslist: the banner of each app. Lists are Base64 JSON.
     */
    private Object appList(Request r) {
        String action = r.param("action", "");
        String token = r.param("token", "");
        if (action.equals("getuserios")) {
            JsonObject device = store.get("emmDevices", "token", token);
            if (device == null || !device.has("account")) return null;
            JsonObject o = new JsonObject();
            o.addProperty("account", device.get("account").getAsString());
            o.addProperty("is_expire", true);
            return o;
        }
        if (store.get("emmDevices", "token", token) == null) return null;
        JsonArray out = new JsonArray();
        if (action.equals("getList")) {
            List<JsonObject> apps = store.table("emmApps");
            int start = r.intParam("start", 0), limit = r.intParam("limit", 10);
            for (int i = start; i < Math.min(apps.size(), start + limit); i++) {
                // the package's download address on this server (its file under /files/)
                JsonObject app = apps.get(i).deepCopy();
                app.addProperty("filename", server.url() + app.get("filename").getAsString());
                out.add(app);
            }
        } else if (action.equals("appnewslist")) {
            for (JsonObject app : store.table("emmApps")) {
                JsonObject news = new JsonObject();
                news.addProperty("url", app.get("iconimg").getAsString());
                news.addProperty("appid", app.get("appid").getAsString());
                out.add(news);
            }
        } else {
            return null;
        }
        return Base64.getEncoder().encodeToString(out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static final String[] DOC_FIELDS = {"id", "name", "hierarchy", "is_dir", "type", "status", "permissions",
            "path", "size", "create_datetime", "creator", "update_datetime", "updator"};

    /** token: the top level (hierarchy 0) and the deeper levels of the company documents. */
    private Object documents(Request r) {
        if (store.get("emmDevices", "token", r.param("token", "")) == null) return null;
        JsonArray one = new JsonArray(), other = new JsonArray();
        for (JsonObject doc : store.table("emmDocuments")) {
            JsonObject item = new JsonObject();
            for (String f : DOC_FIELDS) item.add(f, doc.get(f));
            (doc.get("hierarchy").getAsInt() == 0 ? one : other).add(item);
        }
        JsonObject o = new JsonObject();
        o.add("one_hierarchy_data", one);
        o.add("other_hierarchy_data", other);
        return o;
    }

    /** path, token: the content of a document file. */
    private Object document(Request r) {
        if (store.get("emmDevices", "token", r.param("token", "")) == null) return null;
        JsonObject doc = store.get("emmDocuments", "path", r.param("path", ""));
        if (doc == null || doc.get("is_dir").getAsInt() == 1) return null;
        return new StubServer.Response(200, "application/octet-stream",
                doc.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    private static final long CLOUD_TOTAL = 1024L * 1024 * 1024;

    /** The account of the enrolled device whose token or serial the Basic credentials carry ("ANDROID:<token>BESTEMMMCMANDROID"). */
    private String cloudAccount(Request r) {
        String auth = r.headers.get("authorization");
        if (auth == null || !auth.startsWith("Basic ")) return null;
        String user;
        try {
            user = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!user.startsWith("ANDROID:") || !user.endsWith("BESTEMMMCMANDROID")) return null;
        String token = user.substring(8, user.length() - "BESTEMMMCMANDROID".length());
        // some calls name the device by its token, others by the serial number it enrolled with
        JsonObject device = store.get("emmDevices", "token", token);
        if (device == null) device = store.get("emmDevices", "SerialNumber", token);
        return device == null || !device.has("account") ? null : device.get("account").getAsString();
    }

    private static String home(String account) {
        return "pan/data/User/" + account + "/home";
    }

    private static JsonObject cloudAnswer(String errCode) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", errCode);
        return o;
    }

    private static StubServer.Response unauthorized() {
        return StubServer.Response.status(401, cloudAnswer("401"));
    }

    /** The folder a "pid" names: "0" is the home, else a folder path inside it; null when there is none. */
    private String cloudFolder(String account, String pid) {
        if (pid == null || pid.equals("0")) return home(account);
        JsonObject folder = store.get("emmCloudFiles", "path", pid);
        return folder != null && account.equals(folder.get("account").getAsString())
                && "folder".equals(folder.get("type").getAsString()) ? pid : null;
    }

    private JsonObject cloudItem(JsonObject f) {
        JsonObject item = new JsonObject();
        item.addProperty("fileID", f.get("id").getAsString());
        item.addProperty("pid", f.get("path").getAsString());
        item.addProperty("fileName", f.get("name").getAsString());
        item.addProperty("fileType", f.get("type").getAsString());
        item.addProperty("fileSize", f.get("size").getAsString());
        item.addProperty("thumb", "");
        item.addProperty("downloadUrl", Base64.getEncoder().encodeToString(
                ("v1/cloud/download?id=" + f.get("id").getAsString()).getBytes(StandardCharsets.UTF_8)));
        item.addProperty("createTime", f.get("createTime").getAsString());
        item.addProperty("updateTime", f.get("updateTime").getAsString());
        item.addProperty("fav", "0");
        item.addProperty("sid", "");
        return item;
    }

    /** pid: the files and folders in that folder ("0" the home). */
    private Object cloudIndex(Request r) {
        String account = cloudAccount(r);
        if (account == null) return unauthorized();
        String folder = cloudFolder(account, r.param("pid", "0"));
        if (folder == null) return cloudAnswer("404");
        JsonArray data = new JsonArray();
        for (JsonObject f : store.find("emmCloudFiles", f -> folder.equals(f.get("parent").getAsString()))) {
            data.add(cloudItem(f));
        }
        JsonObject o = cloudAnswer("0");
        o.add("data", data);
        return o;
    }

    /** The account's used space (the sum of its file sizes) and its quota. */
    private Object cloudSpace(Request r) {
        String account = cloudAccount(r);
        if (account == null) return unauthorized();
        long used = 0;
        for (JsonObject f : store.find("emmCloudFiles", f -> account.equals(f.get("account").getAsString()))) {
            used += f.get("size").getAsLong();
        }
        JsonObject data = new JsonObject();
        data.addProperty("used", used);
        data.addProperty("total", CLOUD_TOTAL);
        JsonObject o = cloudAnswer("0");
        o.add("data", data);
        return o;
    }

    /** multipart pid, file: the file stored in that folder under its file name (replacing one of that name). */
    private Object cloudUpload(Request r) {
        String account = cloudAccount(r);
        if (account == null) return unauthorized();
        String pid = null;
        int b = r.contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").trim();
            for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd >= 0 && part.substring(0, headEnd).contains("name=\"pid\"")) {
                    pid = part.substring(headEnd + 4).trim();
                }
            }
        }
        String folder = cloudFolder(account, pid);
        Map<String, byte[]> files = H5Routes.multipartFiles(r);
        if (folder == null || files.size() != 1) return cloudAnswer("1");
        Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
        String name = file.getKey().substring(file.getKey().lastIndexOf('/') + 1);
        if (name.isEmpty()) return cloudAnswer("1");
        String path = folder + "/" + name;
        JsonObject f = store.get("emmCloudFiles", "path", path);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        }
        f.addProperty("account", account);
        f.addProperty("path", path);
        f.addProperty("parent", folder);
        f.addProperty("name", name);
        int dot = name.lastIndexOf('.');
        f.addProperty("type", dot < 0 ? "file" : name.substring(dot + 1).toLowerCase());
        f.addProperty("size", file.getValue().length);
        f.addProperty("content", Base64.getEncoder().encodeToString(file.getValue()));
        f.addProperty("updateTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        store.save("emmCloudFiles", f);
        return cloudAnswer("0");
    }

    /** id (a file's or folder's path), pid (the target folder): moved there, a folder with all it holds. */
    private Object cloudMove(Request r) {
        String account = cloudAccount(r);
        if (account == null) return unauthorized();
        JsonObject item = store.get("emmCloudFiles", "path", r.param("id", ""));
        String target = cloudFolder(account, r.param("pid", ""));
        if (item == null || target == null || !account.equals(item.get("account").getAsString())) return cloudAnswer("1");
        String from = item.get("path").getAsString();
        String to = target + "/" + item.get("name").getAsString();
        if (target.equals(from) || target.startsWith(from + "/") || store.get("emmCloudFiles", "path", to) != null) {
            return cloudAnswer("1");
        }
        for (JsonObject f : store.find("emmCloudFiles", f -> f.get("path").getAsString().startsWith(from + "/"))) {
            f.addProperty("parent", to + f.get("parent").getAsString().substring(from.length()));
            f.addProperty("path", to + f.get("path").getAsString().substring(from.length()));
        }
        item.addProperty("parent", target);
        item.addProperty("path", to);
        return cloudAnswer("0");
    }

    /** id: the content of one of the account's files. */
    private Object cloudDownload(Request r) {
        String account = cloudAccount(r);
        if (account == null) return unauthorized();
        JsonObject f = store.get("emmCloudFiles", "id", r.param("id", ""));
        if (f == null || !account.equals(f.get("account").getAsString()) || "folder".equals(f.get("type").getAsString())) return null;
        return new StubServer.Response(200, "application/octet-stream", Base64.getDecoder().decode(f.get("content").getAsString()));
    }

    /** {startTime, endTime, killType, token, virusData[]}: a finished scan of an enrolled device, kept. */
    private Object virusReport(Request r) {
        JsonObject body = json(r);
        String token = body.has("token") ? body.get("token").getAsString() : "";
        if (store.get("emmDevices", "token", token) == null || !body.has("virusData")) return null;
        store.save("emmVirusReports", body);
        return "true";
    }

    /** {token, battery, broken, flow, osversion}: recorded on the device. */
    private Object deviceInfo(Request r) {
        JsonObject body = json(r);
        JsonObject device = store.get("emmDevices", "token", body.has("token") ? body.get("token").getAsString() : "");
        if (device == null) return null;
        for (String f : new String[]{"battery", "broken", "flow", "osversion"}) {
            if (body.has(f)) device.add(f, body.get(f));
        }
        store.save("emmDevices", device);
        return "true";
    }

    /** {token, type (add, update, delete), Identifier, name, ...}: the device's app change, kept. */
    private Object appState(Request r) {
        JsonObject body = json(r);
        String token = body.has("token") ? body.get("token").getAsString() : "";
        if (store.get("emmDevices", "token", token) == null || !body.has("Identifier")) return null;
        store.save("emmAppStates", body);
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        return o;
    }

    /** id (the message's ID), index: the content of that attachment. */
    private Object attachment(Request r) {
        for (JsonObject a : store.table("emmAttachments")) {
            if (a.get("msgId").getAsString().equals(r.param("id", "")) && a.get("index").getAsString().equals(r.param("index", ""))) {
                return new StubServer.Response(200, "application/octet-stream", a.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /** {token, msgID}: the enrolled device has read the message. */
    private Object messageRead(Request r) {
        JsonObject body = json(r);
        String token = body.has("token") ? body.get("token").getAsString() : "";
        if (store.get("emmDevices", "token", token) == null || !body.has("msgID")) return null;
        store.save("emmMessageReads", body);
        return "true";
    }

    private String appListStatus() {
        List<JsonObject> lists = store.table("emmAppList");
        return lists.isEmpty() ? "N" : lists.get(0).get("status").getAsString();
    }

    /** The listed packages as the plist of strings the device keeps. */
    private String appListPlist() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><array>");
        List<JsonObject> lists = store.table("emmAppList");
        if (!lists.isEmpty()) {
            for (JsonElement p : lists.get(0).getAsJsonArray("packages")) sb.append("<string>").append(p.getAsString()).append("</string>");
        }
        return sb.append("</array></plist>").toString();
    }

    /** token: the enrolled device's app limits (none are set here). */
    private Object appLimits(Request r) {
        if (store.get("emmDevices", "token", r.param("token", "")) == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.add("data", new JsonArray());
        return o;
    }
}
