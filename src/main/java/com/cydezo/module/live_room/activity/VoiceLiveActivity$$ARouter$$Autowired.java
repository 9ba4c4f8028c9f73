/*
 * Copies extras from VoiceLiveActivity's launch Intent into its @Autowired fields when
 * ARouter.inject is called on that activity. Each extra key matches the name in the field's
 * annotation.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VoiceLiveActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    public VoiceLiveActivity$$ARouter$$Autowired() {
    }

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);

        VoiceLiveActivity substitute = (VoiceLiveActivity)target;
        // Int extras fall back to the field's current value when absent, so a missing anchorUid
        // leaves the field unchanged, 0 if nothing set it earlier.
        substitute.anchorUid = substitute.getIntent().getIntExtra("anchorUid", substitute.anchorUid);
        // String extras are assigned as read, so a missing extra sets the field to null.
        substitute.roomNo = substitute.getIntent().getStringExtra("no");
        substitute.nickname = substitute.getIntent().getStringExtra("live_room_nickname");
        substitute.categoryId = substitute.getIntent().getIntExtra("live_room_category_id", substitute.categoryId);
        substitute.playUrl = substitute.getIntent().getStringExtra("play_url");
        substitute.encryptUrl = substitute.getIntent().getStringExtra("encrypt_url");
        substitute.portraitUrl = substitute.getIntent().getStringExtra("LIVEROOM_PORTRAIT");
    }
}
