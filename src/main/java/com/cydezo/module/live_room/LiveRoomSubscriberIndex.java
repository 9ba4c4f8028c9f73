/*
 * Builds a fixed table that tells EventBus which methods of each live room presenter, controller,
 * view, dialog and activity class receive which event types, and on which thread. A static
 * initializer fills one map keyed by subscriber class through putIndex, once when the class loads,
 * and getSubscriberInfo only reads it afterwards. When an instance registers, EventBus asks each
 * index it was built with about the instance's class and then about each superclass in turn. On a
 * hit it looks up the listed method names by reflection, using the given parameter type, instead
 * of scanning every declared method. A class with no entry gets null, so EventBus tries its other
 * indexes and then reflective scanning for that class.
 */
package com.cydezo.module.live_room;

import com.netease.nim.uikit.event.P2pMessagePanelCloseEvent;
import com.cydezo.biz.core.event.GiftActionEvent;
import com.cydezo.biz.core.event.FollowStatusEvent;
import com.cydezo.biz.core.event.DanmuListEvent;
import com.cydezo.biz.core.event.GiftEvent;
import com.cydezo.biz.core.event.RedPacketEvent;
import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.biz.core.event.RoomEvent;
import com.cydezo.biz.core.event.DanmuEvent;
import com.cydezo.biz.core.event.ChatTopEvent;
import com.cydezo.biz.core.event.DanmuMessageEvent;
import com.cydezo.biz.core.event.SeedChangeEvent;
import com.cydezo.biz.core.event.ChatTopStatusEvent;
import com.cydezo.biz.core.event.GiftListEvent;
import com.cydezo.biz.core.event.BottomMenuEvent;
import com.cydezo.biz.core.event.MenuControllerEvent;
import com.cydezo.biz.core.event.TopBarEvent;
import com.cydezo.biz.core.event.ActivityEvent;
import com.cydezo.biz.core.event.LiveActivityEvent;
import com.cydezo.biz.recharge.event.RechargeActionEvent;
import com.cydezo.biz.recharge.event.RechargeStateEvent;
import com.cydezo.biz.usercard.event.UserCardEvent;
import com.cydezo.module.live_room.event.DayNightModeChanged;
import com.cydezo.module.live_room.event.RoomMenuEvent;
import com.cydezo.module.live_room.event.MenuStateEvent;
import com.cydezo.module.live_room.event.MenuActionEvent;
import com.cydezo.module.live_room.event.GuessEvent;
import com.cydezo.module.live_room.event.LottoEvent;
import com.cydezo.module.live_room.event.ScreenShotEvent;
import com.cydezo.module.live_room.model.LotteryAnimBean;
import com.cydezo.module.live_room.model.bean.LottoOpenResultCloseEntry;
import com.dravavik.live.luckyredpacket.events.JumpRoomLuckyRedPacketEvent;
import com.dravavik.live.tv.model.RPMessageInfo;

import java.util.HashMap;
import java.util.Map;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Subscriber index mapping each live room subscriber class to its subscribed methods.
 */
public class LiveRoomSubscriberIndex implements SubscriberInfoIndex {

    /**
     * Keyed by the exact Class object, so a subclass never matches its parent's key; base classes
     * such as BaseActionPresenter get found only because EventBus looks up each superclass
     * separately. Holds at most one SubscriberInfo per class, because a repeated key replaces the
     * earlier value.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must exist before the first putIndex call below, which is why it is assigned at the top
        // of the block. The HashMap keeps no order, so the order of the entries that follow has no
        // effect on lookups. A class added twice keeps only its last entry.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SimpleSubscriberInfo pairs one class with its handler list, and the true argument
        // is its shouldCheckSuperclass flag. Each SubscriberMethodInfo gives a method name and
        // that method's single parameter type. The method must be declared on this exact class
        // with that name and type, or resolving it throws an EventBusException when an instance
        // registers, not at compile time. Both onEvent rows here are overloads, told apart only by
        // their parameter types.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.GiftListPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GiftActionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GiftListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // LottoOpenResultCloseEntry is a model class used directly as the event type, so any
        // instance of it posted on the bus reaches this onMessage while a LottoPresenter is
        // registered. The three onMessage overloads are resolved by parameter type alone.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.lotto.LottoPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", LottoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", LottoOpenResultCloseEntry.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // Two event types here are written fully qualified instead of imported; only the class
        // reference counts, so the import list cannot change which event is matched.
        // ThreadMode.MAIN makes EventBus run a handler on the Android main thread. It calls the
        // handler directly when the post comes from that thread and queues it otherwise.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.activity.base.BaseActivityP.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.event.UserCardActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.event.UserCardStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", RoomMenuEvent.class, ThreadMode.MAIN),
        }));

        // FansMedalEvent has no other receiver in this table, so a registered FansMedalSendView is
        // its only indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.widget.send_barrage.FansMedalSendView.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.event.FansMedalEvent.class, ThreadMode.MAIN),
        }));

        // SeedChangeEvent is indexed for many classes, among them the lotto, seed, bottom menu,
        // gift list, player and anchor header entries. One post of it therefore reaches every
        // registered instance of those classes on the main thread.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.activity.game.GameLiveActivityPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // The two-argument SubscriberMethodInfo constructor leaves the thread mode at
        // ThreadMode.POSTING. So showInputAtUser runs on whatever thread posted the User, with no
        // hop to the main thread. The event type is the plain User model, so every posted User
        // reaches this method and the two other showInputAtUser rows below.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showInputAtUser", User.class),
        }));

        // ScreenShotEvent is listed only here, so this presenter is its sole indexed receiver.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.screenshot.ScreenShotPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ScreenShotEvent.class, ThreadMode.MAIN),
        }));

        // GuessEvent appears only in this entry.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.guess.widget.GuessView.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GuessEvent.class, ThreadMode.MAIN),
        }));

        // Here GiftActionEvent and RechargeEvent go to onMessage, while the gift list entries take
        // GiftActionEvent through onEvent. Each row has to use the method name declared on its own
        // class, since the index fixes the name outright.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.game.GameActionPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", GiftActionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", com.cydezo.biz.recharge.event.RechargeEvent.class, ThreadMode.MAIN),
        }));

        // LinkEvent is also indexed for LiveTopPresenter and LiveChatTopPresenter, so a single
        // post reaches this presenter and both top bar presenters alike.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.link.LinkWithAnchorPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.controller.link.LinkEvent.class, ThreadMode.MAIN),
        }));

        // Only SeedChangeEvent, handled by onMessage on the main thread.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // The event type is java.lang.String, so every String posted on the bus reaches this
        // onEvent. The same String also reaches the String row of BaseDanmuListPresenter. Nothing
        // in the index tells apart which strings are meant for which receiver; that is left to the
        // handlers.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.activity.NoticeActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", String.class, ThreadMode.MAIN),
        }));

        // Has the same two onMessage rows as the GameActionPresenter entry, under its own key.
        // Editing one of these entries does not change the other, because lookups never share rows
        // across keys.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", GiftActionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", com.cydezo.biz.recharge.event.RechargeEvent.class, ThreadMode.MAIN),
        }));

        // Matches the VoiceBottomMenuP entry row for row. Both entries are needed, because the map
        // is keyed by exact class and one cannot stand in for the other.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.voice.VoicePushBottomMenuP.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", UserCardEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.event.RechargeMenuEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", BottomMenuEvent.class, ThreadMode.MAIN),
        }));

        // Mixes onEvent for RoomEvent with onMessage for SeedChangeEvent. A mismatch between
        // either name and the declared method shows up only when an instance registers.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.seed.SeedPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // RoomStateEvent goes to onMessage here but to onEvent in the GiftBagPanelController
        // entry. Each row follows its own class's method name.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.player_float.PlayerFloatPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", com.cydezo.module.live_room.event.PlayerFloatEvent.class, ThreadMode.MAIN),
        }));

        // LiveActivityEvent is also indexed for ChatRoomLiveActivity, so when both activities are
        // registered, one post reaches each of them.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.activity.RecreationLiveActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", LiveActivityEvent.class, ThreadMode.MAIN),
        }));

        // One main-thread onMessage for SeedChangeEvent. Subclasses that EventBus looks up before
        // this class add their own rows on top of this one.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.live_chat_top.LiveChatTopController.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FollowStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ChatTopEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
        }));

        // The two recharge rows use the two-argument form, so they run in ThreadMode.POSTING on
        // the posting thread. The room rows right after them are forced onto the main thread. When
        // EventBus resolves handlers through this index, it takes the thread mode from these rows
        // and not from the method's annotation, so the two must change together.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.base.BaseActionUIC.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RechargeStateEvent.class),
                new SubscriberMethodInfo("onEvent", RechargeActionEvent.class),
                new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // GuardBuySuccessEvent reaches this class through onGuardBuySuccess, as it does the anchor
        // header presenter. The two top presenters receive it through onMessage.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.base.BaseActionPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", GiftActionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", com.cydezo.biz.recharge.event.RechargeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGuardBuySuccess", com.cydezo.biz.core.event.GuardBuySuccessEvent.class, ThreadMode.MAIN),
        }));

        // RoomStateEvent goes through onMessage, and the gift and user card events through
        // onEvent, all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLMenuPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", UserCardEvent.class, ThreadMode.MAIN),
        }));

        // Two animation event types from different packages share the name onEvent and are told
        // apart by parameter type.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_anim.GiftAnimController.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.core.event.GiftAnimEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.GiftAnimViewEvent.class, ThreadMode.MAIN),
        }));

        // Same single SeedChangeEvent row as BaseBottomMenuP, under its own key.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.base.BaseChatBottomMenuP.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // Has the same eight rows, in the same order, as the BottomMenuController entry. The
        // exception is WebViewEvent, which arrives through onMessage while the others use onEvent.
        // P2pMessagePanelCloseEvent comes from the imported UI kit package, so events posted by
        // that package's code reach this controller too.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.chatroom.ChatRoomBottomMenuC.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", MenuControllerEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", P2pMessagePanelCloseEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", RoomMenuEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.MenuPanelEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", MenuStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", MenuActionEvent.class, ThreadMode.MAIN),
        }));

        // DanmuEvent is the only row here with no thread mode, so it is delivered on the posting
        // thread while the other seven run on the main thread. The String row means this presenter
        // receives every posted String, the same ones NoticeActivity gets.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", DanmuEvent.class),
                new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GiftListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", DanmuListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", DanmuMessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", String.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.core.event.DanmuRefreshEvent.class, ThreadMode.MAIN),
        }));

        // The method names differ per event, onEventDanmuAlpha and onEventDanmuScale. EventBus
        // needs no naming pattern here, because the index names each method explicitly.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuController.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventDanmuAlpha", com.cydezo.module.live_room.event.DanmuAlphaEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventDanmuScale", com.cydezo.module.live_room.event.DanmuScaleEvent.class, ThreadMode.MAIN),
        }));

        // Mirrors the ChatRoomBottomMenuC entry exactly. A change to a handler name on one of
        // these controllers has to be made only in that class's own entry.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuController.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", MenuControllerEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", P2pMessagePanelCloseEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", RoomMenuEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.MenuPanelEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", MenuStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", MenuActionEvent.class, ThreadMode.MAIN),
        }));

        // Same three rows as VoicePushBottomMenuP. UserCardEvent, RechargeMenuEvent and
        // BottomMenuEvent reach both when both are registered.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuP.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", UserCardEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.event.RechargeMenuEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", BottomMenuEvent.class, ThreadMode.MAIN),
        }));

        // GiftEvent only, on the main thread. GiftEvent is also indexed for several bottom menu
        // entries.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.more_function.SecondMoreFunctionPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
        }));

        // Single SeedChangeEvent handler, named onMessage like most other SeedChangeEvent rows.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.player.game.GameLivePlayerPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // PlayerEvent is also indexed for RecreationPlayerP under the same onMessage name, so one
        // post reaches whichever player presenters are registered.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.player.voice.VoicePlayerP.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", com.cydezo.biz.core.event.PlayerEvent.class, ThreadMode.MAIN),
        }));

        // LotteryAnimBean is a model class used as the event type, so posting any LotteryAnimBean
        // reaches this dialog's onMessage while the dialog is registered.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.dialog.LotteryAnimDialog.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", LotteryAnimBean.class, ThreadMode.MAIN),
        }));

        // RPMessageInfo is likewise a model posted as an event, and JumpRoomLuckyRedPacketEvent
        // comes from the lucky red packet package. Both are handled by onEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.lucky_redpacket.LuckyRedPacketController.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RPMessageInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", JumpRoomLuckyRedPacketEvent.class, ThreadMode.MAIN),
        }));

        // GiftPKEvent uses the two-argument form, so it runs on the posting thread. RoomStateEvent
        // in the same entry is moved to the main thread.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_pk.GiftPKPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.giftpk.event.GiftPKEvent.class),
                new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // DayNightModeChanged is indexed only for this controller.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.game.GameActionController.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", DayNightModeChanged.class, ThreadMode.MAIN),
        }));

        // These seven rows are identical to the first seven rows of the LiveChatTopPresenter
        // entry, which adds ChatTopStatusEvent. The mix of onEvent and onMessage has to match the
        // methods declared on this class.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.live_top.LiveTopPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FollowStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", TopBarEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", com.cydezo.biz.core.event.GuardBuySuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.controller.link.LinkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.event.UserCardTopEvent.class, ThreadMode.MAIN),
        }));

        // Takes the first two rows of the top presenter layout, FollowStatusEvent and TopBarEvent,
        // through onEvent.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.taskEnter.TaskEnterPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FollowStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", TopBarEvent.class, ThreadMode.MAIN),
        }));

        // Same six rows as ChatRoomBottomMenuP. GameBottomMenuPresenter repeats the first five and
        // leaves out SeedChangeEvent.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", UserCardEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.event.RechargeMenuEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", BottomMenuEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // Same six rows as BottomMenuPresenter, registered under the chat room presenter's own
        // class key.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.chatroom.ChatRoomBottomMenuP.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", UserCardEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.event.RechargeMenuEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", BottomMenuEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // GiftListEvent only. It is also indexed for the gift list, danmu list and rank
        // presenters.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListController.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GiftListEvent.class, ThreadMode.MAIN),
        }));

        // RedPacketEvent is indexed only here.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.red_packet.RedPacketPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RedPacketEvent.class, ThreadMode.MAIN),
        }));

        // Same three rows as GiftListPresenter, including onEvent for GiftActionEvent, under its
        // own class key.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.ChatGiftListPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GiftActionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GiftListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // The first seven rows copy LiveTopPresenter's entry, and the eighth adds
        // ChatTopStatusEvent, which no other entry takes.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.live_chat_top.LiveChatTopPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FollowStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", TopBarEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", com.cydezo.biz.core.event.GuardBuySuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.controller.link.LinkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.event.UserCardTopEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ChatTopStatusEvent.class, ThreadMode.MAIN),
        }));

        // Mixes three method names: onMessage, onEvent and onGuardBuySuccess. Each must exist on
        // this class with the listed parameter type.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.anchor.AnchorHeaderPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", FollowStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGuardBuySuccess", com.cydezo.biz.core.event.GuardBuySuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SeedChangeEvent.class, ThreadMode.MAIN),
        }));

        // Two-argument form again, so showInputAtUser runs on the posting thread for every posted
        // User.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.danmu.widget.NewSendBarrageView.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showInputAtUser", User.class),
        }));

        // Bottom menu layout without the SeedChangeEvent row. A SeedChangeEvent post does not
        // reach this presenter through this entry.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", UserCardEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.event.RechargeMenuEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", BottomMenuEvent.class, ThreadMode.MAIN),
        }));

        // Mirrors VoicePlayerP: a single PlayerEvent handler on the main thread.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerP.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", com.cydezo.biz.core.event.PlayerEvent.class, ThreadMode.MAIN),
        }));

        // Uses onEvent for RoomStateEvent, whereas most other entries take it through onMessage.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPanelController.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // Same single row as RecreationLiveActivity, so LiveActivityEvent reaches both activities.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.activity.ChatRoomLiveActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", LiveActivityEvent.class, ThreadMode.MAIN),
        }));

        // Third showInputAtUser entry; it also runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.danmu.widget.ChatRoomSendDanmuView.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showInputAtUser", User.class),
        }));

        // RoomEvent is handled through onMessage and FollowStatusEvent through onEvent, both on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.game_around_menu.GameAroundLPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", RoomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", FollowStatusEvent.class, ThreadMode.MAIN),
        }));

        // Last entry. GiftListEvent on the main thread, through onEvent like the other
        // GiftListEvent rows.
        putIndex(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.game_rank.RankPresenter.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GiftListEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the class the info itself reports, so the class given to
     * SimpleSubscriberInfo is the lookup key. Map.put silently replaces an existing key, so a
     * class added twice keeps its last entry. Only the static initializer calls this, so the map
     * stops changing once class loading is finished.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null tells EventBus that this index has nothing for the class, so it moves on to its
            // other indexes or to reflective scanning.
            return null;
        }
    }
}
