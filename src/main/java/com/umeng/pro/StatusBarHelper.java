/*
 * Sets the window's status-bar colour from a colour resource. On Android 6 and later it also
 * switches only the light-status-bar flag, leaving the other visibility flags as they were.
 */
package com.umeng.pro;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarHelper {

    /**
     * Paints the status bar with colorRes; darkIcons draws its icons dark, for a light colour.
     */
    public static void setStatusBar(Activity activity, boolean darkIcons, int colorRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // Dark status-bar icons exist only from API 23 (M); below that only the colour changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clears just this one bit and keeps any other flags already set, for example
                // fullscreen ones.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
