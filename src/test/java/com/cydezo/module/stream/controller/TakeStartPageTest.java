/*
 * Tests the video go-live start page and holds helpers that the other go-live tests share.
 * openTake signs in user 20002 and builds the screen from the recorded route intent, network sets
 * or clears the active network, install registers a package, shows compares image drawables, and
 * live checks for the anchor's published stream. Views on the page are reached by position through
 * bound. The tests cover a full start with location and sharing, the network checks before a
 * start, and setting and clearing the room password.
 */
package com.cydezo.module.stream.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.LivePwdSettingActivity;
import com.cydezo.module.stream.activity.TakeActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

/**
 * The go-live start page in its screen (TakeActivity), as the home's video choice opens it; with
 * the location, network, server and Zego stand-ins.
 */
public class TakeStartPageTest extends AppTestBase {
    private TakeActivity screen;
    private ViewGroup root;

    /** The go-live screen as the home's video choice opens it, by its route, for the signed-in user 20002. */
    public static TakeActivity openTake() {
        UserManager.setToken("token-20002");
        UserManager.setUser(new User(20002, "声优小鹿"));
        ARouter.getInstance().build(RoutePaths.STREAM_TAKE_ACTIVITY).navigation();
        // Index 0 is taken, so this navigation must be the first one recorded in the test.
        TakeActivity screen = Robolectric.buildActivity(TakeActivity.class, TestSupport.started().get(0)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void open() {
        screen = openTake();
        root = screen.findViewById(R.id.take_start_page);
    }

    /** Whether the anchor's camera stream of room 20002 is published. */
    static boolean live() {
        return ZegoLiveRoom.publishedStreams("20002").contains("20002_20002");
    }

    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network, which gives the no-network case; any other
        // type installs a connected network of that type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package lets the share channel's installed-app check pass, as the second
        // click on channel 5 in the first test shows.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static boolean shows(ImageView view, int drawable) {
        // Comparing constant states tells whether the same resource is shown, because each
        // getDrawable call returns a new Drawable that shares its resource's state.
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }

    private View bound(int index) {
        // bound(1) is the first child of the page's first child, the location; bound(2) is the
        // lock button; bound(3) to bound(6) are the images in containers 0 to 3 of the third
        // child, so bound(5) is container 2's image; bound(7) and bound(8) are page children 3 and
        // 4, the selectable toggle and the start.
        return index == 1 ? ((ViewGroup) root.getChildAt(0)).getChildAt(0) : index == 2 ? root.findViewById(R.id.lock_button)
                : index < 7 ? ((ViewGroup) ((ViewGroup) root.getChildAt(2)).getChildAt(index - 3)).getChildAt(0)
                : root.getChildAt(index - 4);
    }

    private void click(int index) {
        bound(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startingPublishesTheAnchorsStreamAndTheStartPageLeaves() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted and a device location set, so the page shows the city, with a
        // leading space, as soon as it opens.
        AMapLocationClient.setDeviceLocation(new AMapLocation(116.40, 39.90, "中国", "北京市", "北京市", "东城区"));
        network(ConnectivityManager.TYPE_WIFI);
        open();
        assertEquals("located as it opens", " 北京市", ((TextView) bound(1)).getText().toString());
        ((EditText) root.findViewById(R.id.title_input)).setText("今晚唱歌");

        // With the share app not installed, choosing channel 5 only shows a toast and the channel
        // stays off.
        click(5);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(shows((ImageView) bound(5), R.drawable.module_stream_share_on));
        install("com.tencent.mm");
        click(5);
        assertTrue(shows((ImageView) bound(5), R.drawable.module_stream_share_on));
        // Channel 3 shows its off image after channel 5 is turned on.
        assertTrue(shows((ImageView) bound(3), R.drawable.module_stream_share_off));
        click(7);
        assertTrue(bound(7).isSelected());
        // Clicking the location turns it off and shows the off label.
        click(1);
        assertEquals(" 定位关", ((TextView) bound(1)).getText().toString());

        // Starting publishes the anchor's stream and removes the start page from the view tree.
        click(8);
        assertTrue(live());
        assertNull("the start page has left", screen.findViewById(R.id.take_start_page));
        TestSupport.event(server, "action", "leave", "category", "page");
        TestSupport.event(server, "action", "view", "url", "broadcast_vertical");
    }

    @Test
    public void offWifiTheMobileDataReminderAsksFirst() {
        network(-1);
        open();
        assertEquals("no location without the permission", " 定位关", ((TextView) bound(1)).getText().toString());
        // With no active network, a start only shows a toast.
        click(8);
        assertEquals(app.getString(R.string.start_live_fail_no_network), ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data a start asks first: the negative button leaves the live unstarted, while
        // the positive one on the second try starts it.
        click(8);
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        reminder.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(live());

        click(8);
        reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live());
    }

    @Test
    public void theRoomPasswordIsSetOnItsPageRefusedWhenShortAndTakenOffByTheLock() {
        network(ConnectivityManager.TYPE_WIFI);
        open();
        // The lock opens the password page as the first recorded intent, and that page is built as
        // an activity of its own.
        click(2);
        List<Intent> started = TestSupport.started();
        assertEquals(LivePwdSettingActivity.class.getName(), started.get(0).getComponent().getClassName());
        LivePwdSettingActivity pwdPage = Robolectric.buildActivity(LivePwdSettingActivity.class, started.get(0)).setup().get();
        EditText password = pwdPage.findViewById(R.id.et_room_pwd);

        // A two-digit password is refused by toast, the page stays open and the lock icon stays
        // open.
        password.setText("12");
        pwdPage.findViewById(R.id.btn_pwd_confirm).performClick();
        TestSupport.waitFor("the refusal", () -> "房间密码至少4位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwdPage.isFinishing());
        assertTrue(shows((ImageView) bound(2), R.drawable.module_stream_icon_pwd_unlock));

        // Four digits are accepted: the server stores the password, the page finishes and the lock
        // icon closes.
        password.setText("1234");
        pwdPage.findViewById(R.id.btn_pwd_confirm).performClick();
        TestSupport.waitFor("the password set", pwdPage::isFinishing);
        assertEquals("1234", server.data().getAsJsonObject("user").get("room_pwd").getAsString());
        assertTrue(shows((ImageView) bound(2), R.drawable.module_stream_icon_pwd_lock));

        // With a password set, the lock clears it on the server instead of opening the page again.
        click(2);
        TestSupport.waitFor("the room open again", () -> "房间已公开".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.data().getAsJsonObject("user").has("room_pwd"));
        assertTrue(shows((ImageView) bound(2), R.drawable.module_stream_icon_pwd_unlock));
        assertTrue("the lock opens nothing now", TestSupport.started().isEmpty());
    }
}
