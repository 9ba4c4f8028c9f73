package tv.fennevel.arch;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * A screen's toolbar: its title, and an action at its end.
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
}
