/*
 * Runs the app end to end as a program rather than as a check. It starts StubServer, points the
 * client at it through a system property, and opens the database through the content provider. It
 * then passes the launch screen and prints the visible texts of MainActivity along with its bottom
 * navigation. Nothing is asserted: the printed output is the result.
 */
package www.fennelin.reftime;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.pro.CertPinnedClientHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import www.fennelin.reftime.provider.DataContentProvider;

/**
 * Starts the program in its host here, Robolectric (the README's start command): starts the app's
 * server (stubs/) on a free port and points the app at it, launches LauchActivity, ticks the box,
 * presses start, and prints what MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        // Port 0 lets the server take a free port, and baseUrl reports the one it took.
        StubServer server = new StubServer(0);
        server.start();
        // Set before any screen is built, so that their requests go to this server.
        System.setProperty(CertPinnedClientHolder.SERVER_PROPERTY, server.baseUrl());
        System.out.println("App server (stubs/) on " + server.baseUrl());
        // as Android does at the app's start, before any screen: the manifest's provider opens the database
        Robolectric.setupContentProvider(DataContentProvider.class, DataContentProvider.AUTHORITY);
        LauchActivity lauch = Robolectric.buildActivity(LauchActivity.class).setup().get();
        ((CheckBox) lauch.findViewById(R.id.check_box)).setChecked(true);
        // Ticking the box first makes the start button act, which records the intent for
        // MainActivity.
        lauch.findViewById(R.id.start_activity_bt).performClick();
        Intent next = shadowOf(lauch).getNextStartedActivity();
        // visible() attaches the window, so isShown is true for the views printed below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Runs whatever the screens posted during setup before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("MainActivity shows:\n");
        print(main.getWindow().getDecorView(), out);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        out.append("Bottom navigation:");
        for (int i = 0; i < menu.size(); i++) {
            // The selected tab is printed in square brackets.
            boolean selected = menu.getItem(i).getItemId() == navigation.getSelectedItemId();
            out.append(' ').append(selected ? "[" : "").append(menu.getItem(i).getTitle()).append(selected ? "]" : "");
        }
        System.out.println(out);
        // Stops the server so its port is released when the run ends.
        server.stop();
    }

    /**
     * Walks the view tree depth first and prints the non-empty texts of shown views. A hidden view
     * cuts off its whole subtree. The navigation bar is skipped here because its items are printed
     * from its menu.
     */
    private static void print(View view, StringBuilder out) {
        if (!view.isShown() || view instanceof BottomNavigationView) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
