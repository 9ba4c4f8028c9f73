/*
 * Shows a chat-limit notice in a popup positioned against an anchor view. The Builder gathers the
 * limit type, the user's permission, the placement and optional background and height providers.
 * show() shows nothing unless the limit applies and an anchor is set, and it replaces any popup
 * this object showed before.
 */
package com.cydezo.biz.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.chatban.ChatBanHelper;

/**
 * Tells the user, above the chat input, that the room limits who may chat.
 */
public class ChatBanPopup {
    private PopupWindow window;

    /** What to show and where. */
    public static class Builder {
        /**
         * Null means no limit.
         */
        Integer type;
        boolean permitted;
        /**
         * Offsets in setOffsetX and setOffsetY are measured from this edge.
         */
        int gravity = Gravity.BOTTOM | Gravity.START;
        int offsetX;
        int offsetY;
        ChatBanHelper.ValueProvider<Integer> background;
        ChatBanHelper.ValueProvider<Integer> size;
        View anchor;

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setPermitted(boolean permitted) {
            this.permitted = permitted;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /** The popup's background drawable. */
        public Builder setBackgroundProvider(ChatBanHelper.ValueProvider<Integer> background) {
            this.background = background;
            return this;
        }

        /** The popup's height in pixels. */
        public Builder setSizeProvider(ChatBanHelper.ValueProvider<Integer> size) {
            this.size = size;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }
    }

    /** Whether a limit of this type stops a user with this permission. */
    public static boolean isBanned(Integer type, Boolean permitted) {
        // A null permission counts as not permitted, so a type 1 or 2 limit with a null permission
        // is banned.
        return ChatBanHelper.shouldShowBan(type, Boolean.TRUE.equals(permitted));
    }

    public void show(Context context, Builder builder) {
        // Passing this check also means the type is 1 or 2 and not null, which makes the unboxing
        // in builder.type == 1 below work.
        if (!isBanned(builder.type, builder.permitted) || builder.anchor == null) {
            return;
        }
        // Only one popup per instance is kept on screen; the old one is closed before the new one
        // is made.
        if (window != null) {
            window.dismiss();
        }
        TextView text = new TextView(context);
        // Type 1 gets the fans-only text; the other limiting type, 2, gets the general one.
        text.setText(builder.type == 1 ? R.string.chat_ban_fans_only : R.string.chat_ban_limited);
        // A provider that returns 0 leaves the TextView's default background.
        if (builder.background != null && builder.background.get() != 0) {
            text.setBackgroundResource(builder.background.get());
        }
        // Without a size provider the height wraps the text; the width always wraps it.
        int height = builder.size == null ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.size.get();
        // Not focusable, so the chat input keeps focus and the keyboard while the notice shows.
        // The outside-touchable setting below lets a touch elsewhere close it.
        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, height, false);
        window.setOutsideTouchable(true);
        window.showAtLocation(builder.anchor, builder.gravity, builder.offsetX, builder.offsetY);
    }
}
