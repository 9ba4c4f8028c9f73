package tv.fennevel.arch.contract;

/**
 * A view controller's view side.
 *
 * @param <P> the presenter
 */
public interface BaseControllerView<P> {
}
