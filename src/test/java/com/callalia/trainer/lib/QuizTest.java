/*
 * Drives the quiz screens under Robolectric, starting from the launched SpanishActivity. A quiz is
 * picked from QuizList by row position, and each question is answered by clicking the button whose
 * label does or does not match the expected answer. The test then follows the started activities
 * to QuizScorecard and QuizResultActivity. Expected answers are read from SpanishDbAdapter for the
 * same category, keyed by the question text with gender as the quiz shows it. Results are checked
 * on screen, in DatabaseAdapter's stored results and missed words, and through
 * QuizResultFileAdaptor's static getters after reloading its file.
 */
package com.callalia.trainer.lib;

import static com.callalia.free.spanish_vocab.TrainerTestSupport.launch;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.next;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.open;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;
import com.callalia.free.spanish_vocab.SpanishActivity;
import com.callalia.misc.Question;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Row positions in the quiz list: 2 opens Animals and 5 opens Basics Mix, while position 0,
     * used further down, is Favorites.
     */
    private static final int ANIMALS = 2;
    private static final int BASICS_MIX = 5;

    /**
     * StudyTest uses this too. It clicks the quiz button on the entry screen, then the row at
     * position, and returns the QuizActivity that row starts.
     */
    static QuizActivity startQuiz(SpanishActivity entry, int position) {
        QuizList quizList = open(entry, R.id.quizButton, QuizList.class);
        quizList.getListView().performItemClick(null, position, 0);
        return next(quizList, QuizActivity.class);
    }

    /**
     * text1 holds the question with its gender, such as "el gato", which is the same text answers
     * uses as its key.
     */
    private static String question(Activity quiz) {
        return ((TextView) quiz.findViewById(R.id.text1)).getText().toString();
    }

    private static String score(Activity quiz) {
        return ((TextView) quiz.findViewById(R.id.score)).getText().toString();
    }

    /** Answers the question shown, right or wrong, with the answers of the card set's category. */
    private static void answer(Activity quiz, Map<String, String> answers, boolean right) {
        // A question missing from the map gives null, and no button text equals null. A right
        // answer then clicks nothing, while a wrong one clicks the first button.
        String correct = answers.get(question(quiz));
        for (int id : new int[]{R.id.quiz_button1, R.id.quiz_button2, R.id.quiz_button3, R.id.quiz_button4}) {
            Button button = quiz.findViewById(id);
            // Comparing the match with right selects the first button showing the correct answer
            // when right is true, or the first other button when it is false. The return stops
            // after one click, so the next question is left unanswered.
            if (button.getText().toString().equals(correct) == right) {
                button.performClick();
                return;
            }
        }
    }

    private static Map<String, String> answers(Activity context, String category) {
        // Both sides are taken with gender to match the question text and button labels. If a
        // question appeared twice in the category, only its last answer would be kept.
        Map<String, String> answers = new HashMap<String, String>();
        for (Question q : new SpanishDbAdapter(context).getQuestionsForCategory("Spanish", category)) {
            answers.put(q.getQuestionWithGender(true), q.getAnswerWithGender(true));
        }
        return answers;
    }

    /** Answers the first question wrong and the other five right. */
    private static QuizScorecard playAnimalsWithOneMiss(SpanishActivity entry) {
        QuizActivity quiz = startQuiz(entry, ANIMALS);
        Map<String, String> answers = answers(quiz, "Animals");
        // Before any answer the counter reads 1 of 6 with zero scores, so Animals holds six
        // questions.
        assertEquals("Question #: 1 - Animals", ((TextView) quiz.findViewById(R.id.question_num)).getText().toString());
        assertEquals("1/6 -- Correct: 0, Incorrect: 0", score(quiz));
        answer(quiz, answers, false);
        // The first question is gato, so the deliberate miss opens an "Incorrect!" dialog that
        // names its answer, cat.
        AlertDialog incorrect = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Incorrect!", shadowOf(incorrect).getTitle().toString());
        assertEquals("The correct answer is cat", shadowOf(incorrect).getMessage().toString());
        // The other five are answered correctly, and after the sixth the quiz finishes. next then
        // returns the scorecard it started.
        for (int i = 1; i < 6; i++) {
            answer(quiz, answers, true);
        }
        assertTrue(quiz.isFinishing());
        return next(quiz, QuizScorecard.class);
    }

    @Test
    public void quizEndsOnTheScorecardAndIsStored() {
        SpanishActivity entry = launch();
        QuizScorecard scorecard = playAnimalsWithOneMiss(entry);

        assertEquals("5", ((TextView) scorecard.findViewById(R.id.correct)).getText().toString());
        assertEquals("1", ((TextView) scorecard.findViewById(R.id.incorrect)).getText().toString());
        // 5 of 6 correct is 83.333…%, shown rounded to two decimals. The missed word appears
        // without its article.
        assertEquals("83.33%", ((TextView) scorecard.findViewById(R.id.pcent)).getText().toString());
        assertEquals("gato", ((TextView) scorecard.findViewById(R.id.missedQuestions)).getText().toString());

        DatabaseAdapter db = new DatabaseAdapter(entry).open();
        // Columns as read here are 0 the result id, 1 the quiz name, 2 correct and 3 incorrect.
        // The id then selects the missed words, whose column 1 holds the word.
        Cursor results = db.getAllQuizResults();
        assertTrue(results.moveToFirst());
        assertEquals("Animals", results.getString(1));
        assertEquals(5, results.getInt(2));
        assertEquals(1, results.getInt(3));
        Cursor missed = db.getMissedQuestions(results.getInt(0));
        assertTrue(missed.moveToFirst());
        assertEquals("gato", missed.getString(1));
        assertEquals(1, missed.getCount());
        db.close();
    }

    @Test
    public void quickRetestAsksOnlyTheMissedQuestion() {
        SpanishActivity entry = launch();
        QuizScorecard scorecard = playAnimalsWithOneMiss(entry);
        // The file adaptor's getters reflect only what was last loaded, so the file is reloaded
        // after each quiz before checking. After the first run the retest count is 1 and the
        // missed set holds only gato.
        QuizResultFileAdaptor.loadQuizResultsFromFile(entry);
        assertEquals("Animals", QuizResultFileAdaptor.getLastQuizName());
        assertEquals(1, QuizResultFileAdaptor.getRetestCount());
        assertEquals(Set.of("gato"), QuizResultFileAdaptor.getQuizMissedWords());

        // The retest asks only the missed word, so its counter reads 1/1.
        QuizActivity retest = open(scorecard, R.id.retestButton, QuizActivity.class);
        assertEquals("el gato", question(retest));
        assertEquals("1/1 -- Correct: 0, Incorrect: 0", score(retest));
        answer(retest, answers(retest, "Animals"), true);
        QuizScorecard second = next(retest, QuizScorecard.class);
        assertEquals("100.0%", ((TextView) second.findViewById(R.id.pcent)).getText().toString());
        // Reloading shows that the retest raised the count to 2 and emptied the missed words.
        QuizResultFileAdaptor.loadQuizResultsFromFile(entry);
        assertEquals(2, QuizResultFileAdaptor.getRetestCount());
        assertTrue(QuizResultFileAdaptor.getQuizMissedWords().isEmpty());

        // The retest is not stored: the first result stays the only one
        Cursor results = new DatabaseAdapter(entry).open().getAllQuizResults();
        assertEquals(1, results.getCount());
        assertTrue(results.moveToFirst());
        assertEquals(1, results.getInt(3));
    }

    @Test
    public void quizResultRetestsItsMissesFromTheDatabase() {
        SpanishActivity entry = launch();
        playAnimalsWithOneMiss(entry);

        QuizResultActivity results = open(entry, R.id.quizResultsButton, QuizResultActivity.class);
        // getView with no convert view builds row 0, the single stored result, with its name,
        // correct, incorrect and score fields.
        ViewGroup row = (ViewGroup) results.getListAdapter().getView(0, null, results.getListView());
        assertEquals("Animals", ((TextView) row.findViewById(R.id.item01)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.item02)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.itemIncorrect)).getText().toString());
        assertEquals("83.33%", ((TextView) row.findViewById(R.id.quizScore)).getText().toString());

        // Clicking a result that has misses starts a QuizActivity with FULL_RETEST set. The
        // activity is built here from that intent, since started only returns the intent.
        results.getListView().performItemClick(null, 0, 0);
        Intent retestIntent = started(results, QuizActivity.class);
        assertTrue(retestIntent.getBooleanExtra(QuizActivity.FULL_RETEST, false));
        QuizActivity retest = Robolectric.buildActivity(QuizActivity.class, retestIntent).setup().get();
        // The full retest asks just the one missed word of that result.
        assertEquals("el gato", question(retest));
        assertEquals("1/1 -- Correct: 0, Incorrect: 0", score(retest));
        // What a restart of the screen does to its managed cursors
        for (Cursor cursor : shadowOf(retest).getManagedCursors()) {
            assertTrue(cursor.requery());
        }
    }

    @Test
    public void perfectResultOnlyShowsAToast() {
        SpanishActivity entry = launch();
        QuizActivity quiz = startQuiz(entry, ANIMALS);
        Map<String, String> answers = answers(quiz, "Animals");
        for (int i = 0; i < 6; i++) {
            answer(quiz, answers, true);
        }
        // Six right answers raise no alert dialog and still start the scorecard.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        started(quiz, QuizScorecard.class);

        QuizResultActivity results = open(entry, R.id.quizResultsButton, QuizResultActivity.class);
        // Clicking a stored result with no misses shows only a toast and starts no activity.
        results.getListView().performItemClick(null, 0, 0);
        assertEquals("You have a perfect score on this Quiz!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    @Test
    public void newResultOfAQuizDeactivatesTheOlderOne() {
        SpanishActivity entry = launch();
        DatabaseAdapter db = new DatabaseAdapter(entry);
        // Two Animals results are saved around one Food result, with the later Animals result
        // having 6 correct.
        db.saveCompleteQuizResults("Animals", new Date(), 3, 3, Collections.singletonList("gato"));
        db.saveCompleteQuizResults("Food", new Date(), 6, 0, Collections.<String>emptyList());
        db.saveCompleteQuizResults("Animals", new Date(), 6, 0, Collections.<String>emptyList());

        Cursor results = db.open().getAllQuizResults();
        Map<String, Integer> correct = new HashMap<String, Integer>();
        while (results.moveToNext()) {
            // put returns null only for a name not seen before, so each quiz name may appear only
            // once among the listed results.
            assertNull(correct.put(results.getString(1), results.getInt(2)));
        }
        db.close();
        // Only Animals and Food remain, and Animals carries the newer 6 correct rather than 3.
        assertEquals(2, correct.size());
        assertEquals(Integer.valueOf(6), correct.get("Animals"));
    }

    @Test
    public void categoryFromItsParentSetIsAsked() {
        QuizActivity quiz = startQuiz(launch(), BASICS_MIX);
        assertEquals("1/6 -- Correct: 0, Incorrect: 0", score(quiz));
        // Basics Mix is set to draw at random from its parent set, so its first question must be a
        // key of the merged Colors, Animals and Food answers.
        assertTrue(new SpanishDbAdapter(quiz).getQuizProperties("Spanish", "Basics Mix").isRandomFromParent());
        Map<String, String> parentSet = answers(quiz, "Colors");
        parentSet.putAll(answers(quiz, "Animals"));
        parentSet.putAll(answers(quiz, "Food"));
        assertTrue(question(quiz), parentSet.containsKey(question(quiz)));
    }

    @Test
    public void quizScreenHoldsTheAdStandIn() {
        QuizActivity quiz = startQuiz(launch(), ANIMALS);
        // The ad container's first child must be an AdView.
        ViewGroup ad = quiz.findViewById(R.id.myad);
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    @Test
    public void emptyFavoritesQuizShowsNoFavorites() {
        QuizActivity quiz = startQuiz(launch(), 0);
        // With no favorites saved, the first child of the content view is a message TextView.
        TextView message = (TextView) ((ViewGroup) quiz.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(message.getText().toString().startsWith("There are no words here yet."));
    }

    @Test
    public void roundTwoDecimalsRoundsHalfUp() {
        // 2/3*100 in float is about 66.666664, which rounds to 66.67. The zero delta requires
        // exactly the double values 66.67, 33.33 and 100.0.
        assertEquals(66.67, QuizScorecard.roundTwoDecimals(2 / 3f * 100f), 0);
        assertEquals(33.33, QuizScorecard.roundTwoDecimals(1 / 3f * 100f), 0);
        assertEquals(100.0, QuizScorecard.roundTwoDecimals(100f), 0);
    }
}
