/*
 * One card on the board: the pair index it belongs to, the word or drawable name it shows, and the
 * uptime until which it stays face up.
 */
package com.callalia.trainer.lib.games.concentration;

public class ConcentrationTile {
    public final int index;

    public final String item;
    public final boolean isItemImage;

    /**
     * Starts at 0, so a new tile counts as face down until a click sets a later time.
     */
    private long hideUptimeMillis;

    public ConcentrationTile(int aIndex, String aItem, boolean aIsItemImage) {
        index = aIndex;
        item = aItem;
        isItemImage = aIsItemImage;
    }

    public void setHideUptimeMillis(long aHideUptimeMillis) {
        hideUptimeMillis = aHideUptimeMillis;
    }

    public long getHideUptimeMillis() {
        return hideUptimeMillis;
    }
}
