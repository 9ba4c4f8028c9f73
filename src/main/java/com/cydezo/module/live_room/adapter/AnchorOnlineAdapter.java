/*
 * Displays online streams as rows with avatar, an ordinal badge and a check state, using
 * BaseQuickAdapter, with each row's check flag stored on its StreamBean. replaceWithValidStreams
 * loads data as fresh copies, and toggleItemCheck, setAllChecked and selectUser flip those flags
 * and refresh the views. getCheckedStreams reads the flags back.
 */
package com.cydezo.module.live_room.adapter;

import android.widget.Checkable;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

public class AnchorOnlineAdapter extends BaseQuickAdapter<StreamBean, BaseViewHolder> {

    public AnchorOnlineAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StreamBean item) {
        ImageView imageView = helper.getView(R.id.iv_user);
        ImageLoader.loadImage(item.getPortrait(), R.drawable.img_default_avatar, imageView);
        // The homeowner row shows "房" in the badge instead of its rank number.
        if (item.isHomeowners) {
            helper.setText(R.id.digital_ordinal_bg, "房");
        } else {
            helper.setText(R.id.digital_ordinal_bg, item.getRank() + "");
        }
        // The badge background follows the check state, not the homeowner flag.
        if (item.check) {
            helper.setBackgroundResource(R.id.digital_ordinal_bg,R.drawable.digital_ordinal_homeowners_bg);
        } else {
            helper.setBackgroundResource(R.id.digital_ordinal_bg,R.drawable.digital_ordinal_bg);
        }

        ((Checkable) helper.getView(R.id.check)).setChecked(item.check);
        // The border is shown only on checked rows.
        helper.setGone(R.id.border, !item.check);
    }

    public void replaceWithValidStreams(List<StreamBean> streams) {
        List<StreamBean> valiedStreams = new ArrayList<>();
        // Only the listed fields are copied, so the caller's beans are never modified and no check
        // flag carries over; entries with uid 0 or below are dropped, e.g. uids 5, 0, 8 give two
        // rows.
        for (StreamBean stream : streams) {
            if (stream.getUid() > 0) {
                StreamBean validStream = new StreamBean();
                validStream.setUid(stream.getUid());
                validStream.setNickname(stream.getNickname());
                validStream.setPortrait(stream.getPortrait());
                validStream.setRank(stream.getRank());
                validStream.isHomeowners = stream.isHomeowners;
                valiedStreams.add(validStream);
            }
        }
        replaceData(valiedStreams);
    }

    public List<StreamBean> getCheckedStreams() {
        List<StreamBean> collectStreams = new ArrayList<>();
        for (StreamBean stream : getData()) {
            // Filters on uid > 0 again, so only checked rows with a positive uid are returned.
            if (stream.check && stream.getUid() > 0) {
                collectStreams.add(stream);
            }
        }
        return collectStreams;
    }

    private List<StreamBean> streams;

    public List<StreamBean> getStreams() {
        return streams;
    }

    public void toggleItemCheck(int position) {
        // Positions with no item are ignored; otherwise the flag flips and only that row is
        // rebound.
        if (getItem(position) != null) {
            getItem(position).check = !getItem(position).check;
            notifyItemChanged(position);
        }
    }

    public void setAllChecked(boolean allChecked) {
        for (StreamBean stream : getData()) {
            stream.check = allChecked;
        }
        notifyDataSetChanged();
    }

    /**
     * Acts as a single select: the row whose uid matches is checked and all others are cleared, so
     * a uid not in the list leaves nothing checked.
     */
    public void selectUser(User user) {
        for (StreamBean stream : getData()) {
            if (stream.getUid() == user.uid) {
                stream.check = true;
            } else {
                stream.check = false;
            }
        }
        notifyDataSetChanged();
    }
}
