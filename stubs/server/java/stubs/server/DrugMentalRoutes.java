/*
 * Part of the stand-in backend (see StubServer): the mental-patient visit that newpopulation's
 * MentalPatientVisitDetailActivity adds, a multipart form with its pictures. It is kept in
 * "visitRecords" beside the task-list visits, so TaskListRoutes lists, shows and signs it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrugMentalRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer server) {
        server.on("/mobile/hospitalMentalPatientTask/addHospitalMentalPatientTask.action", r -> {
            JsonObject visit = SupervisionRoutes.record(SupervisionRoutes.form(r), "mentalPatientTask.");
            // its pictures, by the names the form gives them ("a.jpg;b.png")
            JsonArray files = new JsonArray();
            for (String name : SupervisionRoutes.path(visit, "filesFileName").split(";")) {
                if (name.isEmpty()) continue;
                JsonObject file = new JsonObject();
                file.addProperty("id", files.size() + 1);
                file.addProperty("physicsFullFileName", "uploadFile/" + name);
                files.add(file);
            }
            visit.add("annexFiles", files);
            visit.addProperty("objectType", "hospitalMentalPatientTask");
            visit.addProperty("populationId", SupervisionRoutes.path(visit, "mentalPatientId"));
            visit.addProperty("status", 0);
            visit.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            visit.addProperty("createUserName", r.user());
            server.store.save("visitRecords", visit);
            return "true";
        });
    }
}
