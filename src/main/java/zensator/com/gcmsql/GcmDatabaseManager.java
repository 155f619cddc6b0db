/*
 * One shared SQLiteOpenHelper serves both the message and favourite tables. init must run before
 * any getDatabase call, and onCreate builds both tables in a new database.
 */
package zensator.com.gcmsql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of push messages and favourite event ids.
 */
public class GcmDatabaseManager extends SQLiteOpenHelper {

    private static GcmDatabaseManager instance;

    private GcmDatabaseManager(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public static void init(Context context, String name, int version) {
        // Calling init again closes the previous helper first. Only the application context is
        // kept, so no activity is held.
        if (instance != null)
            instance.close();
        instance = new GcmDatabaseManager(context.getApplicationContext(), name, version);
    }

    static SQLiteDatabase getDatabase() {
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(GcmMessagesSql.CREATE_TABLE);
        db.execSQL(EventIdSql.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and builds them again empty, so stored messages and
        // favourite ids are lost.
        db.execSQL("DROP TABLE IF EXISTS " + GcmMessagesSql.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + EventIdSql.TABLE);
        onCreate(db);
    }
}
