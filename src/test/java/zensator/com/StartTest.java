/*
 * Launches the app and checks the first screen. It checks the menu rows in order, the messages
 * fragment in the right drawer, and the schedule fragment as the current screen.
 */
package zensator.com;

import com.zensator.RemaDays.R;

import org.junit.Test;

import zensator.com.fragments.events.TestScheduleFragment;
import zensator.com.gcmmessagelibrary.GcmMessagesFragment;
import zensator.com.main.menu.MenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void startShowsMenuMessagesAndDashboard() throws Exception {
        MenuActivity activity = start();
        assertEquals("Dashboard | Schedule | Map | Access | About", text(menu(activity)));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.drawer_right) instanceof GcmMessagesFragment);
        assertTrue(current(activity) instanceof TestScheduleFragment);
        // list waits until the screen has a row, so the network answer has arrived before its text
        // is checked.
        assertTrue(text(list(activity)).contains("Morning concert"));
    }
}
