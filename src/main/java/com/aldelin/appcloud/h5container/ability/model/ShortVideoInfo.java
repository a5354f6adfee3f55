/*
 * Parcelable settings for recording a short video: maximum and minimum recording time, thumbnail
 * capture time, and whether to compress.
 */
package com.aldelin.appcloud.h5container.ability.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortVideoInfo implements Parcelable {

    public int maxTime;//最大摄像时间
    public int minTime;//最小摄像时间
    public int captureTime;//缩略图截取时间点
    public boolean needCompress;//是否压缩

    public ShortVideoInfo() {
    }

    /**
     * The read order must mirror writeToParcel: three ints, then the byte.
     */
    protected ShortVideoInfo(Parcel in) {
        maxTime = in.readInt();
        minTime = in.readInt();
        captureTime = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        needCompress = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxTime);
        dest.writeInt(minTime);
        dest.writeInt(captureTime);

        dest.writeByte((byte) (needCompress ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShortVideoInfo> CREATOR = new Creator<ShortVideoInfo>() {
        @Override
        public ShortVideoInfo createFromParcel(Parcel in) {
            return new ShortVideoInfo(in);
        }

        @Override
        public ShortVideoInfo[] newArray(int size) {
            return new ShortVideoInfo[size];
        }
    };

    /**
     * Defaults are 10 for the maximum, 2 for the minimum and 1 for the thumbnail time, with no
     * compression.
     */
    public static ShortVideoInfo getDefault() {
        ShortVideoInfo df = new ShortVideoInfo();
        df.maxTime = 10;
        df.minTime = 2;
        df.captureTime = 1;
        df.needCompress = false;
        return df;
    }
}
