package com.cydezo.module.awesome;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.jump.room.RoomJumpBuilder;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.api_service.ApiServiceQM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * 中转: opens the room its extras name, then finishes: a chat room as the voice room, any other as
 * the game room with the play URL it is handed. Only a caller that says neither (a room id alone)
 * has the room's info asked of the server, where a chat room is one with a chat room's streams.
 */
@Route(path = RoutePaths.AWESOME_TRANSIT)
public class TransitActivity extends FragmentActivity {
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = Integer.parseInt(getIntent().getStringExtra("roomId"));
        boolean isChatRoom = getIntent().getBooleanExtra("isChatRoom", false);
        if (isChatRoom || !TextUtils.isEmpty(getIntent().getStringExtra("play_url"))) {
            enter(isChatRoom, 0);
            return;
        }
        ApiClient.create(ApiServiceQM.class).getRoomInfo(roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<NewRoomInfoModel>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NewRoomInfoModel> response) {
                        enter(response.data.sevenpLiving != null, response.data.categoryId);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtil.show(e.getMessage());
                        finish();
                    }
                });
    }

    private void enter(boolean chatRoom, int categoryId) {
        if (chatRoom) {
            ARouter.getInstance().build(RoutePaths.LIVEROOM_VOICE).withInt("anchorUid", roomId).navigation();
        } else {
            new RoomJumpBuilder().setRoomId(roomId).setCateId(categoryId)
                    .setPlayUrl(getIntent().getStringExtra("play_url"), getIntent().getStringExtra("encrypt_url")).start();
        }
        finish();
    }
}
