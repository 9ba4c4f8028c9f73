/*
 * Hit-tests screen coordinates against touchable views and converts dp to pixels using the system
 * display metrics.
 */
package tv.fennevel.analytics.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ViewUtils {

    public static View findTouchedView(View root, float x, float y) {
        ArrayList<View> list = root.getTouchables();
        // Scans from the end of getTouchables, so a later view in the list wins when several
        // contain the point; returns null if none does.
        for (int i = list.size() - 1; i >= 0; i--) {
            View view  = list.get(i);
            if (isTouchInside(view, x, y)) {
                return view;
            }
        }
        return null;
    }

    public static boolean isTouchInside(@NonNull View view, float x, float y) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);

        int left = pos[0];
        int top = pos[1];

        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Bounds are inclusive and in screen coordinates: a view at (100, 200) measuring 50 by 30
        // accepts x from 100 to 150 and y from 200 to 230.
        return y >= top && y <= bottom && x >= left && x <= right;
    }


    public static float dpToPx(float input) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, input,
                Resources.getSystem().getDisplayMetrics());
    }


}
