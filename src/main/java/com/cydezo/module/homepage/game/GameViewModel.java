package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemInfo;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.dravavik.live.tv.model.bean.AdsBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * The game list's calls: its rows (each row's data read by the row's type), the recommended anchors
 * and the ads, answered on the main thread.
 */
public class GameViewModel extends BaseViewModel {
    private static final Gson GSON = new Gson();

    /** The list as the page first shows it. */
    public Observable<List<ItemInfo>> loadList() {
        return rows(api().getGameList(0));
    }

    /** The list again, for a pull or a reload. */
    public Observable<List<ItemInfo>> refreshList() {
        return rows(api().getGameList(1));
    }

    public Observable<List<RecommendAnchorBean>> getRecommendAnchors(String mark) {
        return call(api().getRecommendAnchors(mark));
    }

    /** The ads, each a type-5 row. */
    public Observable<List<ItemInfo>> getAds() {
        return call(api().getGameAds()).map(ads -> {
            List<ItemInfo> rows = new ArrayList<>();
            for (AdsBean ad : ads) {
                rows.add(new ItemInfo<>(5, ad));
            }
            return rows;
        });
    }

    private Observable<List<ItemInfo>> rows(Observable<GeneralResponse<List<JsonObject>>> request) {
        return call(request).map(rows -> {
            List<ItemInfo> items = new ArrayList<>();
            for (JsonObject row : rows) {
                int type = row.get("type").getAsInt();
                items.add(new ItemInfo<>(type, GSON.fromJson(row.get("data"), dataType(type))));
            }
            return items;
        });
    }

    /** 1: banners, 2: categories, 3: a feed section, 4: anchors, 5: an ad. */
    private static Type dataType(int type) {
        switch (type) {
            case 1:
                return new TypeToken<List<BannerData>>() { }.getType();
            case 2:
                return new TypeToken<List<CategoryBean>>() { }.getType();
            case 3:
                return FeedBean.class;
            case 4:
                return new TypeToken<List<RecommendAnchorBean>>() { }.getType();
            default:
                return AdsBean.class;
        }
    }

    private static ApiServiceQM api() {
        return ApiClient.create(ApiServiceQM.class);
    }
}
