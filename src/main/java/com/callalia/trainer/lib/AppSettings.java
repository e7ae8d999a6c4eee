/*
 * Holds app-wide configuration in static fields that loadProperties fills from the app.properties
 * asset, and the rest of the app reads them through static getters. Until loadProperties runs, the
 * String fields are null, the flags are false, randomSetSize is null and programAboutMsg is
 * "NONE". Several getters log an error when their value is still null, but they return it anyway.
 * loadProperties must therefore run before DatabaseAdapter or AdUtil read these values.
 */
package com.callalia.trainer.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class AppSettings {

    private static final String TAG = AppSettings.class.getSimpleName();

    public static boolean isLanguageTrainer() {
		return isLanguageTrainer;
	}
	
	/**
	 * Returns null if loadProperties has not run or failed before reaching randomSetSize.
	 */
	public static Integer getRandomSetSize() {
        Log.i(TAG,"Getting RandomSetSize=" + randomSetSize);
		return randomSetSize;
	}
	
	public static String getHelpPage() {
		return helpPage;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}
	
	public static boolean hasConjugator(){
		return hasConjugator;
	}
	
	public static boolean hasUpgrade(){
		return hasUpgrade;
	}

	public static String getProgramAboutMsg() {
		return programAboutMsg;
	}

	/**
	 * Logs only when the debugMode property was read as true; before loadProperties runs, nothing
	 * is logged.
	 */
	public static void debugError(String tag, String message) {
	    if (debugMode) {
            Log.e(tag, message);
        }
    }

	private static String db_path;
	private static String database;
	private static String helpPage;
	private static boolean isPro;
	private static String title;
	private static String cardSet;
	private static String whichProgramName;
    public static int APP_NUM = -1;
    private static boolean individual;
    private static boolean debugMode = false;
    private static boolean hasAds = false;
    private static boolean hasConjugator = false;
    private static boolean hasUpgrade = false;
    private static boolean isLanguageTrainer;
    private static Integer randomSetSize;
	
	
	/**
	 * Double-brace initialization creates an anonymous HashSet subclass. The reference is final,
	 * but the set's contents can still be changed.
	 */
	public static final Set<String> ADMOB_KEYWORDS = new HashSet<String>(){{
		add("trivia");
		add("games");
		add("puzzle");
		add("brainteaser");
	}};
	
	
	/**
	 * Replaced by the title property once loadProperties runs.
	 */
	private static String programAboutMsg = "NONE";
	
	public static void loadProperties(Context ctx){
		Resources resources = ctx.getResources();
		AssetManager assetManager = resources.getAssets();

		InputStream inputStream;
		try {
			// The file is read from the app's assets folder. If it cannot be opened or read, the
			// catch below leaves every field at its previous value.
			inputStream = assetManager.open("app.properties");
	
			final Properties appProps = new Properties();
			appProps.load(inputStream);
			inputStream.close();
			Log.v(TAG, "============== The properties are now loaded ============");
			Log.v(TAG, "properties: " + appProps);
			
			// The folder that SQLiteOpenHelper opens the database in.
			db_path = ctx.getDatabasePath(appProps.getProperty("database")).getParent() + "/";
			assert db_path!=null;
			
			// This name serves as both the database file name and the asset name that
			// DatabaseAdapter copies from.
			database = appProps.getProperty("database");
			assert database!=null;
			
			helpPage = appProps.getProperty("help");
			title = appProps.getProperty("title");
			cardSet = appProps.getProperty("card_set");
			assert cardSet!=null;
			whichProgramName = appProps.getProperty("whichProgramName");
			// The about message is simply the title, so a missing title makes it null.
			programAboutMsg = title;
			
			Log.i(TAG, title + "," + whichProgramName);
			// Boolean.valueOf yields true only for "true" in any letter case, so a missing or
			// misspelled key reads as false.
			isPro = Boolean.valueOf(appProps.getProperty("isPro"));
			individual = Boolean.valueOf(appProps.getProperty("individual"));
			hasAds = Boolean.valueOf(appProps.getProperty("hasAds"));
			hasUpgrade = Boolean.valueOf(appProps.getProperty("hasUpgrade"));
	
			debugMode = Boolean.valueOf(appProps.getProperty("debugMode"));
			hasConjugator = Boolean.valueOf(appProps.getProperty("hasConjugator"));
            isLanguageTrainer = Boolean.valueOf(appProps.getProperty("isLanguageTrainer"));

			// A missing or non-numeric value throws NumberFormatException, which this catch does
			// not handle. Fields set above keep their new values.
			randomSetSize = Integer.valueOf(appProps.getProperty("randomSetSize"));
			
		} catch (IOException e) {
			Log.e(TAG, "Failed to open microlog property file");
			e.printStackTrace();
		}
		// Runs after both success and failure, so after a failed load it logs nulls.
		Log.i(TAG, "(" + db_path + "," + database + "," + cardSet + "," + isPro() + ",RandomSetSize=" + randomSetSize); 
	}
	
	/**
	 * The path ends with "/", so callers append the database name directly.
	 */
	public static String getDatabasePath() {
		if(db_path == null){
			Log.e(TAG, "Invalid database path");
		}
		return db_path;
	}

	public static String getDatabaseName() {
		if(database == null){
			Log.e(TAG, "Invalid database");
		}
		return database;
	}
	
	public static String getTitle() {
		if(title == null){
			Log.e(TAG, "Invalid Title");
		}
		return title;
	}
	
	public static String getCardSet() {
		if(cardSet == null){
			Log.e(TAG,"Invalid Card Set");
		}
		Log.i(TAG,"===================== CardSets: " + cardSet);
		return cardSet;
	}

	public static String getWhichProgramName() {
		if(whichProgramName == null){
			Log.e(TAG,"Invalid whichProgramName");
		}
		return whichProgramName;
	}

	public static boolean isPro() {
		return isPro;
	}

	public static boolean hasAds() {
		return hasAds;
	}

	public static boolean isIndividual() {
		return individual;
	}
	
}
