/*
 * Singleton that loads the event ids listed in the events*.json asset files into a synchronized
 * list on an io thread, so containsId can check whether an id is known. loadFromAssets disposes
 * any load still running before starting a new one. containsId reads the list as it stands, so it
 * returns false for ids not yet loaded.
 */
package tv.fennevel.analytics.support;

import android.content.res.AssetManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.engine.AnalyticsHelper;

/**
 *用于对比缓存的点位是否合法
 */
public class EventIdCache {

    private static volatile EventIdCache instance;
    /**
     * Never cleared: a second loadFromAssets appends the same ids again, so the list can hold
     * duplicates.
     */
    private List<String> eventIds = Collections.synchronizedList(new ArrayList<String>());
    private Disposable disposable;


    private EventIdCache() {
    }

    public static EventIdCache getInstance() {
        if (instance == null) {
            synchronized (EventIdCache.class) {
                if (instance == null) {
                    instance = new EventIdCache();
                }
            }
        }
        return instance;
    }


    /**
     * Reads every matching file in the asset root and appends all ids AnalyticsHelper.readIdNames
     * returns; a null result adds nothing. An error ends the load in the empty error consumer,
     * keeping the ids already added.
     */
    public void loadFromAssets(AssetManager assets) {
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }

        disposable = Observable
                .just(assets)
                .map(new Function<AssetManager, List<String>>() {
                    @Override
                    public List<String> apply(AssetManager assets) throws Exception {
                        String[] names = assets.list("");
                        for (String name : names) {
                            if (name.startsWith("events") && name.endsWith(".json")) {
                                InputStream is = assets.open(name);
                                List<String> ids = AnalyticsHelper.readIdNames(is);
                                if (ids != null) {
                                    eventIds.addAll(ids);
                                }
                            }
                        }
                        AnalyticsManager.getInstance().logMessage("init id index, size = " + eventIds.size());
                        return eventIds;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> names) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    public boolean containsId(String id) {
        return eventIds != null && eventIds.contains(id);
    }
}
