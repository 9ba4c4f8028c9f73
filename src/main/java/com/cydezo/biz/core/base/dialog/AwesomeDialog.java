/*
 * Wraps the platform's AlertDialog.Builder in a fluent builder: each setter forwards to it and
 * returns the same Builder, and create() builds the dialog from whatever was set.
 */
package com.cydezo.biz.core.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's dialog: a title and a message, with a positive and a negative button to confirm.
 */
public class AwesomeDialog {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** What the dialog says and does. */
    public static class Builder {
        private final AlertDialog.Builder builder;

        /**
         * Package-private, so callers start through with().
         */
        Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Confirming (the positive button) does this; cancelling just closes. */
        public Builder setOnConfirmListener(DialogInterface.OnClickListener listener) {
            // The negative button gets a null listener, so tapping it only dismisses; a later
            // setNegativeButton call replaces it.
            builder.setNegativeButton("取消", null);
            return setPositiveButton("确定", listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public AlertDialog create() {
            // Each call builds a new AlertDialog from the current settings; showing it is left to
            // the caller.
            return builder.create();
        }
    }
}
