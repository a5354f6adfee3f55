package com.aldelin.appcloud.h5container.ability.model;

/**
 * 描述: 获取用户信息实体类
 */

public class UserInfo {

    /**
     * 账号
     */
    public String userId;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 应用编码
     */
    public String appKey;

    /**
     * 密码
     */
    public String passWord;

}
