/*
 * Shared intent extra keys, request codes and a default selection limit for the gallery screens;
 * only SELECT_PHOTO_LIST is public, as the key under which selected photos travel to and from
 * callers.
 */
package com.aldelin.cmm.app.impptp.gallery;

public class PhotoConstant {

    public static final String SELECT_PHOTO_LIST = "select_photo_list";
    static final int DEFAULT_SELECT_MAX_COUNT = 5;
    static final String POSITION = "position";
    static final String PHOTO_LIST = "photo_list";
    static final String MAX_COUNT = "maxCount";
    static final String ONLY_VIEW = "onlyView";
    static final String IS_CAN_ADD_PIC = "isCanAddPic";
    static final String ALBUM_LIST_ACTIVITY_NAME = "AlbumListActivity";

    static final int TAG_CAMERA = 0x110;
    static final int TAG_ALBUM = 0x111;
    static final int TAG_PHOTO_BROWSE = 0x112;

}
