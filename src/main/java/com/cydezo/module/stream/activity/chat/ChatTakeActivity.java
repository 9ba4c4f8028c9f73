package com.cydezo.module.stream.activity.chat;

import androidx.fragment.app.FragmentActivity;

/**
 * The chat room's go-live screen of the larger program, which hosts the chat start page
 * (ChatTakeStartPageController). No line of this tree starts it (nothing declares its route
 * /stream/chat/chattakeActivity), so it holds only what the start page calls on it: leaving.
 */
public class ChatTakeActivity extends FragmentActivity {
    public void exitLive() {
        finish();
    }
}
