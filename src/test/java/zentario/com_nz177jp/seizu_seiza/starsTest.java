/*
 * Tests the stars screen: the list rows, the selection menu, the details dialog, search, the
 * Hertzsprung-Russell panel and the hand-off to the main chart. tap finds a row by name, queues
 * the dialog answer and clicks the row. The details text is recorded after -3 and after -1, the
 * diagram panel is checked after -1, and -2 hands off to the chart. setUp clears Screens.seen and
 * the static filter, so each test starts with the full list. The chart test checks main's static
 * fields, then starts main and looks for the star name drawn above its centre.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class starsTest {
	@Before
	public void setUp() {
		// Both are static, so values left by an earlier test would otherwise carry over.
		Screens.seen.clear();
		stars._sqlfilter = "";
	}

	/** Taps the star of that name in the list; the dialog it opens is answered with the button. */
	private static void tap(stars s, String name, int button) {
		ListView list = s._listview1.getObject();
		for (int i = 0; i < list.getCount(); i++)
			if (Screens.item(s._listview1, i).startsWith(name + " | ") || Screens.item(s._listview1, i).startsWith(name + " * | ")) {
				// Queued before the click, so the dialog that the click opens takes it.
				Screens.press(button);
				list.performItemClick(null, i, i);
				Screens.idle();
				return;
			}
		// Reached only when no row starts with the name.
		throw new AssertionError(name + " is not listed");
	}

	@Test
	public void listsTheNamedStarsByName() {
		stars s = Screens.open(stars.class);
		ListView list = s._listview1.getObject();
		// 22 rows, tau Ceti has no name
		assertEquals(21, list.getCount());
		assertEquals("Algenib | γ Peg, 333.15ly, Mag 2.83", Screens.item(s._listview1, 0));
		assertEquals("Almach * | γ And, 354.9ly, Mag 2.1", Screens.item(s._listview1, 1));
		assertEquals("Rigil Kentaurus | α Cen A | GJ 559 A, 4.39ly, Mag -0.01", Screens.item(s._listview1, 16));
	}

	@Test
	public void selectionListsTheNearbyStarsNearestFirst() {
		stars s = Screens.open(stars.class);
		// The fourth criterion (index 3) is queued for the choice dialog that Selection opens.
		Screens.pick(3);
		Screens.menu(s, "Selection");
		// The choice dialog's title is the first recorded text.
		assertEquals("Select a Criteria", Screens.seen.get(0));
		// Five stars lie within 50 ly.
		assertEquals("Stars - Nearby stars <= 50ly (5)", s.getTitle());
		// Deneb's distance is unknown (-999)
		String[] names = { "Rigil Kentaurus |", "Barnard's Star * |", "Sirius * |", "Fomalhaut * |", "Vega |" };
		for (int i = 0; i < names.length; i++)
			assertTrue(Screens.item(s._listview1, i).startsWith(names[i]));
	}

	@Test
	public void detailsComputeThePhysicalDataThatTheTableLacks() {
		stars s = Screens.open(stars.class);
		// Caph is opened with -3, and its details are the first recorded text.
		tap(s, "Caph", -3);
		String d = Screens.seen.get(0);
		assertTrue(d, d.startsWith("Caph\nβ Cas\n"));
		for (String line : new String[] { "Spectrum: F2III-IV", "Distance: 54.46 light-years", "Radial velocity: 11.3 km/s",
				"True movement: 553.61401 mas/y",
				// 4.74 km/s x 0.5536"/yr / 0.05989"
				"Transverse velocity: 43.8 km/s", "True space velocity: 45.3 km/s",
				// the table holds 0 for these: computed from magnitude, distance and B-V
				"Abs Magnitude: 1.17 visual", "Luminosity: 30⊙", "Mass: 2.8⊙", "Radius: 3.5⊙", "Temperature: 7200°K",
				"HIP 746", "HD 432", "SAO 21133" })
			assertTrue(line + " in " + d, d.contains(line + "\n"));
		// Only the shape of the hour angle, rise, transit, set, altitude and azimuth lines is
		// checked.
		assertTrue(d, d.matches("(?s).*Hour angle: .+\nRise: .+\nTransit: .+\nSet: .+\nAltitude: -?[\\d.]+°\nAzimuth: [\\d.]+°.*"));
		// The text ends with the three atlas page lines.
		assertTrue(d, d.matches("(?s).*SkyAtlas 2000: p\\d+\nMillenium: .+\nUranometria: p\\d+\n"));
	}

	@Test
	public void anUnknownDistanceIsShownAsUnknown() {
		stars s = Screens.open(stars.class);
		// Row 7; the -999 distance shows as "distance unknown".
		assertEquals("Deneb | α Cyg, distance unknown, Mag 1.25", Screens.item(s._listview1, 7));
		tap(s, "Deneb", -1);
		String d = Screens.seen.get(0);
		for (String line : new String[] { "Distance: unknown", "Transverse velocity: unknown", "True space velocity: unknown",
				"Abs Magnitude: unknown", "Luminosity: unknown", "Mass: unknown", "Radius: unknown", "Temperature: 8420°K" })
			assertTrue(line + " in " + d, d.contains(line + "\n"));
		// The diagram's data label also marks the absolute magnitude as unknown.
		assertTrue(s._labdata.getText().endsWith("Vis Mag: 1.25, Abs Mag: unknown"));
	}

	@Test
	public void searchShowsTheFoundStarsOwnData() {
		stars s = Screens.open(stars.class);
		// The search text and the details dialog's answer are queued before the menu runs.
		Screens.type("Sirius");
		Screens.press(-3);
		Screens.menu(s, "Search");
		// The second recorded text is the found star's details.
		String d = Screens.seen.get(1);
		assertTrue(d, d.startsWith("Sirius\nα CMa\n"));
		// Sirius's own: the list's cursor stands on Vega meanwhile; the table's luminosity stands
		assertTrue(d, d.contains("Abs Magnitude: 1.45 visual\nLuminosity: 25.4⊙\n"));
		assertTrue(d, d.contains("Transverse velocity: 16.7 km/s\n"));
		assertTrue(d, d.endsWith("------------------------------------------\n"
				+ "The brightest star of the night sky; its companion Sirius B is a white dwarf.\n"));

		Screens.type("Zubenelgenubi");
		Screens.menu(s, "Search");
		// An unlisted name gives a toast rather than a dialog.
		assertEquals("Zubenelgenubi not found!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hrdPlotsTheStarAndBackHidesIt() {
		stars s = Screens.open(stars.class);
		// -1 opens the diagram panel and fills its labels.
		tap(s, "Sirius", -1);
		assertTrue(s._panel1.getVisible());
		assertEquals("Hertzsprung-Russell Diagram", s.getTitle());
		assertEquals("Sirius\nα CMa\nBVC: 0.01, Spectrum: A1V\nEff. temperature: 8850°K\nVis Mag: -1.44, Abs Mag: 1.45",
				s._labdata.getText());
		// the diagram, white cross hairs on the star and the yellow Sun
		Bitmap hrd = ((BitmapDrawable) s._imageview1.getObject().getBackground()).getBitmap();
		// B-V 0.01 and absolute magnitude 1.4546 map to x = 41 + 0.01 x 70 = 41.7 and y = 82 +
		// 14.546 = 96.546, each times its scale; the cross hair is checked 5 px below that point.
		int x = (int) ((41 + 0.01 * 70) * stars._scalex), y = (int) ((82 + 1.4546 * 10) * stars._scaley);
		assertTrue(Color.red(hrd.getPixel(x, y + 5)) > 0x80);
		// The Sun sits at B-V 45.92/70 = 0.656 and absolute magnitude 48.4/10 = 4.84 on the same
		// axes.
		assertEquals(Color.YELLOW, hrd.getPixel((int) ((41 + 45.92) * stars._scalex), (int) ((82 + 48.4) * stars._scaley)));
		assertTrue(s._labstar.getObject().getBackground() instanceof BitmapDrawable);

		// Back on the shown panel hides it and keeps the screen open.
		s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.idle();
		assertFalse(s._panel1.getVisible());
		assertFalse(s.isFinishing());
	}

	@Test
	public void starChartCentresMainOnTheStar() {
		stars s = Screens.open(stars.class);
		// -2 sends Vega to the chart: main's statics take its raz and dez, a 20° field and its
		// designation as pending text, and the stars screen finishes.
		tap(s, "Vega", -2);
		assertEquals(4.873566, main.centerRa, 1e-9);
		assertEquals(0.676903, main.centerDec, 1e-9);
		assertEquals(20, main.fieldOfView, 0);
		assertFalse(main.markerVisible);
		assertEquals("α Lyr", main.pendingText);
		assertTrue(main.pendingTextVisible);
		assertTrue(main.redrawOnResume);
		assertTrue(s.isFinishing());
		// The intent the stars screen started is launched as main.
		main chart = (main) Screens.start(shadowOf(s).getNextStartedActivity());
		// The status line shows the centre as 18h36m | +38°47'.
		assertEquals(" Center: 18h36m | +38°47'20°5.5", chart._labstatus.getText());
		assertTrue(labelled(chart));
	}

	/** main shows the label above the centre of its chart. */
	static boolean labelled(main chart) {
		Bitmap b = ((BitmapDrawable) chart.layout.getBackground()).getBitmap();
		// Searches a box 120 px wide and 30 px high just above the screen centre for a pixel of
		// the star name colour, and returns true on the first match.
		for (int y = (int) main.screenCenterY - 30; y < main.screenCenterY; y++)
			for (int x = (int) main.screenCenterX - 60; x < main.screenCenterX + 60; x++)
				if (b.getPixel(x, y) == (int) main._col_starname)
					return true;
		return false;
	}
}
