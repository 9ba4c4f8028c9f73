/*
 * Shows a number that drops by one each second; once the count ends, start hides the view and
 * calls back.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts down the seconds before something starts (3, 2, 1), then hides and lets it start.
 */
public class CountdownView extends AppCompatTextView {
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int seconds, Runnable onFinish) {
        setVisibility(VISIBLE);
        setText(String.valueOf(seconds));
        // Each call posts one step 1000 ms later, which shows the next number by calling start
        // again; start(3, r) shows 3, 2 and 1, then hides and runs r, and a count of 1 or less
        // hides after one second.
        postDelayed(() -> {
            if (seconds > 1) {
                start(seconds - 1, onFinish);
            } else {
                setVisibility(GONE);
                onFinish.run();
            }
        }, 1000);
    }
}
