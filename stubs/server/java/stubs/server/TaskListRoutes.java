/*
 * Part of the stand-in backend (see StubServer): the task-list paths (com.aldelin.cmm.app.newtasklist):
 * special-group visit records (adding, lists by person, one, signing), hidden dangers (list, one, signing)
 * and the floating-population house tasks (houses with their unsigned counts, a house's records,
 * one, signing, adding a record with the house's tenants, the police officers to pick), the newer
 * drug-user visits ("druggyTasksNew": added with their photos, signed) and the
 * rental houses' own information ("rentalHouses": one, added, updated). Replies are
 * SupervisionRoutes' ("taskReplies").
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskListRoutes implements StubServer.Routes {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        // visit records of special groups ("visitRecords", objectType as the sign form names it)
        visits(server, "druggyInterView/getInterViewDruggyList", "druggyTask", "druggyTask.druggyId", "druggyTask.status");
        visits(server, "mentalPatientInterView/getInterViewMentalPatientList", "mentalPatientTask", "mentalPatientTask.mentalPatientId", null);
        visits(server, "hospitalMentalPatientTask/getInterViewHospitalMentalPatientList", "hospitalMentalPatientTask", "mentalPatientTask.mentalPatientId", null);
        visits(server, "positiveInfoInterViewManage/findInterViewPositiveInfoForMobile", "positiveInfoRecord", "positiveInfoRecordVo.positiveInfoId", "positiveInfoRecordVo.status");
        visits(server, "termerInterViewManage/findInterViewTermerForMobile", "termerRecord", "termerRecordVo.termerId", "termerRecordVo.status");
        adds(server, "druggyInterView/addInterViewDruggy", "druggyTask", "druggyTask.", "druggyId");
        adds(server, "mentalPatientInterView/addInterViewMentalPatient", "mentalPatientTask", "mentalPatientTask.", "mentalPatientId");
        adds(server, "hospitalMentalPatientTask/addInterViewHospitalMentalPatient", "hospitalMentalPatientTask", "mentalPatientTask.", "mentalPatientId");
        adds(server, "termerInterViewManage/addInterViewTermerForMobile", "termerRecord", "termerRecord.", "termerId");
        adds(server, "positiveInfoInterViewManage/addInterViewPositiveInfoForMobile", "positiveInfoRecord", "positiveInfoRecord.", "positiveInfoId");
        for (String view : new String[]{"druggyInterView/viewInterViewDruggy", "mentalPatientInterView/viewInterViewMentalPatient",
                "hospitalMentalPatientTask/viewInterViewHospitalMentalPatient", "positiveInfoInterViewManage/viewInterViewPositiveInfoForMobile",
                "termerInterViewManage/viewInterViewTermerForMobile"}) {
            server.on("/mobile/" + view + ".action", r -> store.get("visitRecords", "id", r.param("id")));
        }
        // the newer drug-user visits ("druggyTasksNew"): added with their visit and urinalysis photos, signed
        server.on("/mobile/druggyTaskNew/addDruggyTaskNew.action", r -> {
            Map<String, String> form = SupervisionRoutes.form(r);
            JsonObject task = SupervisionRoutes.record(form, "druggyTaskNew.");
            if (!task.has("druggyId")) return "false";
            task.add("druggyTaskFiles", SupervisionRoutes.files(form.get("druggyTaskNames")));
            task.add("urinalysisFiles", SupervisionRoutes.files(form.get("urinalysisNames")));
            task.addProperty("status", 0);
            task.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            task.addProperty("createUserName", r.user());
            store.save("druggyTasksNew", task);
            return "true";
        });
        server.on("/mobile/druggyTaskNew/signDruggyTaskNew.action", r -> {
            JsonObject task = store.get("druggyTasksNew", "id", r.param("druggyTaskNew.id", ""));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", task == null ? 0 : 1);
            if (task == null) return answer;
            task.addProperty("status", 1);
            task.addProperty("attitude", r.param("druggyTaskNew.attitude"));
            return answer;
        });
        server.on("/mobile/taskListCommonManage/signRecord.action", r -> {
            String table = "exceptionalSituationRecord".equals(r.param("receipt.objectType")) ? "houseTasks" : "visitRecords";
            JsonObject task = store.get(table, "id", r.param("receipt.id"));
            if (task == null) return "false";
            String side = r.param("signType", "");
            task.addProperty(side.equals("police") ? "statusPolice" : side.equals("justice") ? "statusJustice" : "status", 1);
            task.addProperty("attitude", r.param("receipt.attitude"));
            task.addProperty("signPeople", r.param("receipt.signMemberName"));
            task.addProperty("signDate", r.param("receipt.signDate"));
            return "true";
        });

        // hidden dangers ("hiddenDangers"): an organisation's, by handled state, one, signing
        server.on("/mobile/HIDDENDANGER/listHiddenDanger.action", r -> {
            String handle = r.param("hiddenDangerVo.ishandle", "");
            List<JsonObject> found = store.find("hiddenDangers", d -> handle.isEmpty() || handle.equals(SupervisionRoutes.path(d, "isHandle")));
            return page(r, found, "createDate");
        });
        server.on("/mobile/HIDDENDANGER/viewHiddenDanger.action", r -> store.get("hiddenDangers", "id", r.param("hiddenDanger.id")));
        server.on("/mobile/HIDDENDANGER/updateHiddenDangerSignDetail.action", r -> {
            JsonObject danger = store.get("hiddenDangers", "id", r.param("hiddenDanger.id"));
            if (danger == null) return "false";
            danger.addProperty("isHandle", 1);
            danger.addProperty("signUserName", r.param("hiddenDanger.signUserName"));
            danger.addProperty("advice", r.param("hiddenDanger.advice"));
            return "true";
        });

        // floating-population house tasks ("houseTasks", by type): houses, a house's records, one, signing
        houses(server, "newPropagandaAndVerification/getHouseInfoListForVerification", "verification");
        houses(server, "newWorkByPolice/getHouseInfoListForWorkByPolice", "policeWork");
        houses(server, "exceptionalSituationManage/getHouseInfoListForExceptional", "exceptional");
        records(server, "newPropagandaAndVerification/getVerificationList", "verification", "verification.houseId");
        records(server, "newWorkByPolice/getWorkByPoliceList", "policeWork", "newWorkByPolice.houseId");
        records(server, "exceptionalSituationManage/findExceptionalSituationsForMobile", "exceptional", "exceptionalSituationRecordVo.houseId");
        server.on("/mobile/newPropagandaAndVerification/viewVerification.action", r -> store.get("houseTasks", "id", r.param("verification.id")));
        server.on("/mobile/newWorkByPolice/viewWorkByPolice.action", r -> store.get("houseTasks", "id", r.param("newWorkByPolice.id")));
        server.on("/mobile/exceptionalSituationManage/viewExceptionalSituationForMobile.action", r -> store.get("houseTasks", "id", r.param("exceptionalSituationRecordVo.id")));
        signs(server, "newPropagandaAndVerification/signNewPropagandaAndVerification", "verification.");
        signs(server, "newWorkByPolice/signNewWorkByPolice", "newWorkByPolice.");
        rentalHouses(server);
        houseAdds(server, "newPropagandaAndVerification/addVerification", "verification", "verification.");
        houseAdds(server, "newWorkByPolice/addWorkByPolice", "policeWork", "newWorkByPolice.");
        houseAdds(server, "exceptionalSituationManage/addExceptionalSituationForMobile", "exceptional", "exceptionalSituationRecord.");
        server.on("/mobile/newPropagandaAndVerification/getVisitPeople.action", r -> listed(
                store.find("rentalTenants", t -> r.param("verification.houseId", "").equals(SupervisionRoutes.path(t, "houseId")))));
        server.on("/mobile/primaryMembersManage/findPrimaryMembersForAuto.action", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject user : store.find("users", u -> SupervisionRoutes.path(u, "name").contains(r.param("primaryMemberVo.name", "")))) {
                JsonObject police = new JsonObject();
                police.addProperty("label", SupervisionRoutes.path(user, "name"));
                police.addProperty("value", SupervisionRoutes.path(user, "id"));
                found.add(police);
            }
            return listed(found);
        });
    }

    /** A house's information, one flat record read as both its house and its rental part. */
    private void rentalHouses(StubServer server) {
        server.on("/mobile/rentalHouseMobileManage/getRentalHouseById.action", r -> {
            String id = r.param("houseInfo.id", "");
            JsonObject house = store.get("rentalHouses", "id", id);
            if (house == null) {
                house = new JsonObject();
                house.addProperty("id", Long.parseLong(id));
                List<JsonObject> tasks = store.find("houseTasks", t -> id.equals(SupervisionRoutes.path(t, "houseId")));
                if (!tasks.isEmpty()) house.addProperty("address", SupervisionRoutes.path(tasks.get(0), "houseAddress"));
                // a rental record's flags start unset (0), as the server's records keep them
                for (String flag : new String[]{"isSignGuarantee", "isSafetyChannel", "isFireChannels"}) house.addProperty(flag, 0);
            }
            JsonObject vo = new JsonObject();
            vo.add("houseInfo", house);
            vo.add("rentalHouse", house);
            return vo;
        });
        server.on("/mobile/rentalHouseMobileManage/addRentalHouse.action", r -> {
            store.save("rentalHouses", SupervisionRoutes.record(SupervisionRoutes.form(r), "houseInfo."));
            return "true";
        });
        server.on("/mobile/rentalHouseMobileManage/updateRentalHouse.action", r -> {
            JsonObject changed = SupervisionRoutes.record(SupervisionRoutes.form(r), "houseInfo.");
            if (!changed.has("id")) return "false";
            JsonObject house = store.get("rentalHouses", "id", changed.get("id").getAsString());
            if (house == null) house = store.save("rentalHouses", new JsonObject());
            for (Map.Entry<String, com.google.gson.JsonElement> field : changed.entrySet()) house.add(field.getKey(), field.getValue());
            return "true";
        });
    }

    /** A new visit record of a house, unsigned, at the house's address; a verification keeps the tenants it lists. */
    private void houseAdds(StubServer server, String path, String type, String prefix) {
        server.on("/mobile/" + path + ".action", r -> {
            JsonObject task = SupervisionRoutes.record(SupervisionRoutes.form(r), prefix);
            String houseId = SupervisionRoutes.path(task, "houseId");
            if (houseId.isEmpty()) return "false";
            List<JsonObject> before = store.find("houseTasks", t -> houseId.equals(SupervisionRoutes.path(t, "houseId")));
            if (!task.has("houseAddress") && !before.isEmpty()) task.addProperty("houseAddress", SupervisionRoutes.path(before.get(0), "houseAddress"));
            task.addProperty("type", type);
            task.addProperty("isSign", 0);
            task.addProperty("status", 0);
            task.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.save("houseTasks", task);
            String names = SupervisionRoutes.path(task, "rentalPeopleNamesForMobile");
            if (!names.isEmpty()) {
                for (JsonObject old : store.find("rentalTenants", t -> houseId.equals(SupervisionRoutes.path(t, "houseId")))) {
                    store.delete("rentalTenants", SupervisionRoutes.path(old, "id"));
                }
                String[] idCards = SupervisionRoutes.path(task, "rentalPeopleIdCardForMobile").split(",", -1);
                String[] phones = SupervisionRoutes.path(task, "rentalPeoplePhonesForMobile").split(",", -1);
                String[] each = names.split(",", -1);
                for (int i = 0; i < each.length; i++) {
                    JsonObject tenant = new JsonObject();
                    tenant.addProperty("houseId", houseId);
                    tenant.addProperty("name", each[i]);
                    tenant.addProperty("idCard", i < idCards.length ? idCards[i] : "");
                    tenant.addProperty("phone", i < phones.length ? phones[i] : "");
                    store.save("rentalTenants", tenant);
                }
            }
            return "true";
        });
    }

    private void visits(StubServer server, String path, String objectType, String personKey, String statusKey) {
        server.on("/mobile/" + path + ".action", r -> {
            String person = r.param(personKey, "");
            String status = statusKey == null ? "" : r.param(statusKey, "");
            return page(r, store.find("visitRecords", v -> objectType.equals(SupervisionRoutes.path(v, "objectType"))
                    && person.equals(SupervisionRoutes.path(v, "populationId"))
                    && (status.isEmpty() || status.equals(SupervisionRoutes.path(v, "status")))), "createDate");
        });
    }

    /** A new visit of a person: kept unsigned, made now by the signed-in user. */
    private void adds(StubServer server, String path, String objectType, String prefix, String personKey) {
        server.on("/mobile/" + path + ".action", r -> {
            JsonObject visit = SupervisionRoutes.record(SupervisionRoutes.form(r), prefix);
            visit.addProperty("objectType", objectType);
            visit.addProperty("populationId", SupervisionRoutes.path(visit, personKey));
            visit.addProperty("status", 0);
            visit.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            visit.addProperty("createUserName", r.user());
            store.save("visitRecords", visit);
            return "true";
        });
    }

    private void houses(StubServer server, String path, String type) {
        server.on("/mobile/" + path + ".action", r -> {
            Map<String, JsonObject> houses = new LinkedHashMap<>();
            for (JsonObject task : store.find("houseTasks", t -> type.equals(SupervisionRoutes.path(t, "type")))) {
                JsonObject house = houses.computeIfAbsent(SupervisionRoutes.path(task, "houseId"), id -> {
                    JsonObject h = new JsonObject();
                    h.addProperty("id", Long.parseLong(id));
                    h.addProperty("houseId", Long.parseLong(id));
                    h.addProperty("houseAddress", SupervisionRoutes.path(task, "houseAddress"));
                    h.addProperty("noSignNum", 0);
                    h.addProperty("newWorkByPoliceNoSignNum", 0);
                    h.addProperty("newExceptSituRecordNoSignNum", 0);
                    return h;
                });
                if (!"1".equals(SupervisionRoutes.path(task, "exceptional".equals(type) ? "status" : "isSign"))) {
                    String count = "policeWork".equals(type) ? "newWorkByPoliceNoSignNum" : "exceptional".equals(type) ? "newExceptSituRecordNoSignNum" : "noSignNum";
                    house.addProperty(count, house.get(count).getAsInt() + 1);
                }
            }
            return page(r, new ArrayList<>(houses.values()), "id");
        });
    }

    private void records(StubServer server, String path, String type, String houseKey) {
        server.on("/mobile/" + path + ".action", r -> {
            String houseId = r.param(houseKey, "");
            return page(r, store.find("houseTasks", t -> type.equals(SupervisionRoutes.path(t, "type"))
                    && houseId.equals(SupervisionRoutes.path(t, "houseId"))), "createDate");
        });
    }

    private void signs(StubServer server, String path, String prefix) {
        server.on("/mobile/" + path + ".action", r -> {
            JsonObject task = store.get("houseTasks", "id", r.param(prefix + "id"));
            if (task == null) return "false";
            task.addProperty("isSign", 1);
            task.addProperty("status", 1);
            task.addProperty("signPeople", r.param(prefix + "signPeople"));
            task.addProperty("signDate", r.param(prefix + "signDate"));
            task.addProperty("advice", r.param(prefix + "advice"));
            task.addProperty("whetherRentalHouse", r.param(prefix + "whetherRentalHouse"));
            return "true";
        });
    }

    /** A list in the envelope that the app's converter reads (a bare JSON array reaches it as text). */
    private static JsonObject listed(List<JsonObject> rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", Store.array(rows));
        return answer;
    }

    /** A GridPage of the rows by the request's page and rows, sorted on the field as "sord" asks (newest first by default). */
    private static JsonObject page(Request r, List<JsonObject> rows, String field) {
        Comparator<JsonObject> by = Comparator.comparing(v -> SupervisionRoutes.path(v, field));
        rows.sort("asc".equals(r.param("sord")) ? by : by.reversed());
        return Store.page(r, rows);
    }
}
