/*
 * Starts one of two games from the current card set. Hangman takes one word and its clues from
 * SpanishDbAdapter; concentration takes a game that fits the screen's tile count, then that game's
 * cards. Both pass their data in a start data object to the game activity's getStartIntent.
 * Concentration first strips the .png ending from image names so that they name drawables.
 */
package com.callalia.trainer.lib.games;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.callalia.free.spanish_vocab.R;
import com.callalia.games.ConcentrationCard;
import com.callalia.games.ConcentrationGame;
import com.callalia.games.HangManWord;
import com.callalia.trainer.lib.AppSettings;
import com.callalia.trainer.lib.SpanishDbAdapter;
import com.callalia.trainer.lib.games.concentration.ConcentrationStartData;
import com.callalia.trainer.lib.games.concentration.PlayConcentrationActivity;
import com.callalia.trainer.lib.games.concentration.TileSpaceCalculator;
import com.callalia.trainer.lib.games.hangman.HangManStartData;
import com.callalia.trainer.lib.games.hangman.PlayHangManActivity;

import java.util.List;

/**
 * Lets the user pick a game; each game is set up from the card set's rows in the database.
 */
public class ChooseGameActivity extends Activity {

	/**
	 * Request code for the hangman activity's result.
	 */
	private static final int PLAY_HANG_MAN = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_game);

		findViewById(R.id.choose_game_hangman_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startHangMan();
			}
		});
		findViewById(R.id.choose_game_concentration_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startConcentration();
			}
		});
	}

	private void startHangMan() {
		SpanishDbAdapter spanishDb = new SpanishDbAdapter(this);
		HangManWord word = spanishDb.getHangManWord(AppSettings.getCardSet(), AppSettings.isPro());

		// The alphabet comes from alphabet_map, keyed by the card set, followed by the clues, the
		// word, and the success and fail strings.
		HangManStartData startData = new HangManStartData(
				HangManStartData.alphabet_map.get(AppSettings.getCardSet()),
				word.getClue1(),
				word.getClue2(),
				word.getWord(),
				getString(R.string.start_hang_man_success),
				getString(R.string.start_hang_man_fail));
		// Hangman is started for a result under PLAY_HANG_MAN, unlike concentration, which is
		// started plainly.
		startActivityForResult(PlayHangManActivity.getStartIntent(this, startData), PLAY_HANG_MAN);
	}

	private void startConcentration() {
		SpanishDbAdapter spanishDb = new SpanishDbAdapter(this);
		ConcentrationGame game = spanishDb.getConcentrationGame(AppSettings.getCardSet(),
				TileSpaceCalculator.getTileCount(this), AppSettings.isPro());
		// No game came back for this card set and tile count, so the user is told and nothing
		// starts.
		if (game == null) {
			Toast.makeText(this, "No concentration game fits this screen", Toast.LENGTH_LONG).show();
			return;
		}
		// Each card is a pair of tiles, and max_cards counts the tiles on the screen.
		List<ConcentrationCard> cards = spanishDb.getConcentrationCards(game.getCardSet(), game.getName(),
				game.getMaxCards() / 2);

		// Four parallel arrays: index i holds card i's two sides and whether each side is an
		// image. Each array is as long as the returned card list; for example, max_cards 12 asks
		// for six cards.
		String[] words = new String[cards.size()];
		boolean[] isWordImage = new boolean[cards.size()];
		String[] matches = new String[cards.size()];
		boolean[] isMatchImage = new boolean[cards.size()];
		for (int i = 0; i < cards.size(); i++) {
			ConcentrationCard card = cards.get(i);
			words[i] = drawableName(card.getWord1());
			isWordImage[i] = card.isWord1Image();
			matches[i] = drawableName(card.getWord2());
			isMatchImage[i] = card.isWord2Image();
		}
		ConcentrationStartData startData = new ConcentrationStartData(words, isWordImage, matches, isMatchImage,
				drawableName(game.getBackgroundTile()));
		startActivity(PlayConcentrationActivity.getStartIntent(this, startData));
	}

	/**
	 * Image sides and tiles are named by their file ("red.png"); the drawable is "red".
	 */
	private static String drawableName(String aWord) {
		// For example, "diamond.png" becomes "diamond", while a plain word such as "rojo" passes
		// through unchanged.
		return aWord.endsWith(".png") ? aWord.substring(0, aWord.length() - ".png".length()) : aWord;
	}
}
