/*
 * Keeps retest state in static fields, so one copy is shared by the whole process: the full quiz,
 * the last retest list, the quiz name and a growing list of missed questions. Setting or fetching
 * the full quiz empties the stored retest list. The getters for the full quiz and missed questions
 * return new lists, while the setters keep the caller's list itself.
 */
package com.callalia.misc;

import java.util.ArrayList;
import java.util.List;

public class Retest
{
    private static String quizName;
    private static final String TAG = Retest.class.getSimpleName();
    
    private static List<Question> fullQuiz = new ArrayList<Question> ();
    private static List<Question> lastQuizRetest = new ArrayList<Question> ();
    private static int state = 0;
    
    private static void Log(String tag, String msg)
    {
        System.out.println(tag + "::" + msg);
    }
    
    private static List<Question> missedQuestions = new ArrayList<Question> ();

    /**
     * Add to the set of all missed questions.  Missed questions
     * are added as they are encountered to a single list.
     * 
     * @param aQuestion
     */
    public static void addMissedQuestion(final Question aQuestion)
    {
        System.out.println(TAG + ": Adding missed question to Retest: " + aQuestion.getQuestion());
        // Duplicates are kept, and the list grows until clearMissedQuestions is called.
        missedQuestions.add(aQuestion);
    }
    
    public static List<Question> getMissQuestions()
    {
        return(new ArrayList<Question> (missedQuestions));
    }

    
    /** 
     * Return a copy of the full quiz and clear the last retest.
     * @return List<Question>
     */
    public static List<Question> getFullQuiz()
    {
        state = 2;
        // Clears the list object last passed to setRetestQuestions, so a caller still holding it
        // sees it emptied.
        lastQuizRetest.clear();
        return(new ArrayList<Question> (fullQuiz));
    }
    
    public static void setRetestQuestions(List<Question> aQuiz)
    {
        // Empties the previously stored list object before the field takes the caller's list
        // without copying.
        lastQuizRetest.clear();
        lastQuizRetest = aQuiz;
    }
    
    public static void setFullQuiz( List<Question> aQuiz)
    {
        state = 2;
        lastQuizRetest.clear();
        fullQuiz = aQuiz;
    }
    
    public static void clearMissedQuestions()
    {
        Log(TAG, "========= Retest: clearing missed questions =========");
        missedQuestions.clear();
    }
    
    public static void showMissedQuestions()
    {
        Log(TAG, "========= Retest: showMissedQuestions =========");
        for ( Question q : missedQuestions)
        {
            Log(TAG, q.getQuestion());
        }
    }
    
    public static void showLastRetest()
    {
        Log(TAG, "========= Retest: showLastRetest =========");
        for ( Question q : lastQuizRetest )
        {
            Log(TAG, q.getQuestion());
        }
    }

    public static String getQuizName()
    {
        return quizName;
    }

    public static void setQuizName(String quizName)
    {
        Retest.quizName = quizName;
    }
    
    
}
