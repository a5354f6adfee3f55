/*
 * Part of the stand-in backend (see StubServer): the paths of the framework layer
 * (com.aldelin.cmm.lib.framework): the organisation tree, dictionaries by domain, the ID-number
 * lookup, the app version and the error logs.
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
        server.on("/mobile/mobileErrorLogsManage/addMobileErrorLogs.action", r -> {
            JsonObject log = new JsonObject();
            r.params.forEach(log::addProperty);
            log.addProperty("bodyLength", r.body == null ? 0 : r.body.length);
            store.save("errorLogs", log);
            return "true";
        });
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
