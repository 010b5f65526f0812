/*
 * Supplies quiz data from a prebuilt SQLite file that ships as a raw resource. The constructor
 * copies the file into the app's databases directory when it is missing, and openDataBase opens it
 * into mDataBase and reads the string passed to AES.decryptString. getQuestion picks the
 * least-played question for a category and difficulty band, Base64-decodes and decrypts the
 * question and its four answers, and increments its Played count. It then shuffles the answers and
 * leaves the results in public fields. Category queries use mDataBase, while the generic insert,
 * update, delete and query helpers go through the SQLiteOpenHelper's own writable connection.
 */
package com.pelreza.triviaquiz2015;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

public class NewDatabaseHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static String DB_NAME = "xy.db";
    /**
     * Static and assigned in the constructor from the context, so it stays empty until the first
     * helper is built.
     */
    private static String DB_PATH = "";

    /**
     * Question, _id, result and Correct are outputs of getQuestion, overwritten on every call;
     * callers read them afterwards.
     */
    public String Question;
    public int _id = 0;
    /**
     * Holds the four decoded answers in shuffled order; cleared at the start of each getQuestion
     * call.
     */
    public ArrayList<String> result = new ArrayList<String>();
    /**
     * Index within result of the correct answer.
     */
    public int Correct = 0;
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    /**
     * Set by onUpgrade when the stored version is older; updateDataBase consumes it.
     */
    private boolean mNeedUpdate = false;
    /**
     * Filled by openDataBase, so getQuestion needs openDataBase to have run first.
     */
    private String appid = "";

    /**
     * Constructor Takes and keeps a reference of the passed context in order
     * to access to the application resources.
     */
    public NewDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // From API 17 the data directory comes from ApplicationInfo; older versions build the path
        // from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        mContext = context;

        // The copy comes first so that getReadableDatabase afterwards opens the copied file and
        // checks its version, which is where onUpgrade can set mNeedUpdate.
        copyDataBase();

        this.getReadableDatabase();
    }

    /**
     * Replaces the database file with a fresh copy from resources, but only after onUpgrade has
     * flagged a newer version; clearing the flag makes a second call do nothing.
     */
    public void updateDataBase() {
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists())
                dbFile.delete();

            copyDataBase();

            mNeedUpdate = false;
        }
    }

    /*
	 * Used for updating values in database
	 */
    public int update(String table, ContentValues cv, String whereClause,
                      String[] whereArgs) {
        return getWritableDatabase().update(table, cv, whereClause, whereArgs);
    }

    /*
     * Used for retrieving categories from database
     */
    public Cursor getCategories(String language) {
        // The "in" code maps to the column named ind; every other code is used unchanged as the
        // column name.
        String l = language;
        if (language.equals("in"))
            l = "ind";

        String query = "SELECT _id, " + l + " FROM Categories";
        return mDataBase.rawQuery(query, null);
    }

    /*
     * Used for retrieving a random category from database
     */
    public Cursor getRandomCategory(String language) {
        String l = language;
        if (language.equals("in"))
            l = "ind";

        // Random() ordering with LIMIT 1 returns a single random category row.
        String query = "SELECT _id," + l
                + " FROM Categories ORDER BY Random() LIMIT 1";
        return mDataBase.rawQuery(query, null);
    }

    /*
     * Used for retrieving a question from database
     */
    public void getQuestion(int category, int level, String language) {

        // The table name is the language code, with in mapped to ind as in the category queries.
        String l = language;
        if (language.equals("in"))
            l = "ind";

        Cursor cursor = null;

        if (level == 1) {
            cursor = mDataBase
                    .rawQuery(
                            "SELECT Question, Correct, Wrong_1, Wrong_2, Wrong_3, Played, _id FROM "
                                    + l
                                    + " WHERE Played= (select min(Played) from "
                                    + l
                                    + " Where Level < 4 AND Category = "
                                    + category
                                    + ") AND Level < 4 AND Category = "
                                    + category
                                    + " ORDER BY Random() LIMIT    1",
                            null);
        } else if (level == 2) {
            cursor = mDataBase
                    .rawQuery(
                            "SELECT Question, Correct, Wrong_1, Wrong_2, Wrong_3, Played, _id FROM "
                                    + l
                                    + " WHERE Played= (select min(Played) from "
                                    + l
                                    + " Where (Level >= 4 AND Level<7) AND Category = "
                                    + category
                                    + ") AND (Level >= 4 AND Level<7) AND Category = "
                                    + category
                                    + " ORDER BY Random() LIMIT    1",
                            null);
        } else if (level == 3) {
            cursor = mDataBase
                    .rawQuery(
                            "SELECT Question, Correct, Wrong_1, Wrong_2, Wrong_3, Played, _id FROM "
                                    + l
                                    + " WHERE Played= (select min(Played) from "
                                    + l
                                    + " Where (Level >= 7 AND Level<10) AND Category = "
                                    + category
                                    + ") AND (Level >= 7 AND Level<10) AND Category = "
                                    + category
                                    + " ORDER BY Random() LIMIT    1",
                            null);
        }
        else if (level == 4) {
            cursor = mDataBase
                    .rawQuery(
                            "SELECT Question, Correct, Wrong_1, Wrong_2, Wrong_3, Played, _id FROM "
                                    + l
                                    + " WHERE Played= (select min(Played) from "
                                    + l
                                    + " Where (Level >= 10 AND Level<13) AND Category = "
                                    + category
                                    + ") AND (Level >= 10 AND Level<13) AND Category = "
                                    + category
                                    + " ORDER BY Random() LIMIT    1",
                            null);
        } else if (level == 5) {
            cursor = mDataBase
                    .rawQuery(
                            "SELECT Question, Correct, Wrong_1, Wrong_2, Wrong_3, Played, _id FROM "
                                    + l
                                    + " WHERE Played= (select min(Played) from "
                                    + l
                                    + " Where (Level >= 13 AND Level<17) AND Category = "
                                    + category
                                    + ") AND (Level >= 13 AND Level<17) AND Category = "
                                    + category
                                    + " ORDER BY Random() LIMIT    1",
                            null);
        }

        Log.d("2015", l + " Category ID:" + Integer.toString(category));

        // Cleared before reading so the list never mixes answers from two calls.
        result.clear();

        if (cursor != null) {

            cursor.moveToFirst();

            // Column indices follow the SELECT list: 0 question, 1 correct, 2 to 4 wrong answers,
            // 5 Played, 6 _id.
            Question = cursor.getString(0);
            _id = cursor.getInt(6);

            // Each stored field is Base64 text; decoding gives UTF-8 bytes, which become the
            // string passed to AES.decryptString.
            String curr_correct = cursor.getString(1);
            String curr_wrong1 = cursor.getString(2);
            String curr_wrong2 = cursor.getString(3);
            String curr_wrong3 = cursor.getString(4);
            int played = cursor.getInt(5);

            /*
             * ERWTHSH
             */
            byte[] bytesOfMessage2 = Base64.decode(Question, Base64.DEFAULT);
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice.
                Question = new String(bytesOfMessage2, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            /*
             * SWSTH APANTHSH
             */
            byte[] bytesOfMessage3 = Base64.decode(curr_correct, Base64.DEFAULT);
            try {
                curr_correct = new String(bytesOfMessage3, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            /*
             * APANTHSH1
             */
            byte[] bytesOfMessage1 = Base64.decode(curr_wrong1, Base64.DEFAULT);
            try {
                curr_wrong1 = new String(bytesOfMessage1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            /*
             * APANTHSH2
             */
            bytesOfMessage1 = Base64.decode(curr_wrong2, Base64.DEFAULT);
            try {
                curr_wrong2 = new String(bytesOfMessage1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            /*
             * APANTHSH3
             */
            bytesOfMessage1 = Base64.decode(curr_wrong3, Base64.DEFAULT);
            try {
                curr_wrong3 = new String(bytesOfMessage1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            /**************** DECRYPT *******************/

            /*
             * DECRYPT QUESTION
             */
            Question = AES.decryptString(Question, appid);

            /*
             * DECRYPT CORRECT
             */
            String newcorrect = AES.decryptString(curr_correct, appid);

            /*
             * DECRYPT WRONG 1
             */
            String newwrong1 = AES.decryptString(curr_wrong1, appid);

            /*
             * DECRYPT WRONG 2
             */
            String newwrong2 = AES.decryptString(curr_wrong2, appid);

            /*
             * DECRYPT WRONG 3
             */
            String newwrong3 = AES.decryptString(curr_wrong3, appid);

            /*
             * UPDATE DATABASE WITH PLAYED +1
             */
            mDataBase.execSQL("UPDATE " + l
                    + " SET Played = " + (played + 1) + " WHERE _id = " + _id);

            // The UPDATE above writes the Played value read by this query plus one, so the
            // question leaves the minimum until the rest of its band catch up; with counts 2, 2
            // and 3, choosing one leaves only the other at 2.
            result.add(newcorrect);
            result.add(newwrong1);
            result.add(newwrong2);
            result.add(newwrong3);

            // Shuffling randomizes the answer order for each question.
            Collections.shuffle(result);

            // indexOf finds the correct answer's new position: if result becomes [wrong2, correct,
            // wrong1, wrong3], Correct is 1. If a wrong answer has the same text as the correct
            // one, indexOf returns the first matching slot.
            Correct = result.indexOf(newcorrect);// Correct = 0,1,2,3
        }
        cursor.close();

    }

    /**
     * Counts rows through the helper's writable connection rather than mDataBase.
     */
    public long countRows(String table) {
        return DatabaseUtils.queryNumEntries(getWritableDatabase(), table);
    }

    /*
	 * Used for inserting into database
	 */
    public long insert(String table, ContentValues cv) {
        return getWritableDatabase().insert(table, null, cv);
    }

    /*
	 * Used for deleting data from database
	 */
    public long delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getWritableDatabase().rawQuery(sql, selectionArgs);
    }

    /*
	 * Used for retrieving data from database
	 */
    public Cursor query(String table, String[] projection, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String sortOrder) {
        return getWritableDatabase().query(table, projection, selection,
                selectionArgs, groupBy, having, sortOrder);

    }

    /**
     * The schema comes from the copied file, so there is nothing to create here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // nothing to do
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    /**
     * Copies the database from the raw resources to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring byte stream.
     **/
    private void copyDataBase() {

        // Copies only when no file exists at the path, so an existing database, including its
        // Played counts, is kept across launches.
        if (!checkDataBase()) {
            //By calling this method an empty database will be created into the default system path
            this.getReadableDatabase();
            // Closes the helper's connection before the file is overwritten, so the empty database
            // it created is not held open.
            this.close();
            try {
                copyDBFile();
            } catch (IOException mIOException) {
                // An IOException becomes an Error, which stops helper construction rather than
                // continuing without data.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Streams the raw resource to the database path in 1024-byte chunks; the loop ends when read
     * stops returning a positive count.
     */
    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getResources().openRawResource(R.raw.soundfx2);
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only sets the flag; updateDataBase replaces the file later.
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }

    /**
     * Opens a second connection directly on the file, separate from the SQLiteOpenHelper's, for
     * the category and question queries; returns whether a handle was obtained.
     */
    public boolean openDataBase() throws SQLException {

        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);

        appid = mContext.getResources().getString(R.string.old_app_id);
        // The resource string loses its final character before it is passed to AES.decryptString.
        appid = appid.substring(0, appid.length() - 1);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {

        // mDataBase is opened outside the helper, so it is closed here explicitly before
        // super.close closes the helper's own connection.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }
}
