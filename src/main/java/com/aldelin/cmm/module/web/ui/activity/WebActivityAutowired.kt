/*
 * Copies the "webRouter" intent extra into WebActivity.webRouter when ARouter.inject is called on
 * the activity. The field keeps its current value when there are no extras or the key is absent.
 * ARouter looks this class up by name.
 */
package com.aldelin.cmm.module.web.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by its name
class `WebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast fails for anything other than a WebActivity, including null.
        val substitute = `object` as WebActivity

        substitute?.let {

            it.webRouter =
                if (it.intent.extras == null) it.webRouter
                else it.intent.extras!!.getString("webRouter", it.webRouter)
        }
    }
}
