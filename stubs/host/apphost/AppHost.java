/*
 * Stand-in for the Android device: runs the app under Robolectric, its host here, as the tests do
 * (AppTest starts the event API stand-in). It stores two push messages in the local database as
 * the push service would, launches the launcher activity MenuActivity, prints what the first
 * screen shows and writes a picture of it to target/start-screen.png. Run it with the README's
 * start command.
 */
package apphost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zensator.RemaDays.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import zensator.com.AppTest;
import zensator.com.additional.Utils2;
import zensator.com.main.menu.MenuActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTest {

    @Test
    public void run() throws Exception {
        push("Welcome", "The guide is ready: see what is on now on the dashboard.");
        push("Room change", "The cooking workshop moved to Stage B.");

        MenuActivity activity = start();
        RecyclerView dashboard = list(activity);
        System.out.println("Title: " + activity.getToolbarTitle());
        System.out.println("Menu rows: " + text(menu(activity)));
        LayerDrawable icon = (LayerDrawable) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_settings).getIcon();
        System.out.println("Unread messages badge: " + ((Utils2.BadgeDrawable) icon.findDrawableByLayerId(R.id.ic_badge)).getCount());
        for (int i = 0; i < dashboard.getChildCount(); i++)
            System.out.println("Dashboard row: " + text(dashboard.getChildAt(i)));

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }
}
