/*
 * Exercises the study screens under Robolectric from the launched SpanishActivity. It covers flash
 * cards stepped by taps on the drawing panel, the study list's favorite, learned and listen
 * controls, and Flashcard objects built without a screen. Screens are reached through OldStudyList
 * by entry button and row position. Flash-card progress is read by reflection on private fields.
 * The listen test registers audio with ShadowMediaPlayer and records every player created. Changes
 * made on the list are checked through SpanishDbAdapter and through the Favorites quiz.
 */
package com.callalia.trainer.lib;

import static com.callalia.free.spanish_vocab.TrainerTestSupport.launch;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.next;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;
import com.callalia.free.spanish_vocab.SpanishActivity;
import com.callalia.misc.Flashcard;
import com.callalia.misc.Question;
import com.callalia.misc.QuizMgrDroid;
import com.callalia.misc.QuizProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    /**
     * Row positions in the study list, which the tests also use with 2 for Animals.
     */
    private static final int FAVORITES = 0;
    private static final int COLORS = 1;

    /**
     * Opens the study list with the given entry button, clicks the category row and returns the
     * screen that row started, typed as requested.
     */
    private static <T extends Activity> T openCategory(SpanishActivity entry, int button, int position, Class<T> screen) {
        OldStudyList studyList = open(entry, button, OldStudyList.class);
        studyList.getListView().performItemClick(null, position, 0);
        return next(studyList, screen);
    }

    /** The row of the study list that shows the given question. */
    private static View row(StudyListView studyList, String question) {
        ListView list = studyList.findViewById(R.id.listView);
        // Each row is built with getView and no convert view, then matched on its question text. A
        // missing question fails with AssertionError instead of returning null.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.study_list_view_study_question_with_gender_text)).getText()
                    .toString().equals(question)) {
                return row;
            }
        }
        throw new AssertionError("No row for " + question);
    }

    private static void tap(View panel, float fractionOfWidth) {
        // Only an ACTION_DOWN is sent, at the given fraction of the panel width and half its
        // height. As the flash-card test shows, 0.1 steps back, 0.9 steps forward and 0.5 does
        // nothing.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                panel.getWidth() * fractionOfWidth, panel.getHeight() / 2f, 0));
    }

    private static String card(FlashcardDrawingActivity flashCards) {
        // Reads private fields by name, so renaming questionList, currentQuestion or onAnswer
        // breaks this helper. The result is the word, with " / answer" added while the answer side
        // is shown.
        List<Question> questions = ReflectionHelpers.getField(flashCards, "questionList");
        int current = ReflectionHelpers.getField(flashCards, "currentQuestion");
        boolean onAnswer = ReflectionHelpers.getField(flashCards, "onAnswer");
        return questions.get(current).getQuestion() + (onAnswer ? " / answer" : "");
    }

    @Test
    public void flashCardsStepThroughQuestionAnswerAndSkipLearnedCards() {
        SpanishActivity entry = launch();
        Question azul = new Question("Colors", "none", "azul", "red", "blue", "white", "yellow", 2, 2, 2,
                false, true, "azul", null, true);
        // azul is marked learned before the screen opens, so the cards step past it.
        QuizMgrDroid.setLearned(entry, azul);

        FlashcardDrawingActivity flashCards = openCategory(entry, R.id.flashCardButton, COLORS, FlashcardDrawingActivity.class);
        View panel = ((ViewGroup) flashCards.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("rojo", card(flashCards));
        // A middle tap leaves the card as it is. The first right tap turns rojo to its answer, and
        // the second moves on to verde.
        tap(panel, 0.5f);
        assertEquals("rojo", card(flashCards));
        tap(panel, 0.9f);
        assertEquals("rojo / answer", card(flashCards));
        tap(panel, 0.9f);
        assertEquals("verde", card(flashCards));
        // A left tap steps back one side, from verde's question to rojo's answer.
        tap(panel, 0.1f);
        assertEquals("rojo / answer", card(flashCards));

        // Every card learned: each step comes back to the card it left
        for (Question q : ReflectionHelpers.<List<Question>>getField(flashCards, "questionList")) {
            q.setLearned(true);
        }
        tap(panel, 0.9f);
        assertEquals("rojo", card(flashCards));
        tap(panel, 0.1f);
        assertEquals("rojo / answer", card(flashCards));
    }

    @Test
    public void emptyFavoritesFlashCardsShowNoFavorites() {
        FlashcardDrawingActivity flashCards = openCategory(launch(), R.id.flashCardButton, FAVORITES, FlashcardDrawingActivity.class);
        TextView message = (TextView) ((ViewGroup) flashCards.findViewById(android.R.id.content)).getChildAt(0);
        // The empty Favorites category shows a message TextView as the first child of its content
        // view.
        assertTrue(message.getText().toString().startsWith("There are no words here yet."));
    }

    @Test
    public void studyListMarksFavoritesAndLearnedWords() {
        SpanishActivity entry = launch();
        StudyListView studyList = openCategory(entry, R.id.studyListButton, 2, StudyListView.class);
        // The list shows the word with its article, "el gato", while getQuestion gives the bare
        // word.
        View gato = row(studyList, "el gato");
        assertEquals("cat", ((TextView) gato.findViewById(R.id.study_list_view_study_answer_text)).getText().toString());
        assertEquals(6, ((ListView) studyList.findViewById(R.id.listView)).getAdapter().getCount());

        ImageView favorite = gato.findViewById(R.id.study_list_view_favorite_indicator);
        // Drawables are compared by the resource id they were created from, and one click turns
        // the favorite indicator from off to on.
        assertEquals(R.drawable.study_list_view_image_favorite_off, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        favorite.performClick();
        assertEquals(R.drawable.study_list_view_image_favorite_on, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        // Clicking perro's learned indicator must reach the database. Afterwards perro is the only
        // learned Animals word, so favoriting gato did not mark it learned.
        row(studyList, "el perro").findViewById(R.id.study_list_view_learned_indicator).performClick();

        List<String> learned = new ArrayList<String>();
        for (Question q : new SpanishDbAdapter(entry).getQuestionsForCategory("Spanish", "Animals")) {
            if (q.isLearned()) {
                learned.add(q.getQuestion());
            }
        }
        assertEquals(List.of("perro"), learned);

        // The favourite is the Favorites quiz
        QuizActivity quiz = QuizTest.startQuiz(entry, FAVORITES);
        // gato, favorited above, is then the only question of the Favorites quiz, which gives 1/1.
        assertEquals("el gato", ((TextView) quiz.findViewById(R.id.text1)).getText().toString());
        assertEquals("1/1 -- Correct: 0, Incorrect: 0", ((TextView) quiz.findViewById(R.id.score)).getText().toString());
    }

    @Test
    public void listenPlaysFreemiumAudioOnly() {
        SpanishActivity entry = launch();
        for (int raw : new int[]{R.raw.rojo, R.raw.negro}) {
            // Both raw clips are registered as 100 ms media with no preparation delay, so negro's
            // silence cannot come from a missing registration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + entry.getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Every MediaPlayer created after this point has its shadow recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        StudyListView studyList = openCategory(entry, R.id.studyListButton, COLORS, StudyListView.class);

        ImageView negro = row(studyList, "negro").findViewById(R.id.study_list_view_listen_button);
        // negro shows the unavailable icon, and clicking it creates no player.
        assertEquals(R.drawable.study_list_view_image_listen_unavailable, shadowOf(negro.getDrawable()).getCreatedFromResId());
        negro.performClick();
        assertTrue(players.isEmpty());

        ImageView rojo = row(studyList, "rojo").findViewById(R.id.study_list_view_listen_button);
        // rojo shows the available icon. One click creates exactly one player, started on rojo's
        // resource URI.
        assertEquals(R.drawable.study_list_view_image_listen_available, shadowOf(rojo.getDrawable()).getCreatedFromResId());
        rojo.performClick();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(DataSource.toDataSource("android.resource://" + entry.getPackageName() + "/" + R.raw.rojo),
                players.get(0).getDataSource());
    }

    @Test
    public void assetQuestionsMakeFlashcards() {
        SpanishActivity entry = launch();
        // These Flashcards are built with a QuizMgrDroid directly instead of through a screen, and
        // each named set yields four questions.
        QuizMgrDroid quizMgr = new QuizMgrDroid(entry, "Spanish", COLORS, 6);
        Flashcard porPara = new Flashcard(quizMgr, "Spanish",
                new QuizProperties("Por/Para #1", null, null, null, false, 1, false, false, false, false, false));
        assertEquals(4, porPara.getNumTestQuestions());
        // The first card of Por/Para #1 is checked against its answer taken without gender.
        assertEquals("Gracias ___ la ayuda.", porPara.getQuestion().getQuestion());
        assertEquals("por", porPara.getQuestion().getAnswerWithGender(false));

        Flashcard serEstar = new Flashcard(quizMgr, "Spanish",
                new QuizProperties("Ser/Estar #1", null, null, null, false, 1, false, false, false, false, false));
        assertEquals(4, serEstar.getNumTestQuestions());
        // Two nextCard calls move to the third question.
        serEstar.nextCard();
        serEstar.nextCard();
        assertEquals("La sopa ___ caliente.", serEstar.getQuestion().getQuestion());
        assertEquals("está", serEstar.getQuestion().getAnswerWithGender(false));
    }
}
