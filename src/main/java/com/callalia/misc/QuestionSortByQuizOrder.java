package com.callalia.misc;

import java.util.Comparator;

/**
 * Orders questions by ascending quizOrder, computed as the difference of the two values.
 */
class QuestionSortByQuizOrder implements Comparator<Question> {

    public int compare(Question o1, Question o2) {
        return o1.getQuizOrder() - o2.getQuizOrder();
    }
};
