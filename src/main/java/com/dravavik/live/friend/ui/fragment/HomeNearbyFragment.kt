/*
 * Shows a paged list of nearby users found from the device's location, and lets the user open a
 * private chat from a row. Setup runs through initView, then loadLocationData, which checks the
 * fine-location permission; if it is granted, getLocation asks LocationHelper for coordinates, and
 * the success callback calls loadData to fetch page mPage into HomeNearbyAdapter. mPage, mGender
 * and the coordinates are shared by the refresh, load-more, EventBus and location callbacks, and
 * each path resets or moves the page before calling loadData. Visibility and lifecycle callbacks
 * record view and exit analytics events, using isShow and isPause to pair them.
 */
package com.dravavik.live.friend.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import la.shanggou.live.cache.UserManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.event.PauseEvent
import com.cydezo.biz.strategy.config.AppConfigManager
import com.cydezo.biz.strategy.en.UserFromTypeEnum
import com.cydezo.biz.strategy.location.LocationHelper
import com.cydezo.lib.util.ClickUtil
import com.cydezo.lib.util.DeviceUtil
import com.cydezo.lib.util.NetworkUtil
import com.cydezo.lib.util.ToastUtil
import com.cydezo.lib.widget.MultiStateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions3.RxPermissions
import com.dravavik.live.friend.R
import com.dravavik.live.friend.api.ApiServiceQM
import com.dravavik.live.friend.api.ApiServiceSY
import com.dravavik.live.friend.dto.FriendNearbyDTO
import com.dravavik.live.friend.model.FriendNearbyBean
import com.dravavik.live.friend.model.event.GenderEvent
import com.dravavik.live.friend.ui.adapter.HomeNearbyAdapter
import com.dravavik.live.tv.model.NearbyLocation
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.analytics.AnalyticsManager
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiClient
import tv.fennevel.api.impl.subscriber.ResponseSubscriber
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.arch.BaseViewModel
import la.shanggou.live.models.UserConversion
import la.shanggou.live.models.Users

/**
 * Registers the fragment with ARouter under this path, so other code can build it by route without
 * referencing the class.
 */
@Route(path = "/friend/nearbyfragment")
class HomeNearbyFragment : Fragment(), HomeNearbyAdapter.OnItemClickListener {

    val TAG = "FriendHomeNearby"

    /**
     * Stored as strings because they go straight into the nearby request; they stay null until a
     * location succeeds, and loadData sends whatever is stored.
     */
    var mLatitude: String? = null
    var mLongitude: String? = null
    /**
     * Zero-based page index sent to the server; page 0 clears the adapter and is the only page
     * that can show the empty state.
     */
    var mPage = 0
    /**
     * Wraps the fl_content area to switch between loading, reload and empty states; getLocation
     * does nothing while this is still null.
     */
    var mLoadingReloadNodataView: MultiStateView? = null
    var mAdapter: HomeNearbyAdapter? = null

    /**
     * loadData maps 0 to "all", 1 to "man" and any other value to "woman".
     */
    private var mGender = 0  //选择性别
    private var mLocation: LocationHelper? = null

    /**
     * Sent with every view and exit event; it is refreshed in onCreate and again in onResume after
     * a pause that logged an exit.
     */
    private var mUUID = ""
    /**
     * True while the page counts as shown, meaning it was made visible while resumed; onPause
     * reads it to decide whether to log an exit.
     */
    private var isShow = false
    /**
     * Set only when a pause happens while the page is shown, so that onResume logs a matching view
     * event.
     */
    private var isPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate and unregistered in onDestroy, so events can still arrive after
        // the view is destroyed; each handler checks the view or isAdded before doing view work.
        EventBus.getDefault().register(this)

        mUUID = DeviceUtil.getUuid()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.module_friend1v1_fragment_friend_home_nearby, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroy() {

        super.onDestroy()
        EventBus.getDefault().unregister(this)

        // Stops the active location lookup so its callbacks do not run after the fragment is gone.
        if (mLocation != null) {
            mLocation?.destroy()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenderClick(gender: GenderEvent) {
        mGender = gender.type
        mPage = 0
        // A gender change that arrives before the view exists only stores the new value, and the
        // next load uses it.
        if (view != null) {
            loadData()
        }
    }


    // 地点选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLocation(data: NearbyLocation) {

        // Posted from onActivityResult when the user comes back from a settings screen, so the
        // permission check and location lookup run again from page 0.
        if (isAdded) {
            mPage = 0
            loadLocationData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPause(event: PauseEvent) {
        // Pauses whatever playback the adapter manages whenever any PauseEvent is posted on the
        // bus.
        mAdapter?.onPause()
    }

    fun initView() {
        requireView().findViewById<ImageView>(R.id.img_head)?.visibility = View.GONE
        this.mLoadingReloadNodataView = MultiStateView.wrap(requireView().findViewById<FrameLayout>(R.id.fl_content))

        val context = requireContext()
        mAdapter = HomeNearbyAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        // Load-more starts off; loadData turns it on only when the server reports more rows than
        // the list holds.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener {
            if (mAdapter != null) {
                mAdapter?.onPause()
            }
            mPage = 0
            // The pull-down indicator is closed at once; the reload itself runs later and is not
            // tied to it.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            // When ClickUtil.isFastClick(3000) returns true the pull only closes the indicator;
            // otherwise the full location reload runs after 500 ms.
            if (ClickUtil.isFastClick(3000)) {
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).postDelayed({ loadLocationData() }, 500)
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(OnLoadMoreListener {
            if (mAdapter != null) {
                mAdapter?.onPause()
            }
            // The page number is raised before the request and is lowered again when the
            // request fails.
            mPage++
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            // Reuses the stored coordinates and gender, so no new location lookup is made for
            // later pages.
            loadData()
        })

        loadLocationData()
    }


    /**
     * Called from the adapter when a row's chat action is tapped.
     */
    override fun onChat(uid: Int) {
        doStartChat(uid)
    }


    private fun doStartChat(userId: Int) {
        // A user who is not logged in is sent to the phone login route, and no profile request is
        // made.
        if (!UserManager.isLogin()) {
            // 去登录
            ARouter.getInstance().build("/login/phone/on").navigation()
            return
        }
        ApiClient.create(ApiServiceSY::class.java)
            .getUserInfo(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<GeneralResponse<Users>>() {
                override fun onSuccess(resp: GeneralResponse<Users>) {
                    // If the profile cannot be converted, nothing happens and no message is shown.
                    val conversion = UserConversion.getUserConversion(resp.data)
                    if (conversion != null) {
                        // Users whose private messages are closed get a toast, and the chat screen
                        // is not opened.
                        if (conversion.isImBanned) {
                            ToastUtil.show("该用户已被关闭私信功能！")
                            return
                        }
                        val vipBean = conversion.vip
                        var isVip = false
                        if (vipBean != null) {
                            // isVip is true only when a vip object exists and its status equals 0;
                            // a missing vip object leaves it false.
                            isVip = vipBean.status == 0
                        }

                        // Marks the chat as started from the nearby list before the chat route is
                        // opened with the user's uid, nickname and vip flag.
                        AppConfigManager.getInstance().userFromType = UserFromTypeEnum.near
                        ARouter.getInstance().build("/nim/p2pMessageActivity").withString("account", conversion.uid.toString())
                            .withString("nickname", conversion.nickname).withBoolean("isvip", isVip).navigation()
                    }
                }
            })
    }


    // 加载默认附近
    fun loadData() {

        // Hides the location prompt panel on every load, since a load means coordinates or a
        // filter are being used.
        requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.INVISIBLE

        // For example, mGender = 2 gives "woman", the same as any value other than 0 or 1.
        var sex = ""
        if (mGender == 0) {
            sex = "all"
        } else if (mGender == 1) {
            sex = "man"
        } else {
            sex = "woman"
        }

        ApiClient.create(ApiServiceQM::class.java)
            .getNearbyPeople("", mPage, mLatitude, mLongitude, sex)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<GeneralResponse<FriendNearbyDTO>>(BaseViewModel.get(this)) {
                // Shows the reload state after stepping the page back; on page 0 the index stays
                // 0.
                override fun onFail(throwable: Throwable?) {
                    super.onFail(throwable)
                    if (mPage > 0) {
                        mPage--
                    }
                    mLoadingReloadNodataView?.setShowReload(true)
                }

                override fun onSuccess(response: GeneralResponse<FriendNearbyDTO>) {

                    // Loading is hidden on any success, but if response.data is null nothing else
                    // changes.
                    mLoadingReloadNodataView?.setShowLoading(false)

                    if (response.data != null) {
                        val data = response.data
                        // Only the first page can show the empty state. An empty later page goes
                        // on to the size check with the rows already shown, and a later page
                        // with no list only turns off loading more.
                        if (mPage == 0 && (data?.list == null || data.list.size == 0)) {
                            mLoadingReloadNodataView?.setShowEmpty("您的附近没有人", true)
                        } else if (data?.list == null) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                        } else {
                            // Only the first page clears the old rows before new ones are added.
                            if (mPage == 0) {
                                mAdapter?.clear()
                            }

                            // Compares rows already in the adapter plus this page against the
                            // server total, e.g. 20 shown + 20 new < total 50 enables load-more,
                            // while with total 40 it is disabled and an item of type 2 is appended
                            // as the list's last row.
                            if (mAdapter!!.list.size + (data?.list?.size
                                    ?: throw NullPointerException()) < data!!.total
                            ) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                                val bean = FriendNearbyBean()
                                bean.itemType = 2
                                data.list.add(bean)
                            }

                            mAdapter?.modifyData(data.list)

                            // finishLoadMore is called here only from page 2 onward; the load-more
                            // listener has already closed it once before the request.
                            if (mPage > 1) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                            }
                        }
                    }
                }
            })

    }


    fun loadLocationData() {

        if (activity != null) {
            val rxPermissions = RxPermissions(this)
            // Only checks whether the permission is already granted; this method never asks for
            // it, and without it the location prompt panel is shown instead.
            val isPermission = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            if (isPermission) {
                getLocation()
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.VISIBLE
            }

            // The open-location button is wired on every call whether or not permission was
            // granted; tapping it logs a click and opens the system permission screen.
            requireView().findViewById<TextView>(R.id.txt_open_location)?.setOnClickListener {

                recordDotToUser("location_page", "open")
                toAppDetailSettingIntent(requireContext())
            }
        }
    }

    private fun getLocation() {

        if (mLoadingReloadNodataView == null) {
            return
        }

        // The reload button reruns the whole location lookup, not just the list request, and
        // ignores taps that ClickUtil.isFastClick reports as too quick.
        mLoadingReloadNodataView?.setOnClickReloadListener(object : MultiStateView.OnClickReloadListener {
            override fun onClickReload() {
                if (ClickUtil.isFastClick()) {
                    return
                }
                getLocation()
            }
        })
        // Any previous helper is destroyed first so that only one lookup's callbacks can update
        // the coordinates and page.
        mLocation?.destroy()
        mLocation = LocationHelper(activity, object : LocationHelper.LocationListener {
            override fun onLocationSuccess(result: LocationHelper.LocationResult?) {

                mLongitude = result?.longitude.toString() + ""
                mLatitude = result?.latitude.toString() + ""
                // A new fix always restarts paging from the first page.
                mPage = 0

                loadData()
            }

            override fun onLocationError(result: LocationHelper.LocationResult?) {

                // With no network the reload state is shown; otherwise the failure is treated as a
                // location problem and the settings prompt is shown.
                if (!NetworkUtil.isNetworkAvailable()) {
                    mLoadingReloadNodataView?.setShowReload(true)
                    return
                }

                requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_location).setOnClickListener {
                    recordDotToUser("location_page", "open")
                    toAppDetailSettingIntent(context!!)
                }
            }

            override fun permissionDenied() {

                if (!NetworkUtil.isNetworkAvailable()) {
                    mLoadingReloadNodataView?.setShowReload(true)
                    return
                }

                // Loading is hidden here so the location prompt panel is not covered by the
                // loading state.
                mLoadingReloadNodataView?.setShowLoading(false)
                requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_location).setOnClickListener {
                    recordDotToUser("location_page", "open")
                    toAppDetailSettingIntent(context!!)
                }
            }
        })

        mLocation?.startLocation()
    }


    /**
     * Logs page-level view and exit events for the nearby tab; only action, verify code and uuid
     * vary between calls.
     */
    private fun recordDot(action: String, verify: String, uuid: String) {
        val model = LogEventModel()
        model.new_flag = 1
        model.block = "home_page"
        model.zone = "page_top"
        model.carrier = "nearby"
        model.action = action
        model.verify = verify
        model.uuid = uuid
        model.type = "s"
        model.evid = 13000
        model.evname = "user_behavior_statis"
        AnalyticsManager.getInstance().trackModel(model)
    }

    /**
     * Logs click events on the nearby page; every caller here passes "location_page" and "open".
     */
    internal fun recordDotToUser(zone: String, carrier: String) {
        val model = LogEventModel()
        model.type = "s"
        model.evid = 18000
        model.evname = "user_analysis"
        model.new_flag = 1
        model.extra = null
        model.block = "home_nearby_page"
        model.zone = zone
        model.carrier = carrier
        model.action = "click"
        model.verify = "18000_092"
        AnalyticsManager.getInstance().trackModel(model)
    }

    internal fun toAppDetailSettingIntent(context: Context) {
        // The manufacturer check is an exact, case-sensitive match, so only a value of exactly
        // "vivo" takes the vivo path.
        if ("vivo" == Build.MANUFACTURER) {
            goVivoManager(context)
        } else {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // On any SDK at GINGERBREAD or above, the standard app-details settings screen for
            // this app's package is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.parse("package:" + this@HomeNearbyFragment.activity?.packageName)
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
                intent.putExtra("com.android.settings.ApplicationPkgName", this@HomeNearbyFragment.activity?.packageName)
            }

            startActivityForResult(intent, FriendHomeNearbyFragment.REQUEST_GPS_LOCATION_CODE)
        }

    }

    private fun goVivoManager(context: Context) {
        //适配vivo设备
        val model = Build.MODEL

        // && binds tighter than ||, so "vivo Y85" takes the first branch, "vivo Y85A" takes the
        // second, and any model containing "vivo Y53L" takes the first.
        if (model.contains("Y85") && !model.contains("Y85A") || model.contains("vivo Y53L")) {
            var vivointent = Intent()
            vivointent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity")
            vivointent.putExtra("packagename", context.getPackageName())
            vivointent.putExtra("tabId", "1")

            startActivityForResult(vivointent, FriendHomeNearbyFragment.REQUEST_GPS_LOCATION_CODE)
        } else {
            var vivointent = Intent()
            vivointent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
            vivointent.setAction("secure.intent.action.softPermissionDetail")
            vivointent.putExtra("packagename", context.getPackageName())
            startActivityForResult(vivointent, FriendHomeNearbyFragment.REQUEST_GPS_LOCATION_CODE)
        }
    }


    /**
     * When the request code matches, a NearbyLocation event is posted, which this fragment
     * receives in onEventLocation to redo the permission check and location lookup.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_GPS_LOCATION_CODE) {
            EventBus.getDefault().post(NearbyLocation())
        }
    }


    override fun onResume() {
        super.onResume()
        // Only a pause that logged an exit gets a matching view event on resume, with a freshly
        // read uuid.
        if (isPause) {
            mUUID = DeviceUtil.getUuid()
            recordDot("view", "18000_086", mUUID)
        }
    }

    /**
     * Called by pagers when the tab's visibility changes; view and exit events are logged here
     * only while the fragment is resumed, so that onResume and onPause handle the other cases.
     */
    @SuppressLint("CheckResult")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Leaving the tab pauses the adapter whether or not the fragment is resumed.
        if (!isVisibleToUser) {
            mAdapter?.onPause()
        }
        if (isVisibleToUser && isResumed) {
            recordDot("view", "18000_086", mUUID)
            isShow = true
        } else {
            if (isResumed) {
                recordDot("exit", "18000_087", mUUID)
            }
            isShow = false
        }
    }

    override fun onPause() {
        super.onPause()
        mAdapter?.onPause()
        if (isShow) {
            // Remembers that an exit was logged, so onResume can log the matching view event.
            isPause = true
            recordDot("exit", "18000_087", mUUID)
        } else {
            isPause = false
        }
    }

    companion object {

        /**
         * Readable from outside but only settable inside the class; onActivityResult compares
         * incoming request codes against it.
         */
        var REQUEST_GPS_LOCATION_CODE = 273
            private set

        /**
         * Takes no arguments and sets nothing; all state is built later in the lifecycle
         * callbacks.
         */
        fun newInstance(): HomeNearbyFragment {
            return HomeNearbyFragment()
        }
    }

}
