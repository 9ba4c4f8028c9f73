/*
 * Runs the game live room screen: ARouter copies the launching Intent's extras into the annotated
 * fields, then the screen builds the room's controllers, wires them together and serves the room
 * and danmu view models they share. init enables orientation handling, injects the extras, keeps
 * the screen on, creates the RoomViewModel from the injected values and connects the chat socket
 * if it is down, all before super.init. initControllers registers each controller under a contract
 * class and links most of them by naming those classes. A preferences flag reports a first visit
 * until onFinish clears it.
 */
package com.cydezo.module.live_room.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.GameRoomHost;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityPresenter;
import com.cydezo.module.live_room.controller.activity.game.GameLiveActivityContract;
import com.cydezo.module.live_room.controller.activity.game.GameLiveActivityController;
import com.cydezo.module.live_room.controller.anchor.AnchorContract;
import com.cydezo.module.live_room.controller.anchor.AnchorController;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.controller.big_action.BigActionController;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.GameDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuListContract;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuListController;
import com.cydezo.module.live_room.controller.enter_room.game.EnterRoomGameContract;
import com.cydezo.module.live_room.controller.enter_room.game.EnterRoomGameController;
import com.cydezo.module.live_room.controller.action.game.GameActionContract;
import com.cydezo.module.live_room.controller.action.game.GameActionUI;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowController;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuController;
import com.cydezo.module.live_room.controller.game_rank.RankContract;
import com.cydezo.module.live_room.controller.game_rank.RankView;
import com.cydezo.module.live_room.controller.gamelivefinish.GameLiveFinishContract;
import com.cydezo.module.live_room.controller.gamelivefinish.GameLiveFinishController;
import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossManager;
import com.cydezo.module.live_room.controller.gift_across.game.GiftAcrossGameContract;
import com.cydezo.module.live_room.controller.gift_across.game.GiftAcrossGameController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListListeners;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListPresenter;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardController;
import com.cydezo.module.live_room.controller.guess.GuessContract;
import com.cydezo.module.live_room.controller.guess.GuessController;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuController;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module.live_room.controller.lotto.LottoController;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.mounts.MountsController;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventController;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerController;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.portal.PortalController;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketController;
import com.cydezo.module.live_room.controller.screenshot.ScreenShotContract;
import com.cydezo.module.live_room.controller.screenshot.ScreenShotController;
import com.cydezo.module.live_room.controller.seed.SeedContract;
import com.cydezo.module.live_room.controller.seed.SeedController;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarUiController;
import com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuContract;
import com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuController;
import com.cydezo.module.live_room.util.NightModeHelper;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.UShare;

import la.shanggou.live.socket.ChatSocketManager;

import skin.support.widget.SkinCompatSupportable;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.utils.DeviceUtils;
import tv.fennevel.analytics.utils.PrefsManager;
import tv.fennevel.arch.ControllerActivity;

@Route(path = "/liveroom/gamelive")
public class GameLiveActivity extends ControllerActivity implements OrientationLockProvider, GameRoomHost, SkinCompatSupportable {

    @Autowired(name = "game_anchorUid")
    int anchorUid;//用户id

    @Autowired(name = "game_no")
    String gameNo;

    @Autowired(name = "game_live_room_nickname")
    String nickname;//主播昵称

    @Autowired(name = "game_live_room_category_id")
    int categoryId;

    @Autowired(name = "game_live_room_category_name")
    String categoryName;

    @Autowired(name = "game_play_url")
    String playUrl;

    @Autowired(name = "game_encrypt_url")
    String encryptUrl;

    @Autowired(name = "game_liveroom_portrait")
    String portraitUrl;

    @Autowired(name = "liveroom_play_type")
    int playType;

    @Autowired(name = "game_live_room_is_vod")
    boolean isVod;

    /**
     * SP_NAME names the preference file and KEY_FIRST_ENTER the flag inside it; isFirstEnter and
     * markFirstEnterDone both use this pair.
     */
    public static final String SP_NAME = "sp_first_enter_live_game";

    public static final String KEY_FIRST_ENTER = "key_first_enter_live_game";

    //离开直播间后清除首次进入标记
    private void markFirstEnterDone() {
        SharedPreferences sharedPreferences = PrefsManager.getInstance().getPrefs(SP_NAME);
        // The flag defaults to true when it was never written, so a fresh install counts as a
        // first entry; it is written only while still true, so later exits do no write.
        boolean firstEnter = PrefsManager.getInstance().getBoolean(sharedPreferences, KEY_FIRST_ENTER, true);
        if(firstEnter) {
            PrefsManager.getInstance().put(sharedPreferences, KEY_FIRST_ENTER, false);
        }
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public int getAnchorUid() {
        return anchorUid;
    }

    @Override
    public boolean isFirstEnter(){
        // Reads the same flag without changing it, so it stays true for the whole first visit and
        // turns false only after onFinish has run markFirstEnterDone.
        SharedPreferences sharedPreferences = PrefsManager.getInstance().getPrefs(SP_NAME);
        return PrefsManager.getInstance().getBoolean(sharedPreferences, KEY_FIRST_ENTER, true);
    }

    private RoomViewModel roomViewModel;


    private DanmuViewModel danmuViewModel;

    @NonNull
    @Override
    public DanmuViewModel getDanmuViewModel() {
        // Created on first request from the activity-scoped ViewModelProviders store, so every
        // controller asking this host gets the same DanmuViewModel.
        if (danmuViewModel == null) {
            danmuViewModel = ViewModelProviders.of(this).get(DanmuViewModel.class);
        }
        return danmuViewModel;
    }

    private OrientationLockHelper orientationLockHelper;

    @Override
    public OrientationLockHelper getOrientationLockHelper() {
        // Built once with auto-rotate on; init calls enable on it before anything else, and
        // interceptBack uses it to return to portrait.
        if (orientationLockHelper == null) {
            orientationLockHelper = new OrientationLockHelper(this);
            orientationLockHelper.setAutoRotate(true);
        }
        return orientationLockHelper;
    }

    @Override
    public void initControllers() {
        // t0 only feeds the load-time log at the end of this method.
        long t0 = System.currentTimeMillis();
        //播放器
        GamePlayerController gamePlayerController = new GamePlayerController(this);
        // The URLs injected from the Intent are handed to the player before it is registered;
        // either can be null when its extra was missing.
        gamePlayerController.setPlayUrl(playUrl);
        gamePlayerController.setEncryptUrl(encryptUrl);
        registerController(gamePlayerController, GamePlayerContract.GamePlayerView.class);
        // This GameLiveActivityController gets the anchor uid through setState before it is
        // registered; the cross-screen gift and portal controllers later bind to it through
        // GameLivePresenterContract.
        BaseActivityPresenter<GameLiveActivityContract.GameLiveActivityView> subscribeMsgPresenter = new GameLiveActivityController(this);
        subscribeMsgPresenter.setState(anchorUid);
        registerController(subscribeMsgPresenter, GameLiveActivityContract.GameLivePresenterContract.class);
        //工具栏
        registerController(new ToolbarUiController(this), ToolbarContract.View.class);
        //日常弹幕
        GameDanmuListController gameDanmuListController = new GameDanmuListController(this);
        // The danmu adapter is built with this activity's context and set on the list controller
        // before that controller is registered.
        GameDanmuAdapter adapter = new GameDanmuAdapter(getContext());
        gameDanmuListController.setAdapter(adapter);
        registerController(gameDanmuListController, GameDanmuListContract.GameDanmuListView.class);
        //全局事件
        registerController(new OtherEventController(this), OtherEventContract.OtherEventView.class);
        //底部菜单
        GameBottomMenuController gameBottomMenuController = new GameBottomMenuController(this);
        registerController(gameBottomMenuController, GameBottomMenuContract.GameBottomMenuViewContract.class);
        //赠送礼物对话框
        BaseGiftCardController<GameGiftCardContract.GameCardPresenterContract> gameGiftCardController = new GameGiftCardController(this);
        registerController(gameGiftCardController, GameGiftCardContract.GameCardViewContract.class);
        // Bindings like this one take contract classes rather than controller instances.
        gameGiftCardController.attachBottomMenuListener(GameBottomMenuContract.GameBottomMenuViewContract.class);
        // The danmu list is linked to the gift card by the card's contract class, which was
        // registered just above.
        gameDanmuListController.bindGiftCard(GameGiftCardContract.GameCardViewContract.class);
        //横屏弹幕
        GameHorDanmuController gameHorDanmuController = new GameHorDanmuController(this);
        registerController(gameHorDanmuController, GameHorDanmuContract.View.class);
        //跨越礼物
        GiftAcrossManager<GiftAcrossGameContract.Presenter> gameGiftAcrossController = new GiftAcrossGameController(this);
        // The cross-screen gift controller is tied to the room presenter registered earlier under
        // GameLivePresenterContract, and only then registers itself.
        gameGiftAcrossController.bindRoomView(GameLiveActivityContract.GameLivePresenterContract.class);
        registerController(gameGiftAcrossController, GiftAcrossGameContract.GiftAcrossGameView.class);
        //进房提示
        registerController(new EnterRoomGameController(this), EnterRoomGameContract.EnterRoomGameView.class);
        //坐骑动画通知
        MountsController mountsController = new MountsController(this);
        mountsController.bindBottomMenu(GameBottomMenuContract.GameBottomMenuViewContract.class);
        registerController(mountsController, MountsContract.MountsView.class);
        //环绕menu
        GameAroundMenuController gameAroundMenuController = new GameAroundMenuController(this);
        registerController(gameAroundMenuController, GameAroundMenuContract.GameAroundMenuViewActions.class);
        //背包列表
        GiftBagListController giftBagListController = new GiftBagListController(this);
        registerController(giftBagListController, GiftBagListListeners.GiftUserCardListener.class);
        //礼物动画
        GiftAnimController giftAnimController = new GiftAnimController(this);
        giftAnimController.bindBottomMenu(GameBottomMenuContract.GameBottomMenuViewContract.class);
        registerController(giftAnimController, GiftAnimContract.GiftAnimView.class);
        //背包
        GiftBagListPresenter giftBagListPresenter = new GiftBagListPresenter(this);
        registerController(giftBagListPresenter, GiftBagListContract.GiftBagListView.class);
        //游戏排名页
        RankView gameRankController = new RankView(this);
        registerController(gameRankController, RankContract.RankViewActions.class);
        // GameActionUI is created and bound to the bottom menu here but registered only after
        // AnchorController; the rank view then receives this same instance directly through
        // setActionUIC.
        GameActionUI gameActionUI = new GameActionUI(this);
        gameActionUI.bindBottomMenu(GameBottomMenuContract.GameBottomMenuViewContract.class);
        //主播控制
        registerController(new AnchorController(this), AnchorContract.AnchorView.class);
        //互动游戏
        GameActionUI  gameActionUIController = gameActionUI;
        registerController(gameActionUIController, GameActionContract.GameActionView.class);
        gameRankController.setActionUIC(gameActionUIController);
        //大动画
        registerController(new BigActionController(this), BigActionContract.BigActionView.class);
        //竞猜
        registerController(new GuessController(this), GuessContract.View.class);
        //截屏分享
        registerController(new ScreenShotController(this), ScreenShotContract.ScreenShotView.class);
        //红包
        RedPacketController redPacketController = new RedPacketController(this);
        // Red packet and lotto receive the danmu list controller instance itself rather than a
        // contract class; red packet gets it before registering, lotto after.
        redPacketController.setDanmuList(gameDanmuListController);
        registerController(redPacketController, RedPacketContract.RedPacketView.class);

        LottoController lottoController = new LottoController(this);
        registerController(lottoController, LottoContract.LottoView.class);
        lottoController.setDanmuList(gameDanmuListController);

        PortalController portalController = new PortalController(this);
        portalController.bindRoomView(GameLiveActivityContract.GameLivePresenterContract.class);
        registerController(portalController, PortalContract.PortalView.class);
        //直播结束页面
        registerController(new GameLiveFinishController(this), GameLiveFinishContract.View.class);

        registerController(new SeedController(this), SeedContract.SeedView.class);
        //悬浮窗
        FloatWindowController floatWindowController = new FloatWindowController(this);
        floatWindowController.setType(1);
        registerController(floatWindowController, FloatWindowContract.FloatWindowView.class);

        // The anchor controller registered above is fetched back by its contract and handed the
        // danmu list and bottom menu instances; the null check skips this wiring if the lookup
        // finds nothing.
        AnchorContract.AnchorView anchorController = findController(AnchorContract.AnchorView.class);
        if (anchorController != null) {
            anchorController.attachDanmuList(gameDanmuListController);
            anchorController.attachBottomMenu(gameBottomMenuController);
        }
        //danmulist
        gameDanmuListController.bindBottomMenu(GameBottomMenuContract.GameBottomMenuViewContract.class);
        gameDanmuListController.bindGameMenu(GameAroundMenuContract.GameAroundMenuViewActions.class);
        //bottom menu
        gameBottomMenuController.bindDanmuList(GameDanmuListContract.GameDanmuListView.class);
        //环绕menu
        gameAroundMenuController.jumpTo(GameDanmuListContract.GameDanmuListView.class);
        gameHorDanmuController.attachMenu(GameAroundMenuContract.GameAroundMenuViewActions.class);
        gameGiftAcrossController.bindAroundMenu(GameAroundMenuContract.GameAroundMenuViewActions.class);
        //giftlist
        giftBagListController.bindBottomMenu(GameBottomMenuContract.GameBottomMenuViewContract.class);
        giftBagListController.bindGiftCard(GameGiftCardContract.GameCardViewContract.class);
        giftBagListController.bindDanmuList(GameDanmuListContract.GameDanmuListView.class);
        giftBagListPresenter.bindAroundMenu(GameAroundMenuContract.GameAroundMenuViewActions.class);
        // Logs the elapsed milliseconds, e.g. t0 at 1000 and an end time of 1042 gives
        // "initController: 42ms".
        LogUtil.log("loadTime", "initController: "+(System.currentTimeMillis()-t0)+"ms");
    }

    @Override
    protected boolean interceptBack() {
        // In landscape, back consumes the press and asks for portrait; only a press made outside
        // landscape reaches the base handling, so leaving from landscape takes a further press.
        if (DeviceUtils.isLandscape()) {
            getOrientationLockHelper().restorePortrait();
            return true;
        }
        return super.interceptBack();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        // Passes this activity to UShare.release each time the page stops, not only when it
        // finishes.
        UShare.INSTANCE.release(this);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Ends event 3373, whose start onCreate marked, so the event spans from just before
        // super.onCreate until the page starts.
        AnalyticsManager.getInstance().endEventById(3373);
    }

    /**
     * 换肤时刷新弹幕列表和礼物面板
     */
    @Override
    public void applySkin() {
        // Both controllers are looked up by the contract classes they were registered under in
        // initControllers.
        GameDanmuListContract.GameDanmuListView danmuList = findController(GameDanmuListContract.GameDanmuListView.class);
        GiftBagListListeners.GiftUserCardListener listener = findController(GiftBagListListeners.GiftUserCardListener.class);
        NightModeHelper.applySkin(danmuList, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_live;
    }

    @Override
    protected void init() {
        // These steps run in order: orientation handling is enabled, ARouter injects the extras,
        // then getRoomViewModel copies them into the view model it creates only once, so calling
        // it before injection would leave the model with the defaults 0 and null.
        getOrientationLockHelper().enable();
        long t0 = System.currentTimeMillis();
        //接收参数
        ARouter.getInstance().inject(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //获取直播间数据
        roomViewModel = getRoomViewModel();

        //这里主动连接聊天服务器
        if (!ChatSocketManager.getInstance().isConnected()) {
            // Connects only when the shared chat socket is not already connected, and does so
            // before super.init runs.
            ChatSocketManager.getInstance().connect();
        }

        // super.init runs after the view model and socket setup, so anything it starts finds the
        // room view model already created.
        super.init();

        LogUtil.log("loadTime", "init: "+(System.currentTimeMillis()-t0)+"ms");
        // The "exist" message needs both URLs to be non-empty; e.g. a play URL with a missing
        // encrypt URL logs the "empty" message.
        if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptUrl)) {
            LogUtil.e("QMVideoView", "playUrl is exist when activity create");
        } else {
            LogUtil.e("QMVideoView", "playUrl is empty when activity create");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both analytics events are started before super.onCreate, so their timing includes the
        // base class's creation work.
        AnalyticsManager.getInstance().markEventStartById(3373);
        AnalyticsManager.getInstance().markEventStartById(3375);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFinish() {
        // Clearing the first-enter flag here makes isFirstEnter return false on later visits.
        markFirstEnterDone();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @NonNull
    @Override
    public RoomViewModel getRoomViewModel() {
        // The extras are copied in only when the model is first created here, so later changes to
        // these fields do not reach it.
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
            roomViewModel.setAnchorUid(anchorUid);
            roomViewModel.setCategoryId(categoryId);
            roomViewModel.setNickname(nickname);
            roomViewModel.setPortrait(portraitUrl);
            roomViewModel.setPlayType(playType);
        }
        return roomViewModel;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public String getGameNo() {
        return gameNo;
    }
}
