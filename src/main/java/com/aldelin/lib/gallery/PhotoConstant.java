/*
 * Holds the intent extra keys, request codes and default selection limit shared by the gallery
 * screens. Only SELECT_PHOTO_LIST is public; the other constants are package-private.
 */
package com.aldelin.lib.gallery;

public class PhotoConstant {
    public static final String SELECT_PHOTO_LIST = "select_photo_list";

    final static String ALBUM_LIST_ACTIVITY_NAME = "AlbumListActivity";
    //相机请求码
    final static int TAG_CAMERA = 0x110;
    //相册一览页请求码
    final static int TAG_ALBUM = 0x111;
    //大图查看页请求码
    final static int TAG_PHOTO_BROWSE = 0x112;

    final static String PHOTO_LIST = "photo_list";
    final static String ONLY_VIEW = "onlyView";
    final static String POSITION = "position";
    final static String IS_CAN_ADD_PIC = "isCanAddPic";
    final static String MAX_COUNT = "maxCount";
    final static int DEFAULT_SELECT_MAX_COUNT = 5;

}
