/*
 * Measures the popup without limits, clamps x so that the popup stays inside the screen width, and
 * puts it below the row unless that would cross the bottom of the screen. Only sizes in pixels are
 * worked out here; the popup is measured but not shown.
 */
package popup;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Places the long-press menu of a list row (the code also calls it com.umeng.pro.q0): just below the
 * row, or just above it when there is no room below, at the x where the finger went down.
 */
public class PopupUtil {

    /**
     * @param anchor the pressed row
     * @param popup  the menu's content view, measured here
     * @param touchX x of the touch inside the row
     * @param rowTop the row's top on the screen
     * @return {x, y} for showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y)
     */
    public static int[] calculatePopupPosition(View anchor, View popup, int touchX, int rowTop) {
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // MeasureSpec.UNSPECIFIED is 0, so measure gets no limit and reports the content's natural
        // size.
        popup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popup.getMeasuredWidth();
        int popupHeight = popup.getMeasuredHeight();
        int rowHeight = anchor.getHeight();

        int[] anchorOnScreen = new int[2];
        anchor.getLocationOnScreen(anchorOnScreen);
        // Adds the row's screen x to the touch x, then holds the result within [0, screenWidth -
        // popupWidth]: on a 1080 px screen, a 300 px menu touched at 900 lands at 780.
        int x = Math.max(0, Math.min(anchorOnScreen[0] + touchX, screenWidth - popupWidth));
        // With rowTop 1800, a 150 px row, a 400 px menu and a 2200 px screen, 2350 > 2200, so the
        // menu opens above the row at y = 1400.
        int y = rowTop + rowHeight + popupHeight > screenHeight ? rowTop - popupHeight : rowTop + rowHeight;
        return new int[]{x, y};
    }
}
