/*
 * Runs the quiz of the fruit group, reached from the main screen's test button through the second
 * category and its first group, and checks the counters, the asked words and the final score.
 */
package com.misaza.learnspanishwords;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MotsTestActivityTest {

	private static final int[] PICTURES = { R.id.imageViewImg1, R.id.imageViewImg2, R.id.imageViewImg3,
			R.id.imageViewImg4 };

	/** The quiz of the fruit group, reached by the main screen's test path. */
	private static MotsTestActivity quiz() {
		ListMotsActivity list = Screens.click(Screens.start(), R.id.imageView3, ListMotsActivity.class);
		MosWallActivity wall = Screens.tap(list, R.id.gridView1, 1, MosWallActivity.class);
		return Screens.tap(wall, R.id.gridView12, 0, MotsTestActivity.class);
	}

	private static String text(MotsTestActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	@Test
	public void aQuizCountsTheRightTapsAndEndsWithTheScore() {
		MotsTestActivity quiz = quiz();
		assertEquals("las frutas", text(quiz, R.id.textView23));
		String[] asked = { "la manzana", "la pera", "la uva", "la naranja" };
		// Right, wrong, right, right: the answer's slot moves with the question.
		int[] taps = { 0, 0, 2, 3 };
		// With four pictures the answer's slot is question % 4, so slots 0, 1, 2, 3 are right in
		// turn: tapping 0 at the second question misses, and the score ends at 3.
		for (int q = 0; q < taps.length; q++) {
			assertEquals((q + 1) + "/4", text(quiz, R.id.textViewLeft));
			assertEquals(asked[q], text(quiz, R.id.textViewQue));
			quiz.findViewById(PICTURES[taps[q]]).performClick();
		}
		assertEquals("3/4", text(quiz, R.id.textViewQue));
		assertEquals("3", text(quiz, R.id.textViewRight));

		// A tap after the last word returns before counting, so the score stays.
		quiz.findViewById(PICTURES[0]).performClick();
		assertEquals("3/4", text(quiz, R.id.textViewQue));
		assertEquals("3", text(quiz, R.id.textViewRight));
	}
}
