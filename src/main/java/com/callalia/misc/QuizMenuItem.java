/*
 * Holds one quiz menu entry's label, key and numeric type, all set once by the constructor.
 */
package com.callalia.misc;

public class QuizMenuItem {

    String quizLabel;
    String quizKey;

    private int quizType;

    public QuizMenuItem(String quizLabel, String quizKey, int quizType) {
        this.quizLabel = quizLabel;
        this.quizKey = quizKey;
        this.quizType = quizType;
    }
}
