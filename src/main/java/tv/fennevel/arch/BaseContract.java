package tv.fennevel.arch;

import android.content.Context;

/**
 * Bases of the contracts between a controller and its presenter.
 */
public interface BaseContract {
    /**
     * A screen as its presenter sees it: its context and its states (loading, the error that
     * offers a reload, the content). A screen without such states shows none.
     */
    interface BaseView<P> {
        Context getContext();

        default void showLoading(boolean show) {
        }

        default void showContent() {
        }

        default void showReload(boolean show) {
        }

        /** Loading is over: the content shows. */
        default void hideLoading() {
            showContent();
        }

        /** A failure: the screen offers to load again. */
        default void showError(boolean show) {
            showReload(show);
        }
    }

    interface View<P> {
        ControllerActivity getActivity();
    }
}
