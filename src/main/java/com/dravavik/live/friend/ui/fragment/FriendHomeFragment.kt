/*
 * Shows the friend home's posts. onViewCreated builds the adapter and refresh layout, then starts
 * a LocationHelper with FriendHomeFragmentGetUpData. getData sends getDynamicList and hands its
 * answer, on the main thread, to FriendHomeFragmentGetData, which reads mAdapter,
 * mEmptyViewFilter, mPage and the view back from this fragment. mPage and mGender are shared by
 * the refresh, load-more and gender-event paths. Follow and chat both need login and then make one
 * request each, a block check or a user lookup, whose subscriber does the rest.
 */
package com.dravavik.live.friend.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.strategy.location.LocationHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dravavik.live.friend.R
import com.dravavik.live.friend.api.ApiServiceQM
import com.dravavik.live.friend.api.ApiServiceSY
import com.dravavik.live.friend.model.event.GenderEvent
import com.dravavik.live.friend.ui.adapter.FriendHomeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import la.shanggou.live.cache.UserManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.api.impl.ApiClient
import tv.fennevel.arch.BaseViewModel

/**
 * The index's 约呗 tab: the posts of the people to meet, first loaded after the location lookup, with pull to
 * refresh, load more, the gender filter, follow and chat.
 */
@Route(path = "/friend/friendHomeFragment/page")
class FriendHomeFragment : Fragment(), FriendHomeAdapter.OnItemClickListener {

    /**
     * FriendHomeFragmentGetData clears and fills the rows through this field; onViewCreated sets
     * it before location lookup starts.
     */
    var mAdapter: FriendHomeAdapter? = null
    /**
     * One view serves both the no-filter-results message and the network-failure message with its
     * reload button.
     */
    var mEmptyViewFilter: View? = null
    // Set once the first load is answered.
    var proLoadLock = false
    // The route's "_windowTranslucentStatus", injected.
    var mIsTranslucentStatus = false

    /**
     * The page last asked for, counted from 0.
     */
    var mPage = 0
    private var mGender = 0  //选择性别
    private var mLocation: LocationHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the route-injected fields before any view is built.
        ARouter.getInstance().inject(this)
        // Registered here and unregistered in onDestroy, so gender events arrive for the
        // fragment's whole life, even while it has no view.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_friend1v1_fragment_friend_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mEmptyViewFilter = view.findViewById(R.id.ll_empty)
        mAdapter = FriendHomeAdapter(requireContext())
        mAdapter?.setOnItemClickListener(this)
        view.findViewById<RecyclerView>(R.id.rv_page).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rv_page).adapter = mAdapter
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(OnRefreshListener {
            mPage = 0
            // A refresh restarts at page 0 with refresh 1; isFilter is true whenever a gender is
            // chosen, which lets an empty first page show the no-results message.
            getData(mPage, mGender, "", mGender != 0, 1)
        })
        // The page number is raised before the request and is lowered again when the request fails.
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            mPage++
            refreshLayout.finishLoadMore()
            getData(mPage, mGender, "", mGender != 0, 0)
        })
        // When the view is rebuilt, the older helper is destroyed before a new one starts.
        mLocation?.destroy()
        // The helper gets mPage as it stands when the view is created, 0 the first time.
        mLocation = LocationHelper(activity, FriendHomeFragmentGetUpData(this, mPage))
        mLocation?.startLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mLocation?.destroy()
    }

    // 0 shows everyone; any other choice filters.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenderClick(gender: GenderEvent) {
        mGender = gender.type
        mPage = 0
        // Without a view, only mGender and mPage change, and the next load uses them.
        if (view != null) {
            getData(mPage, mGender, "", mGender != 0, 0)
        }
    }

    fun getData(pageNow: Int, gender: Int, skillIds: String, isFilter: Boolean, refresh: Int) {
        ApiClient.create(ApiServiceQM::class.java)
            .getDynamicList(pageNow, gender, skillIds, refresh, null, null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FriendHomeFragmentGetData(this, pageNow, isFilter, gender, skillIds, refresh, BaseViewModel.get(this)))
    }

    override fun onFollow(uid: Int) {
        if (loggedIn()) {
            // FriendHomeFragmentDoFollow sends the follow only when the block check reports 0;
            // errors of the check itself go to FriendHomeFragmentDoFollowError.
            ApiClient.create(ApiServiceSY::class.java)
                .checkBlock(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FriendHomeFragmentDoFollow(this, uid), FriendHomeFragmentDoFollowError)
        }
    }

    override fun onChat(uid: Int) {
        if (loggedIn()) {
            ApiClient.create(ApiServiceSY::class.java)
                .getUserInfo(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FriendHomeFragmentDoStartChat())
        }
    }

    // Without login, the user is sent to the login route and nothing is asked.
    private fun loggedIn(): Boolean {
        if (!UserManager.isLogin()) {
            // 去登录
            ARouter.getInstance().build("/login/phone/on").navigation()
        }
        // Nothing records the tap, so after logging in the user has to tap again.
        return UserManager.isLogin()
    }
}
