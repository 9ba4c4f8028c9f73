/*
 * Builds a bottom popup with a preview area, a slider for each beauty setting, and two camera
 * buttons. Calls must come in order: set the params and callbacks, then prepare(), then
 * showPanel(). Moving a slider writes the new value back into the shared BeautyParam object and
 * reports it to the param listener as a fraction. The panel callback is handed the preview
 * container after each show, so the caller can attach its camera view.
 */
package com.cydezo.biz.widget.beauty;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The camera's beauty panel over the screen: a live preview, a slider for each beauty setting,
 * and buttons to turn the camera on (closing the panel) and to face the front camera.
 */
public class BeautyPanel {
    public interface OnBeautyParamChangeListener {
        void onChange(int type, float value);
    }

    public interface OnOptionChangeListener {
        void onChange(boolean supportSR, boolean supportEarBack);
    }

    public interface OnFilterChangeListener {
        void onChange(int filterType);
    }

    public interface PanelCallback {
        void onCloseCamera();

        void onSwitchFrontCamera();

        void onPreviewContainerReady(FrameLayout container);
    }

    private final Context context;
    private final View anchor;
    private PopupWindow window;
    private FrameLayout previewContainer;
    /**
     * Groups of settings, read only by prepare(), so changes made after that are not shown until
     * prepare() runs again.
     */
    private ArrayList<ArrayList<BeautyParam>> params;
    private OnBeautyParamChangeListener paramListener;
    private PanelCallback panelCallback;

    public BeautyPanel(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void setBeautyParams(ArrayList<ArrayList<BeautyParam>> params) {
        this.params = params;
    }

    public void setOnBeautyParamChangeListener(OnBeautyParamChangeListener listener) {
        paramListener = listener;
    }

    public void setOnOptionChangeListener(OnOptionChangeListener listener) {
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
    }

    public void setOnPanelActionListener(PanelCallback callback) {
        panelCallback = callback;
    }

    /** Builds the panel: its preview and a slider for each setting. */
    public void prepare() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        previewContainer = new FrameLayout(context);
        // Preview height is 160 dp converted to pixels. At density 2.0 that is 320 px.
        content.addView(previewContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * context.getResources().getDisplayMetrics().density)));
        if (params != null) {
            for (ArrayList<BeautyParam> group : params) {
                for (BeautyParam param : group) {
                    TextView name = new TextView(context);
                    name.setText(param.name);
                    content.addView(name);
                    SeekBar slider = new SeekBar(context);
                    // The slider runs from 0, so its progress is the setting less its minimum.
                    int min = (int) param.minValue;
                    // For a range of -100 to 100, max is 200 and a progress of 0 becomes slider
                    // position 100. For 0 to 100 nothing shifts.
                    slider.setMax(param.maxValue - min);
                    slider.setProgress(param.progress - min);
                    // The listener is attached after setProgress, so the initial position is not
                    // reported back as a change.
                    slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // The slider position is shifted back to the setting's own range and
                            // stored in the param, so the list passed in keeps the latest values.
                            // Position 40 on the -100 to 100 slider stores -60.
                            param.progress = progress + min;
                            if (paramListener != null) {
                                // The value is sent divided by 100. For example, 50 sends 0.5 and
                                // -100 sends -1.0.
                                paramListener.onChange(param.type, param.progress / 100f);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                    content.addView(slider);
                }
            }
        }
        TextView front = new TextView(context);
        front.setText("前置摄像头");
        front.setOnClickListener(v -> panelCallback.onSwitchFrontCamera());
        content.addView(front);
        TextView open = new TextView(context);
        open.setText("开启摄像头");
        open.setOnClickListener(v -> panelCallback.onCloseCamera());
        content.addView(open);
        // The window is focusable, so it takes touches and the back key while shown.
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * prepare() must have run first, because the window is created there.
     */
    public void showPanel() {
        window.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
        // Called after the window is shown, so the container is already in the view hierarchy when
        // the camera preview is attached.
        panelCallback.onPreviewContainerReady(previewContainer);
    }

    /**
     * Does nothing if prepare() has not run.
     */
    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    /** Lets go of the preview shown in the panel. */
    public void releasePreview() {
        // Only clears the container's children; the window stays as it is.
        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
    }
}
