/*
 * A matching-game card with two sides, word1 and word2. The constructor flags each side that names
 * a .png file so callers can show it as an image instead of text. ConcentrationDB builds these
 * cards from rows of the concentration_card table.
 */
package com.callalia.games;

public class ConcentrationCard {
    String cardSet;
    String name;
    String word1;
    boolean word1IsImage = false;
    String word2;
    boolean word2IsImage = false;

    public ConcentrationCard(String cardSet, String name, String word1, String word2) {
        this.cardSet = cardSet;
        this.name = name;
        this.word1 = word1;
        this.word2 = word2;
        // The check is case-sensitive, so "a.PNG" stays text. Both words must be non-null, because
        // endsWith on null throws a NullPointerException.
        if ( word1.endsWith(".png")) { word1IsImage = true; }
        if ( word2.endsWith(".png")) { word2IsImage = true; }

    }

    public boolean isWord2Image() {
        return word2IsImage;
    }

    public boolean isWord1Image() {
        return word1IsImage;
    }

    public String getWord1() {
        return word1;
    }

    public String getWord2() {
        return word2;
    }

    @Override
    public String toString() {
        return "ConcentrationCard{" +
                "cardSet='" + cardSet + '\'' +
                ", name='" + name + '\'' +
                ", word1='" + word1 + '\'' +
                ", word1IsImage=" + word1IsImage +
                ", word2='" + word2 + '\'' +
                ", word2IsImage=" + word2IsImage +
                '}';
    }
}
