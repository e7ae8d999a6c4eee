package com.callalia.misc;

import java.util.Comparator;

/**
 * Orders questions by their raw question text, ignoring the swap state and gender.
 */
class QuestionSortByQuestion implements Comparator<Question> {

    public int compare(Question o1, Question o2) {
        return o1.getQuestion().compareTo(o2.getQuestion());
    }
};
