/*
 * Runs one hangman round on screen and reports the outcome to the caller as an activity result.
 * The start data arrives as intent extras built by getStartIntent, and loadInstanceData rebuilds
 * it together with the guess progress. setupViews builds the letter keys, and each key press goes
 * through onLetterGuessed, which updates the progress arrays and the wrong-guess count before
 * updateViews redraws everything from that state. onSaveInstanceState writes the same state back,
 * so a recreated activity resumes where it stopped.
 */
package com.callalia.trainer.lib.games.hangman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;

public class PlayHangManActivity extends Activity
{
    /**
     * Returned when the continue button is pressed after a lost round; a won round returns
     * RESULT_OK instead.
     */
    public static final int RESULT_FAILED = RESULT_FIRST_USER;

    /**
     * Packs the start data into the extras that loadInstanceData reads when there is no saved
     * state.
     */
    public static Intent getStartIntent(Context aContext,
                                        HangManStartData aStartData)
    {
        final Intent startIntent =
                new Intent(aContext, PlayHangManActivity.class);

        final Bundle extras = new Bundle();
        aStartData.addToBundle(extras);
        startIntent.putExtras(extras);

        return startIntent;
    }

    private HangManStartData startData;

    private TextView questionView;
    private TextView resultView;
    private Button continueButton;
    private TextView wordView;
    private ViewGroup diagramView;
    private ViewGroup letterTable;
    private TextView[] letterBank;

    /**
     * Counts misses only; a correct guess leaves it unchanged. The round is lost once it reaches
     * maxWrongGuesses.
     */
    private int wrongGuessCount;
    private int maxWrongGuesses;
    /**
     * Parallel to the alphabet string: entry i becomes true once that letter has been pressed, and
     * it hides key i.
     */
    private boolean[] usedAlphabetLetters;
    /**
     * Parallel to the answer: entry i becomes true once the character at i has been guessed. When
     * every entry is true, the round is won.
     */
    private boolean[] revealedAnswerCharacters;

    // TODO: centeralize where they're stored?
    private static final String EXTRA_REVEALED_ANSWER_CHARACTERS =
            HangManStartData.class.getName() +
                        ".EXTRA_REVEALED_ANSWER_CHARACTERS";

    private static final String EXTRA_WRONG_GUESS_COUNT =
            HangManStartData.class.getName() + ".EXTRA_WRONG_GUESS_COUNT";
    private static final String EXTRA_USED_ALPHABET_LETTERS =
            HangManStartData.class.getName() + ".EXTRA_USED_ALPHABET_LETTERS";

    @Override public void onCreate(Bundle aSavedInstanceState)
    {
        super.onCreate(aSavedInstanceState);

        // Must run before setupViews, which reads startData and the progress arrays.
        loadInstanceData(aSavedInstanceState);
        setupViews();
    }

    private void loadInstanceData(Bundle aSavedInstanceState)
    {
        final Bundle intentBundle =
                ( getIntent() != null ? getIntent().getExtras() : null );

        // Saved state wins because onSaveInstanceState stores the start data there as well. Either
        // the saved state or the intent extras must be present.
        startData = HangManStartData.loadFromBundle(
                ( aSavedInstanceState != null ? aSavedInstanceState :
                        intentBundle ) );

        if ( aSavedInstanceState != null )
        {
            // Progress is restored only on recreation; on a fresh start the counter keeps its
            // default of 0.
            wrongGuessCount =
                    aSavedInstanceState.getInt(EXTRA_WRONG_GUESS_COUNT, 0);
            revealedAnswerCharacters = aSavedInstanceState.getBooleanArray(
                    EXTRA_REVEALED_ANSWER_CHARACTERS);
            usedAlphabetLetters =
                    aSavedInstanceState.getBooleanArray(
                            EXTRA_USED_ALPHABET_LETTERS);
        }


        //TODO: centralize this where the initial data is created
        if ( revealedAnswerCharacters == null )
        {
            // A fresh start, or saved state without the arrays, begins with nothing revealed and
            // no letter used.
            revealedAnswerCharacters =
                    new boolean[startData.answer.length()];
        }
        if ( usedAlphabetLetters == null )
        {
            usedAlphabetLetters =
                    new boolean[startData.alphabet.length()];
        }
    }

    private void setupViews()
    {
        setContentView(R.layout.play_hang_man);

        letterTable =
                (ViewGroup) findViewById(R.id.play_hang_man_letter_bank);
        // The letter bank is split into three rows
        int firstRowEnd = startData.alphabet.length() / 3;
        // Row breaks fall at one third and two thirds of the alphabet. For 26 letters the breaks
        // are at 8 and 17, giving rows of 8, 9 and 9; for 27 letters they are at 9 and 18, giving
        // three rows of 9.
        int secondRowEnd = startData.alphabet.length() * 2 / 3;
        letterBank = new TextView[startData.alphabet.length()];
        // Set on the first pass, because i == 0 always opens a row, so the addView below always
        // has a row to add to.
        LinearLayout tableRow = null;
        for ( int i = 0; i < startData.alphabet.length(); ++i )
        {
            if ( i == 0 || i == firstRowEnd || i == secondRowEnd )
            {
                tableRow = new LinearLayout(this);
                tableRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams newParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                tableRow.setGravity(Gravity.CENTER);

                newParams.weight = 1;

                letterTable.addView(tableRow, newParams);
            }

            final char alphabetCharacter = startData.alphabet.charAt(i);
            TextView newTextView = new TextView(this);
            newTextView.setText(
                    ( "" + alphabetCharacter).toUpperCase());
            newTextView.setTextColor(Color.parseColor("#fdf9ce"));
            newTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    16);
            newTextView.setBackgroundResource(R.drawable.play_hang_man_glowing_key_outline);
            newTextView.setGravity(Gravity.CENTER);
            // Zero width with weight 1 makes all keys in a row share its width equally.
            LinearLayout.LayoutParams newParams =
                    new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            newParams.weight = 1;
            tableRow.addView(newTextView, newParams);

            // Each listener captures its own alphabet character, so the guess does not depend on
            // the key's upper-cased label.
            newTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View aView)
                {
                    onLetterGuessed("" + alphabetCharacter);
                }
            });

            letterBank[i] = newTextView;
        }

        questionView = (TextView) findViewById(R.id.play_hang_man_question);
        continueButton = (Button) findViewById(R.id.play_hang_man_continue);
        continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View aView)
            {
                // The button is shown only after the round ends, so a result other than a win here
                // means the miss limit was reached.
                int resultCode = isGameWon() ? RESULT_OK : RESULT_FAILED;

                setResult(resultCode);
                finish();
            }
        });

        resultView = (TextView) findViewById(R.id.play_hang_man_result);

        diagramView = (ViewGroup) findViewById(R.id.play_hang_man_diagram);
        // The first two diagram images are lit from the start (see updateViews), so the remaining
        // images count the allowed misses: a diagram of 8 images allows 6 wrong guesses.
        maxWrongGuesses = diagramView.getChildCount() - 2;

        wordView = (TextView) findViewById(R.id.play_hang_man_letters);

        // Draws the restored state right away, so a recreated screen shows the earlier guesses.
        updateViews();
    }

    /**
     * Shows each answer character padded by spaces, with unrevealed characters shown as ?. Once
     * the round is won or lost, the full answer is shown. For the answer "gato" with only a
     * revealed, the result is " ?  a  ?  ? ".
     */
    private String getWordWithOccludedLetters()
    {
        final StringBuilder result = new StringBuilder();

        final boolean isGameInProgress = isGameInProgress();
        for ( int i = 0; i < startData.answer.length(); ++i )
        {
            if ( isGameInProgress && !revealedAnswerCharacters[i] )
            {
                // Occlude this character
                result.append(" ? ");
            }
            else
            {
                result.append(' ').append(startData.answer.charAt(i)).append(' ');
            }
        }

        return result.toString();
    }

    private void updateViews()
    {
        // Word
        wordView.setText(getWordWithOccludedLetters());

        // The second clue is added when one miss remains. With maxWrongGuesses at 6, it appears
        // after the fifth wrong guess and stays from then on.
        int lastGuessCount = maxWrongGuesses - 1;
        String clue = startData.firstClue;
        if (lastGuessCount <= wrongGuessCount)
        {
            clue += ". " + startData.secondClue;
        }

        questionView.setText(clue);

        // Diagram
        for ( int i = 0; i < diagramView.getChildCount(); ++i )
        {
            final ImageView imageView = (ImageView) diagramView.getChildAt(i);

            // Image i is lit when i - 1 <= wrongGuessCount, so images 0 and 1 are lit from the
            // start and each miss lights one more. At the miss limit every image is lit.
            if ( (i - 1) <= wrongGuessCount )
            {
                imageView.setAlpha(255);
            }
            else
            {
                // Unreached images are dimmed rather than hidden, so they stay faintly visible.
                imageView.setAlpha(25);
            }
        }

        // Letter bank
        for ( int i = 0; i < startData.alphabet.length(); ++i )
        {
            if ( usedAlphabetLetters[i] )
            {
                // INVISIBLE keeps the key's space, so the remaining keys do not shift when one is
                // used.
                letterBank[i].setVisibility(View.INVISIBLE);
            }
            else
            {
                letterBank[i].setVisibility(View.VISIBLE);
            }
        }

        // Buttons
        final boolean isGameInProgress = isGameInProgress();
        // Once the round ends the keys disappear, and the continue button is the only control
        // left.
        letterTable.setVisibility(isGameInProgress ?
                View.VISIBLE : View.GONE);
        continueButton.setVisibility(isGameInProgress ?
                View.GONE : View.VISIBLE);
    }

    @Override protected void onSaveInstanceState(Bundle aOutState)
    {
        super.onSaveInstanceState(aOutState);

        // The start data is saved too, because loadInstanceData reads it from the saved state in
        // preference to the intent.
        startData.addToBundle(aOutState);

        aOutState.putBooleanArray(EXTRA_REVEALED_ANSWER_CHARACTERS,
                revealedAnswerCharacters);
        aOutState.putBooleanArray(EXTRA_USED_ALPHABET_LETTERS,
                usedAlphabetLetters);
        aOutState.putInt(EXTRA_WRONG_GUESS_COUNT, wrongGuessCount);
    }

    private void onLetterGuessed(String aGuess)
    {
        // Keys pass alphabet characters, and lower-casing keeps the guess in the same case as the
        // lower-cased answer compared below.
        char guessedChar = aGuess.toLowerCase().charAt(0);

        // Mark it as guessed in the bank
        for (int i = 0; i < startData.alphabet.length(); ++i)
        {
            final char alphaChar = startData.alphabet.charAt(i);

            // Every matching position is marked, in case the alphabet lists a letter more than
            // once.
            if ( alphaChar == guessedChar )
            {
                usedAlphabetLetters[i] = true;
            }
        }
        boolean isMatch = false;
        for ( int i = 0; i < startData.answer.length(); ++i )
        {
            // The answer is compared in lower case, so a capital in the answer is revealed by its
            // lower-case key, while the displayed word keeps the original case.
            char guessCompareChar = startData.answer.toLowerCase().charAt(i);
            if ( guessCompareChar == guessedChar )
            {
                revealedAnswerCharacters[i] = true;
                isMatch = true;
            }
        }

        // A hit reveals every occurrence at once and never counts as a miss. If the guess finishes
        // the round, the round-ending message replaces the generic one.
        if ( isMatch )
        {
            if ( isGameWon() )
            {
                resultView.setText(startData.successMessage);
            }
            else
            {
                resultView.setText(R.string.play_hang_man_correct);
            }
        }
        else
        {
            // The count rises before the loss check, so the guess that reaches maxWrongGuesses
            // shows the fail message.
            ++wrongGuessCount;
            if ( isGameLost() )
            {
                resultView.setText(startData.failMessage);
            }
            else
            {
                resultView.setText(R.string.play_hang_man_wrong);
            }
        }

        updateViews();
    }

    private boolean isGameInProgress()
    {
        return !isGameLost() && !isGameWon();
    }

    private boolean isGameLost()
    {
        // True from the guess that brings the miss count up to maxWrongGuesses onward.
        return maxWrongGuesses <= wrongGuessCount;
    }

    private boolean isGameWon()
    {
        // An empty answer has nothing to reveal and counts as won at once.
        boolean result = true;
        for ( boolean isGuessedCharacter : revealedAnswerCharacters )
        {
            if ( !isGuessedCharacter )
            {
                result = false;
                break;
            }
        }

        return result;
    }
}
