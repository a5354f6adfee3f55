/*
 * Shared intent extra keys, request codes and defaults for the gallery screens.
 */
package com.aldelin.cmm.app.fda.gallery;

public class PhotoConstant {

    /**
     * Request codes for storage read and write permissions.
     */
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 2;
    public static final int GRID_VIEW_INDEX = 0;
    public static final int LIST_VIEW_INDEX = 1;

    /**
     * PhotoBrowseActivity reads ONLY_VIEW, POSITION and SELECT_PHOTO_LIST, and also uses the last
     * to return the selection.
     */
    public static final String ONLY_VIEW = "onlyView";
    public static final String POSITION = "position";
    public static final String PHOTO_LIST = "photo_list";
    public static final String SELECT_PHOTO_LIST = "select_photo_list";

    /**
     * Request tags written in hex; 0x110 is 272.
     */
    public static final int TAG_CAMERA = 0x110;
    public static final int TAG_ALBUM = 0x111;
    public static final int TAG_PHOTO_BROWSE = 0x112;
    public static final int TAG_PHOTO_LIST = 0x113;
    /**
     * TAG_GET_PHOTO has the same value as TAG_PHOTO_LIST (0x113), so a handler comparing codes
     * cannot tell them apart.
     */
    public static final int TAG_GET_PHOTO = 0x113;

    /**
     * Default selection limit of five photos.
     */
    public static final int DEFAULT_SELECT_MAX_COUNT = 5;

    public static final String SELECTEDCOUNT = "selectedCount";
    public static final String MAX_COUNT = "maxCount";
    public static final String IS_CAN_ADD_PIC = "isCanAddPic";
    public static final String DETELEIDS = "deteleIds";
    public static final String CURRENTALBUM = "currentAlbum";
    public static final String ALBUMLIST = "albumList";
    public static final String ISTAKEPIC = "isTakePic";
    public static final String ISDETELE = "isdetele";
    public static final String ISONLYTAKE = "isOnlyTake";
}
