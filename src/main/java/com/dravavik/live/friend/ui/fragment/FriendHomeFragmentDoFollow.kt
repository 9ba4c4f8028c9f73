/*
 * Acts on a block-status check for userId. When neither side has blocked the other, it sends a
 * follow request; on success it updates local following state, broadcasts the change and
 * subscribes to push for that user. Otherwise it shows a toast naming which blacklist prevents the
 * follow. Any exception thrown while handling the response, including a null response, is caught
 * and printed.
 */
package com.dravavik.live.friend.ui.fragment

import com.cydezo.biz.core.event.FollowStatusEvent
import com.cydezo.lib.util.ToastUtil
import com.fennevel.live.bizpush.common.QmPushInstance
import com.netease.nim.uikit.common.server.ApiServiceSY
import com.dravavik.live.tv.model.bean.IsBlockData
import la.shanggou.live.cache.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import la.shanggou.live.models.User
import tv.fennevel.api.impl.ApiClient
import com.cydezo.biz.core.report.ErrorReporter
import tv.fennevel.api.impl.subscriber.ResponseSubscriber
import tv.fennevel.api.impl.model.GeneralResponse

class FriendHomeFragmentDoFollow constructor(private val fragment: FriendHomeFragment, private val userId:Int): Consumer<GeneralResponse<IsBlockData>> {

    override fun accept(t: GeneralResponse<IsBlockData>?) {
        try {
            val isBlock = t!!.data?.isBlock
            // Only codes 0 to 3 are handled; a null data, a null isBlock or any other code does
            // nothing.
            when (isBlock) {
                0 ->
                {
                    ApiClient.create(ApiServiceSY::class.java)
                            .follow(userId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : ResponseSubscriber<GeneralResponse<Any>>() {
                                override fun onFail(throwable: Throwable?) {
                                    super.onFail(throwable)
                                    ErrorReporter.getInstance().report(throwable)
                                }

                                override fun onSuccess(resp: GeneralResponse<Any>) {
                                    ToastUtil.show("关注成功")
                                    // On success the steps run in order: add the user to the
                                    // cached following list, post FollowStatusEvent(true, userId)
                                    // for listening screens, then register the push topic through
                                    // the fragment's activity.
                                    UserManager.addFollowing(User(userId))
                                    org.greenrobot.eventbus.EventBus.getDefault().post(FollowStatusEvent(true,userId))
                                    QmPushInstance.getInstance(fragment.activity).setTopic(userId, true)
                                }
                            })
                }
                1 -> // 对方在你的黑名单中
                    ToastUtil.show("对方在您的黑名单中，无法关注")
                2 -> // 您在对方的黑名单中
                    ToastUtil.show("您在对方的黑名单中，无法关注")
                3 -> // 互相拉黑
                    ToastUtil.show("互相拉黑，无法关注")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
