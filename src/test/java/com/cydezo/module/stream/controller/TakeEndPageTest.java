package com.cydezo.module.stream.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.model.LiveCloseInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The go-live end page as its screen (not in the tree) would use it. */
public class TakeEndPageTest extends AppTestBase {
    @Test
    public void theEndPageShowsTheLivesFiguresAndHandsOnShareAndClose() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        IncludeTakeEndPageBinding binding = IncludeTakeEndPageBinding.inflate(screen.getLayoutInflater(),
                screen.findViewById(android.R.id.content), true);
        TakeEndPageController page = new TakeEndPageController(screen, binding);
        List<Object> heard = new ArrayList<>();
        page.setShareListener(heard::add);
        page.setCloseListener(() -> heard.add("close"));
        LiveCloseInfo info = new LiveCloseInfo();
        info.duration = "01:20:05";
        info.viewers = 321;
        info.newFans = 12;
        info.income = 520;
        page.bindCloseInfo(info);
        page.showRoot();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup root = (ViewGroup) binding.getRoot();
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("直播时长 01:20:05 · 观看 321 人 · 新增粉丝 12 · 收获 520 钻石", ((TextView) root.getChildAt(2)).getText().toString());
        assertNotNull("the avatar, or its placeholder", binding.ivAvatar.getDrawable());
        View weixin = ((ViewGroup) ((ViewGroup) root.getChildAt(3)).getChildAt(2)).getChildAt(0);
        weixin.performClick();
        root.getChildAt(4).performClick();
        weixin.performClick();
        assertEquals("a closed page hands on nothing more", List.of(SHARE_MEDIA.WEIXIN, "close"), heard);
    }
}
