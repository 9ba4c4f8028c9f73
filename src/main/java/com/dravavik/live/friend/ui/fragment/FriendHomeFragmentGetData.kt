/*
 * Handles one page of the feed for FriendHomeFragment. A page number of zero or less clears the
 * adapter, returned items are appended, and each item's first picture is preloaded. It then sets
 * the refresh layout's load-more and no-more-data flags and the filter empty view, based on the
 * page and on whether the list came back empty. On failure it rolls back fragment.mPage for a
 * failed later page, and for page 0 shows a network error with a reload button that repeats the
 * same request.
 */
package com.dravavik.live.friend.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/**
 * The constructor keeps every request argument so that onFail can rebuild the same getData call.
 */
class FriendHomeFragmentGetData constructor(private val fragment: FriendHomeFragment, private val pageNow:Int, private val isFilter:Boolean, private val gender:Int, private val skillIds:String, private val refresh:Int, model:BaseViewModel): ResponseSubscriber<GeneralResponse<DynamicList>>(model) {

    override fun onSuccess(resp: GeneralResponse<DynamicList>) {
        var list = resp.data?.list


        if (pageNow <= 0) {
            fragment.mAdapter?.clear()
        }

        // The refresh spinner stops here whether or not the list is null.
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        if (list != null) {
            fragment.mAdapter?.modifyData(list)

            // Only the first page scrolls the list back to the top; later pages keep the current
            // scroll position.
            if (pageNow == 0) {
                fragment.view!!.findViewById<RecyclerView>(R.id.rv_page)!!.scrollToPosition(0)
            }

            for (item in list) {
                if (item != null) {
                    val list = item.pic_list
                    if (!list.isNullOrEmpty()) {
                        // Preloads each item's first picture into the disk cache; an empty
                        // pic_list is skipped.
                        ImageLoader.with(BaseApplication.getApplication()).load(list.first()).apply(RequestOptions()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH).preload()
                    }
                }
            }
        }
        // The state branches below need a non-null data object; a null data leaves load-more and
        // the empty view unchanged.
        if (resp.data != null) {
            var list = resp.data?.list
            // Example: page 0 with a filter and zero items shows the no-filter-results text, hides
            // reload and disables load-more. Page 0 with items re-enables load-more and hides the
            // empty view, and page 2 with zero items marks no more data. Page 0 with no filter and
            // zero items, or any negative page, matches no branch.
            if (pageNow == 0 && isFilter && (list == null || list.size == 0)) {
                //list为空
                var mEmptyViewFilter = fragment.mEmptyViewFilter
                if (mEmptyViewFilter == null || mEmptyViewFilter!!.visibility != View.VISIBLE) {     //如果当前没有在显示空视图,显示暂无筛选结果
                    fragment.view!!.findViewById<TextView>(R.id.tv_empty)?.text = "暂无筛选结果~"
                    fragment.view!!.findViewById<TextView>(R.id.btn_reload)?.visibility = View.GONE
                    fragment.mEmptyViewFilter?.visibility = View.VISIBLE
                }
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
            } else if (pageNow == 0 && list != null && list.size > 0) {
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
                if (fragment.mEmptyViewFilter != null && fragment.mEmptyViewFilter!!.visibility == View.VISIBLE) {
                    fragment.mEmptyViewFilter?.visibility = View.INVISIBLE
                }
            } else if (pageNow > 0 && (list == null || list.size == 0)) {
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setNoMoreData(true)
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)

                if (fragment.mEmptyViewFilter != null && fragment.mEmptyViewFilter!!.visibility == View.VISIBLE) {
                    fragment.mEmptyViewFilter?.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onFail(throwable: Throwable?) {
        super.onFail(throwable)
        // The page counter is rolled back only if the fragment is still on the failed page. For
        // example, mPage 3 failing for page 3 becomes 2, so the next load-more asks for page 3
        // again; a counter that has already moved elsewhere is left alone.
        if (pageNow > 0 && fragment.mPage == pageNow) {
            fragment.mPage--
        }
        if (pageNow == 0) {
            fragment.view!!.findViewById<TextView>(R.id.tv_empty)?.text = "您的网络不给力哟"
            fragment.view!!.findViewById<TextView>(R.id.btn_reload)?.visibility = View.VISIBLE
            // The reload listener reuses this subscriber's captured arguments, so a retry asks for
            // the same page with the same gender, skill and filter values.
            fragment.view!!.findViewById<TextView>(R.id.btn_reload)?.setOnClickListener(object:View.OnClickListener {
                override fun onClick(v: View?) {
                    fragment.getData(
                            pageNow,
                            gender,
                            skillIds,
                            isFilter,
                            refresh
                    )
                }
            })
            fragment.mEmptyViewFilter?.visibility = View.VISIBLE
        }
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

}
