/*
 * Checks SomeProgressbar under Robolectric: the isHavePercent attribute read from XML, clamping of
 * progress into the range 0 to max, drawing with max 0, and the refusal of a negative max.
 */
package com.view.myView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.vs.WIFICamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SomeProgressbarTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void havePercentComesFromXmlAndIsTrueWhenAbsent() {
		assertFalse(new SomeProgressbar(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.isHavePercent, "false").build()).isHavePercent());
		// An attribute set without isHavePercent must give true, so percent display is on by
		// default.
		assertTrue(new SomeProgressbar(context, Robolectric.buildAttributeSet().build()).isHavePercent());
	}

	@Test
	public void progressIsClampedToZeroAndMax() {
		SomeProgressbar bar = new SomeProgressbar(context);
		// The expected values imply a default max of 100: -5 clamps to 0 and 250 clamps to 100.
		bar.setProgress(-5);
		assertEquals(0, bar.getProgress());
		bar.setProgress(250);
		assertEquals(100, bar.getProgress());
	}

	@Test
	public void zeroMaxDrawsAnEmptyBar() {
		SomeProgressbar bar = new SomeProgressbar(context);
		bar.setMax(0);
		bar.setProgress(5);
		// Layout and draw at max 0 must finish without an exception, and progress 5 clamps to that
		// max of 0.
		bar.layout(0, 0, 300, 60);
		bar.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));
		assertEquals(0, bar.getProgress());
	}

	@Test(expected = IllegalArgumentException.class)
	public void negativeMaxIsRefused() {
		new SomeProgressbar(context).setMax(-1);
	}
}
