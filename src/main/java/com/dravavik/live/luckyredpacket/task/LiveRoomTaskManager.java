/*
 * Times a 60-second watch countdown in a live room for daily task "11" and submits that task to
 * the server. checkHasTodayTask decides whether timing is needed; the caller then drives
 * startTask, pauseTask, resumeTask and endTask, and calls commitDailyTask to submit. One shared
 * instance holds the timed room, the seconds left and the running Rx subscription, so starting in
 * a new room cancels the old countdown. Ticks arrive on the main thread.
 */
package com.dravavik.live.luckyredpacket.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz_webview.event.H5RefreshEvent;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.dravavik.live.luckyredpacket.api.ApiServiceGAPI;
import com.dravavik.live.luckyredpacket.api.DailyTaskApiProxy;
import com.dravavik.live.luckyredpacket.beans.RPDailyTaskList;
import com.dravavik.live.tv.model.RPTaskBean;

import la.shanggou.live.cache.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * @desc: 直播间每日任务秒表控制
 */
public class LiveRoomTaskManager {
    /**
     * compareAndSet in getInstance keeps at most one instance published even when threads race.
     */
    private static final AtomicReference<LiveRoomTaskManager> INSTANCE = new AtomicReference<>();
    private static int TASK_TIME = 60; //单位秒
    /**
     * Written on each tick; after pauseTask it keeps its last value so resumeTask continues from
     * there.
     */
    private int mRemainTime = TASK_TIME;
    private Disposable mdDisposable;
    /**
     * -1 means no room is being timed.
     */
    private int mTaskRoomID = -1;//记录用户计时的是哪个房间

    public static LiveRoomTaskManager getInstance() {
        // If another thread wins the compareAndSet, the instance built in this pass is dropped and
        // the next pass returns the winner's.
        for(;;) {
            LiveRoomTaskManager instance = INSTANCE.get();
            if(instance != null) {
                return instance;
            }
            instance = new LiveRoomTaskManager();
            if(INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    private LiveRoomTaskManager() {
        //防止外部构造
    }

    /**
     * 检测当前是否需要计时
     */
    public void checkHasTodayTask(CheckTaskCallBack callBack) {
        if (!AppConfigManager.getInstance().taskCenterEnabled) {
            callBack.onNoNeed();
            return;
        }
        //当前日期与上次缓存的日期一致时就不再查询了
        if (TextUtils.equals(
                DateUtils.getCurrentDate(),
                PreferenceHelper.getDefault().getString("task_watch_today_data", ""))
                && !UserManager.isLogin()) {
            // The request is skipped only when today's date matches the cached one and the user is
            // logged out; a logged-in user always queries.
            callBack.onNoNeed();
            return;
        }
        ApiClient.create(ApiServiceGAPI.class)
                .getDailyTaskList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<RPDailyTaskList>>() {

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RPDailyTaskList> generalResponse) {
                        //有当天的任务，看是否需要建立计时
                        if (generalResponse.data != null
                                && generalResponse.data.getList() != null
                                && generalResponse.data.getList().size() > 0) {
                            for (RPTaskBean taskBean : generalResponse.data.getList()) {
                                // The first entry with id "11" decides the result; no callback is
                                // made before such an entry is found. Counts that are not integers
                                // make parseInt throw.
                                if (TextUtils.equals("11", taskBean.getTask_id())) {
                                    //查看是否完成
                                    if (!TextUtils.isEmpty(taskBean.getFinish_num())
                                            && !TextUtils.isEmpty(taskBean.getComplete_num())) {
                                        //完成数小于需求才需要计时
                                        if (Integer.parseInt(taskBean.getFinish_num())
                                                < Integer.parseInt(taskBean.getComplete_num())) {
                                            // Example: finish "0" and complete "1" gives 0 < 1, so
                                            // timing is needed; finish "1" and complete "1", or an
                                            // empty count, reaches onNoNeed instead.
                                            callBack.onNeed(taskBean);
                                            return;
                                        }
                                    }
                                    callBack.onNoNeed();
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 提交每日任务
     */
    public void commitDailyTask(TimerTaskListener taskListener) {
        // Submits the same task id that checkHasTodayTask checks; on success the refresh event is
        // posted even when taskListener is null.
        DailyTaskApiProxy apiProxy = new DailyTaskApiProxy();
        apiProxy.commitDailyTask("11", new DailyTaskApiProxy.taskCallback() {
            @Override
            public void onError(String s) {
                if (taskListener != null) {
                    taskListener.onCommitTaskError(s);
                }
            }

            @Override
            public void onFinished(String s) {
                if (taskListener != null) {
                    taskListener.onCommitTaskOk(s);
                }
                //通知H5更新数据
                org.greenrobot.eventbus.EventBus.getDefault().post(new H5RefreshEvent());
            }
        });
    }

    /**
     * 结束
     */
    public void endTask() {
        // Disposing before the last tick also suppresses onTimerEnd.
        if (mdDisposable != null && !mdDisposable.isDisposed()) {
            mdDisposable.dispose();
        }
        // After this, pauseTask and resumeTask ignore the previous room; mRemainTime is left
        // unchanged.
        mTaskRoomID = -1;
    }

    /**
     * 暂停
     */
    public void pauseTask(int roomId) {
        // Acts only for the timed room and while seconds remain; at 0 the countdown has already
        // completed.
        if (mTaskRoomID == roomId && mRemainTime != 0 && mRemainTime <= TASK_TIME) {
            if (mdDisposable != null && !mdDisposable.isDisposed()) {
                mdDisposable.dispose();
            }
        }
    }

    /**
     * 继续
     */
    public void resumeTask(int roomId, TimerTaskListener listener) {
        // The old subscription is disposed first so that only one countdown writes mRemainTime.
        if (mTaskRoomID == roomId && mRemainTime != 0 && mRemainTime <= TASK_TIME) {
            if (mdDisposable != null && !mdDisposable.isDisposed()) {
                mdDisposable.dispose();
            }
            // Copied because the lambdas need a fixed start value while mRemainTime changes on
            // every tick.
            int mCurRemainTime = mRemainTime;
            // Emits 1 to mCurRemainTime, the first at once and then one each second: with 25
            // seconds left, the ticks report 24 down to 0, then onTimerEnd fires.
            mdDisposable = Flowable.intervalRange(1L, mCurRemainTime, 0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        mRemainTime = (int) (mCurRemainTime - aLong);
                        if (listener != null) {
                            listener.onTimer(mRemainTime);
                        }
                    })
                    .doOnComplete(() -> {
                        if (listener != null) {
                            listener.onTimerEnd();
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * 开始
     */
    public void startTask(int roomId, TimerTaskListener listener) {
        if (mTaskRoomID != -1) {
            endTask();
        }
        mTaskRoomID = roomId;
        if (listener != null) {
            listener.onTimerStart();
        }
        // Emits 1 to 60 with no initial delay, so 60 ticks over 59 seconds report 59 down to 0,
        // then onTimerEnd fires.
        mdDisposable = Flowable.intervalRange(1L, TASK_TIME, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    mRemainTime = (int) (TASK_TIME - aLong);
                    if (listener != null) {
                        listener.onTimer(mRemainTime);
                    }
                })
                .doOnComplete(() -> {
                    if (listener != null) {
                        listener.onTimerEnd();
                    }
                })
                .subscribe();
    }

    /**
     * onTimer gets the seconds left; onTimerStart comes only from startTask, and the commit
     * callbacks come only from commitDailyTask.
     */
    public interface TimerTaskListener {
        void onTimerStart();

        void onTimer(long time);

        void onTimerEnd();

        void onCommitTaskError(String msg);

        void onCommitTaskOk(String response);
    }

    /**
     * onNeed passes the unfinished task "11" entry.
     */
    public interface CheckTaskCallBack {
        void onNeed(RPTaskBean rPTaskBean);

        void onNoNeed();
    }
}
