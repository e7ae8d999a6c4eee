/*
 * Fills a six-by-four grid of text views with the conjugations of the verb picked in a spinner
 * loaded from the verbConj array. Each selection builds a Verb backed by a new SpanishDbAdapter
 * and writes its four tense arrays into the grid. The grid's rows follow the pronoun order of
 * FORM_VIEWS.
 */
package com.callalia.trainer.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;
import com.callalia.spanish.verbs.Verb;

/**
 * Shows the present, preterite, imperfect and future forms of the verb chosen in the spinner.
 */
public class SpanishConjugator extends Activity {

	/**
	 * One row a pronoun (yo, tu, usted, nosotros, vosotros, ustedes), one column a tense.
	 */
	private static final int[][] FORM_VIEWS = {
		{R.id.yoPresent, R.id.yoPreterite, R.id.yoImperfecto, R.id.yoFuturo},
		{R.id.tuPresent, R.id.tuPreterite, R.id.tuImperfecto, R.id.tuFuturo},
		{R.id.ustedPresent, R.id.ustedPreterite, R.id.ustedImperfecto, R.id.ustedFuturo},
		{R.id.nosotrosPresent, R.id.nosotrosPreterite, R.id.nosotrosImperfecto, R.id.nosotrosFuturo},
		{R.id.vosotrosPresent, R.id.vosotrosPreterite, R.id.vosotrosImperfecto, R.id.vosotrosFuturo},
		{R.id.ustedesPresent, R.id.ustedesPreterite, R.id.ustedesImperfecto, R.id.ustedesFuturo},
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conjugator);

		Spinner verbSpinner = (Spinner) findViewById(R.id.VerbSpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.verbConj,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		verbSpinner.setAdapter(adapter);
		// A Spinner also reports its initial selection once it is laid out, so the first verb is
		// conjugated without a tap.
		verbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showConjugation(parent.getItemAtPosition(position).toString());
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Each conjugate method's array is indexed by pronoun in the same order as the FORM_VIEWS rows
	 * and needs at least six entries. For example, tenses[1][0], the yo preterite, lands in
	 * R.id.yoPreterite.
	 */
	private void showConjugation(String infinitive) {
		Verb verb = new Verb(infinitive, new SpanishDbAdapter(this));
		String[][] tenses = {verb.conjugatePresent(), verb.conjugatePreterite(), verb.conjugateImperfect(),
				verb.conjugateFuture()};
		for (int pronoun = 0; pronoun < FORM_VIEWS.length; pronoun++) {
			for (int tense = 0; tense < tenses.length; tense++) {
				((TextView) findViewById(FORM_VIEWS[pronoun][tense])).setText(tenses[tense][pronoun]);
			}
		}
	}
}
