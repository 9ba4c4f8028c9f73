/*
 * Shows a recommendation card once a game stream has ended. The presenter calls showRecommend or
 * hideRecommend. showRecommend stops the player, inflates the card from a stub on first use, binds
 * its child views and click targets, and then fills either the live layout or the replay layout.
 * Both methods go through setRecShown, which pushes the shared recShown flag to the toolbar, the
 * orientation lock and the game menu so those controllers match the card. hideRecommend restarts
 * the player shortly after the card is hidden.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.util.CountFormatUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.live_room.LiveRoomHost;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.AnchorVodList;

import tv.fennevel.analytics.utils.DeviceUtils;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameLiveFinishPresenter.class)
public class GameLiveFinishController extends BaseController<GameLiveFinishContract.Actions>
        implements GameLiveFinishContract.View {
    /**
     * Stub for the card layout; it is inflated only while recView is still null.
     */
    private ViewStub recStub;
    private View recView;
    private TextView liveFinishText;
    /**
     * True from showRecommend until hideRecommend; read by the three update helpers and by
     * onLiveStateChanged.
     */
    private boolean recShown;
    /**
     * The card's child views are looked up again by bindRecommend on every bind, so they stay null
     * until the card has been inflated.
     */
    private ImageView thumbView;
    private FrameLayout livingLayout;
    private TextView anchorText;
    private TextView popularityText;
    private FrameLayout livedLayout;
    private TextView bottomLeftText;
    private TextView watchNumText;
    private TextView danmuCountText;
    private TextView titleText;
    private RoomViewModel roomViewModel;
    /**
     * Null when the host activity does not provide an orientation lock helper.
     */
    private OrientationLockHelper orientationLock;

    public GameLiveFinishController(ControllerActivity activity) {
        super(activity);
        // Either host interface may be missing; getRoomViewModel repeats the room view model
        // lookup later.
        if (activity instanceof LiveRoomHost) {
            this.roomViewModel = ((LiveRoomHost) activity).getRoomViewModel();
        }

        if(activity instanceof OrientationLockProvider){
            this.orientationLock = ((OrientationLockProvider) activity).getOrientationLockHelper();
        }
    }

    private void updateGameMenu() {
        // The menu's loading state is the inverse of recShown, so showing the card turns it off
        // and hiding the card turns it back on.
        GameAroundMenuContract.GameAroundMenuViewActions menu = findController(GameAroundMenuContract.GameAroundMenuViewActions.class);
        if (menu != null) {
            menu.setLoading(!recShown);
        }
    }

    private void  updateOrientationLock(){
        // Rotation is disabled while the card is up and enabled again once it is hidden.
        orientationLock.setEnabled(!recShown);
    }

    private void updateToolbar(){
        ToolbarContract.View toolbar = findController(ToolbarContract.View.class);
        if(toolbar != null){
            toolbar.setControlsHidden(recShown);
        }
    }

    private void setRecShown(boolean shown) {
        // Store the flag first, because each helper reads recShown instead of taking the value as
        // a parameter.
        recShown = shown;
        updateToolbar();
        updateOrientationLock();
        updateGameMenu();
    }

    @Override
    public void bindViews() {
        // Only the stub and the finish text exist before inflation; the card's own views are bound
        // in bindRecommend.
        recStub = findView(R.id.vs_game_rec);
        liveFinishText = findView(R.id.txt_live_finish);
    }

    @Override
    public void onLiveStateChanged(boolean isLiving) {
        // Acts only while a card is shown. Going live shows the finish text and hides the card.
        // Going offline reverses that and keeps the lock off.
        if (recShown) {
            liveFinishText.setVisibility(isLiving ? View.VISIBLE : View.GONE);
            if(recView != null){
                recView.setVisibility(isLiving ? View.GONE : View.VISIBLE);
            }

            if(!isLiving){
                updateOrientationLock();
            }
        }
    }

    @Override
    public void showRecommend(AnchorVodList.DataBean.RecommendBean recommend) {
        if (recommend == null) {
            return;
        }
        // Playback is stopped before the card appears; hideRecommend is what restarts it.
        GamePlayerContract.Controls player = findController(GamePlayerContract.Controls.class);
        if(player != null){
            player.getPlayer().stop();
        }
        // Inflation happens once. Later calls reveal the view and rebind it, so the click
        // listeners carry the latest recommendation passed in.
        if (recView == null) {
            try {
                // If inflation throws, recView stays null and bindRecommend leaves the child views
                // unassigned.
                recView = recStub.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindRecommend(recommend);
        }else{
            recView.setVisibility(View.VISIBLE);
            bindRecommend(recommend);
        }
        // Set before the restricted check, so the toolbar, lock and menu change even when the card
        // itself is hidden straight after.
        setRecShown(true);

        // On restricted devices the finish text takes the card's place, but the card's fields are
        // still filled below, so onLiveStateChanged can reveal a complete card later.
        if (DeviceUtils.isRestricted()) {
            liveFinishText.setVisibility(View.VISIBLE);
            if (recView != null) {
                recView.setVisibility(View.GONE);
            }
        }

        // Type 1 fills the live layout from recommend.live; other types fill the lived layout from
        // recommend.vod. Each branch hides the other layout.
        if (recommend.type == 1) {
            livingLayout.setVisibility(View.VISIBLE);
            livedLayout.setVisibility(View.GONE);
            // Prefers the webp thumbnail and falls back to thumb when it is empty; only the live
            // thumbnail gets the extra 2dp argument.
            ImageLoader.loadImage(TextUtils.isEmpty(recommend.live.thumb_webp) ? recommend.live.thumb : recommend.live.thumb_webp,
                    thumbView, DensityUtil.dp2px(getContext(), 2.0F));
            titleText.setText(recommend.live.title);
            anchorText.setText(recommend.live.username);
            // views is converted with String.valueOf before formatting, while commentCount below
            // is passed to formatCount as it stands.
            popularityText.setText(CountFormatUtil.formatCount(String.valueOf(recommend.live.views)));
        } else {
            livedLayout.setVisibility(View.VISIBLE);
            livingLayout.setVisibility(View.GONE);
            ImageLoader.loadImage(TextUtils.isEmpty(recommend.vod.thumb_webp) ? recommend.vod.thumb : recommend.vod.thumb_webp,
                    thumbView);
            bottomLeftText.setText(recommend.vod.datetime);
            watchNumText.setText(CountFormatUtil.formatCount(String.valueOf(recommend.vod.views)));
            titleText.setText(recommend.vod.title);
            danmuCountText.setText(CountFormatUtil.formatCount(recommend.vod.commentCount));
        }
    }

    @Override
    public void hideRecommend() {
        // The visibility check leaves a card that was never shown, or is already hidden,
        // untouched.
        if (recView != null && recView.getVisibility() == View.VISIBLE) {
            recView.setVisibility(View.GONE);
        }
        // Clearing the flag re-enables the orientation lock, restores the game menu's loading
        // state and shows the toolbar controls.
        setRecShown(false);
        GamePlayerContract.Controls player = findController(GamePlayerContract.Controls.class);
        // Playback resumes 200 ms later, posted on the card view, and only if the card was
        // inflated at some point; start is called with false.
        if(player != null && recView != null){
            recView.postDelayed(()-> player.getPlayer().start(false), 200);
        }
    }

    private void bindRecommend(AnchorVodList.DataBean.RecommendBean recommend) {
        // Does nothing when inflation failed. Each call re-reads the child views and replaces both
        // click listeners, so a tap always reports the recommendation from the latest bind.
        if (recView != null) {
            thumbView = recView.findViewById(R.id.img_thumb);
            livingLayout = recView.findViewById(R.id.layout_living);
            anchorText = recView.findViewById(R.id.txt_anchor);
            popularityText = recView.findViewById(R.id.txt_popularity);

            livedLayout = recView.findViewById(R.id.layout_lived);
            bottomLeftText = recView.findViewById(R.id.txt_bottom_left);
            watchNumText = recView.findViewById(R.id.txt_watch_num);
            danmuCountText = recView.findViewById(R.id.txt_count_danmu);
            titleText = recView.findViewById(R.id.textView2);
            livingLayout.setOnClickListener(v -> presenter.onRecommendClick(recommend));
            livedLayout.setOnClickListener(v -> presenter.onRecommendClick(recommend));


        }
    }

    @Override
    public RoomViewModel getRoomViewModel() {
        // When the constructor found no room view model, this casts the host activity to
        // LiveRoomHost and asks it.
        if(roomViewModel == null){
            roomViewModel =  ((LiveRoomHost)activity).getRoomViewModel();
        }
        return roomViewModel;
    }
}
