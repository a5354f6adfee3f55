/*
 * Stand-in for the JNI binding of the native library "native-lib" (bspatch), which is not in the
 * tree and can't load on the JVM: it hands the patch on to the served bsdiff/bspatch package
 * io.sigpipe:jbsdiff, which applies the same BSDIFF40 patches. The original JNIUtils.kt stays out
 * of the build.
 */
package com.dortania.cloud.incr

import io.sigpipe.jbsdiff.Patch
import java.io.File
import java.io.FileOutputStream

object JNIUtils {

    /** Writes oldApk patched with patch to output; 0 on success, -1 on failure. */
    fun bsPath(oldApk: String, patch: String, output: String): Int {
        return try {
            val old = File(oldApk).readBytes()
            val diff = File(patch).readBytes()
            FileOutputStream(output).use { Patch.patch(old, diff, it) }
            0
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }
}
