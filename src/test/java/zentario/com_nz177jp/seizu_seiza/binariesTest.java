/*
 * Tests the binaries screen: the named and full lists, the details dialog, the orbit plot with its
 * zoom, background and inclination switches, the back key, and the Star Chart hand-off. The
 * companion's separation and position angle are worked out again here from the orbital elements
 * and compared with the dialog's text. The plot is checked by reading pixels of the image view's
 * background bitmap. As in the other screen tests, the button for the details dialog is queued
 * with Screens before the tap: -1 opens the plot, -2 hands off to main and -3 only closes.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class binariesTest {
	/**
	 * Sirius is the third row of the named list.
	 */
	static final int SIRIUS = 2;

	static ArrayList<String> items(binaries screen) {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < screen._listview1.getObject().getCount(); i++)
			items.add(Screens.item(screen._listview1, i));
		return items;
	}

	/** Taps the list item and returns its dialog's text; the dialog must have been answered beforehand. */
	static String details(binaries screen, int position) {
		// Idling after the tap lets posted work finish, including the Handler post in
		// Screens.answer that records the text and presses the button.
		screen._listview1.getObject().performItemClick(null, position, position);
		Screens.idle();
		return Screens.seen.get(Screens.seen.size() - 1);
	}

	static double number(String label, String text) {
		// The label goes into the pattern unescaped, and the first match wins: "Separation: 11.07
		// (" yields 11.07.
		Matcher m = Pattern.compile(label + ": (-?[0-9.]+)").matcher(text);
		assertTrue(label + " in " + text, m.find());
		return Double.parseDouble(m.group(1));
	}

	static Bitmap plot(binaries screen) {
		// The plot is drawn into the view's background, not its image.
		return ((BitmapDrawable) screen._imageview1.getObject().getBackground()).getBitmap();
	}

	/** The farthest pixel of the orbit (white on the blue or green background) from the plot's centre. */
	static double reach(binaries screen) {
		Bitmap b = plot(screen);
		double reach = 0;
		// Only pixels whose green channel exceeds 0x60 count. Both backgrounds fall below that,
		// with green 0x1B in 0xFF0D1B3D and 0x3D in 0xFF0D3D1B, so only the bright orbit counts.
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if ((b.getPixel(x, y) >> 8 & 0xFF) > 0x60)
					reach = Math.max(reach, Math.hypot(x - b.getWidth() / 2.0, y - b.getHeight() / 2.0));
		return reach;
	}

	static void back(binaries screen) {
		// The key goes straight to onKeyDown, so the screen's own back handling runs instead of
		// the default finish.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.idle();
	}

	@Test
	public void listsNamedBinariesOrAll() {
		binaries screen = Screens.open(binaries.class);
		assertEquals(Arrays.asList("α CMi AB | Procyon, 11.5ly, Mag primary: 0.37",
				"α Cen AB | Rigil Kentaurus, 4.4ly, Mag primary: -0.01", "α CMa AB | Sirius, 8.6ly, Mag primary: -1.46"),
				items(screen));
		Screens.menu(screen, "All Binaries");
		// The full list comes in a different order, with 70 Oph first.
		assertEquals(Arrays.asList("70 Oph AB | 16.6ly, Mag primary: 4.2", "α CMa AB | Sirius, 8.6ly, Mag primary: -1.46",
				"α CMi AB | Procyon, 11.5ly, Mag primary: 0.37", "α Cen AB | Rigil Kentaurus, 4.4ly, Mag primary: -0.01"),
				items(screen));
		Screens.menu(screen, "Named Stars Only");
		assertEquals(3, items(screen).size());
	}

	@Test
	public void detailsGiveTheCompanionsPlaceNowFromTheOrbit() {
		binaries screen = Screens.open(binaries.class);
		Screens.press(-3);
		String text = details(screen, SIRIUS);
		for (String line : new String[] { "Sirius\nα CMa AB\nCanis Major", "Orbit Period: 50.1284 years",
				"Distance: 8.6 light-years", "WDS 06451-1643", "ADS 5423", "HIP 32349", "HD 48915" })
			assertTrue(line + " in " + text, text.contains(line));
		assertEquals("α CMa AB Sirius", screen.getTitle().toString());
		// Sirius B from its elements (Bond et al. 2017) by the Thiele-Innes constants
		Calendar now = Calendar.getInstance();
		// The year fraction uses DAY_OF_YEAR / 365. The mean anomaly is taken from the periastron
		// 1994.5715 over the 50.1284-year period, and Kepler's equation is solved by 50 Newton
		// steps starting from E = m.
		double year = now.get(Calendar.YEAR) + now.get(Calendar.DAY_OF_YEAR) / 365.0, e = 0.59142, a = 7.4957;
		double i = Math.toRadians(136.336), node = Math.toRadians(45.4), w = Math.toRadians(149.161);
		double m = 2 * Math.PI * (year - 1994.5715) / 50.1284, E = m;
		for (int k = 0; k < 50; k++)
			E -= (E - e * Math.sin(E) - m) / (1 - e * Math.cos(E));
		double X = Math.cos(E) - e, Y = Math.sqrt(1 - e * e) * Math.sin(E);
		// Thiele-Innes constants turn the unit-orbit X and Y into north and east offsets, scaled
		// by the 7.4957" semi-major axis.
		double north = a * ((Math.cos(w) * Math.cos(node) - Math.sin(w) * Math.sin(node) * Math.cos(i)) * X
				+ (-Math.sin(w) * Math.cos(node) - Math.cos(w) * Math.sin(node) * Math.cos(i)) * Y);
		double east = a * ((Math.cos(w) * Math.sin(node) + Math.sin(w) * Math.cos(node) * Math.cos(i)) * X
				+ (-Math.sin(w) * Math.sin(node) + Math.cos(w) * Math.cos(node) * Math.cos(i)) * Y);
		assertEquals(Math.hypot(north, east), number("Separation", text), 0.006);
		// atan2(east, north) measures from north towards east, and +360 then % 360 maps -30° to
		// 330°.
		assertEquals((Math.toDegrees(Math.atan2(east, north)) + 360) % 360, number("Position Angle", text), 0.06);
	}

	@Test
	public void orbitPlotZoomsAndSwitchesItsBackgroundAndInclination() {
		binaries screen = Screens.open(binaries.class);
		Screens.press(-1);
		String text = details(screen, SIRIUS);
		assertTrue(screen._panel1.getVisible());
		// the plot's labels give the place that the details give
		assertTrue(text.contains("Separation: " + screen._labsep.getText() + " ("));
		assertTrue(text.contains("Position Angle: " + screen._labpa.getText() + "\n"));
		Bitmap b = plot(screen);
		// The bottom-right corner shows the blue background.
		assertEquals(0xFF0D1B3D, b.getPixel(b.getWidth() - 1, b.getHeight() - 1));
		// zoom 0.8 - 0.2 = 0.6, 0.4, back to 0.6, then down to its least, 0.1, where it stays
		screen._labminus.getObject().performClick();
		double wide = reach(screen);
		screen._labminus.getObject().performClick();
		// The orbit scales linearly with zoom, so the reach ratio is about 0.667.
		assertEquals(0.4 / 0.6, reach(screen) / wide, 0.03);
		screen._labplus.getObject().performClick();
		assertEquals(wide, reach(screen), 1);
		for (int k = 0; k < 3; k++)
			screen._labminus.getObject().performClick();
		// A copy is needed because comparing the plot's own bitmap with itself would always pass.
		Bitmap least = plot(screen).copy(Bitmap.Config.ARGB_8888, false);
		screen._labminus.getObject().performClick();
		assertTrue(least.sameAs(plot(screen)));
		// Tapping the plot switches it to the green background.
		screen._imageview1.getObject().performClick();
		b = plot(screen);
		assertEquals(0xFF0D3D1B, b.getPixel(b.getWidth() - 1, b.getHeight() - 1));
		String inclined = screen._labsep.getText();
		// Dropping the inclination changes the projected separation.
		screen._labincl.getObject().performClick();
		assertNotEquals(inclined, screen._labsep.getText());
	}

	@Test
	public void detailsKeepTheTrueInclinationAfterThePlotDropsIt() {
		binaries screen = Screens.open(binaries.class);
		Screens.press(-1);
		String first = details(screen, SIRIUS);
		screen._labincl.getObject().performClick();
		// With the plot showing, back hides it without finishing the screen, so the second details
		// tap still has a screen to work on.
		back(screen);
		Screens.press(-3);
		String again = details(screen, SIRIUS);
		// The details are recomputed with the true inclination, so they match the first reading
		// within the same tolerances.
		assertEquals(number("Separation", first), number("Separation", again), 0.006);
		assertEquals(number("Position Angle", first), number("Position Angle", again), 0.06);
	}

	@Test
	public void elementsDialogAndBackHidesThePlot() {
		binaries screen = Screens.open(binaries.class);
		Screens.press(-1);
		details(screen, SIRIUS);
		Screens.press(-3);
		screen._labelements.getObject().performClick();
		Screens.idle();
		String elements = Screens.seen.get(Screens.seen.size() - 1);
		for (String line : new String[] { "Sirius\nα CMa AB", "Period: 50.1284 years", "Periastron: 1994.5715",
				"Semi-major axis: 7.4957\"", "Eccentricity: 0.59142", "Inclination: 136.336°", "Ascending node: 45.4°",
				"Perihelion angle: 149.161°" })
			assertTrue(line + " in " + elements, elements.contains(line));
		// The first back hides the plot panel and the second finishes the screen.
		back(screen);
		assertFalse(screen._panel1.getVisible());
		assertFalse(screen.isFinishing());
		back(screen);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void starChartCentresMainOnTheBinary() {
		binaries screen = Screens.open(binaries.class);
		Screens.press(-2);
		details(screen, SIRIUS);
		// The tolerance is zero because the centre is the star's fixed place, not a time-dependent
		// one. The field is 20° here, against 30° for asteroids.
		assertEquals(1.767794, main.centerRa, 0);
		assertEquals(-0.291751, main.centerDec, 0);
		assertEquals(20, main.fieldOfView, 0);
		assertEquals("α CMa AB", main.pendingText);
		assertTrue(main.pendingTextVisible && main.redrawOnResume && !main.markerVisible);
		assertTrue(screen.isFinishing());
		main chart = (main) Screens.start(shadowOf(screen).getNextStartedActivity());
		assertEquals(" Center: 06h45m | -16°42'20°5.5", chart._labstatus.getText());
	}
}
