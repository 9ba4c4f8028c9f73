/*
 * Builds the mobile-data reminder as an AlertDialog and reports each outcome to one listener:
 * continue, free-data offer, cancel button, back or outside touch, shown and dismissed. The
 * listener must be set before the dialog is shown; with none set, every callback is skipped.
 */
package com.cydezo.biz.strategy.wspx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dravavik.live.tv.R;

/**
 * Tells that going live off Wi-Fi uses mobile data: go on, cancel, or open the free-data offer;
 * its listener hears the choice.
 */
public class NewRemindNetworkDialog extends DialogFragment {
    private WspxListener listener;

    public void setListener(WspxListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive and neutral buttons close the dialog on their own after their callbacks.
        // The negative button gets a null listener here and is rewired once the dialog shows.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.wspx_remind_title)
                .setMessage(R.string.wspx_remind_message)
                .setPositiveButton(R.string.wspx_remind_continue, (d, which) -> {
                    if (listener != null) listener.onWspxConfirmed();
                })
                .setNegativeButton(R.string.wspx_remind_cancel, null)
                .setNeutralButton(R.string.wspx_remind_free_flow, (d, which) -> {
                    if (listener != null) listener.onFreeFlowClicked();
                })
                .create();
        // getButton only returns a button once the dialog is shown. The override gives the
        // listener the clicked view, and because it replaces the default close, dismiss() has to
        // be called by hand.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener != null) listener.onWspxCancelled(v);
                dismiss();
            });
            if (listener != null) listener.onWspxShown();
        });
        return dialog;
    }

    /**
     * Runs for back and outside touches, not for the buttons. The dismiss callback follows it.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onCancel();
    }

    /**
     * Fires on every close, whether from a button, dismiss() or cancelling, so it follows each of
     * the other outcomes.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onWspxDismissed();
    }
}
