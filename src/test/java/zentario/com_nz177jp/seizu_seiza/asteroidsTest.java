/*
 * Tests the asteroids list screen through the Screens helpers: the rows and their pictures, the
 * Selection menu's filters and how long they last, the details dialog, and the Star Chart hand-off
 * to main. Each dialog answer is queued with Screens before the tap or menu click that opens the
 * dialog, because the dialog is modal and opens during that call. The expected place is worked out
 * again from the same database row by EphemAssist, so the test does not depend on fixed
 * coordinates.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.sql.SQL;
import zentario.com_ephemassist.EphemAssist;

@RunWith(RobolectricTestRunner.class)
public class asteroidsTest {
	// list positions in name order
	static final int VP113 = 0, CERES = 1;

	/** Shows the details of the asteroid at the position, closed with "Close"; returns their text. */
	static String details(asteroids screen, int position) {
		// Button -3 (CANCEL) closes the details dialog. The answer is queued first because the
		// dialog opens inside performItemClick.
		Screens.press(-3);
		screen._listview1.getObject().performItemClick(null, position, position);
		// Screens.answer records the dialog's message just before pressing, so the last entry in
		// seen is this dialog's text.
		return Screens.seen.get(Screens.seen.size() - 1);
	}

	/** Picks the item of the "Selection" menu's list (or cancels it with -1). */
	static void select(asteroids screen, int item) {
		// A negative item cancels the list dialog instead of picking, which leaves the title and
		// filter as they were.
		if (item < 0)
			Screens.answer(d -> d.cancel());
		else
			Screens.pick(item);
		// The menu click comes last so that the queued pick finds the dialog it opens.
		Screens.menu(screen, "Selection");
	}

	/** The place now of the asteroid on the cursor's row, from EphemAssist: RA, Dec (radians). */
	static double[] place(SQL.CursorWrapper c) {
		EphemAssist e = new EphemAssist();
		e.Initialize(0, 0, 0, 0);
		// The elements come from the row the screen used. The time is read again here, so it
		// trails the screen's own reading by the test's run time, well within the 1e-4 rad
		// tolerance.
		e.Asteroid(c.GetDouble("epoch"), 0, c.GetDouble("a"), c.GetDouble("e"), c.GetDouble("ma"), c.GetDouble("n"),
				c.GetDouble("i"), c.GetDouble("kn"), c.GetDouble("w"), System.currentTimeMillis());
		return new double[] {e.pla_ra, e.pla_de};
	}

	@Test
	public void listsTheAsteroidsByNameWithPictureAndClass() {
		asteroids screen = Screens.open(asteroids.class);

		assertEquals(11, screen._listview1.getObject().getCount());
		assertEquals("2012 VP113 | TNO", Screens.item(screen._listview1, VP113));
		assertEquals("Ceres (1) | Dwarf Planet", Screens.item(screen._listview1, CERES));
		// The centre pixel of Ceres's picture is opaque grey.
		assertEquals(0xFFB0B0B0, Screens.picture(screen._listview1, CERES));
	}

	@Test
	public void theSelectionMenuFiltersTheList() {
		asteroids screen = Screens.open(asteroids.class);
		String[][] expected = {
			{"Centaurs (2)", "Chariklo (10199) | Centaur", "Chiron (2060) | Centaur"},
			{"TNO's/Kuiper Belt Objects (3)", "Pluto (134340) | Dwarf Planet, TNO", "Eris (136199) | Dwarf Planet, TNO", "2012 VP113 | TNO"},
			{"Dwarf Planets (3)", "Pluto (134340) | Dwarf Planet, TNO", "Eris (136199) | Dwarf Planet, TNO", "Ceres (1) | Dwarf Planet"},
			{"Asteroids (3)", "Ida (243) | Main Belt Asteroid", "Pallas (2) | Main Belt Asteroid", "Vesta (4) | Main Belt Asteroid"},
			{"Near Earth Objects (2)", "Eros (433) | NEO (Amor)", "Ganymed (1036) | NEO (Amor)"}};
		// Items run from 5 down to 1, and expected[5 - item] maps item 5 to the Centaurs entry and
		// item 1 to the NEO entry. The last filter applied is therefore Near Earth Objects, which
		// the cancel and reopen checks below rely on.
		for (int item = 5; item >= 1; item--) {
			select(screen, item);
			String[] shown = expected[5 - item];
			assertEquals(shown[0], screen.getTitle());
			// The row count is the entry count minus its title.
			assertEquals(shown.length - 1, screen._listview1.getObject().getCount());
			for (int i = 1; i < shown.length; i++)
				assertEquals(shown[i], Screens.item(screen._listview1, i - 1));
		}
		// cancel keeps the list; the filter stays when the screen is opened again
		select(screen, -1);
		assertEquals("Near Earth Objects (2)", screen.getTitle());
		// Screens.open also restarts main and builds a new asteroids screen. Eros still heading
		// the list shows that the NEO filter outlived the old screen.
		screen = Screens.open(asteroids.class);
		assertEquals("Eros (433) | NEO (Amor)", Screens.item(screen._listview1, 0));
		// Item 0 restores all 11 rows.
		select(screen, 0);
		assertEquals("Complete List (11)", screen.getTitle());
	}

	@Test
	public void detailsGiveThePlaceNowAndTheElements() {
		asteroids screen = Screens.open(asteroids.class);
		String text = details(screen, CERES);

		// This reads screen.cursor as the tap left it, on the Ceres row.
		double[] expected = place(screen.cursor);
		assertEquals(expected[0], asteroids._rarad, 1e-4);
		assertEquals(expected[1], asteroids._decrad, 1e-4);
		// The expected text goes through calc's own formatting, so only the values are compared,
		// not the format.
		assertTrue(text, text.contains("Center R.A.: " + calc._ratotext(null, Math.toDegrees(asteroids._rarad)) + "\n"));
		assertTrue(text, text.contains("Center Dec.: " + calc._dectotext(null, Math.toDegrees(asteroids._decrad)) + "\n"));
		assertTrue(text, text.contains("Class: Dwarf Planet\nMax extention: 964.4 km\nPeriod: 4.6018 years\n"));
		// w is the argument of perihelion, an angle
		assertTrue(text, text.contains("\nPerihelion: 73.53163°\n") && !text.contains("Perihelion dist"));
		// an unknown size (0) shows no size
		assertFalse(details(screen, VP113).contains("Max extention"));
	}

	@Test
	public void starChartCentresMainOnTheAsteroid() {
		asteroids screen = Screens.open(asteroids.class);
		// Button -2 takes the dialog's Star Chart choice instead of closing it.
		Screens.press(-2);
		screen._listview1.getObject().performItemClick(null, CERES, CERES);

		double[] expected = place(screen.cursor);
		// The label is the bare name, without the number in brackets that the list shows.
		Screens.handedOff(screen, expected[0], expected[1], "Ceres");
	}
}
