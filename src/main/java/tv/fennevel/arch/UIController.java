/*
 * Maps BaseController's hooks onto UI-named ones: each override below forwards one base hook. A
 * subclass that overrides the UI-named method gets the base's call order: onInitView during the
 * view lookups, onControllerCreate after them, and onInitData last in creation.
 */
package tv.fennevel.arch;

/**
 * A controller whose hooks are named after its UI: onControllerCreate, onInitView, onInitData,
 * onLandscapeChanged, onFullscreenChanged and onControllerDestroy.
 *
 * @param <P> its presenter
 */
public abstract class UIController<P> extends BaseController<P> {
    public UIController(ControllerActivity activity) {
        super(activity);
    }

    protected void onControllerCreate() {
    }

    public void onInitView() {
    }

    public void onInitData() {
    }

    public void onLandscapeChanged(boolean landscape) {
    }

    public void onFullscreenChanged(boolean fullscreen) {
    }

    public void onControllerDestroy() {
    }

    @Override
    public void initViews() {
        onInitView();
    }

    @Override
    protected void onCreate() {
        onControllerCreate();
    }

    @Override
    public void onViewReady() {
        onInitData();
    }

    /**
     * dispatchOrientation passes the same flag to both hooks, so onLandscapeChanged and
     * onFullscreenChanged each get true in landscape.
     */
    @Override
    public void onOrientationChanged(boolean landscape) {
        onLandscapeChanged(landscape);
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        onFullscreenChanged(fullScreen);
    }

    @Override
    protected void onDestroy() {
        onControllerDestroy();
    }
}
