/*
 * Holds the questions of one quiz and scores a user's answers, with subclasses supplying the data
 * access. Questions load into questionList through initializeQuestions or loadTriviaQuestions and
 * may be narrowed by reduceQuestionSet or randomSubset. startFullQuiz then copies them into
 * currentTest, the list that scoreUserAnswer marks and counts, and startRetest copies only the
 * missed ones from that test. The quiz name array and randomSetSize are static, so a subclass that
 * rewrites them changes what every manager sees. Lookups map quiz names to zero-based array
 * positions and program names to one-based ids.
 */
package com.callalia.misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <p>Manages loading the questions from a data source
 * and scoring the user's answers.</p> 
 */
public abstract class QuizMgr
{
    private static final String 
    TAG = QuizMgr.class.getSimpleName() ;

    /**
     * Program names whose position plus one is the id returned by getProgramId, so this order
     * fixes the ids.
     */
    protected static final String[] PRG_NAMES = {
        "US Capitals",
        "Spanish Trainer",
        "World Capitals",
        "Word Tutor",
        "Trivia Master",
        "French Trainer",
        "Spanish Trainer Pro",
        "Russian Trainer", 
        };

    /**
     * Shared by all managers; subclass constructors overwrite it, and the database subclass uses
     * it as the row limit for random parent-set quizzes.
     */
    public static int randomSetSize = 2;
    
    /**
     * Quiz names indexed by quiz number; starts as 25 null entries until a subclass replaces the
     * whole array with the loaded categories.
     */
    protected static String[] quizListGeneric = new String[25];
    /**
     * Loaded questions, also used as the study list; the load, reduce and subset methods replace
     * the list object rather than editing it.
     */
    protected List<Question>  questionList = new ArrayList<Question>();
    /**
     * Questions of the test in progress, which scoring marks; null until a test is started or a
     * subclass sets it.
     */
    protected List<Question>  currentTest;
    /**
     * One entry per scored answer, in the order scoreUserAnswer was called.
     */
    protected List<Boolean>   userResults;
    protected String          quizName;
    private int               numCorrect;
    private int               numIncorrect;
    private boolean           isRetest;

    /**
     * Writes tag and message to standard output, joined by a dash.
     */
    private static void Log(String tag, String msg)
    {
        System.out.println(tag + " - " +  msg);
    }

    /**
     * Reads the static value, so it returns whatever any manager assigned most recently.
     */
    public int getRandomSetSize()
    {
        return randomSetSize;
    }
    
       
    
    /**
     * Translate program name to ID
     *
     * @param programName program/language name
     *
     * @return programId program/language ID, or -1 if not found
     */
    public static int getProgramId(String programName)
    {
        int programId = -1 ;
        // Linear search in which the first match gives a one-based id, so "US Capitals" yields 1
        // and "Russian Trainer" yields 8; no match leaves -1.
        for ( int i = 0; i < PRG_NAMES.length; ++i )
        {
            if ( PRG_NAMES[i].equals(programName) )
            {
                programId = i + 1 ;
                break ;
            }
        }
        if ( programId < 0 )
        {
            System.out.println("QuestionMgr - Program not found: "+programName);
        }
        return(programId) ;
    }

    
    public String getQuizName()
    {
        return(quizName);
    }
    

    /** 
     * Return the list of all available quizzes
     * @return String[]
     */
    public static String[] quizList()
    {
        return(quizListGeneric);
    }

    /**
     * @param quizName
     *
     * @return quizId, or -1 if not found
     */
    public static int findQuizNameId(final String quizName)
    {
        int id = -1;
        Log(TAG, "QuizName: " + quizName);
        
        // Null slots, as in the initial 25-entry array, compare unequal and are passed over, while
        // a null quizName throws NullPointerException at equals. The id is the zero-based
        // position, unlike getProgramId.
        for (int i = 0; i < quizListGeneric.length; ++i)
        {
            if (quizName.equals(quizListGeneric[i]))
            {
                id = i;
                break;
            }
        }
        return (id);
    }

    abstract protected List<Question> loadQuestionWithTwoAnswers(final String fileName);

    public abstract List<String> getCardSets();
    
    public static String getQuizNameFromId(final int quizId)
    {
        // The check only prints: an empty array or an id outside 0..length-1 still throws
        // ArrayIndexOutOfBoundsException at the index, and an unfilled slot returns null.
        if (quizListGeneric.length < 1)
        {
            System.out.println(TAG + " quizListGeneric is empty");
        }
        return quizListGeneric[quizId];
    }

    
    /**
     * Sort the questions by their quiz order.
     */
    public void sortByQuizOrder()
    {
        // Reorders questionList in place using the comparator's quiz order; currentTest is not
        // touched.
        Collections.sort(questionList, new QuestionSortByQuizOrder());
    }

    
    public void showMissedQuestions()
    {
        for (Question q : currentTest)
        {
            if (q.isAnsweredCorrectly() == false)
            {
                System.out.println("QuizMgr: Missed: " + q.getQuestion());
            }
        }
    }

    /**
     * Returns the running test list, not questionList; getQuestionStudyList gives the loaded set.
     */
    public List<Question> getQuestionList()
    {
        return(this.currentTest);
    }

    /**
     * Collects the question text of the running test, in test order.
     */
    public List<String> getAllQuestionsForQuiz()
    {
        List<String> allQuestionsForQuiz = new ArrayList<String>(20);
        for (Question q : currentTest)
        {
            allQuestionsForQuiz.add(q.getQuestion());
        }
        return(allQuestionsForQuiz);
    }

    /** 
     * Used to generate the study list (i.e. all questions)
     * @return List<Question>
     */
    public List<Question> getQuestionStudyList()
    {
        return(this.questionList);
    }

    
    
    /**
     * Reduce the set of questions based on a user's selection
     *
     * @param question2keep a list of valid questions
     */
    public void reduceQuestionSet(Set<String> question2keep)
    {
        // The result follows the set's iteration order, not the original order. Each kept string
        // takes the first question with equal text, so duplicates in questionList collapse to one,
        // and unmatched strings are dropped after logging. An empty set empties questionList; an
        // empty questionList is left as is.
        ArrayList<Question> questionSubset = new ArrayList<Question>();
        Log(TAG, "Original question list size: " + questionList.size());
        if (questionList.size() < 1)
        {
            Log(TAG, "Original question set has no elements.  Nothing to reduce!");
        }
        else
        {
            // This first pass only logs the set; the iterator is recreated below because this one
            // is exhausted.
            Iterator it = question2keep.iterator();
            while (it.hasNext())
            {
                Log(TAG, "Next: " + it.next());
            }

            it = question2keep.iterator();

            while (it.hasNext())
            {
                String keep = it.next().toString();
                Log(TAG, "Keeping: " + keep);
                boolean found = false;
                for (Question q : questionList)
                {
                    if (q.getQuestion().equals(keep))
                    {
                        questionSubset.add(q);
                        found = true;
                        break;
                    }
                    else
                    {
                        Log(TAG, "No match: " + keep + "<>" + q.getQuestion());
                    }
                }
                if (!found)
                {
                    Log(TAG, "Didn't find word in original list: " + keep);
                }
            }
            this.questionList = questionSubset;
            Log(TAG, "Reduced question list size: " + questionList.size());
            if (questionList.size() == 0)
            {
                Log(TAG, "NO QUESTIONS");
            }
        }
    }

    
    /**
     * Pick a random set of questions instead of the full
     * set of questions.
     * @param subsetSize
     */
    void randomSubset(int subsetSize)
    {
        ArrayList<Question> questionSubset = new ArrayList<Question>();
        System.out.println("Getting subset");
        // Every index in the returned set goes straight to get, so it must be a valid zero-based
        // position in questionList; the subset keeps the set's iteration order.
        Set<Integer> numberSet = RandomSet.getRandomSet(subsetSize, questionList.size());
        System.out.println("Picking " + subsetSize + " from " + questionList.size());
        for (int x : numberSet)
        {
            System.out.println("Adding #" + x + " / " + questionList.get(x).getQuestion());
            questionSubset.add(questionList.get(x));
        }
        this.questionList = questionSubset;
    }

    
    /**
     * Load the questions of a category from the data source
     *
     * @param programName card set
     * @param category    category to load
     */
    void loadTriviaQuestions(String programName, String category)
    {
        // Replaces questionList with whatever list the subclass query returns.
        questionList = loadQuestionsDAO(programName, category);
    }

    /**
     * Load the study questions from a data source.
     *
     * @param cardSet  card set
     * @param category category to load
     */
    public void initializeQuestions(String cardSet, String category)
    {
        // With a null category nothing is loaded and questionList keeps its previous contents.
        if (category == null)
        {
            Log(TAG, "whichQuestions is null");
        }
        else
        {
            Log(TAG, "Category=" + category);
            // The entity is only printed here; it does not decide which questions load.
            CategoryEntity entity = getCategoryDAO( cardSet, category);
            System.out.println( entity  );
            // The exact name "Por/Para #1" and any name starting "Ser/Estar" are read from asset
            // files in their own format; every other category goes to the subclass query.
            if (category.equals("Por/Para #1"))
            {
                questionList = loadQuestionWithTwoAnswers("por_para1.csv");
            }
            else if (category.startsWith("Ser/Estar"))
            {
                questionList = loadQuestionWithTwoAnswers("ser_estar1.csv");
            }
            else
            {
                questionList = loadQuestionsDAO(cardSet, category);
                
                if ( questionList.size() <= 0 )
                {
                    System.out.println("ERROR: # Questions: " + questionList.size() );
                    System.out.printf("Looked up: %s, %s ",cardSet, category);
                }
            }
        }
    }

    
    public abstract List<Question> loadQuestionsDAO(String programName, String category);

    
    public abstract CategoryEntity getCategoryDAO(String cardSet, String category);
    
    /***
     * Return the category properties.
     * @param cardSet the cardset to retrieve.
     */
    public abstract List<QuizProperties> getCategoryEntityList( String cardSet, Boolean isPro );
 
    
    /**
     * Swap the questions/answers of a set of questions.
     */
    public void swapQuestionsAnswers()
    {
        System.out.println("==== Swapping Questions/Answers ====");
        // Acts on questionList, not on currentTest.
        for (Question question : this.questionList)
        {
            question.setSwapQuestionAnswer(true);
        }
    }

    public void flipQuestionsAnswers()
    {}


    /**
     * Skip correct answers (if set) and clones the rest.
     *
     * @param lastTest    what was the test the user last took
     * @param skipCorrect should we include only the incorrect answers
     *
     * @return cloned test.
     */
    private List<Question> cloneTest(List<Question> lastTest, boolean skipCorrect)
    {
        // The assertion runs only when assertions are enabled; otherwise an empty list yields an
        // empty clone.
        assert (lastTest.size() > 0);
        List<Question> cloneTest = new ArrayList<Question>(lastTest.size());
        for (Question q : lastTest)
        {
            boolean skip = false;
            // With skipCorrect, questions already marked correct are left out, so a retest keeps
            // only questions not marked correct.
            if (skipCorrect)
            {
                if (q.isAnsweredCorrectly())
                {
                    skip = true;
                }
            }
            if (skip == false)
            {
                // Each kept question is a new object, so marks set during scoring fall on the copy
                // and leave questionList's objects unmarked.
                cloneTest.add(new Question(q));
            }
        }
        return (cloneTest);
    }

    /**
     * Resets the counters and result list and builds a fresh test from every loaded question.
     */
    public void startFullQuiz()
    {
        numCorrect = 0;
        numIncorrect = 0;
        isRetest = false;
        currentTest = cloneTest(questionList, false);
        userResults = new ArrayList<Boolean>(); 
    }

    /**
     * Needs a scored test first: it clones currentTest keeping only questions not marked correct,
     * so a null currentTest throws and a perfect score leaves an empty test.
     */
    public void startRetest()
    {
        currentTest = cloneTest(currentTest, true);
        numCorrect = 0;
        numIncorrect = 0;
        isRetest = true;
        userResults = new ArrayList<Boolean>();
    }

    public int getNumberTestQuestions()
    {
        return(currentTest.size());
    }
    
    public int getNumberQuestions()
    {
        return(questionList.size());
    }
    
    /**
     * Throws IndexOutOfBoundsException when no questions are loaded.
     */
    public Question getFirstQuestion()
    {
        return(questionList.get(0));
    }

    public List<Boolean> getUserScore()
    {
        return(userResults);
    }
    
    /**
     * questionNum is a zero-based index into currentTest, and the match is exact, case-sensitive
     * equality with getAnswerWithGender(true). Results are appended, not stored by position, so
     * scoring the same question twice adds two entries and counts twice. For example, scoring
     * questions 0, 1 and 2 with one miss leaves numCorrect 2, numIncorrect 1 and three results.
     */
    public boolean scoreUserAnswer(int questionNum, String userAnswer)
    {
        boolean success = false;
        Question q = currentTest.get(questionNum);
        if (q.getAnswerWithGender(true).equals(userAnswer))
        {
            numCorrect += 1;
            userResults.add(true);
            success = true;
            q.setAnsweredCorrectly(true);
        }
        else
        {
            numIncorrect += 1;
            q.setAnsweredCorrectly(false);
            userResults.add(false);
        }
        
        return(success);
    }
    
    
    public int getNumIncorrect()
    {
        return(this.numIncorrect);
    }
    
    public int getNumCorrect()
    {
        return(this.numCorrect);
    }
    
    public boolean isRetest()
    {
        return(this.isRetest);
    }

}
