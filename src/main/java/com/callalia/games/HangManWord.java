/*
 * Holds one hangman entry: a word in a source language, its translation into a destination
 * language, and two clue strings. Values are set only through the six-argument constructor or
 * package-level field access. toString prints every field for logging.
 */
package com.callalia.games;

public class HangManWord {
    String sourceLanguage;
    String word;

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getWord() {
        return word;
    }

    public String getDestLanguage() {
        return destLanguage;
    }

    public String getTranslation() {
        return translation;
    }

    public String getClue1() {
        return clue1;
    }

    public String getClue2() {
        return clue2;
    }

    String destLanguage;
    String translation;
    String clue1;
    String clue2;

    /**
     * Leaves every field null, so each getter returns null until code in this package assigns the
     * fields.
     */
    public HangManWord() {}

    /**
     * Arguments are stored as given, with no null or empty checks.
     */
    public HangManWord(String sourceLanguage, String word, String destLanguage, String translation, String clue1, String clue2) {
        this.sourceLanguage = sourceLanguage;
        this.word = word;
        this.destLanguage = destLanguage;
        this.translation = translation;
        this.clue1 = clue1;
        this.clue2 = clue2;
    }

    @Override
    public String toString() {
        return "HangManWord{" +
                "sourceLanguage='" + sourceLanguage + '\'' +
                ", word='" + word + '\'' +
                ", destLanguage='" + destLanguage + '\'' +
                ", translation='" + translation + '\'' +
                ", clue1='" + clue1 + '\'' +
                ", clue2='" + clue2 + '\'' +
                '}';
    }
}
