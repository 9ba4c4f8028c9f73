/*
 * Binds each danmu model to a single TextView row, formatting gift and chat lines from string
 * resources with the sender's nickname.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

import la.shanggou.live.proto.gateway.GiftNotify;

/**
 * A game room's danmu lines: "name: text" for a chat, "name sent N gift" for a gift.
 */
public class GameDanmuAdapter extends BaseDanmuAdapter {
    private final Context context;

    public GameDanmuAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout's root is cast to a TextView in onBindViewHolder, so item_game_danmu
        // must have a TextView as its root.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_danmu, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewDanmuSocketModel model = items.get(position);
        TextView text = (TextView) holder.itemView;
        // For a gift with no sender, the name is empty, and a missing count shows as 1; for
        // example, a gift whose num is null reads as a single gift.
        if (model.danmuType == NewDanmuSocketModel.TYPE_GIFT) {
            GiftNotify gift = model.gift;
            text.setText(context.getString(R.string.danmu_gift, gift.user == null ? "" : gift.user.nickname,
                    gift.num == null ? 1 : gift.num, gift.gname));
        } else {
            // Any danmu type other than a gift is treated as chat and read from roomChatDown.
            String name = model.roomChatDown.user == null ? "" : model.roomChatDown.user.nickname;
            text.setText(context.getString(R.string.danmu_chat, name, model.roomChatDown.txt));
        }
    }
}
