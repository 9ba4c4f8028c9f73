/*
 * Shows a chat room's mic seats from a list of StreamBean entries that the room fills and changes
 * in place, building each seat's views in code. Binding decides whether a seat is free or taken.
 * For a taken seat, binding starts, swaps or stops the stream the holder plays through the
 * listener, and keeps that stream's id in the holder. The user's own seat is never played; its
 * surface is handed to the listener for the camera preview. After release the seats still bind and
 * show their users, but they ask nothing of the room.
 */
package com.cydezo.module.live_room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

/**
 * A chat room's mic seats: a free seat ("N号麦") applies for itself when tapped; a taken one shows
 * its user (the camera's picture when on), its diamonds and a follow button, and plays its stream.
 */
public class ChatRoomStreamAdapter extends RecyclerView.Adapter<ChatRoomStreamAdapter.Holder> {
    /** What the seats ask of the room. */
    public interface OnStreamActionListener {
        void onStartPlay(SurfaceView view, String streamSid);

        void onStopPlay(String streamSid);

        void onUpdatePlayView(SurfaceView view, String streamSid);

        /** The user's own seat: its camera is shown (1) or not. */
        void onCameraStatus(SurfaceView view, String streamSid, int cameraStatus);

        void onStopPublish();

        void onSwitchCamera();

        void onEmptySeatClick(int position);

        void onFollow(int uid);

        void onLogin();

        void onUserClick(User user, boolean isAnchor);
    }

    private final Context context;
    /**
     * The adapter owns this list, but getLists hands it out. Whoever changes it must then call a
     * notify method.
     */
    private final List<StreamBean> streams = new ArrayList<>();
    private OnStreamActionListener listener;

    public ChatRoomStreamAdapter(Context context) {
        this.context = context;
    }

    public void setOnStreamActionListener(OnStreamActionListener listener) {
        this.listener = listener;
    }

    /** The seats, which the room changes in place. */
    public List<StreamBean> getLists() {
        return streams;
    }

    public void clear() {
        streams.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; call clear first to show a fresh set of seats.
     */
    public void modifyData(List<StreamBean> list) {
        streams.addAll(list);
        notifyDataSetChanged();
    }

    /** The room is left: the seats tell it nothing more. */
    public void release() {
        listener = null;
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StreamBean stream = streams.get(position);
        // A seat counts as free when its mic is off or it has no user. Any stream its holder still
        // plays is stopped, so a recycled holder does not keep playing.
        if (stream.micStatus == 0 || stream.getUid() <= 0) {
            if (holder.playing != null && listener != null) {
                listener.onStopPlay(holder.playing);
            }
            holder.playing = null;
            // Seats are numbered from 1, so position 0 shows the seat text with 1.
            holder.nickname.setText(context.getString(R.string.chat_room_seat, position + 1));
            holder.avatar.setImageResource(R.drawable.module_live_room_voice_dafualt_img);
            holder.surface.setVisibility(View.GONE);
            holder.follow.setVisibility(View.GONE);
            holder.money.setText("");
            // The adapter position is read at tap time, because the seat may have moved since it
            // was bound. A signed-out user is sent to log in instead.
            holder.itemView.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (UserManager.isLogin()) {
                    listener.onEmptySeatClick(holder.getAdapterPosition());
                } else {
                    listener.onLogin();
                }
            });
            return;
        }
        boolean own = stream.getUid() == UserManager.getUid();
        holder.nickname.setText(stream.getNickname());
        ImageLoader.loadImage(stream.getPortrait(), R.drawable.img_default_avatar, holder.avatar);
        holder.money.setText(String.valueOf(stream.starmove));
        // The surface lies over the avatar and shows only while the camera is on (cameraStatus 1).
        // Otherwise the avatar beneath it shows.
        holder.surface.setVisibility(stream.cameraStatus == 1 ? View.VISIBLE : View.GONE);
        // The follow button is hidden on the user's own seat and on a user already followed.
        holder.follow.setVisibility(own || stream.isFollow ? View.GONE : View.VISIBLE);
        holder.follow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFollow(stream.getUid());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // A seat's user is always reported as not the anchor.
                listener.onUserClick(new User(stream.getUid(), stream.getNickname()), false);
            }
        });
        // Without a listener or a stream id, the seat only shows its user, and whatever the holder
        // was playing is left as it was.
        if (listener == null || TextUtils.isEmpty(stream.getStreamSid())) {
            return;
        }
        // On the own seat, any remote stream left on this recycled holder is stopped first. The
        // listener then gets the surface for the local camera.
        if (own) {
            if (holder.playing != null) {
                listener.onStopPlay(holder.playing);
                holder.playing = null;
            }
            listener.onCameraStatus(holder.surface, stream.getStreamSid(), stream.cameraStatus);
        } else if (stream.isUpdateStream || !stream.getStreamSid().equals(holder.playing)) {
            // This branch runs when the seat's stream changed or was flagged for an update. The
            // flag is cleared so the next bind of the same stream does not restart it. Example:
            // the holder plays A and the seat now has B, so A is stopped and B is started. With
            // the same id A and the flag set, nothing is stopped and A is started again.
            stream.isUpdateStream = false;
            if (holder.playing != null && !holder.playing.equals(stream.getStreamSid())) {
                listener.onStopPlay(holder.playing);
            }
            holder.playing = stream.getStreamSid();
            listener.onStartPlay(holder.surface, stream.getStreamSid());
        }
    }

    /**
     * Builds a vertical seat: a 56dp picture with the surface over the avatar, then the nickname,
     * the diamonds in smaller text, and the follow text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SurfaceView surface;
        final CircleImageView avatar;
        final TextView nickname;
        final TextView money;
        final TextView follow;
        /** The stream this seat plays. */
        String playing;

        Holder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout seat = (LinearLayout) itemView;
            seat.setOrientation(LinearLayout.VERTICAL);
            seat.setGravity(Gravity.CENTER_HORIZONTAL);
            seat.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            FrameLayout picture = new FrameLayout(context);
            avatar = new CircleImageView(context);
            picture.addView(avatar, new FrameLayout.LayoutParams((int) (56 * density), (int) (56 * density), Gravity.CENTER));
            surface = new SurfaceView(context);
            picture.addView(surface, new FrameLayout.LayoutParams((int) (56 * density), (int) (56 * density), Gravity.CENTER));
            seat.addView(picture);
            nickname = new TextView(context);
            nickname.setTextColor(0xFFFFFFFF);
            nickname.setSingleLine();
            seat.addView(nickname);
            money = new TextView(context);
            money.setTextColor(0xFFFDB800);
            money.setTextSize(10);
            seat.addView(money);
            follow = new TextView(context);
            follow.setText("+关注");
            follow.setTextColor(0xFFFF2A5E);
            seat.addView(follow);
        }
    }
}
