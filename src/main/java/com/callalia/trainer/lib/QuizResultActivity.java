/*
 * Shows every saved quiz result as a row with name, correct count, incorrect count and score.
 * onCreate reads the rows from the database into QuizResult objects, builds one string map per row
 * for a SimpleAdapter, and keeps a name-keyed map of the results. A tap recovers the quiz name
 * from the clicked map and looks up that result. If it has misses, it launches QuizActivity as a
 * full retest tied to the result's database row id.
 */
package com.callalia.trainer.lib;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.callalia.free.spanish_vocab.R;
import com.callalia.misc.QuizMgrDroid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuizResultActivity extends ListActivity {

    private static final String TAG = QuizResultActivity.class.getSimpleName();
  	DatabaseAdapter db;
  	Set<QuizResult> quizResultSet;
  	/**
  	 * Keyed by quiz name. When two rows share a name, the one put later replaces the earlier one,
  	 * so a tap on either opens the same result.
  	 */
  	Map<String,QuizResult> quizResultMap;
  	
  	public QuizResultActivity() {
  		super();
    	quizResultMap = new HashMap<String,QuizResult>();
  	}
  	
  	@Override
  	public void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		
  		setContentView(R.layout.quiz_results);
  		setTitle("Last Quiz Results");
  		
  		// The keys pair with the view ids by position: col_1 is the name, col_2 correct, col_3
  		// incorrect and col_4 the score.
  		String[] from = new String[] {"col_1" , "col_2", "col_3", "col_4"};
		int[] to = new int[] { R.id.item01, R.id.item02, R.id.itemIncorrect, R.id.quizScore };
		List<HashMap<String,String>> fillMaps = new ArrayList<HashMap<String, String>>(); 
	   	db = new DatabaseAdapter(this);
	   	db.open();
	    
    	quizResultSet = loadQuizResultsFromDB();
    	
    	quizResultMap.clear();    	
    	// QuizResult does not override equals or hashCode, so every row is kept. The list order
    	// follows the HashSet's iteration order, not the cursor's order.
    	for ( QuizResult q:quizResultSet ) {
    		HashMap<String, String> map = new HashMap<String, String>();        
    		map.put("col_1", q.quizName );
    		map.put("col_2", q.correct.toString() );
    		map.put("col_3", q.incorrect.toString() );
    		map.put("col_4", QuizScorecard.roundTwoDecimals(q.score)+"%" );
    		fillMaps.add(map);
    		
    		quizResultMap.put(q.quizName,q);
    	}
		
		db.close();
		
	    SimpleAdapter adapter1 = new SimpleAdapter(this, fillMaps, R.layout.grid_quiz_result, from, to);
  	  	setListAdapter(adapter1);
  	}
  	
	@Override
  	protected void onPause() {
    	super.onPause();
    	db.close();
  	}
	
	@Override
  	protected void onResume() {
    	super.onResume();
  	}
  	
    private Set<QuizResult> loadQuizResultsFromDB() {
    	Set<QuizResult> quizResultSet = new HashSet<QuizResult>();
    	
    	Log.i( TAG, "Getting Quiz Scores" );
    	
    	// Columns 0 to 3 are the row id, quiz name, correct count and incorrect count.
    	Cursor quizResultCursor = db.getAllQuizResults();
    	startManagingCursor( quizResultCursor );
    	  
    	int id;
    	String quizName;
    	int correct;
    	int incorrect;
    	while ( quizResultCursor.moveToNext() ) {
    	   id = quizResultCursor.getInt(0);
    	   quizName = quizResultCursor.getString(1);
    	   correct = quizResultCursor.getInt(2);
    	   incorrect = quizResultCursor.getInt(3);
    					     
		   Log.i( TAG, "Quiz: "+id+"==> "+quizName);
		   QuizResult q = new QuizResult(id, quizName, correct, incorrect);
		   quizResultSet.add(q);
    	}
    	
    	return (quizResultSet);
    }
    
 	@Override
 	protected void onListItemClick(ListView l, View v, int position, long id) {
 		super.onListItemClick(l, v, position, id);
 		
 		// The item is a HashMap, and its toString reads like "{col_4=75.0%, ..., col_1=name}". The
 		// name is recovered by splitting on ',' and '=' and dropping the closing brace, which
 		// assumes quiz names contain none of these characters.
 		String selection = l.getItemAtPosition(position).toString();
 		String quizName="";
 		QuizResult q;
 		int rowId, nIncorrect;
 		 		
 		// Get quiz name
 		String[] parts = selection.split(",");
 		for ( String part:parts ) {
 			if ( part.contains("col_1") ) {
 				String[] quizParts = part.split("=");
 				// For a part such as " col_1=Animals}", the value after "=" is "Animals}", and
 				// removing the brace leaves "Animals".
 				quizName = quizParts[1].replace("}", "");
 			}
 		}
 		
 		if ( AppSettings.isDebugMode() ) {
 		   Log.i( TAG, "Extracted QuizName: "+quizName );
 		   Log.i( TAG, "From: : "+selection );
 		}
 		
 		// The lookup expects the parsed name to be a key that onCreate put into the map.
 		q = quizResultMap.get(quizName);
 		rowId = q.id;
 		nIncorrect = q.incorrect;
 		
 		if ( AppSettings.isDebugMode() ) {
 		  Log.i( TAG, "Click #: "+position+"- "+id +"=>"+selection+"==>"+quizName+"||"+q.quizName );
 		}
 		
 		// A result with no misses has nothing to retest, so it only shows a toast.
 		if ( nIncorrect == 0 ) {
 			Toast.makeText(this, "You have a perfect score on this Quiz!", Toast.LENGTH_LONG).show(); 
 		}
 		else if ( AppSettings.getWhichProgramName() == null ) {
 			Log.e( TAG, "Program Name not defined: ");
 		}
 		else {
 			Log.i( TAG, "(Prg,QuizId, QuizName)=("+AppSettings.getWhichProgramName()+","+QuizMgrDroid.findQuizNameId(quizName)+","+quizName+")" );
 			
 			Intent i = new Intent(this, QuizActivity.class);
		    i.putExtra(QuizActivity.WHICH_PRG_NAME, AppSettings.getWhichProgramName());
		    
		    int quizNameId = QuizMgrDroid.findQuizNameId(quizName);
		    Log.i( TAG, quizName+"="+quizNameId);
		    i.putExtra(QuizActivity.WHICH_QUIZ_ID, quizNameId);
		    
		    // RETEST and FULL_RETEST set to true, with this row's id, send QuizActivity down its
		    // database branch, which loads the missed words stored for that row. A negative id
		    // would select its file branch instead.
		    i.putExtra(QuizActivity.RETEST_COUNT, 1);
            i.putExtra(QuizActivity.RETEST, true);
            i.putExtra(QuizActivity.FULL_RETEST, true);
            i.putExtra(QuizActivity.RETEST_DB_ID, rowId);
		    
		    startActivity(i);
 		}
 	}
 	
}
