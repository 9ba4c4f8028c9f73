package tv.fennevel.arch;

/**
 * A controller's presenter, driven by its host's lifecycle. Created with its view, it becomes
 * that view's presenter when the view is a controller or an MVPActivity.
 *
 * @param <V> the view it drives
 */
public class LifecyclePresenter<V> {
    protected final V view;

    @SuppressWarnings("unchecked")
    public LifecyclePresenter(V view) {
        this.view = view;
        if (view instanceof BaseController) {
            ((BaseController<Object>) view).presenter = this;
        } else if (view instanceof MVPActivity) {
            ((MVPActivity<Object>) view).presenter = this;
        }
    }

    public void create() {
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroy() {
    }
}
