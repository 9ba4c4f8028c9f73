// Stand-in for the NIM UIKit's private-message dialog (the UIKit is not served): the screen result it is handed on
// EventBus (a picture picked for a message ...).
package com.netease.nim.uikit.im;

import android.content.Intent;

public class ImMessageDialog {
    public static class ActivityResult {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
