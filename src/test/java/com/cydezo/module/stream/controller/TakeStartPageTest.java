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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.LivePwdSettingActivity;
import com.cydezo.module.stream.databinding.IncludeTakeStartPageBinding;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The go-live start page as its screen (not in the tree) would use it: its binding in a screen,
 * the page over it, the start callback set; with the location, network and server stand-ins.
 */
public class TakeStartPageTest extends AppTestBase {
    private FragmentActivity screen;
    private IncludeTakeStartPageBinding binding;
    private TakeStartPageController page;
    /** Each start: the channel, the title, the city, private mode and the password mark. */
    private final List<Object[]> starts = new ArrayList<>();

    private void open() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        binding = IncludeTakeStartPageBinding.inflate(screen.getLayoutInflater(), screen.findViewById(android.R.id.content), true);
        page = new TakeStartPageController(screen, binding);
        page.setCallback((media, view, title, tags, city, landscape, isPrivate, pwdAuthority) ->
                starts.add(new Object[]{media, title, city, isPrivate, pwdAuthority}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static boolean shows(ImageView view, int drawable) {
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }

    private View bound(int index) {
        ViewGroup root = (ViewGroup) binding.getRoot();
        return index == 1 ? ((ViewGroup) root.getChildAt(0)).getChildAt(0) : index == 2 ? binding.lockButton
                : index < 7 ? ((ViewGroup) ((ViewGroup) root.getChildAt(2)).getChildAt(index - 3)).getChildAt(0)
                : root.getChildAt(index - 4);
    }

    private void click(int index) {
        bound(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithTheTitleTheCityAndTheChosenChannel() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setDeviceLocation(new AMapLocation(116.40, 39.90, "中国", "北京市", "北京市", "东城区"));
        network(ConnectivityManager.TYPE_WIFI);
        open();
        assertEquals("located as it opens", " 北京市", ((TextView) bound(1)).getText().toString());
        binding.titleInput.setText("今晚唱歌");

        click(5);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(page.getShareMedia());
        install("com.tencent.mm");
        click(5);
        assertTrue(shows((ImageView) bound(5), R.drawable.module_stream_share_on));
        assertTrue(shows((ImageView) bound(3), R.drawable.module_stream_share_off));
        click(8);
        assertEquals(1, starts.size());
        assertEquals(SHARE_MEDIA.WEIXIN, starts.get(0)[0]);
        assertEquals("今晚唱歌", starts.get(0)[1]);
        assertEquals("北京市", starts.get(0)[2]);
        assertEquals(false, starts.get(0)[3]);
        assertEquals(0, starts.get(0)[4]);

        // Private mode goes live with no channel; without a place, the city is "0".
        click(7);
        assertTrue(bound(7).isSelected());
        click(1);
        assertEquals(" 定位关", ((TextView) bound(1)).getText().toString());
        click(8);
        assertEquals(null, starts.get(1)[0]);
        assertEquals("0", starts.get(1)[2]);
        assertEquals(true, starts.get(1)[3]);
    }

    @Test
    public void offWifiTheMobileDataReminderAsksFirst() {
        network(ConnectivityManager.TYPE_MOBILE);
        open();
        assertEquals("no location without the permission", " 定位关", ((TextView) bound(1)).getText().toString());
        click(8);
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        reminder.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(starts.isEmpty());

        click(8);
        reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, starts.size());

        network(-1);
        click(8);
        assertEquals(app.getString(R.string.start_live_fail_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(1, starts.size());
    }

    @Test
    public void theRoomPasswordIsSetOnItsPageRefusedWhenShortAndTakenOffByTheLock() {
        network(ConnectivityManager.TYPE_WIFI);
        open();
        click(2);
        List<Intent> started = TestSupport.started();
        assertEquals(LivePwdSettingActivity.class.getName(), started.get(0).getComponent().getClassName());
        LivePwdSettingActivity pwdPage = Robolectric.buildActivity(LivePwdSettingActivity.class, started.get(0)).setup().get();
        EditText password = pwdPage.findViewById(R.id.et_room_pwd);

        password.setText("12");
        pwdPage.findViewById(R.id.btn_pwd_confirm).performClick();
        TestSupport.waitFor("the refusal", () -> "房间密码至少4位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwdPage.isFinishing());
        assertTrue(shows(binding.lockButton, R.drawable.module_stream_icon_pwd_unlock));

        password.setText("1234");
        pwdPage.findViewById(R.id.btn_pwd_confirm).performClick();
        TestSupport.waitFor("the password set", pwdPage::isFinishing);
        assertEquals("1234", server.data().getAsJsonObject("user").get("room_pwd").getAsString());
        assertTrue(shows(binding.lockButton, R.drawable.module_stream_icon_pwd_lock));
        click(8);
        assertEquals("a locked room goes live with its password", 1, starts.get(0)[4]);

        click(2);
        TestSupport.waitFor("the room open again", () -> "房间已公开".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.data().getAsJsonObject("user").has("room_pwd"));
        assertTrue(shows(binding.lockButton, R.drawable.module_stream_icon_pwd_unlock));
        assertTrue("the lock opens nothing now", TestSupport.started().isEmpty());
    }

    @Test
    public void leavingThePageReportsItAndTakesItOff() {
        open();
        ViewGroup content = screen.findViewById(android.R.id.content);
        page.onPageLeave();
        assertEquals(0, content.getChildCount());
        TestSupport.event(server, "action", "leave", "category", "page");
        TestSupport.event(server, "action", "view", "url", "broadcast_vertical");
    }
}
