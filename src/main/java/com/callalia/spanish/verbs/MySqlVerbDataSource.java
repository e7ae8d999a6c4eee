/*
 * Reads verb data from MySQL through Database.connectMySqlDB. setVerbTypes copies tense rule ids
 * onto a Verb looked up by infinitive; loadConjugation returns six forms indexed by pronoun id
 * minus one. A null connection leaves the verb unchanged or yields an array of nulls, and an
 * SQLException is printed and swallowed in both.
 */
package com.callalia.spanish.verbs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MySqlVerbDataSource implements VerbDataSource {

  public MySqlVerbDataSource() {    
  }

  //TODO: Rename database methods --- this can be used to get vrb info as well as conj info...
  public void setVerbTypes(Verb aVerb) {
      // The connection is closed by try-with-resources on every exit, including after an
      // SQLException.
      try (Connection conn = Database.connectMySqlDB()) {
        if (conn != null) {
          String sql = "SELECT v.spanish_verb, present_rule_id, preterite_rule_id, imperfecto_rule_id, futuro_rule_id, condicional_rule_id, present_subj_rule_id, imperfect_subj_rule_id, present_perfect_subj_rule_id, past_perfect_subj_rule_id," +
              "present_participle_rule_id, past_participle_rule_id FROM import_verbs v where v.spanish_verb= ?";
          PreparedStatement pstmt = conn.prepareStatement(sql);        
          pstmt.setString(1, aVerb.getInfinitive());
          ResultSet rs = pstmt.executeQuery();
           
          // No matching row leaves the verb's ids as they were; if several rows match, the last
          // one's values stay.
          while (rs.next()) {        
            aVerb.setPresentTenseId(rs.getInt("present_rule_id"));
            aVerb.setPreteriteTenseId(rs.getInt("preterite_rule_id"));
            aVerb.setImperfectTenseId(rs.getInt("imperfecto_rule_id"));
            aVerb.setFutureTenseId(rs.getInt("futuro_rule_id"));
            aVerb.setPresentSubjuctiveTenseId(rs.getInt("present_subj_rule_id"));
            aVerb.setImperativeSubjuctiveTenseId(rs.getInt("imperfect_subj_rule_id"));
            aVerb.setPresentPerfectSubjuctiveTenseId(rs.getInt("present_perfect_subj_rule_id"));
            aVerb.setPastPerfectSubjuctiveTenseId(rs.getInt("past_perfect_subj_rule_id"));
            aVerb.setPresentParticipleTenseId(rs.getInt("present_participle_rule_id"));
            aVerb.setPastParticipleTenseId(rs.getInt("past_participle_rule_id"));
          }
          rs.close();
          pstmt.close();
          conn.close();
        }// if conn != null
      } catch (SQLException e) {
        e.printStackTrace();
        System.out.println("Error: ");
      }      
    }

    @Override
    public String[] loadConjugation(int tenseId, String infinitive) {
      int pronounId = 0;
      // Slots with no row stay null: if the vosotros row is missing, conj[4] is null.
      String[] conj = new String[6];
      try (Connection conn = Database.connectMySqlDB()) {
        if (conn != null) {
          String sql = "SELECT pronoun,v.conjugation FROM verb_conjugations v where v.spanish_verb= ? and tense_id = ? order by pronoun"; 
          PreparedStatement pstmt = conn.prepareStatement(sql);
          pstmt.setString(1,infinitive);
          pstmt.setInt(2, tenseId);
          ResultSet rs = pstmt.executeQuery();
           
          while (rs.next()) {        
              pronounId = rs.getInt("pronoun");
              // Pronoun 1 fills index 0 (yo) and 6 fills index 5 (Uds.); a pronoun outside 1 to 6
              // throws ArrayIndexOutOfBoundsException, which the SQLException handler does not
              // catch.
              pronounId--; // Database id's are one based...
              String conjugation = rs.getString("conjugation");
              conj[pronounId] = conjugation;              
            }          
          rs.close();
          pstmt.close();
          conn.close();
        }
      } catch (SQLException e) {
        e.printStackTrace();
        System.out.println("Error: ");
      }
      return conj;
    }    
}
