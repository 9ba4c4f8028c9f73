package tv.fennevel.arch;

/**
 * A controller that may live in a {@link ControllerFragment} as well as in an activity.
 *
 * @param <P> its presenter
 */
public abstract class BaseViewController<P> extends BaseController<P> {
    public BaseViewController(ControllerActivity activity) {
        super(activity);
    }

    public BaseViewController(ControllerFragment fragment) {
        super((ControllerActivity) fragment.requireActivity());
    }
}
