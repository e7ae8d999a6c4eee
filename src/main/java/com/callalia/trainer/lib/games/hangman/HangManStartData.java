/*
 * Carries the six strings that define one hangman round (letter set, two clues, answer, and the
 * messages for the end of the round) and moves them through an Android Bundle. addToBundle and
 * loadFromBundle use the same private keys, so a bundle written by one can be read back by the
 * other. The static map holds keyboard-ordered letter strings keyed by name.
 */
package com.callalia.trainer.lib.games.hangman;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class HangManStartData
{
    public static final String ALPHABET_ENGLISH = "abcdefghijklmnopqrstuvwxyz";
    public static final String ALPHABET_SPANISH = "abcdefghijklmnñopqrstuvwxyz";

    /**
     * Each value lists its letters in three keyboard rows, top to bottom. The Spanish entry adds
     * ñ, which gives 27 letters instead of 26. The map is public and not final, so entries can be
     * added or replaced at run time.
     */
    public static Map<String, String> alphabet_map = new HashMap<>();

    static
    {
        alphabet_map.put("Spanish", "qwertyuiopasdfghjklzxcvbnñm");
        alphabet_map.put("French", "qwertyuiopasdfghjklzxcvbnm");
        alphabet_map.put("Russian", "qwertyuiopasdfghjklzxcvbnm");
        alphabet_map.put("US Capitals", "qwertyuiopasdfghjklzxcvbnm");
        alphabet_map.put("Word Tutor", "qwertyuiopasdfghjklzxcvbnm");
    }

    /**
     * Letters offered as guess keys, in display order. Its length sets the size of the used-letter
     * array and of the key grid in PlayHangManActivity.
     */
    public final String alphabet;
    public final String firstClue;
    public final String secondClue;
    public final String answer;
    public final String successMessage;
    public final String failMessage;

    public HangManStartData(String aAlphabet,
                            String aFirstClue,
                            String aSecondClue,
                            String aAnswer,
                            String successMessage, String failMessage) {
        this.alphabet = aAlphabet;
        firstClue = aFirstClue;
        secondClue = aSecondClue;
        answer = aAnswer;
        this.successMessage = successMessage;
        this.failMessage = failMessage;
    }

    /**
     * Each key carries the class name as a prefix, so it does not collide with other extras that
     * share the same Bundle.
     */
    private static final String EXTRA_ALPHABET =
            HangManStartData.class.getName() + ".EXTRA_ALPHABET";
    private static final String EXTRA_FIRST_CLUE =
            HangManStartData.class.getName() + ".EXTRA_FIRST_CLUE";
    private static final String EXTRA_SECOND_CLUE =
            HangManStartData.class.getName() + ".EXTRA_SECOND_CLUE";
    private static final String EXTRA_SUCCESS_MESSAGE =
            HangManStartData.class.getName() + ".EXTRA_SUCESS_MESSAGE";
    private static final String EXTRA_FAIL_MESSAGE =
            HangManStartData.class.getName() + ".EXTRA_FAIL_MESSAGE";
    private static final String EXTRA_ANSWER =
            HangManStartData.class.getName() + ".EXTRA_ANSWER";

    /**
     * Writes every field into the given bundle, replacing any values already stored under these
     * keys. It returns that same bundle, so the call can be chained.
     */
    public Bundle addToBundle(Bundle aBundle) {
        aBundle.putString(EXTRA_ALPHABET, alphabet);
        aBundle.putString(EXTRA_FIRST_CLUE, firstClue);
        aBundle.putString(EXTRA_SECOND_CLUE, secondClue);
        aBundle.putString(EXTRA_ANSWER, answer);
        aBundle.putString(EXTRA_SUCCESS_MESSAGE, successMessage);
        aBundle.putString(EXTRA_FAIL_MESSAGE, failMessage);

        return aBundle;
    }

    /**
     * Reads back the six keys that addToBundle writes. Bundle.getString returns null for a missing
     * key, so any field absent from the bundle is null in the new object.
     */
    public static HangManStartData loadFromBundle(Bundle aBundle)
    {
        String newAlphabet = aBundle.getString(EXTRA_ALPHABET);
        String newFirstClue = aBundle.getString(EXTRA_FIRST_CLUE);
        String newSecondClue = aBundle.getString(EXTRA_SECOND_CLUE);
        String newAnswer = aBundle.getString(EXTRA_ANSWER);
        String newSuccessMessage = aBundle.getString(EXTRA_SUCCESS_MESSAGE);
        String newFailMessage = aBundle.getString(EXTRA_FAIL_MESSAGE);

        return new HangManStartData(newAlphabet,
                                    newFirstClue,
                                    newSecondClue,
                                    newAnswer,
                newSuccessMessage, newFailMessage);
    }
}
