/*
 * Drives the launch screen and the main screen with Robolectric. The start button stays
 * unclickable until the check box is ticked, and a click then starts MainActivity, whose bottom
 * navigation has four tabs with fragments found by the tags "0" and "2". Switching tabs hides the
 * previous fragment, and recreating the activity keeps that choice. Tapping the notice text opens
 * PrivacyPolicyActivity instead.
 */
package www.fennelin.reftime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import www.fennelin.reftime.protocol.PrivacyPolicyActivity;

@RunWith(RobolectricTestRunner.class)
public class LauchActivityTest {

    @Test
    public void tickAndStartOpensMainActivityWithFourTabs() {
        LauchActivity lauch = Robolectric.buildActivity(LauchActivity.class).setup().get();
        assertFalse(lauch.findViewById(R.id.start_activity_bt).isClickable()); // not before the box is ticked
        ((CheckBox) lauch.findViewById(R.id.check_box)).setChecked(true);
        // checkedPerformClick fails if the button is not shown or not enabled, and it returns true
        // only when a click listener handled the click.
        assertTrue(shadowOf((android.view.View) lauch.findViewById(R.id.start_activity_bt)).checkedPerformClick());
        Intent next = shadowOf(lauch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.record_fragment, navigation.getSelectedItemId());
        assertTrue(!main.getSupportFragmentManager().findFragmentByTag("0").isHidden());

        navigation.setSelectedItemId(R.id.statistic_fragment);
        // Idling the main looper runs the work the tab change posted, such as a pending fragment
        // transaction, before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.id.statistic_fragment, navigation.getSelectedItemId());
        assertTrue(!main.getSupportFragmentManager().findFragmentByTag("2").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isHidden());

        // recreate destroys and rebuilds the activity, so main has to be fetched again; the tags
        // still find the same two fragments.
        main = controller.recreate().get(); // e.g. a rotation: the chosen tab alone stays shown
        assertTrue(!main.getSupportFragmentManager().findFragmentByTag("2").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isHidden());
    }

    @Test
    public void noticeTextOpensPrivacyPolicy() {
        LauchActivity lauch = Robolectric.buildActivity(LauchActivity.class).setup().get();
        lauch.findViewById(R.id.user_notice_tv).performClick();
        Intent next = shadowOf(lauch).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        // Only the setup of the policy screen is checked: it must get through create, start and
        // resume with this intent without throwing.
        Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup();
    }
}
