// Stand-in for the BasePopup library's popup window (not served by a registry): a content view shown over the screen
// where its gravity puts it, with show and dismiss animations, over a background colour, dismissed by a touch outside
// or back when allowed. q and l are two options whose names the decompiler lost and whose use doesn't tell them:
// they are kept, and change nothing here.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    protected final Context context;
    private final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private Animation showAnimation;
    private Animation dismissAnimation;
    private int gravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        this.context = context;
        window.setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setContentView(View view) {
        window.setContentView(view);
    }

    /** Slides vertically by parts of the popup's own height. */
    public Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    public void setShowAnimation(Animation animation) {
        showAnimation = animation;
    }

    public void setDismissAnimation(Animation animation) {
        dismissAnimation = animation;
    }

    public void setBackgroundColor(int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setPopupGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAllowDismissWhenTouchOutside(boolean allow) {
        window.setOutsideTouchable(allow);
    }

    public void setBackPressEnable(boolean enable) {
        window.setFocusable(enable);
    }

    public void q(boolean option) {
    }

    public void l(boolean option) {
    }

    /** Shows the popup in anchor's window. */
    public void showPopupWindow(View anchor) {
        window.showAtLocation(anchor.getRootView(), gravity, 0, 0);
        if (showAnimation != null) {
            window.getContentView().startAnimation(showAnimation);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (dismissAnimation != null) {
            window.getContentView().startAnimation(dismissAnimation);
        }
        window.dismiss();
    }
}
