/*
 * Receives feed data for FriendHomeFragmentGetUpData, using that object's fragment and pageNow. On
 * success it sets proLoadLock, clears the adapter for a page of zero or less, appends the returned
 * items and preloads each item's first picture. Unlike the two location handlers, it leaves the
 * filter empty view untouched. On failure it sets proLoadLock and stops the refresh spinner.
 */
package com.dravavik.live.friend.ui.fragment

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cydezo.biz.core.base.BaseApplication
import com.cydezo.lib.image.ImageLoader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravavik.live.friend.R
import com.dravavik.live.friend.model.DynamicList
import tv.fennevel.api.impl.subscriber.ResponseSubscriber
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.arch.BaseViewModel

class FriendHomeFragmentGetUpDataPermissionDenied constructor(private val outer: FriendHomeFragmentGetUpData, model:BaseViewModel): ResponseSubscriber<GeneralResponse<DynamicList>>(model) {
    override fun onSuccess(resp: GeneralResponse<DynamicList>) {
        // proLoadLock is set to true in onSuccess and in onFail alike.
        outer.fragment.proLoadLock = true
        val list = resp.data?.list

        // Example: pageNow 0 replaces the list, while pageNow 2 appends to it.
        if (outer.pageNow <= 0) {
            outer.fragment.mAdapter?.clear()
        }

        // The spinner stops whether or not a list came back.
        outer.fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        if (list != null) {
            outer.fragment.mAdapter?.modifyData(list)

            for (item in list) {
                if (item != null) {
                    val list = item.pic_list
                    if (list != null && list.isNotEmpty()) {
                        // Preloads each item's first picture; an empty pic_list is skipped.
                        ImageLoader.with(BaseApplication.getApplication()).load(list.first()).apply(RequestOptions()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH).preload()
                    }
                }
            }
        }
    }

    override fun onFail(throwable: Throwable?) {
        super.onFail(throwable)
        outer.fragment.proLoadLock = true
        outer.fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }
}
