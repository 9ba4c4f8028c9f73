/*
 * Displays live chat messages as right-to-left scrolling bullet comments with the sender's avatar,
 * noble icon and colors. initDanmaku creates a three-thread pool and a DanmakuContext with an
 * empty parser, plus callbacks that start playback once prepared and track whether an item is on
 * screen. onChatNotify queues loadAvatarThenShow on the pool, which starts the avatar load;
 * showDanmaku turns a message and bitmap into an item through createDanmaku and adds it. Each item
 * carries its own extras map as its tag, which the click listener reads back for the user id and
 * type. Detaching stops drawing and shuts the pool down, and reattaching rebuilds it.
 */
package com.cydezo.module.stream.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cydezo.biz.spannable.span.TextColorSizeSpan;
import com.cydezo.biz.strategy.config.NobleIconUtil;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.image.ImageUrlUtil;
import com.cydezo.lib.util.BitmapUtil;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;
import com.dravavik.live.tv.model.DanmuSettingModel;
import com.dravavik.live.tv.model.NewChatNotify;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.proto.gateway.User;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class ColorDanmuView extends DanmakuView {

    private static float DEFAULT_TRANSPARENCY = 0.2f;
    /**
     * Used as both the core and the maximum thread count, so the pool never grows beyond three
     * workers.
     */
    private static final int POOL_SIZE = 3;
    private DanmakuContext danmakuContext;
    private DanmuSettingModel danmuSettingModel;
    private OnDanmuClickListener clickListener;
    private OnDanmuShownListener shownListener;
    private boolean danmuShown;
    /**
     * Only the most recently shown item is tracked; updateTimer clears it after reporting it, so
     * onDanmuPassed fires at most once per shown item.
     */
    private BaseDanmaku lastShownDanmaku;
    private ExecutorService executor;
    /**
     * On cache release, Spanned text is swapped for an empty string and plain text is left
     * untouched.
     */
    private final BaseCacheStuffer.Proxy cacheStufferProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku baseDanmaku, boolean b) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };
    /**
     * Guards danmuShown only, which is written from pool threads in loadAvatarThenShow and from
     * the drawing callbacks.
     */
    private Object lock = new Object();
    /**
     * Given in sp here; initDanmaku overwrites it with the pixel value from sp2px, and
     * createDanmaku copies that value into each item.
     */
    private float textSize = 17;
    /**
     * initDanmaku passes scrollSpeed + 0.5f, so the default 1 gives a speed factor of 1.5;
     * changing this field after setup has no effect.
     */
    private float scrollSpeed = 1;
    private float scaleFactor = 1;
    /**
     * createDanmaku replaces this with a new map for each item, so the field only ever refers to
     * the map of the last item built.
     */
    private HashMap<String, Object> extras = new HashMap<>();

    public ColorDanmuView(Context context) {
        this(context, null);
    }

    public ColorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the constructor returns before initDanmaku, so no pool or context
        // is created there.
        if (isInEditMode()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        initDanmaku();
    }

    public float doubleSize(float size) {
        return size * 2;
    }

    private void initDanmaku() {

        ThreadFactory factory = new ThreadFactoryBuilder()
                .setNameFormat("json-pool-%d").build();
        // Three fixed threads with an unbounded queue, so AbortPolicy only rejects after shutdown.
        // A detach shuts the pool down, and the next attach makes a new one.
        executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory, new ThreadPoolExecutor.AbortPolicy());

        this.textSize = DensityUtil.sp2px(null, this.textSize);

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 1); // 滚动弹幕最大显示1行

        // 禁止重叠配置（未应用到弹幕上下文）
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);


        danmakuContext = DanmakuContext.create();
        // Duplicate merging is off, so identical messages each scroll as separate items.
        danmakuContext.setDanmakuStyle(2, 3f)// 设置描边样式
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(scrollSpeed + 0.5f)
                .setScaleTextSize(scaleFactor)
                .setCacheStuffer(new BackgroundCacheStuffer(), cacheStufferProxy)  // 绘制背景使用BackgroundCacheStuffer
                .setMaximumLines(maxLinesPair);

        // The parser yields an empty collection, so nothing is preloaded and every item arrives
        // through addDanmaku at run time.
        BaseDanmakuParser parser = new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };

        // The prepared callback below calls start, so playback begins only after preparation
        // completes.
        this.prepare(parser, danmakuContext);
        this.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

                // A right edge below the displayer width means the item has fully entered the
                // screen; e.g. with width 1080, a right edge of 1000 fires onDanmuPassed and
                // clears the reference.
                if (shownListener != null
                        && lastShownDanmaku != null
                        && lastShownDanmaku.getRight() < danmakuContext.getDisplayer().getWidth()) {
                    shownListener.onDanmuPassed();
                    lastShownDanmaku = null;
                }
            }

            @Override
            public void drawingFinished() {
                // Fires when drawing finishes, resetting the shared flag to false before telling
                // the listener.
                setDanmuShown(false);
                if (shownListener != null) {
                    shownListener.onDanmuShownChanged(false);
                }
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                lastShownDanmaku = danmaku;
                setDanmuShown(true);
                if (shownListener != null) {
                    shownListener.onDanmuShownChanged(true);
                }
            }

            @Override
            public void prepared() {
                start();
            }
        });
        showFPS(false);
        enableDanmakuDrawingCache(true);
        setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Only the last item of the clicked set is used; casting a missing tag value to
                // int unboxes null and throws, and the catch swallows that.
                BaseDanmaku latest = danmakus.last();
                if (latest == null) return false;
                try {

                    HashMap<String, Object> extra = (HashMap<String, Object>) latest.tag;
                    if (null == extra) return false;
                    int uid = (int) extra.get("userId");
                    // createDanmaku stores 0 when the message has no user, so 0 means there is no
                    // user to report.
                    if (uid == 0) {
                        LogUtil.e("DanmakuView", "can't find uid");
                        return false;
                    }

                    if (clickListener != null) {
                        int danmuType = (int) extra.get("danmuType");
                        // Type 2 is the noble item queued from onChatNotify, so only that item
                        // reports isNobleman as true.
                        clickListener.onDanmuClick(uid, danmuType == 2);
                    }


                } catch (Exception ignored) {

                }
                // Every path returns false, so the click is never reported as consumed.
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the pool when the view is attached again after a detach shut it down.
        if (executor != null && executor.isShutdown()) {
            ThreadFactory factory = new ThreadFactoryBuilder()
                    .setNameFormat("json-pool-%d").build();
            executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory, new ThreadPoolExecutor.AbortPolicy());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing, stopping and clearing drop the current items before the pool stops; shutdown
        // lets queued tasks finish, but under AbortPolicy further execute calls throw
        // RejectedExecutionException until onAttachedToWindow replaces the pool.
        pause();
        stop();
        clear();
        if (executor != null) {
            executor.shutdown();
        }
    }

    public void setDanmakuTransparency(float value) {
        danmakuContext.setDanmakuTransparency(value);
    }

    public interface OnDanmuClickListener {
        void onDanmuClick(int uid, boolean isNobleman);
    }

    public void setDanmuClickCallBack(OnDanmuClickListener listener) {
        clickListener = listener;
    }

    public boolean isDanmuShown() {
        synchronized (lock) {
            return danmuShown;
        }
    }

    public void setDanmuShown(boolean danmuShown) {
        synchronized (lock) {
            this.danmuShown = danmuShown;
        }
    }

    public void setOnDanmuShownListener(OnDanmuShownListener listener) {
        this.shownListener = listener;
    }

    public void setScaleTextSize(float scaleTextSize) {
        danmakuContext.setScaleTextSize(scaleTextSize);
    }

    public void onChatNotify(NewDanmuSocketModel chatNotify) {
        // Messages are dropped while the view is not shown, and nothing is queued when the body is
        // missing.
        if (chatNotify == null || !isShown()) return;
        NewChatNotify body = chatNotify.roomChatDown;
        if (body == null) return;
        // Type 1 and the noble flag are checked independently, so a message with both queues two
        // items: a normal one with type 1 and a noble one with type 2.
        if (chatNotify.roomChatDown.type == 1) {
            executor.execute(() -> loadAvatarThenShow(chatNotify, 1));
        }

        if (chatNotify.roomChatDown.asNobleman) {
            executor.execute(() -> loadAvatarThenShow(chatNotify, 2));

        }
    }

    private void loadAvatarThenShow(NewDanmuSocketModel danmuModel, int danmuType) {
        // Runs on a pool thread and ignores messages without a user; danmuShown is set before the
        // avatar load is posted, so isDanmuShown reports true while the bitmap is still loading.
        if (danmuModel.roomChatDown.user == null) {
            return;
        }
        setDanmuShown(true);
        DelayUtil.post(() -> ImageLoader.loadImage(getContext(), ImageUrlUtil.toFullUrl(danmuModel.roomChatDown.user.portrait), new AvatarLoadCallback(this, danmuModel, danmuType)));
    }


    final void showDanmaku(NewDanmuSocketModel danmuModel, Bitmap avatar, int danmuType) {
        // A null from createDanmaku, whether caused by missing data or a caught exception, means
        // nothing is added.
        BaseDanmaku baseDanmaku = createDanmaku(danmuModel, avatar, danmuType);
        if (baseDanmaku == null) {
            return;
        }
        addDanmaku(baseDanmaku);
    }

    private BaseDanmaku createDanmaku(NewDanmuSocketModel danmuModel, Bitmap avatar, int danmuType) {
        // Any exception thrown while building is logged and turned into null, so a bad message
        // yields no item.
        try {
            if (danmuModel == null || danmuModel.roomChatDown == null) {
                return null;
            }
            BaseDanmaku baseDanmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (baseDanmaku == null) return null;

            String atUser = "";
            // Nicknames of mentioned users are joined with trailing commas and empty ones are
            // skipped; e.g. "a", "", "b" gives "a,b,", which the next step trims to "@a,b". If
            // every nickname is empty, atUser stays empty and gets no "@".
            if (danmuModel.roomChatDown.toUsers != null && danmuModel.roomChatDown.toUsers.size() > 0) {
                List<User> toUserList = danmuModel.roomChatDown.toUsers;
                int size = toUserList.size();
                StringBuffer strBuffation = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    String nickName = toUserList.get(i).nickname;
                    if (!TextUtils.isEmpty(nickName)) {
                        strBuffation.append(nickName);
                        strBuffation.append(",");
                    }
                }
                atUser = strBuffation.toString();
            }
            if (!TextUtils.isEmpty(atUser)) {
                atUser = "@" + atUser.substring(0, atUser.length() - 1);
            }
            baseDanmaku.text = danmuModel.roomChatDown.txt;
            baseDanmaku.padding = 7;
            baseDanmaku.priority = 1;  //一定会显示, 一般用于本机发送的弹幕
            baseDanmaku.isLive = true;
            // Stamping the item with the current playback time makes it enter at once.
            baseDanmaku.setTime(getCurrentTime());
            baseDanmaku.textSize = textSize;
            String borderColor;
            // weight is nullable, so a missing noble entry or weight leaves 0, and 0 is then used
            // for both the noble color and the icon.
            int nobleEntryWeight = 0;
            if (danmuModel.roomChatDown.nobleman != null && danmuModel.roomChatDown.nobleman.weight != null) {
                nobleEntryWeight = danmuModel.roomChatDown.nobleman.weight;
            }
            if (danmuType == 2) { //贵族弹幕单独处理
                //只处理颜色
                borderColor = NobleIconUtil.getNobleColor(nobleEntryWeight);
            } else {
                borderColor = "#" + ColorUtil.toHex(danmuModel.roomChatDown.barrageColor);
            }

            android.graphics.Bitmap nobleBitmap = BitmapUtil.toBitmap(NobleIconUtil.getNobleIcon(nobleEntryWeight, getContext()));

            //颜色不空时带上附加信息返回
            if (!TextUtils.isEmpty(borderColor)) {
                // 颜色格式不合法时抛出异常
                Color.parseColor(borderColor);

                int uid = 0;
                String nickName = "";
                String nickColor = "";
                if (danmuModel.roomChatDown.user != null) {
                    uid = danmuModel.roomChatDown.user.uid;
                    if (!TextUtils.isEmpty(danmuModel.roomChatDown.user.nickname)) {
                        nickName = danmuModel.roomChatDown.user.nickname;
                    }
                    nickColor = danmuModel.roomChatDown.user.nickColor;
                }
                String nickNameText = danmuModel.roomChatDown.txt;

                if (!TextUtils.isEmpty(nickNameText)) {
                    // Strips the mention text from the stored text; e.g. "@a,b hi" with atUser
                    // "@a,b" leaves " hi". replace removes every occurrence, and an empty atUser
                    // leaves the text unchanged.
                    nickNameText = nickNameText.replace(atUser, "");
                }

                baseDanmaku.textColor = Color.WHITE;

                // 每条弹幕使用独立的附加信息，点击时才能取到对应用户
                extras = new HashMap<>();
                extras.put("txt", nickNameText);
                extras.put("headBitmap", avatar);
                extras.put("nobleBitmap", nobleBitmap);
                extras.put("nobleColor", borderColor);
                extras.put("danmuType", danmuType);
                extras.put("userId", uid);
                extras.put("atUser", atUser);
                // With no user the value is "#" alone, because nickColor stays empty.
                extras.put("nickColor", "#" + nickColor);
                baseDanmaku.setTag(extras);
                return baseDanmaku;
            }

            // Reached only when borderColor is empty; such items get no tag, so the click listener
            // returns false for them, and the local user's own messages get a fixed border color.
            if (danmuModel.roomChatDown.user.uid == UserManager.getUid()) {
                baseDanmaku.borderColor = Color.parseColor("#62CAE4");
            }
            baseDanmaku.textShadowColor = Color.BLACK;
            return baseDanmaku;
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    /**
     * Wraps the whole text in one TextColorSizeSpan of the given color at 15dp; the inclusive
     * flags make text inserted at either end inherit the span.
     */
    private SpannableStringBuilder createSpannedText(String nickNameText, int color) {
        SpannableStringBuilder spannedText = new SpannableStringBuilder(nickNameText);
        spannedText.setSpan(new TextColorSizeSpan(color, DensityUtil.dp2px(15f)), 0, spannedText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannedText;
    }

    /**
     * onDanmuShownChanged follows the danmuShown flag set in the drawing callbacks, and
     * onDanmuPassed follows updateTimer's check on the last shown item.
     */
    public interface OnDanmuShownListener {
        void onDanmuShownChanged(boolean shown);

        void onDanmuPassed();
    }
}
