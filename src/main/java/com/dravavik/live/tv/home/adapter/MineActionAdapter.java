/*
 * Shows a list of action beans as rows built from the layout given at construction. Each row shows
 * the bean's name and shows or hides its new mark. The adapter keeps a reference to the list it is
 * given, and setData swaps that list for a new one and redraws all the rows. A null list shows no
 * rows.
 */
package com.dravavik.live.tv.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravavik.live.tv.R;
import com.dravavik.live.tv.model.MineActionBean;

import java.util.List;

/**
 * The "mine" tab's action entries, each in the given layout: its name, and a mark when it is new.
 */
public class MineActionAdapter extends RecyclerView.Adapter<MineActionAdapter.Holder> {
    private List<MineActionBean> data;
    private final int layoutRes;

    public MineActionAdapter(List<MineActionBean> data, @LayoutRes int layoutRes) {
        this.data = data;
        this.layoutRes = layoutRes;
    }

    /**
     * A new list replaces the old one, and notifyDataSetChanged rebinds every row; null empties
     * the view.
     */
    public void setData(List<MineActionBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position is always below getItemCount, so data is not null whenever a row is bound.
        MineActionBean bean = data.get(position);
        holder.name.setText(bean.name);
        // GONE rather than INVISIBLE, so a row that is not new keeps no space for the mark.
        holder.newMark.setVisibility(bean.isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView newMark;

        /**
         * The layout passed in must hold both ids, since findViewById returns null for an id it
         * does not find.
         */
        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.mine_action_name);
            newMark = view.findViewById(R.id.mine_action_new);
        }
    }
}
