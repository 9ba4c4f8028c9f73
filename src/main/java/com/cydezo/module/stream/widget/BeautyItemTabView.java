/*
 * A tab header shows a centered title over an indicator image, and both change look with its
 * selected flag. The constructor reads the name, id and initial selection from the
 * beauty_tab_category XML attributes. initViews then builds both children and applies the matching
 * style. setSelected stores the flag and restyles at once, so callers switch tabs without touching
 * the child views. The id is only stored and returned, for callers to tell tabs apart.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.stream.R;

public class BeautyItemTabView extends RelativeLayout {

    private TextView titleView;
    private ImageView indicatorView;

    /**
     * isSelected and setSelected are overridden to read and write this field without calling the
     * superclass versions.
     */
    private boolean selected;
    private String tabName;
    private int tabId;
    
    public BeautyItemTabView(Context context) {
        this(context, null);
    }

    public BeautyItemTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyItemTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attrs is null when built from code; the defaults then give tabId 0 and not selected, and
        // getString returns a null tabName.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.beauty_tab_category);
        tabName = array.getString(R.styleable.beauty_tab_category_beauty_tabName);
        tabId = array.getInt(R.styleable.beauty_tab_category_beauty_tabId, 0);
        selected = array.getBoolean(R.styleable.beauty_tab_category_beauty_tabSel, false);
        array.recycle();
        initViews();

    }

    private void initViews() {
        indicatorView = new ImageView(getContext());
        indicatorView.setVisibility(GONE);
        indicatorView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.beauty_tab_select_ellipsetip));
        RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(27f), DensityUtil.dp2px(8f));
        indicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Added before the title, so the title is drawn over the indicator.
        addView(indicatorView, indicatorLp);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        titleView.setText(tabName);
        addView(titleView, titleLp);
        updateStyle();
    }

    private void updateStyle() {
        if (selected) {
            indicatorView.setVisibility(VISIBLE);
            titleView.setTextColor(Color.parseColor("#ffffff"));
            // COMPLEX_UNIT_PX makes setTextSize treat the converted value as raw pixels; selected
            // tabs use 9 against 7, in opaque white against half-transparent white (alpha 0x7f).
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(9f));
        } else {
            indicatorView.setVisibility(GONE);
            titleView.setTextColor(Color.parseColor("#7fffffff"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(7f));
        }
    }

    public int getTabId() {
        return tabId;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateStyle();
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
