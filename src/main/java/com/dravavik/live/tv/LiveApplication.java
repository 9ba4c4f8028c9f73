package com.dravavik.live.tv;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.strategy.manager.StrategyManager;
import com.cydezo.lib_crash_intercept.CrashIntercept;
import com.cydezo.module.homepage.activity.resolve_crash.ResolveCrash;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.app.CustomAttachParser;
import com.netease.nim.uikit.app.CustomAudioMessageFilter;
import com.netease.nim.uikit.app.GetImageAction;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.lang.reflect.Method;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.UmengLifecycleBridge;

/**
 * The app's Application: sets going the crash handling, the router, analytics, the strategies, push and the IM's
 * custom messages.
 */
public class LiveApplication extends BaseApplication {
    /** The route tables the ARouter processor generated for this build. */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        CrashIntercept.install(this, new ResolveCrash());
        initRouter();
        EventUploader uploader = new EventUploader();
        AnalyticsManager.newConfig()
                .setLogEnabled(AppConfig.isDebug())
                .setAppKey(BuildConfig.analyticsKeyM)
                .setChannel(BuildConfig.FLAVOR)
                .build()
                .addEventListener(uploader)
                .addEventFilter(uploader)
                .attach(this);
        UmengLifecycleBridge.register(this);
        StrategyManager.getInstance().init();
        QmPushInstance push = QmPushInstance.getInstance(this);
        push.setDebug(AppConfig.isDebug());
        push.setOnMessageReceiverListener(new PushMessageListener());
        push.init(BuildConfig.miAppId, BuildConfig.miAppKey, BuildConfig.miPushAppId, BuildConfig.miPushAppKey,
                BuildConfig.analyticsKeyM, BuildConfig.signatureKeyN);
        initNim();
    }

    /** The IM's custom messages (gifts, voice call signalling ...), and the image action of its chat screens. */
    private void initNim() {
        MsgService messages = NIMClient.getService(MsgService.class);
        messages.registerCustomAttachmentParser(new CustomAttachParser());
        messages.registerIMMessageFilter(new CustomAudioMessageFilter());
        SessionCustomization p2p = new SessionCustomization();
        p2p.actions.add(new GetImageAction());
        NimKit.getInstance().setCommonP2PSessionCustomization(p2p);
    }

    /**
     * ARouter finds its route tables by scanning the installed dex files; the tables are named to
     * it here instead, as its register plugin would do at build time.
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }
}
