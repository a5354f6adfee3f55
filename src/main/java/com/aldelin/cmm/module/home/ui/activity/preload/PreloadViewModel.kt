package com.aldelin.cmm.module.home.ui.activity.preload

import androidx.lifecycle.viewModelScope
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.base.XViewModel
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.dortania.cmm.lib.frame.ext.toJson
import com.aldelin.cmm.module.home.logic.network.HomeRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Loads what the home screen reads at start (the user's permissions and the server menu) while
 * a progress text counts to 100%.
 */
class PreloadViewModel(private val repository: HomeRepository) : XViewModel() {

    /**
     * Calls block with the progress text ("35%") each step, and with isFinish true once the
     * loads are done and the count reached 100%. A failed load still lets the home open.
     */
    fun customTimer(block: (String, Boolean) -> Unit) {
        viewModelScope.launch {
            val load = launch {
                try {
                    Tools.addPermissions(repository.queryUserAllPermission())
                    repository.queryMenuConfig().toJson().putMMKV("allMenu")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var progress = 0
            while (progress < 100) {
                delay(20)
                progress = if (load.isCompleted) minOf(100, progress + 10) else minOf(90, progress + 2)
                block("$progress%", false)
            }
            block("100%", true)
        }
    }
}
