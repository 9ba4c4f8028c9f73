package app.lib.web.rank.popup.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.cydezo.biz.core.util.H5UrlUtil;

/**
 * A room's rank page in a popup over the room (at its right side in landscape, at its bottom in
 * portrait).
 */
public class RankWebPopup {
    /** What the page tells the room. */
    public interface Listener {
        /** A user in the rank was tapped: the user's room id. */
        void onUserClick(String roomId);

        void onHeightChange(int height);

        void onClose();

        void onLoaded();
    }

    private final PopupWindow window;
    private final WebView webView;
    private final View anchor;
    private final int gravity;
    private Listener listener;

    public RankWebPopup(Context context, View anchor, int width, int height, int gravity) {
        this.anchor = anchor;
        this.gravity = gravity;
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
        window = new PopupWindow(webView, width, height, true);
        window.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public RankWebPopup(Context context, View anchor, int height) {
        this(context, anchor, ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Opens the rank page of the room (and category) and shows the popup. */
    public void load(String url, String roomId, String categoryId, boolean landscape) {
        webView.loadUrl(H5UrlUtil.appendRoomParams(url, roomId, categoryId));
        window.showAtLocation(anchor.getRootView(), gravity, 0, 0);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    public void release() {
        window.dismiss();
        webView.destroy();
    }
}
