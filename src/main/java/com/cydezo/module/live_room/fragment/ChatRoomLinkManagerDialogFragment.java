/*
 * Builds the host's mic manager as an AlertDialog with two titled RecyclerViews stacked in a
 * vertical LinearLayout, then fetches both lists. Tapping an applicant's id sends acceptMic, and
 * tapping a seated user's down button sends downMic. Each request reloads both lists on success
 * and toasts the error on failure. The adapters are created in onCreateDialog, so load and send
 * can only run after it. Only roomId is kept in the arguments.
 */
package com.cydezo.module.live_room.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.adapter.ChatRoomMicApplyAdapter;
import com.cydezo.module.live_room.adapter.ChatRoomMicListAdapter;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.model.ChatRoomMicUserBean;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * The host's mic manager of a chat room: the users applying for a seat, each let on with its
 * button, and the users on the seats, each taken off with its button.
 */
public class ChatRoomLinkManagerDialogFragment extends DialogFragment {
    /**
     * Both listeners ignore onUserClick; only the id tap and the down tap send requests.
     */
    private final ChatRoomMicApplyAdapter.MicApplyListener applyListener = new ChatRoomMicApplyAdapter.MicApplyListener() {
        @Override
        public void onUserClick(User user, boolean isLong) {
        }

        @Override
        public void onUserIdClick(String uid) {
            // The uid arrives here as a String and in onDownClick as an int, and each is passed to
            // its API call in that form, with the current user's token.
            send(api().acceptMic(roomId(), uid, UserManager.getToken()));
        }
    };
    private final ChatRoomMicListAdapter.MicListListener listListener = new ChatRoomMicListAdapter.MicListListener() {
        @Override
        public void onUserClick(User user, boolean isLong) {
        }

        @Override
        public void onDownClick(int uid) {
            send(api().downMic(roomId(), uid, UserManager.getToken()));
        }
    };
    private ChatRoomMicApplyAdapter applyAdapter;
    private ChatRoomMicListAdapter listAdapter;

    public static ChatRoomLinkManagerDialogFragment newInstance(String anchorUid, String roomId, String streamRoomId) {
        ChatRoomLinkManagerDialogFragment fragment = new ChatRoomLinkManagerDialogFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each request goes through ApiClient.create; this fragment keeps no service instance.
     */
    private static ApiServiceQM api() {
        return ApiClient.create(ApiServiceQM.class);
    }

    private String roomId() {
        // Read from the arguments on each call, so it is still available after the fragment is
        // re-created.
        return requireArguments().getString("roomId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        applyAdapter = new ChatRoomMicApplyAdapter(requireContext());
        applyAdapter.setListener(applyListener);
        listAdapter = new ChatRoomMicListAdapter(requireContext());
        listAdapter.setListener(listListener);
        addList(content, "申请列表", applyAdapter);
        addList(content, "麦上用户", listAdapter);
        // Starts the fetches while the dialog is still being built; the answers arrive later and
        // fill adapters that are already attached.
        load();
        return new AlertDialog.Builder(requireContext()).setTitle("连麦管理").setView(content).create();
    }

    private void addList(LinearLayout content, String title, RecyclerView.Adapter<?> adapter) {
        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        content.addView(titleView);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        content.addView(list);
    }

    /** Loads both lists again: the applicants end with their end row. */
    private void load() {
        api().getMicUsers(null, roomId(), 1, 50).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<GeneralResponse<ChatRoomMicUserDTO>>() {
            @Override
            public void onSuccess(GeneralResponse<ChatRoomMicUserDTO> response) {
                // The adapter is cleared first, then given the page, then given one extra bean, so
                // that bean always comes after the applicants.
                applyAdapter.clear();
                applyAdapter.modifyData(response.data.list);
                ChatRoomMicUserBean end = new ChatRoomMicUserBean();
                // Only itemType is set; the bean's other fields stay at their defaults (0 or
                // null).
                end.itemType = 2;
                applyAdapter.modifyData(Collections.singletonList(end));
            }
        });
        // Runs independently of the first request; the two answers may come in either order, and
        // each fills only its own adapter.
        api().getMicSeated(roomId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<GeneralResponse<ChatRoomMicUserDTO>>() {
            @Override
            public void onSuccess(GeneralResponse<ChatRoomMicUserDTO> response) {
                listAdapter.clear();
                listAdapter.modifyData(response.data.list);
            }
        });
    }

    /** Sends the host's choice; the lists follow it, a refusal is shown. */
    private void send(Observable<GeneralResponse<Object>> request) {
        // observeOn moves both callbacks to the main thread, where the adapters are changed and
        // the toast is shown.
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(GeneralResponse<Object> response) {
                // Reloads both lists after either action instead of editing the adapters in place.
                load();
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }
}
