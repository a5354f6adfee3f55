/*
 * Part of the stand-in backend (see StubServer): the pollution-source paths of
 * com.aldelin.cmm.app.environment: a place's service records (a year's page, add, update, delete)
 * and its anomalies (a page, one, add, sign), each anomaly telling whether replies were made to it.
 * The places themselves and the replies are UnitRoutes' and SupervisionRoutes' paths.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EnvironmentRoutes implements StubServer.Routes {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        String place = "/mobile/companyPlaceManage/";
        // service records: the records of one object (serviceObjects "cid-name-type") in a year
        server.on(place + "findServiceRecordsForMobile.action", r -> {
            String object = r.param("objectIds", "") + "-";
            String year = r.param("serviceRecordVo.displayYear", "");
            List<JsonObject> found = store.find("serviceRecords", s -> SupervisionRoutes.path(s, "serviceObjects").startsWith(object)
                    && SupervisionRoutes.path(s, "occurDate").startsWith(year));
            Collections.reverse(found);
            return Store.page(r, found);
        });
        StubServer.Handler saveRecord = r -> {
            Map<String, String> fields = SupervisionRoutes.form(r);
            JsonObject record = SupervisionRoutes.record(fields, "serviceRecord.");
            record.remove("attachFileNames");
            record.addProperty("recordType", Integer.parseInt(fields.getOrDefault("serviceRecord.recordType", "0")));
            record.add("serviceRecordAttachments", SupervisionRoutes.files(fields.get("attachFileNames")));
            store.save("serviceRecords", record);
            return "true";
        };
        server.on(place + "addServiceRecordForMobile.action", saveRecord);
        server.on(place + "updateServiceRecordForMobile.action", saveRecord);
        server.on(place + "deleteServiceRecordsForMobile.action",
                r -> String.valueOf(store.delete("serviceRecords", r.param("recordIds", ""))));

        // anomalies of a pollution source: a page, one, a new one (not signed), its signing
        String task = "/mobile/pollutionSourceTaskManage/";
        server.on(task + "findPollutionSourceTaskByPlaceId.action", r -> {
            String placeId = r.param("id", "");
            List<JsonObject> found = store.find("pollutionSourceTasks", t -> placeId.equals(SupervisionRoutes.path(t, "pollutionSourceId")));
            Collections.reverse(found);
            found.forEach(this::withReplies);
            return Store.page(r, found);
        });
        server.on(task + "getPollutionSourceTaskById.action", r -> {
            JsonObject found = store.get("pollutionSourceTasks", "id", r.param("id", ""));
            return found == null ? null : withReplies(found);
        });
        server.on(task + "addPollutionSourceTask.action", r -> {
            Map<String, String> fields = SupervisionRoutes.form(r);
            JsonObject anomaly = SupervisionRoutes.record(fields, "pollutionSourceTask.");
            anomaly.remove("attachFileNames");
            anomaly.add("annexFiles", SupervisionRoutes.files(fields.get("attachFileNames")));
            anomaly.addProperty("status", 0);
            store.save("pollutionSourceTasks", anomaly);
            return "true";
        });
        server.on(task + "updatePollutionSourceTask.action", r -> {
            JsonObject anomaly = store.get("pollutionSourceTasks", "id", r.param("pollutionSourceTask.id", ""));
            if (anomaly == null) return "该异常情况不存在";
            for (String field : new String[]{"signDate", "signUser", "signOpinion"}) {
                anomaly.addProperty(field, r.param("pollutionSourceTask." + field, ""));
            }
            anomaly.addProperty("status", Integer.parseInt(r.param("pollutionSourceTask.status", "1")));
            return "true";
        });
    }

    /** hasReply: how many replies the anomaly has had (SupervisionRoutes keeps them). */
    private JsonObject withReplies(JsonObject anomaly) {
        String id = anomaly.get("id").getAsString();
        anomaly.addProperty("hasReply", store.find("taskReplies", t -> id.equals(SupervisionRoutes.path(t, "taskId"))
                && "reply_pollutionSource".equals(SupervisionRoutes.path(t, "moduleKey"))).size());
        return anomaly;
    }
}
