/*
 * Downloads a patch, rebuilds manager.apk from it with IncrHelper.bsPatch and asks the user
 * whether to install it. The work runs on the IO dispatcher in viewModelScope, so it stops when
 * the view model is cleared. The dialog is switched onto the main dispatcher because views may
 * only be touched there.
 */
package com.aldelin.cmm.app.main.home

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortania.cloud.incr.IncrHelper
import com.aldelin.cmm.app.main.download.XDownload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : ViewModel() {

    fun updateVersion(context: Context, patchFilePath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val patchFile = try {
                XDownload.startDownload(context, patchFilePath)
            } catch (e: Exception) {
                // A failed download is logged and ends the coroutine, so no patching or dialog
                // follows.
                e.printStackTrace()
                return@launch
            }
            val apkFile = IncrHelper.bsPatch(context, patchFile.absolutePath, "manager.apk")
            // The dialog appears only when patching produced the apk file.
            if (apkFile.exists()) {
                withContext(Dispatchers.Main) {
                    AlertDialog.Builder(context)
                        .setTitle("检查到新功能")
                        .setMessage("有新功能已准备完毕，是否立即安装")
                        .setNegativeButton(
                            "取消"
                        ) { dialog, which -> dialog.dismiss() }
                        .setPositiveButton("确定"
                        ) { dialog, which ->
                            IncrHelper.install(apkFile, context)
                            dialog.dismiss()
                        }
                        .show()
                    "提示"
                }
            }
        }
    }

}
