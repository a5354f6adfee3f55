/*
 * Adds fields to MCountrymen for one record: four coded categories held as PropertyDict values, a
 * numeric Long status and two free-text strings. Each accessor only reads or stores its field,
 * with no checks, copies or side effects, so any value, null included, is accepted.
 */
package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class Aidspopulations extends MCountrymen {
    /**
     * Java serialization uses this to match class versions, so changing it stops instances
     * serialized earlier from being read back.
     */
    private static final long serialVersionUID = 1L;
    private PropertyDict infectway;//感染途径
    private PropertyDict violationsofthelaw;//违法犯罪经历

    public PropertyDict getInfectway() {
        return infectway;
    }

    public void setInfectway(PropertyDict infectway) {
        this.infectway = infectway;
    }

    public PropertyDict getViolationsofthelaw() {
        return violationsofthelaw;
    }

    public void setViolationsofthelaw(PropertyDict violationsofthelaw) {
        this.violationsofthelaw = violationsofthelaw;
    }

    private PropertyDict crimetype;//犯罪类型

    public PropertyDict getCrimetype() {
        return crimetype;
    }

    public void setCrimetype(PropertyDict crimetype) {
        this.crimetype = crimetype;
    }

    private PropertyDict receivedlevel;//受助等级

    public PropertyDict getReceivedlevel() {
        return receivedlevel;
    }

    public void setReceivedlevel(PropertyDict receivedlevel) {
        this.receivedlevel = receivedlevel;
    }

    private Long helpcircumstances;//受助状况

    /**
     * The field is a Long rather than a long, so null is possible and means the value was never
     * set, unlike a primitive that would read as 0.
     */
    public Long getHelpcircumstances() {
        return helpcircumstances;
    }

    public void setHelpcircumstances(Long helpcircumstances) {
        this.helpcircumstances = helpcircumstances;
    }

    private String addressno;//地址门牌号

    public String getAddressno() {
        return addressno;
    }

    public void setAddressno(String addressno) {
        this.addressno = addressno;
    }

    private String receivedorganization;//受助机构

    public String getReceivedorganization() {
        return receivedorganization;
    }

    public void setReceivedorganization(String receivedorganization) {
        this.receivedorganization = receivedorganization;
    }
}
