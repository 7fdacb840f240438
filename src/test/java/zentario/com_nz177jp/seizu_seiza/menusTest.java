/*
 * Opens each of the four screens that main's menu starts and checks that every list entry starts
 * the screen it should. fromMain() does the launch from main and entriesStart() the clicks. The
 * settings test goes on to main, which writes the typed observer position to lastposition.ini, and
 * then to calc, whose sidereal time for that place is checked.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.objects.ListViewWrapper;

/** The four screens that main's menu starts. */
@RunWith(RobolectricTestRunner.class)
public class menusTest {
	/** Starts main and clicks its menu item of the title, which starts the screen over main. */
	private static <T extends Activity> T fromMain(String title, Class<T> screen) {
		main activity = Screens.startMain();
		// The first started activity is main's launch of setmenu; reading it here clears it, so
		// the read after the menu click sees the menu's own start.
		shadowOf(activity).getNextStartedActivity();
		Screens.menu(activity, title);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// main is paused and stopped, as it would be with the new screen over it.
		Screens.chart.pause().stop();
		T menu = screen.cast(Screens.start(started));
		// The screen's title must equal the menu item it was opened from.
		assertEquals(title, menu.getTitle());
		return menu;
	}

	/** Clicks each entry of the menu in turn. */
	private static void entriesStart(Activity menu, ListViewWrapper entries, Class<?>... screens) {
		ListView list = entries.getObject();
		// The list must hold exactly one entry per expected screen, in the same order.
		assertEquals(screens.length, list.getCount());
		for (int i = 0; i < screens.length; i++) {
			// The view argument is null; only the position and id are given.
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void atlasObjectsStartTheListScreens() {
		objectmenu menu = fromMain("Atlas Objects", objectmenu.class);
		entriesStart(menu, menu._listview1, stars.class, recons.class, binaries.class, exoplanets.class,
				comets.class, asteroids.class, solsysmenu.class);
	}

	@Test
	public void computingStartsTheCalculators() {
		computemenu menu = fromMain("Computing", computemenu.class);
		entriesStart(menu, menu._listview1, converter.class, flight.class, scope.class, binos.class,
				imaging.class, galilean.class, marsmoons.class, stardistances.class, rectangular.class);
	}

	@Test
	public void referencesStartTheMoonAtlasCalendarAndPlanisphere() {
		referencemenu menu = fromMain("References", referencemenu.class);
		entriesStart(menu, menu._listview1, moonatlas.class, mooncalendar.class, planisphere.class);
	}

	@Test
	public void settingsGoToMainWhichSavesThemAndCalcReadsThem() throws Exception {
		setmenu settings = fromMain("Settings", setmenu.class);
		ListView list = settings._listview1.getObject();
		// Sydney: 33.87° south, 151.21° east
		Screens.number(-3387);
		list.performItemClick(null, 0, 0);
		Screens.number(15121);
		list.performItemClick(null, 1, 1);
		assertEquals("Latitude (north +) | -33.87°", Screens.item(settings._listview1, 0));
		// back in main, which saves the chart and the observer when it pauses
		settings.finish();
		Screens.chart.restart().resume().pause();
		List<String> saved = Files.readAllLines(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(),
				"lastposition.ini").toPath());
		assertEquals("151.21", saved.get(5));
		assertEquals("-33.87", saved.get(6));

		main activity = Screens.startMain();
		assertEquals(-33.87, main.observerLatitude, 0);
		// After the southern latitude, the azimuth offset reads 180.
		assertEquals(180, main.azimuthOffset, 0);
		// local sidereal time there at 2024-03-20 12:00 UTC: 9h58m53s (the ephem package, apparent)
		calc._set_time(activity.activityBA, 1710936000000L);
		// calc keeps sidereal time in radians; multiplying by 12 / π gives hours, compared with a
		// tolerance of 2 s.
		assertEquals(9 + 58 / 60.0 + 53 / 3600.0, calc._siderealtime * 12 / Math.PI, 2 / 3600.0);
	}
}
