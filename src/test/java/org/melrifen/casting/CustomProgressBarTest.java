/*
 * Draws a CustomProgressBar into a 300 by 40 bitmap and reads where its yellow pixels fall along
 * single rows, checking segment widths, gaps, how many segments are drawn and how tall they stand
 * at the bottom edge.
 */
package org.melrifen.casting;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CustomProgressBarTest {
	private static final int YELLOW = Color.rgb(255, 216, 0);

	private Bitmap draw(long[] values, int count) {
		CustomProgressBar bar = new CustomProgressBar(RuntimeEnvironment.getApplication());
		bar.setParameter(values, count, 0);
		Bitmap bitmap = Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The x where each run of yellow starts and ends (exclusive), along row y. */
	private String spans(Bitmap bitmap, int y) {
		StringBuilder s = new StringBuilder();
		boolean in = false;
		// Runs one column past the edge, taken as not yellow, so a run touching the right edge is
		// still closed.
		for (int x = 0; x <= bitmap.getWidth(); x++) {
			boolean yellow = x < bitmap.getWidth() && bitmap.getPixel(x, y) == YELLOW;
			if (yellow != in) {
				s.append(in ? "-" + x + " " : "" + x);
				in = yellow;
			}
		}
		return s.toString().trim();
	}

	@Test
	public void drawsSegmentsAlongTheBottomEdge() {
		// Values 5 and 3 give runs 50 and 30 pixels wide with a 3-pixel gap, on rows 35 to 39
		// only.
		Bitmap bitmap = draw(new long[] { 5, 3 }, 2);
		assertEquals("0-50 53-83", spans(bitmap, 39));
		assertEquals("0-50 53-83", spans(bitmap, 35));
		assertEquals("", spans(bitmap, 34));
	}

	@Test
	public void drawsOnlyCountSegments() {
		assertEquals("0-50", spans(draw(new long[] { 5, 3 }, 1), 39));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void scalesHeightAndGapByXdpi() {
		assertEquals(320f, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().xdpi, 0f);
		Bitmap bitmap = draw(new long[] { 5, 3 }, 2);
		// At xhdpi the widths stay, while the gap doubles to 6 and the height to 10 rows, 30 to
		// 39.
		assertEquals("0-50 56-86", spans(bitmap, 30));
		assertEquals("", spans(bitmap, 29));
	}
}
