package com.cydezo.biz.strategy.wspx;

import android.view.View;

/**
 * What the user does with the reminder that going live off Wi-Fi uses mobile data.
 */
public interface WspxListener {
    /** Goes live on mobile data. */
    void onWspxConfirmed();

    /** The cancel button. */
    void onWspxCancelled(View view);

    /** Opens the free-data offer. */
    void onFreeFlowClicked();

    void onWspxDismissed();

    default void onWspxShown() {
    }

    /** Closed without a choice (back, or a touch outside). */
    default void onCancel() {
    }
}
