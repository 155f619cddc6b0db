/*
 * Checks the dashboard and the schedule against the API's events by reading each RecyclerView row
 * as its visible texts joined by " | ". Tests find events by the start of their title, because
 * times in a row depend on the clock. Favourites are toggled through a row's favourite button and
 * must still be listed after start builds a new activity. The banner must open its link in a
 * viewing intent.
 */
package zensator.com;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zensator.RemaDays.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zensator.com.additional.AppSingleton;
import zensator.com.fragments.map.MapFragment;
import zensator.com.main.menu.MenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends AppTest {

    /**
     * Reads only the rows attached as children at the moment, not every item of the adapter.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i)));
        return rows;
    }

    /**
     * Returns the first row that begins with start, or null when no row does; the dashboard test
     * relies on that null for a hidden event.
     */
    private static String row(RecyclerView list, String start) {
        for (String row : rows(list))
            if (row.startsWith(start))
                return row;
        return null;
    }

    @Test
    public void dashboardShowsSectionsWithProgress() throws Exception {
        RecyclerView list = list(start());
        List<String> rows = rows(list);
        // The first row is a section header, not an event.
        assertEquals("Now on", rows.get(0));
        // The pattern is title, then "hh:mm – hh:mm", then a countdown from 1:20 to 1:39. For
        // example, "Ends in 1:25" passes and "Ends in 1:45" fails, which leaves room for the clock
        // to move while the test runs.
        assertTrue(row(list, "Morning concert").matches("Morning concert \\| \\d\\d:\\d\\d – \\d\\d:\\d\\d \\| Ends in 1:[23]\\d"));
        // The favourites section follows the running events.
        assertTrue(rows.indexOf("Your favourites") > rows.indexOf(row(list, "Plant swap")));
        // With no favourites, the section shows a hint row in place of events.
        assertEquals("Mark events as favourites to see them here", rows.get(rows.indexOf("Your favourites") + 1));
        assertEquals("Coming up", rows.get(rows.indexOf("Your favourites") + 2));
        assertTrue(row(list, "Cooking workshop").matches(".* \\| Starts in 0:[34]\\d"));
        assertTrue(row(list, "Closing talk").endsWith("Starts in 1 day") || row(list, "Closing talk").endsWith("Starts in 2 days"));
        // Opening talk has ended, as the schedule test shows, so the dashboard leaves it out.
        assertEquals(null, row(list, "Opening talk"));
        // With no ended favourites, that section's header is absent too.
        assertFalse(rows.contains("Ended favourites"));
    }

    @Test
    public void scheduleGroupsByDayAndExpandsAnEvent() throws Exception {
        MenuActivity activity = start();
        openMenu(activity, "Schedule");
        RecyclerView list = list(activity);
        // The first header is today's day name followed by a two-digit day, a two-digit month and
        // a four-digit year, in the default locale.
        String today = new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.getDefault()).format(new Date());
        assertEquals(today, rows(list).get(0));
        assertTrue(row(list, "Opening talk").endsWith("| Ended"));
        // The banner shows on the dashboard but not on the schedule.
        assertFalse(activity.findViewById(R.id.banner_container).isShown());

        // Tapping an event expands it, and the rows that follow it are its description, its place
        // and its persons.
        click(list, "Panel: city gardens");
        List<String> rows = rows(list);
        int panel = rows.indexOf(row(list, "Panel: city gardens"));
        assertEquals("Four gardeners talk.", rows.get(panel + 1));
        assertEquals("Garden", rows.get(panel + 2));
        // A person without a nick keeps a trailing space, and a nick shows in brackets after the
        // name.
        assertEquals("Eve Hart ", rows.get(panel + 3));
        assertEquals("Finn Roe (fr)", rows.get(panel + 4));

        // The place row opens the map on that point and stores the place's area as the current
        // area in AppSingleton.
        click(list, "Garden");
        assertTrue(current(activity) instanceof MapFragment);
        assertEquals(21, current(activity).getArguments().getInt("MAP_POINT_ID"));
        assertEquals("Garden", AppSingleton.getInstance().getMapArea().getName());
    }

    @Test
    public void favouritesMoveIntoTheirSectionsAndStay() throws Exception {
        MenuActivity activity = start();
        openMenu(activity, "Schedule");
        // Marks an event that has already ended, from the schedule.
        favourite(activity, "Opening talk");
        openMenu(activity, "Dashboard");
        favourite(activity, "Cooking workshop");
        List<String> rows = rows(list(activity));
        // The event now sits directly under the favourites header.
        assertEquals("Your favourites", rows.get(rows.indexOf(row(list(activity), "Cooking workshop")) - 1));
        // Ended favourites make up the last section: its header is second to last and the event is
        // the last row.
        assertEquals("Ended favourites", rows.get(rows.size() - 2));
        assertTrue(rows.get(rows.size() - 1).startsWith("Opening talk"));

        // A new activity in the same process still lists the favourite under its header.
        activity = start();
        rows = rows(list(activity));
        assertEquals("Your favourites", rows.get(rows.indexOf(row(list(activity), "Cooking workshop")) - 1));
        favourite(activity, "Cooking workshop");
        // Removing the only favourite brings back the hint row.
        assertTrue(rows(list(activity)).contains("Mark events as favourites to see them here"));
    }

    /**
     * Clicks the favourite button of the first row that begins with event. When no row matches it
     * clicks nothing, and a later assertion fails.
     */
    private static void favourite(MenuActivity activity, String event) throws Exception {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i)).startsWith(event)) {
                list.getChildAt(i).findViewById(R.id.favourite).performClick();
                break;
            }
        idle();
    }

    @Test
    public void bannerShowsAnImageThatOpensItsLink() throws Exception {
        MenuActivity activity = start();
        View banner = activity.findViewById(R.id.banner_container);
        ImageView image = (ImageView) activity.findViewById(R.id.banner_image);
        // The image gets its click listener only once the banner data has arrived, so the test
        // waits on that.
        waitFor(() -> image.hasOnClickListeners());
        assertTrue(banner.isShown());
        image.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Either of the two partner links is accepted.
        assertTrue(intent.getDataString().matches("https://www.example.org/partner-[12]"));
    }
}
