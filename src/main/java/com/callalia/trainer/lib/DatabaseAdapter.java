/*
 * Stores quiz results and the questions missed in each, using a SQLite database whose file name
 * comes from AppSettings. A caller constructs the adapter with a Context and calls open() to get a
 * writable database before any insert or query, then calls close(); saveCompleteQuizResults opens
 * and closes on its own. Each new result for a quiz first marks that quiz's earlier active results
 * inactive, so only the latest result per quiz is listed. Missed questions are tied to their
 * result through quiz_result_id.
 */
package com.callalia.trainer.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.callalia.spanish.verbs.Verb;
import com.callalia.spanish.verbs.VerbDataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The database class to handle questions and results.
 */
public class DatabaseAdapter implements VerbDataSource {

    private static final String TAG = DatabaseAdapter.class.getSimpleName();
    public static final String KEY_ROWID = "_id";
    public static final String KEY_QUIZ = "quiz";
    public static final String KEY_QUESTION = "question";

    private static final String MISSED_QUESTIONS_TABLE = "missed_question";
    private static final String QUIZ_RESULTS_TABLE = "quiz_result";

    /**
     * Both fields are set by open(); close() closes the helper, which also closes mDb.
     */
    private DatabaseHelper mDbHelper;

    private SQLiteDatabase mDb;

    /**
     * quiz_result_id holds the _id of a quiz_result row by convention only; there is no foreign
     * key constraint.
     */
    private static final String DATABASE_CREATE = "create table missed_question (" +
            "_id integer primary key autoincrement, " +
            "card_set varchar(30) not null," +
            "quiz_result_id integer," +
            "create_date date not null," +
            "quiz varchar(30) not null," +
            "question varchar(100) not null);";

    /**
     * inactive is 0 for the latest result of a quiz and 1 for results that a newer result has
     * replaced.
     */
    private static final String DATABASE_CREATE_QUIZ_RESULTS = "create table quiz_result (" +
            "_id integer primary key autoincrement, " +
            "card_set varchar(30) not null," +
            "quiz varchar(30) not null," +
            "create_date date not null," +
            "correct int not null," +
            "incorrect int not null," +
            "inactive int not null);";

    /**
     * Raising this number makes onUpgrade drop both tables on next open, erasing all saved
     * results.
     */
    private static final int DATABASE_VERSION = 4;

    private final Context mContext;

    /**
     * A class to help open and close the database.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        private final Context myContext;

        DatabaseHelper(Context context) {
            // The name is read when the helper is constructed, so AppSettings.loadProperties must
            // already have run.
            super(context, AppSettings.getDatabaseName(), null, DATABASE_VERSION);
            myContext = context;
        }

        /**
         * Only called if the database does not already exist.
         * <p/>
         * Generates the sql tables:
         * <li> missed_question
         * <li> quiz_result
         *
         * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            Log.i(DatabaseAdapter.class.getName(), "************ Creating Database: " +
                    AppSettings.getDatabaseName() + " ************");
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE_QUIZ_RESULTS);
        }

        /**
         * Drops the old tables and recreates them, removing all old data.
         *
         * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(DatabaseAdapter.TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

            // IF EXISTS lets the upgrade succeed even when a table was never created.
            db.execSQL("DROP TABLE IF EXISTS " + MISSED_QUESTIONS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + QUIZ_RESULTS_TABLE);
            onCreate(db);
        }

        /**
         * If no database opens at the configured path, getReadableDatabase creates the file and
         * its folder, and the asset copy then overwrites it. A copy failure is turned into an
         * Error rather than returned as an IOException.
         */
        public void createDataBase() throws IOException {
            boolean dbExist = checkDataBase();

            if (!dbExist) {
                this.getReadableDatabase();
                try {
                    copyDataBase();
                } catch (IOException e) {
                    throw new Error("Error copying database");
                }
            }
        }

        /**
         * Check if the database already exists to avoid re-copying the file each time you open the application.
         *
         * @return true if it exists, false if it doesn't
         */
        private boolean checkDataBase() {

            SQLiteDatabase checkDB = null;

            try {
                // A missing file makes openDatabase throw SQLiteException. The exception is
                // caught, checkDB stays null and the method reports false.
                checkDB = SQLiteDatabase.openDatabase(AppSettings.getDatabasePath() + AppSettings.getDatabaseName(), null, SQLiteDatabase.OPEN_READONLY);

            } catch (SQLiteException e) {
                e.printStackTrace();
            }

            if (checkDB != null) {
                checkDB.close();
            }

            return checkDB == null ? false : true;
        }

        /**
         * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
         * This is done by transferring bytestream.
         *
         * @throws java.io.IOException
         */
        private void copyDataBase() throws IOException {

            InputStream myInput = myContext.getAssets().open(AppSettings.getDatabaseName());
            String outFileName = AppSettings.getDatabasePath() + AppSettings.getDatabaseName();
            OutputStream myOutput = new FileOutputStream(outFileName);
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
    }


    @Override
    public void setVerbTypes(Verb aVerb) {
    }
    
    @Override
    public String[] loadConjugation(int tense_id, String infinitive) {
        return Verb.conjugateEstarPresent();
    }


    /**
     * Constructor - takes the context to allow the database to be opened/created.
     *
     * @param ctx the context within which to work
     */
    public DatabaseAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * @return this
     * @throws android.database.SQLException if the database fails to open
     */
    public DatabaseAdapter open() throws SQLException {
        // Each call makes a new helper. getWritableDatabase creates the tables through onCreate or
        // rebuilds them through onUpgrade when needed.
        mDbHelper = new DatabaseHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    public void close() {
        // open() must have been called first, or mDbHelper is null.
        mDbHelper.close();
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert, or 0 when no database is open.
     */
    public long insertMissedQuestion(long quiz_result_id, Date aDate, String quizName, String question) {

        // Zero-padded fields ordered from year down to second make these text dates sort
        // chronologically, which the create_date DESC ordering relies on.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        final ContentValues initialValues = new ContentValues();
        initialValues.put("card_set", AppSettings.getCardSet());
        initialValues.put("quiz_result_id", quiz_result_id);
        initialValues.put("create_date", dateFormat.format(aDate));
        initialValues.put("quiz", quizName);
        initialValues.put("question", question);

        Log.i(DatabaseAdapter.class.getName(), "Msg: Creating Missed Question:" + quizName + "," + question);

        long rowId = 0;
        if (mDb == null) {
            Log.e(DatabaseAdapter.class.getName(), "ERROR: mDb is NULL");
        } else {
            rowId = mDb.insert(MISSED_QUESTIONS_TABLE, null, initialValues);
        }

        return rowId;

    }

    /**
     * deactivateOldQuiz uses mDb without a null check, so the database must be open before this is
     * called. The new row goes in with inactive 0 and becomes the quiz's only active result.
     */
    public long insertQuizResult(String quizName, Date aDate, int numCorrect, int numIncorrect) {

        // Deactivate old quiz.
        deactivateOldQuiz(quizName);

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        final ContentValues initialValues = new ContentValues();
        initialValues.put("quiz", quizName);
        initialValues.put("card_set", AppSettings.getCardSet());
        initialValues.put("create_date", dateFormat.format(aDate));
        initialValues.put("correct", numCorrect);
        initialValues.put("incorrect", numIncorrect);
        initialValues.put("inactive", 0);

        long rowId = 0;
        if (mDb == null) {
            Log.e(DatabaseAdapter.class.getName(), "Msg: mDb is NULL");
        } else {
            rowId = mDb.insert(QUIZ_RESULTS_TABLE, null, initialValues);
        }

        return rowId;
    }

    /**
     * For example, 7 correct, 3 incorrect and two missed questions give one quiz_result row and
     * two missed_question rows that share its _id. An empty list stores only the result row.
     * Because the method ends with close(), mDb refers to a closed database afterwards, so open()
     * must be called again before any query.
     */
    public long saveCompleteQuizResults(String quizName, Date aDate, int numCorrect, int numIncorrect, List<String> missedQuestions) {

        open();

        long quiz_result_id = insertQuizResult(quizName, aDate, numCorrect, numIncorrect);

        for (String question : missedQuestions) {
            Log.i("Saving Missed Question: ", question);
            insertMissedQuestion(quiz_result_id, aDate, quizName, question);
        }

        close();

        return quiz_result_id;
    }

    /**
     * Return all active quiz results, newest first.
     *
     * @return quiz result cursor
     */
    public Cursor getAllQuizResults() {
        if (AppSettings.isPro()) {
        }
        // Returns only active rows, which is one per quiz, newest first. The cursor includes _id
        // as Android's CursorAdapter requires.
        return mDb.query(QUIZ_RESULTS_TABLE, new String[]{KEY_ROWID, KEY_QUIZ, "correct", "incorrect"}, "inactive=0", null, null, null, "create_date DESC");
    }

    public Cursor getMissedQuestions(int quizId) {
        // quizId is an int, so the selection built by concatenation contains only a number; the
        // cursor returns _id and question for that result.
        return mDb.query(MISSED_QUESTIONS_TABLE, new String[]{KEY_ROWID, KEY_QUESTION}, "quiz_result_id=" + quizId, null, null, null, null);
    }

    private boolean deactivateOldQuiz(String quizName) {

        final ContentValues args = new ContentValues();

        args.put("inactive", 1);

        // quizName is bound as an argument. The method returns true when at least one earlier
        // active result was deactivated, and false for a quiz's first result.
        return (mDb.update(QUIZ_RESULTS_TABLE, args, KEY_QUIZ + "=? and inactive=0", new String[]{quizName}) > 0);
    }




}
