package com.cydezo.biz.anchor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while the covers upload; only the upload's end closes it.
 */
public class AnchorCoverLoadingDialog extends Dialog {
    public AnchorCoverLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
