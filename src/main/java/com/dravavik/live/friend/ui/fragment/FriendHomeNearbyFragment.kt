/*
 * Shows a paged list of nearby users, looked up from the device's position, with a gender filter,
 * pull-to-refresh and load-more. onResume calls loadLocationData, which checks fine-location
 * permission and either shows the "open location" prompt or runs getLocation. A successful fix
 * stores latitude and longitude, resets mPage to 0 and calls loadData, which fills
 * HomeNearbyAdapter. mPage is shared by refresh, load-more, gender events and the failure
 * rollback. The fragment is on EventBus from onCreate to onDestroy, so returning from the settings
 * screens posts NearbyLocation and reruns the location check.
 */
package com.dravavik.live.friend.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import la.shanggou.live.cache.UserManager
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.event.PauseEvent
import com.cydezo.biz.strategy.config.AppConfigManager
import com.cydezo.biz.strategy.en.UserFromTypeEnum
import com.cydezo.biz.strategy.location.LocationHelper
import com.cydezo.lib.util.ClickUtil
import com.cydezo.lib.util.NetworkUtil
import com.cydezo.lib.util.ToastUtil
import com.cydezo.lib.widget.MultiStateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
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
import la.shanggou.live.models.UserConversion
import la.shanggou.live.models.Users
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.analytics.AnalyticsManager
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiClient
import tv.fennevel.api.impl.subscriber.ResponseSubscriber
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.arch.BaseViewModel

/**
 * Also acts as the adapter's item-click listener, so a chat tap on a row arrives in onChat.
 */
class FriendHomeNearbyFragment : Fragment(),
    HomeNearbyAdapter.OnItemClickListener {
    val TAG = "FriendHomeNearby"
    /**
     * Set only in onLocationSuccess through toString on a nullable result, so a null result turns
     * these into the text "null" rather than null.
     */
    var mLatitude: String? = null

    var mLongitude: String? = null

    var mAdapter: HomeNearbyAdapter? = null
    private var mGender = 0 //0 全部  1 男  2 女
    private var mIsinited = false
    private var mLocation: LocationHelper? = null
    /**
     * Zero-based page sent to getNearbyPeople; 0 means a fresh first page that clears the adapter,
     * load-more raises it and a failed request lowers it again.
     */
    var mPage: Int = 0

    /**
     * Created in initView by wrapping fl_content; getLocation does nothing while this is still
     * null.
     */
    var mLoadingReloadNodataView: MultiStateView? = null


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

    /**
     * Opens a private chat with the tapped user, sending a logged-out user to the phone login
     * route instead.
     */
    private fun doStartChat(userId: Int) {
        if (!UserManager.isLogin()) {
            ARouter.getInstance().build("/login/phone/on").navigation()
            return
        }
        // Fetches the user's profile first so the ban flag and VIP state can be checked before the
        // chat screen opens.
        ApiClient.create(ApiServiceSY::class.java).getUserInfo(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResponseSubscriber<GeneralResponse<Users>>() {

                override fun onSuccess(resp: GeneralResponse<Users>) {
                    val userConversion = UserConversion.getUserConversion(resp.data)
                    if (userConversion != null) {
                        // A banned user gets a toast and no navigation.
                        if (userConversion.isImBanned()) {
                            ToastUtil.show("该用户已被关闭私信功能！")
                            return
                        }
                        val vip = userConversion.vip
                        // isvip is true only when a vip object exists and its status equals 0.
                        val isVip = vip != null && vip.status == 0
                        // Marks the upcoming conversation as started from the nearby list before
                        // the chat route is opened.
                        AppConfigManager.getInstance().userFromType = UserFromTypeEnum.near
                        ARouter.getInstance().build("/nim/p2pMessageActivity")
                            .withString("account", userConversion.uid.toString())
                            .withString("nickname", userConversion.nickname)
                            .withBoolean("isvip", isVip)
                            .navigation()
                    }
                }
            })
    }

    /**
     * Opens vivo's own permission screen for this package, using the same request code as the
     * generic settings path so onActivityResult handles both alike.
     */
    private fun goVivoManager(context: Context) {
        // && binds tighter than ||, so "vivo Y85A" fails the first clause while "vivo Y53L"
        // matches the second; those matching models get PurviewTabActivity with tabId 1, all
        // others SoftPermissionDetailActivity.
        if (Build.MODEL.contains("Y85") && !Build.MODEL.contains("Y85A") || Build.MODEL.contains("vivo Y53L")) {
            val intent = Intent()
            intent.setClassName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.PurviewTabActivity"
            )
            intent.putExtra("packagename", context.packageName)
            intent.putExtra("tabId", "1")
            startActivityForResult(intent, REQUEST_GPS_LOCATION_CODE)
        } else {
            val intent = Intent()
            intent.setClassName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
            )
            intent.action = "secure.intent.action.softPermissionDetail"
            intent.putExtra("packagename", context.packageName)
            startActivityForResult(intent, REQUEST_GPS_LOCATION_CODE)
        }
    }

    /**
     * Requests the page in mPage for the stored coordinates and gender, then updates the list,
     * empty state and load-more switch from the response.
     */
    fun loadData() {
        // Hides the location prompt, since a request is only made with coordinates in hand.
        requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.INVISIBLE
        var gender = ""
        // Any mGender value other than 0 or 1 is sent as "woman".
        when (mGender) {
            0 -> gender = "all"

            1 -> gender = "man"

            else -> gender = "woman"
        }
        ApiClient.create(ApiServiceQM::class.java).getNearbyPeople("", mPage, mLatitude, mLongitude, gender)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseSubscriber<GeneralResponse<FriendNearbyDTO>>(BaseViewModel.get(this)) {
                override fun onFail(throwable: Throwable?) {
                    super.onFail(throwable)
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; for example page 3 fails, mPage drops to 2, and the next scroll
                    // asks for 3 again.
                    if (mPage > 0) {
                        mPage--
                    }
                    mLoadingReloadNodataView?.setShowReload(true)
                }

                override fun onSuccess(response: GeneralResponse<FriendNearbyDTO>) {
                    mLoadingReloadNodataView?.setShowLoading(false)
                    if (null != response.data) {
                        val body = response.data
                        // An empty first page shows the empty message and stops before the adapter
                        // is touched.
                        if (0 == mPage && (body.list == null || body.list.size == 0)) {//没有数据
                            mLoadingReloadNodataView?.setShowEmpty("您的附近没有人", true)
                            return
                        }
                        // Only a fresh first page clears the adapter; later pages keep the items
                        // already shown.
                        if (0 == mPage) {
                            mAdapter?.clear()
                        }
                        // A null list on a later page means nothing more to fetch, so load-more is
                        // switched off.
                        if (body.list == null) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                            return
                        }
                        // Compares shown plus received items with the server total; with 20 shown,
                        // 10 received and total 30, 30 >= 30 turns load-more off and appends a
                        // bean of itemType 2 as the list's last entry.
                        if (mAdapter?.list!!.size + body.list!!.size >= body.total) {//加载完毕了
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                            val nearbyBean = FriendNearbyBean()
                            nearbyBean.itemType = 2
                            body.list.add(nearbyBean)
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                        }
                        mAdapter?.modifyData(body.list)

                        // onLoadMore already calls finishLoadMore before the request, so this runs
                        // again only for pages above 1.
                        if (mPage > 1) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        }
                    }
                }
            })

    }

    /**
     * Runs only while attached to an activity; with permission it starts a location fix, otherwise
     * it shows the prompt, and in both cases it rebinds the prompt button to the settings screen.
     */
    fun loadLocationData() {
        if (activity != null) {
            if (RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                getLocation()
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.VISIBLE
            }
            val mTxtLocation = requireView().findViewById<TextView>(R.id.txt_open_location)
            if (mTxtLocation != null) {
                mTxtLocation.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        recordDotToUser("location_page", "open")
                        toAppDetailSettingIntent(requireContext())
                    }
                })
            }
        }

    }

    /**
     * Sends a fixed click event for the nearby page; only zone and carrier vary, and every caller
     * here passes "location_page" and "open".
     */
    fun recordDotToUser(zone: String, carrier: String) {
        val model = LogEventModel()
        model.type = "s"
        model.evid = 18000
        model.evname = "user_analysis"
        model.new_flag = 1
        model.extra = null
        model.block = "nearby_page"
        model.zone = zone
        model.carrier = carrier
        model.action = "click"
        model.verify = "18000_064"
        AnalyticsManager.getInstance().trackModel(model)
    }

    /**
     * Sends the user to a screen where location permission can be granted: vivo devices above API
     * 22 use the vivo manager, others the system app-details page.
     */
    fun toAppDetailSettingIntent(context: Context) {
        try {
            if ("vivo" == Build.MANUFACTURER && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                goVivoManager(context)
            } else {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                //运行系统在Android 2.3或更高则使用ACTION_APPLICATION_DETAILS_SETTINGS
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Uses getActivity(), so a detached fragment builds the URI with the text
                    // "null" as the package.
                    intent.data = Uri.parse("package:" + getActivity()?.getPackageName())
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.action = Intent.ACTION_VIEW
                    intent.setClassName(
                        "com.android.settings",
                        "com.android.settings.InstalledAppDetails"
                    )
                    intent.putExtra("com.android.settings.ApplicationPkgName", getActivity()?.getPackageName())
                }
                // The shared request code makes onActivityResult post NearbyLocation when the user
                // comes back.
                startActivityForResult(intent, REQUEST_GPS_LOCATION_CODE)
            }
        } catch (e: Exception) {
        }

    }


    /**
     * Starts a single location request; it needs initView to have run, since it works through the
     * state view.
     */
    fun getLocation() {
        if (null == mLoadingReloadNodataView) {
            return
        }
        if (mLoadingReloadNodataView != null) {
            // Reload taps retry the whole location lookup, and ClickUtil drops taps that come too
            // quickly.
            mLoadingReloadNodataView!!.setOnClickReloadListener(object : MultiStateView.OnClickReloadListener {
                override fun onClickReload() {
                    if (!ClickUtil.isFastClick()) {
                        getLocation()
                    }
                }
            })
        }
        // Destroys any earlier helper so that only one location request is live at a time.
        mLocation?.destroy()
        mLocation = LocationHelper(activity, object : LocationHelper.LocationListener {
            // Without network the reload view wins; otherwise loading is hidden and the permission
            // prompt is shown.
            override fun permissionDenied() {
                if(!NetworkUtil.isNetworkAvailable()) {
                    mLoadingReloadNodataView?.setShowReload(true)
                    return
                }
                mLoadingReloadNodataView?.setShowLoading(false)
                requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_location).setOnClickListener {
                    recordDotToUser("location_page", "open")
                    toAppDetailSettingIntent(context!!)
                }
            }
            // Same split as permissionDenied, but the loading state is left as it is.
            override fun onLocationError(result: LocationHelper.LocationResult?) {
                if(!NetworkUtil.isNetworkAvailable()) {
                    mLoadingReloadNodataView?.setShowReload(true)
                    return
                }
                requireView().findViewById<LinearLayout>(R.id.ll_empty_location).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txt_open_location)
                    .setOnClickListener { view ->
                        recordDotToUser("location_page", "open")
                        toAppDetailSettingIntent(context!!)
                    }
            }

            // A new position always restarts from page 0.
            override fun onLocationSuccess(result: LocationHelper.LocationResult?) {
                mLongitude = result?.longitude.toString()
                mLatitude = result?.latitude.toString()
                mPage = 0
                loadData()
            }
        })
        if (mLocation != null) {
            mLocation!!.startLocation()
        }
    }

    /**
     * Must run before getLocation, because it creates the state view that getLocation checks;
     * load-more starts off and is turned on only by a loadData response.
     */
    fun initView() {
        mLoadingReloadNodataView = MultiStateView.wrap(requireView().findViewById<FrameLayout>(R.id.fl_content))
        mAdapter = HomeNearbyAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)

        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setEnableLoadMore(false)
        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setOnRefreshListener(object : OnRefreshListener {
            // Pauses playback, resets the page and ends the spinner at once; refreshes within 3000
            // ms of the last are dropped, otherwise a new location fix starts after 500 ms and
            // leads to loadData.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (mAdapter != null) {
                    mAdapter!!.onPause()
                }
                mPage = 0
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                if (ClickUtil.isFastClick(3000)) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).postDelayed({ loadLocationData() }, 500)
            }
        })
        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setOnLoadMoreListener(object : OnLoadMoreListener {
            // Advances the page and loads it; a failure in loadData rolls mPage back.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (mAdapter != null) {
                    mAdapter!!.onPause()
                }
                mPage++
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                loadData()
            }
        })

        mIsinited = true

    }

    /**
     * Posts to the default bus, which this fragment is also registered on, so onEventLocation
     * rechecks permission after the settings screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GPS_LOCATION_CODE) {
            EventBus.getDefault().post(NearbyLocation())
        }
    }

    override fun onChat(uid: Int) {
        doStartChat(uid)
    }

    /**
     * Registered from creation to destruction, so events can arrive without a view; the handlers
     * check isAdded or view before loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (mLocation != null) {
            mLocation!!.destroy()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLocation(data: NearbyLocation) {
        // isAdded keeps loadLocationData from running while the fragment is detached from its
        // activity.
        if (isAdded) {
            loadLocationData()
        }
    }

    /**
     * Pauses the adapter on the app-wide pause event, as onPause and the refresh handlers do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPause(event: PauseEvent) {
        if (mAdapter != null) {
            mAdapter!!.onPause()
        }
    }

    /**
     * A new gender filter restarts from page 0 with the coordinates already stored; the load is
     * skipped while there is no view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenderClick(gender: GenderEvent) {
        mGender = gender.type
        mPage = 0
        if (view != null) {
            loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mAdapter != null) {
            mAdapter!!.onPause()
        }
    }

    /**
     * Each resume redoes the permission check and location fix, so the list refreshes whenever the
     * page comes back.
     */
    override fun onResume() {
        super.onResume()
        loadLocationData()
    }


    /**
     * Scrolls to the top and starts an automatic refresh after 100 ms, which goes through the same
     * onRefresh listener as a pull.
     */
    fun refreshData() {
        if (requireView().findViewById<RecyclerView>(R.id.recycler_view) != null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        }
        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)).autoRefresh(100)
    }


    /**
     * Pauses the adapter when the fragment stops being visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            if (mAdapter != null) {
                mAdapter!!.onPause()
            }
        }
    }

    companion object {
        /**
         * Request code shared by both settings paths; only this companion can change it.
         */
        var REQUEST_GPS_LOCATION_CODE = 0x111
            private set

        fun newInstance(): FriendHomeNearbyFragment {
            return FriendHomeNearbyFragment()
        }
    }
}
