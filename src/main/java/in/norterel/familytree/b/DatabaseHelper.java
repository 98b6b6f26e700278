/*
 * Keeps two key-value tables in one SQLite database, each row a text key and its JSON text. Reads
 * go through getReadableDatabase and writes through getWritableDatabase. The helper creates the
 * file and runs onCreate on first use, so callers need no setup step before the first get or save.
 */
package in.norterel.familytree.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local cache of raw server replies: a member's relatives by member id, and the recommended
 * people by user id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 1 with the default cursor factory; SQLiteOpenHelper calls onCreate only when the
        // database file does not yet exist.
        super(context, "familytree.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each key is a primary key, so an id holds at most one row; the replace-on-conflict saves
        // below rely on this.
        db.execSQL("CREATE TABLE member (id TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE recommended (user_id TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The cached reply for this member id, or null when there is none. */
    public String getMember(String id) {
        Cursor cursor = getReadableDatabase().query("member", new String[]{"json"}, "id = ?", new String[]{id}, null, null, null);
        try {
            // An id with no row gives an empty cursor, so moveToFirst fails and null is returned;
            // the finally closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void saveMember(String id, String json) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("json", json);
        // CONFLICT_REPLACE overwrites the row for an existing id, so saving the same id twice
        // keeps only the later json.
        getWritableDatabase().insertWithOnConflict("member", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeMember(String id) {
        getWritableDatabase().delete("member", "id = ?", new String[]{id});
    }

    public void insertRecommended(String userId, String json) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("json", json);
        getWritableDatabase().insertWithOnConflict("recommended", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
