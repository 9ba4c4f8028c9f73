package tv.fennevel.arch;

/**
 * A page that takes the back key before its screen does.
 */
public interface BackPressHandler {
    /** True when the page handled back, so the screen stays. */
    boolean onBackPressed();
}
