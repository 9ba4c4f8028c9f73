/*
 * Shows the live room's chat and gift message list and routes each message to an on-screen overlay
 * view. onCreate gets the shared RoomViewModel, watches its history data and hands a
 * DanmuViewModel to the presenter. onFindViews keeps the ViewStub, and inflateDanmuList later
 * turns it into the list view and tells the presenter, in a fixed order, that the list is ready.
 * History is merged into one sorted list and replayed one item per 500 ms through showDanmu, the
 * same entry point live messages use. Most neighbouring controllers are looked up when needed and
 * skipped when the lookup returns null.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.widget.NewDanmuListView;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundBaseContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorScreenDanmuContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuContract;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.NewChatNotify;
import com.dravavik.live.tv.model.NewDanmuSocketModel;
import com.dravavik.live.tv.model.bean.ComparableGif;
import com.dravavik.live.tv.model.bean.NewDanmuHistoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * The annotation names the presenter class, and every presenter call here casts the inherited
 * presenter to DanmuListHost, so that class must implement it.
 */
@Presenter(BaseDanmuListPresenter.class)
public class BaseDanmuListController<T extends DanmuListContract.DanmuListHost> extends BaseController<T> implements DanmuListContract.DanmuListView<T> {
    // 弹幕区
    protected NewDanmuListView danmuListView;
    /**
     * Holds the stub only until inflateDanmuList inflates it; clearing it afterwards makes later
     * inflate calls do nothing.
     */
    private ViewStub listStub;
    /**
     * Stored by setAdapter and handed to the list view only during inflateDanmuList, so it must be
     * set before that call; a later setAdapter does not reach the view.
     */
    private BaseDanmuAdapter adapter;

    /**
     * Set once by bindGiftCard; showGiftCard does nothing while it is null.
     */
    private GiftCardContract.GiftCardViewContract giftCardView;

    // 底部菜单
    protected BottomMenuContract.BottomMenuListener bottomMenuListener;
    // 游戏菜单
    private GameAroundBaseContract.GameAroundViewBase gameMenuListener;

    // 是否展示横屏弹幕
    protected boolean horScreen;
    // 聊天的类型
    protected int chatType = 2;

    /**
     * Obtained in onCreate, so getViewModel returns null and showUserCard cannot run before
     * onCreate.
     */
    protected RoomViewModel viewModel;

    public BaseDanmuListController(ControllerActivity ctx) {
        super(ctx);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Initialize RoomViewModel
        this.viewModel = ViewModelProviders.of(getControllerActivity()).get(RoomViewModel.class);

        // Start Observe
        this.viewModel.getDanmuHistory()
                .observe(getControllerActivity(), new Observer<NewDanmuHistoryModel>() {
                    @Override
                    public void onChanged(@Nullable final NewDanmuHistoryModel model) {
                        // Each chat and gift is wrapped with its index in its own list and a tag,
                        // chats or gif, that replayHistory uses to fetch the original item; a null
                        // model or list adds nothing.
                        List<ComparableGif> data = new ArrayList<>();
                        if (model != null && model.listChats != null) {
                            for (int i = 0; i < model.listChats.size(); i++) {
                                ComparableGif comparableGif = new ComparableGif(model.listChats.get(i).ts, i, "chats");
                                data.add(comparableGif);
                            }
                        }
                        if (model != null && model.listGifts != null) {
                            for (int i = 0; i < model.listGifts.size(); i++) {
                                ComparableGif comparableGif = new ComparableGif(model.listGifts.get(i).ts, i, "gif");
                                data.add(comparableGif);
                            }
                        }
                        // Sorting by ComparableGif's own ordering merges the two lists into a
                        // single replay order.
                        Collections.sort(data);
                        // Bumping the generation makes any run still pending for an earlier
                        // history stop, and the index restarts at 0. Example: when history arrives
                        // twice, runs posted for the first see generation 1 against 2 and return.
                        replayGeneration++;
                        replayIndex = 0;
                        replayHistory(data, model);
                    }
                });

        ((DanmuListContract.DanmuListHost) presenter).setDanmuViewModel(ViewModelProviders.of(getControllerActivity()).get(DanmuViewModel.class));
    }

    @Override
    public void onFindViews() {
        // Only finds the stub; danmuListView stays null, and every view call below is skipped,
        // until inflateDanmuList runs.
        listStub = findViewById(R.id.vs_danmu_list);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((DanmuListContract.DanmuListHost) presenter).onListShown();
    }

    @Override
    public void refreshList() {
        // Does nothing until setAdapter has supplied an adapter.
        if (this.adapter != null) {
            LogUtil.log("devtag", "refreshList");
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOrientationChanged(boolean horScreen) {
        // horScreen is stored even before inflation because showDanmu reads it to pick the
        // overlay; landscape uses GONE, so the list also gives up its layout space, unlike
        // INVISIBLE in hideDanmuList.
        this.horScreen = horScreen;
        if (danmuListView != null) {
            danmuListView.setVisibility(horScreen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public RoomViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void bindBottomMenu(Class<?> bottomMenuControllerClazz) {
        Object controller = getController(bottomMenuControllerClazz);
        // A controller that does not implement the listener is ignored, and any earlier binding
        // stays in place.
        if (controller instanceof BottomMenuContract.BottomMenuListener) {
            this.bottomMenuListener = (BottomMenuContract.BottomMenuListener) controller;
            ((DanmuListContract.DanmuListHost) presenter).setBottomMenu(bottomMenuListener);
        }
    }

    @Override
    public void bindGameMenu(Class<?> gameAroundViewBaseClazz) {
        Object controller = getController(gameAroundViewBaseClazz);
        // Same rule as bindBottomMenu: a non-matching controller leaves the previous game menu
        // bound.
        if (controller instanceof GameAroundBaseContract.GameAroundViewBase) {
            this.gameMenuListener = (GameAroundBaseContract.GameAroundViewBase) controller;
            ((DanmuListContract.DanmuListHost) presenter).setGameMenu(gameMenuListener);
        }
    }

    @Override
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public <V extends GiftCardContract.GiftCardViewContract> void bindGiftCard(Class<V> giftCardContractClazz) {
        giftCardView = getController(giftCardContractClazz);
    }

    @Override
    public ControllerActivity getActivity() {
        return getControllerActivity();
    }

    @Override
    public void hideDanmuList() {
        if (danmuListView != null) {
            danmuListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDanmuList() {
        if (danmuListView != null) {
            danmuListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void inflateDanmuList() {
        // A ViewStub can be inflated only once, so the stub reference is dropped at the end and
        // any later call skips this block.
        if (listStub != null) {
            listStub.inflate();
            danmuListView = findViewById(R.id.danmu_list_view);
            // Passes whatever setAdapter stored before this call, possibly null.
            danmuListView.setAdapter(adapter);
            // After init the presenter hears onListInflated, onListLayoutReady and onListBound in
            // that order, then gets the chat type stored so far (2 unless setChatType ran
            // earlier).
            danmuListView.init();

            ((DanmuListContract.DanmuListHost) presenter).onListInflated();
            ((DanmuListContract.DanmuListHost) presenter).onListLayoutReady();
            ((DanmuListContract.DanmuListHost) presenter).onListBound();
            // Apply chat type when list view inflated
            ((DanmuListContract.DanmuListHost) presenter).applyChatType(chatType);
            listStub = null;
        }
    }

    @Override
    public void showGiftNotify(GiftNotify notify) {
        // Looked up on each call, so a gift animation controller added or removed later is still
        // handled.
        GiftAnimContract.GiftAnimView giftAnimView = getController(GiftAnimContract.GiftAnimView.class);
        if (giftAnimView != null) {
            giftAnimView.showGiftNotify(notify);
        }
    }

    /**
     * Position in the current replay list, shared by the pending runnables and reset to 0 for each
     * new history in onChanged.
     */
    int replayIndex = 0;

    // Incremented for each new history list; runs posted for an older list stop.
    private int replayGeneration = 0;

    // 每 500ms 依次回放一条历史消息
    public void replayHistory(List<ComparableGif> data, NewDanmuHistoryModel model) {
        // Each call posts one runnable on a Handler tied to the calling thread's looper. A run
        // shows the item at replayIndex, posts the next run, then advances the index. Example with
        // 3 items: they show at 500, 1000 and 1500 ms; the run at 2000 ms finds replayIndex 3,
        // posts nothing and leaves it at 4.
        final int generation = replayGeneration;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends a chain that belongs to an older history, or any chain once the activity is
                // finishing; returning before the increment leaves the current chain's index
                // untouched.
                if (generation != replayGeneration || getControllerActivity().isFinishing()) {
                    return;
                }
                if (replayIndex < data.size()) {
                    // The tag picks the source list, and getContent gives the index stored when
                    // the entry was built.
                    if (data.get(replayIndex).getMsg().equals("chats")) {
                        showChatMessage(model.listChats.get(data.get(replayIndex).getContent()));
                    } else {
                        showGiftMessage(model.listGifts.get(data.get(replayIndex).getContent()));
                    }
                    replayHistory(data, model);
                }
                replayIndex += 1;
            }
        }, 500);
    }

    /**
     * Rebuilds a live-style socket model from the stored chat content, so history goes through
     * showDanmu the same way live chat does.
     */
    public void showChatMessage(NewDanmuHistoryModel.ListChats listChats) {
        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.roomChatDown = new NewChatNotify();
        danmuSocketModel.roomChatDown.setDataIntoModel(listChats.content);
        danmuSocketModel.chatNotify(danmuSocketModel.roomChatDown);
        showDanmu(danmuSocketModel);
    }

    public void showGiftMessage(NewDanmuHistoryModel.ListGifts listGifts) {
        // The gift config is looked up by gift id and attribute id and attached to the model
        // before display.
        GiftConfig gifConfig = GiftConfigManager.getInstance().getGiftConfig(listGifts.content.gid, listGifts.content.attrId);

        NewDanmuSocketModel danmuSocketModel1 = new NewDanmuSocketModel();
        danmuSocketModel1.typeGiftNotify(listGifts.content, gifConfig);
        showDanmu(danmuSocketModel1);
    }

    @Override
    public void showDanmu(NewDanmuSocketModel model) {
        // The list is fed first if it has been inflated. Then one overlay is chosen: in
        // GameLiveActivity the game landscape danmu view whatever the orientation; otherwise the
        // landscape view when horScreen is true and the colour danmu view when it is false.
        if (danmuListView != null) {
            danmuListView.setDanmuData(model);
        }
        if (getActivity() instanceof GameLiveActivity) {
            GameHorDanmuContract.View horView = getActivity().getController(GameHorDanmuContract.View.class);
            if (horView != null) {
                horView.displayDanmu(model);
            }
        } else {
            if (horScreen) {
                HorScreenDanmuContract.HorScreenDanmuView horScreenView = getActivity().getController(HorScreenDanmuContract.HorScreenDanmuView.class);
                if (horScreenView != null) {
                    horScreenView.displayDanmu(model);
                }
            } else {
                ColorDanmuContract.ColorDanmuView colorDanmuView = getActivity().getController(ColorDanmuContract.ColorDanmuView.class);
                if (colorDanmuView != null) {
                    colorDanmuView.displayDanmu(model);
                }
            }
        }
    }

    @Override
    public void sendCashPacket(CashPacketSend packetSend) {
        ((DanmuListContract.DanmuListHost) presenter).forwardCashPacket(packetSend);
    }

    @Override
    public void setAdapter(BaseDanmuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void openIntent(Intent intent) {
        ((DanmuListContract.DanmuListHost) presenter).forwardIntent(intent);
    }

    @Override
    public void showGiftConfig(GiftConfig giftConfig, String userId) {
        GiftAnimContract.GiftAnimView giftAnimView = getController(GiftAnimContract.GiftAnimView.class);
        if (giftAnimView != null) {
            giftAnimView.showGiftConfig(giftConfig, userId);
        }
    }

    @Override
    public void showGiftCard(GiftNotify notify) {
        if (giftCardView != null) {
            giftCardView.showGift(notify);
        }
    }

    @Override
    public void showMessage(String message) {
        GiftAnimContract.GiftAnimView giftAnimView = getController(GiftAnimContract.GiftAnimView.class);
        if (giftAnimView != null) {
            giftAnimView.showMessage(message);
        }
    }

    @Override
    public void showGiftAnimation(int roomId, String userId, int hasGood) {
        GiftAnimContract.GiftAnimView giftAnimView = getController(GiftAnimContract.GiftAnimView.class);
        if (giftAnimView != null) {
            giftAnimView.showGiftAnimation(roomId, userId, hasGood);
        }
    }

    @Override
    public void showUserCard(User user) {
        // Room and owner ids come from viewModel, which onCreate must have set.
        UserCardDialog dialog = new UserCardDialog.UserCardDialogBuilder(getActivity(), user)
                .setRoomId(viewModel.getRoomId())
                .setOwnerUid(viewModel.getOwnerId())
                .setAnchorSide(false)
                .build();
        dialog.show();
    }

    @Override
    public void notifyLotto() {
        LottoContract.LottoView lotto = getController(LottoContract.LottoView.class);
        if (lotto != null) {
            lotto.notifyLotto();
        }
    }
}
