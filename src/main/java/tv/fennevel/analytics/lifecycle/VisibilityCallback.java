/*
 * Callbacks for show and hide, plus queries of the current visibility.
 */
package tv.fennevel.analytics.lifecycle;

public interface VisibilityCallback {

    void onShow();

    void onHide();

    boolean isVisible();

    boolean isHidden();
}
