/*
 * Pairs a post key with a File; the file field is public and mutable, and compressFiles repoints
 * it at the compressed copy.
 */
package com.aldelin.postcenter.util;

import java.io.File;
import java.io.Serializable;

public class PostKeyFile implements Serializable{
    private static final long serialVersionUID = 2L;

    public PostKeyFile(String postKey, File file) {
        this.postKey = postKey;
        this.file = file;
    }

    public String postKey;
    public File file;
}
