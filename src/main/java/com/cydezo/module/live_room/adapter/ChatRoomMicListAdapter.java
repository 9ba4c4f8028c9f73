/*
 * Lists users currently on the chat-room mic, using the same row layout as the applicant list.
 * Every row is a user row numbered by position, with a fixed "下麦" action. Avatar and nickname
 * clicks go to onUserClick, and the action reports the numeric uid through onDownClick, each
 * debounced by ClickUtil.isFastClick.
 */
package com.cydezo.module.live_room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.util.ClickUtil;
import com.cydezo.module.live_room.model.ChatRoomMicUserBean;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

/**
 * 聊天室申请
 * Mic列表 Adapter
 */
public class ChatRoomMicListAdapter extends RecyclerView.Adapter<ChatRoomMicListAdapter.MicViewHolder> {
    private List<ChatRoomMicUserBean> lists = new ArrayList<>();
    private Context context;
    private MicListListener listener;

    interface MicListViewType {
        int ITEM   = 1;
        int FOOTER = 2;
    }

    public ChatRoomMicListAdapter(Context context) {
        this.context = context;
    }

    public interface MicListListener {
        void onUserClick(User user, boolean isLong);
        /**
         * Receives the uid as an int, unlike the applicant adapter, which passes a string.
         */
        void onDownClick(int uid);
    }

    public void setListener(MicListListener listener) {
        this.listener = listener;
    }

    class MicViewHolder extends RecyclerView.ViewHolder {
        private TextView  numberView;    //排号
        private ImageView avatarView;    //头像
        private TextView  nickView;      //昵称
        private ImageView sexView;       //性别
        private TextView  actionView;    //操作

        public MicViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.txt_no);
            avatarView = itemView.findViewById(R.id.img_avatar);
            nickView = itemView.findViewById(R.id.txt_nick_name);
            sexView = itemView.findViewById(R.id.img_sex);
            actionView = itemView.findViewById(R.id.txt_right);
        }
    }

    /**
     * Empties the list without a notify call, so the rows shown change only on a later refresh
     * such as the one in modifyData.
     */
    public void clear() {
        lists.clear();
    }

    public List<ChatRoomMicUserBean> getLists() {
        return lists;
    }

    /**
     * Appends rather than replaces; a null list is ignored.
     */
    public void modifyData(List<ChatRoomMicUserBean> items) {
        if (items != null) {
            lists.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MicViewHolder viewHolder, final int i) {
        final ChatRoomMicUserBean item = getLists().get(i);
        // Numbering is position plus one, so the first row reads 1.
        viewHolder.numberView.setText(String.valueOf(i + 1));
        // An empty portrait or nickname shows the default avatar or an empty name.
        if (!TextUtils.isEmpty(item.portrait)) {
            ImageLoader.loadImage(item.portrait, R.drawable.img_default_avatar, viewHolder.avatarView);
        } else {
            viewHolder.avatarView.setImageResource(R.drawable.img_default_avatar);
        }
        // Listeners are rebound on every bind and capture this row's bean, so a recycled holder
        // reports its current user.
        viewHolder.avatarView.setOnClickListener(v -> {
            if (listener != null) {
                if (ClickUtil.isFastClick()) return;
                User user = new User(item.uid);
                listener.onUserClick(user, false);
            }
        });
        if (!TextUtils.isEmpty(item.nickname)) {
            viewHolder.nickView.setText(item.nickname);
        } else {
            viewHolder.nickView.setText("");
        }
        viewHolder.nickView.setOnClickListener(v -> {
            if (listener != null) {
                if (ClickUtil.isFastClick()) return;
                User user = new User(item.uid);
                listener.onUserClick(user, false);
            }
        });
        // The action text is set on every bind, because this adapter reuses the applicant row
        // layout.
        viewHolder.actionView.setText("下麦");
        // Gender 1 shows the male icon; any other value shows the female icon.
        viewHolder.sexView.setBackgroundResource(item.gender == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
        // A fast repeat click is dropped before onDownClick is called.
        viewHolder.actionView.setOnClickListener(v -> {
            if (listener != null) {
                if (ClickUtil.isFastClick()) return;
                listener.onDownClick(item.uid);
            }
        });
    }

    @NonNull
    @Override
    public MicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same layout, since this adapter has no view types.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.module_live_room_item_chat_room_mic_apply, viewGroup, false);
        return new MicViewHolder(view);
    }
}
