// Stand-in for the Netease NIM UIKit's recent-contacts list (the UIKit is not served): one row per conversation of
// the NIM message service's stand-in, its name (UserInfoHelper), last message and unread count; taps on a row's
// avatar or on the row go to the listener.
package com.netease.nim.uikit.recent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.function.Consumer;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactsFragment extends Fragment {
    public interface ContactClickListener {
        void onAvatarClick(RecentContact contact);

        void onItemClick(RecentContact contact);
    }

    private ContactClickListener listener;
    private LinearLayout rows;

    public static RecentContactsFragment newInstance(Object options) {
        return new RecentContactsFragment();
    }

    public void setContactClickListener(ContactClickListener listener) {
        this.listener = listener;
    }

    /** Every conversation read. */
    public void markAllReaded() {
        withRecents(recents -> {
            for (RecentContact contact : recents) {
                NIMClient.getService(MsgService.class).clearUnreadCount(contact.getContactId(), contact.getSessionType());
            }
            showRecents();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        showRecents();
    }

    private void showRecents() {
        withRecents(recents -> {
            rows.removeAllViews();
            for (RecentContact contact : recents) {
                rows.addView(row(contact));
            }
        });
    }

    private static void withRecents(Consumer<List<RecentContact>> action) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                action.accept(recents);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private View row(RecentContact contact) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
        String name = UserInfoHelper.getUserTitleName(contact.getContactId(), contact.getSessionType());
        TextView avatar = new TextView(getContext());
        // The avatar is the first letter of the title name on a fixed colour, where the UIKit
        // shows the user's avatar picture.
        avatar.setText(name.substring(0, 1));
        avatar.setGravity(Gravity.CENTER);
        avatar.setTextColor(Color.WHITE);
        avatar.setBackgroundColor(0xFF64B5F6);
        avatar.setOnClickListener(v -> listener.onAvatarClick(contact));
        row.addView(avatar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView text = new TextView(getContext());
        text.setPadding((int) (12 * density), 0, 0, 0);
        text.setText(name + "\n" + contact.getContent() + (contact.getUnreadCount() > 0 ? "  (" + contact.getUnreadCount() + ")" : ""));
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.setOnClickListener(v -> listener.onItemClick(contact));
        return row;
    }
}
