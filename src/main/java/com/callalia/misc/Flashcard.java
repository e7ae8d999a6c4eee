/*
 * Walks a flashcard deck taken from QuizMgr's study list. The position and the question/answer
 * side are static, so all Flashcard instances share them, and each new Flashcard resets them.
 * nextCard and previousCard step one face at a time and wrap at the deck ends. Hiding happens two
 * ways: hideCard records indices in hiddenCards, while previousHiddenCard skips cards whose
 * Question.isHidden is set. swapQuestionsAnswers flips which side every question shows.
 */
package com.callalia.misc;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Flashcard {
    List<Question> questions;

    QuizMgr quizMgr;
    /**
     * Static, so every Flashcard instance reads and moves the same position.
     */
    private static int currentQuestionNum;
    private int numTestQuestions;
    /**
     * Indices marked through hideCard. This is separate from Question.isHidden, which
     * previousHiddenCard checks.
     */
    Set<Integer> hiddenCards = new HashSet<Integer>();
    // flag indicating that answer (vs. question) is shown
    private static boolean onAnswer;
    private int swapQuestionsAnswers;
    boolean displayHiddenCards = false;
    private int numberHiddenCards = 0;

    /**
     * Resets the shared position to 0 and the shared onAnswer to the question side.
     */
    public Flashcard(QuizMgr quizMgr, String cardSet, QuizProperties quizProperties) {
        this.quizMgr = quizMgr;
        // The card set and quiz name are loaded into quizMgr before the study list is read, so
        // questions holds this deck.
        quizMgr.initializeQuestions(cardSet,quizProperties.getName());
        questions = quizMgr.getQuestionStudyList();
        // Fixed at construction. The wrap-around in nextCard, previousCard and previousHiddenCard
        // uses this count, not a fresh size.
        numTestQuestions = questions.size();
        currentQuestionNum = 0;
        onAnswer = false;
        swapQuestionsAnswers = 0;
    }

    public int getNumberHiddenCards() {
        return numberHiddenCards;
    }

    public int getNumberRemainingCardsNotHidden() {
        // Example: 10 questions with 3 hidden through hideCard leaves 7.
        return questions.size() - numberHiddenCards;
    }

    public boolean isDisplayHiddenCards() {
        return displayHiddenCards;
    }

    public void toggleDisplayHiddenCards() {
        displayHiddenCards = !displayHiddenCards;
    }

    public boolean isOnAnswer() {
        return onAnswer;
    }

    public int getCurrentQuestionNum() {
        return currentQuestionNum;
    }

    public int getNumTestQuestions() {
        return numTestQuestions;
    }

    /**
     * Each card takes two calls: the first turns the question to the answer, and the second moves
     * to the next card's question. Example with 3 cards: index 2 on the answer wraps to index 0.
     */
    public void nextCard() {
        if ( onAnswer ) {
            currentQuestionNum++;
            if (currentQuestionNum >= numTestQuestions) {
                currentQuestionNum = 0;
            }
            onAnswer = false;
        } else {
            onAnswer = true;
        }

    }

    /**
     * Steps backward with wrap-around while the current card is hidden and stops on the first card
     * that is not hidden, or back on the card it started from when every card is hidden.
     */
    public void previousHiddenCard() {
        Question q = questions.get(currentQuestionNum);
        // Bounds the loop to one full lap, so a deck where every card is hidden still terminates.
        int stepsLeft = numTestQuestions;
        while ( q.isHidden() && stepsLeft-- > 0 ) {
            currentQuestionNum--;
            if (currentQuestionNum < 0) {
                currentQuestionNum = numTestQuestions - 1;
            }
            q = questions.get(currentQuestionNum);
        }
    }

    /**
     * Reverses nextCard: from a question it lands on the previous card's answer side. From index 0
     * it wraps to the last card.
     */
    public void previousCard() {
        if ( onAnswer ) {
            onAnswer = false;
        } else {
            currentQuestionNum--;
            if (currentQuestionNum < 0) {
                currentQuestionNum = numTestQuestions - 1;
            }
            onAnswer = true;
        }
    }

    private void setQuestionsSwapped(boolean isSwapped) {
        for ( Question q: questions ) {
            q.setSwapQuestionAnswer(isSwapped);
        }
    }

    /**
     * The counter alternates between 0 and 1. Each toggle pushes the new state to every question,
     * so the study getters flip together.
     */
    public void swapQuestionsAnswers() {
        if (swapQuestionsAnswers == 0) {
            swapQuestionsAnswers = 1;
            setQuestionsSwapped(true);
            System.out.println("Showing Answers");
        } else {
            swapQuestionsAnswers = 0;
            setQuestionsSwapped(false);
            System.out.println("Showing Questions");
        }
    }

    public void hideCard() {
        // Set.add returns false for an index already present, so hiding the same card twice counts
        // once.
        if (hiddenCards.add(currentQuestionNum)) {
            numberHiddenCards++;
        }
    }

    public Question getQuestion() {
        return questions.get(currentQuestionNum);
    }


}
