/*
 * Public-field Serializable holder of a person's name, gender, ID number, phone and an untyped
 * business-link array.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

// 重点人口信息
public class SpecialPopulationIssueItemBean implements Serializable {

    public String name;
    public String gender;
    public String idCardNo;
    public String mobileNumber;


    public Object[] sgPopBusinessRelList;

}
