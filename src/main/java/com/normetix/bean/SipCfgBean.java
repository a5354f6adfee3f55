/*
 * Collects video and audio settings through its Builder, which stores each value in preferences
 * via SipConfigManager at the moment the setter is called. The bean keeps a copy of each value for
 * its getters. Fields that are never set keep their initial values: encode format 1, decode format
 * 0, mic source 1, 30 fps and an average bitrate of 768. build only hands back the bean, so the
 * preferences are already written even if build is never called.
 */
package com.normetix.bean;

import android.content.Context;

import com.normetix.api.SipConfigManager;

public class SipCfgBean {
    private int encodeFormat = 1;
    private int decodeFormat = 0;
    private VideoRatio videoRatio;
    private int orientation;
    private boolean useUsb;
    private int micSource = 1;
    private int fps = 30;
    private int useFs;
    private int avebps = 768;

    public int getEncodeFormat() {
        return encodeFormat;
    }

    public int getDecodeFormat() {
        return decodeFormat;
    }

    public VideoRatio getVideoRatio() {
        return videoRatio;
    }

    public boolean isUseUsb() {
        return useUsb;
    }

    public int isUseFs() {
        return useFs;
    }

    public int getFps() {
        return fps;
    }
    public int getMicSource() {
        return micSource;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Unlike the Builder setter of the same name, this changes only the bean and writes nothing to
     * preferences.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private static class VideoRatio {
        private int width;
        private int height;

        public VideoRatio(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public static class Builder {
        /**
         * One bean per Builder. Every setter writes into it, and build returns it without copying.
         */
        SipCfgBean bean = new SipCfgBean();
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setEncodeFormat(int format) {
            SipConfigManager.setPreferenceIntegerValue(context, "encodec_format", format);
            bean.encodeFormat = format;
            return this;
        }

        public Builder setOrientation(int anpu_orientation) {
            SipConfigManager.setPreferenceIntegerValue(context,"anpuORIENTATION",anpu_orientation);
            bean.orientation = anpu_orientation;
            return this;
        }

        /**
         * Stores the size as width, an uppercase X and height, for example 1280X720. The bitrate
         * is then picked from the width alone: 1280 gives 1500, and 640 or 320 give 768. Any other
         * width, such as 1920, keeps the current avebps, which is 768 unless an earlier call on
         * this Builder changed it. That value is still written to ave_bps as a string.
         */
        public Builder setVideoRatio(int video_width, int video_height) {
            SipConfigManager.setPreferenceStringValue(context,"is_ratio",video_width+"X"+video_height);
            // bitrate follows the video width
            if (video_width==1280) {
                bean.avebps=1500;
            }else if (video_width==640) {
                bean.avebps=768;
            }else if (video_width==320) {
                bean.avebps=768;
            }
            SipConfigManager.setPreferenceStringValue(context,"ave_bps",String.valueOf(bean.avebps));
            bean.videoRatio = new VideoRatio(video_width,video_height);
            return this;
        }
        
        public Builder setDecodeFormat(int format) {
            SipConfigManager.setPreferenceIntegerValue(context, "decodec_format", format);
            bean.decodeFormat = format;
            return this;
        }

        public Builder setMicSource(int source) {
            SipConfigManager.setPreferenceIntegerValue(context, "sip_micro_source", source);
            bean.micSource = source;
            return this;
        }

        public Builder setFps(int fps) {
            SipConfigManager.setPreferenceIntegerValue(context,"frame_num",fps);
            bean.fps = fps;
            return this;
        }
        
        public Builder setUseUsb(boolean isUsb) {
            SipConfigManager.setPreferenceBooleanValue(context,"USE_USB_CAMERA",isUsb);
            bean.useUsb = isUsb;
            return this;
        }

        public Builder setUseFs(int isFs) {
            SipConfigManager.setPreferenceIntegerValue(context,"use_fs",isFs);
            bean.useFs = isFs;
            return this;
        }
        
        public SipCfgBean build() {
            return bean;
        }
    }
    
}
