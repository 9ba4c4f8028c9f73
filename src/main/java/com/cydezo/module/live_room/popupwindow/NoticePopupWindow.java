/*
 * Builds, in code, a popup that shows a chat room's notice under a fixed title, with an edit
 * button that only the owner sees. setNotice must be called before showing, since it fills the
 * text and sets the button's visibility. Tapping edit closes the popup and opens the notice editor
 * route with the stored notice.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import razerdp.basepopup.BasePopupWindow;

/**
 * A chat room's notice ("玩法") in full; the room's owner may edit it from here.
 */
public class NoticePopupWindow extends BasePopupWindow {
    private final TextView noticeView;
    private final TextView editView;
    /**
     * Holds the last value given to setNotice, kept even when empty; the edit button passes it on
     * to the editor route.
     */
    private String notice;

    public NoticePopupWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Converts 16dp to pixels; on a density-3 screen this is 48px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("房间玩法");
        title.setTextColor(Color.BLACK);
        content.addView(title);
        noticeView = new TextView(context);
        noticeView.setTextColor(Color.DKGRAY);
        content.addView(noticeView);
        editView = new TextView(context);
        editView.setText("编辑");
        editView.setTextColor(0xFFFDB800);
        editView.setPadding(0, padding, 0, 0);
        editView.setOnClickListener(v -> {
            // Dismisses first so the popup does not stay open over the editor it opens.
            dismiss();
            ARouter.getInstance().build("/chatroom/recreation/notice").withString("liveroom_notice_str", notice).navigation(context);
        });
        content.addView(editView);
        setContentView(content);
    }

    /** The notice to show; the owner also gets the edit button. */
    public void setNotice(String notice, boolean isOwner) {
        this.notice = notice;
        // An empty or null notice shows a prompt to edit it to the owner and a "no notice yet"
        // line to everyone else.
        noticeView.setText(TextUtils.isEmpty(notice) ? (isOwner ? "请编辑房间玩法" : "房主没有编辑玩法噢") : notice);
        editView.setVisibility(isOwner ? View.VISIBLE : View.GONE);
    }
}
