/*
 * Five-value enum of person categories, with NONE as the no-category value.
 */
package com.aldelin.cmm.app.mvp.common.base;

public enum FromType {
    MENTAL_PEOPLE,
    COMMUNITY_PEOPLE,//社区矫正
    HERESY_PEOPLE,//邪教人群
    TEENAGER_PEOPLE,//特殊青少年
    NONE,
}
