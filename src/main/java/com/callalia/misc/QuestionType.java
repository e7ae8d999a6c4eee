package com.callalia.misc;

/**
 * A Question is REGULAR unless the numAnswers constructor sets another type.
 */
public enum QuestionType  {
    REGULAR,
    OneQuestionTwoAnswers;   // can have multiple answers
}
