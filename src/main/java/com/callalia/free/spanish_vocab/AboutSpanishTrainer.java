/*
 * Shows the about message from AppSettings followed by a website link, as large centered text
 * whose link can be tapped.
 */
package com.callalia.free.spanish_vocab;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

import com.callalia.trainer.lib.AppSettings;

public class AboutSpanishTrainer extends Activity{

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView aboutMsg = (TextView)findViewById(R.id.aboutText);
		aboutMsg.setTextSize(24);
		// The text is parsed as HTML, so the tags become styling and a link.
		aboutMsg.setText(Html.fromHtml(AppSettings.getProgramAboutMsg() + "<br><br><a href=\"http://www.trainer-studio.example\">www.trainer-studio.example</a><br><br>"));
		
		// Without this movement method the anchor would render but ignore taps.
		aboutMsg.setMovementMethod(LinkMovementMethod.getInstance());
		aboutMsg.setGravity(Gravity.CENTER);
	}
	
	
}
