/*
 * Edits a room notice. The screen opens with the text from the liveroom_notice_str route extra,
 * keeps a live character count, and changes the color of the top bar's save text depending on
 * whether the text differs from that original. Save sends the edited text through
 * ApiServiceQM.editNotice. On a zero response code it broadcasts a NoticeChangedEvent and closes.
 * Leaving with unsaved edits, by the back key or the top bar's left button, first asks for
 * confirmation in a reusable popup.
 */
package com.cydezo.module.live_room.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.biz.core.event.NoticeChangedEvent;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.lib.widget.topbar.TopBarNew;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.popupwindow.DescPopupWindow;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.ControllerActivity;

/**
 * 编辑公告
 */
@Route(path = "/chatroom/recreation/notice")
public class NoticeActivity extends ControllerActivity implements View.OnClickListener{
    private TopBarNew topBar;
    private EditText editText;
    private TextView textNumber;
    @Autowired(name = "liveroom_notice_str")
    String noticeText;
    /**
     * Created on the first discard prompt and reused after that; its content and confirm listener
     * are set again each time it is shown.
     */
    private DescPopupWindow discardPopup;

    /**
     * Called from the text watcher on each change, so the save label shows one color while the
     * text equals the original and the other as soon as it differs.
     */
    private void failUI() {
        if (editText.getText().toString().equals(noticeText)) {
            topBar.setRightTextColor(R.color.module_homepage_cccccc);
        } else {
            topBar.setRightTextColor(R.color.mysetting_up_fdb800);
        }
    }

    /**
     * Confirming dismisses the popup and finishes the activity, dropping the edits. Outside taps
     * and the back key only close the popup and leave the editor open.
     */
    private void discardAlertDialog() {
        if (discardPopup == null) {
            discardPopup = new DescPopupWindow(getContext());
        }
        discardPopup.setContent("操作提醒", "当前操作未保存，确认放弃", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discardPopup.dismiss();
                finish();
            }
        });
        discardPopup.setOutsideTouchDismiss(true);
        discardPopup.setBackPressDismiss(true);
        discardPopup.setPopupGravity(Gravity.CENTER);
        discardPopup.showPopup();
    }

    /**
     * 保存公告
     */
    private void saveNotice(final String noticeText) {
        // Results are observed on the main thread because both callbacks show toasts and may
        // finish the activity.
        ApiClient.create(ApiServiceQM.class).editNotice(noticeText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        LogUtil.error("更新公告错误", e);
                        // Shows the error's own message when it has one, otherwise a generic
                        // save-failed toast.
                        if (!StringUtil.isEmpty(e.getMessage())) {
                            ToastUtil.show(e.getMessage());
                        } else {
                            ToastUtil.show("保存失败，请稍后重试");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalResponse) {
                        // Only code 0 counts as saved. Any other code keeps the screen open and
                        // toasts the server's message, so the user can try again.
                        if (generalResponse.code == 0) {// 发表成功
                            ToastUtil.show("保存成功");
                            // Carries the saved text so subscribers can update the notice without
                            // reloading it.
                            EventBus.getDefault().post(new NoticeChangedEvent(noticeText));
                            finish();
                        } else {
                            ToastUtil.show(generalResponse.message);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_live_room_notice;
    }

    @Override
    protected void init() {
        // Injection has to run first, because the logging, setText and every later comparison read
        // noticeText, which is only filled in here.
        ARouter.getInstance().inject(this);
        LogUtil.print((Object) ("公告：" + noticeText));
        topBar = findViewById(R.id.topbarnew);
        topBar.setRightText("保存");
        topBar.setRightClickListener(this);
        topBar.setLeftImg(R.drawable.module_setting_btn_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editText.getText().toString().equals(noticeText)) {
                    discardAlertDialog();
                } else {
                    finish();
                }
            }
        });
        editText = findViewById(R.id.edt_fb_content);//编辑框
        textNumber = findViewById(R.id.textnumber_tv);//计数读数
        //计数
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text rather than the changed range, so setting a
                // 12-character notice shows 12.
                String string = editText.getText().toString();
                textNumber.setText(string.length() + "");
                failUI();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The watcher is attached before this call, so setting the original text already fills in
        // the counter and the save color when the screen opens.
        editText.setText(noticeText);// 原来的公告
        editText.setSelection(editText.getText().length());// 光标移到末尾
        super.init();
    }

    @Override
    public void initControllers() {

    }

    @Override
    public void onBackPressed() {
        // Same dirty check as the top bar's left button: edits bring up the discard prompt,
        // otherwise normal back handling runs.
        if (!editText.getText().toString().equals(noticeText)) {
            discardAlertDialog();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_btn_right) {
            // Save does nothing while the text still equals the original, so an unchanged notice
            // sends no request.
            if (!editText.getText().toString().equals(noticeText)) {
                saveNotice(editText.getText().toString());
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The subscription lasts only while the activity is resumed. onResume registers again,
        // guarded because EventBus rejects registering a subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String evemt) {
    }

}
