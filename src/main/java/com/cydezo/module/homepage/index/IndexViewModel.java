package com.cydezo.module.homepage.index;

import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.MakeFriendBean;

import java.util.List;

import io.reactivex.Observable;
import la.shanggou.live.cache.UserManager;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * The index pages' calls, disposed when the page is gone.
 */
public class IndexViewModel extends BaseViewModel {

    /** The rooms live now that the recommend page lists. */
    public Observable<GeneralResponse<List<LiveRoomInfoBean>>> loadRecommendRooms() {
        return ApiClient.create(ApiServiceQM.class).getRecommendRooms();
    }

    /** A page of the make-friend chat rooms. */
    public Observable<MakeFriendBean> loadMakeFriendList(int pageIndex) {
        return call(ApiClient.create(ApiServiceQM.class).getMakeFriendRooms(pageIndex));
    }

    /** The banners over the index's recommend page. */
    public Observable<GeneralResponse<List<CateBanner>>> loadBanners() {
        return ApiClient.create(ApiServiceQM.class).getIndexBanners();
    }

    /** The live rooms of the anchors the user follows. */
    public Observable<GeneralResponse<List<LiveRoomInfoBean>>> loadFollowRooms() {
        return ApiClient.create(ApiServiceQM.class).getFollowRooms(UserManager.getUid());
    }
}
