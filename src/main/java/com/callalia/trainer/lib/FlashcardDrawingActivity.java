/*
 * Shows a study set of questions as a drawn flashcard that the user steps through by tapping the
 * screen edges. onCreate loads and sorts the questions through initQuestions, then sets up the
 * paints and installs the inner DrawingPanel view. If there are no questions, it shows a fallback
 * layout instead. The panel shares currentQuestion and onAnswer with the activity: edge taps call
 * previousViewableCard or nextViewableCard, which change those two fields and call invalidate.
 * onDraw then repaints the background, the card, its text and the position counter from those
 * fields. Each card takes two steps, question side then answer side, and hidden cards are skipped
 * when moving between cards.
 */
package com.callalia.trainer.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.callalia.free.spanish_vocab.R;
import com.callalia.misc.Question;
import com.callalia.misc.QuizMgrDroid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlashcardDrawingActivity extends Activity {
	private static final String TAG = FlashcardDrawingActivity.class.getSimpleName();
		
	private final TextPaint myQuestionPaint = new TextPaint();
	private Paint myCardPaint;
	private Paint myQuestionNumPaint = new Paint();
	/**
	 * Index into questionList, kept within 0..nTestQuestions-1 by the wraparound in both
	 * navigation methods.
	 */
	private int currentQuestion;	// Current question being displayed.
	private boolean onAnswer = false;	// If true, then we are looking at answer for card.
	/**
	 * Taken from the quiz manager's count rather than the list size; it is the wrap bound and the
	 * total in the "n of m" label, so the list must hold at least this many entries.
	 */
	private int nTestQuestions;
	private List<Question> questionList = new ArrayList<Question>();
	
	/**
	 * Returns true only when the study list is non-null and non-empty; nTestQuestions is assigned
	 * only in that case.
	 */
	private boolean initQuestions(String programName, int quizNum) {
		QuizMgrDroid quizManager = new QuizMgrDroid (FlashcardDrawingActivity.this, AppSettings.getCardSet(), quizNum, AppSettings.getRandomSetSize());
		questionList = quizManager.getQuestionStudyList();
		boolean haveQuestions = false;
		if (questionList == null) {
			Log.e(TAG, "ERROR: Empty Question List");
		} else if (questionList.size() < 1) {
			Log.e(TAG, "ERROR: ===== No questions =====");	
		} else {
			haveQuestions = true;
			nTestQuestions = quizManager.getNumberQuestions();
			assert(nTestQuestions > 5);
			Log.i(TAG, "# Questions: " + nTestQuestions);
		}
		return haveQuestions; 
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate (savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);	// Need to call this before setContentView()
		
		Bundle extras = getIntent().getExtras();
		// Falls back to -99 when extras exist but lack the key, and to -1 when there are no
		// extras; either value goes unchanged to the quiz manager.
		int testNum = (extras != null)? extras.getInt(Study.TEST_NUM, -99) : -1;
		String whichProgramName = (extras != null)? extras.getString(Study.WHICH_PRG_NAME) : null;
		boolean haveQuestions = initQuestions(whichProgramName, testNum);
		// Without questions the panel is never installed, so the drawing and touch code never
		// index an empty list.
		if (!haveQuestions) {
			setContentView(R.layout.no_favories);
			Log.i(TAG, "Returning because no questions exist");
		} else {
			// Uses Question's natural ordering; the first card shown is index 0 of the sorted
			// list.
			Collections.sort(questionList);
			
			setContentView(new DrawingPanel(this)); 
			
			myQuestionPaint.setColor(Color.BLACK);
			myQuestionPaint.setTextSize(18f);
			myQuestionPaint.setTypeface(Typeface.DEFAULT); 
			myQuestionPaint.setStrokeWidth(2);
			myQuestionPaint.setFakeBoldText(false);
			myQuestionPaint.setAntiAlias(true);
			
			// Copies every question-paint setting, then overrides colour, size and alignment, so
			// the x given to drawText is the text's centre.
			myQuestionNumPaint.set(myQuestionPaint);
			myQuestionNumPaint.setColor(Color.WHITE);
			myQuestionNumPaint.setTextSize(14);
			myQuestionNumPaint.setTextAlign(Paint.Align.CENTER);
			
			final Paint myBorderPaint= new Paint();
			myBorderPaint.setStyle(Paint.Style.FILL);
			
			myCardPaint= new Paint();
			myCardPaint.setColor(Color.WHITE);
			myCardPaint.setStyle(Paint.Style.FILL);
			myCardPaint.setStrokeWidth(1);
	
			Context context = getApplicationContext();
			CharSequence text = "Tap left/right sides to change cards";
			int duration = Toast.LENGTH_SHORT;
	
			Toast toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();	
		}
    } 
	
    /**
     * An inner class, so it reads the activity's paints, question list, index and side flag
     * directly.
     */
    class DrawingPanel extends View {

    	public DrawingPanel(Context context) { 
    	super(context); 
    	} 
    	
    	/**
    	 * Recomputed from the current width on every touch.
    	 */
    	float touchZoneXLeft;
    	float touchZoneXRight;
        Drawable prev = getResources().getDrawable(R.drawable.flashcard_drawing_prev);
        Drawable next = getResources().getDrawable(R.drawable.flashcard_drawing_next);
        
        /**
         * Wraps text at 70% of the width and centres it by the first line's width: width 480 gives
         * max 336, and a 200-wide first line starts at 240 - 100 = 140, with its top at 30% of the
         * height; save/restore keeps the translation from leaking into later drawing.
         */
        private void drawQuestion(Canvas canvas, String question) {
			int screenY = getHeight();	// device's height
			int screenX = getWidth();

			int center = screenX / 2;
			int maxQuestionWidth = (int) (screenX * 0.7f);

			StaticLayout layout = new StaticLayout(question, myQuestionPaint,
					maxQuestionWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			int questionW = (int) (layout.getLineWidth(0) / 2.0f);
			canvas.save();
			canvas.translate(center - questionW, screenY * 0.3f);
			layout.draw(canvas);
			canvas.restore();
        }
        
        /**
         * Same layout as drawQuestion, but placed at half the height so it sits below the
         * question.
         */
        private void drawAnswer(Canvas canvas, String answer) {
			int screenY = getHeight();	// device's height
			int screenX = getWidth();

			int center = screenX / 2;
			int maxAnswerWidth = (int) (screenX * 0.7f);

			StaticLayout layout = new StaticLayout(answer, myQuestionPaint,
					maxAnswerWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			int answerW = (int) (layout.getLineWidth(0) / 2.0f);
			canvas.save();
			canvas.translate(center - answerW, screenY * 0.5f);
			if (AppSettings.isDebugMode()) Log.i(TAG, layout.getWidth() + ", " + answerW + "," + layout.getLineWidth(0));
			layout.draw(canvas);
			canvas.restore();
        }

		private void drawFlashcard(Canvas canvas) {
			int screenY = getHeight();
			int screenX = getWidth();
			
			// The margin is the larger of 10% of the width and the arrow width, so each arrow fits
			// beside the card: 480 wide with a 32-px arrow gives 48.
			final float cardSideMargins = Math.max(screenX*0.1f, next.getIntrinsicWidth());
			final float leftX = cardSideMargins;
			final float rightX = screenX - cardSideMargins;
			final float topY = screenY*0.10f;
			final float bottomY = screenY*0.90f;
			
			
			// These values centre the arrow vertically on the screen.
			final int indicatorHalfHeight = next.getIntrinsicHeight() / 2;
			int yCardCenter = getHeight() / 2;
			int top = yCardCenter - indicatorHalfHeight;
			int bottom = top + next.getIntrinsicHeight();

			// Centres the arrow in its margin strip: (48 - 32) / 2 = 8.
			int offset = (int) ((cardSideMargins - next.getIntrinsicWidth()) / 2.0f);
				
			// 'next' indicator on right
			// top and bottom are the same...
			next.setBounds(screenX - next.getIntrinsicWidth() - offset, top, screenX - offset,bottom);
			next.draw(canvas);
			
			prev.setBounds(offset, top, prev.getIntrinsicWidth()+offset,bottom);
			prev.draw(canvas);
			
			// The card spans the area between the margins, so it does not cover the arrows drawn
			// before it.
			RectF flashcardRectangle = new RectF(leftX, topY, rightX, bottomY);
			canvas.drawRect(flashcardRectangle, myCardPaint);

			// Get text for the flashcard.
			Question currentQuestionObj = questionList.get(currentQuestion);
			// The side flag is passed in, so the question text may differ between the two sides of
			// the card.
			String question = currentQuestionObj.getQuestionWithGender(onAnswer);
			drawQuestion(canvas, question);

			if (onAnswer) {
				// Show the answer.
				String answer = currentQuestionObj.getAnswerWithGender(true);
				drawAnswer(canvas, answer);
			}

			// display page number 
			String page = (currentQuestion+1) + " of " + nTestQuestions;
			
			// Want to draw at very bottom of screen.
			int y = getHeight() -5;
			int xCenter = getWidth() / 2;
			canvas.drawText(page, xCenter, y, myQuestionNumPaint);
		}
		
		/**
		 * From the question side it only flips to the answer; from the answer side it advances,
		 * wrapping at the end and skipping hidden cards.
		 */
		private void nextViewableCard() {
			if (onAnswer) {
				// Move to the next card and show question side.
				currentQuestion++;
				if (currentQuestion >= nTestQuestions) {
					currentQuestion = 0;
				}
				
				Question nextQuestion = questionList.get(currentQuestion);
				// When every card is hidden, the search stops back on the card it left.
				int stepsLeft = nTestQuestions;
				while (nextQuestion.isHidden() && --stepsLeft > 0) {
					currentQuestion++;
					if (currentQuestion >= nTestQuestions) {
						currentQuestion = 0;
					}
					nextQuestion = questionList.get(currentQuestion);
				}
				
				onAnswer = false;
			}
			else { 
				// Show the answer.
				onAnswer = true;
			}			

			// Schedules onDraw so the new index and side are painted.
			invalidate();
		}

		/**
		 * The reverse of nextViewableCard: from the answer it returns to the same card's question,
		 * and from the question it moves to the previous visible card's answer side.
		 */
		void previousViewableCard() {
			if (onAnswer) {
				// Go back to the question side of the same card.
				onAnswer = false;
			}
			else { 
				// Show the previous card and answer side.
				currentQuestion--;
				if (currentQuestion < 0) {
					currentQuestion = nTestQuestions - 1;
				}
				
				Question nextQuestion = questionList.get(currentQuestion);
				// Same bound as the forward search: at most nTestQuestions - 1 extra steps, so it
				// ends on the starting card when all are hidden.
				int stepsLeft = nTestQuestions;
				while (nextQuestion.isHidden() && --stepsLeft > 0) {
					currentQuestion--;
					if (currentQuestion < 0) {
						currentQuestion = nTestQuestions - 1;
					}
					nextQuestion = questionList.get(currentQuestion);
				}
				
				onAnswer = true;
			}			
			invalidate();
		}

		
		/**
		 * Taps on the left side go back, taps on the right side go forward.
		 *
		 * @param event The motion event.
		 * @return Always true.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only the outer fifth on each side responds: at width 480, x < 96 goes back, x > 384
			// goes forward, and the middle is ignored.
			int screenX = getWidth();
			
			touchZoneXLeft = screenX*0.20f;
			touchZoneXRight= screenX*0.80f;
	
			// Acting only on ACTION_DOWN makes one tap one step; returning true keeps the rest of
			// the gesture coming to this view.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (event.getX() < touchZoneXLeft) {
					if(AppSettings.isDebugMode()) Log.i(TAG, "Previous question");				
					previousViewableCard(); 
				} else if (event.getX() > touchZoneXRight) {
					if(AppSettings.isDebugMode()) Log.i(TAG, "Next question");
					nextViewableCard();
				}
			} 
			return true;
		}

		@Override
		public void onDraw(Canvas canvas) {
			
    		// The colour resource is read as a string and parsed on each draw.
    		int colorBgd = Color.parseColor(getResources().getString(R.color.base_blue)); 
    		
    		canvas.drawColor(colorBgd);
    
    		drawFlashcard(canvas);
    		}
	} 
}
