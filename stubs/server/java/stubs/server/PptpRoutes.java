/*
 * Part of the stand-in backend (see StubServer): chat and calls (pptp). Two servers in one:
 * - the IM server's HTTP API that the app calls (/scs/...: subscribers, chat groups, message
 *   history, picture upload, conference rooms) and the platform's contact list
 *   (/mobile/userManage/getCenterContacts.action);
 * - the paths that the SIP/PoC SDK stand-in (stubs/android: MessageProc, PjSipService) uses in place
 *   of the SDK's own transport: PoC sign-in, messages sent and fetched (/scs/poc/*), SIP sign-in,
 *   calls placed, answered and hung up, and each side's call news (/scs/sip/*).
 * IM accounts (seed imAccounts: platform user id, subscriber id, SIP number, IM password) and chat
 * groups (seed imGroups) come from seed.json; messages are kept, and queued for their receivers
 * until fetched.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import static stubs.server.Store.str;

public class PptpRoutes implements StubServer.Routes {

    /** The salts of the two password digests: MD5(MD5(password) + salt). */
    public static final String POC_SALT = "PASSWORD_SALT_PLACEHOLDER";
    public static final String SIP_SALT = "YOUR_PASSWORD_SALT";

    private StubServer server;
    private Store store;
    /** Signed-in PoC users (platform user ids) and SIP numbers. */
    private final Set<String> pocOnline = ConcurrentHashMap.newKeySet();
    private final Set<String> sipOnline = ConcurrentHashMap.newKeySet();
    /** Messages waiting for their receiver, by platform user id; call news by SIP number. */
    private final Map<String, List<JsonObject>> inbox = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> sipNews = new ConcurrentHashMap<>();
    /** Call legs by call id: from, to (SIP numbers), video, state, conference. */
    private final Map<Integer, JsonObject> calls = new ConcurrentHashMap<>();
    private final AtomicInteger nextCall = new AtomicInteger(1);
    private final AtomicInteger nextRoom = new AtomicInteger(7001);
    /** Uploaded chat pictures by file name. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        this.server = server;
        this.store = server.store;

        // --- the app's calls ------------------------------------------------------------------
        server.on("/mobile/userManage/getCenterContacts.action", this::contacts);
        server.on("/scs/Subscriber/queryNumAndNameByUid", r -> list(subscriber(account("userId", r.param("uid")))));
        server.on("/scs/Subscriber/queryNumAndNameBySipNum", r -> list(callInfo(account("sipNum", r.param("sipNum")))));
        server.on("/scs/electricRailController/fleetId", r -> list(subscriber(account("userId", r.param("userId")))));
        server.on("/scs/Subscriber/isUsersOnline", this::online);
        server.on("/scs/conversationMain/queryConversationList", this::groups);
        server.on("/scs/conversationMain/queryConversationMemberList", this::groupMembers);
        server.on("/scs/pocMss/queryHis", this::history);
        server.on("/scs/pocMss/queryLastInfo", this::lastInfo);
        server.on("/scs/pocMss/upload", this::upload);
        server.on("/scs/pocMss/file/*", r -> {
            byte[] bytes = files.get(r.path.substring(r.path.lastIndexOf('/') + 1));
            return bytes == null ? null : new StubServer.Response(200, "image/jpeg", bytes);
        });
        server.on("/scs/conference/create", this::createRoom);
        server.on("/scs/conference/queryRoom", this::room);

        // --- the PoC stand-in -----------------------------------------------------------------
        server.on("/scs/poc/login", this::pocLogin);
        server.on("/scs/poc/logout", r -> {
            pocOnline.remove(r.param("userId"));
            return ok();
        });
        server.on("/scs/poc/send", this::send);
        server.on("/scs/poc/poll", r -> {
            JsonObject answer = new JsonObject();
            answer.add("messages", drain(inbox, r.param("userId")));
            return answer;
        });

        // --- the SIP stand-in -----------------------------------------------------------------
        server.on("/scs/sip/login", this::sipLogin);
        server.on("/scs/sip/logout", r -> {
            sipOnline.remove(r.param("sipNum"));
            return ok();
        });
        server.on("/scs/sip/events", r -> {
            JsonObject answer = new JsonObject();
            answer.add("events", drain(sipNews, r.param("sipNum")));
            return answer;
        });
        server.on("/scs/sip/call", this::call);
        server.on("/scs/sip/answer", this::answer);
        server.on("/scs/sip/hangup", this::hangup);
        server.on("/scs/sip/conference/invite", r -> {
            JsonObject room = store.get("imRooms", "ConferenceID", r.param("conferenceId"));
            if (room == null) return StubServer.Response.status(404, fail("会议室不存在"));
            JsonObject host = hostLeg(room);
            for (JsonElement member : r.jsonObject().getAsJsonArray("members")) {
                invite(room, host, member.getAsString());
            }
            return ok();
        });
        server.on("/scs/sip/conference/kick", r -> {
            for (JsonElement member : r.jsonObject().getAsJsonArray("members")) {
                for (JsonObject leg : calls.values()) {
                    if (r.param("conferenceId").equals(str(leg, "conference")) && member.getAsString().equals(str(leg, "to"))
                            && leg.get("state").getAsInt() != 6) {
                        end(leg, str(leg, "from"));
                    }
                }
            }
            return ok();
        });
    }

    // --- accounts -------------------------------------------------------------------------------

    /** The IM account whose field (userId, subId or sipNum) has the value; null when none. */
    private JsonObject account(String field, String value) {
        return value == null ? null : store.get("imAccounts", field, value);
    }

    private JsonObject user(JsonObject account) {
        return store.get("users", "id", str(account, "userId"));
    }

    /** SipInfo: name, number (platform user id), sipNum, subId, user_id, status. */
    private JsonObject subscriber(JsonObject account) {
        if (account == null) return null;
        JsonObject user = user(account);
        JsonObject info = new JsonObject();
        info.addProperty("name", str(user, "name"));
        info.addProperty("number", str(account, "userId"));
        info.addProperty("sipNum", str(account, "sipNum"));
        info.addProperty("subId", account.get("subId").getAsInt());
        info.addProperty("user_id", account.get("subId").getAsInt());
        info.addProperty("fid", user.get("orgId").getAsInt());
        info.addProperty("status", pocOnline.contains(str(account, "userId")) ? 1 : 0);
        return info;
    }

    /** SipCallInfo: name, number and sipNum of a SIP number's owner. */
    private JsonObject callInfo(JsonObject account) {
        if (account == null) return null;
        JsonObject info = new JsonObject();
        info.addProperty("name", str(user(account), "name"));
        info.addProperty("number", str(account, "userId"));
        info.addProperty("sipNum", str(account, "sipNum"));
        return info;
    }

    // --- contacts, groups, rooms ------------------------------------------------------------------

    /** type 0: the grid members (everyone with an IM account but dispatchers); type 1: the dispatchers. */
    private Object contacts(Request r) {
        boolean dispatchers = r.intParam("type", 0) == 1;
        String name = r.param("name", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject account : store.table("imAccounts")) {
            if (account.get("dispatcher").getAsBoolean() != dispatchers) continue;
            JsonObject user = user(account);
            if (!name.isEmpty() && !str(user, "name").contains(name)) continue;
            JsonObject org = store.get("organizations", "id", str(user, "orgId"));
            JsonObject row = new JsonObject();
            row.addProperty("id", user.get("id").getAsInt());
            row.addProperty("userId", user.get("id").getAsInt());
            row.addProperty("name", str(user, "name"));
            row.addProperty("gridName", org == null ? "" : str(org, "orgName"));
            row.addProperty("sipNum", str(account, "sipNum"));
            rows.add(row);
        }
        int rowsPerPage = Math.max(1, r.intParam("rows", 20));
        JsonObject page = new JsonObject();
        page.addProperty("page", r.intParam("page", 1));
        page.addProperty("records", rows.size());
        page.addProperty("total", (rows.size() + rowsPerPage - 1) / rowsPerPage);
        page.add("rows", Store.array(Store.page(rows, Math.max(1, r.intParam("page", 1)), rowsPerPage)));
        return page;
    }

    /** The online flag of each id asked for (platform user ids), in the order asked. */
    private Object online(Request r) {
        String ids = r.param("userIds", r.param("dcUserIds", ""));
        JsonArray flags = new JsonArray();
        for (String id : ids.split(",")) {
            if (id.isEmpty()) continue;
            JsonObject flag = new JsonObject();
            flag.addProperty("id", id);
            flag.addProperty("isOnline", pocOnline.contains(id) ? 1 : 0);
            flags.add(flag);
        }
        return wrap(flags);
    }

    /** The chat groups that the member (subscriber id) belongs to. */
    private Object groups(Request r) {
        int member = r.intParam("memberId", 0);
        JsonArray list = new JsonArray();
        for (JsonObject group : store.table("imGroups")) {
            if (!members(group).contains(member)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("conversationId", group.get("conversationId").getAsInt());
            row.addProperty("conversationName", str(group, "conversationName"));
            row.addProperty("conversationNumber", str(group, "conversationNumber"));
            list.add(row);
        }
        return wrap(list);
    }

    private Object groupMembers(Request r) {
        JsonObject group = store.get("imGroups", "conversationId", r.param("conversationId"));
        if (group == null) return StubServer.Response.status(200, fail("群组不存在"));
        JsonArray list = new JsonArray();
        for (int subId : members(group)) {
            JsonObject account = account("subId", String.valueOf(subId));
            JsonObject member = new JsonObject();
            member.addProperty("memberId", subId);
            member.addProperty("name", str(user(account), "name"));
            member.addProperty("sipNum", account.get("sipNum").getAsInt());
            member.addProperty("status", sipOnline.contains(str(account, "sipNum")) ? 1 : 0);
            list.add(member);
        }
        JsonObject obj = new JsonObject();
        obj.add("list", list);
        return wrap(obj);
    }

    private Object createRoom(Request r) {
        JsonObject room = new JsonObject();
        int id = nextRoom.getAndIncrement();
        room.addProperty("id", id);
        room.addProperty("ConferenceID", id);
        room.addProperty("ConferenceName", "会议" + id);
        room.addProperty("Type", r.intParam("type", 0));
        room.addProperty("fleetId", r.intParam("fleetId", 0));
        store.save("imRooms", room);
        JsonObject obj = room.deepCopy();
        obj.remove("id");
        obj.remove("fleetId");
        return wrap(obj);
    }

    /** A conference room: its host's name (as MemberName) once its call is placed. */
    private Object room(Request r) {
        JsonObject room = store.get("imRooms", "ConferenceID", r.param("id"));
        if (room == null) return wrap(new JsonArray());
        JsonObject host = hostLeg(room);
        JsonObject info = new JsonObject();
        info.addProperty("ConferenceID", room.get("ConferenceID").getAsInt());
        info.addProperty("MemberName", host == null ? "" : str(user(account("sipNum", str(host, "from"))), "name"));
        return list(info);
    }

    // --- messages ---------------------------------------------------------------------------------

    private Object pocLogin(Request r) {
        JsonObject answer = new JsonObject();
        JsonObject account = account("userId", r.param("userId"));
        if (account == null) {
            answer.addProperty("result", 1); // 未创建模块账号
        } else if (!digest(str(account, "password"), POC_SALT).equals(r.param("password"))) {
            answer.addProperty("result", 2); // 密码错误
        } else {
            pocOnline.add(str(account, "userId"));
            answer.addProperty("result", 0);
            answer.addProperty("userID", account.get("subId").getAsInt());
            answer.addProperty("userName", str(user(account), "name"));
            answer.addProperty("sipNum", account.get("sipNum").getAsInt());
            answer.addProperty("fleetId", user(account).get("orgId").getAsInt());
        }
        return answer;
    }

    /**
     * Keeps the message and queues it for its receivers: the person whose number (platform id) is
     * calledNum, or every other member of group calledID. 0 sent, 6 sent while the receiver is
     * offline, 1 no such user, 2 no such group, 4 not a member, -1 sender not signed in.
     */
    private Object send(Request r) {
        JsonObject m = r.jsonObject();
        JsonObject answer = new JsonObject();
        JsonObject sender = account("userId", r.param("from"));
        if (sender == null || !pocOnline.contains(str(sender, "userId"))) {
            answer.addProperty("result", -1);
            return answer;
        }
        List<JsonObject> receivers = new ArrayList<>();
        JsonObject group = null;
        if (m.get("calledType").getAsInt() == 1) {
            group = store.get("imGroups", "conversationId", str(m, "calledID"));
            if (group == null) {
                answer.addProperty("result", 2);
                return answer;
            }
            if (!members(group).contains(sender.get("subId").getAsInt())) {
                answer.addProperty("result", 4);
                return answer;
            }
            for (int subId : members(group)) {
                if (subId != sender.get("subId").getAsInt()) receivers.add(account("subId", String.valueOf(subId)));
            }
        } else {
            JsonObject receiver = account("userId", str(m, "calledNum"));
            if (receiver == null) {
                answer.addProperty("result", 1);
                return answer;
            }
            receivers.add(receiver);
        }
        JsonObject record = new JsonObject();
        record.addProperty("mid", str(m, "msgIndex"));
        record.addProperty("time", System.currentTimeMillis());
        record.addProperty("uid", sender.get("subId").getAsInt());
        record.addProperty("una", str(user(sender), "name"));
        record.addProperty("type", m.get("dataType").getAsInt());
        record.addProperty("mss", m.get("dataType").getAsInt() == 1 ? "[图片]" : str(m, "content"));
        record.addProperty("url", m.get("dataType").getAsInt() == 1 ? str(m, "content") : "");
        if (group != null) {
            record.addProperty("gid", group.get("conversationId").getAsInt());
        } else {
            record.addProperty("did", receivers.get(0).get("subId").getAsInt());
        }
        store.table("imMessages").add(record);

        boolean offline = false;
        for (JsonObject receiver : receivers) {
            JsonObject note = new JsonObject();
            note.addProperty("msgIndex", str(m, "msgIndex"));
            note.addProperty("calledType", m.get("calledType").getAsInt());
            note.addProperty("fromId", sender.get("subId").getAsInt());
            note.addProperty("callingName", str(user(sender), "name"));
            note.addProperty("callingNum", str(sender, "userId"));
            note.addProperty("dataType", m.get("dataType").getAsInt());
            note.addProperty("content", str(m, "content"));
            if (group != null) {
                note.addProperty("calledID", group.get("conversationId").getAsInt());
                note.addProperty("calledName", str(group, "conversationName"));
                note.addProperty("calledNum", str(group, "conversationNumber"));
            } else {
                note.addProperty("calledID", receiver.get("subId").getAsInt());
                note.addProperty("calledName", str(user(receiver), "name"));
                note.addProperty("calledNum", str(receiver, "userId"));
            }
            queue(inbox, str(receiver, "userId"), note);
            offline |= !pocOnline.contains(str(receiver, "userId"));
        }
        answer.addProperty("result", group == null && offline ? 6 : 0);
        return answer;
    }

    /**
     * A page (ps) of the stored messages of one chat, newest first, older than the message index:
     * type 3 between subscribers uid and did, type 0 of group gid.
     */
    private Object history(Request r) {
        int type = r.intParam("type", 3);
        String uid = r.param("uid", "");
        String did = r.param("did", "");
        String gid = r.param("gid", "");
        List<JsonObject> chat = new ArrayList<>();
        for (JsonObject m : store.table("imMessages")) {
            boolean mine = type == 0
                    ? gid.equals(str(m, "gid"))
                    : !m.has("gid") && ((uid.equals(str(m, "uid")) && did.equals(str(m, "did")))
                    || (did.equals(str(m, "uid")) && uid.equals(str(m, "did"))));
            if (mine) chat.add(m);
        }
        String index = r.param("index", "");
        int end = chat.size();
        for (int i = 0; i < chat.size(); i++) {
            if (str(chat.get(i), "mid").equals(index)) end = i;
        }
        List<JsonObject> page = new ArrayList<>(chat.subList(Math.max(0, end - Math.max(1, r.intParam("ps", 20))), end));
        Collections.reverse(page);
        JsonObject obj = new JsonObject();
        obj.add("list", Store.array(page));
        return wrap(obj);
    }

    /** The newest message of each chat of a subscriber, as sessions (peer or group). */
    private Object lastInfo(Request r) {
        String me = r.param("subId", "");
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : store.table("imMessages")) {
            JsonObject session = new JsonObject();
            if (m.has("gid")) {
                JsonObject group = store.get("imGroups", "conversationId", str(m, "gid"));
                if (group == null || !members(group).contains(Integer.parseInt(me))) continue;
                session.addProperty("callOptType", 1);
                session.addProperty("gid", group.get("conversationId").getAsInt());
                session.addProperty("gName", str(group, "conversationName"));
                session.addProperty("gNumber", str(group, "conversationNumber"));
                session.addProperty("callingUserName", str(m, "una"));
                last.put("g" + str(m, "gid"), session);
            } else if (me.equals(str(m, "uid")) || me.equals(str(m, "did"))) {
                JsonObject peer = account("subId", me.equals(str(m, "uid")) ? str(m, "did") : str(m, "uid"));
                session.addProperty("callOptType", 0);
                session.addProperty("callingUserID", peer.get("subId").getAsInt());
                session.addProperty("callingUserType", peer.get("dispatcher").getAsBoolean() ? 1 : 0);
                session.addProperty("callingUserName", str(user(peer), "name"));
                session.addProperty("uid", str(peer, "userId"));
                last.put("u" + str(peer, "subId"), session);
            } else {
                continue;
            }
            session.addProperty("MsgString", str(m, "mss"));
            session.addProperty("MsgType", m.get("type").getAsInt());
            session.addProperty("imgUrl", str(m, "url"));
            session.addProperty("created_time", m.get("time").getAsLong());
        }
        JsonObject obj = new JsonObject();
        obj.add("list", Store.array(new ArrayList<>(last.values())));
        return wrap(obj);
    }

    /** Keeps the multipart's file part (pocFile); its address is port/scs/pocMss/file/name. */
    private Object upload(Request r) {
        String type = r.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) return StubServer.Response.status(400, fail("no file"));
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"pocFile\"")) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = System.currentTimeMillis() + "_" + files.size() + ".jpg";
            files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject obj = new JsonObject();
            obj.addProperty("relativeUrl", server.port() + "/scs/pocMss/file/" + name);
            return wrap(obj);
        }
        return StubServer.Response.status(400, fail("no file"));
    }

    // --- calls ------------------------------------------------------------------------------------

    private Object sipLogin(Request r) {
        JsonObject answer = new JsonObject();
        JsonObject account = account("userId", r.param("userId"));
        if (account == null) {
            answer.addProperty("loginStatus", 2); // 模块登录失败
        } else if (!digest(str(account, "password"), SIP_SALT).equals(r.param("psw"))) {
            answer.addProperty("loginStatus", 5); // 密码错误
        } else {
            sipOnline.add(str(account, "sipNum"));
            answer.addProperty("loginStatus", 1);
            answer.addProperty("sipNum", str(account, "sipNum"));
        }
        return answer;
    }

    /**
     * Places a call from a SIP number to a SIP number, or into a conference room (to is its id):
     * the callee, or each member, hears an incoming call carrying the offer. A call to a number
     * that is not signed in ends at once (state 6); the room's host is in the conference (5).
     */
    private Object call(Request r) {
        JsonObject m = r.jsonObject();
        String from = str(m, "from");
        String to = str(m, "to");
        boolean video = m.has("video") && m.get("video").getAsBoolean();
        JsonObject leg = leg(from, to, video, str(m, "offer"));
        JsonObject room = store.get("imRooms", "ConferenceID", to);
        if (room != null) {
            leg.addProperty("conference", to);
            leg.addProperty("host", true);
            leg.addProperty("state", 5);
            if (m.has("members")) {
                for (JsonElement member : m.getAsJsonArray("members")) invite(room, leg, member.getAsString());
            }
        } else if (account("sipNum", to) != null && sipOnline.contains(to)) {
            JsonObject incoming = new JsonObject();
            incoming.addProperty("event", "incoming");
            incoming.addProperty("callId", leg.get("callId").getAsInt());
            incoming.addProperty("from", from);
            incoming.addProperty("offer", str(leg, "offer"));
            incoming.addProperty("video", video);
            queue(sipNews, to, incoming);
        } else {
            leg.addProperty("state", 6);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("callId", leg.get("callId").getAsInt());
        answer.addProperty("state", leg.get("state").getAsInt());
        return answer;
    }

    /** Code 200 connects the call (state 5 for both sides); any other code declines it (6). */
    private Object answer(Request r) {
        JsonObject leg = calls.get(r.intParam("callId", 0));
        if (leg == null || leg.get("state").getAsInt() == 6) return StubServer.Response.status(200, state(6, ""));
        if (r.intParam("code", 0) != 200) {
            end(leg, str(leg, "to"));
            return state(6, str(leg, "from"));
        }
        leg.addProperty("state", 5);
        leg.addProperty("answer", r.param("answer", ""));
        if (leg.has("conference")) {
            member(leg, 1);
        } else {
            news(str(leg, "from"), leg, 5);
        }
        return state(5, str(leg, "from"));
    }

    /** Ends the call for both sides; the host ending a conference ends every member's call. */
    private Object hangup(Request r) {
        JsonObject leg = calls.get(r.intParam("callId", 0));
        if (leg == null) return state(6, "");
        String by = r.param("sipNum", "");
        if (leg.has("host")) {
            for (JsonObject other : calls.values()) {
                if (str(leg, "conference").equals(str(other, "conference")) && !other.has("host") && other.get("state").getAsInt() != 6) {
                    end(other, str(other, "from"));
                }
            }
            leg.addProperty("state", 6);
        } else {
            end(leg, by);
        }
        JsonObject answer = state(6, str(leg, "to"));
        answer.addProperty("video", leg.get("video").getAsBoolean());
        return answer;
    }

    private JsonObject leg(String from, String to, boolean video, String offer) {
        JsonObject leg = new JsonObject();
        int id = nextCall.getAndIncrement();
        leg.addProperty("callId", id);
        leg.addProperty("from", from);
        leg.addProperty("to", to);
        leg.addProperty("video", video);
        leg.addProperty("offer", offer);
        leg.addProperty("state", 1);
        calls.put(id, leg);
        return leg;
    }

    private JsonObject hostLeg(JsonObject room) {
        for (JsonObject leg : calls.values()) {
            if (str(room, "ConferenceID").equals(str(leg, "conference")) && leg.has("host")) return leg;
        }
        return null;
    }

    /** A member's call into the room: the member hears it, the host sees the member connecting (3). */
    private void invite(JsonObject room, JsonObject host, String sipNum) {
        if (host == null) return;
        JsonObject leg = leg(str(host, "from"), sipNum, host.get("video").getAsBoolean(), str(host, "offer"));
        leg.addProperty("conference", str(room, "ConferenceID"));
        if (sipOnline.contains(sipNum)) {
            JsonObject incoming = new JsonObject();
            incoming.addProperty("event", "incoming");
            incoming.addProperty("callId", leg.get("callId").getAsInt());
            incoming.addProperty("from", str(host, "from"));
            incoming.addProperty("meetId", str(room, "ConferenceID"));
            incoming.addProperty("offer", str(leg, "offer"));
            incoming.addProperty("video", leg.get("video").getAsBoolean());
            queue(sipNews, sipNum, incoming);
            member(leg, 3);
        } else {
            leg.addProperty("state", 6);
            member(leg, 2);
        }
    }

    /** Ends a call leg; the side that did not end it is told (a conference's host as a member change). */
    private void end(JsonObject leg, String by) {
        leg.addProperty("state", 6);
        if (leg.has("conference")) {
            member(leg, 0);
            if (!str(leg, "to").equals(by)) news(str(leg, "to"), leg, 6);
        } else {
            news(str(leg, "from").equals(by) ? str(leg, "to") : str(leg, "from"), leg, 6);
            if (by.isEmpty()) news(str(leg, "to"), leg, 6);
        }
    }

    /** Tells a conference's host of a member's status: 0 left, 1 talking, 2 not reached, 3 connecting. */
    private void member(JsonObject leg, int status) {
        JsonObject account = account("sipNum", str(leg, "to"));
        JsonObject event = new JsonObject();
        event.addProperty("event", "member");
        event.addProperty("status", String.valueOf(status));
        event.addProperty("extNum", str(leg, "to"));
        event.addProperty("memName", account == null ? "" : str(user(account), "name"));
        event.addProperty("memType", "0");
        queue(sipNews, str(leg, "from"), event);
    }

    private void news(String sipNum, JsonObject leg, int state) {
        JsonObject event = new JsonObject();
        event.addProperty("event", "state");
        event.addProperty("callId", leg.get("callId").getAsInt());
        event.addProperty("state", state);
        boolean incoming = sipNum.equals(str(leg, "to"));
        event.addProperty("remoteNum", incoming ? str(leg, "from") : leg.has("conference") ? str(leg, "conference") : str(leg, "to"));
        event.addProperty("incoming", incoming);
        event.addProperty("video", leg.get("video").getAsBoolean());
        queue(sipNews, sipNum, event);
    }

    // --- helpers ----------------------------------------------------------------------------------

    private static List<Integer> members(JsonObject group) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("members")) ids.add(e.getAsInt());
        return ids;
    }

    private static void queue(Map<String, List<JsonObject>> queues, String key, JsonObject item) {
        queues.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>())).add(item);
    }

    private static JsonArray drain(Map<String, List<JsonObject>> queues, String key) {
        JsonArray items = new JsonArray();
        List<JsonObject> queue = key == null ? null : queues.get(key);
        if (queue != null) {
            synchronized (queue) {
                queue.forEach(items::add);
                queue.clear();
            }
        }
        return items;
    }

    public static String digest(String password, String salt) {
        return md5(md5(password) + salt);
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject wrap(JsonElement obj) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", 200);
        answer.add("obj", obj);
        return answer;
    }

    private static JsonObject list(JsonObject item) {
        JsonArray array = new JsonArray();
        if (item != null) array.add(item);
        return wrap(array);
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static JsonObject state(int state, String remoteNum) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", state);
        answer.addProperty("remoteNum", remoteNum);
        return answer;
    }
}
