/*
 * Checks the Mars moons screen: the positions in its data text and the moon labels laid out around
 * Mars at one pixel per 100 km. It also covers the orbits drawn in red on the background, the
 * label and data toggles, and a timer redraw every ten seconds. numbers() pulls the figures out of
 * the data text in order, and assertCentre() and red() compare the layout and bitmap with
 * positions derived from those figures.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class marsmoonsTest {
	@Test
	public void showsPhobosAndDeimosOnTheirOrbitsAtOnePixelPer100Km() {
		marsmoons m = Screens.open(marsmoons.class);
		// Phobos' longitude and distance, Deimos' longitude and distance, their separation
		double[] v = numbers(m._labdata.getText());
		assertTrue(v[1] >= 9235 && v[1] <= 9519);
		assertTrue(v[3] >= 23455 && v[3] <= 23471);
		double apart = Math.toRadians(v[2] - v[0]);
		// The separation must match the law of cosines on the two distances and the longitude
		// difference, within 3 km.
		assertEquals(Math.sqrt(v[1] * v[1] + v[3] * v[3] - 2 * v[1] * v[3] * Math.cos(apart)), v[4], 3);
		// longitude 0 lies to the left of Mars, 90° below it
		double c = m._activity.getWidth() / 2.0;
		assertCentre(m._labphobos, c - v[1] / 100 * Math.cos(Math.toRadians(v[0])), c + v[1] / 100 * Math.sin(Math.toRadians(v[0])));
		assertCentre(m._labdeimos, c - v[3] / 100 * Math.cos(Math.toRadians(v[2])), c + v[3] / 100 * Math.sin(Math.toRadians(v[2])));
		// the orbits drawn around Mars: Phobos' at its right, Deimos' at its lowest point
		Bitmap b = ((BitmapDrawable) m._activity.getObject().getBackground()).getBitmap();
		// red() searches a 3 x 3 block because the circle seldom passes through one exact pixel.
		assertTrue(red(b, c + v[1] / 100, c));
		assertTrue(red(b, c, c + v[3] / 100));
	}

	@Test
	public void theDataTextAndTheMoonMarkersToggle() {
		marsmoons m = Screens.open(marsmoons.class);
		// The data label starts hidden; the data button shows it and a click on the label hides it
		// again.
		assertFalse(m._labdata.getVisible());
		m._buttdata.getObject().performClick();
		assertTrue(m._labdata.getVisible());
		m._labdata.getObject().performClick();
		assertFalse(m._labdata.getVisible());

		double x = m._labphobos.getLeft() + m._labphobos.getWidth() / 2.0, y = m._labphobos.getTop() + m._labphobos.getHeight() / 2.0;
		// Enlarge widens both labels to 100 dip and names them. Clicking one label shrinks only
		// that one, Phobos to 20 dip and Deimos to 15 dip, and clears its text, and enlarge then
		// widens both again.
		m._buttenlarge.getObject().performClick();
		assertEquals(Common.DipToCurrent(100), m._labphobos.getWidth());
		assertEquals("Phobos", m._labphobos.getText());
		assertEquals("Deimos", m._labdeimos.getText());
		// still centred on the moon
		assertCentre(m._labphobos, x, y);
		m._labphobos.getObject().performClick();
		assertEquals(Common.DipToCurrent(20), m._labphobos.getWidth());
		assertEquals("", m._labphobos.getText());
		assertEquals(Common.DipToCurrent(100), m._labdeimos.getWidth());
		m._labdeimos.getObject().performClick();
		assertEquals(Common.DipToCurrent(15), m._labdeimos.getWidth());
		m._buttenlarge.getObject().performClick();
		assertEquals(Common.DipToCurrent(100), m._labphobos.getWidth());
		assertEquals(Common.DipToCurrent(100), m._labdeimos.getWidth());
	}

	@Test
	public void theTimerRedrawsEveryTenSecondsAlsoAfterAPause() {
		Screens.startMain();
		// The screen is built with its own controller so the test can pause and resume it; main is
		// started first.
		ActivityController<marsmoons> screen = Robolectric.buildActivity(marsmoons.class).setup();
		Screens.idle();
		Drawable frame = frame(screen.get());
		tenSeconds();
		// assertNotSame checks identity, so a redraw must have set a new background drawable.
		assertNotSame(frame, frame(screen.get()));
		screen.pause().resume();
		frame = frame(screen.get());
		tenSeconds();
		assertNotSame(frame, frame(screen.get()));
	}

	private static Drawable frame(marsmoons m) {
		return m._activity.getObject().getBackground();
	}

	private static void tenSeconds() {
		// Advances the main looper's clock by ten seconds and runs every task that falls due in
		// that time.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	private static void assertCentre(LabelWrapper label, double x, double y) {
		// The 1.5 px tolerance allows for labels placed at whole pixels.
		assertEquals(x, label.getLeft() + label.getWidth() / 2.0, 1.5);
		assertEquals(y, label.getTop() + label.getHeight() / 2.0, 1.5);
	}

	private static boolean red(Bitmap b, double x, double y) {
		// Scans the 3 x 3 block around the rounded point and returns true on the first pixel with
		// red above 100 and green below 60.
		for (int i = -1; i <= 1; i++)
			for (int j = -1; j <= 1; j++) {
				int p = b.getPixel((int) Math.round(x) + i, (int) Math.round(y) + j);
				// a 1 px line between two pixels lights each of them by half
				if (Color.red(p) > 100 && Color.green(p) < 60)
					return true;
			}
		return false;
	}

	private static double[] numbers(String text) {
		ArrayList<Double> found = new ArrayList<Double>();
		// Matches digit runs with thousands commas and an optional decimal part, and strips the
		// commas before parsing, so "9,376.5" gives 9376.5. A minus sign is never part of a match.
		Matcher n = Pattern.compile("\\d[\\d,]*(\\.\\d+)?").matcher(text);
		while (n.find())
			found.add(Double.parseDouble(n.group().replace(",", "")));
		double[] v = new double[found.size()];
		for (int i = 0; i < v.length; i++)
			v[i] = found.get(i);
		return v;
	}
}
