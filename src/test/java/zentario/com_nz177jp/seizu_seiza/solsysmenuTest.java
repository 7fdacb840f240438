/*
 * Checks the solar system list screen: its rows and picture, and that Back finishes it. A row
 * answered with the neutral button must show a dialog with the planet's ephemeris and facts. The
 * negative button must hand the planet's position to the star chart. Expected positions come from
 * EphemAssist at the test's own clock time and are compared with a tolerance of 1e-4 rad.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import zentario.com_ephemassist.EphemAssist;

@RunWith(RobolectricTestRunner.class)
public class solsysmenuTest {
	// list position = calc's planet index, as galilean's 3 for Jupiter
	static final int JUPITER = 3;

	/** Jupiter's place now from EphemAssist (its body 4): RA, Dec (radians). */
	static double[] jupiter() {
		EphemAssist e = new EphemAssist();
		e.Initialize(0, 0, 0, 0);
		// Body 4 at the current time; the asserts allow 1e-4 rad between this result and the
		// values the screen computes.
		e.SelectPlanet(4, System.currentTimeMillis());
		return new double[] {e.pla_ra, e.pla_de};
	}

	@Test
	public void listsThePlanetsFromTheirColumns() {
		solsysmenu screen = Screens.open(solsysmenu.class);

		// Seven rows, with Mercury at 0 and Neptune at 6.
		assertEquals(7, screen._listview1.getObject().getCount());
		assertEquals("Mercury | Terrestrial planet", Screens.item(screen._listview1, 0));
		assertEquals("Jupiter | Gas giant", Screens.item(screen._listview1, JUPITER));
		assertEquals("Neptune | Ice giant", Screens.item(screen._listview1, 6));
		assertEquals(0xFF4B70DD, Screens.picture(screen._listview1, 6));
		// Back leaves it
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPlanetsDialogGivesItsEphemerisAndFacts() {
		solsysmenu screen = Screens.open(solsysmenu.class);
		// The dialog is answered with -3, the neutral button, and its text is the last entry of
		// Screens.seen.
		Screens.press(-3);
		screen._listview1.getObject().performItemClick(null, JUPITER, JUPITER);
		String text = Screens.seen.get(Screens.seen.size() - 1);

		assertEquals("Jupiter", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		double[] expected = jupiter();
		// After the tap, calc holds the right ascension and declination in static fields.
		assertEquals(expected[0], calc._rightascension, 1e-4);
		assertEquals(expected[1], calc._declination, 1e-4);
		// formatra takes degrees, so the radians are converted before the expected text is built.
		assertTrue(text, text.contains("Center RA: " + calc._formatra(null, Math.toDegrees(calc._rightascension)) + "\n"));
		assertTrue(text, text.contains("• Density (kg/m³): 1326\n• Gravity (m/s²): 23.1\n"));
		assertTrue(text, text.endsWith("• Mean temperature (°C): -110\n"));
	}

	@Test
	public void starChartCentresMainOnThePlanet() {
		solsysmenu screen = Screens.open(solsysmenu.class);
		// -2, the negative button, takes the star chart path.
		Screens.press(-2);
		screen._listview1.getObject().performItemClick(null, JUPITER, JUPITER);

		double[] expected = jupiter();
		Screens.handedOff(screen, expected[0], expected[1], "Jupiter");
	}
}
