/*
 * Feeds the friend home list from the adapter's own row list, which the fragment empties with
 * clear and extends one page at a time with modifyData. Each row is bound from one post, and its
 * follow and chat buttons pass the post's uid to the listener set through setOnItemClickListener.
 * There is a single view type and layout.
 */
package com.dravavik.live.friend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader;
import com.dravavik.live.friend.R;
import com.dravavik.live.friend.model.DynamicList;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the friend home: a post (who posted it, its text, its first picture) with follow and chat buttons.
 */
public class FriendHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onFollow(int uid);

        void onChat(int uid);
    }

    private final Context context;
    private final List<DynamicList.Dynamic> list = new ArrayList<>();
    private OnItemClickListener listener;

    public FriendHomeAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /** Adds a page of rows at the end. */
    public void modifyData(List<DynamicList.Dynamic> rows) {
        // The old size is read before adding, so the notification covers exactly the new rows: 10
        // existing rows plus 5 new ones gives an insert at positions 10 to 14.
        int start = list.size();
        list.addAll(rows);
        // An empty page notifies a zero-length range; a null page throws in addAll before anything
        // is notified.
        notifyItemRangeInserted(start, rows.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty anonymous subclass is there because RecyclerView.ViewHolder is abstract; with
        // attachToRoot false, parent only supplies layout params and the RecyclerView attaches the
        // view itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.module_friend1v1_item_dynamic, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DynamicList.Dynamic dynamic = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_nickname)).setText(dynamic.nickname);
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(dynamic.content);
        ImageView picture = holder.itemView.findViewById(R.id.iv_picture);
        boolean hasPicture = dynamic.pic_list != null && !dynamic.pic_list.isEmpty();
        // Visibility is set both ways because holders are recycled: a post without pictures has to
        // hide a picture left over from an earlier row.
        picture.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
        if (hasPicture) {
            ImageLoader.load(dynamic.pic_list.get(0), R.drawable.live_img_default, picture, false);
        }
        // Both click listeners are replaced on every bind, so a recycled holder always reports the
        // uid of the post it is showing now.
        holder.itemView.findViewById(R.id.btn_follow).setOnClickListener(v -> listener.onFollow(dynamic.uid));
        holder.itemView.findViewById(R.id.btn_chat).setOnClickListener(v -> listener.onChat(dynamic.uid));
    }
}
