/*
 * Holds intent extra keys and numeric codes shared by the gallery screens; PhotoBrowseActivity
 * writes and reads the list, view-only and position keys. Only SELECT_PHOTO_LIST is visible
 * outside this package.
 */
package com.aldelin.cmm.app.highrisk.gallery;

public class PhotoConstant {

    static final int DEFAULT_SELECT_MAX_COUNT = 5;
    public static final String SELECT_PHOTO_LIST = "select_photo_list";
    static final String ONLY_VIEW = "onlyView";
    static final String POSITION = "position";
    static final String MAX_COUNT = "maxCount";
    static final String ALBUM_LIST_ACTIVITY_NAME = "AlbumListActivity";
    static final String PHOTO_LIST = "photo_list";
    static final int TAG_CAMERA = 0x110;
    static final int TAG_ALBUM = 0x111;
    static final int TAG_PHOTO_BROWSE = 0x112;
    static final String IS_CAN_ADD_PIC = "isCanAddPic";
}
