package tv.fennevel.api.impl.subscriber;

import com.cydezo.biz.core.report.ErrorReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import tv.fennevel.arch.BaseViewModel;

/**
 * Observer of work tied to a screen's view model: disposed with it; an error is reported.
 */
public abstract class ViewModelSubscriber<T> implements Observer<T> {
    private final BaseViewModel viewModel;

    public ViewModelSubscriber(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        viewModel.add(d);
    }

    @Override
    public void onError(Throwable e) {
        ErrorReporter.getInstance().report(e);
    }

    @Override
    public void onComplete() {
    }
}
