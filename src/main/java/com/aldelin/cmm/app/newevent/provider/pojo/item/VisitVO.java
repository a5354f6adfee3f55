/*
 * Groups two VisitBean records, one for special visits and one for house-rent visits, under a
 * string id. The accessors do no checks, so either record can be null.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

/**
 * 走访情况
 */
public class VisitVO {

    private VisitBean specialVisit;
    private VisitBean houseRentVisit;
    private String id;

    public VisitBean getSpecialVisit() {
        return specialVisit;
    }

    public void setSpecialVisit(VisitBean specialVisit) {
        this.specialVisit = specialVisit;
    }

    public VisitBean getHouseRentVisit() {
        return houseRentVisit;
    }

    public void setHouseRentVisit(VisitBean houseRentVisit) {
        this.houseRentVisit = houseRentVisit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
