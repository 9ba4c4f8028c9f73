/*
 * Lists chat-room mic applicants in a RecyclerView. Each row shows its position number, avatar,
 * nickname, gender icon and an action view, and a second row type shows a no-more footer. Each
 * bean's itemType chooses the row type, and modifyData appends beans and refreshes. Clicks are
 * reported to MicApplyListener, with rapid repeats dropped by ClickUtil.isFastClick.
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
 * 申请记录Adapter
 */
public class ChatRoomMicApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list backs every row, and getLists returns it directly rather than a copy.
     */
    private List<ChatRoomMicUserBean> lists = new ArrayList<>();
    private Context context;
    private MicApplyListener listener;

    /**
     * These values are compared with each bean's itemType; only FOOTER selects the footer holder.
     */
    interface ItemViewType {
        int ITEM   = 1;
        int FOOTER = 2;
    }

    public ChatRoomMicApplyAdapter(Context context) {
        this.context = context;
    }

    public interface MicApplyListener {
        /**
         * This adapter only ever passes false for isLong.
         */
        void onUserClick(User user, boolean isLong);
        /**
         * The uid is passed as its decimal string.
         */
        void onUserIdClick(String uid);
    }

    public void setListener(MicApplyListener listener) {
        this.listener = listener;
    }

    class ApplyViewHolder extends RecyclerView.ViewHolder {
        private TextView  numberView;    //排号
        private ImageView avatarView;    //头像
        private TextView  nickView;      //昵称
        private ImageView sexView;       //性别
        private TextView  actionView;    //操作

        public ApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.txt_no);
            avatarView = itemView.findViewById(R.id.img_avatar);
            nickView = itemView.findViewById(R.id.txt_nick_name);
            sexView = itemView.findViewById(R.id.img_sex);
            actionView = itemView.findViewById(R.id.txt_right);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView tipView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            tipView = itemView.findViewById(R.id.tv_tip);
        }
    }

    /**
     * Empties the list without a notify call; following it with modifyData replaces the rows and
     * refreshes once.
     */
    public void clear() {
        lists.clear();
    }

    public List<ChatRoomMicUserBean> getLists() {
        return lists;
    }

    /**
     * Appends to the existing rows rather than replacing them; a null list is ignored.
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
    public int getItemViewType(int position) {
        // Any itemType other than 2 is inflated as an applicant row.
        return getLists().get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof ApplyViewHolder) {
            ApplyViewHolder viewHolder = (ApplyViewHolder) holder;
            final ChatRoomMicUserBean item = getLists().get(i);
            // The number shown is the position plus one, so the first row reads 1.
            viewHolder.numberView.setText(String.valueOf(i + 1));
            // An empty portrait shows the default avatar, and an empty nickname shows no text.
            if (!TextUtils.isEmpty(item.portrait)) {
                ImageLoader.loadImage(item.portrait, R.drawable.img_default_avatar, viewHolder.avatarView);
            } else {
                viewHolder.avatarView.setImageResource(R.drawable.img_default_avatar);
            }
            // Listeners are rebound on every bind and capture this row's bean, so a recycled
            // holder reports its current user.
            viewHolder.avatarView.setOnClickListener(v -> {
                if (listener != null) {
                    // A click inside the fast-click window returns without notifying the listener.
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
            // Gender 1 shows the male icon; any other value, including 0, shows the female icon.
            viewHolder.sexView.setBackgroundResource(item.gender == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (ClickUtil.isFastClick()) return;
                        listener.onUserIdClick(String.valueOf(item.uid));
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.tipView.setText("已加载全部");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =
                inflater.inflate(R.layout.module_live_room_item_chat_room_mic_apply, viewGroup, false);
        // The applicant layout is inflated first; the footer type returns its own footer holder
        // instead.
        ApplyViewHolder provider = new ApplyViewHolder(view);
        if (i == ItemViewType.FOOTER) {
            View footerView = inflater.inflate(R.layout.module_live_room_item_mic_apply_footer_no_more,
                    viewGroup, false);
            return new FooterViewHolder(footerView);
        }
        return provider;
    }
}
