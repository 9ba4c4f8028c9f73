/*
 * Wraps an AlertDialog that shows a guide either as a data-bound image or as an inflated layout.
 * The dialog is placed in its window by a gravity and optional x and y offsets. Each constructor
 * builds the dialog at once. Tapping the content or the area outside it closes the dialog, and
 * every dismissal reports to the optional OnDismissCallback. showAutoDismiss shows the dialog and
 * closes it after eight seconds unless the activity is finishing, and dismiss closes it on demand.
 */
package com.cydezo.biz.guide.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.databinding.DialogGuideBinding;

/**
 *
 * 指引dialog，支持显示图片或自定义布局
 */

public class GuideDialog extends BaseObservable {
    private static final String TAG = "GuideDialog";

    private AlertDialog dialog;
    private Activity activity;

    private final OnDismissCallback dismissCallback;

    public GuideDialog(Activity activity, int g, int x, int y, @DrawableRes int res) {
        this(activity, g, x, y, res, null);
    }

    /**
     * 创建使用layout布局的dialog
     */
    private void createLayoutDialog(Context context, int g, int x, int y, @LayoutRes int res) {
        View contentView = LayoutInflater.from(context).inflate(res, null);
        dialog = new AlertDialog.Builder(context, R.style.LucyGudialog)
                .setView(contentView).create();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = g;
            // A negative x or y keeps the offset the window already has; 0 or more replaces it.
            if (x >= 0) {
                params.x = x;
            }

            if (y >= 0) {
                params.y = y;
            }
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog -> OnDismissCallback.CallbackHelper.invoke(dismissCallback));
        contentView.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * 8s后自动dismiss
     */
    public void showAutoDismiss(){
        if (activity.isFinishing()){
            return;
        }
        dialog.show();
        // Checked again when the delay ends, because the activity may have started finishing
        // during the 8000 ms wait.
        activity.getWindow().getDecorView().postDelayed(()->{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isFinishing()){
                    return;
                }
                dialog.dismiss();
            }
        }, 8 * 1000);
    }

    public GuideDialog(Activity activity, int g, int x, int y, @DrawableRes int res, OnDismissCallback dismissCallback) {
        this.activity = activity;
        this.dismissCallback = dismissCallback;
        createBindingDialog(activity, g, x, y, res);
    }

    /**
     * A caller whose argument is typed as Activity resolves to the drawable constructor above,
     * which otherwise has the same parameter list. This one is chosen only when the argument's
     * static type is Context, and that context must still be an Activity or the cast throws
     * ClassCastException.
     */
    public GuideDialog(Context context, int g, int x, int y, @LayoutRes int res, OnDismissCallback dismissCallback){
        this.activity = (Activity) context;
        this.dismissCallback = dismissCallback;
        createLayoutDialog(context, g, x, y , res);
    }

    @BindingAdapter("android:src")
    public static void setImageSrc(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

    private void createBindingDialog(Activity activity, int g, int x, int y, @DrawableRes int res){
        DialogGuideBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_guide, null, false);
        // Exposes this object and the drawable id to the layout's binding variables.
        binding.setDialog(this);
        binding.setImage(res);
        dialog = new AlertDialog.Builder(activity
                , R.style.GuideDialog)
                .setView(binding.getRoot())
                .create();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = g;
            if (x >= 0) {
                params.x = x;
            }

            if (y >= 0) {
                params.y = y;
            }
            // Writes the edited gravity and offsets back to the window.
            dialog.getWindow().setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog -> {
            OnDismissCallback.CallbackHelper.invoke(dismissCallback);
        });
        binding.getRoot().setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    public void dismiss(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnDismissCallback{

        final class CallbackHelper{

            static void invoke(OnDismissCallback callback){
                // A null callback is ignored, so constructors given null still build a working
                // dialog with no listener.
                if (callback == null) {
                    return;
                }
                callback.onDismiss();
            }

        }

        void onDismiss();
    }
}
