/*
 * Copies the "_windowTranslucentStatus" boolean from a FriendHomeFragment's arguments into its
 * mIsTranslucentStatus field when ARouter injects that fragment.
 */
package com.dravavik.live.friend.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FriendHomeFragment$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute = target as FriendHomeFragment
        // Bundle.getBoolean gives false when the key is absent, and the fragment must already have
        // arguments set.
        substitute.mIsTranslucentStatus = substitute.arguments!!.getBoolean("_windowTranslucentStatus")
    }
}
