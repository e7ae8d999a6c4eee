/*
 * Checks ConcentrationDB on the JVM: the cards it returns for a set and a count, and which game it
 * picks for a card set, tile count and pro flag. It also covers the fallback game for a card set
 * that has no game of its own.
 */
package com.callalia.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.List;

public class ConcentrationDBTest {

    @Test
    public void cardsOfASet() {
        List<ConcentrationCard> cards = new ConcentrationDB().getConcentrationCards("Spanish", "Colors", 6);
        assertEquals(6, cards.size());
        assertEquals("rojo", cards.get(0).getWord1());
        assertEquals("red.png", cards.get(0).getWord2());
        assertTrue(!cards.get(0).isWord1Image() && cards.get(0).isWord2Image());
        // Asking Animals for 12 cards yields 8, and asking Colors for 5 must throw
        // IllegalArgumentException.
        assertEquals(8, new ConcentrationDB().getConcentrationCards("Spanish", "Animals", 12).size());
        try {
            new ConcentrationDB().getConcentrationCards("Spanish", "Colors", 5);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void gameOfACardSetElseTheColorsFallback() {
        ConcentrationGame game = new ConcentrationDB().getConcentrationGame("Spanish", 6, false);
        assertEquals("Colors", game.getName());
        assertEquals("WordImage", game.getGameType());
        assertEquals(12, game.getMaxCards());
        assertEquals("diamond.png", game.getBackgroundTile());
        assertFalse(game.isPro());

        // The same tile count picks Animals when pro is allowed. French falls back to a WordWord
        // game of 6 cards, and 14 tiles turn Spanish to WordWord too.
        ConcentrationGame proGame = new ConcentrationDB().getConcentrationGame("Spanish", 6, true);
        assertEquals("Animals", proGame.getName());
        assertTrue(proGame.isPro());

        ConcentrationGame fallback = new ConcentrationDB().getConcentrationGame("French", 6, false);
        assertEquals("French", fallback.getCardSet());
        assertEquals("WordWord", fallback.getGameType());
        assertEquals(6, fallback.getMaxCards());

        assertEquals("WordWord", new ConcentrationDB().getConcentrationGame("Spanish", 14, false).getGameType());
    }
}
