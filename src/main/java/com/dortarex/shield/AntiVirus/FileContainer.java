/*
 * Collects every APK file found under a directory tree into one shared vector, recursing into
 * subdirectories through the same vector. Results accumulate across calls, so ClearVectorData must
 * run before a new traversal or files are listed twice.
 */
package com.dortarex.shield.AntiVirus;

import com.dortarex.emm.tools.FileUtils;

import java.io.File;
import java.util.Vector;

public class FileContainer {
    private Vector<FileInfoItem> m_vectorFile = null;//vector 存储文件信息

    FileContainer() {
        m_vectorFile = new Vector<FileInfoItem>();
    }

    /**
     * 清空vector
     */
    public void ClearVectorData() {
        m_vectorFile.removeAllElements();
    }

    /**
     * 遍历目录
     * 
     * @param strDir
     * @return vector 包含目录下所有apk文件信息
     */
    public Vector<FileInfoItem> TraversalDir(String strDir) {
        try {
            File dir = new File(strDir);
            File[] lstFiles = dir.listFiles();

            // listFiles gives null when the path is not a readable directory, and the vector is
            // then returned unchanged.
            if (null == lstFiles) {
                return m_vectorFile;
            }

            for (int iCount = 0; iCount < lstFiles.length; iCount++) {
                String strFilePath;
                if (!(lstFiles[iCount].isDirectory())) {
                    strFilePath = lstFiles[iCount].getAbsolutePath();
                    if (FileUtils.IsApkFile(strFilePath)){
                        long lFileLen = lstFiles[iCount].length();
                        FileInfoItem newFileItem = new FileInfoItem();
                        newFileItem.SetPath(strFilePath);
                        newFileItem.SetIsDir(false);
                        newFileItem.SetFileLenth(lFileLen);
                        // Inserting at index 0 puts the most recently found file first, so the
                        // vector holds files in reverse order of discovery.
                        m_vectorFile.insertElementAt(newFileItem, 0);
                    }
                }
                else {
                    // The recursive call's return value is not needed because it is the same
                    // vector.
                    TraversalDir(lstFiles[iCount].getAbsolutePath());
                }
            }
        }
        catch (Exception e) {
            // Any exception ends the loop at this level, and the files gathered so far are still
            // returned.
            e.printStackTrace();
        }
        return m_vectorFile;
    }

    /**
     * 获取遍历扫描到的文件个数
     * 
     * @return 文件个数
     */
    public int GetAllFileCount() {
        if (null != m_vectorFile) {
            return m_vectorFile.size();
        }
        return 0;
    }
}
