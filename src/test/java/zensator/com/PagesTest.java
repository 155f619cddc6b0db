package zensator.com;

import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zensator.RemaDays.R;

import org.junit.Test;

import zensator.com.additional.Utils2;
import zensator.com.fragments.pages.ParallaxMapFragment;
import zensator.com.main.menu.MenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTest {

    /**
     * This reads the HTML last given to loadDataWithBaseURL on the current fragment's view. The
     * cast fails for any page that is not a WebView.
     */
    private static String page(MenuActivity activity) {
        return shadowOf((WebView) current(activity).getView()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void accessListShowsAddressesAndOpensAnItemsPage() throws Exception {
        MenuActivity activity = start();
        openMenu(activity, "Access");
        RecyclerView list = list(activity);
        assertEquals("Main Hall | Fair Street 1, Gate B, Springfield | Annex | Side Road 9, Springfield"
                + " | Car park | Ring Road 3, Springfield", text(list));
        // Clicking a row opens a ParallaxMapFragment. Its toolbar title is the item's name, and
        // its page is built from the name, the address and the item's note.
        click(list, "Annex");
        assertTrue(current(activity) instanceof ParallaxMapFragment);
        assertEquals("Annex", activity.getToolbarTitle());
        assertEquals("<h2>Annex</h2><p>Side Road 9, Springfield</p><p>Parking behind the building.</p>", page(activity));
    }

    @Test
    public void aboutShowsTheLicence() {
        MenuActivity activity = start();
        openMenu(activity, "About");
        assertEquals(activity.getString(R.string.license), page(activity));
    }

    @Test
    public void unreadMessagesShowOnTheBadgeAndInTheRightDrawer() throws Exception {
        push("Welcome", "Have a good day.");
        push("Room change", "The workshop moved.");
        MenuActivity activity = start();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        LayerDrawable icon = (LayerDrawable) toolbar.getMenu().findItem(R.id.action_settings).getIcon();
        // The badge count is a string. "2" counts both unread pushes.
        assertEquals("2", ((Utils2.BadgeDrawable) icon.findDrawableByLayerId(R.id.ic_badge)).getCount());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertTrue(drawer(activity).isDrawerOpen(Gravity.END));
        ViewGroup messages = (ViewGroup) activity.findViewById(R.id.drawer_right).findViewById(R.id.recycler_view);
        // The newer push is listed first.
        assertEquals("Room change | The workshop moved. | Welcome | Have a good day.", text(messages));
        // The clicked row's alpha drops to 0.5 once its message is read, and the badge count falls
        // from 2 to 1.
        assertEquals(0.5f, click(messages, "Welcome").getAlpha(), 0);
        assertEquals("1", ((Utils2.BadgeDrawable) icon.findDrawableByLayerId(R.id.ic_badge)).getCount());
    }
}
