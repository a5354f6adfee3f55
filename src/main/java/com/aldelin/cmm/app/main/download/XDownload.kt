/*
 * Downloads a file into manager.patch in the app's external files directory and returns that file.
 * A Retrofit service is built on every call with a base URL from a string resource. The request
 * runs synchronously through execute(), so callers must run it off the main thread. The body is
 * copied in 1 KB chunks, and progress is logged each time the whole-number percentage rises.
 */
package com.aldelin.cmm.app.main.download

import android.content.Context
import com.aldelin.cmm.app.main.R
import com.aldelin.cmm.lib.framework.member.util.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object XDownload {

    private fun create(context: Context): DownloadService {
        val retrofit = Retrofit.Builder()
            .baseUrl(context.getString(R.string.appStore_release) + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(DownloadService::class.java)
    }

    fun startDownload(context: Context, url: String): File {
        val patchFile = File(context.getExternalFilesDir(null), "manager.patch")
        if (!patchFile.exists()) {
            patchFile.createNewFile()
        }
        val response = create(context).downloadFile(url).execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            var ins: InputStream? = null;
            var os: OutputStream? = null;
            try {
                ins = body.byteStream()
                // FileOutputStream truncates the file, so an earlier download is overwritten, not
                // appended to.
                os = FileOutputStream(patchFile)
                val totalSize = body.contentLength()
                var len = 0L
                var curPer = 0
                val buffer = ByteArray(1024)
                var read = ins.read(buffer)
                while (read != -1) {
                    os.write(buffer, 0, read)
                    len += read
                    // Example: with totalSize 10240, after 5120 bytes this yields 50, which is
                    // above curPer, so it is logged once. If the length is unknown, contentLength
                    // returns -1, the value is never positive and nothing is logged.
                    if ((100 * len / totalSize).toInt() > curPer) {
                        curPer = ((100 * len / totalSize).toInt())
                        LogUtil.getInstance().e("正在下载:$len / $totalSize")
                    }
                    read = ins.read(buffer)
                }
                LogUtil.getInstance().e("下载完成")
            } catch (e: Exception) {
                // A failed download is passed on to the caller
                throw e
            } finally {
                ins?.close()
                os?.close()
            }
        } else {
            // A non-2xx status or a missing body both end here, and the HTTP code is put in the
            // message.
            throw IOException("Download failed: HTTP ${response.code()}")
        }
        return patchFile
    }
}
