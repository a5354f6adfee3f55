/*
 * Downloads a URL synchronously into a file under the app's external files directory. Each call
 * builds a fresh Retrofit client from the stored base URL. startDownload blocks the calling thread
 * through execute(), so it cannot run on Android's main thread. The file is returned whether or
 * not the request succeeded.
 */
package com.dortania.cmm.lib.common.logic.network

import android.content.Context

import com.dortania.cmm.lib.frame.ext.e
import com.dortania.cmm.lib.frame.ext.mmkvString

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object XDownload {

    private fun create(): CommonService {
        val retrofit = Retrofit.Builder()
            // The app's server setting (BASE_URL), not a fixed address.
            .baseUrl(mmkvString("BASE_URL").trimEnd('/') + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(CommonService::class.java)
    }

    /**
     * fileName defaults to manager.patch. The file is created before the request, so a failed
     * request still returns an existing, possibly empty file.
     */
    fun startDownload(context: Context, url:String, fileName:String? = "manager.patch"): File {


        val outFile = File(context.getExternalFilesDir(null), fileName)
        if (!outFile.exists()){
            outFile.createNewFile()
        }
        val execute = create().downloadFile(url).execute()
        if (execute != null && execute.isSuccessful && execute.body()!=null) {
            var inputStream :InputStream?=null
            var outputStream :FileOutputStream?=null
            try {
                inputStream = execute.body()!!.byteStream()
                // FileOutputStream without append truncates any earlier content, so a rerun
                // overwrites the previous download.
                outputStream = FileOutputStream(outFile)
                val length = execute.body()!!.contentLength()
                val buffer = ByteArray(1024)
                var total = 0L
                var percent = 0
                var currentLength = inputStream.read(buffer)
                while (currentLength != -1){
                    outputStream.write(buffer,0,currentLength)
                    total += currentLength
                    // Logs only when the whole percentage rises. For example, with length 2048 and
                    // 1024-byte reads, the first chunk gives 50 and the second gives 100, so two
                    // lines are logged.
                    if (((total * 100) / length).toInt() > percent){
                        percent = ((total * 100) / length).toInt()
                        "正在下载:$total / $length".e()
                    }
                    currentLength = inputStream.read(buffer)
                }
                "下载完成".e()
            } catch (e: Exception) {
                // a failed transfer still returns the (possibly partial) file
            }finally {
                inputStream?.close()
                outputStream?.close()
            }
        }
        return outFile
    }
}
