/*
 * Runs the inherited TrainerActivity creation, then sets the window title from AppSettings.
 */
package com.callalia.free.russian_trainer;

import android.os.Bundle;

import com.callalia.misc.TrainerActivity;
import com.callalia.trainer.lib.AppSettings;

public class RussianActivity extends TrainerActivity  {
	

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Coming after super.onCreate, this call replaces any title set during base creation.
        setTitle(AppSettings.getTitle());
    }
	
	 

}
