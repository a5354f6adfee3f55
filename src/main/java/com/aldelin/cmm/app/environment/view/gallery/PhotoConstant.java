/*
 * Defines intent extra keys, request tags and the default selection limit for the gallery screens.
 * The ONLY_VIEW, POSITION and SELECT_PHOTO_LIST values match the literal keys PhotoBrowseActivity
 * reads and writes.
 */
package com.aldelin.cmm.app.environment.view.gallery;

public class PhotoConstant {
    /**
     * 最多自动可选择的照片的个数
     */
    public static final int DEFAULT_SELECT_MAX_COUNT = 5;

    /**
     * Readers must use exactly the same text, since the keys are plain string literals.
     */
    public static final String CURRENTALBUM = "currentAlbum";
    public static final String ALBUMLIST = "albumList";
    public static final String PHOTO_LIST = "photo_list";
    public static final String MAX_COUNT = "maxCount";
    public static final String SELECTEDCOUNT = "selectedCount";
    public static final String SELECT_PHOTO_LIST = "select_photo_list";
    public static final String POSITION = "position";
    public static final String ONLY_VIEW = "onlyView";
    public static final String IS_CAN_ADD_PIC = "isCanAddPic";

    public static final int TAG_CAMERA = 0x110;
    public static final int TAG_ALBUM = 0x111;
    public static final int TAG_PHOTO_BROWSE = 0x112;
    public static final int TAG_PHOTO_LIST = 0x113;
    public static final int TAG_GET_PHOTO = 0x113;

    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
}
