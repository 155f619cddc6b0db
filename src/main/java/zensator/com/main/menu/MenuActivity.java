/*
 * Builds one menu item per entry of MENU_TITLES; each title string id serves both as the label and
 * as the key that getFragment maps to a screen. The dashboard and the schedule are both
 * TestScheduleFragment and differ only by the "fragment_type" argument. The messages fragment goes
 * into the push container, and the first menu item is the start screen.
 */
package zensator.com.main.menu;

import android.app.Fragment;
import android.os.Bundle;

import com.zensator.RemaDays.R;

import java.util.ArrayList;
import java.util.List;

import zensator.com.fragments.about.AboutFragment;
import zensator.com.fragments.access.AccessFragment;
import zensator.com.fragments.events.TestScheduleFragment;
import zensator.com.fragments.map.MapListFragment;
import zensator.com.gcmmessagelibrary.GcmMessagesFragment;
import zensator.com.model.MenuItem;

/**
 * The launcher: one drawer row per top screen, the messages in the right drawer, the dashboard
 * first.
 */
public class MenuActivity extends NavigationDrawerActivity {

    /**
     * The order here is the drawer order, and the first entry becomes the start screen.
     */
    private static final int[] MENU_TITLES = {R.string.dashboard, R.string.schedule, R.string.map,
            R.string.access, R.string.about};

    private List<MenuItem> menuItems;

    @Override
    public void beforeinit(Bundle savedInstanceState) {
        menuItems = new ArrayList<>();
        for (int title : MENU_TITLES)
            menuItems.add(new MenuItem(title));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        adapter = new MenuAdapter(this, menuItems);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initPushFragment() {
        setPushContainerFragment(new GcmMessagesFragment());
    }

    @Override
    public void initStartFragment(Bundle savedInstanceState) {
        // This reads menuItems, so beforeinit must have run before it.
        setStartFragment(getFragment(menuItems.get(0)), menuItems.get(0), null, savedInstanceState);
    }

    void openMenuItem(MenuItem menuItem) {
        setFragment(getFragment(menuItem), menuItem, null);
    }

    private Fragment getFragment(MenuItem menuItem) {
        // The switch goes by string resource id; any title not matched, About included, opens
        // AboutFragment.
        switch (menuItem.getTitle()) {
            case R.string.dashboard:
                return getScheduleFragment(0);
            case R.string.schedule:
                return getScheduleFragment(1);
            case R.string.map:
                return new MapListFragment();
            case R.string.access:
                return new AccessFragment();
            default:
                return new AboutFragment();
        }
    }

    private Fragment getScheduleFragment(int fragmentType) {
        Bundle bundle = new Bundle();
        // 0 gives the dashboard and 1 the full schedule; ItemAdapter treats 0 as the dashboard.
        bundle.putInt("fragment_type", fragmentType);
        Fragment fragment = new TestScheduleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
