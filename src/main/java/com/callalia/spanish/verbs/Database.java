package com.callalia.spanish.verbs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens the JDBC connections of the JVM side. Where each points is a system property: sqlite.db
 * (the database file that the build makes), mysql.url, mysql.user and mysql.password.
 */
public class Database {

  /**
   * @return an open connection to the SQLite database file, or null when none can be had.
   */
  public static Connection connectSqliteDB() {
    return connect("jdbc:sqlite:" + System.getProperty("sqlite.db", "target/assets/spanish.db"), null, null);
  }

  /**
   * @return an open connection to the MySQL (MariaDB) database, or null when none can be had.
   */
  public static Connection connectMySqlDB() {
    return connect(System.getProperty("mysql.url", "jdbc:mariadb://127.0.0.1:3306/test"),
        System.getProperty("mysql.user", "root"), System.getProperty("mysql.password", ""));
  }

  private static Connection connect(String url, String user, String password) {
    try {
      return DriverManager.getConnection(url, user, password);
    } catch (SQLException e) {
      System.out.println("Error: cannot connect to " + url + ": " + e.getMessage());
      return null;
    }
  }
}
