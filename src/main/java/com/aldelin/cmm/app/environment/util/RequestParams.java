/*
 * Turns a CompanyPlace into the flat string map sent as request parameters, with every key
 * prefixed "companyPlace." and dictionary selections written as "<field>.id". A field is copied
 * only when it carries a value: text must be non-empty, numbers non-null with a non-zero integer
 * part, and dictionary objects non-null with a non-zero id. The two time fields are copied when
 * non-null, formatted through TimeUtil with its full date-time pattern. The map therefore holds
 * only the fields that were filled in.
 */
package com.aldelin.cmm.app.environment.util;

import android.text.TextUtils;

import com.aldelin.cmm.app.environment.api.CompanyPlace;

import java.util.HashMap;

public class RequestParams {


    /**
     * Builds a new HashMap on each call, so a caller can add more entries without affecting other
     * requests. The argument must be non-null, since its getters are called without a check, and
     * each test below calls the same getter twice: once to test and once to store.
     */
    static public HashMap<String, String> getAddUnitPlace(CompanyPlace unitPlace) {

        HashMap<String, String> params = new HashMap<>();

        // TextUtils.isEmpty treats both null and "" as empty, so a cleared text field is left out
        // instead of being sent blank; whitespace-only text has a non-zero length and is still
        // sent.
        if(!TextUtils.isEmpty(unitPlace.getUserName())) {
            params.put("companyPlace.userName", unitPlace.getUserName());
        }

        if(!TextUtils.isEmpty(unitPlace.getMobileNumber())) {
            params.put("companyPlace.mobileNumber", unitPlace.getMobileNumber());
        }

        if(!TextUtils.isEmpty(unitPlace.getTelePhone())) {
            params.put("companyPlace.telePhone", unitPlace.getTelePhone());
        }

        if(!TextUtils.isEmpty(unitPlace.getFaxNumber())) {
            params.put("companyPlace.faxNumber", unitPlace.getFaxNumber());
        }

        if(!TextUtils.isEmpty(unitPlace.getArea())) {
            params.put("companyPlace.area", unitPlace.getArea());
        }

        if(!TextUtils.isEmpty(unitPlace.getCloakRoom())) {
            params.put("companyPlace.cloakRoom", unitPlace.getCloakRoom());
        }

        // Numeric amounts are tested through intValue, so zero means absent. If the type holds
        // fractions, a value whose integer part is 0, such as 0.5, is also skipped, while the text
        // sent comes from toString and keeps the full value, such as 12.5.
        if(unitPlace.getCoveredArea() != null && unitPlace.getCoveredArea().intValue() != 0) {
            params.put("companyPlace.coveredArea", unitPlace.getCoveredArea().toString());
        }

        if(unitPlace.getBusinessArea() != null && unitPlace.getBusinessArea().intValue() != 0) {
            params.put("companyPlace.businessArea", unitPlace.getBusinessArea().toString());
        }

        // Dictionary selections are sent by id only, and an id of 0 counts as nothing chosen.
        if(unitPlace.getScaleType() != null && unitPlace.getScaleType().getId() != 0) {
            params.put("companyPlace.scaleType.id", unitPlace.getScaleType().getId() + "");
        }

        // A party count of 0 cannot be told apart from an unset one and is not sent.
        if(unitPlace.getPartyCountNumber() != 0) {
            params.put("companyPlace.partyCountNumber", unitPlace.getPartyCountNumber() + "");
        }

        if(unitPlace.getRegisteredCapital() != null && unitPlace.getRegisteredCapital().intValue() != 0) {
            params.put("companyPlace.registeredCapital", unitPlace.getRegisteredCapital().toString());
        }

        // The license flag has no zero or empty test: false is sent as the text "false", and only
        // null leaves the key out.
        if(unitPlace.getHasLicense() != null ) {
            params.put("companyPlace.hasLicense", unitPlace.getHasLicense() + "");
        }

        if(!TextUtils.isEmpty(unitPlace.getBusinessLicenseNo())) {
            params.put("companyPlace.businessLicenseNo", unitPlace.getBusinessLicenseNo());
        }

        if(!TextUtils.isEmpty(unitPlace.getOrgCode())) {
            params.put("companyPlace.orgCode", unitPlace.getOrgCode());
        }

        if(!TextUtils.isEmpty(unitPlace.getRemarks())) {
            params.put("companyPlace.remarks", unitPlace.getRemarks());
        }

        // The start and end times are checked separately, so either may be sent without the other,
        // each in the yyyy-MM-dd HH:mm:ss shape.
        if(unitPlace.getBegintime() != null) {
            params.put("companyPlace.begintime", TimeUtil.getTime(unitPlace.getBegintime(), TimeUtil.fullFormat));
        }

        if(unitPlace.getEndtime() != null) {
            params.put("companyPlace.endtime", TimeUtil.getTime(unitPlace.getEndtime(), TimeUtil.fullFormat));
        }

        if(unitPlace.getDigVolume() != null && unitPlace.getDigVolume().intValue() != 0) {
            params.put("companyPlace.digVolume", unitPlace.getDigVolume().toString());
        }

        if(unitPlace.getFillVolume() != null && unitPlace.getFillVolume().intValue() != 0) {
            params.put("companyPlace.fillVolume", unitPlace.getFillVolume().toString());
        }

        if(!TextUtils.isEmpty(unitPlace.getGeneralStorage())) {
            params.put("companyPlace.generalStorage", unitPlace.getGeneralStorage());
        }

        if(!TextUtils.isEmpty(unitPlace.getGeneralType())) {
            params.put("companyPlace.generalType", unitPlace.getGeneralType());
        }

        if(!TextUtils.isEmpty(unitPlace.getLegalVicePrincipal())) {
            params.put("companyPlace.legalVicePrincipal", unitPlace.getLegalVicePrincipal());
        }

        if(!TextUtils.isEmpty(unitPlace.getSchoolNameEn())) {
            params.put("companyPlace.schoolNameEn", unitPlace.getSchoolNameEn());
        }

        if(!TextUtils.isEmpty(unitPlace.getEmail())) {
            params.put("companyPlace.email", unitPlace.getEmail());
        }

        if(!TextUtils.isEmpty(unitPlace.getSchoolWebSite())) {
            params.put("companyPlace.schoolWebSite", unitPlace.getSchoolWebSite());
        }

        // Like the other dictionary fields, this one is sent only for a non-null entry with a
        // non-zero id.
        if(unitPlace.getSchoolNature() != null && unitPlace.getSchoolNature().getId() != 0) {
            params.put("companyPlace.schoolNature.id", unitPlace.getSchoolNature().getId() + "");
        }

        if(unitPlace.getOperatingBrand() != null && unitPlace.getOperatingBrand().getId() != 0) {
            params.put("companyPlace.operatingBrand.id", unitPlace.getOperatingBrand().getId() + "");
        }

        if(unitPlace.getOperatingMode() != null && unitPlace.getOperatingMode().getId() != 0) {
            params.put("companyPlace.operatingMode.id", unitPlace.getOperatingMode().getId() + "");
        }

        if(unitPlace.getHospitalNature() != null && unitPlace.getHospitalNature().getId() != 0) {
            params.put("companyPlace.hospitalNature.id", unitPlace.getHospitalNature().getId() + "");
        }

        // generalType was already stored above from the same getter; putting it again replaces
        // that entry with an equal value, so the map still holds one generalType key. The same
        // holds for generalStorage further down.
        if(!TextUtils.isEmpty(unitPlace.getGeneralType())) {
            params.put("companyPlace.generalType", unitPlace.getGeneralType());
        }

        if(!TextUtils.isEmpty(unitPlace.getNowip())) {
            params.put("companyPlace.nowip", unitPlace.getNowip());
        }

        // Whole-number counts become text by string concatenation, and a count of 0 is left out
        // like the other numeric fields.
        if(unitPlace.getCountNo() != 0) {
            params.put("companyPlace.countNo", unitPlace.getCountNo() + "");
        }

        if(!TextUtils.isEmpty(unitPlace.getGeneralStorage())) {
            params.put("companyPlace.generalStorage", unitPlace.getGeneralStorage());
        }

        if(unitPlace.getNetworkCardNo() != 0) {
            params.put("companyPlace.networkCardNo", unitPlace.getNetworkCardNo() + "");
        }

        if(!TextUtils.isEmpty(unitPlace.getGeneralManage())) {
            params.put("companyPlace.generalManage", unitPlace.getGeneralManage());
        }

        if(!TextUtils.isEmpty(unitPlace.getFireAuditOpinionNo())) {
            params.put("companyPlace.fireAuditOpinionNo", unitPlace.getFireAuditOpinionNo());
        }

        if(!TextUtils.isEmpty(unitPlace.getInternetBarNo())) {
            params.put("companyPlace.internetBarNo", unitPlace.getInternetBarNo());
        }

        if(unitPlace.getRegisteredCapitalNo() != null && unitPlace.getRegisteredCapitalNo().intValue() != 0) {
            params.put("companyPlace.registeredCapitalNo", unitPlace.getRegisteredCapitalNo().toString());
        }

        if(unitPlace.getEconomicNature() != null && unitPlace.getEconomicNature().getId() != 0) {
            params.put("companyPlace.economicNature.id", unitPlace.getEconomicNature().getId() + "");
        }

        if(unitPlace.getManagementLevel() != null && unitPlace.getManagementLevel().getId() != 0) {
            params.put("companyPlace.managementLevel.id", unitPlace.getManagementLevel().getId() + "");
        }

        if(!TextUtils.isEmpty(unitPlace.getGeneralMente())) {
            params.put("companyPlace.generalMente", unitPlace.getGeneralMente());
        }

        if(unitPlace.getFireLevel() != null && unitPlace.getFireLevel().getId() != 0) {
            params.put("companyPlace.fireLevel.id", unitPlace.getFireLevel().getId() + "");
        }



        // The returned map is empty when no field of the place carries a value.
        return params;
    }
}
