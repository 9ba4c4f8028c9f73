package tv.fennevel.arch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * A screen with a presenter: sets its layout, finds its views (initView), then makes its presenter
 * (initData), which attaches itself here and is created.
 *
 * @param <P> its presenter
 */
public abstract class MVPActivity<P> extends BaseCleanActivity implements BaseContract.BaseView<P> {
    public P presenter;

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (presenter instanceof LifecyclePresenter) {
            ((LifecyclePresenter<?>) presenter).create();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
