/*
 * Trainer screen that runs the shared TrainerActivity setup in onCreate and then takes its window
 * title from AppSettings.
 */
package com.callalia.free.states;

import android.os.Bundle;

import com.callalia.misc.TrainerActivity;
import com.callalia.trainer.lib.AppSettings;

public class StateTrainerActivity extends TrainerActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppSettings.getTitle());
    }
}
