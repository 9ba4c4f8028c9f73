/*
 * Share listener that reports the outcome as a toast on result, cancel or error, appending the
 * error message on failure; the start of a share does nothing.
 */
package com.dravavik.live.friend.ui.fragment

import com.cydezo.lib.util.ToastUtil
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class FriendHomeFragmentDoShare:UMShareListener {
    override fun onResult(share_media: SHARE_MEDIA?) {
        ToastUtil.show("分享成功")
    }

    override fun onCancel(share_media: SHARE_MEDIA?) {
        ToastUtil.show("取消分享")
    }

    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
        ToastUtil.show("分享失败" + throwable?.message)
    }

    override fun onStart(share_media: SHARE_MEDIA?) {

    }
}
