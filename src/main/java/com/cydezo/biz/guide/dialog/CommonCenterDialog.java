/*
 * Shows one content view inside a fixed framed layout as a dialog that closes on an outside touch.
 * Content goes into an inner container through setContent or setContentLayout. A hierarchy
 * listener on that container dismisses the dialog when the current content view is removed, and
 * dismissing clears the container. dismiss drops that listener first so the clearing does not
 * re-enter dismiss.
 */
package com.cydezo.biz.guide.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cydezo.biz.guide.R;

public class CommonCenterDialog extends Dialog {
    private View contentView;
    private FrameLayout container;

    public CommonCenterDialog(@NonNull Activity context) {
        this(context, R.style.ValuableGuideDialog);
    }

    private LayoutInflater inflater;
    private View rootView;

    @Override
    public void dismiss() {
        // Must run before super.dismiss: the dismiss listener calls clearContent, and its removals
        // would otherwise fire onChildViewRemoved and call dismiss again.
        container.setOnHierarchyChangeListener(null);
        super.dismiss();
    }

    public CommonCenterDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.claw_dialog_common_center_close, null);
        container = rootView.findViewById(R.id.dialog_content);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        setOnShowListener(dialogInterface -> onShow());
        setOnDismissListener(dialogInterface -> clearContent());

        // 内容被移除时关闭对话框
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Only the view last passed to setContent counts; removing any other child from
                // the container leaves the dialog open.
                if (parent == container && contentView == child) {
                    dismiss();
                }
            }
        });
    }

    public CommonCenterDialog setContentLayout(@LayoutRes int layout) {
        setContent(inflater.inflate(layout, null));
        return this;
    }

    protected void clearContent() {
        container.removeAllViews();
    }

    public CommonCenterDialog setContent(View view) {
        contentView = view;
        // addView throws if the view already has a parent, so it is detached from that parent
        // first.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.addView(contentView);
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Called each time the dialog is shown; it is an empty hook for subclasses.
     */
    protected void onShow() {

    }
}
