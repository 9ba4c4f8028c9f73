/*
 * Declares the view and presenter sides of the cross-screen gift banner. The view offers many
 * showBanner and showBannerQueue overloads, most taking a styled SpannableStringBuilder plus
 * anchor and count values. It also has calls that clear, reset, pause and dismiss banners and that
 * open or attach child controllers. The presenter side covers pausing, clearing, hiding and
 * releasing, and reports whether a banner or a gift is showing.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import androidx.annotation.DrawableRes;

import com.dravavik.live.tv.model.NewDanmuSocketModel;

import java.util.List;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.mvp.BaseView;

public interface GiftAcrossContract {
    /**
     * The view is generic over its presenter type, so a subtype of Presenter can be bound through
     * BaseView.
     */
    interface View<P extends Presenter> extends BaseView<P> {
        void showBanner(String text, NewDanmuSocketModel socketModel);
        /**
         * This overload and the next differ only in titleColor, an int here and a String there, so
         * the argument's type picks which one runs.
         */
        void showBanner(final String title, final int titleColor,
                        final SpannableStringBuilder action,
                        final boolean anchor,
                        final int quantity);
        void showBanner(final String title, final String titleColor,
                        final SpannableStringBuilder action,
                        final boolean anchor,
                        final int quantity);
        void showBanner(@DrawableRes int icon, String title, String titleColor, SpannableStringBuilder action, boolean anchor, int quantity);
        void showBanner(String icon, String title, String action, SpannableStringBuilder gift, boolean anchor, int combo);
        /**
         * This overload and the next differ only in the second parameter: an int gift type here, a
         * String title there.
         */
        void showBanner(String icon, int giftTypie, SpannableStringBuilder gift, int giftId, boolean anchor, int combo);
        void showBanner(String icon, String sdiTitle, SpannableStringBuilder gift, int giftId, boolean anchor, int combo);
        void showBanner(String title, List<String> img, SpannableStringBuilder action, int giftType, boolean anchor, int combo);
        void showBanner(String title, List<String> img, SpannableStringBuilder action, boolean anchor, int combo);
        void showBanner(List<String> title, String action, SpannableStringBuilder gift, int giftType, boolean anchor, int combo);
        void showBanner(List<String> title, String action, SpannableStringBuilder gift, boolean anchor, int combo);

        void showBanner(List<String> child, List<String> parent, SpannableStringBuilder action, int giftType, boolean anchor, int combo);
        void showBanner(List<Integer> child, List<String> parent, SpannableStringBuilder action, boolean anchor, int combo);
        void showBanner(Drawable avator, int giftGroupType, SpannableStringBuilder action, boolean anchor, int combo);
        /**
         * Watch the order here: combo comes before anchor and a trailing int is giftType, while
         * the next overload takes anchor and then combo. A call with a boolean in fourth place
         * therefore binds to the next overload.
         */
        void showBanner(List<String> avator, int giftGroupType, SpannableStringBuilder action, int combo, boolean anchor, int giftType);
        void showBanner(List<String> avator, int giftGroupType, SpannableStringBuilder action, boolean anchor, int combo);
        /**
         * These three overloads are told apart only by their third parameter: a String, an int or
         * a list of strings.
         */
        void showBanner(boolean child, int giftId, String giftType, SpannableStringBuilder action, boolean anchor, int combo);
        void showBanner(boolean child, int giftId, int giftType, SpannableStringBuilder action, boolean anchor, int combo);
        void showBanner(boolean child, int giftId, List<String> actionItems, SpannableStringBuilder action, boolean anchor, int combo);
        /**
         * The queue overloads are told apart by their second parameter: a String, an int resource
         * id or a list of strings.
         */
        void showBannerQueue(List<Integer> list, String vipLevels, SpannableStringBuilder action, boolean anchor, int combo);
        void showBannerQueue(List<Integer> list, int resId, SpannableStringBuilder action, boolean anchor, int combo);
        void showBannerQueue(List<String> left, List<String> giftNameStr, SpannableStringBuilder action, boolean anchor, int combo);
        void showEmpty();

        void openController(Class<?> cls);
        <V extends com.cydezo.module.live_room.controller.activity.base.BaseActivityContract.BaseActivityView> void attachController(Class<V> child);
        void clearBanners();
        ControllerActivity getActivity();
        void dismissBanner();
        void onBannerDismissed();

        void resetBanners();

        void pauseBanners();
    }

    interface Presenter {
        void setPaused(boolean idPlaying);
        void clearBanner();
        void getGiftConfigBanner();
        boolean isShowingBanner();
        void hideBanner();
        boolean isShowingGift();
        void release();
    }
}
