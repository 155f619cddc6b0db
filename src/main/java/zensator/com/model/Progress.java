/*
 * Holds the display values for an event's timing: start and end times and dates, a period text
 * with its label, a flag for a two-line label, and a percent. The constructor sets every field
 * once, and getters read them.
 */
package zensator.com.model;

/**
 * Display strings of an event relative to now, as Constants.getProgress builds them.
 */
public class Progress {

    String time_start;

    String date_start;

    String time_end;

    String date_end;

    String time_period;

    String time_period_label;

    boolean doubleLabel;

    int percent;

    /**
     * Takes its eight values in field order; six of them are Strings of one type, so two swapped
     * arguments still compile.
     */
    public Progress(String time_start, String date_start, String time_end, String date_end,
                    String time_period, String time_period_label, boolean doubleLabel, int percent) {
        this.time_start = time_start;
        this.date_start = date_start;
        this.time_end = time_end;
        this.date_end = date_end;
        this.time_period = time_period;
        this.time_period_label = time_period_label;
        this.doubleLabel = doubleLabel;
        this.percent = percent;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getTime_period() {
        return time_period;
    }

    public String getTime_period_label() {
        return time_period_label;
    }

    public boolean isDoubleLabel() {
        return doubleLabel;
    }

    public int getPercent() {
        return percent;
    }
}
