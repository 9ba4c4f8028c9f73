/*
 * Builds and caches one Retrofit client per configurer class, keyed by the class's canonical name.
 * setConfig stores global parameters, which each configurer receives when its client is first
 * created. A cached client keeps whatever it was built with until clearCache empties the cache.
 * getClient and clearCache share one lock, so lookups, creation and clearing do not race.
 */
package tv.fennevel.api;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cydezo.biz.core.report.ErrorReporter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Retrofit;

/**
 * Retrofit Manager
 */
public final class RetrofitManager {

    /**
     * Read only inside createRetrofit, so it affects a client only if set before that configurer's
     * first getClient; it is null if setConfig was never called.
     */
    private static ConfigParams config;

    private static ArrayMap<String, RetrofitClient> clientCache = new ArrayMap<>();

    private static Lock lock = new ReentrantLock();

    /**
     * 私有化构造函数
     */
    private RetrofitManager() {

    }

    /**
     * 统一配置Retrofit
     *
     * @param config {@link ConfigParams}
     */
    public static void setConfig(ConfigParams config) {
        RetrofitManager.config = config;
    }

    /**
     * 根据配置参数获取RetrofitClient
     * @param config 配置参数
     * @return RetrofitClient
     */
    public static RetrofitClient getClient(Class<? extends RetrofitConfigurer> config) {
        if (config == null) {
            throw new IllegalArgumentException("config can't be null");
        }
        String configPath = config.getCanonicalName();
        lock.lock();
        try {
            RetrofitClient client = clientCache.get(configPath);

            // Creation happens while the lock is held, so concurrent first calls for the same
            // configurer build only one client.
            if (client == null) {
                Retrofit retrofit = createRetrofit(config);
                client = new RetrofitClient(retrofit);
                clientCache.put(configPath, client);
            }

            return client;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 创建Retrofit
     */
    private static Retrofit createRetrofit(@NonNull Class<? extends RetrofitConfigurer> config) {
        Retrofit.Builder builder = new Retrofit.Builder();
        try {
            // Instantiates the configurer through its no-argument constructor. Any failure is
            // reported, and the builder is still built with whatever was configured, so Retrofit's
            // own check for a missing base URL can throw here.
            config.newInstance().configure(builder, RetrofitManager.config);
        } catch (InstantiationException e) {
            ErrorReporter.getInstance().report(e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            ErrorReporter.getInstance().report(e);
            e.printStackTrace();
        } catch (Exception e){
            ErrorReporter.getInstance().report(e);
            e.printStackTrace();
        }
        return builder.build();
    }

    public static synchronized void clearCache(){
        lock.lock();
        try {
            clientCache.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 配置Retrofit的参数的Interface
     */
    public interface RetrofitConfigurer {
        /**
         * configure
         * @param builder {@link Retrofit.Builder}
         * @param globalConfig {@link ConfigParams}
         */
        void configure(Retrofit.Builder builder, ConfigParams globalConfig);
    }

    /**
     * 统一配置的参数
     */
    public static class ConfigParams {
        /** 是否Debug模式 */
        public boolean isDebug;
        /** 是否是线上环境 */
        public boolean isOnline;
        /** 版本号 */
        public String versionName;
        /** 渠道ID */
        public String channel;

        @Override
        public String toString() {
            return "ConfigParams{" +
                    "isDebug=" + isDebug +
                    ", isOnline=" + isOnline +
                    ", versionName='" + versionName + '\'' +
                    ", channel='" + channel + '\'' +
                    '}';
        }
    }

}
