/*
 * Rebuilds an APK from the installed app's own APK plus a patch file through native code, then
 * hands the result to the system package installer. bsPatch runs first: it creates the output file
 * under the app's external files directory and returns it whether or not the patch existed.
 * install receives that file, which may be empty, and only checks that it exists.
 */
package com.dortania.cloud.incr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider

import java.io.File

object IncrHelper {
    /**
     * The output file is returned in every case, and the native call's Int result is only logged,
     * so callers cannot tell from the return value whether merging happened.
     */
    fun bsPatch(context: Context, patchPath: String, newFileName: String) :File {
        val file = File(patchPath)
        val oldPath = context.applicationInfo.sourceDir
        val outFile = createNewApk(context, newFileName)
        if (file.exists()){
            Log.i("bsPath", "开始合并")
            Log.i("bsPath", "开始完成"+JNIUtils.bsPath(oldPath,patchPath,outFile.absolutePath))
        }else{
            Log.i("bsPath", "没有补丁文件")
        }
        return outFile
    }

    private fun createNewApk(context: Context, newFileName: String): File {
        val outFile = File(context.getExternalFilesDir(null), newFileName)
        if (!outFile.exists()) {
            try {
                outFile.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return outFile
    }

    fun install(apkFile: File, context: Context): Boolean {
        if (!apkFile.exists()) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // Callers pass the Application context, which can start an activity only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val data: Uri
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            data = Uri.fromFile(apkFile)
        }else{
            // The authority is the package name plus ".fileProvider", which must match a
            // FileProvider declared for this app.
            data = FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", apkFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.grantUriPermission(context.packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        context.startActivity(intent)
        return true
    }
}
