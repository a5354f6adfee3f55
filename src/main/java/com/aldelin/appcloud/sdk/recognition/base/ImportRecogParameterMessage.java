package com.aldelin.appcloud.sdk.recognition.base;

import kernal.idcard.android.RecogParameterMessage;

/**
 * The request to recognise a document of the given type from an image file.
 */
public class ImportRecogParameterMessage extends RecogParameterMessage {

    public ImportRecogParameterMessage(int type, String path) {
        nTypeLoadImageToMemory = 0;
        nMainID = type;
        nSubID = new int[]{0};
        GetSubID = true;
        lpFileName = path;
        lpHeadFileName = path + "_head.jpg";
        isAutoClassify = false;
        isOnlyClassIDCard = true;
    }
}
