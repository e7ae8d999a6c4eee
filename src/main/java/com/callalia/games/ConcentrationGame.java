/*
 * Describes one Concentration game layout: its card set, name, game type, card limit, background
 * tile image and pro flag. ConcentrationDB creates it from a concentration table row or as its
 * default "Colors" game. Fields are package-private with public getters and no setters, so values
 * change only through code in this package.
 */
package com.callalia.games;

public class ConcentrationGame {
    public String getCardSet() {
        return cardSet;
    }

    public String getName() {
        return name;
    }

    public String getGameType() {
        return gameType;
    }

    public int getMaxCards() {
        return maxCards;
    }

    public String getBackgroundTile() {
        return backgroundTile;
    }

    public boolean isPro() {
        return isPro;
    }

    String cardSet;
    String name;
    String gameType;
    /**
     * Upper bound of cards for this layout. ConcentrationDB only selects games whose max_cards is
     * at least the caller's requested minimum.
     */
    int maxCards;
    String backgroundTile;
    boolean isPro;

    public ConcentrationGame(String cardSet, String name, String gameType, int maxCards, String backgroundTile, boolean isPro) {
        this.cardSet = cardSet;
        this.name = name;
        this.gameType = gameType;
        this.maxCards = maxCards;
        this.backgroundTile = backgroundTile;
        this.isPro = isPro;
    }

    @Override
    public String toString() {
        return "ConcentrationGame{" +
                "cardSet='" + cardSet + '\'' +
                ", name='" + name + '\'' +
                ", gameType='" + gameType + '\'' +
                ", maxCards=" + maxCards +
                ", backgroundTile='" + backgroundTile + '\'' +
                ", isPro=" + isPro +
                '}';
    }
}
