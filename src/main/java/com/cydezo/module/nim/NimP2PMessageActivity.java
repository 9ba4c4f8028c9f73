package com.cydezo.module.nim;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

/**
 * 云信单聊聊天窗口: the NIM UIKit's one-to-one chat with the account its callers pass, titled with the nickname.
 */
@Route(path = RoutePaths.NIM_P2P_MESSAGE)
public class NimP2PMessageActivity extends P2PMessageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", getIntent().getStringExtra("nickname"));
        super.onCreate(savedInstanceState);
    }
}
