/*
 * Stand-in for LitePal's LitePalApplication (the LitePal ORM is served by no registry here):
 * the application class that keeps the app's Context for code that has none at hand, and the
 * context LitePal works in (the one LitePal.initialize was given, else the application).
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
