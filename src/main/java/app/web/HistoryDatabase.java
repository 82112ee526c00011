/*
 * Stores browsing history in one SQLite table and reads it back as HistoryItem objects, newest
 * first. The helper opens a writable connection as soon as it is built and reuses it, and
 * loadHistory reopens it if it was closed. HistoryTable defines the layout, and its column order
 * fixes the cursor indexes that loadHistory reads.
 */
package app.web;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class HistoryDatabase extends SQLiteOpenHelper {

    /**
     * Field initializers run after the super constructor, so the helper already has its name and
     * version when this opens the database at construction.
     */
    public SQLiteDatabase database = openWritableDatabase();

    public HistoryDatabase(Context context) {
        super(context, "historyDB", null, 1);

    }

    public ArrayList<HistoryItem> loadHistory()
    {
        database = openWritableDatabase();
        ArrayList<HistoryItem> historyList = new ArrayList<>();

        // SELECT * returns columns in table order (id, title, url, time), so index 1 is the title
        // and index 2 the url; an empty table gives an empty list.
        String selectQuery = "SELECT  * FROM " + HistoryTable.tableName + " ORDER BY " + HistoryTable.columnTime + " DESC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            //since cursor.moveToFirst returned true early here
            //we can "do {" instead of "while(cursor.moveToNext()) {"
            do {
                HistoryItem item = new HistoryItem();
                item.title = cursor.getString(1);
                item.url = cursor.getString(2);
                historyList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return historyList;
    }

    public SQLiteDatabase openWritableDatabase() {
        if (database == null || !database.isOpen()) {
            database = this.getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(HistoryTable.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored history is lost before an empty table is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS " + HistoryTable.tableName);
        db.execSQL(HistoryTable.createTableSql);

    }

    public abstract static class HistoryTable {
        public static String tableName = "history";
        public static String columnId = "id";
        public static String columnUrl = "url";
        public static String columnTime = "time";
        public static String columnTitle = "title";
        public static final String createTableSql = "CREATE TABLE "
                + tableName + " (" + columnId
                + " INTEGER PRIMARY KEY,"
                + columnTitle + " TEXT,"
                + columnUrl + " TEXT,"
                + columnTime + " INTEGER)";
    }
}
