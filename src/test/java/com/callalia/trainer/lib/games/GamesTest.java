/*
 * Robolectric tests that reach each game the way a user does: the main screen opens the games
 * chooser, a chooser button starts the game, and the game activity is then built from the intent
 * the chooser sent. The hang man tests click keys in the letter bank to win or to run out of
 * guesses, then check the text shown and the result code set when the continue button is clicked.
 * The concentration test reads the activity's private tile list by reflection to find where each
 * pair lies, then clicks the pairs one by one until the win dialog appears.
 */
package com.callalia.trainer.lib.games;

import static com.callalia.free.spanish_vocab.TrainerTestSupport.launch;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.open;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;
import com.callalia.trainer.lib.games.concentration.ConcentrationTile;
import com.callalia.trainer.lib.games.concentration.PlayConcentrationActivity;
import com.callalia.trainer.lib.games.hangman.HangManStartData;
import com.callalia.trainer.lib.games.hangman.PlayHangManActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Returns the intent the chooser fired for the given game class; the game activity itself is
     * not created here, so callers build it from this intent.
     */
    private static Intent startGame(int button, Class<? extends Activity> game) {
        ChooseGameActivity games = open(launch(), R.id.gamesButton, ChooseGameActivity.class);
        games.findViewById(button).performClick();
        return started(games, game);
    }

    private static PlayHangManActivity startHangMan() {
        Intent intent = startGame(R.id.choose_game_hangman_button, PlayHangManActivity.class);
        // The start data travels in the intent extras, so decoding it checks what the chooser sent
        // before the game ever runs.
        HangManStartData startData = HangManStartData.loadFromBundle(intent.getExtras());
        assertTrue(startData.answer, Arrays.asList("gato", "casa").contains(startData.answer));
        assertEquals(HangManStartData.alphabet_map.get("Spanish"), startData.alphabet);
        assertEquals(27, startData.alphabet.length());
        // setup() drives the activity through create, start and resume, so its views exist before
        // any clicks.
        return Robolectric.buildActivity(PlayHangManActivity.class, intent).setup().get();
    }

    private static String answer(PlayHangManActivity hangMan) {
        // Reads a private field by name, so renaming that field breaks these tests.
        HangManStartData startData = ReflectionHelpers.getField(hangMan, "startData");
        return startData.answer;
    }

    /**
     * Bank keys are labelled in upper case, so the letter is upper-cased before comparing; the
     * first matching key in any row is clicked, and a letter with no key fails the test.
     */
    private static void guess(PlayHangManActivity hangMan, char letter) {
        ViewGroup bank = hangMan.findViewById(R.id.play_hang_man_letter_bank);
        for (int row = 0; row < bank.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) bank.getChildAt(row);
            for (int k = 0; k < keys.getChildCount(); k++) {
                TextView key = (TextView) keys.getChildAt(k);
                if (key.getText().toString().equals(String.valueOf(letter).toUpperCase())) {
                    key.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("No key " + letter);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hangManIsWonByGuessingEveryLetter() {
        PlayHangManActivity hangMan = startHangMan();
        String answer = answer(hangMan);
        // The question depends on which of the two answers was picked, so the expected text
        // follows the answer.
        assertEquals(answer.equals("gato") ? "A pet" : "A building", text(hangMan, R.id.play_hang_man_question));
        assertEquals(View.GONE, hangMan.findViewById(R.id.play_hang_man_continue).getVisibility());
        // Each character is guessed in order, so a repeated letter such as the second 'a' in
        // "casa" clicks the same key again.
        for (char letter : answer.toCharArray()) {
            guess(hangMan, letter);
        }
        assertEquals(View.VISIBLE, hangMan.findViewById(R.id.play_hang_man_continue).getVisibility());
        assertEquals("You guessed the word!", text(hangMan, R.id.play_hang_man_result));
        hangMan.findViewById(R.id.play_hang_man_continue).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(hangMan).getResultCode());
        assertTrue(hangMan.isFinishing());
    }

    @Test
    public void hangManIsLostAfterSixWrongGuesses() {
        PlayHangManActivity hangMan = startHangMan();
        // None of these five letters occurs in "gato" or "casa", so each is a wrong guess; 'j'
        // below is the sixth.
        for (char letter : "xyzwq".toCharArray()) {
            guess(hangMan, letter);
        }
        // One guess left: the second clue shows
        assertTrue(text(hangMan, R.id.play_hang_man_question).contains(". "));
        guess(hangMan, 'j');
        assertEquals("Out of guesses.", text(hangMan, R.id.play_hang_man_result));
        // The revealed word is each letter padded by spaces: "gato" splits into g, a, t, o, is
        // joined with two spaces, and gains one space at each end, giving " g  a  t  o ".
        assertEquals(" " + String.join("  ", answer(hangMan).split("")) + " ", text(hangMan, R.id.play_hang_man_letters));
        hangMan.findViewById(R.id.play_hang_man_continue).performClick();
        assertEquals(PlayHangManActivity.RESULT_FAILED, shadowOf(hangMan).getResultCode());
    }

    /** The tile views in the order of the game's tiles. */
    private static List<View> tileViews(PlayConcentrationActivity game) {
        // Flattens the table row by row, left to right, treating each row child as one tile view.
        TableLayout table = game.findViewById(R.id.play_concentration_table);
        List<View> views = new ArrayList<View>();
        for (int row = 0; row < table.getChildCount(); row++) {
            ViewGroup rowView = (ViewGroup) table.getChildAt(row);
            for (int col = 0; col < rowView.getChildCount(); col++) {
                views.add(rowView.getChildAt(col));
            }
        }
        return views;
    }

    /**
     * A tile counts as face down while its hidden image is visible.
     */
    private static boolean isHidden(View tile) {
        return tile.findViewById(R.id.play_concentration_tile_hidden_image).getVisibility() == View.VISIBLE;
    }

    @Test
    public void concentrationPairsStayRevealedUntilTheGameIsWon() {
        Intent intent = startGame(R.id.choose_game_concentration_button, PlayConcentrationActivity.class);
        PlayConcentrationActivity game = Robolectric.buildActivity(PlayConcentrationActivity.class, intent).setup().get();
        // Each tile's index names its pair, so the twelve tiles hold pairs 0 to 5.
        List<ConcentrationTile> tiles = ReflectionHelpers.getField(game, "tiles");
        assertEquals(12, tileViews(game).size());
        for (View tile : tileViews(game)) {
            assertTrue(isHidden(tile));
        }

        for (int pair = 0; pair < 6; pair++) {
            List<Integer> positions = new ArrayList<Integer>();
            for (int i = 0; i < tiles.size(); i++) {
                if (tiles.get(i).index == pair) {
                    positions.add(i);
                }
            }
            // Assumes exactly two tiles share each index: the first two positions found are
            // clicked as a pair.
            tileViews(game).get(positions.get(0)).performClick();
            tileViews(game).get(positions.get(1)).performClick();
            assertTrue(!isHidden(tileViews(game).get(positions.get(0))) && !isHidden(tileViews(game).get(positions.get(1))));
            if (pair < 5) {
                // Before the sixth pair no dialog has been shown in this test, so the latest
                // dialog is still null.
                assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
            }
        }
        AlertDialog won = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You found every pair!", shadowOf(won).getMessage().toString());
    }
}
