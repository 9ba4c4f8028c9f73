package com.cydezo.module.stream.view;

import android.graphics.Bitmap;

import com.cydezo.lib.image.ImageLoadCallback;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

/**
 * A colour danmaku's sender's avatar has loaded (or not): the danmaku is shown with it (or without).
 */
public class AvatarLoadCallback implements ImageLoadCallback<Bitmap> {
    private final ColorDanmuView view;
    private final NewDanmuSocketModel model;
    private final int danmuType;

    public AvatarLoadCallback(ColorDanmuView view, NewDanmuSocketModel model, int danmuType) {
        this.view = view;
        this.model = model;
        this.danmuType = danmuType;
    }

    @Override
    public void onSuccess(Bitmap avatar) {
        view.showDanmaku(model, avatar, danmuType);
    }

    @Override
    public void onFailed() {
        view.showDanmaku(model, null, danmuType);
    }
}
