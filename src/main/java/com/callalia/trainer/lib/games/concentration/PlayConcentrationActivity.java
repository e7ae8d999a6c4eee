/*
 * Runs one concentration round. The start data comes from the launching Intent's extras, built by
 * getStartIntent, or after recreation from saved state; loadInstanceData turns it into two tiles
 * per pair and shuffles them with a seed that is saved, so the order survives recreation.
 * setupViews rebuilds the whole table on each call, and getView decides per tile whether to show
 * the card back or the content, from the revealed-pair flags and each tile's hide time. Clicks
 * change those flags and times and then redraw, and a delayed message redraws again once a flashed
 * card's time has passed.
 */
package com.callalia.trainer.lib.games.concentration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PlayConcentrationActivity extends Activity {
    /**
     * How long a clicked card stays face up, and the window in which clicking its partner counts
     * as a match.
     */
    private static final long FLASH_TIME_MS = 2500;
    private static final String EXTRA_REVEALED_PAIRS = ConcentrationTile.class.getName() + ".EXTRA_REVEALED_PAIRS";
    private static final String EXTRA_RANDOM_SEED = ConcentrationTile.class.getName() + ".EXTRA_RANDOM_SEED";

    /**
     * One flag per pair index, set when both tiles of that pair are clicked within the flash
     * window.
     */
    private boolean[] revealedPairs;
    private long randomSeed;

    private ConcentrationStartData startData;
    private ArrayList<ConcentrationTile> tiles;
    /**
     * The tile from the previous click; a match needs the current click to be a different tile
     * with the same index.
     */
    private ConcentrationTile lastClicked;

    /**
     * Any message just rebuilds the board, which turns face down every tile whose hide time has
     * passed.
     */
    private final Handler flashHandler = new Handler() {
        @Override
        public void handleMessage(Message aMessage) {
            setupViews();
        }
    };

    public static Intent getStartIntent(Context aContext, ConcentrationStartData aStartData) {
        Intent startIntent = new Intent(aContext, PlayConcentrationActivity.class);
        Bundle extras = new Bundle();
        aStartData.addToBundle(extras);
        startIntent.putExtras(extras);
        return startIntent;
    }

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.play_concentration);
        // Must run before setupViews, since it fills the tiles and flags the views read.
        loadInstanceData(aSavedInstanceState);

        setupViews();
        // Also runs after recreation, so a finished game shows the win dialog again.
        showDialogIfWon();
    }

    private void loadInstanceData(Bundle aSavedInstanceState) {
        Bundle intentBundle = null;
        if (getIntent() != null) {
            intentBundle = getIntent().getExtras();
        }
        // Saved state takes priority because onSaveInstanceState writes the start data into it as
        // well.
        Bundle startBundle = (aSavedInstanceState != null ? aSavedInstanceState : intentBundle);

        startData = ConcentrationStartData.loadFromBundle(startBundle);

        // A fresh seed for a new game; replaced below by the saved one, so a recreated activity
        // shuffles into the same order.
        randomSeed = SystemClock.uptimeMillis();

        if (aSavedInstanceState != null) {
            revealedPairs = aSavedInstanceState.getBooleanArray(EXTRA_REVEALED_PAIRS);
            randomSeed = aSavedInstanceState.getLong(EXTRA_RANDOM_SEED);
        }
        // Covers a new game and saved state lacking the key; the array starts all false, one entry
        // per word.
        if (revealedPairs == null) {
            revealedPairs = new boolean[startData.words.length];
        }

        // Before the shuffle, tiles 2i and 2i+1 hold word i and match i, both with index i; e.g. 3
        // words give 6 tiles.
        tiles = new ArrayList<ConcentrationTile>();
        for (int i = 0; i < startData.words.length; i++) {
            tiles.add(new ConcentrationTile(i, startData.words[i], startData.isWordImage[i]));
            tiles.add(new ConcentrationTile(i, startData.matches[i], startData.isMatchImage[i]));
        }
        Random random = new Random(randomSeed);
        Collections.shuffle(tiles, random);
    }

    private void setupViews() {
        TableLayout table = (TableLayout) findViewById(R.id.play_concentration_table);
        table.removeAllViews();

        // The Point holds columns in x and rows in y.
        Point bottomRight = TileSpaceCalculator.getRowColCountMatchingRatio(this, tiles.size());
        // Fills row by row, left to right; the shared counter stops at the last tile, so the final
        // row may be short. E.g. 10 tiles and 4 rows give 3 columns: rows of 3, 3, 3, 1.
        for (int it = 0, row = 0; it < tiles.size() && row < bottomRight.y; row++) {
            TableRow rowView = new TableRow(this);
            table.addView(rowView);

            for (int col = 0; it < tiles.size() && col < bottomRight.x; col++, it++) {
                // Lets each used column stretch to share the table width.
                table.setColumnStretchable(col, true);
                View tileView = getView(it, null);
                rowView.addView(tileView);
            }
        }
    }

    /**
     * Called with a null parent, so inflate returns the new tile root unattached and the caller
     * adds it to a row.
     */
    public View getView(final int aPosition, ViewGroup aParent) {
        View convertView = getLayoutInflater().inflate(R.layout.play_concentration_tile, aParent);

        final ConcentrationTile tile = tiles.get(aPosition);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                ConcentrationTile currentClicked = tiles.get(aPosition);
                long uptimeMillis = SystemClock.uptimeMillis();
                // A match: the previous click was a different tile of the same pair and that card
                // is still face up.
                if (lastClicked != null && lastClicked != currentClicked
                        && lastClicked.index == currentClicked.index
                        && lastClicked.getHideUptimeMillis() > uptimeMillis) {
                    revealedPairs[lastClicked.index] = true;
                    showDialogIfWon();
                }
                else {
                    // A first click or a miss: every card is turned face down at once and only the
                    // current one is flashed.
                    for (ConcentrationTile tileToHide : tiles) {
                        tileToHide.setHideUptimeMillis(0);
                    }
                    currentClicked.setHideUptimeMillis(uptimeMillis + FLASH_TIME_MS);
                    // The extra millisecond makes the redraw land after the hide time, since a
                    // tile counts as hidden only once its hide time is no later than now.
                    flashHandler.sendEmptyMessageDelayed(0, FLASH_TIME_MS + 1);
                }
                // lastClicked is updated after the redraw so the next click compares against this
                // one.
                setupViews();
                lastClicked = currentClicked;
            }
        });

        ImageView imageView = (ImageView) convertView.findViewById(R.id.play_concentration_tile_image);
        TextView textView = (TextView) convertView.findViewById(R.id.play_concentration_tile_text);
        ImageView hiddenImage = (ImageView) convertView.findViewById(R.id.play_concentration_tile_hidden_image);
        int cardBackImageId = getResources().getIdentifier(startData.cardBackImage, "drawable", getPackageName());
        hiddenImage.setImageResource(cardBackImageId);

        // Face down unless the pair is found or the tile's flash time is still ahead.
        boolean isHidden = (!revealedPairs[tile.index]
                && tile.getHideUptimeMillis() <= SystemClock.uptimeMillis());
        hiddenImage.setVisibility(isHidden ? View.VISIBLE : View.GONE);

        if (tile.isItemImage) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(isHidden ? View.GONE : View.VISIBLE);

            // The item string is looked up as a drawable resource name in this package.
            int id = getResources().getIdentifier(tile.item, "drawable", getPackageName());
            imageView.setImageResource(id);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(isHidden ? View.GONE : View.VISIBLE);

            // Falls back to the pair's word when the item is null.
            textView.setText(tile.item != null ? tile.item : startData.words[tile.index]);
        }
        return convertView;
    }

    @Override
    protected void onSaveInstanceState(Bundle aOutState) {
        super.onSaveInstanceState(aOutState);
        // Writes the start data next to the game state, so loadInstanceData can rebuild everything
        // from this Bundle alone.
        startData.addToBundle(aOutState);
        aOutState.putBooleanArray(EXTRA_REVEALED_PAIRS, revealedPairs);
        aOutState.putLong(EXTRA_RANDOM_SEED, randomSeed);
    }

    /**
     * True when every pair is revealed; an empty game counts as won.
     */
    private boolean isWon() {
        for (boolean revealedPair : revealedPairs) {
            if (!revealedPair) return false;
        }
        return true;
    }

    private void showDialogIfWon() {
        if (isWon()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.play_concentration_win)
                    .setPositiveButton(R.string.play_concentration_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialog, int aWhich) {
                            finish();
                        }
                    }).create();
            dialog.show();
        }
    }
}
