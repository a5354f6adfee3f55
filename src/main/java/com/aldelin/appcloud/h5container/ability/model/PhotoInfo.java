/*
 * Parcelable options for picking photos: crop aspect ratio, output size, image count, allowed
 * sources, and the crop and menu flags.
 */
package com.aldelin.appcloud.h5container.ability.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo implements Parcelable {

    public int aspectX;//长宽比x
    public int aspectY;//长宽比y
    public int outputX;//输出图片宽度
    public int outputY;//输出图片高度
    public int count;//图片数量
    public String[] sourceType;//图片来源（camera：摄像头；album：相册）
    public boolean needCrop;//是否需要裁剪
    public boolean skipMenu;//是否跳过菜单选择

    public PhotoInfo() {
    }

    protected PhotoInfo(Parcel in) {
        aspectX = in.readInt();
        aspectY = in.readInt();
        outputX = in.readInt();
        outputY = in.readInt();
        count = in.readInt();
        // 读取 sourceType 数组
        int size = in.readInt();
        // The length prefix written by writeToParcel lets the reader allocate the array that
        // readStringArray fills; a written 0 leaves sourceType null.
        if (size > 0) {
            sourceType = new String[size];
            in.readStringArray(sourceType);
        }
        // Booleans are encoded inverted to match writeToParcel, with 0 meaning true: needCrop true
        // writes 0 and reads back as true.
        needCrop = in.readInt() == 0;
        skipMenu = in.readInt() == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectX);
        dest.writeInt(aspectY);
        dest.writeInt(outputX);
        dest.writeInt(outputY);
        dest.writeInt(count);
        // if sourceType is null write 0, else write sourceType.length & sourceType
        if (sourceType == null) {
            // A null array is sent as a single 0 length with no array data after it.
            dest.writeInt(0);
        } else {
            dest.writeInt(sourceType.length);
            dest.writeStringArray(sourceType);
        }
        dest.writeInt(needCrop ? 0 : 1);
        dest.writeInt(skipMenu ? 0 : 1);
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    /**
     * Defaults: 1:1 crop at 520 by 520, count 9, sources camera and album, cropping on and the
     * menu not skipped.
     */
    public static PhotoInfo getDefault() {
        PhotoInfo df = new PhotoInfo();
        df.aspectX = 1;
        df.aspectY = 1;
        df.outputX = 520;
        df.outputY = 520;
        df.count = 9;
        df.sourceType = new String[]{"camera", "album"};
        df.needCrop = true;
        df.skipMenu = false;
        return df;
    }
}
