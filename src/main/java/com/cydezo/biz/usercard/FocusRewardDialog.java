/*
 * Shows a one-button reminder to follow a user, naming them by nickname. The builder holds the
 * activity and the user, and build() creates the dialog at once so that show and dismiss work on
 * it.
 */
package com.cydezo.biz.usercard;

import android.app.Activity;
import android.app.AlertDialog;

import la.shanggou.live.models.User;

/**
 * Reminds the user to follow the anchor after watching a while.
 */
public class FocusRewardDialog {
    private final AlertDialog dialog;

    /**
     * The button has no click handler, so a tap just closes the dialog. The message is built from
     * the nickname as it is at build time.
     */
    private FocusRewardDialog(Builder builder) {
        dialog = new AlertDialog.Builder(builder.activity)
                .setMessage("喜欢" + builder.user.nickname + "就关注一下吧")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The anchor to follow and the room it is watched in. */
    public static class Builder {
        private final Activity activity;
        private final User user;

        /**
         * Neither argument may be null, since the constructor reads the user's nickname and builds
         * on the activity.
         */
        public Builder(Activity activity, User user) {
            this.activity = activity;
            this.user = user;
        }

        public Builder roomId(int roomId) {
            return this;
        }

        public Builder roomType(int roomType) {
            return this;
        }

        public Builder landscape(boolean landscape) {
            return this;
        }

        public Builder remind(boolean remind) {
            return this;
        }

        public FocusRewardDialog build() {
            return new FocusRewardDialog(this);
        }
    }
}
