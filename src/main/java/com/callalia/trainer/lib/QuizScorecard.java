/*
 * Displays the counts and percentage of one finished quiz from the extras that
 * QuizActivity.gameOver passes, lists the missed questions, and offers a retest when any were
 * missed. The retest reloads the result file through QuizResultFileAdaptor before it restarts
 * QuizActivity, because the retest count comes from that shared static state.
 */
package com.callalia.trainer.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;

import java.util.ArrayList;

/**
 * Shows the score of the quiz that QuizActivity.gameOver hands over, and starts the quick retest
 * of the missed questions.
 */
public class QuizScorecard extends Activity {

	private String whichProgramName;
	private int whichQuizId;

	/**
	 * Example: 66.666664f gives 66.67.
	 */
	public static double roundTwoDecimals(float aValue) {
		// Math.round of a float yields an int, so the division by 100.0 is what brings back the
		// two decimals.
		return Math.round(aValue * 100) / 100.0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_scorecard);

		Bundle extras = getIntent().getExtras();
		whichProgramName = extras.getString("_WHICH_PRG_NAME");
		whichQuizId = extras.getInt("_WHICH_QUIZ_ID");
		int nCorrect = extras.getInt("_nCorrect");
		int nIncorrect = extras.getInt("_nIncorrect");
		ArrayList<String> missedQuestions = extras.getStringArrayList("_missedQuestions");

		// For the percentage set below, 4 correct and 2 incorrect give 400f / 6 = 66.666664, which
		// is shown as "66.67%".
		setTitle(extras.getString("_quizName"));
		((TextView) findViewById(R.id.correct)).setText(String.valueOf(nCorrect));
		((TextView) findViewById(R.id.incorrect)).setText(String.valueOf(nIncorrect));
		((TextView) findViewById(R.id.pcent)).setText(
				roundTwoDecimals(nCorrect * 100f / (nCorrect + nIncorrect)) + "%");
		((TextView) findViewById(R.id.missedQuestions)).setText(TextUtils.join("\n", missedQuestions));

		View retestButton = findViewById(R.id.retestButton);
		if (missedQuestions.isEmpty()) {
			// Nothing to retest
			retestButton.setVisibility(View.GONE);
			findViewById(R.id.retestMsg).setVisibility(View.GONE);
		}
		retestButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The quick retest reads the missed questions back from last_quiz.tmp.
				QuizResultFileAdaptor.loadQuizResultsFromFile(QuizScorecard.this);
				Intent i = new Intent(QuizScorecard.this, QuizActivity.class);
				i.putExtra(QuizActivity.WHICH_PRG_NAME, whichProgramName);
				i.putExtra(QuizActivity.WHICH_QUIZ_ID, whichQuizId);
				i.putExtra(QuizActivity.RETEST, true);
				// This count is current only because the file was loaded just above; otherwise it
				// would be whatever count an earlier load left.
				i.putExtra(QuizActivity.RETEST_COUNT, QuizResultFileAdaptor.getRetestCount());
				i.putExtra(QuizActivity.RETEST_DB_ID, -1);
				startActivity(i);
				// Finishing removes the scorecard from the back stack, so Back from the retest
				// does not return to this score.
				finish();
			}
		});
	}
}
