/*
 * Two stateless helpers: one tests the night bits of the current configuration, the other scales a
 * colour's channels down for dark backgrounds.
 */
package com.umeng.pro;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

/**
 * Night-mode colours for the custom views (MyRePlanView, TimeProgressBar).
 */
public class NightModeColors {

    /** Whether the context shows the night (dark) theme. */
    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The colour darkened to 60 %, alpha kept, so light text stays readable on it at night. */
    public static int darken(int color) {
        // Each channel is multiplied by 3 and then divided by 5 in integer arithmetic, which
        // rounds down: 200 becomes 120 and 255 becomes 153.
        return Color.argb(Color.alpha(color), Color.red(color) * 3 / 5, Color.green(color) * 3 / 5,
                Color.blue(color) * 3 / 5);
    }
}
