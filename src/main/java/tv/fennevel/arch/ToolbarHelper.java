package tv.fennevel.arch;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cydezo.module.homepage.R;

/**
 * A screen's toolbar: its title, and an action at its end or a navigation icon that goes back.
 */
public class ToolbarHelper {
    public static void setup(Activity activity, Toolbar toolbar, String title, String action, View.OnClickListener listener) {
        toolbar.setTitle(title);
        TextView actionView = new TextView(activity);
        actionView.setText(action);
        actionView.setPadding(24, 0, 24, 0);
        actionView.setOnClickListener(listener);
        toolbar.addView(actionView, new Toolbar.LayoutParams(Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** The title goes to the screen's own title view in the toolbar (id title). */
    public static void setup(Activity activity, Toolbar toolbar, String title, Drawable navigationIcon) {
        ((TextView) toolbar.findViewById(R.id.title)).setText(title);
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }
}
