/*
 * Supplies the category screen's network calls, choosing the index or game endpoint by indexMode.
 * Each subscription is passed to add before it starts, and results arrive on the main thread.
 */
package com.cydezo.module.homepage.category;

import com.cydezo.module.homepage.HomepageApiProvider;
import com.cydezo.module.homepage.entity.AllCategoryBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class CategoryViewModel extends BaseViewModel {

    /**
     * Unwraps response.data. In RxJava 2 a null data makes map emit an error, and retry(1) then
     * resubscribes once. So a failing load is tried at most twice, and each attempt goes through
     * add again.
     */
    public Observable<AllCategoryBean> fetchAllCategories(boolean indexMode) {
        if (indexMode) {
            return HomepageApiProvider.getApi().getIndexCategories()
                    .map(response -> response.data)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::add)
                    .retry(1);
        } else {
            return HomepageApiProvider.getApi().getGameCategories()
                    .map(response -> response.data)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::add)
                    .retry(1);
        }
    }

    /**
     * Saves are sent once with no retry and return the whole GeneralResponse.
     */
    public Observable<GeneralResponse<Object>> saveCategories(boolean indexMode, String cateIds) {
        if (indexMode) {
            return HomepageApiProvider.getApi().saveIndexCategories(cateIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::add);
        } else {
            return HomepageApiProvider.getApi().saveGameCategories(cateIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::add);
        }
    }

}
