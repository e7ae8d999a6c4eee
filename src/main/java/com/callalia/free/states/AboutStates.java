/*
 * Empty Android activity subclass; it adds no behavior to Activity.
 */
package com.callalia.free.states;

import android.app.Activity;

public class AboutStates extends Activity {
}
