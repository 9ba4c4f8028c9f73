/*
 * Drives HomepageActivity under Robolectric to check the discover tab. It checks the pager's
 * titles and the address each WebView page loads, and the preference that drops the game center.
 * It also checks the analytics events the server receives, back navigation inside the shown page,
 * and the pager's reaction to bus events. Each test opens the home through openDiscover, which
 * waits for FindTabManager to hold the server's two tabs before tapping the tab, and closeHome
 * destroys the controller afterwards. The helpers pager, pages and titles read the open home, so
 * they only work after openDiscover.
 */
package com.cydezo.module.homepage.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.event.BusEvent;
import com.cydezo.biz.core.event.TabsRefreshEvent;
import com.cydezo.biz.strategy.UrlConfig;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's discover tab: the game center and the server's tabs as H5 pages, their analytics, back
 * and the events it follows.
 */
public class FindTest extends AppTestBase {
    /**
     * Controller of the home opened by the current test; it stays null in a test that never opens
     * it, which is why closeHome checks it before destroying.
     */
    private ActivityController<HomepageActivity> home;

    /** The home, its discover tabs fetched, with the discover tab tapped. */
    private HomepageActivity openDiscover() {
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        // Tapping only once two tabs are held means the pager is built from the fetched tabs; the
        // count 2 matches the hot and match pages asserted later.
        TestSupport.waitFor("the discover tabs", () -> FindTabManager.getInstance().getTabs().size() == 2);
        home.get().findViewById(R.id.tab_find).performClick();
        // Idling runs the work the tab switch posted to the main looper, so the pager and its
        // fragments exist when the helpers query them.
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    private ViewPager pager() {
        return home.get().findViewById(R.id.find_viewpager);
    }

    /** The address each page loads. */
    private List<String> pages() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < pager().getAdapter().getCount(); i++) {
            // Selecting each index without smooth scrolling, then idling, gives that page a view
            // whose WebView has loaded its address; the loop leaves the pager on the last page.
            pager().setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            urls.add(shadowOf((WebView) ((FragmentPagerAdapter) pager().getAdapter()).getItem(i).getView()).getLastLoadedUrl());
        }
        return urls;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager().getAdapter().getCount(); i++) {
            titles.add(pager().getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void discoverShowsTheGameCenterThenThePagesOfTheServersTabsFromItsDefault() {
        openDiscover();
        // Index 2 is the third of the three titles, so the tab opens on the last server page
        // rather than on the game center at index 0.
        assertEquals(2, pager().getCurrentItem());
        assertEquals(List.of("游戏", "热门", "赛事"), titles());
        assertEquals(List.of(UrlConfig.H5.GAME_CENTER, server.baseUrl() + "static/h5/discover/hot.html",
                server.baseUrl() + "static/h5/discover/match.html"), pages());
    }

    @Test
    public void gameCenterStaysOutWhenItsPreferenceIsOff() {
        // With the preference at "0", only the two server pages remain.
        PreferenceHelper.getDefault().put("GAME_CENTER_VISIBLE", "0");
        openDiscover();
        assertEquals(List.of(server.baseUrl() + "static/h5/discover/hot.html",
                server.baseUrl() + "static/h5/discover/match.html"), pages());
    }

    @Test
    public void discoverViewsAndTabsAreTracked() {
        openDiscover();
        // Switching away and back again leads to the expected view event for the discover address,
        // and the next switch away leads to a leave event.
        home.get().findViewById(R.id.tab_index).performClick();
        home.get().findViewById(R.id.tab_find).performClick();
        TestSupport.event(server, "action", "view", "url", "Android::live.example/discover");
        home.get().findViewById(R.id.tab_index).performClick();
        TestSupport.event(server, "action", "leave");
        home.get().findViewById(R.id.tab_find).performClick();
        // A swipe reports the title of the page it leaves.
        pager().setCurrentItem(0);
        // The page left by the swipe is index 2, the one shown on opening, so the event carries
        // its title with an empty lvl2.
        TestSupport.event(server, "action", "spaview", "url", "Android::live.example/discover=赛事&lvl2=");
    }

    @Test
    public void backGoesBackInTheShownPageBeforeLeavingTheHome() {
        openDiscover();
        // Takes the WebView at index 2, the page shown on opening, which is the one back acts on.
        WebView page = (WebView) ((FragmentPagerAdapter) pager().getAdapter()).getItem(2).getView();
        // The page's history as the web engine keeps it: the tab's page, then a link followed.
        shadowOf(page).pushEntryToHistory(server.baseUrl() + "static/h5/discover/match.html");
        shadowOf(page).pushEntryToHistory(server.baseUrl() + "static/h5/discover/match-2.html");
        // The first back steps the page's history from match-2 to match and keeps the home open;
        // the second, with no earlier entry, finishes the activity.
        home.get().onBackPressed();
        assertEquals(server.baseUrl() + "static/h5/discover/match.html", page.getUrl());
        assertFalse(home.get().isFinishing());
        home.get().onBackPressed();
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void bottomBarMovesThePagesAndARefreshBringsTheNewTabs() {
        openDiscover();
        // A true BusEvent gives the pager a bottom padding of 56dp, and a false one sets it back
        // to 0.
        EventBus.getDefault().post(new BusEvent(true));
        assertEquals(DensityUtil.dp2px(56), pager().getPaddingBottom());
        EventBus.getDefault().post(new BusEvent(false));
        assertEquals(0, pager().getPaddingBottom());
        JsonObject tab = new JsonObject();
        tab.addProperty("title", "附近");
        tab.addProperty("link", server.baseUrl() + "static/h5/discover/nearby.html");
        tab.addProperty("default", "0");
        // A third tab added to the server's app_discover list is picked up only after
        // TabsRefreshEvent makes FindTabManager fetch again.
        server.data().getAsJsonObject("udata").getAsJsonArray("app_discover").add(tab);
        EventBus.getDefault().post(new TabsRefreshEvent());
        TestSupport.waitFor("the new tab", () -> FindTabManager.getInstance().getTabs().size() == 3);
        // The second refresh, posted once the manager holds three tabs, rebuilds the pager; index
        // 3 is the new tab, after the game center and the two earlier pages.
        EventBus.getDefault().post(new TabsRefreshEvent());
        assertEquals(server.baseUrl() + "static/h5/discover/nearby.html", pages().get(3));
    }
}
