/*
 * Declares the gallery package's compile-time constants: string keys, integer tags and a default
 * count.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.gallery;

/**
 * 静态
 */

public class PhotoConstant {
    static final String ALBUM_LIST_ACTIVITY_NAME = "AlbumListActivity";
    static final String PHOTO_LIST = "photo_list";
    /**
     * This is the only public member; the rest are package-private, so code outside this package
     * can reach only this key.
     */
    public static final String SELECT_PHOTO_LIST = "select_photo_list";
    static final int DEFAULT_SELECT_MAX_COUNT = 5;
    static final int TAG_CAMERA = 272;
    static final int TAG_ALBUM = 273;
    static final int TAG_PHOTO_BROWSE = 274;
    static final String POSITION = "position";
    static final String MAX_COUNT = "maxCount";
    static final String ONLY_VIEW = "onlyView";
    static final String IS_CAN_ADD_PIC = "isCanAddPic";
}
