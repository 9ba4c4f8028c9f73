package tv.fennevel.arch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * A screen's view model: holds the screen's calls and disposes them when the screen is gone.
 */
public class BaseViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static BaseViewModel get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(BaseViewModel.class);
    }

    public static BaseViewModel get(Fragment fragment) {
        return new ViewModelProvider(fragment).get(BaseViewModel.class);
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /** The call's data on the main thread; a reply with an error code fails with {@link ApiException}. */
    protected <T> Observable<T> call(Observable<GeneralResponse<T>> request) {
        return request.map(response -> {
                    if (response.code != 0 || response.data == null) {
                        throw new ApiException(response.code, response.message);
                    }
                    return response.data;
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
