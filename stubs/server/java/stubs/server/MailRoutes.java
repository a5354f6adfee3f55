/*
 * Part of the stand-in backend (see StubServer): the platform mail of the im module. Table "mails"
 * keeps each mail with its sender and receivers; a receiver's read mark and delete are kept on the
 * mail ("readBy", "deletedBy"), the sender's delete as "senderDeleted".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MailRoutes implements StubServer.Routes {

    private static final String IN = "/mobile/inboxPlatformMessageMobileManage/";
    private static final String OUT = "/mobile/outboxPlatformMessageMobileManage/";
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.on(IN + "findInboxPlatformMessageListNew.action", r -> {
            String me = userId(r);
            String title = r.param("searchPersonnelMessageTargetVo.title", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mail : store.find("mails", m -> has(m, "receiverIds", me) && !has(m, "deletedBy", me)
                    && Store.str(m, "title").contains(title))) {
                rows.add(0, row(mail, me));
            }
            return OfficeRoutes.grid(rows, r);
        });
        server.on(OUT + "findOutboxPlatformMessage.action", r -> {
            String me = userId(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mail : store.find("mails", m -> Store.str(m, "senderId").equals(me) && !m.has("senderDeleted"))) {
                rows.add(0, row(mail, me));
            }
            return OfficeRoutes.grid(rows, r);
        });
        server.on(IN + "viewInboxPlatformMessage.action", r -> {
            JsonObject mail = store.get("mails", "id", r.param("messageId", ""));
            if (mail == null) return null;
            if (!has(mail, "readBy", userId(r))) mail.getAsJsonArray("readBy").add(userId(r));
            return row(mail, userId(r));
        });
        server.on(OUT + "viewOutboxPlatformMessage.action", r -> {
            JsonObject mail = store.get("mails", "id", r.param("platformMessage.id", ""));
            return mail == null ? null : row(mail, userId(r));
        });
        server.on(IN + "deleteInboxPlatformMessage.action", r -> {
            for (String id : r.param("ids", "").split(",")) {
                JsonObject mail = store.get("mails", "id", id);
                if (mail != null && !has(mail, "deletedBy", userId(r))) mail.getAsJsonArray("deletedBy").add(userId(r));
            }
            return "true";
        });
        server.on(OUT + "deleteOutboxPlatformMessage.action", r -> {
            for (String id : r.param("deleteIds", "").split(",")) {
                JsonObject mail = store.get("mails", "id", id);
                if (mail != null && Store.str(mail, "senderId").equals(userId(r))) mail.addProperty("senderDeleted", true);
            }
            return "true";
        });
        server.on(OUT + "sendPlatformMessage.action", r -> send(r, r.param("platformMessage.receiverIds", "")));
        server.on(OUT + "replyPlatformMessage.action", r -> send(r, r.param("platformMessage.receiverId", "")));
    }

    /** Stores the mail from the signed-in user to the receivers (ids, comma separated). */
    private String send(Request r, String receiverIds) {
        String me = userId(r);
        String title = r.param("platformMessage.title", "");
        String content = r.param("platformMessage.content", "");
        if (me.isEmpty() || title.isEmpty() || content.isEmpty()) return "false";
        JsonArray receivers = new JsonArray();
        List<String> names = new ArrayList<>();
        for (String id : receiverIds.split(",")) {
            JsonObject user = store.get("users", "id", id.trim());
            if (user == null) continue;
            receivers.add(id.trim());
            names.add(Store.str(user, "name"));
        }
        if (receivers.size() == 0) return "false";
        JsonObject mail = new JsonObject();
        mail.addProperty("title", title);
        mail.addProperty("content", content);
        mail.addProperty("senderId", me);
        mail.add("receiverIds", receivers);
        mail.addProperty("receiverNames", String.join(",", names));
        mail.addProperty("replyMessageId", r.param("platformMessage.replyMessageId", ""));
        mail.add("readBy", new JsonArray());
        mail.add("deletedBy", new JsonArray());
        store.save("mails", mail);
        return "true";
    }

    /** A mail as the lists and details give it, read or not for {@code me}. */
    private JsonObject row(JsonObject mail, String me) {
        JsonObject row = new JsonObject();
        row.addProperty("id", mail.get("id").getAsLong());
        row.addProperty("title", Store.str(mail, "title"));
        row.addProperty("content", Store.str(mail, "content"));
        row.addProperty("receiverNames", Store.str(mail, "receiverNames"));
        row.addProperty("readState", has(mail, "readBy", me) || Store.str(mail, "senderId").equals(me) ? 1 : 0);
        JsonObject sender = store.get("users", "id", Store.str(mail, "senderId"));
        if (sender != null) {
            JsonObject from = new JsonObject();
            from.addProperty("id", sender.get("id").getAsLong());
            from.addProperty("userName", Store.str(sender, "userName"));
            from.addProperty("name", Store.str(sender, "name"));
            row.add("sender", from);
        }
        return row;
    }

    private String userId(Request r) {
        JsonObject user = r.user() == null ? null : store.get("users", "userName", r.user());
        return user == null ? "" : Store.str(user, "id");
    }

    private static boolean has(JsonObject mail, String list, String value) {
        if (!mail.has(list)) return false;
        for (JsonElement e : mail.getAsJsonArray(list)) if (e.getAsString().equals(value)) return true;
        return false;
    }
}
