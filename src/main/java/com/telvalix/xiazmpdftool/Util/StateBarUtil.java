package com.telvalix.xiazmpdftool.Util;

import android.app.Activity;
import android.view.View;

public class StateBarUtil {

    /**
     * Adds the status bar's height to the view's top padding.
     */
    public static void setPadding(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
