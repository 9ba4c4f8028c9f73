package tv.fennevel.arch;

import android.content.Context;

/**
 * A controller made in the MVP way: its view model is set up (initViewModel) before its views
 * (initViews).
 *
 * @param <P> its presenter
 */
public abstract class MvpController<P> extends BaseController<P> {
    protected final Context context;

    public MvpController(ControllerActivity activity) {
        super(activity);
        context = activity;
    }

    protected void initViewModel() {
    }

    @Override
    protected void initViewModels() {
        initViewModel();
    }
}
