/*
 * Copies the extras keyed "AnchorCoverConfirmActivity:extra_file" and
 * "AnchorCoverConfirmActivity:extra_state" from the target activity's launch intent into its
 * filePath and stateJson fields when ARouter injects it.
 */
package com.cydezo.biz.anchor.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnchorCoverConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AnchorCoverConfirmActivity, or this cast throws ClassCastException.
    AnchorCoverConfirmActivity substitute = (AnchorCoverConfirmActivity)target;
    substitute.filePath = substitute.getIntent().getStringExtra("AnchorCoverConfirmActivity:extra_file");
    substitute.stateJson = substitute.getIntent().getStringExtra("AnchorCoverConfirmActivity:extra_state");
  }
}
