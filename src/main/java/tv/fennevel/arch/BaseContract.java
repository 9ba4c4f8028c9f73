package tv.fennevel.arch;

/**
 * Bases of the contracts between a controller and its presenter.
 */
public interface BaseContract {
    interface BaseView<P> {
    }

    interface View<P> {
        ControllerActivity getActivity();
    }
}
