/*
 * Keeps the voice translations as rows of one table in history.db. onCreate builds the table the
 * first time the file is opened, insertItem writes the six text fields and gets back the row id,
 * and getAllItems reads every row back into TranslationItem objects. getWritableDatabase and
 * getReadableDatabase open the file, creating it if needed, on first use.
 */
package com.alvenex.novavoicetranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The voice translations, kept in the app's own SQLite database.
 */
public class TranslationHistory extends SQLiteOpenHelper {
    private static final String TABLE = "history";
    /**
     * Both methods depend on this order: index 0 is _id, insertItem writes names 1 to 6, and
     * getAllItems reads cursor columns by the same positions, so moving a name shifts every read.
     */
    private static final String[] COLUMNS = {"_id", "source_text", "source_details", "target_text",
            "target_details", "source_code", "target_code"};

    public TranslationHistory(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " source_text TEXT, source_details TEXT, target_text TEXT, target_details TEXT,"
                + " source_code TEXT, target_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the entry and returns its row id. */
    public long insertItem(TranslationItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMNS[1], item.sourceText);
        values.put(COLUMNS[2], item.sourceDetails);
        values.put(COLUMNS[3], item.targetText);
        values.put(COLUMNS[4], item.targetDetails);
        values.put(COLUMNS[5], item.sourceCode);
        values.put(COLUMNS[6], item.targetCode);
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** All stored entries, newest first. */
    public ArrayList<TranslationItem> getAllItems() {
        ArrayList<TranslationItem> items = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so sorting by _id descending gives newest first;
        // try-with-resources closes the cursor even if a read throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                items.add(new TranslationItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        }
        // An empty table yields an empty list, not null.
        return items;
    }
}
