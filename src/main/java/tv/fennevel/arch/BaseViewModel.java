package tv.fennevel.arch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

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

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
