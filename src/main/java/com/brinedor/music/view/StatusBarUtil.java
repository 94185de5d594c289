/*
 * Sets the status bar colour for screens that have a drawer.
 */
package com.brinedor.music.view;

import android.app.Activity;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;

public class StatusBarUtil {

    /**
     * Colours the status bar above a drawer layout.
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color) {
        drawerLayout.setStatusBarBackgroundColor(color);
        // Window.setStatusBarColor exists only from API 21. Older devices get just the drawer's
        // own status-bar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
