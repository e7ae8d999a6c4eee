/*
 * Runs one multiple-choice vocabulary quiz and records its outcome. onCreate reads the launch
 * extras and decides whether this is a normal quiz or a retest. For a retest it loads the
 * previously missed question texts, either through QuizResultFileAdaptor or from a saved database
 * row. initQuestions then builds the question list through QuizMgrDroid, narrowing it to the
 * missed words on a retest. A single click listener drives the quiz loop: showQuestion sets the
 * expected answer, checkCorrect scores against it and records misses, and the loop moves to the
 * next question. After the last answer, gameOver stores the results, writes a summary file,
 * finishes this screen and opens QuizScorecard.
 */
package com.callalia.trainer.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;
import com.callalia.misc.Question;
import com.callalia.misc.QuizMgrDroid;
import com.callalia.misc.Retest;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizActivity extends Activity {
    /**
     * Intent extra keys read in onCreate; QuizList and QuizResultActivity put their values under
     * these same keys.
     */
    public static String WHICH_QUIZ_ID = "_TEST";
    public static String WHICH_PRG_ID = "_PRG";
    public static String WHICH_PRG_NAME = "_PRG_NAME";
    public static final String RETEST = "_retest";
    public static final String DB_RETEST ="_db_retest";
    public static final String FULL_RETEST = "_full_retest";
    public static final String RETEST_COUNT = "_retest_count";
    public static final String RETEST_DB_ID = "_retest_db_id";
    /**
     * Item ids matched in onOptionsItemSelected.
     */
    private final static int MENU_START = 6;    
    private final static int MENU_RESTART = 7;
    private final static int MENU_ABOUT = 3;
    private final static int MENU_SCORES = 4;

	private static final String TAG = QuizActivity.class.getSimpleName();
    private Context mContext;
    private EditText text1;
	private int nCorrect=0, nIncorrect=0;
	private String correctAnswer;
	/**
	 * 1-based number of the button holding the right answer, written by showQuestion and compared
	 * in checkCorrect.
	 */
	private int currentCorrectAnswer;
	/**
	 * Question count reported by the quiz manager; index nTestQuestions-1 is the last question and
	 * ends the quiz.
	 */
	private int nTestQuestions;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private TextView score;
	/**
	 * 0-based index into questionList; the screen shows it plus one.
	 */
	private int currentQuestion = 0;
	private List<Question> questionList = new ArrayList<Question>();
	private Question currentQuestionObj;
	private String quizName;
	private TextView questionNum;
	private int whichQuizId;
	private int mRetestCount;
	boolean isFullRetest;
	private boolean isMemoryRetest;
	/**
	 * Question texts missed in an earlier run. Filled in onCreate only for a retest, and read by
	 * initQuestions only in that case.
	 */
	private Set<String> lastQuizMissedWords;
    private String whichProgramName;
    
    /**
     * Question text of each miss, in answer order. It feeds the results file, the database row and
     * the scorecard extras.
     */
    private ArrayList<String> missedQuestions;
	
	
	/** Construct the initial list of questions */
	private boolean initQuestions(String programName, int aQuizId, boolean doRetest, int aRetestCount) {	
	    // Question list, quiz name and count are all read back from the manager after it has been
	    // set up, so every branch ends with the same source of truth.
	    QuizMgrDroid quizMgr;
	    	    
	    // The card set, the quiz id and the random set size together pick which questions the
	    // manager loads.
	    quizMgr = new QuizMgrDroid(this,AppSettings.getCardSet(),aQuizId,AppSettings.getRandomSetSize());
	    
	    quizName = quizMgr.getQuizName();
        questionList = quizMgr.getQuestionList();
        quizMgr.sortByQuizOrder();
        
        // Save Quiz Name to Model
        Retest.setQuizName( quizName );
        
        // Save Entire Quiz - Used for All Wrong Scenario
        Retest.setFullQuiz( quizMgr.getQuestionStudyList() );
    
        // lastQuizMissedWords must already be set by onCreate, because toString is called on it
        // here.
        if ( doRetest ) {        	
            Log.i( TAG, lastQuizMissedWords.toString() + " - # Retests "+aRetestCount );
            
            // Hands the missed words to the manager so its study list keeps only those questions.
            quizMgr.reduceQuestionSet( lastQuizMissedWords );
        } 
        else {
        	questionList = quizMgr.getQuestionStudyList();
        	questionList = quizMgr.loadQuestionsDAO(AppSettings.getCardSet(), quizName);
        	
        	quizMgr.startFullQuiz();
        }
        
        // Whichever branch ran, the activity's list and count are re-read here. nTestQuestions
        // then bounds both the indexing into this list and the end of the quiz.
        questionList = quizMgr.getQuestionStudyList();
    	quizName = quizMgr.getQuizName();
		nTestQuestions = quizMgr.getNumberQuestions();
    	
		Retest.setQuizName(quizName);
		
		// Returns true only when the list is non-null and non-empty; false makes onCreate show the
		// empty layout instead of the quiz.
		boolean haveQuestions = false;
    	if ( questionList == null ) {
    		Log.e( TAG, "ERROR: Empty Question List" );
    	}
    	else if( questionList.size()<1 ) {
    		Log.e( TAG, "ERROR: ===== No questions =====" );
    		Log.e( TAG, "===== TestIt Type: "+isMemoryRetest );
    	}
    	else {
    		haveQuestions = true;
    	}
    	
    	return ( haveQuestions );
	}
	
	/**
	 * Shows every question after the first. It reads answers by position, so it expects either two
	 * answers or at least four; with three, answers[3] would throw. It also sets the expected
	 * answer number and text that checkCorrect and the alert dialog use.
	 */
	void showQuestion( Question aQuestion ) {
		Button r1 = (Button) findViewById(R.id.quiz_button1);
		Button r2 = (Button) findViewById(R.id.quiz_button2);
		Button r3 = (Button) findViewById(R.id.quiz_button3);
		Button r4 = (Button) findViewById(R.id.quiz_button4);
		
		text1.setText(aQuestion.getQuestionWithGender(true));
				
		int i=0;
		String[] answers = aQuestion.getAnswers();
		r1.setText(answers[i++]);
		r2.setText(answers[i++]);
		if ( answers.length>2 ) {
			r3.setText(answers[i++]);
			r4.setText(answers[i++]);
		}
		
		currentCorrectAnswer = aQuestion.getCorrectAnswerNum();
		correctAnswer = aQuestion.getAnswerWithGender(true);
	}
	
	/**
	 * Used for the first question. A two-answer question hides buttons 3 and 4. answerNum is
	 * 1-based: for answerNum 2 the stored answer text is answers[1].
	 */
	void showQuestion( String question, String[] answers, int answerNum ) {
		Button r1 = (Button) findViewById(R.id.quiz_button1);
		Button r2 = (Button) findViewById(R.id.quiz_button2);
		Button r3 = (Button) findViewById(R.id.quiz_button3);
		Button r4 = (Button) findViewById(R.id.quiz_button4);
		
		text1.setText(question);
				
		int i=0;
		r1.setText(answers[i++]);
		r2.setText(answers[i++]);
		if ( answers.length>2 ) {
			r3.setText(answers[i++]);
			r4.setText(answers[i++]);
		}
		else {
			r3.setVisibility(View.INVISIBLE);
			r4.setVisibility(View.INVISIBLE);
		}
		
		/* Note: Manual entry counts from 1 as 1st option */
		currentCorrectAnswer = answerNum;
		correctAnswer = answers[answerNum-1];
		
	}
	
	/**
	 * userSelected is the button number, 1 to 4. It must be called before the next showQuestion,
	 * which overwrites the expected answer.
	 */
	void checkCorrect(int userSelected) {
		
		if ( userSelected == currentCorrectAnswer ) {
		   nCorrect++;
		   currentQuestionObj.setAnsweredCorrectly(true);
		}
		else {
			nIncorrect++;
			
			// Missed Question so store for retrying
			
			if ( currentQuestion < nTestQuestions-1 ) {
				// show() does not block. The click handler goes on to display the next question
				// behind the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle("Incorrect!");
			    builder.setMessage("The correct answer is " + correctAnswer);		    
			    builder.setPositiveButton("ok", null);
			    builder.show();
			}			
			else {
				Log.i( TAG, "======= Don't show alert for last question =========");
			}
			
			saveIncorrect();
		}
		
	}
	
	/**
	 * Each miss is recorded three ways: in the local list, as a flag on the question object, and
	 * in the Retest model.
	 */
	private void saveIncorrect() {
		missedQuestions.add(currentQuestionObj.getQuestion());
		currentQuestionObj.setAnsweredCorrectly(false);
		Retest.addMissedQuestion(currentQuestionObj);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Becomes true only in the two retest branches below, and is passed to initQuestions.
		boolean isRetest = false;
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
        missedQuestions = new ArrayList<String>();		
	       
        Bundle extras = getIntent().getExtras();        
        
        // With no extras the program name is "" and the quiz id is -1. A key missing from the
        // Bundle gives 0 or false.
        whichProgramName = extras!=null ? extras.getString(WHICH_PRG_NAME):"";
                        
        whichQuizId = extras!=null ? extras.getInt(WHICH_QUIZ_ID) : -1;
        Log.i( TAG, "Got Quiz #: "+whichQuizId);        
        mRetestCount = extras!=null ? extras.getInt(RETEST_COUNT) : 0;
        isFullRetest = extras!=null ? extras.getBoolean(FULL_RETEST) : false;
        
        // A negative row id marks a retest from the last quiz file; a row id with FULL_RETEST
        // marks a retest of a saved database result.
        int dbID = extras!=null ? extras.getInt(RETEST_DB_ID) : 0;
        isMemoryRetest = extras!=null ? extras.getBoolean(RETEST) : false;     
      
        // If this is a memory retest and NOT a result retest
        if ( isMemoryRetest && dbID<0 ) {      
          isRetest = true;
          
          // Get missed questions from file
          QuizResultFileAdaptor.loadQuizResultsFromFile(mContext);        
          lastQuizMissedWords = QuizResultFileAdaptor.getQuizMissedWords();        
          
          if ( AppSettings.isDebugMode() ) {
              Log.i( TAG, "==== Retest from Quiz Score: "+QuizResultFileAdaptor.getLastQuizName()+
        		  "="+QuizResultFileAdaptor.getRetestCount() );
          }
        }
        else if ( isMemoryRetest && isFullRetest ) {
            // If this is a memory retest and a result retest
            isRetest = true;
            Log.i( TAG, "Retest from Quiz Results Screen" );
        	
        	// Get Missed Words from Database, results row id stored in 'dbID'
            lastQuizMissedWords = loadMissedQuestionsFromDB(dbID);
        }
        else {        
          // This is not a memory retest that we are handling
          Log.i( TAG, "===== This is NOT a RETEST" );
        }               
        
        Log.i( TAG, "Prg="+whichProgramName+", Quiz #:"+whichQuizId+", Retest #:"+mRetestCount );
        Log.i( TAG, "QuizName="+QuizMgrDroid.getQuizNameFromId(whichQuizId));
        assert(whichProgramName != null);
        // When isRetest is true, lastQuizMissedWords has been filled above, which initQuestions
        // requires.
        boolean haveQuestions = initQuestions( whichProgramName, whichQuizId, isRetest, mRetestCount );        
        
        if ( !haveQuestions ) {
        	// On this path no views are looked up and no listeners are set.
        	setContentView(R.layout.no_favories);
        }
        else {        
 	
    		setContentView(R.layout.quiz);
    		
    		AdUtil.setupAds(R.id.myad, this);
    		
    		// print answer buttons
    		button1 = (Button) findViewById(R.id.quiz_button1);
    		button2 = (Button) findViewById(R.id.quiz_button2);
    		button3 = (Button) findViewById(R.id.quiz_button3);
    		button4 = (Button) findViewById(R.id.quiz_button4);
    		text1 = (EditText) findViewById(R.id.text1);
    		
    		// print question
    		currentQuestionObj = questionList.get(0);
    		showQuestion(currentQuestionObj.getQuestionWithGender(true), currentQuestionObj.getAnswers(), currentQuestionObj.getCorrectAnswerNum());
    		score = (TextView) findViewById(R.id.score);
    		questionNum = (TextView) findViewById(R.id.question_num);
    		showScore();
    		questionNum.setText("Question #: "+(currentQuestion+1)+" - "+quizName);
    		
    		// Click Events for Buttons - Model View Controller
    		View.OnClickListener quizButtonOnClickListener = new View.OnClickListener() { 
    		  @Override
    		  public void onClick(View v) { 
    		    // Get the Id of the clicked button  
    		    int checkedId = v.getId();  
    		    
    		    // Valid button, continue
    		    if ( checkedId >= 0 ) {
    		    	
	    		    // Display selected question and check if correct
	   		        switch ( checkedId ) {
    		        case R.id.quiz_button1: 
    		        	text1.setText(button1.getText());
    		  		    checkCorrect(1);
    		        	break; 
    		        case R.id.quiz_button2:
    		        	text1.setText(button2.getText());
    		          	checkCorrect(2);
    		        	break; 
    		        case R.id.quiz_button3: 
    		        	text1.setText(button3.getText());
    		      	    checkCorrect(3);
    		        	break;
    		        case R.id.quiz_button4: 
    		        	text1.setText(button4.getText());
    		      	    checkCorrect(4);
    		            break;
	   		        }
    		    
    		        // Move to next question or end if test over
			        if ( currentQuestion<nTestQuestions-1 ) {
			  		    currentQuestion += 1;
			  		    // Runs after the increment, so the score line shows the new question
			  		    // number together with the updated counts.
			  		    showScore();	  		     
			  		    currentQuestionObj = questionList.get(currentQuestion);
			  		    showQuestion(currentQuestionObj);
			  		    questionNum.setText("Question #: "+(currentQuestion+1)+" - "+quizName);
			  	    }
			        else {
			  		   gameOver(nCorrect, nIncorrect);
			  	    }
    		    } 
    		  } 
    		  
    		}; 
    		button1.setOnClickListener(quizButtonOnClickListener);
    		button2.setOnClickListener(quizButtonOnClickListener);
    		button3.setOnClickListener(quizButtonOnClickListener);
    		button4.setOnClickListener(quizButtonOnClickListener);
    		
    	} // More than 0 flashcard favorite shown in quiz
	}
	
	/**
	 * Column 0 is the row id and column 1 the missed question text. Repeated texts collapse into
	 * one entry of the set.
	 */
	private Set<String> loadMissedQuestionsFromDB(int theResultsId) {
		Set<String> missedWords = new HashSet<String>();
		
        if ( AppSettings.isDebugMode() ) {
          Log.i( TAG, "Getting Missed Questions" );
        }
        
        DatabaseAdapter db = new DatabaseAdapter(this);
        db.open();        
                
        Cursor missedQuestionsCursor = db.getMissedQuestions( theResultsId );
        startManagingCursor( missedQuestionsCursor );
    	   
        int id;
        String missedQuestion;
    	while ( missedQuestionsCursor.moveToNext() ) {
    	   id = missedQuestionsCursor.getInt(0);
    	   missedQuestion = missedQuestionsCursor.getString(1);
					     
           if ( AppSettings.isDebugMode() ) {           
		      Log.i( TAG, "Missed Question: "+id+"==> "+missedQuestion);
           }
		      
		   missedWords.add( missedQuestion );
    	}
    	// The database closes below, so the activity must not requery this cursor when it restarts.
    	stopManagingCursor( missedQuestionsCursor );
    	missedQuestionsCursor.close();
    	db.close();
    	
        return missedWords;
	}

	/**
	 * Overwrites the private file with three "# " header lines (program, quiz and retest number)
	 * and then one missed question per line. IO errors only print a stack trace, so the quiz flow
	 * continues either way.
	 */
	void saveQuizResultsToFile(Context aContext ) {
	
		final String FILE_NAME = "last_quiz.tmp";
		final String UTF8 = "utf8";
		final int BUFFER_SIZE = 8192;
		
		try {
			FileOutputStream fos = aContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			BufferedWriter bw = new BufferedWriter( new OutputStreamWriter(fos, UTF8), BUFFER_SIZE);
			
			try {
			
				assert(fos != null);
				String line = "# Program: "+whichProgramName+"\n";
				bw.write(line);
				
				if ( AppSettings.isDebugMode() ) {
					Log.i("Missed", line);
				}
				
				line = "# Quiz: "+quizName + "\n";
				bw.write(line);
				// Written one higher than this run's count: a first quiz with count 0 writes "#
				// Retest: 1".
				line = "# Retest: "+(mRetestCount+1) + "\n";
				bw.write(line);
				
				for ( String str:missedQuestions ) {
					line = str + "\n";
					bw.write(line);
				}
				
				bw.flush();
			
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				try {
					assert(fos != null);
					// Closing the buffered writer flushes it and closes the wrapped stream as
					// well.
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
	}
	
	/**
	 * The parameters shadow the counter fields with the same values. The order is a database save,
	 * then the results file, then the scorecard.
	 */
	private void gameOver(int nCorrect, int nIncorrect) {	
		
		// Only a non-retest run adds a row to the quiz results database, so retests never create
		// new result rows.
		if ( !isMemoryRetest ) {
		   if (AppSettings.isDebugMode()) {
		     Log.i( TAG, "Wasn't a retest so saving missed questions to DB" );
		     Retest.showMissedQuestions(); // Log incorrect questions
		   }
		   
		   DatabaseAdapter db = new DatabaseAdapter(mContext);
		   db.saveCompleteQuizResults( quizName, new Date(), nCorrect, nIncorrect, missedQuestions );
		}
		else {
		  Log.i( TAG, "Was a Retest" );
		  
		  if ( isFullRetest ) {
		    Log.i( TAG, "Was a Full Retest" );
		  }
		  else {
		    Log.i( TAG, "Was a Quick Retest" );
		  }
		}
		
		// Written on every completion, retest or not.
		saveQuizResultsToFile(mContext);
	  
		if ( AppSettings.isDebugMode() ) {
		   Log.i( TAG+":gameOver", "Prg=" + whichProgramName +", TestIt #:"+whichQuizId+", Retest #:"+mRetestCount );
		}
		
		// Launch score card
	  Intent i = new Intent(this, QuizScorecard.class);
	  
		// Pass data to scorecard screen
		i.putExtra("_WHICH_PRG_NAME", whichProgramName);
		// These keys are literal strings rather than the constants above, so QuizScorecard has to
		// read these exact names.
		i.putExtra("_WHICH_QUIZ_ID", whichQuizId);
		i.putExtra("_quizName", quizName);
		i.putExtra("_nCorrect", nCorrect);
		i.putExtra("_nIncorrect", nIncorrect);
		i.putExtra("_missedQuestions", missedQuestions);
		
		finish();
		
		// Launch Next Activity
		startActivityForResult(i, 0);       
	}
	
	private void showScore() {
		// For example, "3/10 -- Correct: 2, Incorrect: 0" while the third of ten questions is
		// shown.
		score.setText( (currentQuestion+1)+"/"+nTestQuestions+" -- Correct: "+nCorrect+", Incorrect: "+nIncorrect);
	}
	
	/* Handles item selections  */
	@Override  
    public boolean onOptionsItemSelected(MenuItem item) {  
        // Only MENU_SCORES opens a screen. Start and restart just log, about does nothing, and
        // unknown ids return false so default menu handling continues.
        switch (item.getItemId()) {  
          case MENU_START: { 
        	  Log.w(getClass().getName(), "Start Menu");
              break;  
          }
          case MENU_RESTART: {      
        	  Log.w(getClass().getName(), "Stop Menu");
              break;  
          } 
          case MENU_ABOUT: {  
              break;  
          }  
          case MENU_SCORES: {  
        	  showScores();
              break;  
          }  
          default:
              return false;  
        }  
        
        return true;  
	}
	
	private void showScores() {		
		Intent i = new Intent(this, GameScoreCard.class);
		//Launch Next Activity
		startActivityForResult(i, 0);		
	}

	
}
