/*
 * Part of the stand-in backend (see StubServer): the paths of the framework layer
 * (com.aldelin.cmm.lib.framework): the organisation tree, dictionaries by domain, the ID-number
 * lookup, the app version, the error logs and the GPS positions.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class FrameworkRoutes implements StubServer.Routes {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        // the org picker: an organisation and its children, each saying whether it has children
        server.on("/mobile/organizationMobileManage/findOrganizationsByParentId.action", r -> {
            String parentId = r.param("orgId", r.param("parentId", r.param("id")));
            JsonObject parent = store.get("organizations", "id", parentId);
            if (parent == null) return StubServer.Response.status(404, "\"组织机构不存在\"");
            JsonObject answer = new JsonObject();
            answer.add("parentOrg", org(parent));
            JsonArray children = new JsonArray();
            for (JsonObject child : store.find("organizations", o -> HomeRoutes.str(o, "parentId").equals(parentId))) {
                children.add(org(child));
            }
            answer.add("childOrgList", children);
            return answer;
        });
        // dictionaries: {domain name: [entries]} for the names asked
        StubServer.Handler dictionaries = r -> {
            String separator = r.param("separator", ",");
            JsonObject answer = new JsonObject();
            for (String domain : r.param("domainNames", "").split(java.util.regex.Pattern.quote(separator))) {
                if (domain.isEmpty()) continue;
                JsonArray entries = new JsonArray();
                for (JsonObject d : store.find("dictionaries", d -> HomeRoutes.str(d, "domainName").equals(domain))) {
                    JsonObject e = new JsonObject();
                    e.add("id", d.get("id"));
                    e.addProperty("displayName", HomeRoutes.str(d, "displayName"));
                    e.addProperty("internalId", d.has("internalId") ? d.get("internalId").getAsInt() : d.get("id").getAsInt());
                    entries.add(e);
                }
                answer.add(domain, entries);
            }
            return answer.toString();
        };
        server.on("/mobile/propertyDictMobileManage/findPropertyDictByDomainNames.action", dictionaries);
        server.on("/mobile/propertyManage/findPropertyDictByDomainNames.action", dictionaries);
        // the latest version of an app by its name
        server.on("/appVersionManage/findAppVersionByAppName.action", r -> {
            String name = r.param("appName", r.param("appVersionManage.appName", ""));
            List<JsonObject> found = store.find("appVersions", v -> HomeRoutes.str(v, "appName").equals(name));
            return found.isEmpty() ? new JsonObject() : found.get(found.size() - 1);
        });
        // error logs sent by the app
        // error logs sent by the app: the fields, and each log file's name and text (multipart)
        server.on("/mobile/mobileErrorLogsManage/addMobileErrorLogs.action", r -> {
            JsonObject log = new JsonObject();
            r.params.forEach(log::addProperty);
            log.addProperty("bodyLength", r.body == null ? 0 : r.body.length);
            JsonArray files = new JsonArray();
            for (String[] part : multipart(r)) {
                if (part[1] == null) {
                    log.addProperty(part[0], part[2]);
                } else {
                    JsonObject file = new JsonObject();
                    file.addProperty("name", part[1]);
                    file.addProperty("text", part[2]);
                    files.add(file);
                }
            }
            log.add("files", files);
            store.save("errorLogs", log);
            return "true";
        });
        // positions sent by the GPS service: one record per call, with its fields
        StubServer.Handler trajectory = r -> {
            JsonObject position = new JsonObject();
            r.params.forEach(position::addProperty);
            store.save("trajectories", position);
            return "true";
        };
        server.on("/mobile/positioningTrajectoryManage/addPositioningTrajectory.action", trajectory);
        server.on("/mobile/positioningTrajectoryManage/addPositioningTrajectoryList.action", trajectory);
    }

    /** The parts of a multipart/form-data body: {field name, file name or null, text}. */
    static List<String[]> multipart(Request r) {
        List<String[]> parts = new java.util.ArrayList<>();
        int at = r.contentType.indexOf("boundary=");
        if (!r.contentType.startsWith("multipart/") || at < 0 || r.body == null) return parts;
        String boundary = "--" + r.contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.body, java.nio.charset.StandardCharsets.UTF_8);
        for (String chunk : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = chunk.substring(0, split);
            String text = chunk.substring(split + 4);
            if (text.endsWith("\r\n")) text = text.substring(0, text.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            parts.add(new String[]{name.group(1), file.find() ? file.group(1) : null, text});
        }
        return parts;
    }

    private JsonObject org(JsonObject o) {
        JsonObject org = new JsonObject();
        String id = HomeRoutes.str(o, "id");
        org.add("id", o.get("id"));
        org.addProperty("orgName", HomeRoutes.str(o, "orgName"));
        org.addProperty("orgInternalCode", o.has("orgInternalCode") ? HomeRoutes.str(o, "orgInternalCode") : HomeRoutes.str(o, "orgCode"));
        org.addProperty("departmentNo", HomeRoutes.str(o, "orgCode"));
        org.addProperty("hasChild", !store.find("organizations", c -> HomeRoutes.str(c, "parentId").equals(id)).isEmpty());
        JsonObject parentRef = new JsonObject();
        parentRef.addProperty("id", HomeRoutes.str(o, "parentId"));
        org.add("parentOrg", parentRef);
        return org;
    }
}
