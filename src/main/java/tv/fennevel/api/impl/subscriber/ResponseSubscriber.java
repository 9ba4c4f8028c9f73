package tv.fennevel.api.impl.subscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import tv.fennevel.api.impl.ApiErrorHandler;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * Observer of one API call: the result goes to onSuccess, any error to onFail, and so does a
 * GeneralResponse the server refused (a code other than 0, unless onAssert takes it), as an
 * ApiException. Given a BaseViewModel, the call is disposed when the screen's view model is
 * cleared; told to, it also tells the user of a failure (ApiErrorHandler).
 */
public abstract class ResponseSubscriber<T> implements Observer<T> {
    private final BaseViewModel viewModel;
    private final boolean tellFailure;

    public ResponseSubscriber() {
        this(null);
    }

    public ResponseSubscriber(BaseViewModel viewModel) {
        this.viewModel = viewModel;
        this.tellFailure = false;
    }

    public ResponseSubscriber(boolean tellFailure) {
        this.viewModel = null;
        this.tellFailure = tellFailure;
    }

    public abstract void onSuccess(T t);

    public void onFail(Throwable e) {
    }

    /** Whether the answer counts as a success: a GeneralResponse only when its code is 0. */
    public boolean onAssert(T t) {
        return !(t instanceof GeneralResponse) || ((GeneralResponse<?>) t).code == 0;
    }

    /** Before the call goes out. */
    public void onBefore() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (viewModel != null) {
            viewModel.add(d);
        }
        onBefore();
    }

    @Override
    public void onNext(T t) {
        if (onAssert(t)) {
            onSuccess(t);
        } else {
            fail(new ApiException(((GeneralResponse<?>) t).code, ((GeneralResponse<?>) t).message));
        }
    }

    @Override
    public void onError(Throwable e) {
        fail(e);
    }

    private void fail(Throwable e) {
        if (tellFailure) {
            ApiErrorHandler.handle(e);
        }
        onFail(e);
    }

    @Override
    public void onComplete() {
    }
}
