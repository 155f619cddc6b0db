/*
 * Reads and writes the gcm_messages table. addGcmMessage inserts a row, setRead sets its flag, and
 * getAllGcmMessages turns every row into a GcmMessage.
 */
package zensator.com.gcmsql;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import zensator.com.gcmmessagelibrary.GcmMessage;

public class GcmMessagesSql {

    static final String TABLE = "gcm_messages";

    static final String CREATE_TABLE = "CREATE TABLE " + TABLE
            + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, message TEXT, isread INTEGER NOT NULL DEFAULT 0)";

    /**
     * Newest first.
     */
    public static List<GcmMessage> getAllGcmMessages() {
        List<GcmMessage> messages = new ArrayList<>();
        // Because the column list is null, all columns come back in CREATE_TABLE order, which the
        // indexes 0 to 3 below rely on.
        Cursor cursor = GcmDatabaseManager.getDatabase().query(TABLE, null, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                messages.add(new GcmMessage(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) != 0));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return messages;
    }

    /**
     * Stores a received message as unread.
     */
    public static void addGcmMessage(String title, String message) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        // The id comes from AUTOINCREMENT and isread defaults to 0, so each new row is unread and
        // has the highest id; that is why "id DESC" lists it first.
        GcmDatabaseManager.getDatabase().insert(TABLE, null, values);
    }

    public static void setRead(int id) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        GcmDatabaseManager.getDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }
}
