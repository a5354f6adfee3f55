package com.aldelin.cmm.app.illegalalien.clue.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.io.Serializable;

/**
 * One suspicious foreigner of a "三非" clue: gender, skin colour, height (cm) and looks.
 */
public class CluesPeople implements Serializable {
    private PropertyDict gender;
    private PropertyDict skin;
    private Integer height;
    private String signalment;

    public PropertyDict getGender() {
        return gender;
    }

    public void setGender(PropertyDict gender) {
        this.gender = gender;
    }

    public PropertyDict getSkin() {
        return skin;
    }

    public void setSkin(PropertyDict skin) {
        this.skin = skin;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getSignalment() {
        return signalment;
    }

    public void setSignalment(String signalment) {
        this.signalment = signalment;
    }
}
