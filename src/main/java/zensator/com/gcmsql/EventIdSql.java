/*
 * Keeps the favourite event ids in the event_ids table of GcmDatabaseManager's database.
 * ItemAdapter adds or removes an id when a favourite box is toggled, and checkEventId tests
 * whether an id is stored.
 */
package zensator.com.gcmsql;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The ids of the events marked as favourite.
 */
public class EventIdSql {

    static final String TABLE = "event_ids";

    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (event_id INTEGER PRIMARY KEY)";

    public static boolean checkEventId(int eventId) {
        return DatabaseUtils.queryNumEntries(GcmDatabaseManager.getDatabase(), TABLE, "event_id = ?",
                new String[]{String.valueOf(eventId)}) > 0;
    }

    public static void addEventId(int eventId) {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        // With the ignore conflict rule, adding an id that is already stored leaves the single
        // existing row.
        GcmDatabaseManager.getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static void removeEventId(int eventId) {
        // Removing an id that is not stored deletes nothing.
        GcmDatabaseManager.getDatabase().delete(TABLE, "event_id = ?", new String[]{String.valueOf(eventId)});
    }
}
