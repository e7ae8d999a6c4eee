/*
 * Opens the conjugator screen from the launched SpanishActivity and reads the form TextViews, each
 * of whose ids names a person and a tense. The main looper is idled after opening and again after
 * the spinner changes. Idling lets posted work, such as the spinner's selection callback, run
 * before the views are read.
 */
package com.callalia.trainer.lib;

import static com.callalia.free.spanish_vocab.TrainerTestSupport.launch;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanishConjugatorTest {

    private static String form(SpanishConjugator conjugator, int id) {
        return ((TextView) conjugator.findViewById(id)).getText().toString();
    }

    @Test
    public void conjugatorShowsRegularAndStoredForms() {
        SpanishConjugator conjugator = open(launch(), R.id.conjugatorButton, SpanishConjugator.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The first verb shown is hablar, whose forms follow the regular -ar endings in all four
        // tenses checked.
        assertEquals("hablo", form(conjugator, R.id.yoPresent));
        assertEquals("hablaste", form(conjugator, R.id.tuPreterite));
        assertEquals("hablábamos", form(conjugator, R.id.nosotrosImperfecto));
        assertEquals("hablarán", form(conjugator, R.id.ustedesFuturo));

        Spinner verbs = conjugator.findViewById(R.id.VerbSpinner);
        // Position 5 of the verb spinner is tener, whose present, preterite and future stems are
        // irregular.
        verbs.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tener", verbs.getSelectedItem().toString());
        assertEquals("tengo", form(conjugator, R.id.yoPresent));
        assertEquals("tienes", form(conjugator, R.id.tuPresent));
        assertEquals("tuvo", form(conjugator, R.id.ustedPreterite));
        assertEquals("teníamos", form(conjugator, R.id.nosotrosImperfecto));
        assertEquals("tendréis", form(conjugator, R.id.vosotrosFuturo));
    }
}
