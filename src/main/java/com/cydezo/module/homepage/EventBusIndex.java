/*
 * Maps each homepage-module subscriber class to a fixed list of its EventBus handler methods, so
 * EventBus can register those classes from this table. The static block fills one shared map once,
 * at class load, through putInfo. After that, getSubscriberInfo only reads from the map when
 * EventBus asks about a class being registered. Each row pairs a handler method name with the
 * event type it takes and the thread mode it is delivered on. Any class missing from the map gets
 * null back.
 */
package com.cydezo.module.homepage;

import com.cydezo.biz.core.event.AccountEvent;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.core.event.BusEvent;
import com.cydezo.biz.core.event.FollowStatusEvent;
import com.cydezo.biz.core.event.GiftEvent;
import com.cydezo.biz.core.event.HomeRefreshEvent;
import com.cydezo.biz.core.event.LiveStatusEvent;
import com.cydezo.biz.core.event.NetworkEvent;
import com.cydezo.biz.core.event.RoomEvent;
import com.cydezo.biz.core.event.TabEvent;
import com.cydezo.biz.core.event.TitleChangeEvent;
import com.cydezo.biz.strategy.event.StrategyEvent;
import com.cydezo.biz_webview.event.WebViewMessageEvent;
import com.cydezo.module.homepage.event.FriendTabSwitchEvent;
import com.cydezo.module.homepage.event.HomepageMessageEvent;
import com.cydezo.module.homepage.event.HomepageStateEvent;
import com.cydezo.module.homepage.event.HotSearchEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.BackgroundEvent;
import com.cydezo.module.homepage.event.RecommendEvent;
import com.cydezo.module.homepage.event.RefreshCateEvent;
import com.cydezo.module.homepage.event.SharedMessageEvent;
import com.cydezo.module.homepage.event.TabSwitchEvent;
import com.cydezo.module.homepage.event.YoungModeCloseEvent;
import com.cydezo.module.homepage.event.YoungModeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index for the homepage module's subscribers. */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class and written only inside the static block below. Because it is a
     * HashMap, each class can hold at most one entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before the first putInfo call, since putInfo writes straight into this
        // map and would hit a NullPointerException if it were still unset.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument enables EventBus's superclass check for this subscriber, as in every
        // entry here. IndexFragment declares several methods named onMessage and onEvent that
        // differ only by their event parameter type, so each row must match a real
        // name-and-parameter pair on the class.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.index.fragment.IndexFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessage", TabSwitchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", HomepageMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", ListRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", FriendTabSwitchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", HomepageStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HomeRefreshEvent.class, ThreadMode.MAIN),
        }));

        // The string must equal the declared method name exactly, even when it is not an onX name
        // such as listRefreshEvent. ListRefreshEvent is also routed to IndexFragment, so one post
        // reaches both when both are registered.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.fragment.RecreationFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("listRefreshEvent", ListRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BusEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers share the name onMessage but take event types from two different modules,
        // the webview one and the homepage one.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.fragment.RecreationRecommendFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessage", WebViewMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", SharedMessageEvent.class, ThreadMode.MAIN),
        }));

        // HomeRefreshEvent is also listed for IndexFragment and HomepageActivity, so a single post
        // is delivered to each of them that is currently registered.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.AllLiveFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHotSearchEvent", HotSearchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HomeRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", AppStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", SharedMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", TitleChangeEvent.class, ThreadMode.MAIN),
        }));

        // Subscribes to plain String events, which means any String posted on the bus reaches this
        // presenter. JuvenilePasswordActivity also takes String, so each handler has to check the
        // content itself.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.presenter.HomePagePresenter.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", String.class, ThreadMode.MAIN),
        }));

        // BackgroundEvent is the only BACKGROUND entry in this index, so its handler may run off
        // the Android main thread. RoomEvent is listed twice, under onMessage and under onEvent,
        // so both methods run for every RoomEvent. The YoungModeCloseEvent row sets priority 0 and
        // sticky true, so on registration the activity also receives the last YoungModeCloseEvent
        // posted with postSticky.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.activity.HomepageActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BackgroundEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", HomeRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", StrategyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", AppStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", GiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", RoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", NetworkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", HomepageStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", AccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LiveStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", YoungModeCloseEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // This fragment uses the handler name onHotSearchTextMessage for HotSearchEvent, while
        // AllLiveFragment uses onHotSearchEvent. Each entry must carry its own class's method
        // name.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessage", WebViewMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHotSearchTextMessage", HotSearchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", SharedMessageEvent.class, ThreadMode.MAIN),
        }));

        // TitleChangeEvent also goes to AllLiveFragment and IndexFollowFragment. Each registered
        // subscriber gets its own main-thread call.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeH5Fragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessage", TitleChangeEvent.class, ThreadMode.MAIN),
        }));

        // Only BusEvent is indexed for this activity, so any other event type posted to it is not
        // delivered through this entry.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.RecreationConcreteActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BusEvent.class, ThreadMode.MAIN),
        }));

        // A widget rather than a screen, and it shares HomepageMessageEvent with IndexFragment.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.widget.HomepageBottomBar.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessage", HomepageMessageEvent.class, ThreadMode.MAIN),
        }));

        // The same single BusEvent subscription as RecreationConcreteActivity, registered as a
        // separate entry because lookup is by exact class.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.category.CategoryActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BusEvent.class, ThreadMode.MAIN),
        }));

        // TabEvent appears only here, so FindFragment is its sole receiver among the classes in
        // this index.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.find.FindFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BusEvent.class, ThreadMode.MAIN),
        }));

        // SharedMessageEvent is the most widely shared type in this index. It is listed for eight
        // classes, and all of those that are registered get each post.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.MakeFriendFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessage", SharedMessageEvent.class, ThreadMode.MAIN),
        }));

        // Takes plain String events just like HomePagePresenter, so both receive the same posted
        // strings.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.activity.JuvenilePasswordActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", String.class, ThreadMode.MAIN),
        }));

        // Only the BusEvent handler is listed for GameFragment.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.game.GameFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BusEvent.class, ThreadMode.MAIN),
        }));

        // Reuses the handler name onHotSearchTextMessage, the same as CateSubConcreteFragment.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.FirstLevelFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHotSearchTextMessage", HotSearchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", SharedMessageEvent.class, ThreadMode.MAIN),
        }));

        // YoungModeEvent is also listed for YoungModeHintActivity. Neither row is sticky, so only
        // events posted while an activity is registered reach it.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.activity.YoungModeLiveListActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", YoungModeEvent.class, ThreadMode.MAIN),
        }));

        // This is a different class from the fragments in com.cydezo.module.homepage.fragment, so it
        // needs its own entry.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.game.ListFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshCate", RefreshCateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", WebViewMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", SharedMessageEvent.class, ThreadMode.MAIN),
        }));

        // All five handlers here share the name onMessage and are told apart only by event type.
        // RoomEvent also reaches HomepageActivity.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.index.fragment.IndexFollowFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessage", FollowStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", HotSearchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", SharedMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", TitleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", RoomEvent.class, ThreadMode.MAIN),
        }));

        // RefreshCateEvent goes to onMessage here but to onRefreshCate in game.ListFragment,
        // because the names are per class.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.index.fragment.RecommendTabFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessage", RecommendEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", RefreshCateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", WebViewMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessage", SharedMessageEvent.class, ThreadMode.MAIN),
        }));

        // Mirrors the YoungModeLiveListActivity entry. It is not sticky, unlike HomepageActivity's
        // YoungModeCloseEvent row.
        putInfo(new SimpleSubscriberInfo(com.cydezo.module.homepage.activity.YoungModeHintActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", YoungModeEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys the entry by the class the info object reports about itself. A second call for the same
     * class replaces the earlier entry rather than merging the method lists.
     */
    private static void putInfo(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this while registering a subscriber, passing the class being registered.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup uses the exact class, so a subclass of a listed class does not find its
        // parent's entry here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null tells EventBus there is no indexed entry for this class, for example any class
            // outside the twenty listed above.
            return null;
        }
    }
}
