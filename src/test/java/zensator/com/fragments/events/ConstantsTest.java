/*
 * Tests the event rules in Constants. Ongoing and upcoming events are split by start and end times
 * relative to now. Events are grouped by day and ordered within each day. Progress is reported as
 * a label, a time and a percent. Times come from at(), so the expectations hold whenever the tests
 * run.
 */
package zensator.com.fragments.events;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import zensator.com.additional.TestVariable;
import zensator.com.model.Event;
import zensator.com.model.Progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules the event sections rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    /**
     * The offset is in minutes and may be negative. Formatting with TestVariable.sdf gives the
     * same text form the event fields are parsed from.
     */
    private static String at(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return TestVariable.sdf.format(calendar.getTime());
    }

    /**
     * Building the event through Gson fills the same fields a JSON reply would.
     */
    private static Event event(String name, String start, String end) {
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"datetime_start\":\"" + start
                + "\",\"datetime_end\":\"" + end + "\"}", Event.class);
    }

    @Test
    public void ongoingAndUpcomingBounds() {
        // The ongoing event spans now. The upcoming one starts 2 minutes ahead. The ended one
        // stopped a minute ago, so each list should pick exactly one.
        Event ongoing = event("ongoing", at(-1), at(1));
        Event upcoming = event("upcoming", at(2), at(60));
        Event ended = event("ended", at(-60), at(-1));
        List<Event> events = new ArrayList<>(Arrays.asList(ended, upcoming, ongoing));
        assertEquals(Arrays.asList(ongoing), Constants.getOngoingEvents(events));
        assertEquals(Arrays.asList(upcoming), Constants.getNearestEvents(events));
        assertTrue(Constants.checkEventIsOngoing(ongoing));
        assertFalse(Constants.checkEventIsOngoing(upcoming));
        assertFalse(Constants.checkEventIsOngoing(ended));

        // An unparsable start makes checkEventIsOngoing return false, while getOngoingEvents
        // throws IllegalArgumentException for the same event.
        Event broken = event("broken", "tomorrow", at(1));
        assertFalse(Constants.checkEventIsOngoing(broken));
        try {
            Constants.getOngoingEvents(new ArrayList<>(Arrays.asList(broken)));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void eventsAreGroupedByDaySortedByStartNameAndEnd() {
        // Within 2026-05-01, first starts at 18:00 with name "a", so it comes first. second and
        // longer share the start and the name "b", so their end times decide: 19:00 comes before
        // 21:00. late falls on the next day and forms its own group.
        Event late = event("b", "2026-05-02 09:00:00", "2026-05-02 10:00:00");
        Event second = event("b", "2026-05-01 18:00:00", "2026-05-01 19:00:00");
        Event first = event("a", "2026-05-01 18:00:00", "2026-05-01 20:00:00");
        Event longer = event("b", "2026-05-01 18:00:00", "2026-05-01 21:00:00");
        List<List<Event>> days = Constants.sortEventAndGroup(new ArrayList<>(Arrays.asList(late, longer, second, first)));
        assertEquals(Arrays.asList(Arrays.asList(first, second, longer), Arrays.asList(late)), days);
        assertTrue(Constants.sortEventAndGroup(new ArrayList<Event>()).isEmpty());
    }

    @Test
    public void progressIsRunningUpcomingOrEnded() {
        // The event started 30 minutes ago and ends 91 minutes ahead. Because a moment passes
        // before getProgress runs, just under 91 minutes remain, shown as 1:30. 30 of about 121
        // minutes is about 24.8 percent, and the test expects 25.
        Progress running = Constants.getProgress(at(-30), at(91), RuntimeEnvironment.getApplication());
        assertEquals("Ends in", running.getTime_period_label());
        assertEquals("1:30", running.getTime_period());
        assertEquals(25, running.getPercent());

        // A start 2 days and 5 minutes ahead is shown in whole days.
        Progress upcoming = Constants.getProgress(at(2 * 24 * 60 + 5), at(2 * 24 * 60 + 60), RuntimeEnvironment.getApplication());
        assertEquals("Starts in", upcoming.getTime_period_label());
        assertEquals("2 days", upcoming.getTime_period());

        // Once ended, the progress shows a single label and a percent of 100.
        Progress ended = Constants.getProgress(at(-60), at(-1), RuntimeEnvironment.getApplication());
        assertEquals("Ended", ended.getTime_period());
        assertFalse(ended.isDoubleLabel());
        assertEquals(100, ended.getPercent());
    }
}
