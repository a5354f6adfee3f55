package com.aldelin.appcloud.h5container.sdk.utils;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.model.H5AppData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks H5 app packages (zip files holding a "packageName/" folder with its pkg.json) and
 * checks that an unpacked app is whole.
 */
public class H5ZipUtil {

    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        InputStream in = new FileInputStream(zipFileString);
        try {
            UnZipFolder(in, outPathString);
        } finally {
            in.close();
        }
    }

    public static void UnZipFolder(InputStream zipStream, String outPathString) throws IOException {
        ZipInputStream inZip = new ZipInputStream(zipStream);
        try {
            ZipEntry zipEntry;
            byte[] buffer = new byte[8192];
            String outCanonical = new File(outPathString).getCanonicalPath() + File.separator;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                String name = zipEntry.getName();
                File target = new File(outPathString, name);
                if (!(target.getCanonicalPath() + File.separator).startsWith(outCanonical)) {
                    throw new IOException("Zip entry is outside the target folder: " + name);
                }
                if (zipEntry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            }
        } finally {
            inZip.close();
        }
    }

    /**
     * Reads the pkg.json inside a zip under assets, without unpacking the rest.
     */
    public static String readPkgFileFromAssets(String assetPath) throws IOException {
        InputStream in = H5ContainerManager.getInstance().getContext().getAssets().open(assetPath);
        ZipInputStream inZip = new ZipInputStream(in);
        try {
            ZipEntry zipEntry;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                if (!zipEntry.isDirectory() && zipEntry.getName().endsWith("pkg.json")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    return out.toString("UTF-8");
                }
            }
        } finally {
            inZip.close();
        }
        return null;
    }

    /**
     * An unpacked app is whole when its folder, its entry file and every file its rules map to
     * are there.
     */
    public static boolean checkUnZipFiles(String folderName, H5AppData data) {
        if (data == null || folderName == null) {
            return false;
        }
        File folder = new File(folderName);
        if (!folder.isDirectory()) {
            return false;
        }
        if (data.getEntryFile() != null && data.getEntryFile().length() > 0
                && !new File(folder, data.getEntryFile()).exists()) {
            return false;
        }
        if (data.getRules() != null) {
            for (H5AppData.RulesBean rule : data.getRules()) {
                if (rule == null || rule.getFile() == null || rule.getFile().length() == 0) {
                    continue;
                }
                if (!new File(H5ContainerConfig.H5APP_APPS_CACHE_PATH + rule.getFile()).exists()) {
                    return false;
                }
            }
        }
        return true;
    }
}
