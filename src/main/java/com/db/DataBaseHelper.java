package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.utils.Utils;

/**
 * The app's database. It is made once, from the word data shipped in assets: a line a word, its
 * fields ordre, category, quote, author, word and image split by tabs.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "wordbrain.db";
    private static final String WORD_DATA = "words.txt";

    private final Context context;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Makes the database when it isn't there yet; a database that is there keeps its progress.
     */
    public static void manageDatabase(Context context) {
        DataBaseHelper helper = new DataBaseHelper(context);
        helper.openDataBase();
        helper.close();
    }

    public SQLiteDatabase openDataBase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DatabaseAccessor reads SELECT * by position: id, category, quote, author, word, image,
        // found come first, in this order.
        db.execSQL("CREATE TABLE wordlist (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL,"
                + " quote TEXT DEFAULT '', author TEXT DEFAULT '', word TEXT NOT NULL DEFAULT '',"
                + " image TEXT DEFAULT '', found INTEGER DEFAULT 0, ordre INTEGER)");
        db.execSQL("CREATE TABLE unlocked (category TEXT NOT NULL, level INTEGER, score INTEGER DEFAULT 0)");
        String[] columns = {"ordre", "category", "quote", "author", "word", "image"};
        for (String line : new String(Utils.getFileData(context, WORD_DATA)).split("\n")) {
            String[] fields = line.split("\t", -1);
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                values.put(columns[i], fields[i]);
            }
            db.insertOrThrow("wordlist", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
