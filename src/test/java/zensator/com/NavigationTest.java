/*
 * Checks navigation in MenuActivity: each drawer row opens its fragment with the row's name as the
 * toolbar title, and a pick made just before pausing or recreating behaves as expected. Back first
 * leaves a child screen, then returns to the dashboard, then closes an open drawer, and only then
 * finishes the activity.
 */
package zensator.com;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.ImageButton;

import com.zensator.RemaDays.R;

import org.junit.Test;

import zensator.com.fragments.about.AboutFragment;
import zensator.com.fragments.access.AccessFragment;
import zensator.com.fragments.events.TestScheduleFragment;
import zensator.com.fragments.map.MapListFragment;
import zensator.com.fragments.pages.ParallaxMapFragment;
import zensator.com.main.menu.MenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NavigationTest extends AppTest {

    @Test
    public void drawerRowsOpenTheirScreens() {
        MenuActivity activity = start();
        // Screens and rows pair by index.
        Class<?>[] screens = {TestScheduleFragment.class, MapListFragment.class, AccessFragment.class, AboutFragment.class};
        String[] rows = {"Schedule", "Map", "Access", "About"};
        for (int i = 0; i < rows.length; i++) {
            openMenu(activity, rows[i]);
            assertEquals(screens[i], current(activity).getClass());
            assertEquals(rows[i], activity.getToolbarTitle());
        }
        openMenu(activity, "Schedule");
        // Schedule and Dashboard both use TestScheduleFragment, and fragment_type tells them
        // apart.
        assertEquals(1, current(activity).getArguments().getInt("fragment_type"));
    }

    @Test
    public void aMenuPickMadeJustBeforeLeavingOrTurningIsSafe() {
        MenuActivity activity = start();
        // About, then left within the drawer's 500 ms: the pick shows on return
        menu(activity).getChildAt(4).performClick();
        // The state is saved before idle lets the drawer's delayed pick run, so the screen changes
        // while the activity is stopped.
        controller.pause().saveInstanceState(new Bundle()).stop();
        idle();
        controller.restart().resume();
        idle();
        assertTrue(current(activity) instanceof AboutFragment);
        assertEquals("About", activity.getToolbarTitle());

        // Access, then turned: the new screen keeps what it showed
        menu(activity).getChildAt(3).performClick();
        controller.recreate();
        idle();
        // The recreated activity ignores the Access pick made before the turn.
        assertTrue(current(controller.get()) instanceof AboutFragment);
    }

    @Test
    public void backWalksChildScreensThenHomeThenLeaves() throws Exception {
        MenuActivity activity = start();
        openMenu(activity, "Access");
        // An Access row opens its area's page as a child screen.
        click(list(activity), "Main Hall");
        assertTrue(current(activity) instanceof ParallaxMapFragment);
        assertEquals("Main Hall", activity.getToolbarTitle());

        // the toolbar shows an arrow on a child screen, which goes back
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, and the navigation arrow is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        idle();
        assertTrue(current(activity) instanceof AccessFragment);
        assertEquals("Access", activity.getToolbarTitle());

        // Back from a top screen returns to the dashboard.
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof TestScheduleFragment);
        assertEquals("Dashboard", activity.getToolbarTitle());

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // drawer runs the slide, so isDrawerOpen reports where the slide ends.
        assertTrue(drawer(activity).isDrawerOpen(Gravity.START));
        // While the drawer is open, back only closes it.
        activity.onBackPressed();
        assertFalse(drawer(activity).isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // On the dashboard with the drawer closed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
