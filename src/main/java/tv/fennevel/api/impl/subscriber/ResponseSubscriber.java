package tv.fennevel.api.impl.subscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import tv.fennevel.arch.BaseViewModel;

/**
 * Observer of one API call: the result goes to onSuccess, any error to onFail. Given a
 * BaseViewModel, the call is disposed when the screen's view model is cleared.
 */
public abstract class ResponseSubscriber<T> implements Observer<T> {
    private final BaseViewModel viewModel;

    public ResponseSubscriber() {
        this(null);
    }

    public ResponseSubscriber(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public abstract void onSuccess(T t);

    public void onFail(Throwable e) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (viewModel != null) {
            viewModel.add(d);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {
    }
}
