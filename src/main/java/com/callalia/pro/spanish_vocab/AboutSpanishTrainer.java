/*
 * Shows the about screen: the program's about text from AppSettings followed by a website link,
 * rendered from HTML and centered in large text.
 */
package com.callalia.pro.spanish_vocab;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;
import com.callalia.trainer.lib.AppSettings;

public class AboutSpanishTrainer extends Activity { 
  
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about);
   
    
    TextView  aboutMsg = (TextView) findViewById(R.id.aboutText);
    aboutMsg.setTextSize(24);   
    aboutMsg.setText(   
        Html.fromHtml(  
            AppSettings.getProgramAboutMsg() +
            "<br><br><a href=\"http://www.vocabtrainer.example\">www.vocabtrainer.example</a><br><br>"));
    // Without LinkMovementMethod the anchor from Html.fromHtml would show as a link but not
    // respond to taps.
    aboutMsg.setMovementMethod(LinkMovementMethod.getInstance());    
    aboutMsg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    
  }

}
