/*
 * Supplies empty bodies for the LuckyRedPacketDialogFragment.LuckyClickListener callbacks, so a
 * subclass overrides only the ones it needs and can read the dialog and message stored by
 * setRPMessageInfo.
 */
package com.dravavik.live.luckyredpacket.listers;

import android.view.View;

import com.dravavik.live.luckyredpacket.fragments.LuckyRedPacketDialogFragment;
import com.dravavik.live.tv.model.RPMessageInfo;

/**
 * 默认空实现
 */
public class SimpleLuckyClickListener implements LuckyRedPacketDialogFragment.LuckyClickListener {

    protected RPMessageInfo messageInfo;
    protected LuckyRedPacketDialogFragment redPacketDialogFragment;

    /**
     * Both fields stay null until this runs, so a subclass callback that reads them needs this
     * called first.
     */
    public void setRPMessageInfo(LuckyRedPacketDialogFragment redPacketDialogFragment, RPMessageInfo messageInfo) {
        this.redPacketDialogFragment = redPacketDialogFragment;
        this.messageInfo = messageInfo;
    }

    @Override
    public void onInitViewFinish() {

    }

    @Override
    public void openClick(View v) {

    }

    @Override
    public void seeAllClick() {

    }

    @Override
    public void enterClick() {

    }

}
