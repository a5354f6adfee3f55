/*
 * Names the three daily-log lists and maps each one to and from its Chinese display title. This
 * lets a title taken from the screen select the request branch in DailyDiaryApiHandle.getList.
 */
package com.aldelin.cmm.app.dailydiary.entity;

public enum ListType {
    MyDaily, //我的日志
    MyComment,  //我的点评
    AdministerDiary; //下辖日志

    public static String getString(ListType listType) {
        switch (listType) {
            case MyDaily:
                return "我的日志";
            case MyComment:
                return "我的点评";
            case AdministerDiary:
                return "下辖日志";
            default:
                break;
        }
        return "";
    }

    /**
     * An unknown title gives null, while a null title throws NullPointerException, as any String
     * switch does.
     */
    public static ListType getType(String title) {
        switch (title) {
            case "我的日志":
                return MyDaily;
            case "我的点评":
                return MyComment;
            case "下辖日志":
                return AdministerDiary;
            default:
                break;
        }
        return null;
    }
}
