/*
 * Controls the page shown after a live broadcast ends. bindCloseInfo puts the close info into the
 * binding and loads the current user's avatar, while the share and close taps are forwarded to
 * listeners the host supplies. Both listeners start as null, so taps do nothing until they are
 * set.
 */
package com.cydezo.module.stream.controller;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.lib.image.ImageLoader;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding;
import com.dravavik.live.tv.model.LiveCloseInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import la.shanggou.live.cache.UserManager;

public class TakeEndPageController extends BaseController<IncludeTakeEndPageBinding> {
    private ShareListener shareListener = null;
    private CloseListener closeListener = null;

    public TakeEndPageController(FragmentActivity activity, IncludeTakeEndPageBinding binding) {
        super(activity, binding);
    }

    /**
     * The chosen channel is passed through unchanged; this page applies no app-installed check.
     */
    public void shareTo(SHARE_MEDIA shareMedia) {
        if (shareListener != null) {
            shareListener.onShare(shareMedia);
        }
    }

    /**
     * The close listener runs before super.release, so it still sees the controller before it is
     * released.
     */
    public void onCloseClicked(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
        super.release();
    }

    public void showRoot() {
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void bindCloseInfo(LiveCloseInfo closeInfo) {
        binding.setCloseInfo(closeInfo);
        ImageLoader.loadAvatar(context, UserManager.getPortrait(), R.drawable.img_default_avatar, binding.ivAvatar);
    }

    public interface CloseListener {
        void onClose();
    }

    public interface ShareListener {
        void onShare(SHARE_MEDIA shareType);
    }
}
