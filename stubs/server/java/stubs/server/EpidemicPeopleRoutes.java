/*
 * Part of the stand-in backend (see StubServer): the population system's epidemic records: people
 * come in from epidemic areas (saved from the editor's multipart form, listed by organisation and
 * searched, viewed, deleted), the people returning from key areas (saved from the returnee editor's
 * form, listed by organisation, viewed, deleted) and the arrival people's nucleic-acid and temperature records.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import static stubs.server.Store.page;

public class EpidemicPeopleRoutes implements StubServer.Routes {
    private static final String PEOPLE = "epidemicPeople";
    private static final String ARRIVALS = "arrivalPeople";
    private static final String NAT = "arrivalPeopleNats";
    private static final String TEMPERATURE = "arrivalPeopleTemperatures";
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        String e = "/mobile/epidemicPeople/";
        server.on(e + "addEpidemicPeople.action", r -> save(r, PEOPLE));
        server.on(e + "updateEpidemicPeople.action", r -> save(r, PEOPLE));
        server.on(e + "getPopulationFetchOrgById.action", r -> store.get(PEOPLE, "id", r.param("population.id", "")));
        server.on(e + "deleteEpidemicPeopleByIds.action", r -> delete(r, PEOPLE));
        server.on(e + "epidemicPeopleList.action", r -> {
            String org = r.param("organizationId", "");
            String name = r.param("searchEpidemicPeopleVo.name", "");
            String idCardNo = r.param("searchEpidemicPeopleVo.idCardNo", "");
            List<JsonObject> people = store.find(PEOPLE, p -> (org.isEmpty() || org.equals(orgId(p)))
                    && PopulationRoutes.str(p, "name").contains(name) && PopulationRoutes.str(p, "idCardNo").contains(idCardNo));
            people.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            return page(r, people);
        });

        // an arrival person's nucleic-acid checks and temperatures, one add-or-update each
        String a = "/mobile/arrivalPeople/";
        server.on(a + "addOrUpdateArrivalPeople.action", r -> save(r, ARRIVALS));
        server.on(a + "arrivalPeopleList.action", r -> {
            String org = r.param("organizationId", "");
            List<JsonObject> people = store.find(ARRIVALS, p -> org.isEmpty() || org.equals(orgId(p)));
            people.sort((x, y) -> Long.compare(y.get("id").getAsLong(), x.get("id").getAsLong()));
            return page(r, people);
        });
        server.on(a + "getArrivalPeople.action", r -> store.get(ARRIVALS, "id", r.param("id", "")));
        server.on(a + "deleteArrivalPeopleByIds.action", r -> delete(r, ARRIVALS));
        server.on(a + "addOrUpdateArrivalPeopleNat.action", r -> record(r, NAT, "peopleNat."));
        server.on(a + "addOrUpdateArrivalPeopleTemperature.action", r -> record(r, TEMPERATURE, "peopleTemperature."));
        server.on(a + "arrivalPeopleNatList.action", r -> envelope(store.find(NAT,
                x -> PopulationRoutes.str(x, "arrivalPeopleId").equals(r.param("peopleNat.arrivalPeopleId", "")))));
        server.on(a + "arrivalPeopleTemperatureList.action", r -> envelope(store.find(TEMPERATURE,
                x -> PopulationRoutes.str(x, "arrivalPeopleId").equals(r.param("peopleTemperature.arrivalPeopleId", "")))));
    }

    /** Removes the people of the comma-separated populationIds: "true" when each was there. */
    private String delete(Request r, String table) {
        boolean all = true;
        for (String id : r.param("populationIds", "").split(",")) all &= store.delete(table, id.trim());
        return String.valueOf(all);
    }

    /** A bare list in the {code, data} envelope: the app's converter reads only JSON objects. */
    private static JsonObject envelope(List<JsonObject> rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", Store.array(rows));
        return answer;
    }

    private static String orgId(JsonObject p) {
        return p.has("organization") && p.get("organization").isJsonObject()
                ? PopulationRoutes.str(p.getAsJsonObject("organization"), "id") : "";
    }

    /** The form's "population.x.y" fields become the person's (nested) fields. */
    private Object save(Request r, String table) {
        JsonObject person = null;
        java.util.Map<String, String> form = new java.util.LinkedHashMap<>(r.params);
        for (String[] part : FrameworkRoutes.multipart(r)) if (part[1] == null) form.put(part[0], part[2]);
        if (form.get("population.id") != null) person = store.get(table, "id", form.get("population.id"));
        if (person == null) {
            person = new JsonObject();
            person.addProperty("createDate", LocalDate.now().toString());
        }
        for (java.util.Map.Entry<String, String> f : form.entrySet()) {
            String[] path = f.getKey().split("\\.");
            if (!path[0].equals("population") || path.length < 2 || f.getKey().equals("population.id")) continue;
            JsonObject at = person;
            for (int i = 1; i < path.length - 1; i++) {
                if (!at.has(path[i]) || !at.get(path[i]).isJsonObject()) at.add(path[i], new JsonObject());
                at = at.getAsJsonObject(path[i]);
            }
            at.addProperty(path[path.length - 1], f.getValue());
        }
        store.save(table, person);
        return person.toString();
    }

    private Object record(Request r, String table, String prefix) {
        JsonObject record = r.param(prefix + "id") == null ? null : store.get(table, "id", r.param(prefix + "id"));
        if (record == null) record = new JsonObject();
        for (java.util.Map.Entry<String, String> f : r.params.entrySet()) {
            if (!f.getKey().startsWith(prefix) || f.getKey().equals(prefix + "id")) continue;
            String[] path = f.getKey().substring(prefix.length()).split("\\.");
            if (path.length == 1) {
                record.addProperty(path[0], f.getValue());
            } else {
                JsonObject dict = new JsonObject();
                dict.addProperty(path[1], f.getValue());
                record.add(path[0], dict);
            }
        }
        store.save(table, record);
        return record.toString();
    }
}
