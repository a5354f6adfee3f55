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
            // no id (findOrganizationsByParent.action): the signed-in user's organisation
            JsonObject user = r.user() == null ? null : store.get("users", "userName", r.user());
            String parentId = r.param("orgId", r.param("parentId", r.param("id", user == null ? null : Store.str(user, "orgId"))));
            JsonObject parent = store.get("organizations", "id", parentId);
            if (parent == null) return StubServer.Response.status(404, "\"组织机构不存在\"");
            JsonObject answer = new JsonObject();
            answer.add("parentOrg", org(parent));
            JsonArray children = new JsonArray();
            for (JsonObject child : store.find("organizations", o -> Store.str(o, "parentId").equals(parentId))) {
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
                for (JsonObject d : store.find("dictionaries", d -> Store.str(d, "domainName").equals(domain))) {
                    entries.add(entry(d));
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
            List<JsonObject> found = store.find("appVersions", v -> Store.str(v, "appName").equals(name));
            return found.isEmpty() ? new JsonObject() : found.get(found.size() - 1);
        });
        // the plugin (dynamic bundle) versions of an app by its name
        server.on("/pluginVersionManage/findPluginVersionManageByParams.action", r -> {
            String name = r.param("appName", "");
            // the app's converter reads a list only inside an envelope
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 200);
            answer.add("body", Store.array(store.find("pluginVersions", v -> Store.str(v, "appName").equals(name))));
            return answer;
        });
        // the standard address library: a page of the addresses of an organisation that contain the text
        server.on("/mobile/standardAddressLibraryManage/findStandardAddressLibraryForList.action", r -> {
            String orgId = r.param("standardAddressLibrary.organization.id", "");
            String text = r.param("standardAddressLibrary.address", "");
            List<JsonObject> found = store.find("standardAddresses", a -> Store.str(a, "orgId").equals(orgId)
                    && Store.str(a, "address").contains(text));
            java.util.Collections.reverse(found);
            int rows = r.intParam("rows", 20);
            JsonObject page = new JsonObject();
            page.addProperty("page", r.intParam("page", 1));
            page.addProperty("records", found.size());
            page.addProperty("total", (found.size() + rows - 1) / rows);
            page.add("rows", Store.array(Store.page(found, r.intParam("page", 1), rows)));
            return page;
        });
        server.on("/mobile/standardAddressLibraryManage/addStandardAddressLibraryForMobile.action", r -> {
            JsonObject address = new JsonObject();
            address.addProperty("address", r.param("standardAddressLibrary.address", ""));
            address.addProperty("orgId", r.param("standardAddressLibrary.organization.id", ""));
            return store.save("standardAddresses", address);
        });
        // areas by level (the address tree's province, city and county nodes), their names in "module"
        server.on("/mobile/areaMobileManage/getAllProvince.action", r -> areas("1", null));
        server.on("/mobile/areaMobileManage/getAllCity.action", r -> areas("2", r.param("parentName", "")));
        server.on("/mobile/areaMobileManage/getAllCounty.action", r -> areas("3", r.param("parentName", "")));
        // a record with its attachments (FileUploader's multipart post): the fields are saved, the
        // files kept under their names in BasesRoutes.FILES
        server.on("/mobile/threeNonMobile/maintainAbnormalInformation.action", r -> {
            JsonObject record = new JsonObject();
            JsonArray files = new JsonArray();
            int b = r.contentType.indexOf("boundary=");
            if (b < 0) return StubServer.Response.status(400, "\"不是表单\"");
            String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").trim();
            for (String part : new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find()) continue;
                String content = part.substring(head + 4, part.length() - 2);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                if (file.find()) {
                    String fileName = new String(file.group(1).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8);
                    BasesRoutes.FILES.put(fileName, content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                    files.add(fileName);
                } else {
                    record.addProperty(name.group(1), new String(content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            record.add("files", files);
            store.save("abnormalInformation", record);
            return "true";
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

    /** A dictionary entry as the app's PropertyDict reads it. */
    static JsonObject entry(JsonObject d) {
        JsonObject e = new JsonObject();
        e.add("id", d.get("id"));
        e.addProperty("displayName", Store.str(d, "displayName"));
        e.addProperty("internalId", d.has("internalId") ? d.get("internalId").getAsInt() : d.get("id").getAsInt());
        return e;
    }

    /** The organisation's level: the entry of the seed's 组织机构层级 dictionary whose key is its orgLevel. */
    static JsonObject orgLevel(Store store, JsonObject o) {
        List<JsonObject> found = store.find("dictionaries", d -> Store.str(d, "domainName").equals("组织机构层级")
                && Store.str(d, "dictKey").equals(Store.str(o, "orgLevel")));
        return found.isEmpty() ? null : entry(found.get(0));
    }

    /** {module: "name,name"}: the nodes of the level under the parent named last in parentNames. */
    private JsonObject areas(String type, String parentNames) {
        String parentId = "0";
        if (parentNames != null) {
            String[] names = parentNames.split(",");
            String parentType = String.valueOf(Integer.parseInt(type) - 1);
            List<JsonObject> parents = store.find("addressNodes", n -> Store.str(n, "currentType").equals(parentType)
                    && Store.str(n, "currentNodeName").equals(names[names.length - 1]));
            parentId = parents.isEmpty() ? "" : Store.str(parents.get(0), "currentNodeId");
        }
        String pid = parentId;
        StringBuilder module = new StringBuilder();
        for (JsonObject n : store.find("addressNodes", n -> Store.str(n, "currentType").equals(type)
                && (pid.equals("0") || Store.str(n, "parentNodeId").equals(pid)))) {
            if (module.length() > 0) module.append(',');
            module.append(Store.str(n, "currentNodeName"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("module", module.toString());
        return answer;
    }

    private JsonObject org(JsonObject o) {
        JsonObject org = new JsonObject();
        String id = Store.str(o, "id");
        org.add("id", o.get("id"));
        org.addProperty("orgName", Store.str(o, "orgName"));
        org.addProperty("orgInternalCode", o.has("orgInternalCode") ? Store.str(o, "orgInternalCode") : Store.str(o, "orgCode"));
        org.addProperty("departmentNo", Store.str(o, "orgCode"));
        org.add("orgLevel", orgLevel(store, o));
        org.addProperty("hasChild", !store.find("organizations", c -> Store.str(c, "parentId").equals(id)).isEmpty());
        JsonObject parentRef = new JsonObject();
        parentRef.addProperty("id", Store.str(o, "parentId"));
        org.add("parentOrg", parentRef);
        return org;
    }
}
