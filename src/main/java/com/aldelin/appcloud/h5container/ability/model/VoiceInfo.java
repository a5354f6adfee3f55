/*
 * Holds the path where a voice recording is saved.
 */
package com.aldelin.appcloud.h5container.ability.model;

public class VoiceInfo {

    public String filePath;//录音文件保存地址
}
