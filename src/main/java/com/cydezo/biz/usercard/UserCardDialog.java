/*
 * Builds a user card as an AlertDialog when build() is called. The title is the user's name, the
 * message gives their id, and a second line appears when the user owns the room. The builder
 * gathers the activity, the user and either an explicit owner uid or the room info to take it
 * from. Only those values shape the card.
 */
package com.cydezo.biz.usercard;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module_live_room.R;

import la.shanggou.live.models.User;

/**
 * A user's card, opened from a room: the user's name and id, and whether the user is the room's
 * anchor.
 */
public class UserCardDialog {
    private final AlertDialog dialog;

    private UserCardDialog(UserCardDialogBuilder builder) {
        User user = builder.user;
        // An explicit owner uid wins when it is non-zero; otherwise the room info's uid is used,
        // and with neither the result is 0. For example, setOwnerUid not called and roomInfo.uid
        // 42 gives 42.
        int ownerUid = builder.ownerUid != 0 ? builder.ownerUid : builder.roomInfo == null ? 0 : builder.roomInfo.uid;
        // An empty or null nickname falls back to the uid. For example, uid 1001 with nickname ""
        // gives the title "1001".
        String name = TextUtils.isEmpty(user.nickname) ? String.valueOf(user.uid) : user.nickname;
        String message = builder.activity.getString(R.string.user_card_id, user.uid);
        // A uid of 0 never counts as the owner, so a card with no known owner (ownerUid 0) never
        // marks a user whose uid is 0 as the anchor.
        if (user.uid != 0 && user.uid == ownerUid) {
            message += "\n" + builder.activity.getString(R.string.user_card_anchor);
        }
        dialog = new AlertDialog.Builder(builder.activity).setTitle(name).setMessage(message).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** What the card is opened with. */
    public static class UserCardDialogBuilder {
        /**
         * Both are required: the constructor reads fields of the user and builds strings and the
         * dialog from the activity.
         */
        private final Activity activity;
        private final User user;
        /**
         * Optional; only its uid is read, and only when no owner uid was set.
         */
        private NewRoomInfoModel roomInfo;
        /**
         * 0 means unset, which lets the room info decide.
         */
        private int ownerUid;

        public UserCardDialogBuilder(Activity activity, User user) {
            this.activity = activity;
            this.user = user;
        }

        public UserCardDialogBuilder setRoomMode(int roomMode) {
            return this;
        }

        public UserCardDialogBuilder setRoomInfo(NewRoomInfoModel roomInfo) {
            this.roomInfo = roomInfo;
            return this;
        }

        public UserCardDialogBuilder setFullScreen(boolean fullScreen) {
            return this;
        }

        public UserCardDialogBuilder setRoomId(int roomId) {
            return this;
        }

        public UserCardDialogBuilder setOwnerUid(int ownerUid) {
            this.ownerUid = ownerUid;
            return this;
        }

        public UserCardDialogBuilder setAnchorSide(boolean anchorSide) {
            return this;
        }

        /** The room the card is opened in, as a chat room's top bar gives it. */
        public UserCardDialogBuilder roomId(int roomId) {
            return setRoomId(roomId);
        }

        public UserCardDialogBuilder roomType(int roomType) {
            return setRoomMode(roomType);
        }

        public UserCardDialogBuilder landscape(boolean landscape) {
            return setFullScreen(landscape);
        }

        public UserCardDialogBuilder anchor(String nickname, String no) {
            return this;
        }

        public UserCardDialogBuilder fromLiveRoom(boolean fromLiveRoom) {
            return this;
        }

        public UserCardDialogBuilder hasPlayWith(boolean hasPlayWith) {
            return this;
        }

        public UserCardDialogBuilder pullUrl(String pullUrl) {
            return this;
        }

        public UserCardDialogBuilder roomIdText(String roomIdText) {
            return this;
        }

        public UserCardDialogBuilder removable(boolean removable) {
            return this;
        }

        public UserCardDialog build() {
            return new UserCardDialog(this);
        }
    }
}
