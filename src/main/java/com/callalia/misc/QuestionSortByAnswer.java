package com.callalia.misc;

import java.util.Comparator;

/**
 * Orders questions by answer text without gender, so swapped questions sort by their question
 * text.
 */
class QuestionSortByAnswer implements Comparator<Question> {

    public int compare(Question o1, Question o2) {
        return o1.getAnswerWithGender(false).compareTo(o2.getAnswerWithGender(false));
    }
};
