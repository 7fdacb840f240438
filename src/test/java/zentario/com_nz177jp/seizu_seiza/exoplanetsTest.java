/*
 * Tests for the exoplanet list. They cover which planets are listed and the title count, the
 * Kepler name filter chosen from the "Selection" menu, the details dialog with its class picture,
 * and the hand-off of the host star's place to the main star chart. Dialog answers are queued
 * through Screens before the tap that opens the dialog. The details text is the last entry of
 * Screens.seen.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class exoplanetsTest {
	/**
	 * The rows are read through Screens.item, one per list position, in list order.
	 */
	static ArrayList<String> items(exoplanets screen) {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < screen._listview1.getObject().getCount(); i++)
			items.add(Screens.item(screen._listview1, i));
		return items;
	}

	/** Taps the list item; its dialog must have been answered beforehand. */
	static String details(exoplanets screen, int position) {
		screen._listview1.getObject().performItemClick(null, position, position);
		Screens.idle();
		return Screens.seen.get(Screens.seen.size() - 1);
	}

	static int classPicture(exoplanets screen) {
		// A single pixel at (32, 32) stands for the colour of the class bitmap.
		return screen._classbitmap.getObject().getPixel(32, 32);
	}

	@Test
	public void listsThePlanetsWithCompleteOrbitalData() {
		exoplanets screen = Screens.open(exoplanets.class);
		// Kepler-186 f has no measured mass
		assertEquals(Arrays.asList("51 Peg b | ", "CoRoT-3 b | ", "Kepler-10 b | ", "Proxima Centauri b | ", "TRAPPIST-1 e | ",
				"ε Eri b | "), items(screen));
		assertEquals("Exoplanets - Complete List (6)", screen.getTitle().toString());
	}

	@Test
	public void keplerFilterKeepsTheCompleteDataConditionsForEveryNameAndCancelKeepsTheList() {
		exoplanets screen = Screens.open(exoplanets.class);
		// List choice 1 is queued before the menu opens the selection dialog, and the title
		// reports it as "Kepler Planets".
		Screens.pick(1);
		Screens.menu(screen, "Selection");
		// Kepler-186 f matches the name but has no mass
		assertEquals(Arrays.asList("Kepler-10 b | "), items(screen));
		assertEquals("Exoplanets - Kepler Planets (1)", screen.getTitle().toString());
		// Cancelling the dialog must keep both the filtered rows and the title.
		Screens.answer(d -> d.cancel());
		Screens.menu(screen, "Selection");
		assertEquals(Arrays.asList("Kepler-10 b | "), items(screen));
		assertEquals("Exoplanets - Kepler Planets (1)", screen.getTitle().toString());
	}

	@Test
	public void detailsShowThePlanetWithItsClassPicture() {
		exoplanets screen = Screens.open(exoplanets.class);
		Screens.press(-3);
		// Position 3 is Proxima Centauri b in the list order asserted above.
		String text = details(screen, 3);
		for (String line : new String[] { "Warm Terran", "Discovered in: 2016", "Orbital Period: 11.1868 days",
				"Semi-major axis: 0.04856AU", "[HBZ: 0.0375 ~ 0.0541AU]", "Equilibrium: -44 ~ -22°C",
				"Earth similarity index: 0.87", "Mass: 1.07 x Earth", "R.A.: 14h 29m 42.9s", "Dec.: -62° 40' 46\"",
				"Constellation: Centaurus", "Distance: 4.2 ly", "Known planets: 3", "HIP 70890" })
			assertTrue(line + " in " + text, text.contains(line));
		assertEquals(0xFF43A047, classPicture(screen));
		// Closing the details dialog keeps this screen open, unlike the star chart path below.
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void aPlanetAbove13JupiterMassesGetsTheBrownDwarfPicture() {
		exoplanets screen = Screens.open(exoplanets.class);
		Screens.press(-3);
		// Position 1 is CoRoT-3 b.
		assertTrue(details(screen, 1).contains("Hot Jovian"));
		assertEquals(0xFF6D4C41, classPicture(screen));
	}

	@Test
	public void starChartCentresMainOnTheHostStar() {
		exoplanets screen = Screens.open(exoplanets.class);
		Screens.press(-2);
		details(screen, 5);
		// eps Eri: 3.54861 h, -9.45806 degrees
		assertEquals(3.54861 * 15 * Math.PI / 180, main.centerRa, 1e-9);
		assertEquals(-9.45806 * Math.PI / 180, main.centerDec, 1e-9);
		assertEquals(30, main.fieldOfView, 0);
		assertEquals("ε Eri b", main.pendingText);
		assertTrue(main.pendingTextVisible && main.redrawOnResume && !main.markerVisible);
		// The screen finishes itself and starts main. That started intent is run as a main
		// activity to check the centre text it shows.
		assertTrue(screen.isFinishing());
		main chart = (main) Screens.start(shadowOf(screen).getNextStartedActivity());
		assertEquals(" Center: 03h32m | -09°27'30°5.5", chart._labstatus.getText());
	}
}
