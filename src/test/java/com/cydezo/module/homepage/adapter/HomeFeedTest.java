/*
 * Opens the home with the update prompt and the prize alert kept out, waits until the recommend
 * feed holds four items with a banner among them, then taps the first two banner pages. One tap
 * starts the web route with the banner's title, a page URL whose query carries platform=android
 * and a shareable flag; the other starts the room route with roomId 10001. Each tap is expected
 * among the server's events under mdid 2627 with its image id.
 */
package com.cydezo.module.homepage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.AppInfoUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The home feed of the index's recommend page (FirstLevelAdapter): its rooms under the index's
 * banners, and what a banner's tap opens and reports.
 */
public class HomeFeedTest extends AppTestBase {
    /**
     * The home this test opened; closeHome destroys it after the test.
     */
    private ActivityController<HomepageActivity> home;

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void bannerTapsAreReportedAndOpenTheirPageOrRoom() {
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        server.data().remove("wawa_prize");
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        RecyclerView feed = home.get().findViewById(R.id.rv_live_list);
        // A count of four with a banner view laid out means both the banners and the rooms have
        // loaded.
        TestSupport.waitFor("the banners over the rooms", () -> feed.getAdapter().getItemCount() == 4
                && feed.findViewById(R.id.banner) != null);
        Banner banner = feed.findViewById(R.id.banner);
        TestSupport.probeRoute("/h5/common/webview");
        TestSupport.probeRoute("/awesome/transit");
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int index = 0; index < 2; index++) {
            // Each page is selected without animation and the looper idled, so its view holder
            // exists before the click.
            banner.setCurrentItem(index + 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            pages.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        }
        List<Intent> started = TestSupport.started();
        assertEquals(2, started.size());
        assertEquals("春季赛开幕", started.get(0).getStringExtra("title"));
        Uri web = Uri.parse(started.get(0).getStringExtra("web"));
        assertEquals("/activity/spring.html", web.getPath());
        assertEquals("android", web.getQueryParameter("platform"));
        assertTrue(started.get(0).getBooleanExtra("shareable", false));
        assertEquals("10001", started.get(1).getStringExtra("roomId"));
        TestSupport.event(server, "mdid", "2627", "imgid", "b1");
        TestSupport.event(server, "mdid", "2627", "imgid", "b2");
    }
}
