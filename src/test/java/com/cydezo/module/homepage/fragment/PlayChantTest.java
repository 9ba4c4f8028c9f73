/*
 * Checks the page at route /homepage/to/home/play/chant for a signed-in user 10086. Its child
 * WebView loads /play/chant/index.html with uid=10086. Hiding and then showing the page again
 * reloads that WebView once. The show and the later hide are each expected to report an event
 * under block wan_bei: 16000_029, then 16000_030.
 */
package com.cydezo.module.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.module.homepage.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

/**
 * The "玩呗" page, by its route: the H5 page of the user, reloaded and tracked each time it shows.
 */
public class PlayChantTest extends AppTestBase {
    @Test
    public void playPageShowsTheUsersH5PageAndReloadsItWhenShownAgain() {
        UserManager.setUser(new User(10086, "小示例"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = TestSupport.show(host, "/homepage/to/home/play/chant");
        // The WebView is the view of the child fragment in view_container_play_chant, so it is
        // looked up through the child fragment manager, not the page's own layout.
        WebView web = (WebView) page.getChildFragmentManager().findFragmentById(R.id.view_container_play_chant).getView();
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/play/chant/index.html", url.getPath());
        assertEquals("10086", url.getQueryParameter("uid"));

        // Both visibility changes use commitNow, so they have run before the looper is idled. The
        // first display loads with loadUrl, so only the return from hidden counts towards the
        // single expected reload.
        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // The show is expected to report 16000_029 and the following hide 16000_030, both with
        // block wan_bei.
        TestSupport.event(server, "verify", "16000_029", "block", "wan_bei");
        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        TestSupport.event(server, "verify", "16000_030", "block", "wan_bei");
    }
}
