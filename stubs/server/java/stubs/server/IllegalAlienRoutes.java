/*
 * Part of the stand-in backend (see StubServer): the "三非" clues (illegalalien's clue form), kept
 * with their suspected foreigners and attachments. Its propaganda list is SupervisionRoutes'
 * propaganda records.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class IllegalAlienRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer server) {
        // a clue: its fields, its suspects (cluesPeoples[i].*) in their order, its files' names
        server.on("/mobile/threeNonMobile/maintainCluesFound.action", r -> {
            JsonObject clue = RegionalRoutes.record(r, "cluesFound.");
            Map<Integer, JsonElement> people = new TreeMap<>();
            for (String key : new ArrayList<>(clue.keySet())) {
                if (key.startsWith("cluesPeoples[")) {
                    people.put(Integer.parseInt(key.substring(13, key.indexOf(']'))), clue.remove(key));
                }
            }
            JsonArray suspects = new JsonArray();
            people.values().forEach(suspects::add);
            clue.add("cluesPeoples", suspects);
            JsonArray files = new JsonArray();
            for (String[] part : FrameworkRoutes.multipart(r)) {
                if (part[1] != null) files.add(part[1]);
            }
            clue.add("files", files);
            clue.addProperty("foundDate", RegionalRoutes.today());
            server.store.save("cluesFounds", clue);
            return "true";
        });
    }
}
