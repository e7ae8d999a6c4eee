/*
 * Reads Concentration data from the SQLite database returned by Database.connectSqliteDB.
 * getConcentrationCards returns the active cards of one named set. getConcentrationGame picks one
 * random active game layout for a card set and falls back to a built-in "Colors" game when nothing
 * matches or the query fails. Each method opens its own connection and closes it through
 * try-with-resources. Query errors are printed rather than thrown.
 */
package com.callalia.games;

import com.google.common.base.Preconditions;
import com.callalia.spanish.verbs.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ConcentrationDB {
    /**
     * Returns at most numCards cards. For example, numCards 8 with 5 matching active rows gives 5
     * cards. The list is empty when there is no connection or the query throws.
     */
    public List<ConcentrationCard> getConcentrationCards(String aCardSet, String setName, int numCards) {
        // checkArgument throws IllegalArgumentException before any database work when fewer than 6
        // cards are requested.
        Preconditions.checkArgument(numCards >= 6, "Must request >= 6 cards: %d", numCards);

        List<ConcentrationCard> cardList = new ArrayList<ConcentrationCard>();

        Connection conn = Database.connectSqliteDB();
        assert numCards >= 6;
        // A null connection skips the query entirely, so the caller gets an empty list rather than
        // an exception.
        if (conn != null) {
            // The connection, and with it the statement, is closed on every path.
            try (conn) {
                // The LIMIT caps the result at numCards rows.
                String sql = "SELECT card_set, c.name, c.word1, c.word2 " +
                        "FROM concentration_card AS c " +
                        "WHERE card_set = ? and name = ? and c.inactive=0 " +
                        "limit ?";
                PreparedStatement pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, aCardSet);
                pstmt.setString(2, setName);
                pstmt.setInt(3, numCards);
                ResultSet rs = pstmt.executeQuery();
                while (rs.next()) {
                    String cardSet = rs.getString("card_set");
                    String name = rs.getString("name");
                    String word1 = rs.getString("word1");
                    String word2 = rs.getString("word2");

                    ConcentrationCard aConcentrationCard = new ConcentrationCard(cardSet, name, word1, word2);
                    cardList.add(aConcentrationCard);
                }
                rs.close();
                conn.close();
            } catch (Exception e) {
                // TODO print to log
                e.printStackTrace();
            }
        }
        return cardList;
    }

    /**
     * Chooses one game whose is_pro equals isPro and whose max_cards is at least minCards. For
     * example, minCards 8 excludes a game with max_cards 6.
     */
    public ConcentrationGame getConcentrationGame(String aCardSet, int minCards, Boolean isPro) {
        Preconditions.checkArgument(minCards >= 6, "Must request >= 6 cards: %d", minCards);
        ConcentrationGame aConcentrationGame = null;

        Connection conn = Database.connectSqliteDB();
        // With no connection the method skips every fallback and returns null. The default game is
        // built only when a connection was obtained.
        if (conn != null) {
            String sql = "SELECT card_set, c.name, c.game_type, c.max_cards, c.background_tile, c.is_pro " +
                    "FROM concentration AS c " +
                    "WHERE card_set = ? and is_pro = ? and max_cards >= ? and c.inactive=0 " +
                    "ORDER BY RANDOM() " +
                    "limit 1";
            try (conn) {
                PreparedStatement pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, aCardSet);
                // isPro is unboxed here, so a null isPro throws inside the try. The catch then
                // substitutes the default game.
                pstmt.setBoolean(2, isPro);
                pstmt.setInt(3, minCards);
                ResultSet rs = pstmt.executeQuery();
                // The LIMIT 1 means this loop runs at most once, so aConcentrationGame is either
                // that one row or still null.
                while (rs.next()) {
                    String cardSet = rs.getString("card_set");
                    String name = rs.getString("name");
                    String game_type = rs.getString("game_type");
                    int maxCards = rs.getInt("max_cards");
                    String backgroundTile = rs.getString("background_tile");
                    boolean isProGame = rs.getBoolean("is_pro");
                    aConcentrationGame = new ConcentrationGame(
                            cardSet, name, game_type, maxCards, backgroundTile, isProGame);
                }
                rs.close();
                conn.close();
                // couldn't get a valid query result.  Same goes as if this table didn't exist in the DB.
                // use a default color theme
                if (aConcentrationGame == null) {
                    // Default layout: the "Colors" game of type WordWord, 6 cards, diamond.png
                    // tile, not pro. The 6 equals the minimum card count the precondition
                    // enforces.
                    aConcentrationGame = new ConcentrationGame(aCardSet, "Colors", "WordWord", 6, "diamond.png", false);
                }
            } catch (Exception e) {
                // TODO print to log
                e.printStackTrace();
                // query failed.  Just use colors as default game
                if (aConcentrationGame == null) {
                    aConcentrationGame = new ConcentrationGame(aCardSet, "Colors", "WordWord", 6, "diamond.png", false);
                }
            } finally {
                if (aConcentrationGame == null) {
                    aConcentrationGame = new ConcentrationGame(aCardSet, "Colors", "WordWord", 6, "diamond.png", false);
                }
            }
        }
        // Null only when no connection was obtained. Otherwise this is a database row or the
        // default game.
        return aConcentrationGame;
    }

}
