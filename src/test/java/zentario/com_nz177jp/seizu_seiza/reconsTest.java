/*
 * Robolectric tests of the nearby-star list: the order and text of its rows, a star's details
 * dialog, and the chart action that stores a centre on main's static fields and starts main. Rows
 * are found by name with position and read with Screens.item. Dialog texts come from Screens.seen,
 * which setUp empties so that indexes 0 and 1 are this test's first and second dialogs.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class reconsTest {
	@Before
	public void setUp() {
		Screens.seen.clear();
	}

	/** The list position of the star of that name. */
	private static int position(recons r, String name) {
		// A row must read "n. name", then an optional " *", then " | ". The name is used as a
		// regular expression as written, so it matches only a whole name, and a name on no row
		// throws AssertionError.
		for (int i = 0; i < r._listview1.getObject().getCount(); i++)
			if (Screens.item(r._listview1, i).matches("\\d+\\. " + name + "( \\*)? \\|.*"))
				return i;
		throw new AssertionError(name + " is not listed");
	}

	@Test
	public void listsTheNearbyStarsNearestFirst() {
		recons r = Screens.open(recons.class);
		ListView list = r._listview1.getObject();
		// A row is "n. name", with " *" on some rows, then " | ", an optional catalogue name and
		// comma, and the distance in light-years.
		assertEquals(11, list.getCount());
		assertEquals("1. Proxima Centauri * | GJ 551, 4.243 light-years", Screens.item(r._listview1, 0));
		assertEquals("11. Teegarden's Star | 12.493 light-years", Screens.item(r._listview1, 10));
		// a companion's parallax stands on its primary's row: its own distance is listed
		int b = position(r, "Alpha Centauri B");
		assertEquals((b + 1) + ". Alpha Centauri B | GJ 559 B, 4.36 light-years", Screens.item(r._listview1, b));
	}

	@Test
	public void detailsShowTheStarsDataAndLeaveOutWhatIsMissing() {
		recons r = Screens.open(recons.class);
		ListView list = r._listview1.getObject();
		Screens.press(-3);
		list.performItemClick(null, 0, 0);
		String d = Screens.seen.get(0);
		// The text starts with name, GJ id and component count; later lines are checked by fixed
		// text or by regex, with (?s) letting .* span lines.
		assertTrue(d, d.startsWith("Proxima Centauri\nGJ 551\nComponents: 3\n"));
		assertTrue(d, d.matches("(?s).*Hour angle: .+\nRise: .+\nTransit: .+\nSet: .+\nAltitude: -?[\\d.]+°\nAzimuth: [\\d.]+°\n.*"));
		assertTrue(d, d.contains("\nConst: Cen\nCenter RA: 14h 29m 42.9s\nCenter Dec: -62° 40' 46\"\nSpectrum: M5.5V\n"
				+ "Eff temperature: 3042\nLuminosity: 0.0017⊙\nVis Magnitude: 11.13\nAbs Magnitude: 15.56\n"
				+ "Distance: 4.24 light-years\nMass: 0.12⊙\nRadius: 0.15⊙\nProper Motion: 3.853\"/y\nMotion Angle: 281.5°\n"));
		assertTrue(d, d.matches("(?s).*\nSkyAtlas 2000: p\\d+\nMillenium: .+\nUranometria: p\\d+\n-+\n"
				+ "The nearest star to the Sun, a flare star with a planet.\n"));

		// no magnitudes, luminosity or radius for the brown dwarf
		Screens.press(-3);
		int w = position(r, "WISE 0855-0714");
		list.performItemClick(null, w, w);
		d = Screens.seen.get(1);
		assertTrue(d, d.contains("\nSpectrum: Y4\nEff temperature: 250\nDistance: 7.43 light-years\nMass: 0.005⊙\n"
				+ "Proper Motion: 8.09\"/y\nMotion Angle: 274.8°\n"));
		// A missing field drops its whole line, label included.
		assertFalse(d, d.contains("Vis Magnitude") || d.contains("Abs Magnitude") || d.contains("Luminosity") || d.contains("Radius"));
	}

	@Test
	public void starChartCentresMainOnTheStar() {
		recons r = Screens.open(recons.class);
		ListView list = r._listview1.getObject();
		int b = position(r, "Barnard's Star");
		Screens.press(-2);
		list.performItemClick(null, b, b);
		Screens.idle();
		// The centre is in radians: 4.702826 × 12 / π ≈ 17.96 h, which the status label shows as
		// 17h57m.
		assertEquals(4.702826, main.centerRa, 1e-9);
		assertEquals(0.081915, main.centerDec, 1e-9);
		assertEquals(30, main.fieldOfView, 0);
		assertFalse(main.markerVisible);
		assertEquals("Barnard's Star", main.pendingText);
		assertTrue(main.pendingTextVisible);
		assertTrue(main.redrawOnResume);
		// The list screen finishes itself, and its next started activity is main, which is then
		// started to read its status.
		assertTrue(r.isFinishing());
		main chart = (main) Screens.start(shadowOf(r).getNextStartedActivity());
		assertEquals(" Center: 17h57m | +04°41'30°5.5", chart._labstatus.getText());
		assertTrue(starsTest.labelled(chart));
	}
}
