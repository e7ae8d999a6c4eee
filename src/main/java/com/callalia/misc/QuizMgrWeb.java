/*
 * Supplies quiz data from a SQLite database through JDBC, with each method opening its own
 * connection. Category rows become QuizProperties for menus or a CategoryEntity for one quiz.
 * loadQuestionsDAO first fetches that entity and uses it to choose among three question queries
 * over the quiz table. Failures are caught and printed, so callers get an empty list or null
 * instead of an exception. The asset-file loader returns null and the static category loader does
 * nothing.
 */
package com.callalia.misc;

import com.callalia.spanish.verbs.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Quiz manager backed by the SQLite database.
 */
public class QuizMgrWeb extends QuizMgr
{

    
    /**
     * A null connection gives an empty list; any exception is printed and the rows read so far are
     * returned.
     */
    public List<QuizProperties> getCategoryEntityList( String cardSet, Boolean isPro )
    {
        List<QuizProperties> categoryList = new ArrayList<QuizProperties>();
        
        try
        {
            Connection conn = Database.connectSqliteDB();
            if (conn != null)
            {
                String sql = null;
                
                // isPro selects all active categories of the card set, and otherwise only rows
                // with is_freemium = 1; both order by sort_order, then by name.
                if ( isPro )
                {
                    sql = 
                        "SELECT " +
                        "card_set, " +
                        "c.major_tag, " +
                        "c.minor_tag, " +
                        "c.category, " +
                        "c.parent_tag, " +
                        "c.is_random_from_parent, " +
                        "c.is_freemium, " +
                        "c.show_gender, " +
                        "c.hide_answers, " +
                        "c.swap_answers, " +
                        "c.sort_order " +
                        "FROM category AS c WHERE card_set = ? and c.inactive=0 " +
                        "order by c.sort_order, c.category";
                }
                else
                {
                    sql = 
                        "SELECT " +
                        "card_set, " +
                        "c.major_tag, " +
                        "c.minor_tag, " +
                        "c.category, " +
                        "c.parent_tag, " +
                        "c.is_random_from_parent, " +
                        "c.is_freemium, " +
                        "c.show_gender, " +
                        "c.hide_answers, " +
                        "c.swap_answers, " +
                        "c.sort_order " +
                        "FROM category AS c WHERE card_set = ? and is_freemium = 1 and c.inactive=0 " +
                        "order by c.sort_order, c.category";
                }
                PreparedStatement pstmt = conn.prepareStatement(sql);
                // The card set is bound as a parameter, not spliced into the SQL text.
                pstmt.setString( 1,  cardSet );
                ResultSet rs = pstmt.executeQuery();
                while (rs.next())
                {
                    
                    String majorTag = rs.getString("major_tag");
                            
                    String minorTag = rs.getString("minor_tag");
                    
                    String category = rs.getString("category");
                    
                    String parentTag = rs.getString("parent_tag");
                            
                    boolean isRandomFromParent = rs.getBoolean("is_random_from_parent");
                    isRandomFromParent = !isRandomFromParent;
                    
                    // not freemium means premium
                    boolean isPremium = rs.getBoolean("is_freemium");
                    isPremium= !isPremium;
                    
                    boolean showGender = rs.getBoolean("show_gender");
                    
                    boolean hideAnswers = rs.getBoolean("hide_answers");
                    
                    boolean swapAnswers = rs.getBoolean("swap_answers");
                    
                    int sortOrder = rs.getInt("sort_order");
                    
                    // The hide argument is always false for rows built here.
                    QuizProperties aQuizProperties =
                            new QuizProperties(
                                    category, 
                                    majorTag, 
                                    minorTag, 
                                    parentTag, 
                                    isRandomFromParent, 
                                    sortOrder, 
                                    showGender, 
                                    false, 
                                    isPremium,
                                    hideAnswers,
                                    swapAnswers);
                    categoryList.add( aQuizProperties );
        
                }
                rs.close();
                conn.close();
            }
         
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return( categoryList );
    }

    
    /**
     * Returns null when no active row matches or on any error.
     */
    public CategoryEntity getCategoryDAO(String cardSet, String category)
    {
        CategoryEntity categoryEntity = null;
        try
        {
            Connection conn = Database.connectSqliteDB();
            if (conn != null)
            {
                String sql = "SELECT " +
                    "card_set, " +
                    "c.major_tag, " +
                    "c.minor_tag, " +
                    "c.category, " +
                    "c.parent_tag, " +
                    "c.is_random_from_parent, " +
                    "c.is_freemium, " +
                    "c.show_gender, " +
                    "c.hide_answers, " +
                    "c.swap_answers, " +
                    "c.sort_order " +
                    "FROM category AS c WHERE c.card_set = ? and c.category = ? and c.inactive=0 " +
                    "order by c.sort_order, c.category";
                
                
                PreparedStatement pstmt = conn.prepareStatement(sql);
                pstmt.setString( 1,  cardSet );
                pstmt.setString( 2, category );
                ResultSet rs = pstmt.executeQuery();
                // When several rows match, each one overwrites the entity, so the last row read
                // wins.
                while (rs.next())
                {
                    int menuSortOrder ;
                    String majorTag = rs.getString("major_tag");
                    String minorTag = rs.getString("minor_tag");
                    String parentTag = rs.getString("parent_tag");
                    
                    boolean isRandomFromParent = rs.getBoolean("is_random_from_parent");
                    boolean showGender = rs.getBoolean("show_gender");
                    boolean hideAnswers = rs.getBoolean("hide_answers");
                    boolean swapAnswers = rs.getBoolean("swap_answers");
                    menuSortOrder = rs.getInt("sort_order");

                   
                     categoryEntity = 
                              new CategoryEntity(
                                      cardSet, 
                                      majorTag, 
                                      minorTag, 
                                      category, 
                                      parentTag, 
                                      isRandomFromParent, 
                                      menuSortOrder, 
                                      showGender, 
                                      hideAnswers, 
                                      swapAnswers);
        
                }
                rs.close();
                conn.close();
            }
         
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
         
        return( categoryEntity );
    }

    
    /**
     * Its body is empty, so calling it leaves the shared quiz name array unchanged.
     */
    public static void loadCategoriesFromDb(boolean isPro)
    {
        
    }
    
    /**
     * Returns null, so on this class initializeQuestions sets questionList to null for the two
     * asset-file categories.
     */
    protected List<Question> loadQuestionWithTwoAnswers(String fileName)
    {
        return null;
    }

    @Override
    public List<Question> loadQuestionsDAO(String cardSet, String category)
    {
        // Each call builds a new list, which also replaces this.questionList before it is
        // returned.
        List<Question> questionList = new ArrayList<Question>();
        try (Connection conn = Database.connectSqliteDB())
        {
            // A null entity makes the hasParentSet call below throw NullPointerException. The
            // catch turns that into an empty list, and the connection is closed. A null
            // connection ends the same way.
            CategoryEntity categoryEntity = getCategoryDAO( cardSet,category );
            PreparedStatement pstmt = null;
            // With a parent set and random pick, up to randomSetSize random rows come from every
            // category whose major_tag equals the parent set. With a parent set alone, all those
            // rows come in sort_order. With no parent set, only rows of this exact quiz_name come,
            // in sort_order.
            if (categoryEntity.hasParentSet())
            {
                String sql = null;
                if (categoryEntity.isRandomFromParent())
                {
                    
                    // randomSetSize is concatenated into the SQL, so the limit is the shared value
                    // at call time; with 2, two random questions are drawn.
                    sql = "SELECT id,quiz_name, gender, " +
                            "question,answer1,answer2,answer3," +
                            "answer4,correct_answer,sort_order," +
                            "quiz_sort_order, is_favorite, is_learned, " +
                            "audio_file,image_file,is_freemium_audio " +
                            "FROM quiz where card_set = ? and quiz_name in " +
                            "(select category from category where major_tag = ?) " +
                            "order by RANDOM() limit " + QuizMgr.randomSetSize;
                }
                else
                {
                    sql = "SELECT id,quiz_name, gender, question,answer1," +
                          "answer2,answer3,answer4,correct_answer," +
                          "sort_order,quiz_sort_order, is_favorite, " +
                          "is_learned, audio_file,image_file,is_freemium_audio " +
                          "FROM quiz where card_set = ? and quiz_name in " +
                          "(select category from category where major_tag = ?)" +
                          " order by sort_order";
                }
            
                pstmt = conn.prepareStatement(sql);
                pstmt.setString( 1,  cardSet );
                // The parent set binds to the major_tag subquery, so questions come from sibling
                // categories as well as this one.
                pstmt.setString( 2, categoryEntity.getParentSet() );
            }
            else
            {
            
                String sql = "SELECT id,quiz_name, gender, " +
                        "question,answer1,answer2,answer3," +
                        "answer4,correct_answer,sort_order," +
                        "quiz_sort_order, is_favorite, is_learned, " +
                        "audio_file,image_file,is_freemium_audio " +
                        "FROM quiz where card_set = ? and " +
                        "quiz_name = ? order by sort_order";
                
                pstmt = conn.prepareStatement(sql);
                pstmt.setString( 1,  cardSet );
                pstmt.setString( 2, category );
            }
            
            ResultSet rs = pstmt.executeQuery();
            while (rs.next())
            {
                String quest ;
                String anAnswer1;
                String anAnswer2;
                String anAnswer3;
                String anAnswer4;
                int correctAnswer ;
                boolean isFavorite;
                boolean isLearned;
                int studySortOrder ;
                int quizSortOrder;
                String audioFile;
                String imageFile;
                
                
                String gender = rs.getString("gender");
                quest = rs.getString("question");
                anAnswer1 = rs.getString("answer1");
                anAnswer2 = rs.getString("answer2");
                anAnswer3 = rs.getString("answer3");
                anAnswer4 = rs.getString("answer4");
                correctAnswer = rs.getInt("correct_answer");
                isFavorite = rs.getBoolean("is_favorite");
                isLearned  = rs.getBoolean("is_learned");
                studySortOrder = rs.getInt("sort_order");
                quizSortOrder = rs.getInt("quiz_sort_order");
                audioFile = rs.getString("audio_file");
                imageFile = rs.getString("image_file");
                // is_freemium_audio counts as true only when it equals 1.
                int isFreemiumAudio = rs.getInt("is_freemium_audio");

                // Each question is labelled with the requested category, even when its row came
                // from another category of the parent set.
                Question question = new Question(category,
                                  gender,
                                  quest,
                                  anAnswer1,
                                  anAnswer2,
                                  anAnswer3,
                                  anAnswer4,
                                  correctAnswer,
                                  studySortOrder,
                                  quizSortOrder,
                                  isFavorite,
                                  isLearned,
                                  audioFile,
                                  imageFile,
                                  isFreemiumAudio == 1);
                questionList.add(question);
    
            }
            rs.close();
            conn.close();
         
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.questionList = questionList;
        
        return( questionList );

    }

    public List<String> getCardSets()
    {
        List<String> cardSetList = new ArrayList<String>();

        try
        {
            Connection conn = Database.connectSqliteDB();
            if (conn != null)
            {
                    // Lists each active card set once, in alphabetical order.
                    String sql = "SELECT distinct card_set " +
                        "FROM category AS c WHERE  c.inactive=0 " +
                        "order by c.card_set";
                    
                // SQL errors here are printed and the list read so far is returned; other failures
                // reach the outer catch with the same result.
                try
                {
                    Statement pstmt = conn.createStatement();
                    ResultSet rs = pstmt.executeQuery( sql );
                 while (rs.next())
                 {
                        String card_set = rs.getString("card_set");
                        cardSetList.add(card_set);
                 }
                        rs.close();
            conn.close();
                }
                
                catch (SQLException e1) 
                {
                        e1.printStackTrace();
                }       
            }
         
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return(cardSetList);
    }


}
