/*
 * Part of the stand-in backend (see StubServer): the paths of the units and places part. Companies
 * (table "companies") are saved with their type fields and pictures, paged by class and listed
 * newest first, read back whole and deleted; their addresses (table "companyAddresses") are saved
 * with the full address composed from their parts and searched by it; an organisation's parents
 * come from the seed's organisations. Units and places (table "companyPlaces") are listed by module
 * key ("classifiCationEn", or a key place's business "isKeyType") and name under the organisation
 * (its own and those of the organisations below it), added and updated from the entry screen's
 * form (its "companyPlace." fields, nested at their dots), read whole and deleted.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UnitRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        String company = "/tq-scgrid-company-service/sgCompany/";
        server.on(company + "saveSgCompanyBase", r -> {
            JsonObject params = r.jsonObject();
            JsonObject base = params.has("companyBaseVO") ? params.getAsJsonObject("companyBaseVO") : new JsonObject();
            if (str(base, "companyName").isEmpty() || str(base, "orgId").isEmpty()) {
                return StubServer.Response.status(400, "{\"msg\":\"单位名称和所属网格必填\"}");
            }
            base.addProperty("updateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject address = store.get("companyAddresses", "id", str(base, "addressId"));
            if (address != null) base.addProperty("fullAddress", str(address, "fullAddress"));
            JsonObject record = base.deepCopy();
            record.add("typeObj", params.has("typeObj") ? params.get("typeObj") : new JsonObject());
            record.add("companyFiles", params.has("companyFiles") ? params.get("companyFiles") : new JsonArray());
            return str(store.save("companies", record), "id");
        });
        server.on(company + "pageSimpleCompanyPage", r -> {
            String companyClass = r.param("companyClass", "");
            List<JsonObject> all = new ArrayList<>(store.find("companies",
                    c -> companyClass.isEmpty() || companyClass.equals(str(c, "companyClass"))));
            Collections.reverse(all);
            return Store.page(r, all);
        });
        server.on(company + "getSgCompanyResultById", r -> base(store.get("companies", "id", r.param("companyId", ""))));
        server.on(company + "getSgCompanyFullResultById", r -> {
            JsonObject record = store.get("companies", "id", r.param("companyId", ""));
            if (record == null) return StubServer.Response.status(404, "{\"msg\":\"单位不存在\"}");
            JsonObject typeResult = new JsonObject();
            typeResult.add("companyResult", base(record));
            typeResult.add("companyFiles", record.get("companyFiles"));
            typeResult.add("typeObj", record.get("typeObj"));
            JsonObject result = new JsonObject();
            result.add("typeResult", typeResult);
            return result;
        });
        server.on(company + "removeByIds", r -> String.valueOf(store.delete("companies", r.param("ids", ""))));

        String address = "/tq-scgrid-company-service/sgCpAddress/";
        server.on(address + "pageSimpleAddressPage", r -> {
            String orgId = r.param("orgId", "");
            String query = r.param("fullAddress", "");
            List<JsonObject> all = store.find("companyAddresses",
                    a -> (orgId.isEmpty() || orgId.equals(str(a, "orgId"))) && str(a, "fullAddress").contains(query));
            return Store.page(r, all);
        });
        server.on(address + "saveSgCpAddress", r -> {
            JsonObject item = r.jsonObject().size() > 0 ? r.jsonObject() : new JsonObject();
            for (String key : new String[]{"orgId", "city", "district", "street", "comtGroupNum", "tung", "unit", "floor", "houseNumber"}) {
                if (r.param(key) != null) item.addProperty(key, r.param(key));
            }
            if (str(item, "houseNumber").isEmpty()) return StubServer.Response.status(400, "{\"msg\":\"门牌号必填\"}");
            StringBuilder full = new StringBuilder();
            for (String key : new String[]{"city", "district", "street", "comtGroupNum", "tung", "unit", "floor", "houseNumber"}) {
                full.append(str(item, key));
            }
            item.addProperty("fullAddress", full.toString());
            item.remove("select");
            return store.save("companyAddresses", item);
        });

        String place = "/mobile/companyPlaceManage/";
        server.on(place + "findCompanyPlaceListForMobile.action", r -> {
            String modulKey = r.param("modulKey", "");
            String orgId = r.param("companyPlaceVo.org.id", "");
            String name = r.param("companyPlaceVo.name", "");
            // the key places are also those kept with the module's key business (isKeyType 0 安全生产, 1 消防, 2 治安, 3 污染源)
            int keyType = Arrays.asList("NEWSAFETYPRODUCTIONKEY", "NEWFIRESAFETYKEY", "NEWSECURITYKEY", "POLLUTIONSOURCE").indexOf(modulKey);
            String keyBusiness = "business." + new String[]{"proKey", "fireSafetyKey", "securityKey", "pollSource"}[Math.max(keyType, 0)] + "CompanyPlaceBusiness.isKeyType";
            List<JsonObject> all = new ArrayList<>(store.find("companyPlaces", p -> (modulKey.equals(str(p, "classifiCationEn"))
                    || keyType >= 0 && String.valueOf(keyType).equals(SupervisionRoutes.path(p, keyBusiness)))
                    && (orgId.isEmpty() || !p.has("organization") || CollectRoutes.under(store, str(p.getAsJsonObject("organization"), "id"), orgId))
                    && str(p, "name").contains(name)));
            Collections.reverse(all);
            return Store.page(r, all);
        });
        StubServer.Handler save = r -> {
            JsonObject form = new JsonObject();
            for (String[] part : FrameworkRoutes.multipart(r)) {
                if (part[1] != null || part[2].isEmpty()) continue; // an empty field is no value
                JsonObject at = form;
                String[] path = part[0].split("\\.");
                for (int i = 0; i < path.length - 1; i++) {
                    if (!at.has(path[i]) || !at.get(path[i]).isJsonObject()) at.add(path[i], new JsonObject());
                    at = at.getAsJsonObject(path[i]);
                }
                at.addProperty(path[path.length - 1], part[2]);
            }
            JsonObject record = form.has("companyPlace") ? form.getAsJsonObject("companyPlace") : new JsonObject();
            if (str(record, "name").isEmpty() || !record.has("org")) {
                return StubServer.Response.status(400, "{\"message\":\"名称和网格必填\"}");
            }
            JsonObject org = record.getAsJsonObject("org");
            JsonObject known = store.get("organizations", "id", str(org, "id"));
            if (known != null) {
                org.addProperty("orgName", str(known, "orgName"));
                org.addProperty("orgInternalCode", str(known, "orgInternalCode"));
            }
            record.add("organization", org);
            record.remove("org");
            record.add("business", form.has("companyPlaceBusinessVO") ? form.get("companyPlaceBusinessVO") : new JsonObject());
            if (record.has("cid")) record.add("id", record.get("cid")); // an update names its record by cid
            store.save("companyPlaces", record);
            if (!record.has("cid")) record.add("cid", record.get("id"));
            if (!record.has("createDate")) record.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // the fire details and each business section are kept as the place's own records
            if (record.has("fireCompanyPlace") && !record.getAsJsonObject("fireCompanyPlace").has("fireCompanyInfoId")) {
                record.getAsJsonObject("fireCompanyPlace").add("fireCompanyInfoId", record.get("id"));
            }
            for (Map.Entry<String, JsonElement> section : record.getAsJsonObject("business").entrySet()) {
                if (section.getValue().isJsonObject() && !section.getValue().getAsJsonObject().has("id")) {
                    section.getValue().getAsJsonObject().add("id", record.get("id"));
                }
            }
            return "true";
        };
        server.on(place + "addCompanyPlaceForMobile.action", save);
        server.on(place + "updateCompanyPlaceForMobile.action", save);
        server.on(place + "updateCompanyPlaceByIdForMobile.action", save);
        server.on(place + "findCompanyPlaceByIdForMobile.action", r -> {
            JsonObject record = store.get("companyPlaces", "id", r.param("companyPlace.id", r.param("cid", "")));
            if (record == null) return StubServer.Response.status(404, "{\"message\":\"单位场所不存在\"}");
            JsonObject vo = new JsonObject();
            JsonObject companyPlace = record.deepCopy();
            companyPlace.remove("business");
            // the fire facilities as the app reads them: each code with its count
            if (companyPlace.has("fireCompanyPlace")) {
                JsonObject fire = companyPlace.getAsJsonObject("fireCompanyPlace");
                String[] codes = str(fire, "fireFacility").split(",");
                String[] counts = str(fire, "fireFacilityNum").split(",");
                JsonArray facilities = new JsonArray();
                for (int i = 0; i < codes.length && i < counts.length && !counts[i].isEmpty(); i++) {
                    JsonObject facility = new JsonObject();
                    facility.addProperty("code", codes[i]);
                    facility.addProperty("equipmentNumber", Integer.parseInt(counts[i]));
                    facilities.add(facility);
                }
                fire.add("fireFacilityList", facilities);
            }
            vo.add("companyPlace", companyPlace);
            vo.add("companyPlaceBusinessVO", record.has("business") ? record.get("business") : new JsonObject());
            return vo;
        });
        server.on(place + "deleteCompanyPlaceByIdForMobile.action",
                r -> String.valueOf(store.delete("companyPlaces", r.param("companyPlace.id", ""))));

        // the town (street) that an organisation lies in: itself or its nearest parent at level 4;
        // above town level there is none, an empty organisation
        server.on("/mobile/organizationMobileManage/findTownOrgInfo.action", r -> {
            JsonObject org = store.get("organizations", "id", r.param("orgId", ""));
            while (org != null && org.get("orgLevel").getAsInt() > 4) org = store.get("organizations", "id", str(org, "parentId"));
            if (org == null) return StubServer.Response.status(404, "{\"message\":\"未找到所属乡镇街道\"}");
            return org.get("orgLevel").getAsInt() < 4 ? new JsonObject() : org;
        });

        // an organisation and its parents, from the top of the tree down
        server.on("/tq-scgrid-doraemon-system-extend/organizationExtend/listParentOrganizationById", r -> {
            List<JsonObject> chain = new ArrayList<>();
            JsonObject org = store.get("organizations", "id", r.param("orgId", ""));
            while (org != null) {
                chain.add(0, org);
                org = store.get("organizations", "id", str(org, "parentId"));
            }
            return Store.array(chain);
        });
    }

    private static JsonObject base(JsonObject record) {
        if (record == null) return null;
        JsonObject base = record.deepCopy();
        base.remove("typeObj");
        base.remove("companyFiles");
        return base;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
