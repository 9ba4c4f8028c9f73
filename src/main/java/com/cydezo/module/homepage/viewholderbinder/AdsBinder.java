/*
 * Binds an ad row from the first material of the item's AdsBean: it loads the material image,
 * sends its "start" monitor URLs after the first successful display, and sends its "click" monitor
 * URLs and navigates when the image is tapped. A tag on the ImageView links the view to the
 * material it was last bound to, so an image load that finishes late for an earlier bind is
 * dropped. Every bind ends by handing the bean to dataListener if one is set. clickListener, if
 * set, is told about a tap before navigation starts.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.listener.AdClickListener;
import com.cydezo.module.homepage.listener.AdDataListener;
import com.dravavik.live.tv.model.bean.AdsBean;

import com.alibaba.android.arouter.launcher.ARouter;
import tv.fennevel.api.impl.ApiClient;

public class AdsBinder extends BaseItemBinder<BaseViewHolder, BaseTypeItem> {
    private AdDataListener dataListener;
    private AdClickListener clickListener;

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        ImageView imageView = holder.getView(R.id.iv_item_ads_img);
        AdsBean adsBean = (AdsBean) item.data;
        // Only the first material is shown, and get(0) throws if the material list is empty.
        AdsBean.MaterialBean materialBean = adsBean.getMaterial().get(0);
        // The tag records which material the view now belongs to, so the async callback can check
        // this after the holder has been recycled.
        imageView.setTag(R.id.iv_item_ads_img, materialBean);
        ImageLoader.loadImage(imageView.getContext(), materialBean.getSrc(), new ImageLoadCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // This is a reference comparison: if the view was rebound to another material
                // while the load ran, this bitmap is discarded.
                if (imageView.getTag(R.id.iv_item_ads_img) != materialBean) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
                // The show flag lives on the material object, so "start" is reported once per
                // material object across rebinds, not once per bind.
                if (!materialBean.isShow()) {
                    reportMonitors("start", materialBean);
                    materialBean.setShow(true);
                }
            }

            @Override
            public void onFailed() {

            }
        });
        imageView.setOnClickListener(v -> {
            reportMonitors("click", materialBean);
            // With an empty link the click is still reported, but no listener call or navigation
            // follows.
            if (!TextUtils.isEmpty(materialBean.getLn())) {
                if (clickListener != null) {
                    clickListener.onAdClick(adsBean);
                }
                try {
                    // Links starting with "fennevel" open through an ACTION_VIEW intent, and all
                    // others go to "/h5/common/webview". Exceptions from either path are
                    // swallowed, for example when no activity handles the intent.
                    if (materialBean.getLn().startsWith("fennevel")) {
                        if (!TextUtils.isEmpty(materialBean.getLn())) {
                            Uri uri = Uri.parse(materialBean.getLn());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            holder.itemView.getContext().startActivity(intent);
                        }
                    } else {
                        ARouter.getInstance().build("/h5/common/webview")
                                .withString("title", "").withString("web", materialBean.getLn()).withBoolean("shareable", true)
                                .navigation();
                    }
                } catch (Exception e) {

                }
            }
        });
        if (dataListener != null) {
            dataListener.onAdData(adsBean);
        }
    }

    /**
     * Sends a GET to each monitor URL whose type equals the given string, and subscribe() only
     * starts the request. Any exception, such as a null monitor list, silently ends the loop, so
     * monitors after a failing one are skipped.
     */
    private void reportMonitors(String type, AdsBean.MaterialBean materialBean) {
        try {
            for (int i = 0; i < materialBean.getMonitors().size(); i++) {
                if (type.equals(materialBean.getMonitors().get(i).getType())) {
                    ApiClient.get(materialBean.getMonitors().get(i).getUrl()).observe().subscribe();
                }
            }
        } catch (Exception e) {

        }
    }

    public void setDataListener(AdDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
