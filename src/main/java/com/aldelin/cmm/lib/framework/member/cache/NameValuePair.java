/*
 * A String-to-String pair, used by Member to map an organization ID or department number to a
 * display name.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import java.io.Serializable;

/**
 * 简单属性封装类
 */
public class NameValuePair extends NameValueObject<String, String> implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * @param id
     * @param name
     */
    public NameValuePair(String id, String name) {
        super(id, name);
    }


}
