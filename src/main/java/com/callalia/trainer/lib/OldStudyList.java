/*
 * Lists the quizzes from QuizMgrDroid.quizList() and opens a study screen for the one tapped.
 * onCreate stores the program id, program name and study mode from the launching intent's extras.
 * onListItemClick uses the study mode to pick the target activity, then forwards the id, the name
 * and the tapped position.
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

public class OldStudyList extends ListActivity {

	public static final String PROGRAM_ID = "_id";
	public static final String PROGRAM_NAME = "_prg_name";
	public static final String STUDY_MODE = "_study_mode";
	private static final String TAG = OldStudyList.class.getSimpleName();
	
	private String whichProgramName;
	private int studyMode; 
	private int whichProgramId;
	
 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_list);
        
        // Read program and study mode from the launching activity.
        Bundle extras = getIntent().getExtras();
        // Without extras these become 0, null and 0, and mode 0 later opens StudyListView.
        whichProgramId = (extras != null) ? (extras.getInt(PROGRAM_ID)) : (0); 
        whichProgramName = ((extras != null) ? (extras.getString(PROGRAM_NAME)) : (null));
        studyMode =((extras != null) ? (extras.getInt(STUDY_MODE)) : (0));
        if (AppSettings.isDebugMode()) {
        	Log.i(TAG, "Prg=" + whichProgramId);
        	Log.i(TAG, "PrgName=" + whichProgramName);
        }
        
        setListAdapter(new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,QuizMgrDroid.quizList()));        
      }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onListItemClick(ListView l,View v,int position,long id) {
      super.onListItemClick(l,v,position,id);

      // Pick the study screen for the current study mode.
      Intent i;
      // Mode 1 opens Study, mode 2 opens the flashcard screen, and every other value opens
      // StudyListView.
      if (studyMode == 1) {    	  
    	  i = new Intent(OldStudyList.this,Study.class);
    	  Log.i("StudyList", "prg=" + whichProgramId + " , test=" +position);
      }
      else if (studyMode == 2) { 
    	  i = new Intent(OldStudyList.this,FlashcardDrawingActivity.class);   	   
          }
      else {    	  
    	  // Any other mode opens the list view.
    	  i = new Intent(OldStudyList.this,StudyListView.class);

      }
      i.putExtra(Study.WHICH_PRG_ID, whichProgramId);
      i.putExtra(Study.WHICH_PRG_NAME, whichProgramName);
      // The tapped row's zero-based position is sent as the test number, which
      // FlashcardDrawingActivity hands to QuizMgrDroid as the quiz number, so list order decides
      // which quiz opens.
      i.putExtra(Study.TEST_NUM, position);
      startActivity(i);
    } 
}
