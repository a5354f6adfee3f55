package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Fire control (firecontrol): the fire system's own server, which the app reaches at fixed hosts
 * (a run points them here through its proxy setting). Its login answers "true" where the main
 * system's answers the user, and its current user carries the organisation as an object; the
 * dictionaries and child organisations are the main system's, the permissions are the seed's "firePermissions", and the monthly counts are read off
 * the stored patrol records and publicity records.
 */
public class FireRoutes implements StubServer.Routes {
    private static final String[] FIRE_HOSTS = {"203.0.113.10:9002", "10.0.213.214:9002"};

    static boolean fireHost(Request r) {
        String host = r.headers.getOrDefault("host", "");
        for (String fire : FIRE_HOSTS) if (fire.equals(host)) return true;
        return false;
    }

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        String loginPath = "/mobile/sessionManageMobileManage/login.action";
        StubServer.Handler mainLogin = server.handler(loginPath);
        server.on(loginPath, r -> {
            if (!fireHost(r)) return mainLogin.handle(r);
            JsonObject user = store.get("users", "userName", r.param("userName", ""));
            if (user == null) return "用户不存在";
            return Store.str(user, "password").equals(r.param("password")) ? "true" : "用户名或密码错误";
        });
        // the fire system's user: its organisation as the framework's Organization reads it
        String userPath = "/mobile/userMobileManage/getCurrentLoginUser.action";
        StubServer.Handler mainUser = server.handler(userPath);
        server.on(userPath, r -> {
            if (!fireHost(r)) return mainUser.handle(r);
            String userId = userId(server, r);
            if (userId == null) return StubServer.Response.status(401, "\"未登录\"");
            JsonObject user = store.get("users", "id", userId);
            JsonObject answer = new JsonObject();
            for (String field : new String[]{"id", "userName", "name", "mobile"}) answer.add(field, user.get(field));
            JsonObject org = store.get("organizations", "id", Store.str(user, "orgId"));
            JsonObject organization = new JsonObject();
            organization.add("id", org.get("id"));
            organization.add("orgName", org.get("orgName"));
            organization.addProperty("orgInternalCode", Store.str(org, "orgCode"));
            answer.add("organization", organization);
            return answer;
        });
        StubServer.Handler children = server.handler("/mobile/organizationMobileManage/findOrganizationsByParentId.action");
        server.on("/mobile/organizationMobileManage/findOrganizationsByParent.action", children);
        server.on("/mobile/sessionManageMobileManage/findPermissionList.action", r -> {
            String userId = userId(server, r);
            if (userId == null) return StubServer.Response.status(401, "\"未登录\"");
            JsonArray permissions = new JsonArray();
            for (JsonObject p : store.find("firePermissions", p -> Store.str(p, "userId").equals(userId))) {
                permissions.add(p);
            }
            return permissions.toString();
        });
        // the user's counts between startDate and endDate (days, inclusive)
        server.on("/mobile/fireCompanyInfoMobileManage/getCheckReportByUser.action", r -> {
            String userId = r.param("userId", "");
            String start = r.param("startDate", "");
            String end = r.param("endDate", "") + "~";
            List<JsonObject> patrols = store.find("fireCompanyPatrolRecords", p -> Store.str(p, "checkUser").equals(userId)
                    && Store.str(p, "checkTime").compareTo(start) >= 0 && Store.str(p, "checkTime").compareTo(end) <= 0);
            int check = 0, rectify = 0, dangerous = 0;
            for (JsonObject p : patrols) {
                if ("1".equals(Store.str(p, "checkRecordType"))) check++;
                else rectify++;
                if ("0".equals(Store.str(p, "checkStatus"))) dangerous++;
            }
            int propaganda = store.find("firePublicInfos", p -> Store.str(p, "createUserId").equals(userId)
                    && Store.str(p, "publicTime").compareTo(start) >= 0 && Store.str(p, "publicTime").compareTo(end) <= 0).size();
            JsonObject answer = new JsonObject();
            answer.addProperty("CHECKNUM", check);
            answer.addProperty("DANGEROUSNUM", dangerous);
            answer.addProperty("RECTIFYNUM", rectify);
            answer.addProperty("PROPAGANDANUM", propaganda);
            answer.addProperty("TOTAL", String.valueOf(check + rectify + propaganda));
            return answer;
        });
    }

    /** The id of the user whose session the request carries. */
    private static String userId(StubServer server, Request r) {
        JsonObject user = r.user() == null ? null : server.store.get("users", "userName", r.user());
        return user == null ? null : Store.str(user, "id");
    }
}
