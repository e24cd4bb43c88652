/*
 * Sends debug-level messages to logcat under one fixed tag, so filtering by that tag shows every
 * message.
 */
package common.log;

import android.util.Log;

/**
 * The app's debug log, as StepService calls it: one tag for the whole app.
 */
public class Logger {

    private static final String TAG = "RefTime";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
