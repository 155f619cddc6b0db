/*
 * Static helpers that split a list of events by time and favourite status, group them by start day
 * and turn their date strings into display text and progress data. Every list filter first sorts
 * the given list in place with sortByDateAndName, then compares each event's parsed start and end
 * against the current device time, so results keep start order and the caller's list is reordered
 * too. Full date-times are parsed with the shared TestVariable.sdf format; a string it can't parse
 * makes the filters throw IllegalArgumentException, while checkEventIsOngoing, getHeaderDate and
 * getProgress fall back to false, an empty string or a partly filled Progress.
 */
package zensator.com.fragments.events;

import android.content.Context;

import com.zensator.RemaDays.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import zensator.com.additional.TestVariable;
import zensator.com.gcmsql.EventIdSql;
import zensator.com.model.Address;
import zensator.com.model.Event;
import zensator.com.model.Progress;

public class Constants {
    /**
     * Group type codes; none of the values 3 to 7 repeats one of the group item view types 0 to 2
     * below.
     */
    protected static final int SEARCH = 6;
    protected static final int BREAK = 3;
    protected static final int EMPTY = 7;
    protected static final int EMPTY_ONGOING_CONTAINER = 4;
    protected static final int EMPTY_FAV_CONTAINER = 5;

    /**
     * View type codes for the three kinds of child row.
     */
    protected static final int CHILD_ITEM_VIEW_TYPE_INFO = 0;
    protected static final int CHILD_ITEM_VIEW_TYPE_PLACE = 1;
    protected static final int CHILD_ITEM_VIEW_TYPE_PERSON = 2;

    protected static final int GROUP_ITEM_VIEW_TYPE_SECTION_HEADER = 0;
    protected static final int GROUP_ITEM_VIEW_TYPE_SECTION_ITEM = 1;
    protected static final int GROUP_ITEM_VIEW_TYPE_BOTTOM_ITEM = 2;

    /**
     * Returns favourites that have already ended: an event is kept when now is at or after its end
     * (compareTo gives 0 or more) and EventIdSql.checkEventId accepts its id. An event ending
     * exactly now counts as ended here, while getOngoingEvents excludes it, so the two never both
     * take one event.
     */
    protected static List<Event> getFavouriteOldEvents(List<Event> all_events) {
        sortByDateAndName(all_events);
        List<Event> all = new ArrayList<>();
        for (int i = 0; i < all_events.size(); i++) {
            DateFormat sdf = TestVariable.sdf;
            try {
                Date date1 = sdf.parse(all_events.get(i).getDatetime_start());//начало эвента
                Date currentServerTime = Calendar.getInstance().getTime();//сейчас
                Date date2 = sdf.parse(all_events.get(i).getDatetime_end());//конец эвента
                int dateDelta1 = (currentServerTime.compareTo(date2));
                if (dateDelta1 >= 0) {
                    //Fav
                    if (EventIdSql.checkEventId(all_events.get(i).getId()))
                        all.add(all_events.get(i));
                }
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return all;
    }

    /**
     * Returns every event whose start is strictly after now, favourite or not; an event starting
     * exactly now falls in neither this list nor getOngoingEvents, which needs now strictly after
     * the start.
     */
    protected static List<Event> getNearestEvents(List<Event> all_events) {
        sortByDateAndName(all_events);
        List<Event> all = new ArrayList<>();
        for (int i = 0; i < all_events.size(); i++) {
            DateFormat sdf = TestVariable.sdf;
            try {
                Date date1 = sdf.parse(all_events.get(i).getDatetime_start());//начало эвента
                Date currentServerTime = Calendar.getInstance().getTime();//сейчас
                Date date2 = sdf.parse(all_events.get(i).getDatetime_end());//конец эвента
                int dateDelta1 = (currentServerTime.compareTo(date1));
                if (dateDelta1 < 0) {
                    all.add(all_events.get(i));
                }
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return all;
    }

    /**
     * Same upcoming test as getNearestEvents, narrowed to ids that EventIdSql.checkEventId
     * accepts.
     */
    protected static List<Event> getNearestFavEvents(List<Event> all_events) {
        sortByDateAndName(all_events);
        List<Event> all = new ArrayList<>();
        for (int i = 0; i < all_events.size(); i++) {
            DateFormat sdf = TestVariable.sdf;
            try {
                Date date1 = sdf.parse(all_events.get(i).getDatetime_start());//начало эвента
                Date currentServerTime = Calendar.getInstance().getTime();//сейчас
                Date date2 = sdf.parse(all_events.get(i).getDatetime_end());//конец эвента
                int dateDelta1 = (currentServerTime.compareTo(date1));
                if (dateDelta1 < 0) {
                    if (EventIdSql.checkEventId(all_events.get(i).getId()))
                        all.add(all_events.get(i));
                }
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return all;
    }

    /**
     * Tests one event for start < now < end with strict bounds; a parse failure is swallowed and
     * reads as not ongoing, unlike the list filters, which throw.
     */
    protected static boolean checkEventIsOngoing(Event event) {
        boolean isOngoing = false;
        DateFormat sdf = TestVariable.sdf;
        try {
            Date date1 = sdf.parse(event.getDatetime_start());//начало эвента
            Date currentServerTime = Calendar.getInstance().getTime();//сейчас
            Date date2 = sdf.parse(event.getDatetime_end());//конец эвента
            int dateDelta1 = (currentServerTime.compareTo(date1));
            int dateDelta2 = (date2.compareTo(currentServerTime));
            if (dateDelta1 > 0 && dateDelta2 > 0)
                isOngoing = true;
        } catch (ParseException e) {
        }
        return isOngoing;
    }

    /**
     * List form of checkEventIsOngoing: keeps events with start strictly before now and end
     * strictly after it. Example: an event from 10:00 to 12:00 is kept at 11:00 but dropped at
     * exactly 12:00.
     */
    protected static List<Event> getOngoingEvents(List<Event> all_events) {
        sortByDateAndName(all_events);
        List<Event> all = new ArrayList<>();
        for (int i = 0; i < all_events.size(); i++) {
            DateFormat sdf = TestVariable.sdf;
            try {
                Date date1 = sdf.parse(all_events.get(i).getDatetime_start());//начало эвента
                Date currentServerTime = Calendar.getInstance().getTime();//сейчас
                Date date2 = sdf.parse(all_events.get(i).getDatetime_end());//конец эвента
                int dateDelta1 = (currentServerTime.compareTo(date1));
                int dateDelta2 = (date2.compareTo(currentServerTime));
                if (dateDelta1 > 0 && dateDelta2 > 0)
                    all.add(all_events.get(i));
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return all;
    }

    /**
     * Formats the start as weekday name plus dd.MM.yyyy in the device locale; an unparsable start
     * gives an empty string after printing the stack trace.
     */
    protected static String getHeaderDate(String startDate) {
        String date_ret = "";
        try {
            DateFormat df = TestVariable.sdf;
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(df.parse(startDate));
            Date dateTimeStart = calendarStart.getTime();
            date_ret = new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.getDefault()).format(dateTimeStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_ret;
    }

    /**
     * Splits events into lists of events sharing a start day, in ascending order. The list is
     * sorted by full date-time first, then each neighbouring pair is compared by day only: a later
     * day closes the current list and starts a new one, the same day appends. Example: starts on
     * the 1st, 1st and 2nd give [[a, b], [c]]. An empty input gives an empty outer list, and the
     * last open list is always added after the loop.
     */
    protected static List<List<Event>> sortEventAndGroup(List<Event> all_events) {
        List<List<Event>> date_list;
        if (all_events.size() == 0)
            date_list = new ArrayList<>();
        else {
            sortByDateAndName(all_events);
            date_list = new ArrayList<>();
            List<Event> l = new ArrayList<>();
            l.add(all_events.get(0));
            for (int i = 0; i < (all_events.size() - 1); i++) {
                // Only the yyyy-MM-dd prefix is read, since DateFormat.parse(String) stops once
                // the pattern is matched and ignores the time that follows.
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date1 = sdf.parse(all_events.get(i).getDatetime_start());//начало эвента
                    Date date2 = sdf.parse(all_events.get(i + 1).getDatetime_start());//начало эвента
                    int dateDelta1 = (date1.compareTo(date2));
                    if (dateDelta1 > 0) {
                        // out-of-order day: the next event is skipped
                    } else if (dateDelta1 < 0) {
                        date_list.add(l);
                        l = new ArrayList<>();
                        l.add(all_events.get(i + 1));
                    } else if (dateDelta1 == 0) {
                        l.add(all_events.get(i + 1));
                    }
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            date_list.add(l);
        }
        return date_list;
    }

    /**
     * Orders by start time, then by name, and only when both tie by end time; the input list
     * itself is reordered. Any failure inside a comparison, including a bad date or a null name,
     * is rethrown as IllegalArgumentException out of Collections.sort.
     */
    protected static void sortByDateAndName(List<Event> all_events) {
        Collections.sort(all_events, new Comparator<Event>() {
            DateFormat f = TestVariable.sdf;

            @Override
            public int compare(Event o1, Event o2) {
                try {
                    int timeStart = f.parse(o1.getDatetime_start()).compareTo(f.parse(o2.getDatetime_start()));
                    int timeEnd = f.parse(o1.getDatetime_end()).compareTo(f.parse(o2.getDatetime_end()));
                    int name = o1.getName().compareTo(o2.getName());
                    if (timeStart == 0)
                        return name == 0 ? timeEnd : name;
                    else
                        return timeStart;
                } catch (Exception e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
    }

    /**
     * Wraps a non-empty nick in parentheses; null or empty gives an empty string.
     */
    protected static String getNickString(String nick) {
        if (nick != null && nick.length() != 0)
            return "(" + nick + ")";
        else return "";
    }

    /**
     * Builds the Progress for one event: start and end as weekday date and HH:mm strings, a label
     * and text for the remaining period, whether two labels show, and a 0 to 100 share of the
     * period already passed. The branch is chosen by comparing now with start and end in
     * milliseconds: running, not yet started, or ended. If either date fails to parse, the strings
     * formatted so far are kept with no double label and 0 percent.
     */
    protected static Progress getProgress(String startDate, String endDate,Context context) {
        Progress progress;
        String date_start_string = "";
        String time_start_string = "";
        String date_end_string = "";
        String time_end_string = "";
        String time_period_string = "";
        String time_period_label_string = "";

        try {
            DateFormat df = TestVariable.sdf;
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(df.parse(startDate));
            Date dateTimeStart = calendarStart.getTime();
            date_start_string = new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.getDefault()).format(dateTimeStart);
            time_start_string = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateTimeStart);

            Calendar calendarend = Calendar.getInstance();
            calendarend.setTime(df.parse(endDate));
            Date dateTimeEnd = calendarend.getTime();
            date_end_string = new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.getDefault()).format(dateTimeEnd);
            time_end_string = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateTimeEnd);

            Calendar calendarNow = Calendar.getInstance();
            Date dateTimeNow = calendarNow.getTime();

            boolean doubleLabel = false;
            int percentPeriodGreen = 0;
            // Running branch: both differences are positive, so the full period is positive and
            // the division below is never by zero.
            if ((dateTimeNow.getTime() - dateTimeStart.getTime()) > 0 && (dateTimeEnd.getTime() - dateTimeNow.getTime()) > 0) {
//              Event started but not ended
                doubleLabel = true;
                time_period_label_string = context.getResources().getString(R.string.toendtime);
                Long period_time_count = (dateTimeEnd.getTime() - dateTimeNow.getTime());
                Long period_full = (dateTimeEnd.getTime() - dateTimeStart.getTime());
                // The remaining share is truncated by the int cast, so the green share rounds up.
                // Example: event 10:00 to 12:00, now 11:30: 30 of 120 minutes remain, 30*100/120 =
                // 25, so 100 - 25 = 75.
                percentPeriodGreen = 100 - (int) (period_time_count.longValue() * 100.0D / period_full.longValue());


                long minutes = TimeUnit.MINUTES.convert(period_time_count, TimeUnit.MILLISECONDS);
                long hours = 0;
                long days = 0;
                // After both loops minutes is 0–59 and hours 0–23. Example: 1565 minutes gives 5
                // minutes, 2 hours and 1 day.
                while (minutes >= 60) {
                    minutes = minutes - 60;
                    hours = hours + 1;
                }
                while (hours >= 24) {
                    hours = hours - 24;
                    days = days + 1;
                }

                // Text is the day count once a full day remains, else h:mm with a zero-padded
                // minute, or "< 1 min" under a minute. Example: 95 minutes left gives hours 1 and
                // minutes 35, shown as 1:35; hours and minutes are dropped when days is nonzero,
                // so 1 day 5 hours shows only the day.
                if (days != 0) {
                    if (days == 1)
                        time_period_string = days + " " + context.getResources().getString(R.string.day);
                    else
                        time_period_string = days + " " + context.getResources().getString(R.string.days);
                } else if (minutes == 0 && hours == 0)
                    time_period_string = "< 1 min";
                else
                    time_period_string = hours + ":" + ((minutes < 10) ? ("0" + minutes) : minutes);

            } else if (((dateTimeStart.getTime() - dateTimeNow.getTime()) > 0)) {
//              Event not started
                doubleLabel = true;
                time_period_label_string = context.getResources().getString(R.string.tostarttime);
                // Time until the start, split the same way as above; there is no "< 1 min" case
                // here, so under a minute shows 0:00.
                Long period_time_count = (dateTimeStart.getTime() - dateTimeNow.getTime());

                long minutes = TimeUnit.MINUTES.convert(period_time_count, TimeUnit.MILLISECONDS);
                long hours = 0;
                long days = 0;
                while (minutes >= 60) {
                    minutes = minutes - 60;
                    hours = hours + 1;
                }
                while (hours >= 24) {
                    hours = hours - 24;
                    days = days + 1;
                }

                if (days != 0) {
                    if (days == 1)
                        time_period_string = days + " " + context.getResources().getString(R.string.day);
                    else
                        time_period_string = days + " " + context.getResources().getString(R.string.days);
                } else
                    time_period_string = hours + ":" + ((minutes < 10) ? ("0" + minutes) : minutes);
            } else {
//              Event ended
                time_period_label_string = context.getResources().getString(R.string.endedtime);
                // Ended branch keeps doubleLabel false and fills the bar to 100.
                time_period_string = context.getResources().getString(R.string.ended);
                percentPeriodGreen = 100;
            }

            progress = new Progress(time_start_string, date_start_string, time_end_string, date_end_string, time_period_string, time_period_label_string, doubleLabel, percentPeriodGreen);
        } catch (ParseException e) {
            progress = new Progress(time_start_string, date_start_string, time_end_string, date_end_string, time_period_string, time_period_label_string, false, 0);
        }
        return progress;
    }

    /**
     * Joins the non-empty parts among address_1, address_2 and city with ", " in that order; null
     * or empty parts are skipped and a null address gives an empty string. Example: parts "A",
     * empty, "C" give "A, C".
     */
    public static String getAddress(Address address) {
        String addressString = "";
        if(address==null) return addressString;
        List<String> resultList = new LinkedList<>();

        if (address.getAddress_1() != null && address.getAddress_1().length() > 0)
            resultList.add(address.getAddress_1());

        if (address.getAddress_2()!= null && address.getAddress_2().length() > 0)
            resultList.add(address.getAddress_2());

        if (address.getCity()!= null && address.getCity().length() > 0)
            resultList.add(address.getCity());

        for (int k = 0; k < resultList.size(); k++) {
            addressString = addressString + resultList.get(k);
            if (k != (resultList.size() - 1))
                addressString = addressString + ", ";

        }
        return addressString;
    }

}
