/*
 * Pairs a file with an optional multipart field key, which is null when a file is added without
 * one. The pair is Serializable.
 */
package com.aldelin.cmm.lib.framework.util.fileup;

import java.io.File;
import java.io.Serializable;

public class PostKeyFile implements Serializable {
    private static final long serialVersionUID = 2L;

    public PostKeyFile(String postKey, File file) {
        this.postKey = postKey;
        this.file = file;
    }

    public String postKey;
    public File file;
}
