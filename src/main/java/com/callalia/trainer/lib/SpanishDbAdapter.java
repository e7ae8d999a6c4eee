/*
 * Serves a language-trainer app from a SQLite database that ships in the app's assets. It reads
 * quiz questions, menu categories, category settings, verb tense ids and conjugations, and random
 * Concentration and hangman content, and it writes favorite and learned flags back to the quiz
 * table. Each public method calls open() first, which builds a fresh DatabaseHelper and obtains a
 * writable database into mDbHelper and mDb. It then runs its query, copies the cursor rows into
 * model objects, and calls close() before returning, so no connection stays open between calls.
 * createDatabase copies the bundled file into place when none can be opened; otherwise the
 * helper's onCreate, which only logs, leaves an empty database. Most queries filter on a card set,
 * taken either from AppSettings or from an argument.
 */
package com.callalia.trainer.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.callalia.games.ConcentrationCard;
import com.callalia.games.ConcentrationGame;
import com.callalia.games.HangManWord;
import com.callalia.misc.CategoryEntity;
import com.callalia.misc.Question;
import com.callalia.misc.QuizMgr;
import com.callalia.misc.QuizProperties;
import com.callalia.spanish.verbs.Verb;
import com.callalia.spanish.verbs.VerbDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SpanishDbAdapter implements VerbDataSource {

    private static final String TAG = DatabaseAdapter.class.getSimpleName();
    /**
     * Passed to SQLiteOpenHelper. Raising it makes an installed database with a lower stored
     * version go through onUpgrade on its next open, and onUpgrade copies the asset file again.
     */
    public static final int DATABASE_VERSION = 4;
    private final Context mContext;
    /**
     * Both fields are replaced on every open(). After close(), mDb still points at a closed
     * database, so any method that uses it must call open() first.
     */
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     *
     * @param ctx the Context within which to work
     */
    public SpanishDbAdapter(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Create the database by copying it from the assets if it doesn't exist yet.
     * A failure is logged.
     */
    public void createDatabase() {
        // A new helper is built here, separate from any that open() made. It is closed afterwards
        // so that a database opened during creation is released. An IOException is only logged,
        // but copy failures are rethrown inside createDataBase as Error, which this catch does not
        // handle.
        mDbHelper = new DatabaseHelper(mContext);
        try {
            mDbHelper.createDataBase();
        } catch (IOException e) {
            Log.e(TAG, "Error creating database");
        }
        mDbHelper.close();
    }

    /**
     * Open the database If it cannot be opened, try to create a new instance
     * of the database. If it cannot be created, throw an exception to signal
     * the failure
     *
     * @return this (self reference, allowing this to be chained in an
     * initialization call)
     * @throws android.database.SQLException if the database could be neither opened or created
     */
    public SpanishDbAdapter open() throws SQLException {
        // getWritableDatabase opens the file or creates it. If the file's stored version is lower
        // than DATABASE_VERSION, it runs onUpgrade during this call.
        mDbHelper = new DatabaseHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closes only the helper's database. Calling close() before any open() would throw,
        // because mDbHelper would still be null.
        mDbHelper.close();
    }

    /**
     * Mark Question as Favorite
     *
     * @param question which was selected
     */
    public void setFavorite(Question question) {
        // Opens its own connection, so it must not be called while another method here holds the
        // database open, or that method's connection would be closed underneath it.
        open();
        Log.i(TAG, "Setting question is_favorite: " + question.isFavorite());
        // Rows are matched on the current AppSettings card set and the question text, plus gender
        // when the question has one. Without a gender, every row in the card set with that text is
        // updated, whatever its gender column holds. The flag is bound as the string "1" or "0".
        if (question.hasGender()) {
            mDb.execSQL("update quiz set is_favorite = ? where card_set = ? and gender= ? and question = ?",
                    new String[]{(question.isFavorite() ? "1" : "0"), AppSettings.getCardSet(), question.getGender(), question.getQuestion()}
            );
        } else {
            mDb.execSQL("update quiz set is_favorite = ? where card_set = ? and question = ?",
                    new String[]{(question.isFavorite() ? "1" : "0"), AppSettings.getCardSet(), question.getQuestion()}
            );
        }
        close();
    }

    /**
     * Mark Question as Learned
     *
     * @param question which was shown
     */
    public void setLearned(Question question) {
        Log.i(TAG, "Setting question is_learned: " + question.isLearned() + "," + AppSettings.getCardSet() + "," + question.getGender() + " " + question.getQuestion());

        // Same row matching and binding as setFavorite, applied to is_learned instead.
        open();
        if (question.hasGender()) {
            mDb.execSQL("update quiz set is_learned = ? where card_set = ? and gender= ? and question = ?",
                    new String[]{(question.isLearned() ? "1" : "0"), AppSettings.getCardSet(), question.getGender(), question.getQuestion()}
            );
        } else {
            Log.i(TAG, "Word has no gender");
            mDb.execSQL("update quiz set is_learned = ? where card_set = ? and question = ?",
                    new String[]{(question.isLearned() ? "1" : "0"), AppSettings.getCardSet(), question.getQuestion()}
            );
        }
        close();
    }

    /**
     * The requested card set is only compared and logged; a mismatch does not stop the query. The
     * parent-set branch binds the cardSet argument, while the Favorites branch and the
     * plain-category branch bind AppSettings.getCardSet().
     */
    public List<Question> getQuestionsForCategory(String cardSet, String quizCategory) throws SQLException {
        if (!cardSet.equals(AppSettings.getCardSet())) {
            Log.e(TAG, "Card set name does not match: " + cardSet + "/" + AppSettings.getCardSet());
        }

        ArrayList<Question> questionList = new ArrayList<Question>();
        String sql = null;
        Cursor aCursor;
        int rowCount = 0;
        Log.i(TAG, "Getting Questions for Quiz: " + quizCategory);
        // "Favorites" is the same pseudo-category that getCategories puts first in its list. It
        // collects every flagged row of the card set across all quizzes, and it skips the category
        // lookup.
        if (quizCategory.equals("Favorites")) {
            open();
            aCursor = mDb.rawQuery("SELECT id,quiz_name, gender, question,answer1,answer2,answer3,answer4,correct_answer,sort_order,quiz_sort_order, is_favorite, is_learned, audio_file,image_file,is_freemium_audio FROM quiz where card_set = ? and is_favorite = 1 order by sort_order", new String[]{AppSettings.getCardSet()});
        } else {
            // Look up tags for this category
            CategoryEntity categoryEntity = getCategoryDAO(AppSettings.getCardSet(), quizCategory);
            // Opened only after getCategoryDAO returns, because that method opens and then closes
            // the shared helper itself. Opening earlier would leave mDb closed by the time
            // rawQuery runs.
            open();
            // A category with a parent tag draws its questions from every category whose major_tag
            // equals that parent tag. In random mode, QuizMgr.randomSetSize is appended into the
            // SQL text as the LIMIT, and rows come back in random order. Otherwise all matching
            // rows come back ordered by sort_order.
            if (categoryEntity.hasParentSet()) {
                Log.i(TAG, "===========================  Has ParentSet: " + categoryEntity.getParentSet());
                if (categoryEntity.isRandomFromParent()) {
                    sql = "SELECT id,quiz_name, gender, question,answer1,answer2,answer3,answer4,correct_answer,sort_order,quiz_sort_order, is_favorite, is_learned, audio_file,image_file,is_freemium_audio FROM quiz where card_set = ? and quiz_name in (select category from category where major_tag = ?) order by RANDOM() limit " + QuizMgr.randomSetSize;
                } else {
                    sql = "SELECT id,quiz_name, gender, question,answer1,answer2,answer3,answer4,correct_answer,sort_order,quiz_sort_order, is_favorite, is_learned, audio_file,image_file,is_freemium_audio FROM quiz where card_set = ? and quiz_name in (select category from category where major_tag = ?) order by sort_order";
                }
                aCursor = mDb.rawQuery(sql, new String[]{cardSet, categoryEntity.getParentSet()});
            } else {
                sql = "SELECT id,quiz_name, gender, question,answer1,answer2,answer3,answer4,correct_answer,sort_order,quiz_sort_order, is_favorite, is_learned, audio_file,image_file,is_freemium_audio FROM quiz where card_set = ? and quiz_name = ? order by sort_order";
                aCursor = mDb.rawQuery(sql, new String[]{AppSettings.getCardSet(), quizCategory});
            }
        }

        // The getter indexes follow the SELECT list. Index 0 (id) is selected but never read, so
        // adding or reordering columns means shifting every index below.
        if (aCursor != null) {
            aCursor.moveToFirst();
            while (!aCursor.isAfterLast()) {
                rowCount++;
                String category = aCursor.getString(1);
                String gender = aCursor.getString(2);
                String question = aCursor.getString(3);
                String answer1 = aCursor.getString(4);
                String answer2 = aCursor.getString(5);
                String answer3 = aCursor.getString(6);
                String answer4 = aCursor.getString(7);
                int correctAnswer = aCursor.getInt(8);
                int sortOrder = aCursor.getInt(9);
                int quizOrder = aCursor.getInt(10);
                int isFavorite = aCursor.getInt(11);
                int isLearned = aCursor.getInt(12);
                String audioFile = aCursor.getString(13);
                String imageFile = aCursor.getString(14);
                int isFreemiumAudio = aCursor.getInt(15);

                // "none" and "u" both become null, which the Question treats as having no gender.
                // The column must not be NULL, since equals is called on it directly.
                if (gender.equals("none") || gender.equals("u")) {
                    gender = null;
                }

                Log.i(TAG, "(Quiz, Question) ==> " + category + "," + gender + " " + question + "," + answer1 + "," + answer2 + "," + answer3 + "," + answer4 + "," + correctAnswer + "," + sortOrder + "," + quizOrder + "," + isFavorite + "," + isLearned + "|audio=" + audioFile + "image=" + imageFile + "|isFreeAudio=" + isFreemiumAudio);
                // Stored flags count as true only when they equal exactly 1. For example,
                // is_favorite 1 gives true, and 0 or 2 give false.
                questionList.add(new Question(category, gender, question, answer1, answer2, answer3, answer4, correctAnswer, sortOrder, quizOrder, (isFavorite == 1), (isLearned == 1), audioFile, imageFile, (isFreemiumAudio == 1)));
                aCursor.moveToNext();
            }
            aCursor.close();
            // A result with fewer than four rows is only logged, and the list is returned anyway.
            // On the Favorites branch sql stays null, so the logged query reads "null".
            if (rowCount<4) {
                Log.e(TAG,"Insufficient number of rows: " + rowCount);
                Log.e(TAG,"Sql: " + sql);
            }
        } else {
            Log.e(TAG, "Cursor Error");
        }
        close();
        return questionList;
    }

    /**
     * Builds the menu list. "Favorites" is always at index 0, followed by active category names
     * ordered by sort_order and then name. Free users see only rows with is_freemium = 1. For
     * example, three active categories, one of them freemium, give a free list of size 2 and a pro
     * list of size 4. A null isPro throws on unboxing.
     */
    public List<String> getCategories(Boolean isPro) throws SQLException {
        List<String> categoryList = new ArrayList<String>();

        open();
        boolean isFreemium = !isPro;
        String sql;
        Log.i(TAG, "===================== GETTING CATEGORIES ======================: " + isFreemium);
        if (isFreemium) {
            sql = "SELECT card_set, c.category, sort_order, c.is_freemium FROM category AS c WHERE card_set = ? and is_freemium = 1 and c.inactive=0 order by c.sort_order, c.category";
        } else {
            sql = "SELECT card_set, c.category, sort_order, c.is_freemium FROM category AS c WHERE card_set = ? and c.inactive=0 order by c.sort_order, c.category";
        }
        categoryList.add("Favorites");
        Cursor aCursor = mDb.rawQuery(sql, new String[]{AppSettings.getCardSet()});

        if (aCursor != null) {
            aCursor.moveToFirst();
            while (!aCursor.isAfterLast()) {
                String cardSet = aCursor.getString(0);
                String category = aCursor.getString(1);
                Log.i(TAG, "(QuizProperties,Category) ==> " + cardSet + "," + category);
                categoryList.add(category);
                aCursor.moveToNext();
            }
            aCursor.close();
        } else {
            Log.e(TAG, "=== No results from Category Cursor ===");
        }

        close();
        return categoryList;
    }

    /**
     * Returns the active category row for the given card set and name. If several rows match, the
     * last one read wins. The entity takes the categoryName argument, not the category column, and
     * index 6 (is_freemium) is not read. When nothing matches, the two-argument fallback entity is
     * returned instead of null.
     */
    public CategoryEntity getCategoryDAO(String cardSetName, String categoryName) throws SQLException {
        CategoryEntity categoryEntity = null;

        open();
        String sql;
        Log.i(TAG, "===================== GETTING CATEGORY Attributes ======================: " + categoryName);

        sql = "SELECT card_set, c.major_tag, c.minor_tag, c.category, c.parent_tag, c.is_random_from_parent, c.is_freemium, c.show_gender, c.hide_answers, c.swap_answers, c.sort_order FROM category AS c WHERE c.card_set = ? and c.category = ? and c.inactive=0 order by c.sort_order, c.category";

        Cursor aCursor = mDb.rawQuery(sql, new String[]{cardSetName, categoryName});

        if (aCursor != null) {
            aCursor.moveToFirst();
            while (!aCursor.isAfterLast()) {
                String cardSet = aCursor.getString(0);
                String majorTag = aCursor.getString(1);
                String minorTag = aCursor.getString(2);
                String category = aCursor.getString(3);     // Not used - just for debugging
                String parentSet = aCursor.getString(4);
                boolean isRandomFromParent = (aCursor.getInt(5) == 1);
                boolean showGender = (aCursor.getInt(7) == 1);
                boolean hideAnswers = (aCursor.getInt(8) == 1);
                boolean swapAnswers = (aCursor.getInt(9) == 1);
                int menuSortOrder = aCursor.getInt(10);

                Log.i(TAG, "(QuizProperties,Category) ==> " + cardSet + "," + category);
                categoryEntity = new CategoryEntity(cardSet, majorTag, minorTag, categoryName, parentSet, isRandomFromParent, menuSortOrder, showGender, hideAnswers, swapAnswers);
                aCursor.moveToNext();
            }
            aCursor.close();
        } else {
            Log.e(TAG, "=== No results from Category Cursor ===");
        }

        close();
        if (categoryEntity == null) {  // Fallback if we cannot find info.
            categoryEntity = new CategoryEntity(cardSetName, categoryName);
            Log.e(TAG, "Couldn't load category info from DB");
        }
        return categoryEntity;
    }

    @Override
    public void setVerbTypes(Verb aVerb) {
        String sql = "SELECT v.spanish_verb, present_rule_id, preterite_rule_id, imperfecto_rule_id, futuro_rule_id, condicional_rule_id, present_subj_rule_id, imperfect_subj_rule_id, present_perfect_subj_rule_id, past_perfect_subj_rule_id,present_participle_rule_id, past_participle_rule_id FROM import_verbs v where v.spanish_verb= ?";

        Log.i(TAG, "Getting verb types for verb: " + aVerb.getInfinitive());
        open();
        Cursor aCursor = mDb.rawQuery(sql, new String[]{aVerb.getInfinitive()});

        if (aCursor != null) {
            aCursor.moveToFirst();
            while (!aCursor.isAfterLast()) {
                aVerb.setPresentTenseId(aCursor.getInt(1));
                aVerb.setPreteriteTenseId(aCursor.getInt(2));
                aVerb.setImperfectTenseId(aCursor.getInt(3));
                aVerb.setFutureTenseId(aCursor.getInt(4));
                aVerb.setPresentSubjuctiveTenseId(aCursor.getInt(6));
                aVerb.setImperativeSubjuctiveTenseId(aCursor.getInt(7));
                aVerb.setPresentPerfectSubjuctiveTenseId(aCursor.getInt(8));
                aVerb.setPastPerfectSubjuctiveTenseId(aCursor.getInt(9));
                aVerb.setPresentParticipleTenseId(aCursor.getInt(10));
                aVerb.setPastParticipleTenseId(aCursor.getInt(11));


                aVerb.displayAllTenseIds();
                aCursor.moveToNext();
            }
            aCursor.close();
        } else {
            Log.e(TAG, "=== No results from setVerbTypes Cursor ===");
        }

        close();
    }

    @Override
    public String[] loadConjugation(int tenseId, String infinitive) {
        open();
        String[] conj = new String[6];
        Log.v(TAG, "===================== Loading Verb Conjugation ======================:");
        String sql = "SELECT pronoun,v.conjugation FROM verb_conjugations v where v.spanish_verb= ? and tense_id = ? order by pronoun";
        String[] params = new String[]{infinitive, String.valueOf(tenseId)};
        Cursor aCursor = mDb.rawQuery(sql, params);

        if (aCursor != null) {
            aCursor.moveToFirst();
            while (!aCursor.isAfterLast()) {
                int idx = aCursor.getInt(0);
                idx--;  // switch from 1-based to 0-based
                String conjugation = aCursor.getString(1);
                conj[idx] = conjugation;
                aCursor.moveToNext();
            }
            aCursor.close();
        } else
            Log.v(TAG, "=== No results from Category Cursor ===");

        close();
        return conj;
    }


    /**
     * Returns cards in the order the table yields them, with no sorting. If fewer than numCards
     * rows are active for the set, the list is simply shorter, and it is empty when none match.
     */
    public List<ConcentrationCard> getConcentrationCards(String aCardSet, String setName, int numCards) {
        List<ConcentrationCard> cardList = new ArrayList<ConcentrationCard>();

        Log.i(TAG, "Getting Cards: " + aCardSet + "," + setName + "," + numCards);
        assert numCards >= 6;
        open();
        // At most numCards cards come back. The assert above runs only when assertions are
        // enabled.
        String sql = "SELECT card_set, c.name, c.word1, c.word2 FROM concentration_card AS c WHERE card_set = ? and name = ? and c.inactive=0 limit ?";

        Cursor aCursor = mDb.rawQuery(sql, new String[]{aCardSet, setName, String.valueOf(numCards)});

        if (aCursor != null) {
            aCursor.moveToFirst();
            while (!aCursor.isAfterLast()) {
                String cardSet = aCursor.getString(0);
                String name = aCursor.getString(1);
                String word1 = aCursor.getString(2);
                String word2 = aCursor.getString(3);
                ConcentrationCard aConcentrationCard = new ConcentrationCard(cardSet, name, word1, word2);
                Log.i(TAG, aConcentrationCard.toString());
                cardList.add(aConcentrationCard);
                aCursor.moveToNext();
            }
            aCursor.close();
        }
        close();

        return cardList;
    }

    /**
     * Picks one active game at random whose max_cards fits on screen. With maxCardsOnScreen 12, a
     * game with 10 or 12 cards can be chosen but one with 16 cannot. Free users are limited to
     * games with is_pro = 0. The method returns null, after logging, when no game qualifies.
     */
    public ConcentrationGame getConcentrationGame(String aCardSet, int maxCardsOnScreen, Boolean isPro) {
        ConcentrationGame aConcentrationGame = null;

        open();
        assert maxCardsOnScreen >= 6;

        String sql;
        if (!isPro) {
            // free version only picks games that aren't pro-only
            sql = "SELECT card_set, c.name, c.game_type, c.max_cards, c.background_tile, c.is_pro FROM concentration AS c WHERE card_set = ? and is_pro = 0 and max_cards <= ? and c.inactive=0 ORDER BY RANDOM() limit 1";
        } else {
            sql = "SELECT card_set, c.name, c.game_type, c.max_cards, c.background_tile, c.is_pro FROM concentration AS c WHERE card_set = ? and max_cards <= ? and c.inactive=0 ORDER BY RANDOM() limit 1";
        }
        Log.i(TAG, "Picking Concentration Game");
        Cursor aCursor = mDb.rawQuery(sql, new String[]{aCardSet, String.valueOf(maxCardsOnScreen)});
        assert mDb != null;

        if (aCursor != null) {
            aCursor.moveToFirst();
            while (!aCursor.isAfterLast()) {
                String cardSet = aCursor.getString(0);
                String name = aCursor.getString(1);
                String gameType = aCursor.getString(2);
                int maxCards = aCursor.getInt(3);
                String backgroundTile = aCursor.getString(4);
                boolean isProGame = (aCursor.getInt(5) == 1);
                Log.i(TAG, "Name: " + name);
                aConcentrationGame = new ConcentrationGame(cardSet, name, gameType, maxCards, backgroundTile, isProGame);
                aCursor.moveToNext();
            }
            aCursor.close();
        }

        if (aConcentrationGame == null) {
            Log.e(TAG, "ERROR: We didn't get a game");
            Log.e(TAG, "Ask for info: " + aCardSet + "," + maxCardsOnScreen + "," + isPro);
        }

        close();
        return aConcentrationGame;
    }

    /**
     * Picks one active word at random; free users are limited to rows with is_pro = 0. The literal
     * "English" is always passed as the third constructor argument. When nothing matches, the
     * assert below fails only if assertions are enabled; otherwise null is returned.
     */
    public HangManWord getHangManWord(String aCardSet, Boolean isPro) {
        HangManWord aHangManWord = null;

        open();
        String sql;
        if (!isPro) {
            sql = "SELECT card_set, c.word, c.english, c.clue1, c.clue2, c.is_pro FROM hangman AS c WHERE card_set = ? and is_pro = 0 and c.inactive=0 ORDER BY RANDOM() limit 1";
        } else {
            sql = "SELECT card_set, c.word, c.english, c.clue1, c.clue2, c.is_pro FROM hangman AS c WHERE card_set = ? and c.inactive=0 ORDER BY RANDOM() limit 1";
        }
        Cursor aCursor = mDb.rawQuery(sql, new String[]{aCardSet});
        assert mDb != null;

        if (aCursor != null) {
            aCursor.moveToFirst();
            while (!aCursor.isAfterLast()) {
                String cardSet = aCursor.getString(0);
                String word = aCursor.getString(1);
                String english = aCursor.getString(2);
                String clue1 = aCursor.getString(3);
                String clue2 = aCursor.getString(4);

                aHangManWord = new HangManWord(cardSet, word, "English", english, clue1, clue2);

                aCursor.moveToNext();
            }
            aCursor.close();
        }
        close();

        assert (aHangManWord != null);
        return aHangManWord;
    }

    /**
     * Runs the same query as getCategoryDAO with two differences: the entity's name comes from the
     * row's category column, and any exception is printed and swallowed. close() sits after the
     * catch, so it runs even when the query throws. A missing or failed row falls back to the
     * two-argument entity.
     */
    public CategoryEntity getQuizProperties(String aCardSet, String categoryName) {
        CategoryEntity quizProperties = null;
        open();
        try {
            String sql = "SELECT card_set, c.major_tag, c.minor_tag, c.category, c.parent_tag, c.is_random_from_parent, c.is_freemium, c.show_gender, c.hide_answers, c.swap_answers, c.sort_order FROM category AS c WHERE card_set = ? and category = ? and c.inactive=0 order by c.sort_order, c.category";
            Cursor aCursor = mDb.rawQuery(sql, new String[]{aCardSet, categoryName});
            if (aCursor != null) {
                aCursor.moveToFirst();
                while (!aCursor.isAfterLast()) {
                    String majorTag = aCursor.getString(1);
                    String minorTag = aCursor.getString(2);
                    String category = aCursor.getString(3);
                    String parentTag = aCursor.getString(4);
                    boolean isRandomFromParent = (aCursor.getInt(5) == 1);
                    boolean showGender = (aCursor.getInt(7) == 1);
                    boolean hideAnswers = (aCursor.getInt(8) == 1);
                    boolean swapAnswers = (aCursor.getInt(9) == 1);
                    int sortOrder = aCursor.getInt(10);

                    quizProperties = new CategoryEntity(aCardSet, majorTag, minorTag, category, parentTag, isRandomFromParent, sortOrder, showGender, hideAnswers, swapAnswers);
                    aCursor.moveToNext();
                }
                aCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        if (quizProperties==null) {
            quizProperties = new CategoryEntity(aCardSet,categoryName);
        }
        return quizProperties;
    }

    /**
     * Builds one QuizProperties for each active category, ordered as in getCategories but without
     * the Favorites entry. An exception partway through is printed, and the rows read so far are
     * still returned.
     */
    public List<QuizProperties> getCategoryEntityList(String aCardSet, Boolean isPro) {
        List<QuizProperties> categoryList = new ArrayList<QuizProperties>();
        open();

        try {
            String sql;

            if (isPro) {
                sql = "SELECT card_set, c.major_tag, c.minor_tag, c.category, c.parent_tag, c.is_random_from_parent, c.is_freemium, c.show_gender, c.hide_answers, c.swap_answers, c.sort_order FROM category AS c WHERE card_set = ? and c.inactive=0 order by c.sort_order, c.category";
            } else {
                sql = "SELECT card_set, c.major_tag, c.minor_tag, c.category, c.parent_tag, c.is_random_from_parent, c.is_freemium, c.show_gender, c.hide_answers, c.swap_answers, c.sort_order FROM category AS c WHERE card_set = ? and is_freemium = 1 and c.inactive=0 order by c.sort_order, c.category";
            }

            Cursor aCursor = mDb.rawQuery(sql, new String[]{aCardSet});

            if (aCursor != null) {
                aCursor.moveToFirst();
                while (!aCursor.isAfterLast()) {

                    String majorTag = aCursor.getString(1);
                    String minorTag = aCursor.getString(2);
                    String category = aCursor.getString(3);
                    String parentTag = aCursor.getString(4);
                    boolean isRandomFromParent = (aCursor.getInt(5) == 1);
                    // Any is_freemium value other than 1 marks the category premium. In the free
                    // query every row has is_freemium = 1, so isPremium is always false there.
                    boolean isPremium = (aCursor.getInt(6) != 1);
                    boolean showGender = (aCursor.getInt(7) == 1);
                    boolean hideAnswers = (aCursor.getInt(8) == 1);
                    boolean swapAnswers = (aCursor.getInt(9) == 1);
                    int sortOrder = aCursor.getInt(10);

                    // The eighth argument is always false, whatever the row holds.
                    QuizProperties aQuizProperties = new QuizProperties(category, majorTag, minorTag, parentTag, isRandomFromParent, sortOrder, showGender, false, isPremium, hideAnswers, swapAnswers);
                    categoryList.add(aQuizProperties);
                    aCursor.moveToNext();
                }
                aCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        assert categoryList.size() > 2;

        return categoryList;
    }

    /******************************************************************************************************************************************
     * Database helper class. Defined here since it shouldn't be used separately.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Kept only so that copyDataBase can open the bundled asset.
         */
        private final Context myContext;

        DatabaseHelper(Context context) {

            // The database name is read from AppSettings on each construction, and the cursor
            // factory is the default (null).
            super(context, AppSettings.getDatabaseName(), null, DATABASE_VERSION);
            this.myContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Builds no schema. Every table comes from the copied asset file, so a database
            // created here without a copy has no tables.
            Log.i(DatabaseAdapter.class.getName(), "Creating Database: " + AppSettings.getDatabaseName());

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(SpanishDbAdapter.TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", "
                    + "which will destroy all old data");

            // When DATABASE_VERSION is raised, existing installs arrive here. The current file is
            // renamed to its name plus ".old", and the database is copied again from assets in its
            // place; this open still works on the old file.
            String myPath = AppSettings.getDatabasePath() + AppSettings.getDatabaseName();
            String newFileName = AppSettings.getDatabasePath() + AppSettings.getDatabaseName() + ".old";
            File file = new File(myPath);
            // A false result from renameTo is only logged; the copy below still runs and writes to
            // the original path either way.
            boolean rc = file.renameTo(new File( newFileName ));
            Log.i(TAG, "Rename status:" + rc + "/" + newFileName);
            try {
                copyDataBase();
            } catch (IOException e) {
                // A copy failure becomes an Error, which aborts the open that triggered the
                // upgrade.
                throw new Error("Error copying database");
            }
            onCreate(db);
        }

        // Creates a empty database on the system and rewrites it with your own database.
        public void createDataBase() throws IOException {

            // Existence is judged only by whether checkDataBase can open the configured path.
            // Calling getReadableDatabase first makes the helper create its database, and its
            // directory, before copyDataBase writes the asset bytes to the configured path.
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

        // Check if the database already exist to avoid re-copying the file each time you open the application.
        // return true if it exists, false if it doesn't
        private boolean checkDataBase() {

            // A missing or unreadable file raises SQLiteException, which is printed and gives
            // false. A file that opens is closed at once and gives true, whatever its contents.
            SQLiteDatabase checkDB = null;

            try {
                String myPath;
                if (AppSettings.isPro()) {
                    myPath = AppSettings.getDatabasePath() + AppSettings.getDatabaseName();
                } else {
                    myPath = AppSettings.getDatabasePath() + AppSettings.getDatabaseName();
                }

                checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            if (checkDB != null) {
                checkDB.close();
            }

            return checkDB != null;
        }

        /**
         * The asset must have the same name as the database. getDatabasePath() must end with a
         * path separator, because the name is appended to it directly.
         */
        private void copyDataBase() throws IOException {
            //Open your local db as the input stream
            InputStream myInput = myContext.getAssets().open(AppSettings.getDatabaseName());
            // Path to the just created empty db
            String outFileName;
            outFileName = AppSettings.getDatabasePath() + AppSettings.getDatabaseName();
            Log.i(TAG, "Copying DB: " + outFileName);

            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read reports end of stream, and FileOutputStream
            // truncates any existing file first. For example, a 2500-byte asset is written as
            // 1024, 1024 and 452 bytes.
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();

        }

    }
}
