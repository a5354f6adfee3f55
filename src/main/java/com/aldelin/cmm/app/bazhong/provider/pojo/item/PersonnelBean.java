package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import java.io.Serializable;

/**
 * A person taking part in a cult activity.
 */
public class PersonnelBean implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
