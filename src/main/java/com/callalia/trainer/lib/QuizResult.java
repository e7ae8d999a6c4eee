/*
 * Holds one saved quiz row and computes its percentage score once; 3 correct and 1 incorrect gives
 * 75.0.
 */
package com.callalia.trainer.lib;

/* Holds the stored result of one quiz */

public class QuizResult {
	int id;
	String quizName;
	Integer incorrect;
	Integer correct;
	float score;
	
    public QuizResult(int theId, String theQuizName, int theCorrect, int theIncorrect) {	
		id = theId;
		quizName = theQuizName;
		incorrect = theIncorrect;
		correct = theCorrect;
		score = correct / (float) (correct+incorrect) * 100f;
		
	}
}
