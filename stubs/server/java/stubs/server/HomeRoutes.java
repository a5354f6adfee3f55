/*
 * Part of the stand-in backend (see StubServer): sign-in and the home screens' paths. The OAuth
 * token call checks the password (sent plain or as its MD5 hex, as the two shells send it) and
 * issues a token; users, organisations, dictionaries, permissions, the server menu, messages,
 * daily sign-in and password changes work on the tables of seed.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import static stubs.server.Store.str;

public class HomeRoutes implements StubServer.Routes {

    private StubServer server;
    private Store store;

    @Override
    public void register(StubServer server) {
        this.server = server;
        this.store = server.store;

        // --- sign-in -------------------------------------------------------------------------
        server.on("/doraemon-oauth/oauth/token", this::token);
        server.on("/tq-scgrid-doraemon-user-extend/oauth/token", r -> {
            Object token = token(r);
            if (token instanceof StubServer.Response) return token;
            JsonObject t = (JsonObject) token;
            JsonObject user = user(t.get("user_name").getAsString());
            JsonObject data = new JsonObject();
            data.add("token", t);
            JsonObject info = new JsonObject();
            info.addProperty("name", str(user, "name"));
            JsonObject org = org(str(user, "orgId"));
            info.addProperty("orgName", org == null ? "" : str(org, "orgName"));
            info.addProperty("orgFullName", org == null ? "" : fullName(org));
            info.addProperty("firstChangePwd", user.get("needChangePassword").getAsBoolean());
            data.add("userInfo", info);
            return data;
        });
        // the old system's form login (answers the user as a JSON string); it opens the session
        // (its JSESSIONID cookie) that the later calls carry
        server.on("/mobile/sessionManageMobileManage/login.action", r -> {
            JsonObject user = checkPassword(r.param("userName"), r.param("password"));
            if (user == null) return StubServer.Response.status(200, "\"用户名或密码错误\"");
            String sid = UUID.randomUUID().toString();
            server.tokens.put(sid, str(user, "userName"));
            r.answerHeaders.add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
            return oldUser(user);
        });
        server.on("/mobile/sessionManage/loginFourteam.action", r -> {
            JsonObject user = checkPassword(r.param("userName"), r.param("password"));
            if (user == null) return StubServer.Response.status(401, error("用户名或密码错误"));
            // the four-team systems read the login state and the session that the login opened
            JsonObject answer = publicUser(user);
            answer.addProperty("login_stat", "loginSuccess");
            JsonObject session = new JsonObject();
            session.addProperty("sessionId", java.util.UUID.randomUUID().toString());
            session.addProperty("userId", str(user, "id"));
            answer.add("newSession", session);
            // the session (sid) that the app sends back as its JSESSIONID cookie
            String sid = UUID.randomUUID().toString();
            server.tokens.put(sid, str(user, "userName"));
            answer.addProperty("sid", sid);
            return answer;
        });
        server.on("/mobile/userMobileManage/isNeedChangePassword.action", r -> {
            JsonObject user = signedIn(r);
            return user == null ? unauthorized() : String.valueOf(user.get("needChangePassword").getAsBoolean());
        });
        server.on("/mobile/userMobileManage/getCurrentLoginUser.action", r -> {
            JsonObject user = signedIn(r);
            return user == null ? unauthorized() : oldUser(user);
        });
        server.on("/mobile/userMobileManage/updateDetails.action", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            for (String field : new String[]{"name", "mobile", "workTel", "homeTel"}) {
                String value = r.param(field, r.param("user." + field));
                if (value != null) user.addProperty(field, value);
            }
            return "true";
        });
        server.on("/mobile/statusManage/connection.action", r -> "true");

        // --- passwords -----------------------------------------------------------------------
        server.on("/doraemon-user/user/updatePassword", r -> {
            JsonObject user = signedIn(r);
            if (user == null) user = store.get("users", "id", r.param("id", ""));
            if (user == null) return StubServer.Response.status(400, error("用户不存在"));
            String old = r.param("oldPassword");
            if (old != null && !passwordMatches(user, old)) {
                return StubServer.Response.status(400, error("旧密码不正确"));
            }
            return setPassword(user, r.param("password", r.param("newPassword")));
        });
        server.on("/mobile/sessionManageMobileManage/updatePassword.action", r -> {
            JsonObject user = user(r.param("userName", r.user()));
            if (user == null || !passwordMatches(user, r.param("oldPassword", ""))) {
                return "\"旧密码不正确\"";
            }
            setPassword(user, r.param("newPassword", r.param("password")));
            return "true";
        });
        server.on("/tq-scgrid-doraemon-user-extend/ucSysUserExtend/firstChangePassword", r -> {
            JsonObject user = user(r.param("username", r.user()));
            if (user == null) return StubServer.Response.status(400, error("用户不存在"));
            return setPassword(user, r.param("password"));
        });
        server.on("/tq-scgrid-doraemon-user-extend/ucSysUserExtend/cancelFirstChangePwd", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            user.addProperty("needChangePassword", false);
            return ok();
        });

        // --- users, organisations --------------------------------------------------------------
        server.on("/doraemon-user/user/getByUserName", r -> {
            JsonObject user = user(r.param("userName"));
            return user == null ? StubServer.Response.status(404, error("用户不存在")) : publicUser(user);
        });
        server.on("/tq-scgrid-org-service/gridMemberApply/getGridMemberResultByUserName", r -> {
            JsonObject user = user(r.param("userName"));
            if (user == null || !user.has("gridMember") || !user.get("gridMember").getAsBoolean()) return "{}";
            return publicUser(user);
        });
        server.on("/doraemon-system/organization/getVOById", r -> orgVO(org(r.param("id"))));
        server.on("/doraemon-system/organization/getById", r -> orgVO(org(r.param("id"))));
        server.on("/doraemon-system/organization/listChild", r -> {
            String id = r.param("id", "0");
            JsonArray children = new JsonArray();
            for (JsonObject o : store.find("organizations", o -> str(o, "parentId").equals(id))) children.add((JsonObject) orgVO(o));
            return children;
        });
        server.on("/tq-scgrid-doraemon-user-extend/ucSysUserExtend/updateMobileInfoByUserId", r -> {
            JsonObject user = store.get("users", "id", r.param("userId", ""));
            if (user == null) return "false";
            JsonObject info = new JsonObject();
            r.params.forEach(info::addProperty);
            user.add("mobileInfo", info);
            return "true";
        });
        // contacts: the organisation of a level above the given one, and an organisation's book
        server.on("/doraemon-system/organization/getParentOrgByLevel", r -> {
            JsonObject org = org(r.param("orgId", r.param("id")));
            String level = r.param("orgLevel", r.param("level", ""));
            JsonObject found = org;
            while (found != null && !str(found, "orgLevelCode").equals(level)) found = org(str(found, "parentId"));
            return tree(found != null ? found : org, 0);
        });
        server.on("/tq-scgrid-doraemon-user-extend/addressBook/findAddressBook", r -> {
            String orgId = r.param("orgId", r.param("id", ""));
            String keyword = r.param("keyword", r.param("name", ""));
            JsonArray orgs = new JsonArray();
            JsonArray users = new JsonArray();
            for (JsonObject o : store.find("organizations", o -> str(o, "parentId").equals(orgId))) {
                if (keyword.isEmpty() || str(o, "orgName").contains(keyword)) orgs.add(tree(o, 0));
            }
            for (JsonObject u : store.find("users", u -> str(u, "orgId").equals(orgId))) {
                if (!keyword.isEmpty() && !str(u, "name").contains(keyword)) continue;
                JsonObject t = new JsonObject();
                t.addProperty("id", str(u, "id"));
                t.addProperty("type", 1);
                t.addProperty("name", str(u, "name"));
                t.addProperty("mobile", str(u, "mobile"));
                JsonObject org = org(orgId);
                t.addProperty("orgName", org == null ? "" : str(org, "orgName"));
                t.addProperty("orgLevel", org == null ? "" : str(org, "orgLevelCode"));
                t.addProperty("orgFullName", org == null ? "" : fullName(org));
                users.add(t);
            }
            JsonObject bo = new JsonObject();
            bo.add("childOrgList", orgs);
            bo.add("userResults", users);
            return bo;
        });

        // --- permissions and menus --------------------------------------------------------------
        server.on("/tq-scgrid-doraemon-user-extend/userExtend/getUserAllPermission", r -> {
            JsonObject user = signedIn(r);
            return user == null ? unauthorized() : permissionsOf(user);
        });
        server.on("/app/user/getUserAllPermission", r -> {
            JsonObject user = signedIn(r);
            return user == null ? unauthorized() : permissionsOf(user);
        });
        server.on("/doraemon-system/menu/hasPermissionByEName", r -> {
            JsonObject user = r.param("userId") != null ? store.get("users", "id", r.param("userId")) : signedIn(r);
            return user != null && permissionsOf(user).contains(new com.google.gson.JsonPrimitive(r.param("eName", "")));
        });
        server.on("/doraemon-system/menu/listAppMenuByAppKey", r -> menusOf(signedIn(r)));
        server.on("/doraemon-system/menu/listAppBaseMenu", r -> menusOf(signedIn(r)));
        server.on("/doraemon-system/userRole/list", r -> {
            JsonObject user = store.get("users", "id", r.param("userId", ""));
            JsonArray roles = new JsonArray();
            if (user == null) return roles;
            for (JsonElement id : user.getAsJsonArray("roleIds")) {
                JsonObject role = store.get("roles", "id", id.getAsString());
                if (role != null) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", str(role, "id"));
                    bean.addProperty("roleName", str(role, "roleName"));
                    roles.add(bean);
                }
            }
            return roles;
        });
        // the Kotlin shell's server menu: the back-office list and the user's own home picks
        server.on("/tq-scgrid-opera-manage-service-zhou/backModuleConfig/findAllConfig", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            String userId = str(user, "id");
            Map<String, Integer> clicks = new LinkedHashMap<>();
            for (JsonObject c : store.find("moduleClicks", c -> str(c, "userId").equals(userId))) {
                clicks.put(str(c, "moduleId"), c.get("clickNum").getAsInt());
            }
            Set<String> personal = new LinkedHashSet<>();
            for (JsonObject p : store.find("personalMenus", p -> str(p, "userId").equals(userId))) personal.add(str(p, "configId"));
            JsonArray back = new JsonArray();
            JsonArray mine = new JsonArray();
            for (JsonObject m : store.table("backModuleConfig")) {
                JsonObject item = m.deepCopy();
                item.addProperty("clickNum", clicks.getOrDefault(str(m, "id"), 0));
                item.addProperty("personalId", personal.contains(str(m, "id")) ? str(m, "id") : "");
                back.add(item);
                if (personal.contains(str(m, "id"))) mine.add(item);
            }
            JsonObject vo = new JsonObject();
            vo.add("backConfigList", back);
            vo.add("personalConfigList", mine);
            return vo;
        });
        server.on("/tq-scgrid-opera-manage-service-zhou/backModuleConfig/saveOrUpdate", r -> {
            if (signedIn(r) == null) return unauthorized();
            JsonArray list = r.jsonObject().getAsJsonArray("list");
            if (list == null) list = r.jsonObject().getAsJsonArray("menuList");
            int saved = 0;
            if (list != null) {
                for (JsonElement e : list) {
                    store.save("backModuleConfig", e.getAsJsonObject());
                    saved++;
                }
            }
            return "\"" + saved + "\"";
        });
        server.on("/tq-scgrid-opera-manage-service-zhou/personalModuleConfig/saveOrUpdate", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            String userId = str(user, "id");
            store.table("personalMenus").removeIf(p -> str(p, "userId").equals(userId));
            if (r.json != null && r.json.isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray()) {
                    JsonObject p = new JsonObject();
                    p.addProperty("userId", userId);
                    p.addProperty("configId", str(e.getAsJsonObject(), "configId"));
                    store.save("personalMenus", p);
                }
            }
            return true;
        });
        server.on("/tq-scgrid-opera-manage-service-zhou/moduleClick/saveOrUpdate", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            String userId = str(user, "id");
            String moduleId = r.param("moduleId", "");
            List<JsonObject> found = store.find("moduleClicks", c -> str(c, "userId").equals(userId) && str(c, "moduleId").equals(moduleId));
            JsonObject click = found.isEmpty() ? new JsonObject() : found.get(0);
            click.addProperty("userId", userId);
            click.addProperty("moduleId", moduleId);
            click.addProperty("clickNum", (click.has("clickNum") ? click.get("clickNum").getAsInt() : 0) + 1);
            if (found.isEmpty()) store.save("moduleClicks", click);
            return true;
        });

        // --- dictionaries, configuration, guide, version ------------------------------------------
        server.on("/doraemon-propertydict/propertyDict/listByDomainName", r -> {
            String domain = r.param("domainName", r.param("name", ""));
            return dictOf(domain);
        });
        server.on("/doraemon-propertydict/propertyDict/listByDomainNames", r -> {
            JsonObject result = new JsonObject();
            String names = r.param("domainNames", r.param("codes", ""));
            for (String domain : names.split(",")) {
                if (!domain.isEmpty()) result.add(domain, dictOf(domain));
            }
            return result;
        });
        server.on("/doraemon-system/configuration/getByKey", r -> {
            String key = r.param("key", "");
            JsonObject config = store.get("configurations", "propertyKey", key);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", config != null);
            if (config != null) {
                answer.addProperty("propertyKey", key);
                answer.addProperty("propertyValue", str(config, "propertyValue"));
                answer.add("data", config.deepCopy());
            }
            return answer;
        });
        server.on("/tq-scgrid-opera-manage-service/appLoginConfigMobile/getDefaultAppLoginConfig", r -> {
            JsonObject guide = new JsonObject();
            guide.addProperty("appName", "四川综治");
            guide.addProperty("updateDate", "2026-01-01");
            guide.add("guidePageList", new JsonArray());
            return guide;
        });
        server.on("/tq-scgrid-opera-manage-service/softwareInfo/getLastVersion", r -> {
            JsonObject latest = store.table("versions").isEmpty() ? null : store.table("versions").get(store.table("versions").size() - 1);
            long asked = Long.parseLong(r.param("versionNum", "0"));
            JsonObject answer = new JsonObject();
            if (latest == null || latest.get("versionNum").getAsLong() <= asked) {
                answer.addProperty("versionNum", asked);
                answer.addProperty("forceUpgrade", 0);
                return answer;
            }
            return latest;
        });
        // the Java home's guide: its version, whether it shows, its pages (none set here)
        server.on("/mobile/guidanceInterface/getGuidanceInterfaceByCurrentUser.action", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("currentVersion", 0);
            answer.addProperty("enable", false);
            answer.add("guidanceInterfaceDetailVOList", new JsonArray());
            return answer;
        });
        server.on("/mobile/proclamationManage/findProclamationForMobile.action", r -> {
            List<JsonObject> all = store.table("messages");
            JsonObject info = new JsonObject();
            if (!all.isEmpty()) {
                info.addProperty("title", str(all.get(0), "title"));
                info.addProperty("content", str(all.get(0), "content"));
            }
            return info;
        });
        server.on("/mobile/viewRecord/addViewRecord.action", r -> "true");

        // --- counts ---------------------------------------------------------------------------
        server.on("/tq-scgrid-base-population/userWorkInfo/findUserWorkInfoHome", r -> {
            if (signedIn(r) == null) return unauthorized();
            JsonObject counts = store.get("workCounts", "orgId", r.param("orgId", ""));
            return counts != null ? counts : new JsonObject();
        });
        server.on("/tq-scgrid-base-population/userWorkInfo/findInfoCount", r -> countsOf(r, "infoCount"));
        server.on("/tq-scgrid-base-population/userWorkInfo/findWorkCount", r -> countsOf(r, "workCount"));
        server.on("/tq-scgrid-base-population/userWorkInfo/findTaskCount", r -> countsOf(r, "taskCount"));
        server.on("/tq-scgrid-base-population/userWorkInfo/findTaskStateCount", r -> countsOf(r, "taskStateCount"));
        server.on("/mobile/userMessageManage/getUserWorkIngMessageByUserOrg.action", r -> new JsonObject());

        // --- daily sign-in ----------------------------------------------------------------------
        server.on("/tq-scgrid-doraemon-user-extend/ucSignRecord/sign", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            String today = day(new Date());
            if (signOf(str(user, "id"), today) == null) {
                JsonObject sign = new JsonObject();
                sign.addProperty("userId", user.get("id").getAsLong());
                sign.addProperty("signDate", today);
                sign.addProperty("signTime", new SimpleDateFormat("HH:mm:ss").format(new Date()));
                sign.addProperty("signType", 1);
                sign.addProperty("signTypeDesc", "正常签到");
                sign.addProperty("signReason", r.param("signReason", ""));
                store.save("signRecords", sign);
            }
            return "\"签到成功\"";
        });
        server.on("/tq-scgrid-doraemon-user-extend/ucSignRecord/getStatusByDay", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            String date = r.param("signDate", day(new Date()));
            JsonObject status = new JsonObject();
            boolean signed = signOf(str(user, "id"), date.length() >= 10 ? date.substring(0, 10) : date) != null;
            status.addProperty("code", signed ? "1" : "0");
            status.addProperty("name", signed ? "已签到" : "未签到");
            // the status itself, in the envelope that the old system's converter reads (code 200, data)
            JsonObject answer = status.deepCopy();
            answer.addProperty("code", 200);
            answer.add("data", status);
            return answer;
        });
        server.on("/tq-scgrid-doraemon-user-extend/ucSignRecord/getSignDetailCalendarByUserId", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            String month = monthOf(r);
            JsonArray list = new JsonArray();
            for (JsonObject s : store.find("signRecords", s -> str(s, "userId").equals(str(user, "id")) && str(s, "signDate").startsWith(month))) {
                list.add(s);
            }
            return list;
        });
        server.on("/tq-scgrid-doraemon-user-extend/ucSignRecord/getSignDetailStatByUserId", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            String month = monthOf(r);
            int signed = store.find("signRecords", s -> str(s, "userId").equals(str(user, "id")) && str(s, "signDate").startsWith(month)
                    && !"3".equals(str(s, "signType"))).size();
            int due = workDays(month);
            JsonObject stat = new JsonObject();
            stat.addProperty("year", month.substring(0, 4));
            stat.addProperty("month", month.substring(5, 7));
            stat.addProperty("dueDay", String.valueOf(due));
            stat.addProperty("finish", String.valueOf(signed));
            stat.addProperty("noFinish", String.valueOf(Math.max(0, due - signed)));
            return stat;
        });
        server.on("/mobile/userMobileManage/getUserLoginSignCount.action", r -> {
            JsonObject user = signedIn(r);
            if (user == null) return unauthorized();
            String month = day(new Date()).substring(0, 7);
            List<JsonObject> all = store.find("signRecords", s -> str(s, "userId").equals(str(user, "id")));
            JsonObject bean = new JsonObject();
            bean.addProperty("workDay", workDays(month));
            bean.addProperty("signDayCount", all.size());
            bean.addProperty("thisMonthSignDayCount", (int) all.stream().filter(s -> str(s, "signDate").startsWith(month)).count());
            bean.addProperty("thisQuarterSignDayCount", all.size());
            JsonArray dates = new JsonArray();
            all.forEach(s -> dates.add(str(s, "signDate")));
            bean.add("selectMonthDateList", dates);
            return bean;
        });
        server.on("/mobile/userMobileManage/activeUserSign.action", r -> "true");
        server.on("/mobile/userMobileManage/hasTodaySign.action", r -> {
            JsonObject user = signedIn(r);
            return String.valueOf(user != null && signOf(str(user, "id"), day(new Date())) != null);
        });

        // --- messages --------------------------------------------------------------------------
        server.on("/tq-scgrid-message-service/userMsg/listUserUnReadMsg", r -> {
            JsonObject user = userOf(r);
            if (user == null) return unauthorized();
            String type = r.param("msgType", "");
            JsonArray list = new JsonArray();
            for (JsonObject m : messagesOf(user)) {
                if (!type.isEmpty() && !str(m, "msgType").equals(type)) continue;
                if (!isRead(user, str(m, "msgId"))) list.add(m);
            }
            return list;
        });
        server.on("/tq-scgrid-message-service/userMsg/updateReadStatus", r -> {
            JsonObject user = userOf(r);
            if (user == null) return unauthorized();
            markRead(user, r.param("msgId", r.param("id", "")));
            return "true";
        });
        server.on("/tq-scgrid-message-service/userMsg/allMarkRead", r -> {
            JsonObject user = userOf(r);
            if (user == null) return unauthorized();
            for (JsonObject m : messagesOf(user)) markRead(user, str(m, "msgId"));
            return "true";
        });
        server.on("/tq-scgrid-message-service/msgManage/myMessageListPage", r -> {
            JsonObject user = userOf(r);
            if (user == null) return unauthorized();
            String type = r.param("msgType", r.param("type", ""));
            String readStatus = r.param("readStatus", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : messagesOf(user)) {
                if (!type.isEmpty() && !str(m, "msgType").equals(type)) continue;
                JsonObject row = m.deepCopy();
                row.addProperty("readStatus", isRead(user, str(m, "msgId")) ? 1 : 0);
                if (!row.has("createDate")) row.addProperty("createDate", str(m, "sendDate"));
                if (!readStatus.isEmpty() && !str(row, "readStatus").equals(readStatus)) continue;
                rows.add(row);
            }
            int page = r.intParam("page", 1);
            int size = r.intParam("rows", r.intParam("size", 10));
            JsonObject result = new JsonObject();
            result.addProperty("records", rows.size());
            result.addProperty("total", (rows.size() + size - 1) / size);
            result.addProperty("page", page);
            result.add("rows", Store.array(Store.page(rows, page, size)));
            return result;
        });

        // --- the Kotlin shell's wiki, alarms, location ----------------------------------------------
        server.on("/tq-scgrid-knowledge-service/kbColumn/findColumnPage", r -> {
            int page = r.intParam("page", 1);
            int size = r.intParam("rows", 20);
            JsonObject result = new JsonObject();
            result.addProperty("total", store.table("wikis").size());
            result.addProperty("totalPage", (store.table("wikis").size() + size - 1) / size);
            result.add("rows", Store.array(Store.page(store.table("wikis"), page, size)));
            return result;
        });
        server.on("/tq-scgrid-org-service/funOrg/findFunOrgUserList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : store.find("alarms", a -> str(a, "orgId").equals(r.param("orgId", "")))) list.add(a);
            return list;
        });
        server.on("/tq-scgrid-org-service/manageCenter/findManageCenterList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : store.find("helps", h -> str(h, "orgId").equals(r.param("orgId", "")))) list.add(h);
            return list;
        });
        server.on("/tq-scgrid-doraemon-user-extend/userLocation/save", r -> {
            JsonObject location = r.jsonObject().deepCopy();
            location.addProperty("time", System.currentTimeMillis());
            store.save("locations", location);
            return true;
        });
    }

    // --- sign-in ---------------------------------------------------------------------------------

    private Object token(Request r) {
        String name = r.param("username", r.param("userName"));
        if (name == null || r.param("password") == null) {
            return StubServer.Response.status(400, oauthError("invalid_request", "用户名和密码不能为空"));
        }
        JsonObject user = checkPassword(name, r.param("password"));
        if (user == null) return StubServer.Response.status(400, oauthError("invalid_grant", "用户名或密码错误"));
        String token = UUID.randomUUID().toString().replace("-", "");
        server.tokens.put(token, str(user, "userName"));
        JsonObject t = new JsonObject();
        t.addProperty("token_type", "bearer");
        t.addProperty("access_token", token);
        t.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("expires_in", 43199);
        t.addProperty("scope", r.param("scope", "all"));
        t.addProperty("tenant_id", r.param("tenantId", "000000"));
        t.addProperty("administrator", user.has("admin") && user.get("admin").getAsBoolean());
        t.addProperty("user_id", str(user, "id"));
        t.addProperty("user_name", str(user, "userName"));
        t.addProperty("org_id", str(user, "orgId"));
        t.add("role_ids", user.has("roleIds") ? user.get("roleIds").deepCopy() : new JsonArray());
        t.addProperty("jti", UUID.randomUUID().toString());
        t.addProperty("firstChangePwd", user.get("needChangePassword").getAsBoolean());
        t.addProperty("success", true);
        t.addProperty("name", str(user, "name"));
        t.addProperty("mobile", str(user, "mobile"));
        return t;
    }

    /** The user whose password matches, sent plain or as the lower-case MD5 hex; else null. */
    private JsonObject checkPassword(String name, String password) {
        JsonObject user = user(name);
        return user != null && password != null && passwordMatches(user, password) ? user : null;
    }

    private static boolean passwordMatches(JsonObject user, String password) {
        String stored = str(user, "password");
        return stored.equals(password) || md5(stored).equalsIgnoreCase(password);
    }

    private Object setPassword(JsonObject user, String password) {
        if (password == null || password.isEmpty()) return StubServer.Response.status(400, error("新密码不能为空"));
        user.addProperty("password", password);
        user.addProperty("needChangePassword", false);
        // the old sessions end with the old password
        server.tokens.values().removeIf(name -> name.equals(str(user, "userName")));
        return ok();
    }

    private JsonObject user(String name) {
        return name == null ? null : store.get("users", "userName", name);
    }

    private JsonObject signedIn(Request r) {
        return user(r.user());
    }

    /** The signed-in user, else the one the request names by userId. */
    private JsonObject userOf(Request r) {
        JsonObject user = signedIn(r);
        if (user == null && r.param("userId") != null) user = store.get("users", "id", r.param("userId"));
        return user;
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        u.addProperty("user_name", str(user, "userName"));
        JsonObject org = org(str(user, "orgId"));
        if (org != null) u.add("organization", (JsonObject) orgVO(org));
        return u;
    }

    /** The user as the old system answers it: its organisation's level is the level's dictionary entry. */
    private String oldUser(JsonObject user) {
        JsonObject u = publicUser(user);
        if (u.has("organization")) u.getAsJsonObject("organization").add("orgLevel", FrameworkRoutes.orgLevel(store, org(str(user, "orgId"))));
        return StubServer.GSON.toJson(u);
    }

    // --- organisations ------------------------------------------------------------------------------

    private JsonObject org(String id) {
        return id == null ? null : store.get("organizations", "id", id);
    }

    /** The names from the province down (the national root above it is no part of them). */
    private String fullName(JsonObject org) {
        StringBuilder name = new StringBuilder(str(org, "orgName"));
        JsonObject parent = org(str(org, "parentId"));
        while (parent != null && org(str(parent, "parentId")) != null) {
            name.insert(0, str(parent, "orgName"));
            parent = org(str(parent, "parentId"));
        }
        return name.toString();
    }

    private Object orgVO(JsonObject org) {
        if (org == null) return StubServer.Response.status(404, error("组织机构不存在"));
        JsonObject vo = org.deepCopy();
        vo.addProperty("orgFullName", fullName(org));
        vo.addProperty("name", str(org, "orgName"));
        vo.addProperty("parent", !store.find("organizations", o -> str(o, "parentId").equals(str(org, "id"))).isEmpty());
        return vo;
    }

    private JsonObject tree(JsonObject org, int type) {
        JsonObject t = new JsonObject();
        if (org == null) return t;
        String id = str(org, "id");
        t.addProperty("id", id);
        t.addProperty("type", type);
        t.addProperty("name", str(org, "orgName"));
        t.addProperty("orgName", str(org, "orgName"));
        t.addProperty("userNum", String.valueOf(store.find("users", u -> str(u, "orgId").equals(id)).size()));
        t.addProperty("mobile", "");
        t.addProperty("orgLevel", str(org, "orgLevelCode"));
        t.addProperty("orgFullName", fullName(org));
        return t;
    }

    // --- permissions ---------------------------------------------------------------------------------

    private JsonArray permissionsOf(JsonObject user) {
        Set<String> names = new LinkedHashSet<>();
        if (user.has("roleIds")) {
            for (JsonElement id : user.getAsJsonArray("roleIds")) {
                JsonObject role = store.get("roles", "id", id.getAsString());
                if (role != null) role.getAsJsonArray("permissions").forEach(p -> names.add(p.getAsString()));
            }
        }
        JsonArray array = new JsonArray();
        names.forEach(array::add);
        return array;
    }

    private Object menusOf(JsonObject user) {
        if (user == null) return unauthorized();
        JsonArray granted = permissionsOf(user);
        JsonArray menus = new JsonArray();
        for (JsonObject m : store.table("appMenus")) {
            if (granted.contains(m.get("ename"))) menus.add(m);
        }
        return menus;
    }

    private JsonArray dictOf(String domain) {
        JsonArray list = new JsonArray();
        for (JsonObject d : store.find("dictionaries", d -> str(d, "domainName").equals(domain))) list.add(d);
        return list;
    }

    private Object countsOf(Request r, String kind) {
        if (signedIn(r) == null) return unauthorized();
        JsonObject user = signedIn(r);
        JsonObject counts = store.get("workCounts", "orgId", r.param("orgId", str(user, "orgId")));
        return counts != null && counts.has(kind) ? counts.get(kind) : new JsonObject();
    }

    // --- messages ------------------------------------------------------------------------------------

    private List<JsonObject> messagesOf(JsonObject user) {
        String userId = str(user, "id");
        return store.find("messages", m -> !m.has("userId") || str(m, "userId").equals(userId));
    }

    private boolean isRead(JsonObject user, String msgId) {
        String userId = str(user, "id");
        return !store.find("messageReads", m -> str(m, "userId").equals(userId) && str(m, "msgId").equals(msgId)).isEmpty();
    }

    private void markRead(JsonObject user, String msgId) {
        if (msgId.isEmpty() || isRead(user, msgId)) return;
        JsonObject read = new JsonObject();
        read.addProperty("userId", str(user, "id"));
        read.addProperty("msgId", msgId);
        store.save("messageReads", read);
    }

    // --- sign-in days --------------------------------------------------------------------------------

    private JsonObject signOf(String userId, String day) {
        List<JsonObject> found = store.find("signRecords", s -> str(s, "userId").equals(userId) && str(s, "signDate").equals(day));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String monthOf(Request r) {
        String date = r.param("signDate", r.param("date", r.param("month", "")));
        if (date.length() >= 7) return date.substring(0, 7);
        String year = r.param("year");
        String month = r.param("month");
        if (year != null && month != null && !month.isEmpty()) return year + "-" + (month.length() == 1 ? "0" + month : month);
        return day(new Date()).substring(0, 7);
    }

    private static int workDays(String month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5, 7)) - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int work = 0;
        for (int d = 1; d <= days; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            int w = c.get(Calendar.DAY_OF_WEEK);
            if (w != Calendar.SATURDAY && w != Calendar.SUNDAY) work++;
        }
        return work;
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    // --- answers -------------------------------------------------------------------------------------

    private static JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        return ok;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("success", false);
        error.addProperty("message", message);
        error.addProperty("msg", message);
        return error;
    }

    private static JsonObject oauthError(String code, String message) {
        JsonObject error = error(message);
        error.addProperty("error", code);
        error.addProperty("error_description", message);
        return error;
    }

    private static StubServer.Response unauthorized() {
        return StubServer.Response.status(401, oauthError("unauthorized", "未登录或登录已过期"));
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
