/*
 * Lists the quizzes that QuizMgrDroid loads from the database. A tap on a row starts QuizActivity
 * as a fresh quiz, using the row's 0-based position as the quiz id, with no retest.
 */
package com.callalia.trainer.lib;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.callalia.free.spanish_vocab.R;
import com.callalia.misc.QuizMgrDroid;

public class QuizList extends ListActivity {
	
  public static final String PROGRAM_ID = "_id";
	
  private String whichProgramName; 
  private int whichProgramId;
	
  @Override
  public void onCreate(Bundle savedInstanceState) {
	
    super.onCreate(savedInstanceState);
    setContentView(R.layout.quiz_list);
    
    Bundle extras = getIntent().getExtras();
    // Without extras the program id is -1 and the name null. The name is passed on to QuizActivity
    // as given.
    whichProgramId = extras!=null ? extras.getInt(PROGRAM_ID):-1;
    whichProgramName = extras!=null ? extras.getString("_prg_name"):null;
    
    Log.i( "Program", "Prg="+whichProgramId );
    Log.i( "Program", "PrgName="+whichProgramName );
      
    if ( AppSettings.isPro() ) {
      QuizMgrDroid.loadCategoriesFromDb(this,AppSettings.isPro());      
    }
    else {
      QuizMgrDroid.loadCategoriesFromDb(this,AppSettings.isPro());      
    }
    
    // The list contents come from QuizMgrDroid.quizList, so the category load above must run
    // first.
    setListAdapter(new ArrayAdapter<String>
       (this, android.R.layout.simple_list_item_1, QuizMgrDroid.quizList()));		
    
  }
	
  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) { 
	
    super.onListItemClick(l, v, position, id);
    
    Intent i = new Intent(this, QuizActivity.class);
    
    i.putExtra(QuizActivity.WHICH_PRG_ID, whichProgramId);
    i.putExtra(QuizActivity.WHICH_PRG_NAME, whichProgramName);
    
    // NOTE: 'position' is a 0 based index
    i.putExtra(QuizActivity.WHICH_QUIZ_ID, position);
    
    // This is not a database retest
    i.putExtra(QuizActivity.RETEST, false);
    i.putExtra(QuizActivity.DB_RETEST, false);
    
    // Initialize values for non-retests
    i.putExtra(QuizActivity.RETEST_COUNT, 0);
    i.putExtra(QuizActivity.FULL_RETEST, false);
    // RETEST false together with row id -1 makes QuizActivity skip both of its retest branches.
    i.putExtra(QuizActivity.RETEST_DB_ID, -1);
                    
    startActivity(i);
    
  }
	
}
