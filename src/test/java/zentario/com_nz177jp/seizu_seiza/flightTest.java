/*
 * Tests for the constant-acceleration flight calculator. The screen opens at 4.4 ly and 1 g. The
 * tests check the times on Earth and on board, the data label, the velocity graph drawn into
 * _panel1's background, the acceleration button's cycle, the distance and target dialogs, and the
 * hint toasts on tappable labels.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class flightTest {
	@Test
	public void startsWithRigilKentAtOneGAndDrawsTheVelocityGraph() throws Exception {
		flight activity = Screens.open(flight.class);
		// 4.4 ly at 1 g: about 6.035 years on Earth
		assertEquals("6.03528 yrs", activity._labearth.getText());
		assertEquals("3.594 yrs", activity._labboard.getText());
		assertEquals("  Distance: 4.4 ly\n  Acceleration: 1g\n  Max. velocity: 285,421 km/s (95.21%)",
				activity._labdata.getText());
		// left of the caption, the yellow light-speed line lies 30 dip below the top, the curve between it
		// and the axis: 34 dip right of the axis, at 0.53 ly, the velocity is 0.62 c, drawn at 127.6
		Bitmap graph = ((BitmapDrawable) activity._panel1.getObject().getBackground()).getBitmap();
		ArrayList<Integer> yellow = new ArrayList<Integer>(), curve = new ArrayList<Integer>();
		// Column 60 is scanned from row 0 to 279. A pixel counts as yellow when its red is above
		// 100 and its blue is 0. Any other pixel that is not the dark green background (0, 100, 0)
		// counts as part of the curve.
		for (int y = 0; y < 280; y++) {
			int c = graph.getPixel(60, y);
			if (Color.red(c) > 100 && Color.blue(c) == 0)
				yellow.add(y);
			else if (c != Color.rgb(0, 100, 0))
				curve.add(y);
		}
		assertEquals(Arrays.asList(29, 30), yellow);
		assertTrue(curve.size() > 0 && curve.get(0) >= 124 && curve.get(curve.size() - 1) <= 130);
	}

	@Test
	public void accelerationCyclesInHalfSteps() throws Exception {
		flight activity = Screens.open(flight.class);
		ArrayList<String> seen = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			activity._buttaccel.getObject().performClick();
			String data = activity._labdata.getText();
			// The value is cut out between "Acceleration: " (14 characters) and the following
			// "g\n".
			seen.add(data.substring(data.indexOf("Acceleration: ") + 14, data.indexOf("g\n")));
			if (i == 0)
				assertEquals("5.54404 yrs", activity._labearth.getText());
		}
		// The steps are 1.5 to 3 in half-g steps, then a wrap to 0.5. After six clicks the value
		// is back at 1 g, so the Earth time must equal the starting one.
		assertEquals(Arrays.asList("1.5", "2", "2.5", "3", "0.5", "1"), seen);
		assertEquals("6.03528 yrs", activity._labearth.getText());
	}

	@Test
	public void distanceDialogTakesTenthsAndReplacesZeroByOne() throws Exception {
		flight activity = Screens.open(flight.class);
		// The number entry is queued before the click. The dialog takes tenths of a light year, so
		// 123 becomes 12.3 ly.
		Screens.number(123);
		activity._buttdist.getObject().performClick();
		assertTrue(activity._labdata.getText().startsWith("  Distance: 12.3 ly\n"));
		assertEquals("14.1065 yrs", activity._labearth.getText());
		// Answering the dialog with -3 must leave the distance at 12.3 ly.
		Screens.press(-3);
		activity._buttdist.getObject().performClick();
		assertTrue(activity._labdata.getText().startsWith("  Distance: 12.3 ly\n"));
		// An entry of 0 is turned into 1 ly.
		Screens.number(0);
		activity._buttdist.getObject().performClick();
		assertTrue(activity._labdata.getText().startsWith("  Distance: 1 ly\n"));
		assertEquals("2.20869 yrs", activity._labearth.getText());
	}

	@Test
	public void targetListSetsTheChosenStarsDistance() throws Exception {
		flight activity = Screens.open(flight.class);
		// Choice 1 of the target list is the star at 8.6 ly, and the dialog title "Targets" is
		// recorded in Screens.seen.
		Screens.pick(1);
		activity._butttargets.getObject().performClick();
		assertTrue(activity._labdata.getText().startsWith("  Distance: 8.6 ly\n"));
		assertEquals("10.35923 yrs", activity._labearth.getText());
		assertEquals("Targets", Screens.seen.get(Screens.seen.size() - 1));
	}

	@Test
	public void labelsTellWhatTheyShowWhenTapped() throws Exception {
		flight activity = Screens.open(flight.class);
		ArrayList<String> toasts = new ArrayList<String>();
		ViewGroup screen = activity._panelcontrol.getObject();
		// Toasts are gathered in child order, so the expected list follows the panel's layout
		// order. Buttons are skipped, as are views with no click listener.
		for (int i = 0; i < screen.getChildCount(); i++) {
			View v = screen.getChildAt(i);
			if (!(v instanceof Button) && v.hasOnClickListeners()) {
				v.performClick();
				toasts.add(ShadowToast.getTextOfLatestToast());
			}
		}
		assertEquals(Arrays.asList("Distance of target", "Acceleration in multiples of Earth gravitation",
				"Maximum possible speed", "Maximum possible speed in percent of light speed", "Time elapsed on Earth",
				"Time elapsed on Vessel"), toasts);
	}
}
