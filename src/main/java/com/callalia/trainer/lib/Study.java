package com.callalia.trainer.lib;

import android.app.Activity;

/**
 * Study mode 1 of OldStudyList. Holds the extra keys that the study screens read.
 */
public class Study extends Activity {
	public static final String WHICH_PRG_ID = "_PRG";
	public static final String WHICH_PRG_NAME = "_PRG_NAME";
	public static final String TEST_NUM = "_TEST";
}
