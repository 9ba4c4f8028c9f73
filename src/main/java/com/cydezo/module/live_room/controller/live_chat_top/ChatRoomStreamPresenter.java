/*
 * Turns a chat room's mic seat actions into server calls, and their answers into calls on the mic
 * controller. Every request goes through send, which observes the answer on the Android main
 * thread, adds the subscription to one CompositeDisposable and passes the answer or failure on, so
 * clearRequests can drop all pending requests at once. Seat actions carry the signed-in user's
 * token from UserManager. Unless a caller passes its own failure handler, a failure reaches the
 * user as an error toast with its message.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.api_service.ApiServiceQM;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter of a chat room's mic seats: the seats' streams come with the room's info; applying,
 * moving, answering invitations, the user's own stream and the device states go to the server as
 * the signed-in user, and the server's refusals reach the user as its message.
 */
public class ChatRoomStreamPresenter implements ChatRoomStreamContract.ChatRoomStreamPresenterContract {
    private final ChatRoomMicController view;
    private final RoomViewModel roomViewModel;
    /**
     * Holds every pending request so that clearRequests can dispose them; after a clear, the
     * composite still accepts new requests.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    public ChatRoomStreamPresenter(ChatRoomMicController view, RoomViewModel roomViewModel) {
        this.view = view;
        this.roomViewModel = roomViewModel;
    }

    private static ApiServiceQM api() {
        return ApiClient.create(ApiServiceQM.class);
    }

    /** Sends a request: its answer goes to onAnswer, a failure or refusal (a code other than 0) to onFail. */
    private <T> void send(Observable<T> request, Consumer<T> onAnswer, Consumer<Throwable> onFail) {
        // Answers are handled on the main thread, because every handler here calls into the view.
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onSuccess(T t) {
                try {
                    onAnswer.accept(t);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onFail(Throwable e) {
                try {
                    onFail.accept(e);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }
        });
    }

    /** Sends a request whose refusal the user is shown. */
    private <T> void send(Observable<T> request, Consumer<T> onAnswer) {
        send(request, onAnswer, e -> view.showErrorToast(e.getMessage()));
    }

    @Override
    public void loadStreams() {
        // The room's info call also carries the streams, so no separate stream request is needed.
        send(roomViewModel.loadRoomInfo(roomViewModel.getRoomId()), roomInfo -> {
            List<StreamBean> streams = roomInfo.sevenpLiving == null ? null : roomInfo.sevenpLiving.getStream_list();
            // A null or empty stream list counts as the anchor being offline. The view gets
            // position 0, the room title, and the anchor's portrait, or null when the info has no
            // user.
            if (streams == null || streams.isEmpty()) {
                view.onAnchorOffline(0, roomInfo.title, roomInfo.user == null ? null : roomInfo.user.getPortrait());
            } else {
                view.onLoadStreams(streams);
            }
        });
    }

    @Override
    public void checkRoomPwd(String anchorUid, String password) {
        send(api().checkRoomPwd(anchorUid, password), answer -> view.onRoomEntered(password));
    }

    @Override
    public void applyMic(String anchorUid, String roomId, int type) {
        // Applying without a position is the same as applying at position 0.
        applyMicAtPosition(anchorUid, roomId, type, 0);
    }

    @Override
    public void applyMicAtPosition(String anchorUid, String roomId, int type, int position) {
        send(api().applyMic(anchorUid, roomId, type, position, UserManager.getToken()), answer -> view.showApplySuccess());
    }

    @Override
    public void cancelApplyMic(String anchorUid, String roomId, int type) {
        send(api().cancelApplyMic(anchorUid, roomId, type, UserManager.getToken()), answer -> view.showInfo("已取消申请"));
    }

    @Override
    public void changeMicPosition(String anchorUid, String roomId, int position) {
        send(api().changeMicPosition(anchorUid, roomId, position, UserManager.getToken()), answer -> view.showSwitchSeatSuccess());
    }

    @Override
    public void acceptInvite(String anchorUid, String roomId, int type) {
        // Accepting and refusing send the same request with a true or false flag. The answer is
        // ignored, so only a failure shows anything.
        send(api().answerInvite(anchorUid, roomId, type, true, UserManager.getToken()), answer -> { });
    }

    @Override
    public void refuseInvite(String anchorUid, String roomId, int type) {
        send(api().answerInvite(anchorUid, roomId, type, false, UserManager.getToken()), answer -> { });
    }

    @Override
    public void requestPublishStream() {
        // Unlike the other requests, a failure here goes to onPublishFailed rather than the error
        // toast, so the view can react to the failed publish.
        send(api().getMicStream(view.getRoomId(), UserManager.getToken()), answer -> view.onStreamReady(answer.data),
                e -> view.onPublishFailed(e.getMessage()));
    }

    @Override
    public void loadMicUsers(String anchorUid, String roomId, int page, int size) {
        send(api().getMicUsers(anchorUid, roomId, page, size), answer -> view.onMicUserCount(answer.data));
    }

    @Override
    public void reportDeviceStatus(String anchorUid, String roomId, String status, int type) {
        send(api().reportDeviceStatus(anchorUid, roomId, status, type, UserManager.getToken()), answer -> { });
    }

    @Override
    public void followUser(int uid) {
        send(roomViewModel.followAnchor(uid), answer -> {
            // The followed user is added to the local following list first, then the success
            // message is shown.
            UserManager.addFollowing(new User(uid));
            view.showFollowSuccess();
        });
    }

    @Override
    public void clearRequests() {
        // Disposes every pending request, so answers that arrive later reach no handler.
        requests.clear();
    }
}
