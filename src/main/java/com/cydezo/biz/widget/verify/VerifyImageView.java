package com.cydezo.biz.widget.verify;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cydezo.biz.widget.R;

/**
 * A user's verification badge: one icon per kind (1 personal, 2 organisation, 3 star,
 * 4 influencer, 5 official), none for an unverified user.
 */
public class VerifyImageView extends AppCompatImageView {
    private static final int[] ICONS = {R.drawable.verify_1, R.drawable.verify_2, R.drawable.verify_3, R.drawable.verify_4,
            R.drawable.verify_5};

    public VerifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerify(int verified) {
        if (verified > 0 && verified <= ICONS.length) {
            setImageResource(ICONS[verified - 1]);
        } else {
            setImageDrawable(null);
        }
    }
}
