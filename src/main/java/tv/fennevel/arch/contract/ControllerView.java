package tv.fennevel.arch.contract;

/**
 * A controller's view side.
 *
 * @param <P> the presenter
 */
public interface ControllerView<P> {
}
