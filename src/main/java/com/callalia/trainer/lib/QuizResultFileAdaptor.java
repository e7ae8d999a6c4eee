/*
 * Parses the last quiz's result file into static fields that all callers share.
 * loadQuizResultsFromFile must run first; after it, the three getters return the quiz name, the
 * retest number and the missed questions that it read.
 */
package com.callalia.trainer.lib;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads back last_quiz.tmp as QuizActivity.saveQuizResultsToFile writes it: three '#' lines
 * (program, quiz, retest number), then one missed question a line.
 */
public class QuizResultFileAdaptor {

	private static final String TAG = QuizResultFileAdaptor.class.getSimpleName();
	private static final String FILE_NAME = "last_quiz.tmp";

	private static String lastQuizName;
	private static int retestCount;
	private static Set<String> quizMissedWords = new HashSet<String>();

	public static void loadQuizResultsFromFile(Context aContext) {
		// Each load starts a fresh set, so misses from an earlier file never linger. The name and
		// the retest count keep their old values when the file lacks those lines.
		quizMissedWords = new HashSet<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(aContext.openFileInput(FILE_NAME), "utf8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("# Quiz: ")) {
						lastQuizName = line.substring("# Quiz: ".length());
					} else if (line.startsWith("# Retest: ")) {
						retestCount = Integer.parseInt(line.substring("# Retest: ".length()));
					} else if (!line.startsWith("#")) {
						quizMissedWords.add(line);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file is only logged, which leaves the missed set empty.
			Log.e(TAG, "Cannot read " + FILE_NAME, e);
		}
	}

	public static Set<String> getQuizMissedWords() {
		return quizMissedWords;
	}

	public static String getLastQuizName() {
		return lastQuizName;
	}

	public static int getRetestCount() {
		return retestCount;
	}
}
