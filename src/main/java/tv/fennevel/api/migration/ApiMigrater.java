package tv.fennevel.api.migration;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Bridges calls made in the older style (plain subscribe) to a view: holds their disposables
 * until the view is destroyed.
 */
public class ApiMigrater {
    private final Object view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ApiMigrater(Object view) {
        this.view = view;
        // The calls end with the view: its destroy disposes them.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    disposables.dispose();
                }
            });
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** A reply in the current form: this server's replies all are, so it passes as it is. */
    public static <T> GeneralResponse<T> migrate(GeneralResponse<T> response) {
        return response;
    }

    /** A reply with code 0 and data. */
    public static boolean isSuccess(GeneralResponse<?> response) {
        return response != null && response.code == 0 && response.data != null;
    }
}
