package com.dortarex.emm.model;

import java.io.Serializable;

/** A picture of the album picker. */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
