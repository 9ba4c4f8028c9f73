/*
 * Binds an ad row by showing the image of the ad's first material. It reports monitor URLs of a
 * matching type when that image is first displayed and each time it is tapped. A tap then goes
 * either to a system view intent or to the in-app web view route. bindData records the bound
 * material so that a late image callback from an earlier bind is dropped. Optional exposure and
 * click listeners, set through the setters, are told of each bind and of each tap that has a link.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.listener.AdClickListener;
import com.cydezo.module.homepage.listener.AdDataListener;
import com.dravavik.live.tv.model.bean.AdsBean;

import tv.fennevel.api.impl.ApiClient;

public class ADViewHolder extends BindViewHolder<AdsBean> {

    ImageView adImage;
    private AdDataListener exposureListener;
    private AdClickListener clickListener;
    /**
     * Material of the latest bind. The image callback compares it by reference, so a load started
     * for an item this recycled holder showed before cannot overwrite the current image.
     */
    private AdsBean.MaterialBean boundMaterial;

    public ADViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        adImage = findView(R.id.iv_item_ads_img);
    }

    @Override
    public void bindData(AdsBean adsBean) {
        // Assumes the ad has at least one material; only the first one is ever shown or reported.
        AdsBean.MaterialBean material = adsBean.getMaterial().get(0);
        boundMaterial = material;
        ImageLoader.loadImage(adImage.getContext(), material.getSrc(), new ImageLoadCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap resource) {
                if (boundMaterial != material) {
                    return;
                }
                adImage.setImageBitmap(resource);
                // 首次展示时上报曝光监测
                if (!material.isShow()) {
                    reportMonitors("start", material);
                    // The flag lives on the material bean rather than on the holder, so binding
                    // the same bean again after recycling does not send the "start" report a
                    // second time.
                    material.setShow(true);
                }
            }

            @Override
            public void onFailed() {

            }
        });

        adImage.setOnClickListener(v -> {
            // The click report is sent on every tap before the link check, so it goes out even
            // when the material has no link.
            reportMonitors("click", material);
            if (material.getLn() != null) {
                // Any exception from the listener, the intent start or the router is swallowed, so
                // a failed navigation leaves the tap with no visible effect.
                try {
                    if (clickListener != null) {
                        clickListener.onAdClick(adsBean);
                    }
                    // Links starting with "fennevel" go to the system as an ACTION_VIEW intent. Any
                    // other link opens in the in-app web view route with sharing on.
                    if (material.getLn().startsWith("fennevel")) {
                        if (!TextUtils.isEmpty(material.getLn())) {
                            Uri uri = Uri.parse(material.getLn());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getContext().startActivity(intent);
                        }
                    } else {
                        ARouter.getInstance().build("/h5/common/webview")
                                .withString("title", "")
                                .withString("web", material.getLn())
                                .withBoolean("shareable", true)
                                .navigation();
                    }
                } catch (Exception e) {

                }
            }
        });
        // The exposure listener is called on every bind, whether or not the image later loads.
        if(exposureListener != null) {
            exposureListener.onAdData(adsBean);
        }
    }

    /**
     * Sends a GET to each monitor whose type equals the given one, such as "start" or "click", and
     * discards the response; a null monitor list or any other error is absorbed by the catch.
     */
    private void reportMonitors(String type, AdsBean.MaterialBean material) {

        try {

            for (int m = 0; m < material.getMonitors().size(); m++) {
                if (type.equals(material.getMonitors().get(m).getType())) {
                    ApiClient.get(material.getMonitors().get(m).getUrl()).observe().subscribe();
                }
            }
        } catch (Exception e) {

        }
    }

    public void setExposureListener(AdDataListener exposureListener) {
        this.exposureListener = exposureListener;
    }


    public void setClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
