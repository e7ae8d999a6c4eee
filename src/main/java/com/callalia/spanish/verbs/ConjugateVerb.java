/*
 * Loads every row of import_verbs, ordered by infinitive, into an in-memory map of Verb objects
 * holding five tense rule ids, printing each verb's ids as it goes. A null connection does
 * nothing; an SQLException is printed and swallowed, leaving the rows read so far in the map.
 */
package com.callalia.spanish.verbs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class ConjugateVerb {
	/**
	 * Keyed by infinitive; a repeated infinitive replaces the earlier Verb.
	 */
	HashMap<String, Verb> verbs = new HashMap<String, Verb>();
	
	public int getVerbInfo() {
	    int userId = -1;
	    Connection conn = Database.connectMySqlDB();
	    
	    String verb = "";
	    int presentTenseId = 0;
	    int preteriteTenseId = 0;
	    int imperfectoTenseId = 0;
	    int futuroTenseId = 0;
	    int condicionalTenseId = 0;
	    if (conn != null) {
	      // try-with-resources on the existing variable closes the connection when the block
	      // exits, including on SQLException.
	      try (conn) {
	        String sql = "SELECT v.spanish_verb, present_rule_id, preterite_rule_id, imperfecto_rule_id, futuro_rule_id, condicional_rule_id FROM import_verbs v order by spanish_verb";	          
	        PreparedStatement pstmt = conn.prepareStatement(sql);
	        ResultSet rs = pstmt.executeQuery();
	        Verb aVerb = null;
	        while (rs.next()) {
	        	verb = rs.getString("spanish_verb"); 
	        	presentTenseId = rs.getInt("present_rule_id");
	        	preteriteTenseId = rs.getInt("preterite_rule_id");
	        	imperfectoTenseId = rs.getInt("imperfecto_rule_id");
	        	futuroTenseId = rs.getInt("futuro_rule_id");
	        	condicionalTenseId = rs.getInt("condicional_rule_id");
            aVerb = new Verb(verb,presentTenseId,preteriteTenseId,imperfectoTenseId,futuroTenseId,condicionalTenseId);            
            aVerb.displayAllTenseIds();
            verbs.put(verb, aVerb);
	        }
	        rs.close();
	        pstmt.close();
	        conn.close();
	      } catch (SQLException e) {
	        e.printStackTrace();
	        System.out.println("Error: ");
	      }	    
	    }
	    // userId is never reassigned, so this always returns -1; the loaded data lives only in the
	    // verbs map.
	    return userId;
	  }
}
