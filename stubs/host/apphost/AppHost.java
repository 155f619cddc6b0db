/*
 * Stand-in for the Android device: runs the app under Robolectric, its host here. It starts the
 * event API stand-in, stores two push messages in the local database as the push service would,
 * launches the launcher activity MenuActivity, prints what the first screen shows and writes a
 * picture of it to target/start-screen.png. Run it with the README's start command.
 */
package apphost;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensator.RemaDays.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import apistub.ApiServer;
import zensator.com.additional.Utils2;
import zensator.com.gcmsql.GcmDatabaseManager;
import zensator.com.gcmsql.GcmMessagesSql;
import zensator.com.main.menu.MenuActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start(ApiServer.PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            GcmDatabaseManager.init(app, app.getString(R.string.db_name), app.getResources().getInteger(R.integer.db_version));
            GcmMessagesSql.addGcmMessage("Welcome", "The guide is ready: see what is on now on the dashboard.");
            GcmMessagesSql.addGcmMessage("Room change", "The cooking workshop moved to Stage B.");

            MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
            RecyclerView dashboard = null;
            for (int i = 0; i < 100 && (dashboard == null || dashboard.getChildCount() < 2); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                dashboard = (RecyclerView) activity.findViewById(R.id.frame_container).findViewById(R.id.recycler_view);
            }

            System.out.println("Title: " + activity.getToolbarTitle());
            ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.drawer_layout)).getChildAt(1);
            for (int i = 0; i < menu.getChildCount(); i++)
                System.out.println("Menu row: " + ((TextView) menu.getChildAt(i)).getText());
            LayerDrawable icon = (LayerDrawable) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings).getIcon();
            System.out.println("Unread messages badge: " + ((Utils2.BadgeDrawable) icon.findDrawableByLayerId(R.id.ic_badge)).getCount());
            for (int i = 0; i < dashboard.getChildCount(); i++)
                System.out.println("Dashboard row: " + rowText(dashboard.getChildAt(i)));

            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static String rowText(View row) {
        if (row instanceof TextView)
            return ((TextView) row).getText().toString();
        StringBuilder text = new StringBuilder();
        if (row instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                String part = rowText(((ViewGroup) row).getChildAt(i));
                if (part.length() > 0 && ((ViewGroup) row).getChildAt(i).getVisibility() == View.VISIBLE)
                    text.append(text.length() > 0 ? " | " : "").append(part);
            }
        return text.toString();
    }
}
