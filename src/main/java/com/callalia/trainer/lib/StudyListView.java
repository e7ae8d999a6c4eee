/*
 * Shows one category's questions as a list. The list comes from a QuizMgrDroid built for the card
 * set, the test number and the random set size taken from the intent and AppSettings; when the
 * list is empty, a no-favourites layout is shown instead. Each row toggles the question's
 * favourite and learned flags, stores the change through QuizMgrDroid and redraws its icon. The
 * listen icon plays the question's raw audio resource when canPlayAudio allows it for the current
 * build.
 */
package com.callalia.trainer.lib;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalia.free.spanish_vocab.R;
import com.callalia.misc.Question;
import com.callalia.misc.QuizMgrDroid;

import java.util.List;

/**
 * Lists the questions of one category with their answers. Each row marks the word favourite or
 * learned, and plays its audio where the user may hear it.
 */
public class StudyListView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// Without extras the test number is -1; with extras that lack TEST_NUM it is -99.
		int testNum = (extras != null) ? extras.getInt(Study.TEST_NUM, -99) : -1;
		QuizMgrDroid quizManager = new QuizMgrDroid(this, AppSettings.getCardSet(), testNum, AppSettings.getRandomSetSize());
		List<Question> questionList = quizManager.getQuestionStudyList();
		if (questionList.isEmpty()) {
			setContentView(R.layout.no_favories);
			// Returning here leaves the title and the list adapter unset for the empty layout.
			return;
		}
		setContentView(R.layout.study_list_view);
		setTitle(quizManager.getQuizName());
		((ListView) findViewById(R.id.listView)).setAdapter(new QuestionAdapter(questionList));
	}

	private class QuestionAdapter extends ArrayAdapter<Question> {

		QuestionAdapter(List<Question> questions) {
			super(StudyListView.this, R.layout.study_list_view_row, questions);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their old images and listeners, so every view in the row is set
			// again below for the current question.
			View row = (convertView != null) ? convertView
					: getLayoutInflater().inflate(R.layout.study_list_view_row, parent, false);
			final Question question = getItem(position);

			((TextView) row.findViewById(R.id.study_list_view_study_question_with_gender_text))
					.setText(question.getStudyQuestionWithGender());
			((TextView) row.findViewById(R.id.study_list_view_study_answer_text))
					.setText(question.getStudyAnswer());

			final ImageView favorite = (ImageView) row.findViewById(R.id.study_list_view_favorite_indicator);
			showFavorite(favorite, question);
			// The flag is toggled in memory first, then persisted, then the icon is redrawn from
			// the new value. The captured final question and view tie each click to the question
			// this row currently shows.
			favorite.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					question.setFavorite(!question.isFavorite());
					QuizMgrDroid.setFavorite(StudyListView.this, question);
					showFavorite(favorite, question);
				}
			});

			final ImageView learned = (ImageView) row.findViewById(R.id.study_list_view_learned_indicator);
			showLearned(learned, question);
			learned.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					question.setLearned(!question.isLearned());
					QuizMgrDroid.setLearned(StudyListView.this, question);
					showLearned(learned, question);
				}
			});

			ImageView listen = (ImageView) row.findViewById(R.id.study_list_view_listen_button);
			if (question.canPlayAudio(AppSettings.isPro())) {
				listen.setImageResource(R.drawable.study_list_view_image_listen_available);
				listen.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						playAudio(question.getAudioFile());
					}
				});
			} else {
				listen.setImageResource(R.drawable.study_list_view_image_listen_unavailable);
				// Clearing the listener matters on a recycled row, which would otherwise still
				// play the audio of the question it showed before.
				listen.setOnClickListener(null);
			}
			return row;
		}
	}

	private static void showFavorite(ImageView favorite, Question question) {
		favorite.setImageResource(question.isFavorite() ? R.drawable.study_list_view_image_favorite_on
				: R.drawable.study_list_view_image_favorite_off);
	}

	private static void showLearned(ImageView learned, Question question) {
		learned.setImageResource(question.isLearned() ? R.drawable.study_list_view_image_learned_on
				: R.drawable.study_list_view_image_learned_off);
	}

	/**
	 * Plays the raw resource named by the question's audio file.
	 */
	private void playAudio(String audioFile) {
		// getIdentifier returns 0 for an unknown name and MediaPlayer.create then returns null, so
		// a missing file plays nothing.
		MediaPlayer player = MediaPlayer.create(this, getResources().getIdentifier(audioFile, "raw", getPackageName()));
		if (player != null) {
			// Each tap makes its own player, which is released when playback completes.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}
}
