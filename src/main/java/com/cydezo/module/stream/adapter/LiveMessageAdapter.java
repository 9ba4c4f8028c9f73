/*
 * Holds the text and colour of live message lines for a RecyclerView. New lines enter at the top,
 * and the list is cut from the bottom to a maximum count. MessageItem builds one line from each
 * kind of gateway notification, or from plain text. Each line becomes one TextView.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.stream.R;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GlobalMsgNotify;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.SharedNotify;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.model.ProtocolUtil;

/**
 * The anchor's live message list: one line a message, the newest first, at most maxCount lines
 * (15 until set).
 */
public class LiveMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Index 0 is the newest line, which is why trimming removes from the end.
     */
    private final List<MessageItem> items = new ArrayList<>();
    private int maxCount = 15;

    public LiveMessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Example with maxCount 15: the sixteenth line goes in at 0, and trim then removes index 15,
     * the oldest line.
     */
    public void addItem(MessageItem item) {
        items.add(0, item);
        notifyItemInserted(0);
        trim();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        // Lowering the limit trims at once: going from 15 lines to a limit of 10 removes five
        // lines from the end, one at a time.
        this.maxCount = maxCount;
        trim();
    }

    private void trim() {
        // Each removal is reported at the new size, which is the index the removed line had. With
        // maxCount 0, each added line is removed straight away.
        while (items.size() > maxCount) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. The item layout's root must
        // be a TextView, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_live_message, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageItem item = items.get(position);
        TextView line = (TextView) holder.itemView;
        line.setText(item.text);
        line.setTextColor(item.color);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One line: its text and colour (the system's in orange, the nobles' in gold). */
    public static class MessageItem {
        private static final int SYSTEM = 0xFFFFB340;
        private static final int NOBLE = 0xFFFFD700;
        public final String text;
        public final int color;

        /** A line of the system. */
        public MessageItem(String text) {
            this(text, SYSTEM);
        }

        /** A red packet of a user: type 1 sent, type 2 its password. */
        public MessageItem(String nickname, String level, String text, int type) {
            // Type 2 adds the password prefix; any other type adds nothing. Example: "A", "3", "x"
            // with type 1 gives "A (Lv.3) x".
            this(nickname + " (Lv." + level + ") " + (type == 2 ? "口令: " : "") + text, Color.WHITE);
        }

        /** A chat line; a noble's in gold, the top noble's (600) marked too. */
        public MessageItem(ChatNotify notify, boolean noble, boolean topNoble) {
            // The caller decides both flags; a top noble who is not also flagged noble gets the
            // mark in white.
            this((topNoble ? "[至尊] " : "") + name(notify.user) + ": " + notify.txt, noble ? NOBLE : Color.WHITE);
        }

        public MessageItem(ZanNotify notify) {
            this(name(notify.user) + " 点亮了爱心", Color.WHITE);
        }

        public MessageItem(GiftNotify notify) {
            // A null count is shown as 1.
            this(name(notify.user) + " 送出 " + (notify.num == null ? 1 : notify.num) + " 个" + notify.gname, Color.WHITE);
        }

        public MessageItem(UserLevelUpNotify notify) {
            this("恭喜 " + name(notify.user) + " 升到 " + notify.level + " 级", SYSTEM);
        }

        public MessageItem(RoomJoinNotify notify) {
            this(name(notify.user) + " 进入直播间", Color.WHITE);
        }

        public MessageItem(NoblemanConferNotify notify) {
            this(name(notify.nobleman) + " 开通了贵族", NOBLE);
        }

        public MessageItem(SharedNotify notify) {
            this(name(notify.user) + " 分享了直播间", Color.WHITE);
        }

        public MessageItem(GlobalMsgNotify notify) {
            // The text is ext unchanged, always in the system colour.
            this(notify.ext, SYSTEM);
        }

        private MessageItem(String text, int color) {
            this.text = text;
            this.color = color;
        }

        /** A line about the user: a noble's in gold. */
        public static MessageItem create(String text, User user) {
            // A null user, or a nobleInfo that canUseNobleDanmu rejects, gives white.
            return new MessageItem(text, user != null && ProtocolUtil.canUseNobleDanmu(user.nobleInfo) ? NOBLE : Color.WHITE);
        }

        private static String name(User user) {
            // A null user or nickname yields an empty name, so the line starts with the space
            // before the action.
            return user == null || user.nickname == null ? "" : user.nickname;
        }
    }
}
