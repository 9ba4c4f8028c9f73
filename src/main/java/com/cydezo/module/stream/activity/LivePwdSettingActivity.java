/*
 * Sends the room password typed on this page to the server each time confirm is clicked. The
 * result goes out on the default EventBus as a SetPwdEvent. On success the page closes; on failure
 * it stays open.
 */
package com.cydezo.module.stream.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.event.SetPwdEvent;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.RoomApi;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * The room password page that the start pages' lock opens: the password goes to the server, and
 * the start pages hear whether it was set (SetPwdEvent); a refused one is told and may be typed
 * again.
 */
@Route(path = "/stream/livepwdsettingactivity")
public class LivePwdSettingActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_pwd_setting);
        EditText password = findViewById(R.id.et_room_pwd);
        // The text is read when the click happens, so each click sends whatever the field holds
        // then. An empty field is sent as it is. Results are observed on the main thread, so the
        // toast and finish below run on the UI thread.
        findViewById(R.id.btn_pwd_confirm).setOnClickListener(v -> ApiClient.create(RoomApi.class)
                .setRoomEncryptionWithPwd(1, password.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        // The event is posted before finish, so listeners hear of the new password
                        // while this page is still closing.
                        EventBus.getDefault().post(new SetPwdEvent(true));
                        finish();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The page stays open after posting false, so the user can correct the
                        // password and click confirm again.
                        ToastUtil.show(e.getMessage());
                        EventBus.getDefault().post(new SetPwdEvent(false));
                    }
                }));
    }
}
