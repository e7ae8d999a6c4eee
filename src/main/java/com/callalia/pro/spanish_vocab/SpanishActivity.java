/*
 * Runs the shared TrainerActivity entry-screen setup, then titles the window with
 * AppSettings.getTitle().
 */
package com.callalia.pro.spanish_vocab;

import android.os.Bundle;

import com.callalia.misc.TrainerActivity;
import com.callalia.trainer.lib.AppSettings;

public class SpanishActivity extends TrainerActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, which has already loaded the settings.
    setTitle(AppSettings.getTitle());
    
  }
}
