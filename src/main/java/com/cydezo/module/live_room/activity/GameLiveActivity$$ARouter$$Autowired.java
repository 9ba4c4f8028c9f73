/*
 * Copies the extras of a GameLiveActivity's launching Intent into its @Autowired fields, one per
 * field, each under the key named in that field's annotation.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GameLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a GameLiveActivity; any other object fails this cast with a
    // ClassCastException.
    GameLiveActivity substitute = (GameLiveActivity)target;
    // Int and boolean extras fall back to the field's current value when the key is missing, while
    // String fields become null.
    substitute.anchorUid = substitute.getIntent().getIntExtra("game_anchorUid", substitute.anchorUid);
    substitute.gameNo = substitute.getIntent().getStringExtra("game_no");
    substitute.nickname = substitute.getIntent().getStringExtra("game_live_room_nickname");
    substitute.categoryId = substitute.getIntent().getIntExtra("game_live_room_category_id", substitute.categoryId);
    substitute.categoryName = substitute.getIntent().getStringExtra("game_live_room_category_name");
    substitute.playUrl = substitute.getIntent().getStringExtra("game_play_url");
    substitute.encryptUrl = substitute.getIntent().getStringExtra("game_encrypt_url");
    substitute.portraitUrl = substitute.getIntent().getStringExtra("game_liveroom_portrait");
    substitute.playType = substitute.getIntent().getIntExtra("liveroom_play_type", substitute.playType);
    substitute.isVod = substitute.getIntent().getBooleanExtra("game_live_room_is_vod", substitute.isVod);
  }
}
