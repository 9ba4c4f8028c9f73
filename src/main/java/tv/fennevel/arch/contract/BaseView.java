package tv.fennevel.arch.contract;

import tv.fennevel.arch.ControllerActivity;

/**
 * A controller as its presenter sees it.
 *
 * @param <P> the presenter
 */
public interface BaseView<P> {
    ControllerActivity getHostActivity();
}
