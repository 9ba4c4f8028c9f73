package com.cydezo.module.stream.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * The go-live screen of the larger program, which hosts the start page (TakeStartPageController).
 * No line of this tree starts it (nothing declares its route /stream/takeactivity), so it holds
 * only what the start pages call on it: leaving, and the program's activity page.
 */
public abstract class TakeActivity extends FragmentActivity {
    public void exitLive() {
        finish();
    }

    public abstract void openActivityPage();
}
