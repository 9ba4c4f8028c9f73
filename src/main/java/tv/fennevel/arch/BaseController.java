package tv.fennevel.arch;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Constructor;

import tv.fennevel.arch.annotation.Presenter;

/**
 * One part of a screen (a player, a toolbar, a list ...): it finds its views in its activity's
 * layout, talks to the other parts through the contracts they are registered under, and gets its
 * presenter from its {@link Presenter} annotation as it is made. Its activity calls the hooks
 * below in this order: onPresenterCreated, initViewModels, initPresenterAndEvents, the view
 * lookups (onFindViews, findViews, bindViews, initViews), onViewCreatedHook, initObservers,
 * setListeners, onInitialize, onCreate, the presenter's create, initData, onViewReady; then
 * start, resume, pause and stop with the activity's own (onStartView, onResumeView, onPause,
 * onStopView); and at the end onDestroy, unregisterEvents, release, onRelease, releaseResources
 * and the presenter's destroy. A change of orientation reaches it as
 * onOrientationChanged, onFullScreenChanged, onVisibilityChanged and onVisibleChanged (true in
 * landscape).
 *
 * @param <P> its presenter
 */
public abstract class BaseController<P> {
    protected final ControllerActivity activity;
    protected P presenter;

    public BaseController(ControllerActivity activity) {
        this.activity = activity;
        createPresenter();
    }

    /** Creates the presenter its {@link Presenter} annotation names, handing itself in as the view. */
    protected void createPresenter() {
        Presenter annotation = getClass().getAnnotation(Presenter.class);
        if (annotation == null) {
            return;
        }
        try {
            for (Constructor<?> constructor : annotation.value().getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(this)) {
                    constructor.setAccessible(true);
                    Object created = constructor.newInstance(this);
                    if (presenter == null) {
                        setPresenter(created);
                    }
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + annotation.value(), e);
        }
        throw new IllegalStateException(annotation.value() + " takes no " + getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private void setPresenter(Object created) {
        presenter = (P) created;
    }

    protected void onPresenterCreated() {
    }

    protected void initViewModels() {
    }

    public void onFindViews() {
    }

    public void findViews() {
    }

    public void bindViews() {
    }

    public void initViews() {
    }

    /** Before the view lookups: the presenter and the events it hears are set up. */
    protected void initPresenterAndEvents() {
    }

    /** After the view lookups. */
    protected void onViewCreatedHook() {
    }

    protected void initObservers() {
    }

    public void setListeners() {
    }

    public void initData() {
    }

    protected void onInitialize() {
    }

    protected void onCreate() {
    }

    public void onViewReady() {
    }

    protected void onStart() {
    }

    protected void onDestroy() {
    }

    public void release() {
    }

    /** Undoes initPresenterAndEvents. */
    public void unregisterEvents() {
    }

    public void onStartView() {
    }

    public void onResumeView() {
    }

    public void onPause() {
    }

    public void onStopView() {
    }

    /** The controller's part of the screen was hidden (or shown again). */
    public void onHide() {
    }

    public void onShow() {
    }

    public void onRelease() {
    }

    public void releaseResources() {
    }

    public void onOrientationChanged(boolean landscape) {
    }

    public void onFullScreenChanged(boolean fullScreen) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onVisibleChanged(boolean visible) {
    }

    /** The room went live (or stopped). */
    public void onLiveStateChanged(boolean living) {
    }

    /** Back was pressed: true when this controller used it up. */
    public boolean onBackPressed() {
        return false;
    }

    /** Called by a controller after it used up a back press. */
    protected void onBackConsumed() {
    }

    public ControllerActivity getActivity() {
        return activity;
    }

    public ControllerActivity getControllerActivity() {
        return activity;
    }

    public ControllerActivity getHostActivity() {
        return activity;
    }

    public ControllerActivity getHost() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) activity.findViewById(id);
    }

    /** The controller that fulfils this contract, or null (see {@link ControllerActivity#findController}). */
    public <T> T findController(Class<T> contract) {
        return activity.findController(contract);
    }

    public <T> T getController(Class<T> contract) {
        return activity.findController(contract);
    }

    public <T> T findContractView(Class<T> contract) {
        return activity.findController(contract);
    }

    void dispatchCreate() {
        onPresenterCreated();
        initViewModels();
        initPresenterAndEvents();
        onFindViews();
        findViews();
        bindViews();
        initViews();
        onViewCreatedHook();
        initObservers();
        setListeners();
        onInitialize();
        onCreate();
        if (presenter instanceof LifecyclePresenter) {
            ((LifecyclePresenter<?>) presenter).create();
        }
        initData();
        onViewReady();
    }

    void dispatchStart() {
        onStart();
        onStartView();
        if (presenter instanceof LifecyclePresenter) {
            ((LifecyclePresenter<?>) presenter).start();
        }
    }

    void dispatchResume() {
        onResumeView();
        if (presenter instanceof LifecyclePresenter) {
            ((LifecyclePresenter<?>) presenter).resume();
        }
    }

    void dispatchPause() {
        onPause();
        if (presenter instanceof LifecyclePresenter) {
            ((LifecyclePresenter<?>) presenter).pause();
        }
    }

    void dispatchStop() {
        onStopView();
        if (presenter instanceof LifecyclePresenter) {
            ((LifecyclePresenter<?>) presenter).stop();
        }
    }

    void dispatchDestroy() {
        onDestroy();
        unregisterEvents();
        release();
        onRelease();
        releaseResources();
        if (presenter instanceof LifecyclePresenter) {
            ((LifecyclePresenter<?>) presenter).destroy();
        }
    }

    void dispatchOrientation(boolean landscape) {
        onOrientationChanged(landscape);
        onFullScreenChanged(landscape);
        onVisibilityChanged(landscape);
        onVisibleChanged(landscape);
    }
}
