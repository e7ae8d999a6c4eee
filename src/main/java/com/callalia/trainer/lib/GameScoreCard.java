/*
 * Activity that only shows the game_scorecard layout.
 */
package com.callalia.trainer.lib;

import android.app.Activity;
import android.os.Bundle;

import com.callalia.free.spanish_vocab.R;

public class GameScoreCard extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_scorecard);	
	}

}
