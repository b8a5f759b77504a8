/*
 * Sets VipPurchaseActivity.source from the launch intent: when extras exist, the "source" string
 * is read with the current value as the fallback, so a missing key keeps it. With no extras, the
 * field is left unchanged.
 */
package com.cb.upchatstoreui.vip

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `VipPurchaseActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        ARouter.getInstance()
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
        val substitute = target as VipPurchaseActivity
        substitute.source = (if (substitute.intent
                .extras == null
        ) substitute.source
        else substitute.intent
            .extras!!.getString("source", substitute.source))
    }
}
