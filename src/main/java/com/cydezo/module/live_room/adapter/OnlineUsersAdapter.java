package com.cydezo.module.live_room.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import la.shanggou.live.models.User;

/**
 * A chat room's online users, newest first, each once (by uid): an avatar over a nickname.
 */
public class OnlineUsersAdapter extends RecyclerView.Adapter<OnlineUsersAdapter.Holder> {
    public interface OnUserClickListener {
        /** A user was tapped: removable when the room's owner may put the user out. */
        void onUserClick(int position, User user, boolean removable);
    }

    private final Context context;
    private final List<User> users = new ArrayList<>();
    private OnUserClickListener listener;
    private boolean removable;

    public OnlineUsersAdapter(Context context) {
        this.context = context;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /** Whether the one who sees the list is the room's owner, who may put its users out. */
    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    private int indexOf(int uid) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).uid == uid) {
                return i;
            }
        }
        return -1;
    }

    public void resetUsers(List<User> list) {
        users.clear();
        addUsers(list);
    }

    /** Adds the users not in the list yet, at its end. */
    public void addUsers(List<User> list) {
        for (User user : list) {
            if (indexOf(user.uid) == -1) {
                users.add(user);
            }
        }
        notifyDataSetChanged();
    }

    /** A user came in: first in the list. */
    public void addUser(User user) {
        removeUser(user.uid);
        users.add(0, user);
        notifyItemInserted(0);
    }

    public void removeUser(int uid) {
        int index = indexOf(uid);
        if (index != -1) {
            users.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** A user's profile changed; realAdd: the user is added when not in the list. */
    public void updateUser(User user, boolean realAdd) {
        int index = indexOf(user.uid);
        if (index != -1) {
            users.set(index, user);
            notifyItemChanged(index);
        } else if (realAdd) {
            addUser(user);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        User user = users.get(position);
        ImageLoader.loadImage(user.getPortrait(), R.drawable.img_default_avatar, holder.avatar);
        holder.nickname.setText(user.nickname);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(holder.getAdapterPosition(), user, removable);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CircleImageView avatar;
        final TextView nickname;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = (int) (28 * context.getResources().getDisplayMetrics().density);
            avatar = new CircleImageView(context);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            nickname = new TextView(context);
            nickname.setTextSize(8);
            nickname.setTextColor(0xFFFFFFFF);
            nickname.setMaxEms(4);
            nickname.setSingleLine();
            row.addView(nickname);
        }
    }
}
