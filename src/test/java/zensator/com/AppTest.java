package zensator.com;

import android.app.Application;
import android.app.Fragment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensator.RemaDays.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import apistub.ApiServer;
import zensator.com.gcmsql.GcmDatabaseManager;
import zensator.com.gcmsql.GcmMessagesSql;
import zensator.com.main.menu.MenuActivity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in for the tests and runs the app from its launcher on a tall screen, so
 * that every row is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public abstract class AppTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(ApiServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Glide is one per process, and each test has an application of its own.
     */
    @After
    public void resetGlide() {
        Glide.tearDown();
    }

    /**
     * Stores a message in the app's database as the push service would.
     */
    protected static void push(String title, String message) {
        Application app = RuntimeEnvironment.getApplication();
        GcmDatabaseManager.init(app, app.getString(R.string.db_name), app.getResources().getInteger(R.integer.db_version));
        GcmMessagesSql.addGcmMessage(title, message);
    }

    /**
     * The lifecycle of the activity that start launched last.
     */
    protected static ActivityController<MenuActivity> controller;

    protected static MenuActivity start() {
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Runs the main looper, the drawer's 500 ms included.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Runs the main looper until condition holds, as network answers arrive.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Robolectric draws no frames, so this runs the drawer's slide as frames would.
     */
    protected static DrawerLayout drawer(MenuActivity activity) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 5; i++) {
            idle();
            drawer.computeScroll();
        }
        return drawer;
    }

    protected static Fragment current(MenuActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * The list of the current screen, once it has at least one row.
     */
    protected static RecyclerView list(MenuActivity activity) throws Exception {
        waitFor(() -> current(activity).getView() != null && ((RecyclerView) current(activity).getView()
                .findViewById(R.id.recycler_view)).getChildCount() > 0);
        return (RecyclerView) current(activity).getView().findViewById(R.id.recycler_view);
    }

    protected static ViewGroup menu(MenuActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.drawer_layout)).getChildAt(1);
    }

    protected static void openMenu(MenuActivity activity, String row) {
        click(menu(activity), row);
        idle();
    }

    /**
     * Clicks the first row of list whose text holds text.
     */
    protected static View click(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle();
                return list.getChildAt(i);
            }
        }
        fail("no row " + text + " in " + text(list));
        return null;
    }

    /**
     * The texts shown in view and its children, joined by " | ".
     */
    protected static String text(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                String part = text(child);
                if (part.length() > 0 && child.getVisibility() == View.VISIBLE)
                    text.append(text.length() > 0 ? " | " : "").append(part);
            }
        return text.toString();
    }
}
