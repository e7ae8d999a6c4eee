/*
 * Supplies the quiz manager's data on Android. Categories, questions and quiz properties come from
 * the app's SQLite adapter, with a new adapter built for each call, and two special categories
 * come from '|' separated asset files. The constructors set the shared random set size, load the
 * questions of the category at the given position in the shared quiz name array, and make that
 * list the current test. Static helpers write a question's favorite or learned flag back through
 * the adapter and refill the shared category array.
 */
package com.callalia.misc;

import android.content.Context;
import android.util.Log;

import com.callalia.trainer.lib.SpanishDbAdapter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class QuizMgrDroid 
extends QuizMgr
{
    private static final String
    TAG = QuizMgrDroid.class.getSimpleName();
    
    /**
     * Used to open assets and build adapters; each constructor sets it first because the loads
     * that follow need it.
     */
    private Context mCtx;
    
	/**
	 * <p>The selected quiz name aligns with the menu item.
	 * The quizNumber is the index of the category in the
	 * loaded quiz list.</p>
	 * @param aContext
	 * @param quizNumber
	 */
	public QuizMgrDroid(Context aContext, String cardSet, int quizNumber, int setSize)
	{
	    mCtx = aContext;
	    randomSetSize = setSize;

	    // quizNumber must be a valid position in the array already loaded; this constructor does
	    // not reload it, so it relies on an earlier loadCategoriesFromDb.
	    Log.i("QMgr #1",cardSet+", QuizNumber=" + quizNumber + "=>" + quizListGeneric[quizNumber] );

	    loadTriviaQuestions(cardSet, quizListGeneric[quizNumber]);
	    quizName = quizListGeneric[quizNumber];
	    // currentTest points at questionList itself, so scoring before startFullQuiz marks the
	    // loaded questions.
	    currentTest = questionList;
	}
	
   /**
     * <p>Reloads the categories from the database before
     * looking up the quiz by its index.</p>
     *
     * @param aContext
     * @param quizNumber
     */
    public QuizMgrDroid(Context aContext, 
    					String cardSet, 
    					int quizNumber, 
    					int setSize, boolean isPro)
    {
        mCtx = aContext;
        randomSetSize = setSize;
        
        Log.i("QMgr #2",cardSet+"=="+quizNumber);
        
        // Refreshes the shared array first, so the index below refers to the categories for this
        // isPro choice.
        loadCategoriesFromDb( mCtx, isPro );
        
        loadTriviaQuestions(cardSet, quizListGeneric[quizNumber]);
        quizName = quizListGeneric[quizNumber];
        currentTest = questionList;
    }

    @Override
    public List<Question> loadQuestionsDAO(String cardSet, String category)
    {
        SpanishDbAdapter spanishDb = new SpanishDbAdapter(mCtx);
        List<Question> questions = spanishDb.getQuestionsForCategory(cardSet, category );
        return (questions);
    }

    @Override
    public List<QuizProperties> getCategoryEntityList(String cardSet, Boolean isPro)
    {
    	SpanishDbAdapter spanishDb = new SpanishDbAdapter(mCtx);
        List<QuizProperties> categoryList = spanishDb.getCategoryEntityList( cardSet, isPro );
        return(categoryList);
    }

    
    @Override
    public CategoryEntity getCategoryDAO(String cardSet, String category)
    {
        SpanishDbAdapter spanishDb = new SpanishDbAdapter(mCtx);
        return( spanishDb.getQuizProperties( cardSet, category ) );
    }
    
    public List<String> getCardSets()
    {
        // Returns a new empty list on every call.
        List<String>cardSets = new ArrayList<String>();
        return(cardSets);
    }
    
    /**
     * Writes the question's current flag through a fresh adapter; no manager instance is needed.
     */
    public static void setFavorite(Context mCtx, Question question )
    {
      Log.i(TAG, "Setting question is_favorite: " + question.isFavorite());
        SpanishDbAdapter spanishDb = new SpanishDbAdapter(mCtx);
        spanishDb.setFavorite( question );
    }

    public static void setLearned(Context mCtx, Question question )
    {
      Log.i(TAG, "Setting question is_learned: " + question.isLearned());
        SpanishDbAdapter spanishDb = new SpanishDbAdapter(mCtx);
        spanishDb.setLearned( question );
    }
    
    
    public static void loadCategoriesFromDb( Context mCtx,boolean isPro )
    {
        SpanishDbAdapter spanishDb = new SpanishDbAdapter(mCtx);
        List<String> quizzes = spanishDb.getCategories(isPro);
        int nQuizzes = quizzes.size();
        // Replaces the shared array with one sized to the result; no categories gives an empty
        // array, so a later index into it throws.
        quizListGeneric = new String[nQuizzes];
        int i = 0;

        for ( String s : quizzes )
        {
            quizListGeneric[i]=s;
            ++i;
        }
        Log.i(TAG,"# categories loaded: "+nQuizzes) ;
    }
    
    
	   /**
	     * Load the questions from a '|' separated asset file.
	     *
	     * @param fileName asset file to read
	     *
	     * @return the questions read from the file.
	     */
	    protected List<Question> loadQuestionWithTwoAnswers(String fileName)
	    {
	        // Ten slots mean a line can carry at most five answers, since a line has N + 5 fields;
	        // a longer line throws ArrayIndexOutOfBoundsException.
	        final int bufSize = 10 ;
	        String[] fields = new String[bufSize] ;
	        List<Question> aQuestionList = new ArrayList<Question>();
	        java.io.InputStream is = null;

	        try
	        {
	           is = mCtx.getAssets().open( fileName );

	            Scanner scanner = new Scanner( is );
	            while (scanner.hasNextLine())
	            {
	                String line = scanner.nextLine();

	                // Lines starting with '#' and blank lines are skipped.
	                if (!line.startsWith("#") && !line.trim().isEmpty()) // ignore comments
	                {
	                    int nCol = 0;
	                    Scanner lineScanner = new Scanner(line);
	                    lineScanner.useDelimiter("\\|") ;
	                    fields[nCol] = lineScanner.next();
	                    nCol += 1;

	                    while (lineScanner.hasNext())
	                    {
	                        fields[nCol] = lineScanner.next();
	                        nCol += 1;
	                    }

	                    QuestionType qType = QuestionType.OneQuestionTwoAnswers;

	                    // Field 0 is an ID that is skipped, 1 is the answer count N and 2 the
	                    // question, followed by N answers, the correct answer and the sort order.
	                    // For example, 7|2|Q|a|b|1|5 gives answers a and b, correct answer 1 and
	                    // sort order 5.
	                    int curCol = 1; // skip ID
	                    int numAnswers = Integer.parseInt( fields[curCol] );
	                    curCol +=1;
	                    String question = fields[curCol];
	                    Log.i(TAG, "NumAnswers="+numAnswers);
	                    String answers[] = new String[numAnswers];
	                    
	                    for ( int i=0; i < numAnswers; ++i )
	                    {
	                        curCol +=1;
	                        answers[i]= fields[curCol];
	                    }
	                    curCol+=1;
	                    int correctAnswer = Integer.parseInt( fields[curCol] );
	                    curCol+=1;
	                    int sortOrder = Integer.parseInt( fields[curCol] );
	                    // Every question read from a file gets quiz sort order 1.
	                    int quizSortOrder = 1;

	                    aQuestionList.add(new Question(qType, numAnswers, question, 
                                                              answers, correctAnswer, sortOrder, 
                                                              quizSortOrder,false,false));
	                }
	            }
	            // Closing the scanner also closes the asset stream. Read errors are printed and
	            // the questions parsed so far are returned, while a non-numeric count or index
	            // throws NumberFormatException, which is not caught here.
	            scanner.close();
	        } catch (FileNotFoundException e)
	        {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return aQuestionList;

	    }

}
