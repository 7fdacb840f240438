package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
	/** Opens the menu over main and clicks each entry in turn. */
	private static void entriesStart(Activity menu, ListViewWrapper entries, String title, Class<?>... screens) {
		assertEquals(title, menu.getTitle());
		ListView list = entries.getObject();
		assertEquals(screens.length, list.getCount());
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void atlasObjectsStartTheListScreens() {
		objectmenu menu = Screens.open(objectmenu.class);
		entriesStart(menu, menu._listview1, "Atlas Objects", stars.class, recons.class, binaries.class, exoplanets.class,
				comets.class, asteroids.class, solsysmenu.class);
	}

	@Test
	public void computingStartsTheCalculators() {
		computemenu menu = Screens.open(computemenu.class);
		entriesStart(menu, menu._listview1, "Computing", converter.class, flight.class, scope.class, binos.class,
				imaging.class, galilean.class, marsmoons.class, stardistances.class, rectangular.class);
	}

	@Test
	public void referencesStartTheMoonAtlasCalendarAndPlanisphere() {
		referencemenu menu = Screens.open(referencemenu.class);
		entriesStart(menu, menu._listview1, "References", moonatlas.class, mooncalendar.class, planisphere.class);
	}

	@Test
	public void settingsGoToMainWhichSavesThemAndCalcReadsThem() throws Exception {
		setmenu settings = Screens.open(setmenu.class);
		assertEquals("Settings", settings.getTitle());
		ListView list = settings._listview1.getObject();
		// Sydney: 33.87° south, 151.21° east
		Screens.number(-3387);
		list.performItemClick(null, 0, 0);
		Screens.number(15121);
		list.performItemClick(null, 1, 1);
		// back in main, which saves the chart and the observer when it pauses
		settings.finish();
		Screens.chart.restart().resume().pause();
		List<String> saved = Files.readAllLines(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(),
				"lastposition.ini").toPath());
		assertEquals("151.21", saved.get(5));
		assertEquals("-33.87", saved.get(6));

		main activity = Screens.startMain();
		assertEquals(-33.87, main.observerLongitude, 0);
		assertEquals(180, main.azimuthOffset, 0);
		// local sidereal time there at 2024-03-20 12:00 UTC: 9h58m53s (the ephem package, apparent)
		calc._set_time(activity.activityBA, 1710936000000L);
		assertEquals(9 + 58 / 60.0 + 53 / 3600.0, calc._siderealtime * 12 / Math.PI, 2 / 3600.0);
	}
}
