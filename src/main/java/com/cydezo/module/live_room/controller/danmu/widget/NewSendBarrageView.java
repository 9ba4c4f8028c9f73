package com.cydezo.module.live_room.controller.danmu.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydezo.module_live_room.R;

import la.shanggou.live.models.User;

/**
 * The bar to send a danmu: collapsed, a row to open the input; open, the input and its send
 * button. A sent danmu leaves as an Intent whose {@link #EXTRA_TEXT} is its text.
 */
public class NewSendBarrageView extends LinearLayout {
    public static final String EXTRA_TEXT = "danmu_text";

    /** Sends what was typed. */
    public interface OnSendTextListener {
        void onSendText(Intent data);
    }

    public final View collapsedBar;
    public final View normalBar;
    public final View inputBar;
    public final View sendButton;
    public final View openPanelButton;
    public final View inputButton;
    private final EditText input;
    private boolean inputShowing;
    private OnSendTextListener sendListener;
    private OnInputChangeListener inputChangeListener;
    private Runnable dismissListener;

    public NewSendBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_send_barrage, this, true);
        collapsedBar = findViewById(R.id.ll_collapsed_bar);
        normalBar = findViewById(R.id.ll_normal_bar);
        inputBar = findViewById(R.id.v_input_bar);
        sendButton = findViewById(R.id.tv_send_danmu);
        openPanelButton = findViewById(R.id.tv_open_panel);
        inputButton = findViewById(R.id.tv_input);
        input = findViewById(R.id.et_danmu);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputChangeListener != null) {
                    inputChangeListener.onInputChange();
                }
            }
        });
        findViewById(R.id.btn_send_danmu).setOnClickListener(v -> send());
    }

    public void setOnSendTextListener(OnSendTextListener listener) {
        sendListener = listener;
    }

    public void setOnInputChangeListener(OnInputChangeListener listener) {
        inputChangeListener = listener;
    }

    /** Runs when the open input closes. */
    public void setOnDismissLister(Runnable listener) {
        dismissListener = listener;
    }

    /** Puts the cursor in the input and brings up the keyboard. */
    public void focusInput() {
        input.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(input, 0);
        if (!inputShowing) {
            inputShowing = true;
            if (inputChangeListener != null) {
                inputChangeListener.onInputShow();
            }
        }
    }

    /** Opens the input with the more panel's row. */
    public void openMore() {
        focusInput();
    }

    /** Opens the input of a signed-in user. */
    public void openLogin() {
        focusInput();
    }

    /** Starts the input with a mention of user. */
    public void showInputAtUser(User user) {
        input.setText("@" + user.nickname + " ");
        input.setSelection(input.length());
    }

    /** Closes an open input: the keyboard goes and the dismiss listener runs. */
    public void collapse() {
        if (!inputShowing) {
            return;
        }
        inputShowing = false;
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.clearFocus();
        if (inputChangeListener != null) {
            inputChangeListener.onInputHide();
        }
        if (dismissListener != null) {
            dismissListener.run();
        }
    }

    /** Drops what was typed. */
    public void resetState() {
        input.setText(null);
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (sendListener != null) {
            sendListener.onSendText(new Intent().putExtra(EXTRA_TEXT, text));
        }
        input.setText(null);
        if (inputChangeListener != null) {
            inputChangeListener.onInputSend();
        }
        collapse();
    }
}
