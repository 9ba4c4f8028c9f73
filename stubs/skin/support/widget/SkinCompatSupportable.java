// Stand-in for Android-skin-support's SkinCompatSupportable, which no registry serves: a view or screen
// that shows itself again when the app's skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
