/*
 * Robolectric tests for the comet list screen. Each test opens the screen with Screens.open and
 * taps a list row. The details text is taken as the last entry of Screens.seen. The tests then
 * compare that text, and the static comets fields the tap fills, with an EphemAssist place worked
 * out again from the same database row. The row a tap leaves in _cometcursor is what place reads,
 * so place must be called after the tap.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;
import zentario.com_ephemassist.EphemAssist;

@RunWith(RobolectricTestRunner.class)
public class cometsTest {
	// list positions in name order
	static final int IKEYA_ZHANG = 0, HALLEY = 1, IKEYA_SEKI = 4, K2 = 5, NEOWISE = 6;

	/** Shows the details of the comet at the position, closed with "Close"; returns their text. */
	static String details(comets screen, int position) {
		// The dialog answer is queued before the click, because the click opens the details dialog
		// at once. The -3 is the button the javadoc calls "Close".
		Screens.press(-3);
		ListView list = screen._listview1.getObject();
		// No view is passed, and the position is given as both the position and the row id.
		list.performItemClick(null, position, position);
		return Screens.seen.get(Screens.seen.size() - 1);
	}

	/** The place now of the comet on the cursor's row, from EphemAssist: RA, Dec (radians). */
	static double[] place(SQL.CursorWrapper c) {
		// All four Initialize arguments are zero, and only the six orbital elements of the row
		// drive the result. The moment is "now", so it is a few milliseconds later than the
		// screen's own calculation, which the 1e-4 radian tolerances absorb.
		EphemAssist e = new EphemAssist();
		e.Initialize(0, 0, 0, 0);
		e.Comet(c.GetDouble("tp"), c.GetDouble("q"), c.GetDouble("e"), c.GetDouble("i"), c.GetDouble("kn"), c.GetDouble("w"),
				0, 0, System.currentTimeMillis());
		return new double[] {e.pla_ra, e.pla_de};
	}

	@Test
	public void listsTheCometsByNameWithThumbnailAndKind() {
		comets screen = Screens.open(comets.class);

		// The list holds seven comets, of which five are named by the constants above.
		assertEquals(7, screen._listview1.getObject().getCount());
		assertEquals("153P/Ikeya-Zhang | Long Periodic", Screens.item(screen._listview1, IKEYA_ZHANG));
		assertEquals("1P/Halley | Periodic", Screens.item(screen._listview1, HALLEY));
		assertEquals("C/2017 K2 (PANSTARRS) | Non-Periodic", Screens.item(screen._listview1, K2));
		// The thumbnail for a periodic comet like Halley is checked by its colour.
		assertEquals(0xFF66CCFF, Screens.picture(screen._listview1, HALLEY));
	}

	@Test
	public void detailsGiveThePlaceNowFromTheElements() {
		comets screen = Screens.open(comets.class);
		String text = details(screen, HALLEY);

		double[] expected = place(screen._cometcursor);
		assertEquals(expected[0], comets._centerra, 1e-4);
		assertEquals(expected[1], comets._centerdec, 1e-4);
		// The expected strings go through the same calc formatters in degrees, so this checks what
		// the screen feeds them, not the formatting itself.
		assertTrue(text, text.contains("Center R.A.: " + calc._formathms(null, Math.toDegrees(comets._centerra)) + "\n"));
		assertTrue(text, text.contains("Center Dec.: " + calc._formatdms(null, Math.toDegrees(comets._centerdec)) + "\n"));
		// m = m1 + 5 log Δ + k1 log r with m1 = 4, k1 = 15
		double m = 4 + 5 * Math.log10(comets._earthdistance) + 15 * Math.log10(comets._sundistance);
		assertTrue(text, text.contains("Magnitude: " + Common.NumberFormat(m, 1, 2) + "\n"));
		// P = a^1.5 with a = q / (1 - e)
		assertTrue(text, text.contains("Short Period: 75.549 years\nSemi-major axis: 17.87115 AU\n"));
	}

	@Test
	public void periodClassFollowsThePeriodAndTheEccentricityOfTheRow() {
		comets screen = Screens.open(comets.class);

		// 50.42017^1.5 is about 358.02, and that prints as "Long Period", while Halley's 75.5
		// printed as "Short Period". NEOWISE gets a separate "over 1000 years" line instead of a
		// number.
		assertTrue(details(screen, IKEYA_ZHANG).contains("Long Period: 358.019 years\nSemi-major axis: 50.42017 AU\n"));
		String neowise = details(screen, NEOWISE);
		assertTrue(neowise, neowise.contains("Long period over 1000 years\nPeriastron:"));
		// e >= 1: no period, and a place close to the hyperbola's
		String k2 = details(screen, K2);
		assertTrue(k2, k2.contains("Period: non-periodic comet\nPeriastron:"));
		double[] expected = place(screen._cometcursor);
		// The tolerance here is 0.002 rad, looser than Halley's 1e-4, since the screen's place for
		// a comet with e ≥ 1 need only be close.
		assertEquals(expected[0], comets._centerra, 0.002);
		assertEquals(expected[1], comets._centerdec, 0.002);
	}

	@Test
	public void aCometWithoutMagnitudeDataShowsNotThePreviousOnes() {
		comets screen = Screens.open(comets.class);

		details(screen, HALLEY);
		// The magnitude is read right after Halley's details, so the string is Halley's value.
		// Ikeya-Seki must then print 0 rather than keep that value.
		String halley = "Magnitude: " + Common.NumberFormat(comets._magnitude, 1, 2) + "\n";
		String text = details(screen, IKEYA_SEKI);
		assertTrue(text, text.contains("Magnitude: 0\n") && !text.contains(halley));
	}

	@Test
	public void starChartCentresMainOnTheComet() {
		comets screen = Screens.open(comets.class);
		// With the -2 answer queued, the tap leads to the star chart instead of just closing.
		// Screens.handedOff receives the expected RA, Dec and label.
		Screens.press(-2);
		screen._listview1.getObject().performItemClick(null, HALLEY, HALLEY);

		double[] expected = place(screen._cometcursor);
		Screens.handedOff(screen, expected[0], expected[1], "1P/Halley");
	}
}
