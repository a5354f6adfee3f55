/*
 * Holds a video file path and its thumbnail path for playback.
 */
package com.aldelin.appcloud.h5container.ability.model;

public class PlayVideoInfo {
    public String videoPath;
    public String thumbPath;
}
