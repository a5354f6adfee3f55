package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Fire control's publicity records (firecontrol PublicityActivity), on the fire system's hosts
 * (see FireRoutes): the records ("firePublicInfos", each with its "org") of an organisation and
 * the organisations under it, by title, newest first and paged; deleting one removes it.
 */
public class FirePublicityRoutes implements StubServer.Routes {
    private static final String P = "/mobile/firePublicInfoMobileManage/";

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        server.on(P + "getFirePublicInfoListByParamMobile.action", r -> {
            String orgId = r.param("orgId", "");
            String title = r.param("firePublicInfo.title", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject info : store.find("firePublicInfos", p -> p.has("org") && under(store, Store.str(p.getAsJsonObject("org"), "id"), orgId)
                    && Store.str(p, "title").contains(title))) {
                JsonObject row = info.deepCopy();
                row.add("firePublicInfoId", info.get("id"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JsonObject p) -> p.get("id").getAsLong()).reversed());
            return OfficeRoutes.grid(rows, r);
        });
        server.on(P + "deleteFirePublicInfoById.action", r -> String.valueOf(store.delete("firePublicInfos", r.param("firePublicInfoId", ""))));
    }

    /** Whether organisation orgId is the ancestor or lies under it. */
    private static boolean under(Store store, String orgId, String ancestor) {
        for (JsonObject org = store.get("organizations", "id", orgId); org != null; org = store.get("organizations", "id", Store.str(org, "parentId"))) {
            if (Store.str(org, "id").equals(ancestor)) return true;
        }
        return false;
    }
}
