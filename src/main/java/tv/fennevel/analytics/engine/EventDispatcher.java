/*
 * Singleton queue that turns tracking requests into LogEventModel records and hands them to an
 * interceptor one at a time. enqueue adds a PendingEvent and calls flushQueue, which, unless a
 * send is already running, peeks at the queue head on an io thread. It resolves the head's model
 * (given directly, looked up by name in events*.json assets, or built for app_start and automatic
 * events), applies its transformer, logs it through AnalyticsManager.trackEvent and offers it to
 * the interceptor. The subscriber removes the head when the send ends and flushes again, so events
 * go out in order; the sending flag, delayMs and retryCount carry state between these steps.
 */
package tv.fennevel.analytics.engine;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.model.EventInfo;

//事件分发逻辑
public class EventDispatcher {

    //队列内存缓存数量
    private static final int MAX_QUEUE_SIZE = 999;

    //最大失败重试次数
    private static final int MAX_RETRY = 2;
    //失败重试步进，第N次的重试时间 N*RETRY_STEP_MS
    private static final long RETRY_STEP_MS = 10 * 1000;

    /**
     * FIFO of pending events. The head stays queued until its send completes or fails for good, so
     * a failed send is retried with the same event.
     */
    private LinkedBlockingDeque<PendingEvent> queue = new LinkedBlockingDeque<>();
    /**
     * Held by enqueue around offer and flushQueue, so adding an event and starting a flush happen
     * as one step per caller.
     */
    private ReentrantLock lock;
    /**
     * Receives events whose model has new_flag 1, which bypass the queue; such events are dropped
     * when no handler is set.
     */
    private EventHandler handler;
    private BatchCallback batchCallback;
    /**
     * Timestamp of the last event accepted by the interceptor or the batch callback; starts at
     * "0".
     */
    private String lastTimestamp;
    /**
     * Failures in a row for the current head; reset to 0 on success and when retries are used up.
     */
    private int retryCount;

    /**
     * True from subscription until onError or onComplete finishes; flushQueue starts nothing while
     * it is set, keeping one send in flight.
     */
    private AtomicBoolean sending;
    /**
     * Wait before the next flush reads the head: 0 normally, retryCount times RETRY_STEP_MS after
     * a retryable failure.
     */
    private AtomicLong delayMs;
    private EventInterceptor interceptor;
    private static volatile EventDispatcher instance;
    /**
     * Must be set with setAssets before an event without a model is flushed; otherwise the lookup
     * fails inside loadEventFromAssets and yields null.
     */
    private AssetManager assets;

    private EventDispatcher() {
        lastTimestamp = "0";
        lock = new ReentrantLock();
        sending = new AtomicBoolean();
        delayMs = new AtomicLong();
    }

    /**
     * Double-checked locking on the volatile instance, so concurrent first calls still create one
     * dispatcher.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }


    /**
     * Synchronized so two callers cannot both see sending as false and start two streams for the
     * same head.
     */
    private synchronized void flushQueue() {
        if (queue.size() > 0 && !sending.get()) {

            Observable
                    .just(queue)
                    .delay(delayMs.get(), TimeUnit.MILLISECONDS)
                    .flatMap(new Function<LinkedBlockingDeque<PendingEvent>, ObservableSource<PendingEvent>>() {
                        @Override
                        public ObservableSource<PendingEvent> apply(LinkedBlockingDeque<PendingEvent> events) throws Exception {
                            // Peeks rather than polls. onComplete, or onError once it gives up, removes the head.
                            return ObservableUtils.justOrEmpty(events.peek());
                        }
                    })
                    .flatMap(new Function<PendingEvent, ObservableSource<LogEventModel>>() {
                        @Override
                        public ObservableSource<LogEventModel> apply(PendingEvent pendingEvent) throws Exception {
                            LogEventModel model = pendingEvent.model;

                            //内部传递的，直接使用
                            if (model == null) {
                                // A null result falls through to the app_start and automatic cases
                                // below.
                                model = loadEventFromAssets(pendingEvent);
                            }

                            if (model == null && "app_start".equals(pendingEvent.eventName)) {
                                model = new LogEventModel("app_start");
                            }

                            //根据名字缓存没找到，内部自动化埋点的，直接拼接
                            if (model == null && pendingEvent.automatic) {
                                // Automatic events with no asset entry get a model built from the
                                // page name, with v1 marking automatic tracking and v2 carrying
                                // the event name.
                                model = new LogEventModel(pendingEvent.pageName);
                                model.v1 = "automatic_track";
                                model.v2 = pendingEvent.eventName;
                            }

                            //对Model进行变换
                            if (model != null && pendingEvent.transformer != null) {
                                try {
                                    // A throwing transformer is logged and the untransformed model
                                    // is kept.
                                    model = pendingEvent.transformer.process(model);
                                } catch (Exception e) {
                                    AnalyticsManager.getInstance().logThrowable(e);
                                }
                            }

                            if (model != null) {

                                // Fills the page name into a only when the model left it empty, so
                                // a value from the assets or the transformer wins.
                                if (TextUtils.isEmpty(model.a) && !TextUtils.isEmpty(pendingEvent.pageName)) {
                                    model.a = pendingEvent.pageName;
                                }

                                //事件上报日志输出
                                AnalyticsManager.getInstance().trackEvent(model);
                            }

                            return ObservableUtils.justOrEmpty(model);
                        }
                    })
                    .flatMap(new Function<LogEventModel, ObservableSource<EventInfo[]>>() {
                        @Override
                        public ObservableSource<EventInfo[]> apply(LogEventModel eventModel) throws Exception {
                            // app_start models are logged above but never reach the interceptor;
                            // the empty source lets the stream complete so the head is removed.
                            if (TextUtils.equals(eventModel.a, "app_start")) {
                                return Observable.empty();
                            }
                            log("onEvent: " + eventModel.toString());

                            // dispatchSingle returns an empty source in every case, so a send that
                            // throws nothing ends in onComplete rather than onNext.
                            return dispatchSingle(eventModel);
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<EventInfo[]>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            sending.set(true);
                        }

                        @Override
                        public void onNext(EventInfo[] eventInfos) {
                            delayMs.set(0);
                            retryCount = 0;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            AnalyticsManager.getInstance().logThrowable(throwable);
                            // Connect, unknown-host and SSL handshake errors are not retried.
                            // Anything else is retried up to MAX_RETRY times. While retries remain
                            // the head stays queued and is sent again on the next flushQueue, which
                            // only the next enqueue triggers. Otherwise the head is removed and the
                            // next event goes.
                            if (isRetryable(throwable)) {
                                retryCount += 1;
                                if (retryCount <= MAX_RETRY) {
                                    log("retry " + retryCount + "次");
                                    // Example: after the first failure the next flush waits 10000
                                    // ms before retrying the head, after the second 20000 ms, and
                                    // the third resets the state and drops the head.
                                    delayMs.set(retryCount * RETRY_STEP_MS);
                                    sending.set(false);
                                    return;
                                } else {
                                    delayMs.set(0);
                                    retryCount = 0;
                                }
                            }
                            // Non-retryable errors and exhausted retries both land here, dropping
                            // the head so later events are not blocked.
                            if (queue.size() > 0) {
                                queue.remove();
                            }
                            sending.set(false);
                            // As after a completed send, events queued meanwhile go next.
                            flushQueue();
                        }

                        @Override
                        public void onComplete() {
                            delayMs.set(0);
                            retryCount = 0;
                            // The head is removed whether or not the interceptor accepted the
                            // event; the size check avoids remove throwing NoSuchElementException
                            // on an empty queue.
                            if (queue.size() > 0) {
                                queue.remove();
                            }
                            sending.set(false);
                            // Events queued while this one was sending go next.
                            flushQueue();
                        }
                    });
        }
    }


    /**
     * Models flagged new_flag 1 go straight to the handler with a null field map and never enter
     * the queue. Other events are queued and flushed only while AnalyticsManager.getDebug() is
     * true; otherwise enqueue drops them.
     */
    public void enqueue(PendingEvent event) {
        if (event != null &&
                event.model != null &&
                event.model.new_flag == 1) {
            if (handler != null) {
                handler.handle(event.model, null);
            }
            return;
        }

        if (AnalyticsManager.getInstance().getDebug()) {
            lock.lock();
            queue.offer(event);
            flushQueue();
            lock.unlock();
        }
    }

    /**
     * Scans the asset root for files named events*.json in listing order and returns the first
     * model AnalyticsHelper.parseEventModel finds for the event name; any exception is printed and
     * turns into null, so nothing is thrown out of here.
     */
    @Nullable
    private LogEventModel loadEventFromAssets(PendingEvent event) throws IOException {
        LogEventModel eventModel = null;
        try {
            String[] names = assets.list("");
            if (names != null) {
                for (String name : names) {
                    if (name != null && name.startsWith("events") && name.endsWith(".json")) {
                        InputStream stream = assets.open(name);
                        eventModel = AnalyticsHelper.parseEventModel(stream, event.eventName);
                        if (eventModel != null) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventModel;
    }


    /**
     * 手动设置埋点队列拦截器
     */
    public void setInterceptor(EventInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * 手动处理队列元素接口
     */
    public void setHandler(EventHandler handler) {
        this.handler = handler;
    }

    /**
     * 自定义批量埋点数据上报接口
     */
    public void setBatchCallback(BatchCallback callback) {
        this.batchCallback = callback;
    }

    public void setAssets(AssetManager assets) {
        this.assets = assets;
    }

    /**
     * 触发埋点事件
     *
     * @param eventName event_id
     * @param transform 自定义埋点属性转换接口
     */
    public void trackEvent(String eventName, AnalyticsManager.ModelProcessor transform) {
        // With no page name given, line-level filling of the model's a field is skipped and the
        // model keeps its own value.
        trackEventWithSource(eventName, null, transform);
    }

    /**
     * 带页面来源的事件
     */
    public void trackEventWithSource(String eventName, String pageName, AnalyticsManager.ModelProcessor transform) {
        // The page name given here fills the resolved model's a field when that field is empty.
        enqueue(new PendingEvent(eventName, pageName, transform));
    }


    /**
     * 内部自动化
     */
    public void trackAutomatic(String pageName, String eventName, boolean autoTrack, AnalyticsManager.ModelProcessor transform) {
        enqueue(new PendingEvent(pageName, eventName, autoTrack, transform));
    }

    /**
     * 使用动态参数进行上报
     *
     * @param model 动态事件
     */
    public void trackModel(LogEventModel model, AnalyticsManager.ModelProcessor transform) {
        enqueue(new PendingEvent(model, transform));
    }


    /**
     * 事件队列拦截器
     */
    public interface EventInterceptor {
        /**
         * 拦截埋点队列中的元素接口
         *
         * @param eventModel 埋点实体类
         * @param fieldMap   埋点字段map
         */
        boolean intercept(LogEventModel eventModel, Map<String, String> fieldMap);
    }

    /**
     * 手动处理队列元素接口
     */
    public interface EventHandler {
        /**
         * @param eventModel 埋点实体类
         * @param fieldMap   埋点字段map
         */
        boolean handle(LogEventModel eventModel, Map<String, String> fieldMap);
    }


    /**
     * 批量数据拦截上报回调接口
     */
    public interface BatchCallback {
        boolean saveBatch(LogEventModel[] models, JSONArray array);
    }


    /**
     * Converts each non-null info to a JSON object of its field map and offers the models and the
     * array to the batch callback. Only when the callback returns true is lastModel's timestamp
     * recorded and the infos emitted; otherwise the result is empty, so lastModel must be non-null
     * whenever a callback can accept.
     */
    private ObservableSource<EventInfo[]> sendBatch(EventInfo[] infos, LogEventModel lastModel) {

        if (infos != null) {
            JSONArray array = new JSONArray();
            List<LogEventModel> models = new ArrayList<>();
            for (EventInfo info : infos) {
                if (info != null) {
                    models.add(info.eventModel);
                    Map<String, String> fieldMap = AnalyticsHelper.toFieldMap(info.eventModel);
                    array.put(new JSONObject(fieldMap));
                }
            }

            boolean saved = false;
            if (batchCallback != null) {

                saved = batchCallback.saveBatch(models.toArray(new LogEventModel[0]), array);
            }

            if (saved) {
                //记录最新时间戳
                lastTimestamp = lastModel.timestamp;
                return Observable.just(infos);
            }
        }

        return Observable.empty();
    }

    /**
     * 直接上报
     */
    private ObservableSource<EventInfo[]> dispatchSingle(LogEventModel eventModel) {


        // Without an interceptor success stays false and lastTimestamp is untouched; the
        // interceptor's answer only affects the timestamp, since the result is empty either way.
        boolean success = false;
        if (eventModel != null) {
            Map<String, String> fieldMap = AnalyticsHelper.toFieldMap(eventModel);
            //拦截器设置
            if (interceptor != null) {
                success = interceptor.intercept(eventModel, fieldMap);
            }
            if (success) {
                //记录最新时间戳
                lastTimestamp = eventModel.timestamp;
            }
        }
        return Observable.empty();
    }

    /**
     * Keeps the infos the interceptor accepts, recording lastModel's timestamp for each, and emits
     * them as one array; the result is empty when none are kept.
     */
    private ObservableSource<EventInfo[]> filterInterceptedInfos(EventInfo[] infos, LogEventModel lastModel) {
        List<EventInfo> newInfos = new ArrayList<>();
        boolean success = false;
        for (EventInfo info : infos) {
            if (info != null) {
                Map<String, String> fieldMap = AnalyticsHelper.toFieldMap(info.eventModel);
                //拦截器设置
                if (interceptor != null) {
                    success = interceptor.intercept(info.eventModel, fieldMap);
                }
                if (success) {
                    //记录最新时间戳
                    lastTimestamp = lastModel.timestamp;
                    newInfos.add(info);
                }
            }
        }

        if (newInfos.size() > 0) {
            return Observable.just(newInfos.toArray(new EventInfo[0]));
        }

        return Observable.empty();
    }


    /**
     * These three network errors count as permanent, so onError drops the head at once instead of
     * retrying it.
     */
    private boolean isRetryable(Throwable throwable) {
        if (throwable instanceof ConnectException
                || throwable instanceof UnknownHostException
                || throwable instanceof SSLHandshakeException) {
            return false;
        }
        return true;
    }


    private void log(String string) {
        AnalyticsManager.getInstance().logMessage(string);
    }
}
