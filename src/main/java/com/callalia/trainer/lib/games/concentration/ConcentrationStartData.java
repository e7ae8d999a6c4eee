/*
 * Carries the card contents for one concentration game: parallel arrays of words and their
 * matches, flags telling whether each entry names a drawable image or is shown as text, and the
 * drawable name of the card back. addToBundle writes these into a Bundle under fixed keys and
 * loadFromBundle reads them back, so the data can travel in an Intent's extras and through saved
 * instance state.
 */
package com.callalia.trainer.lib.games.concentration;

import android.os.Bundle;

public class ConcentrationStartData {
    /**
     * Index i of words pairs with index i of matches, and both flag arrays are read at the same
     * indexes, so all four arrays are expected to share one length.
     */
    final String[] words;
    final boolean[] isWordImage;

    final String[] matches;
    final boolean[] isMatchImage;

    final String cardBackImage;

    public ConcentrationStartData(String[] aWords, boolean[] aIsWordImage,
                                  String[] aMatches, boolean[] aIsMatchImage,
                                  String aCardBackImage) {
        words = aWords;
        isWordImage = aIsWordImage;

        matches = aMatches;
        isMatchImage = aIsMatchImage;

        cardBackImage = aCardBackImage;
    }

    private static final String EXTRA_WORDS = ConcentrationTile.class.getName() + ".EXTRA_WORDS";
    private static final String EXTRA_IS_WORD_IMAGE = ConcentrationTile.class.getName() + ".EXTRA_IS_WORD_IMAGE";
    private static final String EXTRA_MATCHES = ConcentrationTile.class.getName() + ".EXTRA_MATCHES";
    private static final String EXTRA_IS_MATCH_IMAGE = ConcentrationTile.class.getName() + ".EXTRA_IS_MATCH_IMAGE";
    private static final String EXTRA_CARD_BACK_IMAGE = ConcentrationTile.class.getName() + ".EXTRA_CARD_BACK_IMAGE";

    /**
     * Writes each field under its own key and returns the same Bundle so calls can be chained.
     */
    public Bundle addToBundle(Bundle aBundle) {
        aBundle.putStringArray(EXTRA_WORDS, words);
        aBundle.putStringArray(EXTRA_MATCHES, matches);
        aBundle.putBooleanArray(EXTRA_IS_MATCH_IMAGE, isMatchImage);
        aBundle.putBooleanArray(EXTRA_IS_WORD_IMAGE, isWordImage);
        aBundle.putString(EXTRA_CARD_BACK_IMAGE, cardBackImage);
        return aBundle;
    }

    /**
     * Bundle getters return null for absent keys, so a Bundle missing any key yields an object
     * with that field null.
     */
    public static ConcentrationStartData loadFromBundle(Bundle aBundle) {
        final String[] bundleWords = aBundle.getStringArray(EXTRA_WORDS);
        final boolean[] bundleIsWordImage = aBundle.getBooleanArray(EXTRA_IS_WORD_IMAGE);

        final String[] bundleMatches = aBundle.getStringArray(EXTRA_MATCHES);
        final boolean[] bundleIsMatchImage = aBundle.getBooleanArray(EXTRA_IS_MATCH_IMAGE);

        final String bundleCardBackImage = aBundle.getString(EXTRA_CARD_BACK_IMAGE);

        return new ConcentrationStartData(
                bundleWords,
                bundleIsWordImage,
                bundleMatches,
                bundleIsMatchImage,
                bundleCardBackImage);
    }
}
