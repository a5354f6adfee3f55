/*
 * Part of the stand-in backend (see StubServer): the paths of office work and messages. Attendance
 * keeps clock-ins and card-reissue applications (table "cardRecords"), leave and overtime
 * applications ("leaves", "overtimes") against the shifts of table "workorders"; days, months,
 * statistics and scheduling are worked out from them. The message list, its read marks, the system
 * notices and the work contacts use the tables of seed.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import static stubs.server.Store.str;

public class OfficeRoutes implements StubServer.Routes {

    private static final String A = "/mobile/newAttendance/";
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;

        // --- the application forms: approvers, kinds, lengths --------------------------------
        StubServer.Handler approvers = r -> {
            JsonArray list = new JsonArray();
            // the admins approve, the applicant aside
            for (JsonObject u : store.find("users", u -> !str(u, "id").equals(r.param("userId", ""))
                    && u.has("roleIds") && u.getAsJsonArray("roleIds").toString().matches(".*\\b1\\b.*"))) {
                JsonObject approver = new JsonObject();
                approver.addProperty("id", u.get("id").getAsLong());
                approver.addProperty("name", str(u, "name"));
                list.add(approver);
            }
            return listOf(list);
        };
        server.on(A + "getCheckName.action", approvers);
        server.on(A + "getCheckNameList.action", approvers);
        server.on("/mobile/attendance/getLeavePropertyDict.action", r -> listOf(Store.array(store.table("leaveTypes"))));
        server.on("/mobile/attendance/getLeaveStatePropertyDict.action", r -> listOf(Store.array(store.table("leaveStates"))));
        StubServer.Handler hours = r -> {
            long minutes = (time(r.param("end", "")) - time(r.param("start", ""))) / 60000;
            if (minutes <= 0) return StubServer.Response.status(400, "\"结束时间必须在开始时间之后\"");
            return String.valueOf(minutes / 30 * 0.5);
        };
        server.on(A + "leaveTime.action", hours);
        server.on(A + "overtimeTime.action", hours);

        // --- leave and overtime: apply (with photos), list, view, delete ----------------------
        applications(server, "leaves", "newLeave", "newLeaveList", "newLeaveView", "newLeaveDelete");
        applications(server, "overtimes", "newOverTime", "newOverTimeList", "newOverTimeView", "newOverTimeDelete");

        // --- clock-in and card reissue -----------------------------------------------------------
        server.on(A + "addCardRecord.action", r -> {
            JsonObject user = user(r);
            if (user == null || r.param("signTime", "").length() < 16) return bool(false);
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> p : r.params.entrySet()) record.addProperty(p.getKey(), p.getValue());
            record.addProperty("userId", str(user, "id"));
            record.addProperty("createTime", now());
            // a clock-in counts at once, a reissue ("normal" false) waits for its approver
            record.addProperty("valid", "true".equals(r.param("normal")) ? 1 : 0);
            JsonObject approver = store.get("users", "id", r.param("approverId", ""));
            record.addProperty("checkName", approver == null ? "" : str(approver, "name"));
            store.save("cardRecords", record);
            return bool(true);
        });
        server.on(A + "getCardRecordDetailByDay.action", r -> {
            JsonObject user = user(r);
            String day = r.param("datetime", "").length() >= 10 ? r.param("datetime").substring(0, 10) : today();
            JsonArray list = new JsonArray();
            for (JsonObject shift : store.table("workorders")) list.add(dayOfShift(user, shift, day));
            JsonObject answer = new JsonObject();
            answer.addProperty("workorderCount", list.size());
            answer.add("waterEverydayDOList", list);
            return answer;
        });
        server.on(A + "cardRecordListByMonth.action", r -> {
            JsonObject user = user(r);
            String month = r.param("month", today().substring(0, 7));
            JsonArray list = new JsonArray();
            for (JsonObject c : cardsOf(user, c -> str(c, "signTime").startsWith(month) && c.get("valid").getAsInt() == 1)) {
                JsonObject item = new JsonObject();
                item.addProperty("operateTime", str(c, "signTime"));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("cardRecordList", list);
            return answer;
        });
        server.on(A + "findLackofcardTime.action", r -> {
            JsonObject user = user(r);
            JsonArray days = new JsonArray();
            Calendar c = Calendar.getInstance();
            String today = today();
            c.set(Calendar.DAY_OF_MONTH, 1);
            for (String day = format(c.getTime(), "yyyy-MM-dd"); day.compareTo(today) < 0; day = format(c.getTime(), "yyyy-MM-dd")) {
                if (!lacking(user, day).isEmpty()) days.add(day);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return listOf(days);
        });
        server.on(A + "findLackofcardWorkorder.action", r -> {
            String day = r.param("datetime", "").length() >= 10 ? r.param("datetime").substring(0, 10) : today();
            JsonArray details = new JsonArray();
            for (JsonObject detail : lacking(user(r), day)) details.add(detail);
            JsonArray list = new JsonArray();
            if (details.size() > 0) {
                JsonObject shift = new JsonObject();
                shift.addProperty("workCount", store.table("workorders").size() * 2);
                shift.add("list", details);
                list.add(shift);
            }
            return listOf(list);
        });
        server.on(A + "cardRecordList.action", r -> {
            JsonObject user = user(r);
            String month = r.param("month", "");
            String checkStatus = r.param("checkStatus", "");
            List<JsonObject> rows = cardsOf(user, c -> "false".equals(str(c, "normal"))
                    && str(c, "signTime").startsWith(month) && (checkStatus.isEmpty() || str(c, "valid").equals(checkStatus)));
            return grid(rows, r);
        });
        server.on(A + "cardRecordView.action", r -> {
            JsonObject c = store.get("cardRecords", "id", r.param("id", ""));
            if (c == null) return null;
            JsonObject detail = c.deepCopy();
            detail.addProperty("cardDate", str(c, "signTime").substring(0, 10));
            detail.addProperty("cardTime", str(c, "signTime").substring(11, 16));
            return detail;
        });
        server.on(A + "cardRecordDelete.action", r -> bool(store.delete("cardRecords", r.param("id", ""))));

        // --- statistics and scheduling ---------------------------------------------------------
        server.on(A + "getUserStatistice.action", r -> {
            JsonObject user = user(r);
            String month = r.param("date", today().substring(0, 7));
            JsonArray groups = new JsonArray();
            groups.add(group("出勤", "天", cardsOf(user, c -> "true".equals(str(c, "normal")) && str(c, "signTime").startsWith(month)
                    && "1".equals(str(c, "signType"))), c -> str(c, "signTime"), c -> "1"));
            groups.add(group("迟到", "次", cardsOf(user, c -> "true".equals(str(c, "normal")) && str(c, "signTime").startsWith(month)
                    && "3".equals(str(c, "status"))), c -> str(c, "signTime"), c -> "1"));
            groups.add(group("补卡", "次", cardsOf(user, c -> "false".equals(str(c, "normal")) && str(c, "signTime").startsWith(month)
                    && c.get("valid").getAsInt() == 1), c -> str(c, "signTime"), c -> "1"));
            groups.add(group("请假", "h", applicationsOf("leaves", user, month), c -> str(c, "start"), c -> str(c, "duration")));
            groups.add(group("加班", "h", applicationsOf("overtimes", user, month), c -> str(c, "start"), c -> str(c, "duration")));
            return listOf(groups);
        });
        server.on(A + "myArrangeWrokOfMonth.action", r -> {
            JsonObject user = user(r);
            String month = r.param("month", today().substring(0, 7));
            Calendar c = Calendar.getInstance();
            c.setTime(parse(month + "-01 00:00:00"));
            List<String> days = new ArrayList<>();
            while (format(c.getTime(), "yyyy-MM").equals(month)) {
                days.add(format(c.getTime(), "yyyy-MM-dd"));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            JsonArray shifts = new JsonArray();
            for (JsonObject shift : store.table("workorders")) {
                JsonObject item = new JsonObject();
                item.addProperty("name", str(shift, "name"));
                item.addProperty("arrangeWorkDay", String.join(",", days));
                JsonObject period = new JsonObject();
                period.addProperty("signStartTime", str(shift, "stipulateStartTime"));
                period.addProperty("signEndTime", str(shift, "stipulateEndTime"));
                period.addProperty("workOrRest", 1);
                JsonArray wods = new JsonArray();
                wods.add(period);
                item.add("wods", wods);
                shifts.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("name", user == null ? "" : str(user, "name"));
            JsonObject org = user == null ? null : store.get("organizations", "id", str(user, "orgId"));
            answer.addProperty("orgName", org == null ? "" : str(org, "orgName"));
            answer.addProperty("awDay", shifts.size() == 0 ? 0 : days.size());
            answer.add("workOrderList", shifts);
            return answer;
        });

        // --- the message list and its read marks (tables "messages", "messageReads") -------------
        server.on("/mobile/msgSendInfo/msgSendInfoPageList.action", r -> {
            String userId = r.param("userId", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.find("messages", m -> !m.has("userId") || str(m, "userId").equals(userId))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", m.get("msgId").getAsLong());
                row.addProperty("title", str(m, "title"));
                row.addProperty("content", str(m, "content"));
                row.addProperty("typeName", str(m, "sendSource"));
                row.addProperty("createDate", str(m, "sendDate"));
                row.addProperty("messageTypeId", m.has("msgType") ? m.get("msgType").getAsInt() : 0);
                boolean received = m.has("received") && m.get("received").getAsBoolean();
                row.addProperty("readState", received || read(userId, str(m, "msgId")) ? 0 : 1);
                rows.add(0, row);
            }
            return grid(rows, r);
        });
        server.on("/mobile/msgSendInfo/messageReceipt.action", r -> {
            // each id names a message sent to the user (the send record): its receipt is kept
            // on it, and as the signed-in user's read mark when the call carries a session
            JsonObject user = user(r);
            for (String id : r.param("id", "").split(",")) {
                JsonObject message = store.get("messages", "msgId", id);
                if (message != null) message.addProperty("received", true);
                if (user == null || id.isEmpty() || read(str(user, "id"), id)) continue;
                JsonObject mark = new JsonObject();
                mark.addProperty("userId", str(user, "id"));
                mark.addProperty("msgId", id);
                store.save("messageReads", mark);
            }
            return "true";
        });
        server.on("/mobile/proclamationManage/findProclamationListParamsPage.action", r -> {
            String title = r.param("proclamationVo.title", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.find("messages", m -> !m.has("userId") && str(m, "title").contains(title))) {
                JsonObject notice = new JsonObject();
                notice.addProperty("id", m.get("msgId").getAsLong());
                notice.addProperty("title", str(m, "title"));
                notice.addProperty("content", str(m, "content"));
                notice.addProperty("createDate", str(m, "sendDate"));
                rows.add(0, notice);
            }
            return grid(rows, r);
        });
        server.on("/mobile/workContactMobileManage/searchWorkContactersForMobile.action", r -> {
            String orgId = r.param("contacterVo.organization.id", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : store.find("users", u -> orgId.isEmpty() || str(u, "orgId").equals(orgId))) {
                JsonObject contact = new JsonObject();
                contact.addProperty("id", u.get("id").getAsLong());
                contact.addProperty("name", str(u, "name"));
                contact.addProperty("mobileNumber", str(u, "mobile"));
                // its user, whose pinyin the list's letter headers read (the seed has none: empty, the # group)
                JsonObject fromUser = new JsonObject();
                fromUser.addProperty("id", u.get("id").getAsLong());
                fromUser.addProperty("name", str(u, "name"));
                fromUser.addProperty("fullPinyin", "");
                contact.add("fromUser", fromUser);
                rows.add(contact);
            }
            return grid(rows, r);
        });
    }

    /** Apply (multipart: the form and its photos), list by month and state, view, delete. */
    private void applications(StubServer server, String table, String add, String list, String view, String delete) {
        server.on(A + add + ".action", r -> {
            Map<String, String> form = multipart(r);
            JsonObject user = store.get("users", "id", form.getOrDefault("user.id", ""));
            if (user == null || form.getOrDefault("start", "").isEmpty() || form.getOrDefault("end", "").isEmpty()) return "false";
            JsonObject record = new JsonObject();
            record.addProperty("userId", str(user, "id"));
            record.addProperty("start", form.get("start"));
            record.addProperty("end", form.get("end"));
            record.addProperty("duration", String.valueOf((time(form.get("end")) - time(form.get("start"))) / 1800000 * 0.5));
            record.addProperty("reason", form.getOrDefault("reason", ""));
            JsonObject type = store.get("leaveTypes", "id", form.getOrDefault("type.id", ""));
            record.add("type", type == null ? new JsonObject() : type.deepCopy());
            JsonObject approver = store.get("users", "id", form.getOrDefault("apprUserId", ""));
            record.addProperty("checkName", approver == null ? "" : str(approver, "name"));
            record.addProperty("status", 1);
            record.addProperty("createTime", now());
            JsonArray files = new JsonArray();
            for (String name : form.getOrDefault("filesFileName", "").split(";")) {
                if (name.isEmpty()) continue;
                JsonObject file = new JsonObject();
                file.addProperty("filename", name);
                file.addProperty("fileactualurl", "files/" + name);
                files.add(file);
            }
            record.add("leaveFiles", files);
            store.save(table, record);
            return "true";
        });
        server.on(A + list + ".action", r -> {
            String month = r.param("month", "");
            String status = r.param("checkStatus", "");
            return grid(store.find(table, a -> str(a, "userId").equals(r.param("userId", "")) && str(a, "start").startsWith(month)
                    && (status.isEmpty() || str(a, "status").equals(status))), r);
        });
        server.on(A + view + ".action", r -> store.get(table, "id", r.param("id", "")));
        server.on(A + delete + ".action", r -> bool(store.delete(table, r.param("id", ""))));
    }

    /** One shift on one day: its times and what the user's clock-ins made of it. */
    private JsonObject dayOfShift(JsonObject user, JsonObject shift, String day) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"stipulateStartTime", "stipulateEndTime", "earliestSigntime", "latestSigntime"}) {
            item.addProperty(key, str(shift, key));
        }
        item.addProperty("workOrderdetailsid", shift.get("id").getAsInt());
        item.addProperty("normal", true);
        boolean past = day.compareTo(today()) < 0;
        for (String[] half : new String[][]{{"1", "in", "actualStartTime"}, {"2", "out", "actualEndTime"}}) {
            List<JsonObject> cards = cardsOf(user, c -> str(c, "signTime").startsWith(day) && half[0].equals(str(c, "signType"))
                    && str(c, "workOrderdetailsid").equals(str(shift, "id")) && c.get("valid").getAsInt() == 1);
            if (cards.isEmpty()) {
                item.addProperty(half[1] + "Status", past ? 2 : 0);
                item.addProperty(half[1] + "ShowBtn", past ? 0 : 1);
            } else {
                JsonObject card = cards.get(cards.size() - 1);
                item.addProperty(half[1] + "Status", "false".equals(str(card, "normal")) ? 1 : Integer.parseInt(str(card, "status")));
                item.addProperty(half[1] + "ShowBtn", 0);
                item.addProperty(half[2], str(card, "signTime").substring(11, 16));
                item.addProperty(half[1] + "Address", str(card, "address"));
                item.addProperty(half[1] + "Offside", str(card, "offside"));
            }
        }
        return item;
    }

    /** The halves of the day's shifts that have no clock-in, as reissue choices. */
    private List<JsonObject> lacking(JsonObject user, String day) {
        List<JsonObject> details = new ArrayList<>();
        for (JsonObject shift : store.table("workorders")) {
            for (String[] half : new String[][]{{"1", "stipulateStartTime"}, {"2", "stipulateEndTime"}}) {
                boolean signed = !cardsOf(user, c -> str(c, "signTime").startsWith(day) && half[0].equals(str(c, "signType"))
                        && str(c, "workOrderdetailsid").equals(str(shift, "id"))).isEmpty();
                if (signed) continue;
                JsonObject detail = new JsonObject();
                detail.addProperty("workOrderdetailsid", shift.get("id").getAsInt());
                detail.addProperty("signType", half[0]);
                detail.addProperty("signTime", str(shift, half[1]));
                details.add(detail);
            }
        }
        return details;
    }

    private List<JsonObject> cardsOf(JsonObject user, java.util.function.Predicate<JsonObject> filter) {
        String userId = user == null ? "" : str(user, "id");
        return store.find("cardRecords", c -> str(c, "userId").equals(userId) && filter.test(c));
    }

    private List<JsonObject> applicationsOf(String table, JsonObject user, String month) {
        String userId = user == null ? "" : str(user, "id");
        return store.find(table, a -> str(a, "userId").equals(userId) && str(a, "start").startsWith(month) && str(a, "status").equals("3"));
    }

    private static JsonObject group(String type, String unit, List<JsonObject> rows,
                                    java.util.function.Function<JsonObject, String> date,
                                    java.util.function.Function<JsonObject, String> value) {
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.addProperty("unit", unit);
        double total = 0;
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject child = new JsonObject();
            child.addProperty("date", date.apply(row));
            child.addProperty("time", date.apply(row).length() >= 16 ? date.apply(row).substring(11, 16) : "");
            child.addProperty("value", value.apply(row));
            total += Double.parseDouble(value.apply(row));
            list.add(child);
        }
        group.addProperty("total", String.valueOf(total));
        group.add("list", list);
        return group;
    }

    /** The signed-in user (session cookie or token), else the one the request names by userId. */
    private JsonObject user(Request r) {
        JsonObject user = r.user() == null ? null : store.get("users", "userName", r.user());
        if (user == null && r.param("userId") != null) user = store.get("users", "id", r.param("userId"));
        return user;
    }

    private boolean read(String userId, String msgId) {
        return !store.find("messageReads", m -> str(m, "userId").equals(userId) && str(m, "msgId").equals(msgId)).isEmpty();
    }

    /** A yes or no in the envelope that the app's converter reads into a Boolean. */
    private static JsonObject bool(boolean value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("body", value);
        return answer;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    static JsonObject grid(List<JsonObject> rows, Request r) {
        int page = r.intParam("page", 1);
        int size = r.intParam("rows", 10);
        JsonObject result = new JsonObject();
        result.addProperty("records", rows.size());
        result.addProperty("total", (rows.size() + size - 1) / size);
        result.addProperty("page", page);
        result.add("rows", Store.array(Store.page(rows, page, size)));
        return result;
    }

    /** The text fields of a multipart form; each file part adds nothing but its name's field. */
    static Map<String, String> multipart(Request r) {
        Map<String, String> form = new LinkedHashMap<>(r.params);
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) return form;
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find() || head.contains("filename=")) continue;
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static long time(String text) {
        Date date = parse(text.length() == 16 ? text + ":00" : text);
        return date == null ? 0 : date.getTime();
    }

    private static Date parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static String today() {
        return format(new Date(), "yyyy-MM-dd");
    }

    private static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
}
