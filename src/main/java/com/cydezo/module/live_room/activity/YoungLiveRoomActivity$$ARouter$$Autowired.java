/*
 * ARouter's injector for YoungLiveRoomActivity sets its playUrl field from the intent's play_url
 * extra. The field is null when the intent carries none.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class YoungLiveRoomActivity$$ARouter$$Autowired implements ISyringe {

    public YoungLiveRoomActivity$$ARouter$$Autowired() {
    }

    @Override
    public void inject(Object target) {
        YoungLiveRoomActivity substitute = (YoungLiveRoomActivity)target;
        substitute.playUrl = substitute.getIntent().getStringExtra("play_url");
    }
}
