/*
 * Robolectric tests of the Spanish trainer's entry screen. Each test launches it through the
 * package's launch intent with TrainerTestSupport. Together they check the title, the copied
 * database's quiz list, the screen each button starts and the extras it passes, the market upgrade
 * link, the help and about screens, the re-copy of an outdated database, and that sibling
 * launchers start.
 */
package com.callalia.free.spanish_vocab;

import static com.callalia.free.spanish_vocab.TrainerTestSupport.launch;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.open;
import static com.callalia.free.spanish_vocab.TrainerTestSupport.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callalia.free.french_trainer.FrenchActivity;
import com.callalia.free.states.AboutStates;
import com.callalia.misc.QuizMgr;
import com.callalia.misc.QuizMgrDroid;
import com.callalia.trainer.lib.AppSettings;
import com.callalia.trainer.lib.GameScoreCard;
import com.callalia.trainer.lib.OldStudyList;
import com.callalia.trainer.lib.QuizList;
import com.callalia.trainer.lib.QuizResultActivity;
import com.callalia.trainer.lib.SpanishConjugator;
import com.callalia.trainer.lib.SpanishDbAdapter;
import com.callalia.trainer.lib.games.ChooseGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanishActivityTest {

    @Test
    public void entryScreenStartsWithSettingsDatabaseAndEveryButton() {
        SpanishActivity entry = launch();

        assertEquals("Spanish Vocabulary Trainer", entry.getTitle().toString());
        // Copied database: Favorites, then the freemium categories only
        assertArrayEquals(new String[]{"Favorites", "Colors", "Animals", "Food", "Numbers", "Basics Mix"},
                QuizMgrDroid.quizList());

        // Each row pairs a button with the activity its click must start. Clicking one and
        // checking started() right away keeps the queue of started intents in step, since
        // started() pops the next intent.
        Object[][] buttons = {
            {R.id.studyListButton, OldStudyList.class}, {R.id.flashCardButton, OldStudyList.class},
            {R.id.quizButton, QuizList.class}, {R.id.quizResultsButton, QuizResultActivity.class},
            {R.id.gamesButton, ChooseGameActivity.class}, {R.id.helpButton, SpanishHelpActivity.class},
            {R.id.aboutButton, AboutSpanishTrainer.class}, {R.id.conjugatorButton, SpanishConjugator.class},
        };
        for (Object[] button : buttons) {
            View view = entry.findViewById((Integer) button[0]);
            assertEquals(View.VISIBLE, view.getVisibility());
            view.performClick();
            started(entry, (Class) button[1]);
        }
    }

    @Test
    public void databaseOfAnOlderVersionIsCopiedAgain() {
        // launch() has already placed the database at the path AppSettings reports, so the test
        // can reopen it read-write here.
        SpanishActivity entry = launch();
        SQLiteDatabase installed = SQLiteDatabase.openDatabase(AppSettings.getDatabasePath() + AppSettings.getDatabaseName(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Marking the installed file one version below DATABASE_VERSION makes the next adapter see
        // an outdated database.
        installed.setVersion(SpanishDbAdapter.DATABASE_VERSION - 1);
        installed.close();

        SpanishDbAdapter db = new SpanishDbAdapter(entry);
        // The count is checked on two calls in a row, so it must hold both on the call that meets
        // the older version and on the one after.
        assertEquals(6, db.getCategories(false).size());
        assertEquals(6, db.getCategories(false).size());
    }

    @Test
    public void studyModesAreHandedToTheStudyList() {
        SpanishActivity entry = launch();
        entry.findViewById(R.id.studyListButton).performClick();
        // The study list uses mode 3. The flash cards use mode 2 with program id 2 and the program
        // name, the same pair that QuizMgr.getProgramId maps in QuizMgrWebTest.
        assertEquals(3, started(entry, OldStudyList.class).getIntExtra("_study_mode", 0));
        entry.findViewById(R.id.flashCardButton).performClick();
        Intent flashCards = started(entry, OldStudyList.class);
        assertEquals(2, flashCards.getIntExtra("_study_mode", 0));
        assertEquals(2, flashCards.getIntExtra("_id", 0));
        assertEquals("Spanish Trainer", flashCards.getStringExtra("_prg_name"));
    }

    @Test
    public void upgradeLinkOpensTheMarket() {
        SpanishActivity entry = launch();
        View upgrade = entry.findViewById(R.id.doUpgrade);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        upgrade.performClick();
        // getNextStartedActivity reads the intent that the click started without actually starting
        // it.
        Intent market = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.pro.spanish_vocab", market.getDataString());
    }

    @Test
    public void helpLoadsTheHelpPage() {
        // open clicks the help button and starts the screen from the intent that click produced.
        SpanishHelpActivity help = open(launch(), R.id.helpButton, SpanishHelpActivity.class);
        WebView webView = help.findViewById(R.id.webView);
        // The shadow WebView records the URL passed to loadUrl, which SpanishHelpActivity takes
        // from AppSettings.getHelpPage.
        assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheTitleAndTheSite() {
        AboutSpanishTrainer about = open(launch(), R.id.aboutButton, AboutSpanishTrainer.class);
        String text = ((TextView) about.findViewById(R.id.aboutText)).getText().toString();
        assertTrue(text, text.startsWith("Spanish Vocabulary Trainer"));
        assertTrue(text, text.contains("www.trainer-studio.example"));

        // The pro build's About screen is started directly, not through the launcher, and must
        // open with the same title.
        com.callalia.pro.spanish_vocab.AboutSpanishTrainer proAbout =
                Robolectric.setupActivity(com.callalia.pro.spanish_vocab.AboutSpanishTrainer.class);
        assertTrue(((TextView) proAbout.findViewById(R.id.aboutText)).getText().toString()
                .startsWith("Spanish Vocabulary Trainer"));
    }

    @Test
    public void multiTopicEntryHasTheTopicsSpinnerAndEveryButton() {
        // The layout is inflated on its own rather than shown, only to check that it holds every
        // control.
        View entry = LayoutInflater.from(launch()).inflate(R.layout.trainer_entry, null);
        for (int id : new int[]{R.id.spinner, R.id.studyListButton, R.id.flashCardButton, R.id.quizButton,
                R.id.quizResultsButton, R.id.gamesButton, R.id.helpButton, R.id.aboutButton, R.id.conjugatorButton,
                R.id.doUpgrade}) {
            assertNotNull(entry.findViewById(id));
        }
        // The spinner's position + 1 is the program id
        String[] topics = entry.getResources().getStringArray(R.array.topics);
        for (int position = 0; position < topics.length; position++) {
            assertEquals(position + 1, QuizMgr.getProgramId(topics[position]));
        }
    }

    /**
     * FrenchActivity must show the Spanish entry screen's title and quiz button; the other three
     * activities only need to start without throwing.
     */
    @Test
    public void siblingLaunchersOpenTheEntryScreen() {
        FrenchActivity french = Robolectric.setupActivity(FrenchActivity.class);
        assertEquals("Spanish Vocabulary Trainer", french.getTitle().toString());
        assertEquals(View.VISIBLE, french.findViewById(R.id.quizButton).getVisibility());
        Robolectric.setupActivity(com.callalia.pro.spanish_vocab.SpanishActivity.class);
        Robolectric.setupActivity(AboutStates.class);
        Robolectric.setupActivity(GameScoreCard.class);
    }
}
