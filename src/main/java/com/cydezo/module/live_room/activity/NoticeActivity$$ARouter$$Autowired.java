/*
 * ARouter's injector for NoticeActivity copies the intent's liveroom_notice_str extra into
 * noticeText. The field is null when the extra is absent.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class NoticeActivity$$ARouter$$Autowired implements ISyringe {

    public NoticeActivity$$ARouter$$Autowired() {
    }

    @Override
    public void inject(Object target) {
        NoticeActivity substitute = (NoticeActivity)target;
        substitute.noticeText = substitute.getIntent().getStringExtra("liveroom_notice_str");
    }
}
