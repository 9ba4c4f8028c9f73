/*
 * A dialog whose only content is a text view. The view first shows a plain win message, and
 * setAwards replaces it with a message formatted with the number of awards.
 */
package com.cydezo.module.live_room.controller.guess.window;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cydezo.module_live_room.R;

import java.util.List;

/**
 * Tells the user a guess was won, and how many awards it brought.
 */
public class GuessWinDialog extends Dialog {
    private final TextView text;

    public GuessWinDialog(Activity activity, int themeResId, boolean landscape) {
        super(activity, themeResId);
        text = new TextView(activity);
        text.setText(R.string.guess_win);
        setContentView(text);
    }

    public void setAwards(List<?> awards, boolean landscape) {
        // Only the list's size is used: an empty list gives a count of 0, and a null list throws.
        text.setText(getContext().getString(R.string.guess_win_awards, awards.size()));
    }

    public void display() {
        show();
    }
}
