package zensator.com.additional;

import android.content.Context;

import com.zensator.RemaDays.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import zensator.com.fragments.pages.ParallaxFragment;
import zensator.com.main.menu.MenuActivity;
import zensator.com.model.MapPoint;
import zensator.com.model.MenuItem;

public class TestVariable {

    /**
     * Format of every date the API sends.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Tells that there is no page to read; contentString names the kind of content missing.
     */
    public static void showNoContentMessage(Context context, int contentString) {
        new MyAlertDialog(context, Arrays.asList(R.string.no_content_title, contentString),
                R.color.info_color, R.drawable.icon_alert_info).show();
    }

    /**
     * Opens the detail page of a map point as a child screen, titled with the point's name.
     */
    public static void goParallaxPage(Context context, MapPoint mapPoint) {
        ((MenuActivity) context).setFragmentChild(ParallaxFragment.getInstance(mapPoint.getContent()), null, mapPoint.getName());
    }

    /**
     * A screen opened without a menu row is titled with the app's name.
     */
    public static String getMenuTitle(MenuItem menuItem, Context context) {
        return context.getString(menuItem != null ? menuItem.getTitle() : R.string.app_name_);
    }
}
