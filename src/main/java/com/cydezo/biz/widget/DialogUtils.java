/*
 * Builds the two first-run agreement dialogs on one non-cancellable base. Each one shows at once,
 * with taps routed to the caller's listener.
 */
package com.cydezo.biz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The app's first-run agreement dialogs. Neither can be cancelled: one of its buttons must be
 * chosen, which closes it; the agreement links leave it open.
 */
public class DialogUtils {

    /**
     * The links and both buttons all report to the same onClick, so the caller tells them apart by
     * view id. Only the buttons close the dialog.
     */
    public static void showAgreementDialog(Activity activity, OnAgreementClickListener listener) {
        Dialog dialog = create(activity, R.layout.dialog_agreement);
        View.OnClickListener onLink = listener::onClick;
        // The dialog is closed before the listener runs, so the listener can open something else
        // without this dialog still in front.
        View.OnClickListener onButton = v -> {
            dialog.dismiss();
            listener.onClick(v);
        };
        dialog.findViewById(R.id.tv_agreement_1).setOnClickListener(onLink);
        dialog.findViewById(R.id.tv_agreement_2).setOnClickListener(onLink);
        dialog.findViewById(R.id.btn_neg).setOnClickListener(onButton);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(onButton);
        dialog.show();
    }

    /**
     * Here the links go to their own callbacks and leave the dialog open, while both buttons share
     * onClick.
     */
    public static void showRetainDialog(Activity activity, OnRetainClickListener listener) {
        Dialog dialog = create(activity, R.layout.dialog_retain);
        View.OnClickListener onButton = v -> {
            dialog.dismiss();
            listener.onClick(v);
        };
        dialog.findViewById(R.id.tv_agreement_1).setOnClickListener(v -> listener.onAgreement());
        dialog.findViewById(R.id.tv_agreement_2).setOnClickListener(v -> listener.onPrivacy());
        dialog.findViewById(R.id.btn_neg).setOnClickListener(onButton);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(onButton);
        dialog.show();
    }

    /**
     * Turning off cancelling stops the back key and outside taps from closing the dialog, so it
     * closes only through the dismiss calls on its buttons.
     */
    private static Dialog create(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        return dialog;
    }

    public interface OnAgreementClickListener {
        void onClick(View v);
    }

    public interface OnRetainClickListener {
        void onClick(View v);

        /** The service agreement link. */
        void onAgreement();

        /** The privacy policy link. */
        void onPrivacy();
    }
}
