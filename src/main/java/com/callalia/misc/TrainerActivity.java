/*
 * Builds the trainer's entry screen and routes the user to each feature. onCreate loads
 * AppSettings, creates the database, picks one of three layouts from the individual and conjugator
 * settings, loads categories and wires each button to start another activity. Buttons that depend
 * on the chosen program call getProgramNum first, which stores the id in whichProgramId; most of
 * them then pass it with the program name as "_id" and "_prg_name" extras. Outside individual mode
 * that id comes from the topic spinner and is also written to the shared AppSettings.APP_NUM.
 */
package com.callalia.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.AboutSpanishTrainer;
import com.callalia.free.spanish_vocab.R;
import com.callalia.free.spanish_vocab.SpanishHelpActivity;
import com.callalia.trainer.lib.AppSettings;
import com.callalia.trainer.lib.OldStudyList;
import com.callalia.trainer.lib.QuizList;
import com.callalia.trainer.lib.QuizResultActivity;
import com.callalia.trainer.lib.SpanishConjugator;
import com.callalia.trainer.lib.SpanishDbAdapter;
import com.callalia.trainer.lib.games.ChooseGameActivity;

public class TrainerActivity extends Activity {

  /**
   * Log tag used by the upgrade link's messages.
   */
  private static final String TAG = TrainerActivity.class.getSimpleName();
  
  /**
   * Program id from the latest getProgramNum call; each program-dependent button refreshes it just
   * before building its intent.
   */
  private int whichProgramId;
  private static final boolean DEVELOPER_MODE = true;

  // Individual programs look up their id by name; otherwise the id comes from the spinner position
  public int getProgramNum() {
    if (AppSettings.isIndividual()) {

      // A missing name is only logged; the lookup below still runs with it.
      if (AppSettings.getWhichProgramName() == null) {
        Log.e("TrainerActivity", "Program name not defined!!!");
      } else {
        Log.i("TrainerActivity", "Program name IS defined!!!" + AppSettings.getWhichProgramName());
      }
      whichProgramId = QuizMgrDroid.getProgramId(AppSettings.getWhichProgramName());
      Log.i("Trainer", AppSettings.getWhichProgramName() + "," + whichProgramId);
    } else {
      // The spinner exists only in trainer_entry, the layout onCreate sets whenever isIndividual
      // is false, so this branch can find it.
      Spinner aSpinner = (Spinner) findViewById(R.id.spinner);
      Log.i("SPINNER", AppSettings.getWhichProgramName());
      // Spinner positions are zero based and program ids start at one: the third topic, at
      // position 2, gives id 3. The value is also kept in the shared APP_NUM.
      AppSettings.APP_NUM = aSpinner.getSelectedItemPosition() + 1;
      whichProgramId = AppSettings.APP_NUM;
    }
    return whichProgramId;
  }

  SpanishDbAdapter spanishDb;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before the AppSettings checks below that pick the layout, the conjugator button and the
    // upgrade link.
    AppSettings.loadProperties(this);
    
    spanishDb = new SpanishDbAdapter(this);
    spanishDb.createDatabase();

    if (AppSettings.isIndividual()) {    
      if (AppSettings.hasConjugator()) {
        setContentView(R.layout.individual_entry);
      } else {
        // Same entry screen, only without the conjugator button
        setContentView(R.layout.individual_entry_no_conj);
      }
    } else {
      setContentView(R.layout.trainer_entry);
      // Topics come from the topics string array; their order must match the program ids, since
      // getProgramNum turns the selected position into the id.
      Spinner s = (Spinner) findViewById(R.id.spinner);
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.topics,
          android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      s.setAdapter(adapter);
      
    }    
    if (AppSettings.isPro()) {
      // Loads categories from the database created above, passing whether this is the pro build.
      QuizMgrDroid.loadCategoriesFromDb(this, AppSettings.isPro());
    } else {
      QuizMgrDroid.loadCategoriesFromDb(this, AppSettings.isPro());
    }

    findViewById(R.id.studyListButton).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        whichProgramId = getProgramNum();
        Intent intent = new Intent(TrainerActivity.this, OldStudyList.class);
        intent.putExtra("_id", whichProgramId);
        intent.putExtra("_prg_name", AppSettings.getWhichProgramName());
        // Study list and flash cards open the same activity, told apart only by the _study_mode
        // extra: 3 here, 2 for flash cards.
        intent.putExtra("_study_mode", 3);
        startActivity(intent);
      }      
    });

    findViewById(R.id.flashCardButton).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        whichProgramId = getProgramNum();
        Intent intent = new Intent(TrainerActivity.this, OldStudyList.class);
        intent.putExtra("_id", whichProgramId);
        intent.putExtra("_prg_name", AppSettings.getWhichProgramName());
        intent.putExtra("_study_mode", 2);
        startActivity(intent);
      }
    });

    findViewById(R.id.quizButton).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        whichProgramId = getProgramNum();
        // The quiz list gets the program id and name, with no study mode.
        Intent intent = new Intent(TrainerActivity.this, QuizList.class);
        intent.putExtra("_id", whichProgramId);
        intent.putExtra("_prg_name", AppSettings.getWhichProgramName());
        startActivity(intent);
      }
    });

    findViewById(R.id.quizResultsButton).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // The result is not sent with the intent, but the call still updates whichProgramId and,
        // outside individual mode, APP_NUM.
        whichProgramId = getProgramNum();
        Intent intent = new Intent(TrainerActivity.this, QuizResultActivity.class);
        startActivity(intent);
      }
    });

    findViewById(R.id.gamesButton).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        whichProgramId = getProgramNum();
        Intent intent = new Intent(TrainerActivity.this, ChooseGameActivity.class);
        intent.putExtra("_id", whichProgramId);
        intent.putExtra("_prg_name", AppSettings.getWhichProgramName());
        startActivity(intent);
      }
    });

    findViewById(R.id.helpButton).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Help and about do not depend on the program, so they skip getProgramNum.
        Intent intent = new Intent(TrainerActivity.this, SpanishHelpActivity.class);
        startActivity(intent);
      }
    });

    findViewById(R.id.aboutButton).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        Intent intent = new Intent(TrainerActivity.this, AboutSpanishTrainer.class);
        startActivity(intent);
      }
    });

    // The conjugator button is looked up, shown and wired only when the conjugator is enabled, so
    // layouts without it are never asked for it.
    if (AppSettings.hasConjugator()) {
      Button conjugatorButton = (Button) findViewById(R.id.conjugatorButton);
      conjugatorButton.setVisibility(View.VISIBLE);
      conjugatorButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          Intent intent = new Intent(TrainerActivity.this, SpanishConjugator.class);
          startActivity(intent);
        }
      });
    }

    // When an upgrade exists the upgrade text is made visible and opens the pro app's store page
    // through an ACTION_VIEW intent on a market URI.
    if (AppSettings.hasUpgrade()) {
      Log.i(TAG, "=== User can upgrade ===");
      TextView doUpdate = (TextView) findViewById(R.id.doUpgrade);
      doUpdate.setVisibility(View.VISIBLE);
      findViewById(R.id.doUpgrade).setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          Log.e(TAG, "Launching Market");
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri
              .parse("market://details?id=com.example.pro.spanish_vocab"));
          startActivity(intent);
        }
      });
    }
  }// onCreate
}
