/*
 * Base activity for screens shown inside a navigation drawer. Subclasses fill in four hooks, which
 * onCreate calls in the order beforeinit, init, initPushFragment, initStartFragment, while it
 * builds the toolbar, the drawer toggle and the message database around them. Content fragments go
 * in frame_container and are tracked in two parallel lists of fragments and titles: the bottom
 * entry is the current top-level screen and the entries above it are child screens pushed with
 * setFragmentChild. Back presses and the toolbar arrow pop these lists, and top-level screens
 * other than the dashboard fall back to it. A right-hand drawer holds a message list, with an
 * unread-count badge on its menu icon.
 */
package zensator.com.main.menu;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.zensator.RemaDays.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zensator.com.additional.TestVariable;
import zensator.com.additional.Utils2;
import zensator.com.fragments.events.TestScheduleFragment;
import zensator.com.gcmmessagelibrary.GcmMessage;
import zensator.com.gcmsql.GcmDatabaseManager;
import zensator.com.gcmsql.GcmMessagesSql;
import zensator.com.model.MenuItem;

public abstract class NavigationDrawerActivity extends AppCompatActivity
{


    RecyclerView mRecyclerView;

    MenuAdapter adapter;

    Toolbar toolbar;


    /**
     * Drawer toggle on the toolbar; its indicator is switched off on child screens so the up arrow
     * shows instead, and a click on that arrow then goes back.
     */
    private ActionBarDrawerToggle pulsante;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Runs before the stacks exist, so subclass code here must not navigate.
        beforeinit(savedInstanceState);

        childFragmentStack = new LinkedList<>();
        childTitleStack = new LinkedList<>();

        mRecyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        List<MenuItem> menuItems = new ArrayList<>();


        adapter = new MenuAdapter(this, menuItems);

        // Runs after the stacks and recycler view exist but before the toolbar and toggle are
        // built.
        init(savedInstanceState);

        // The database is set up before initPushFragment so that setPushContainerFragment can
        // count stored messages.
        GcmDatabaseManager.init(this, getResources().getString(R.string.db_name),
                getResources().getInteger(R.integer.db_version));

        initPushFragment();


        toolbar = findViewById(com.trung.fcm.library.R.id.toolbar);
        setSupportActionBar(toolbar);
        // The custom font is applied only when getActionBarTextView finds the title view;
        // otherwise the default font stays.
        if (getActionBarTextView() != null)
            getActionBarTextView().setTypeface(ResourcesCompat.getFont(this, R.font.oswald_regular));

        final MyDrawerLayout drawer = findViewById(R.id.drawer_layout);

        pulsante = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        pulsante.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon acts here only on child screens; while the drawer indicator is enabled,
                // the toggle itself opens and closes the drawer.
                if (isCurrentFragmentChild) {
                    onBackPressed();
                }
            }
        });
        // the arrow shown in place of the drawer icon on a child screen
        pulsante.setHomeAsUpIndicator(getDrawerToggleDelegate().getThemeUpIndicator());
        pulsante.syncState();
        drawer.setDrawerListener(pulsante);

        // Called last because setFragment uses pulsante and the toolbar, which exist only from
        // this point on.
        initStartFragment(savedInstanceState);


    }

    public abstract void initStartFragment(Bundle savedInstanceState);
    /**
     * Seeds both stacks with the first top-level screen. When savedInstanceState is non-null the
     * transaction is skipped, since the fragment manager restores the shown fragment, but the
     * title and stacks are still set.
     */
    public void setStartFragment(android.app.Fragment fragment, MenuItem menuItem, String title,
                                 Bundle savedInstanceState) {
        setFragment(fragment, menuItem, title, null, savedInstanceState != null);
        childFragmentStack.add(fragment);
        childTitleStack.add(title == null ? TestVariable.getMenuTitle(menuItem, this) : title);
        isCurrentStartFragment = true;
    }

    public abstract void initPushFragment();

    public abstract void beforeinit(Bundle savedInstanceState);

    public abstract void init(Bundle savedInstanceState);

    /**
     * Switches to a new top-level screen from the drawer. The stacks and the child flag change at
     * once, while the transaction waits 500 ms so the drawer can finish closing; by then the flag
     * is false, so the drawer icon comes back. Expects the stacks to hold at least the start
     * entry.
     */
    public void setFragment(android.app.Fragment fragment, final MenuItem menuItem, final String title) {
        closeDrawer();

        final MyDrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Replace the fragment once the drawer has had time to close
        drawer.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerActivity.this.setFragment(fragment, menuItem, title, null);
            }
        }, 500);

        // Leaving a child screen discards the whole chain, so [A, B, C] becomes [D]; from a
        // top-level screen only its single entry is replaced, so [A] becomes [D].
        if (isCurrentFragmentChild) {
            for (int i = childFragmentStack.size() - 1; i >= 0; i--) {
                childFragmentStack.remove(i);
                childTitleStack.remove(i);
            }
        } else {
            childFragmentStack.remove(childFragmentStack.size() - 1);
            childTitleStack.remove(childTitleStack.size() - 1);
        }
        childFragmentStack.add(fragment);
        childTitleStack.add(title == null ? TestVariable.getMenuTitle(menuItem, this) : title);
        isCurrentFragmentChild = false;
    }

    private void setFragment(android.app.Fragment fragment, MenuItem menuItem, String title, android.app.Fragment oldFragment) {
        setFragment(fragment, menuItem, title, oldFragment, false);
    }

    /**
     * Does the actual swap. It shows the drawer icon on top-level screens and the up arrow on
     * child screens, so isCurrentFragmentChild must be set before calling.
     */
    public void setFragment(android.app.Fragment fragment, MenuItem menuItem, String title, android.app.Fragment oldFragment,
                            boolean hasSavedInstanceState) {
        this.setTitle(title == null ? TestVariable.getMenuTitle(menuItem, this) : title);
        pulsante.setDrawerIndicatorEnabled(!isCurrentFragmentChild);

        // update the main content by replacing fragments
        if (fragment instanceof android.app.Fragment &&
                !hasSavedInstanceState) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // On a back step the popped child is removed explicitly; the identity check keeps a
            // fragment from being removed and re-added in the same transaction.
            if (oldFragment != null && fragment != oldFragment) {
                ft.remove(oldFragment);
            }
            // commitAllowingStateLoss lets the delayed or back-press commit go through even after
            // the activity state was saved, but that change is then not kept in the saved state.
            ft.replace(R.id.frame_container, fragment).commitAllowingStateLoss();



        }
    }

    /**
     * Same stack bookkeeping as the public setFragment, without a transaction; onBackPressed calls
     * it after swapping in the dashboard itself.
     */
    private void afterFragmentSetted(android.app.Fragment fragment, MenuItem menuItem, String title) {
        if (isCurrentFragmentChild) {
            for (int i = childFragmentStack.size() - 1; i >= 0; i--) {
                childFragmentStack.remove(i);
                childTitleStack.remove(i);
            }
        } else {
            childFragmentStack.remove(childFragmentStack.size() - 1);
            childTitleStack.remove(childTitleStack.size() - 1);
        }
        childFragmentStack.add(fragment);
        childTitleStack.add(title == null ? TestVariable.getMenuTitle(menuItem, this) : title);
        isCurrentFragmentChild = false;
    }


    /**
     * Pushes a child screen over the current one. The flag is set first so the up arrow appears,
     * and the previous top is removed from the container but kept in the stack for back
     * navigation: [A] becomes [A, B], then [A, B, C].
     */
    public void setFragmentChild(android.app.Fragment fragment, MenuItem menuItem, String title) {
        isCurrentFragmentChild = true;
        setFragment(fragment, menuItem, title, childFragmentStack.get(childFragmentStack.size() - 1));

        childFragmentStack.add(fragment);
        childTitleStack.add(title == null ? TestVariable.getMenuTitle(menuItem, this) : title);

    }

    /**
     * Counts stored messages not yet read; any exception while reading them counts as 0.
     */
    public int getMessagesCount() {
        try {
            List<GcmMessage> gcmMessages = GcmMessagesSql.getAllGcmMessages();
            int counter = 0;
            for (GcmMessage gcmMessage : gcmMessages) {
                if (!gcmMessage.isIsread()) {
                    counter++;
                }
            }
            return counter;
        } catch (Exception exc) {
            return 0;
        }
    }

    /**
     * Updates the badge and adds the message list to the right drawer under the tag "list view";
     * the "isempty" argument tells the list whether there are no unread messages.
     */
    public void setPushContainerFragment(android.app.Fragment fragment) {
        setNotificationCounter(getMessagesCount());

        Bundle bundle = new Bundle();
        bundle.putBoolean("isempty", getMessagesCount() == 0);
        fragment.setArguments(bundle);


        getFragmentManager().beginTransaction().add(R.id.drawer_right, fragment,
                "list view").commit();
    }

    public void setNotificationCounter(int count) {
        updateBadge(count);
    }

    private android.view.MenuItem messages;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept so that later unread counts can redraw the badge on this item.
        messages = menu.findItem(R.id.action_settings);
        setNotificationCounter(getMessagesCount());
        return true;
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the item; its icon must be a LayerDrawable
     * that holds the ic_badge layer.
     */
    public void updateBadge(int count) {
        if (messages != null) {
            LayerDrawable icon = (LayerDrawable) messages.getIcon();
            if (icon != null)
                Utils2.setBadgeCount(this, icon, count, R.id.ic_badge);
        }
    }


    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        int id = item.getItemId();

        // This item opens the right-hand message drawer.
        if (id == R.id.action_settings) {
            MyDrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.openDrawer(Gravity.RIGHT);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the Toolbar's private title view by reflection. getDeclaredField looks only at the
     * runtime class itself, so a Toolbar subclass or a field with another name yields null, and so
     * does a title view that has not been created yet.
     */
    private TextView getActionBarTextView() {
        TextView titleTextView = null;

        try {
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            titleTextView = (TextView) f.get(toolbar);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return titleTextView;
    }

    /**
     * Returns the text shown in the toolbar, or an empty string when it cannot be read;
     * onBackPressed compares it with the dashboard titles.
     */
    public String getToolbarTitle() {
              String s = "";
        if (toolbar != null) {
            TextView view = getActionBarTextView();

            if (view != null)
                s = view.getText().toString();

        }

        return s;
    }

    /**
     * Writes straight into the toolbar's title view and does nothing when that view cannot be
     * reached. It overloads Activity.setTitle for String arguments only.
     */
    public void setTitle(String title) {
        if (toolbar != null) {
            TextView textView = getActionBarTextView();
            if (textView != null)
                textView.setText(title);
        }
    }

    /**
     * Kept parallel to childTitleStack: index 0 is the current top-level screen, and later entries
     * are child screens in push order.
     */
    private List<android.app.Fragment> childFragmentStack;

    private List<String> childTitleStack;

    /**
     * True while a child screen sits above the top-level one; it controls both the toggle icon and
     * which back path runs.
     */
    private boolean isCurrentFragmentChild = false;

    public MenuItem currentSection;

    private boolean isCurrentStartFragment = false;


    @Override
    public void onBackPressed() {

        // Handle drawer
        if (!closeDrawer()) {


            if (!isCurrentFragmentChild) {

                try {
                    // On the dashboard or the app's home title, back leaves as usual. Any other
                    // top-level screen returns to the dashboard first, and any exception here
                    // falls back to the default behaviour.
                    if (getToolbarTitle().equals(getResources().getString(R.string.dashboard)) ||
                            getToolbarTitle().equals(getResources().getString(R.string.app_name_)))
                        super.onBackPressed();
                    else {
                        final String TYPE = "fragment_type";
                        Bundle bundle = new Bundle();
                        bundle.putInt(TYPE, 0);
                        android.app.Fragment dashboardFragment = new TestScheduleFragment();
                        dashboardFragment.setArguments(bundle);

                        // A null old fragment makes this a plain replace; afterFragmentSetted then
                        // resets the stacks to the dashboard alone.
                        setFragment(dashboardFragment, null, "Dashboard",null);
                        afterFragmentSetted(dashboardFragment, null, "Dashboard");
                    }
                } catch (Exception exc) {
                    super.onBackPressed();
                }
            } else {
                // Pops the top child and shows the entry below it. setFragment still sees the
                // child flag, so the arrow stays until the base is reached: [A, B, C] goes to [A,
                // B] with the arrow, then to [A] with the drawer icon.
                if (childFragmentStack.size() > 1) {
                    android.app.Fragment newFragment = childFragmentStack.get(childFragmentStack.size() - 2);
                    String newTitle = childTitleStack.get(childTitleStack.size() - 2);
                    android.app.Fragment currentFragment = childFragmentStack.remove(childFragmentStack.size() - 1);
                    childTitleStack.remove(childTitleStack.size() - 1);
                    setFragment(newFragment, null, newTitle,currentFragment);

                    if (childFragmentStack.size() == 1) {
                        isCurrentFragmentChild = false;
                        pulsante.setDrawerIndicatorEnabled(true);

                    }
                }else {
                    // With only the base left, clear the flag and run again so the top-level rules
                    // apply.
                    isCurrentFragmentChild = false;
                    onBackPressed();
                }

            }
        }
    }

    /**
     * Closes whichever drawer is open, checking the left one first, and reports whether one was
     * open. runOnUiThread acts at once when already on the UI thread.
     */
    public boolean closeDrawer() {
        final MyDrawerLayout drawer = findViewById(R.id.drawer_layout);
        boolean drawerOpened = false;
        if (drawer.isDrawerOpen(Gravity.START)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawer.closeDrawer(Gravity.START);
                }
            });

            drawerOpened = true;
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawer.closeDrawer(Gravity.END);
                }
            });

            drawerOpened = true;
        }
        return drawerOpened;
    }

}
