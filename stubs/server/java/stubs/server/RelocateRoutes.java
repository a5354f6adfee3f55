/*
 * Part of the stand-in backend (see StubServer): the Xichang relocation records of a resident
 * (newpopulation's SpontaneousRelocatePopEdit and its list): added from a multipart form, listed per
 * person newest first, viewed by id; the person's relocation type, kept on the resident; and the
 * houses that the form's address search finds by their address.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;

public class RelocateRoutes implements StubServer.Routes {
    private static final String RELOCATES = "relocateInfos";

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        String m = "/mobile/relocateInfo/";
        server.on(m + "addRelocateInfo.action", r -> {
            JsonObject info = SupervisionRoutes.record(SupervisionRoutes.form(r), "relocateInfo.");
            info.addProperty("createDate", LocalDateTime.now().toString());
            return store.save(RELOCATES, info).toString();
        });
        server.on(m + "getRelocateInfoById.action", r -> store.get(RELOCATES, "id", r.param("relocateInfo.id", "")));
        server.on(m + "queryRelocateInfoList.action", r -> {
            String person = r.param("relocateInfo.populationId", "");
            List<JsonObject> rows = store.find(RELOCATES, x -> SupervisionRoutes.path(x, "populationId").equals(person));
            rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            return Store.page(r, rows);
        });
        server.on("/mobile/actualHouseMobileManage/getHouseInfoByHouseAddress.action", r -> {
            String address = r.param("houseInfo.address", "");
            return Store.page(r, store.find("houses", h -> SupervisionRoutes.path(h, "address").contains(address)));
        });
        // the resident (PopulationRoutes' people) whose base info is baseInfoId gets the type
        server.on(m + "updatePopulationRelocationType.action", r -> {
            JsonObject person = store.get("populationPeople", "baseInfoId", r.param("baseInfoId", ""));
            if (person == null) return "false";
            person.addProperty("relocateType", r.param("relocateType", ""));
            store.save("populationPeople", person);
            return "true";
        });
    }
}
