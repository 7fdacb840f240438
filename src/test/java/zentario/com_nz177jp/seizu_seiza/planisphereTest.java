/*
 * Robolectric tests of the planisphere, which draws the sky for an observer at a chosen latitude
 * and Tokyo's longitude onto a bitmap shown as the background of _plcontainer. Tests check a
 * position by having the chart place a right ascension and declination (_chart_draw, then _xchart
 * and _ychart) and reading that pixel's colour. Other tests count the pixels of one colour over
 * the whole bitmap. They also drive the rotation labels, the touch panel that steps the time, the
 * menu of layers, font size and language, the snapshot file, the Sun and Moon dialogs and the date
 * selector. Every test but one runs in Tokyo's zone; that one picks a zone far from Greenwich.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import zentario.com_base64.Base64EncDec;
import zentario.com_nz177jp.astro_planisphere.library.images;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class planisphereTest {
	/**
	 * Names indexed by Calendar.MONTH for the date selector's heading.
	 */
	private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December"};
	/** 10 December 2015, noon in Tokyo: the Sun, the Moon, Venus, Pluto, Ceres and four comets are up. */
	private static final long DAY = 1449716400000L;
	/** 9 August 2016, midnight in Tokyo: Vesta is 18° below the north-eastern horizon. */
	private static final long NIGHT = 1470668400000L;
	/**
	 * One format shared by all tests for reading and predicting the date label, ending in a space
	 * as the label does. Its finest field is the minute, so parse drops seconds.
	 */
	private static final SimpleDateFormat LABEL = new SimpleDateFormat("MM/dd/yyyy  HH:mm ", Locale.US);
	private TimeZone zone;
	private zentario.com_nz177jp.astro_planisphere.library.planisphere chart;

	@Before
	public void inTokyo() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		// LABEL is built once and keeps the zone it was given, so it is set again here for each
		// test.
		LABEL.setTimeZone(TimeZone.getDefault());
	}

	@After
	public void back() {
		TimeZone.setDefault(zone);
	}

	/** Starts main, gives it an observer at the latitude, at Tokyo's longitude 40 m up, and opens the planisphere. */
	private planisphere open(double latitude) {
		Screens.startMain();
		main.observerLatitude = latitude;
		main.observerLongitude = 139.69;
		main.siteElevation = 40;
		Screens.chart.pause().stop();
		planisphere activity = (planisphere) Screens.start(new Intent(RuntimeEnvironment.getApplication(), planisphere.class));
		chart = activity._chart;
		return activity;
	}

	private Bitmap drawn() {
		// Every pixel check reads the chart from _plcontainer's background, so it sees the latest
		// drawing.
		return ((BitmapDrawable) chart._plcontainer.getObject().getBackground()).getBitmap();
	}

	/** The chart's pixel at the place of the right ascension and declination (radians). */
	private int at(double ra, double dec) throws Exception {
		// Sets _xchart and _ychart for the point. If _ho_chart is not positive the test fails
		// before any pixel is read; the coordinates are truncated to int.
		chart._chart_draw(ra, dec);
		assertTrue(chart._ho_chart > 0);
		return drawn().getPixel((int) chart._xchart, (int) chart._ychart);
	}

	private double[] star(String name) {
		// Reads the star table from plani.db in the app's files directory. raz and dez go to at()
		// as radians, and cspk is compared with a pixel as an ARGB int. A name with no row leaves
		// the cursor empty, and getDouble throws.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getFilesDir() + "/plani.db", null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT raz, dez, cspk FROM stars WHERE name = ?", new String[] {name});
		c.moveToFirst();
		double[] s = {c.getDouble(0), c.getDouble(1), c.getInt(2)};
		c.close();
		db.close();
		return s;
	}

	/**
	 * Counts exact ARGB matches over every pixel; a pixel that differs in any channel, alpha
	 * included, is not counted.
	 */
	private int count(int colour) {
		Bitmap b = drawn();
		int n = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) == colour)
					n++;
		return n;
	}

	private static void click(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
		view.getObject().performClick();
		Screens.idle();
	}

	/**
	 * A down and an up at the same point 100 ms apart, a tap at (x, y) in the view's own
	 * coordinates.
	 */
	private void touch(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		Screens.idle();
	}

	private void menu(int item) {
		ListView list = chart._lvmenu.getObject();
		// Clicks the menu row at that position with no view; position and id are both the index.
		list.performItemClick(null, item, item);
		Screens.idle();
	}

	@Test
	public void drawsTheSkyForNowAtTheObserversPlace() throws Exception {
		// Time before open: the label may show this minute, or the next one if the clock turns a
		// minute while the screen starts.
		long before = System.currentTimeMillis();
		open(35.69);
		String label = chart._labdate.getText();
		assertTrue(label, label.equals(LABEL.format(before)) || label.equals(LABEL.format(System.currentTimeMillis())));
		// White text marks the current time.
		assertEquals(0xFFFFFFFF, chart._labdate.getObject().getCurrentTextColor());
		double[] polaris = star("Polaris");
		// Polaris is drawn in its stored colour at its place.
		assertEquals((int) polaris[2], at(polaris[0], polaris[1]));

		// From here on the chart shows DAY; each SelectPlanet call fills pla_ra and pla_de for
		// that body at DAY.
		chart._set_datetime(DAY);
		chart._ephasi.SelectPlanet(0, DAY);
		// Body 0 is drawn in orange, 0xFFFFA500.
		assertEquals(0xFFFFA500, at(chart._ephasi.pla_ra, chart._ephasi.pla_de));
		chart._ephasi.SelectPlanet(9, DAY);
		// Body 9 is drawn with the phase image at its rounded pla_mage, and pixel (8, 8) of that
		// image is expected at its place.
		Bitmap moon = Base64EncDec.Decode(images._moon_phases[(int) Math.round(chart._ephasi.pla_mage)]);
		assertEquals(moon.getPixel(8, 8), at(chart._ephasi.pla_ra, chart._ephasi.pla_de));
		for (int planet : new int[] {2, 8}) {
			chart._ephasi.SelectPlanet(planet, DAY);
			// Bodies 2 and 8 are drawn in yellow, 0xFFFFFF00.
			assertEquals(0xFFFFFF00, at(chart._ephasi.pla_ra, chart._ephasi.pla_de));
		}
		for (String comet : new String[] {"C/2013 V3 (Nevski)", "C/2014 Q2 (Lovejoy)"}) {
			// Each comet's setup also fills pla_ra and pla_de; comets are drawn in 0xFFFF40FF.
			chart._comet_orbiting_setupdata(comet);
			assertEquals(0xFFFF40FF, at(chart._ephasi.pla_ra, chart._ephasi.pla_de));
		}
		// Ceres
		assertTrue(count(0xFF00FF00) > 0);
	}

	@Test
	public void drawsNoAsteroidBelowTheHorizon() throws Exception {
		open(35.69);
		chart._set_datetime(NIGHT);
		Bitmap b = drawn();
		// r is half the width, so the test treats the chart as a disc of that radius centred in
		// the bitmap.
		double r = b.getWidth() / 2.0;
		int inside = 0, outside = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) == 0xFF00FF00) {
					// A pixel is inside when its centre (x + 0.5, y + 0.5) is closer than r to the
					// middle. With width 400, pixel (0, 0) is about 282 from (200, 200), so it
					// counts as outside.
					if (Math.hypot(x + 0.5 - r, y + 0.5 - r) < r)
						inside++;
					else
						outside++;
				}
		// Some green pixels must be drawn inside the disc at NIGHT, so the zero outside count is
		// not empty of meaning.
		assertTrue(inside > 0);
		assertEquals(0, outside);
	}

	@Test
	public void drawsTheMeridianAtTheEquator() throws Exception {
		// An observer on the equator.
		open(0);
		chart._set_datetime(NIGHT);
		Bitmap b = drawn();
		int r = b.getWidth() / 2, green = 0;
		// Scans column x = r from 1.1 r to 0.9 r below the middle, counting pixels whose green
		// channel, (pixel >> 8) & 0xFF, is non-zero.
		for (int y = r + r / 10; y < r + r * 9 / 10; y++)
			if ((b.getPixel(r, y) >> 8 & 0xFF) > 0)
				green++;
		// With r = 200 the scan covers rows 220 to 379, 160 rows, and more than 140 of them must
		// have some green.
		assertTrue(green > r * 7 / 10);
	}

	@Test
	public void theRotationButtonsTurnTheChart() throws Exception {
		open(35.69);
		double[] polaris = star("Polaris");
		chart._chart_draw(polaris[0], polaris[1]);
		// Polaris's place before any rotation.
		double x = chart._xchart, y = chart._ychart;
		click(chart._lableft);
		assertEquals((int) polaris[2], at(polaris[0], polaris[1]));
		// A click on _lableft moves Polaris more than 10 px sideways, and it is still drawn in its
		// colour.
		assertTrue(Math.abs(chart._xchart - x) > 10);
		chart._labright.getObject().performLongClick();
		assertEquals((int) polaris[2], at(polaris[0], polaris[1]));
		// A long press on _labright brings x back to its first value within 0.01 px.
		assertEquals(x, chart._xchart, 0.01);
		chart._lableft.getObject().performLongClick();
		assertEquals((int) polaris[2], at(polaris[0], polaris[1]));
		// A long press on _lableft moves Polaris from above the centre _yc to below it; screen y
		// grows downward.
		assertTrue(chart._ychart > chart._yc && y < chart._yc);
	}

	@Test
	public void aTouchStepsTheTimeAndTheUpperHalfGoesBackToNow() throws Exception {
		open(35.69);
		View touch = chart._panel_touch.getObject();
		float w = touch.getWidth(), h = touch.getHeight();
		String now = chart._labdate.getText();
		// The label's time as a timestamp truncated to the minute, so later labels can be
		// predicted exactly.
		long shown = LABEL.parse(now).getTime();
		// A tap in the lower-left quarter steps back 1800000 ms, 30 minutes, and turns the label
		// red.
		touch(touch, w / 4, h * 3 / 4);
		assertEquals(LABEL.format(shown - 1800000), chart._labdate.getText());
		assertEquals(0xFFFF0000, chart._labdate.getObject().getCurrentTextColor());
		// Two taps in the lower right step forward twice: -30 + 30 + 30 = +30 minutes from the
		// start.
		touch(touch, w * 3 / 4, h * 3 / 4);
		touch(touch, w * 3 / 4, h * 3 / 4);
		assertEquals(LABEL.format(shown + 1800000), chart._labdate.getText());
		// A tap in the upper half resets to now. The 60000 ms tolerance below allows for the
		// minute turning over.
		touch(touch, w / 2, h / 4);
		assertEquals("Reset to current time.", ShadowToast.getTextOfLatestToast());
		assertEquals(0xFFFFFFFF, chart._labdate.getObject().getCurrentTextColor());
		assertTrue(Math.abs(LABEL.parse(chart._labdate.getText()).getTime() - shown) <= 60000);
	}

	@Test
	public void theMenuSwitchesLayersFontSizeAndLanguage() throws Exception {
		planisphere activity = open(35.69);
		chart._set_datetime(DAY);
		Screens.menu(activity, "Menu");
		assertTrue(chart._lvmenu.getObject().isShown());
		// star names are the chart's only cyan
		int names = count(0xFF00FFFF);
		assertTrue(names > 0);
		// Item 1 turns star names off, and a second press brings back the same cyan count.
		menu(1);
		assertEquals(0, count(0xFF00FFFF));
		menu(1);
		assertEquals(names, count(0xFF00FFFF));
		// constellation names, lines, the solar system and the comets each leave the drawing
		for (int item = 2; item <= 5; item++) {
			Bitmap before = drawn();
			menu(item);
			assertFalse(before.sameAs(drawn()));
		}
		// After items 2 to 5 the four layer flags are all off. Item 6 turns those four on, and
		// item 7 turns them off together with the star names.
		assertFalse(chart._show_const_names || chart._show_const_lines || chart._show_solsys || chart._show_comets);
		menu(6);
		assertTrue(chart._show_const_names && chart._show_const_lines && chart._show_solsys && chart._show_comets);
		menu(7);
		assertEquals(0, count(0xFF00FFFF));
		assertFalse(chart._show_star_names || chart._show_const_names || chart._show_const_lines || chart._show_solsys
				|| chart._show_comets);
		menu(6);
		menu(10);
		// After items 6 and 10, more cyan is drawn than at the start; two further presses of item
		// 10 bring back the starting count.
		assertTrue(count(0xFF00FFFF) > names);
		menu(10);
		menu(10);
		assertEquals(names, count(0xFF00FFFF));
		menu(11);
		// Item 11 changes the language, and the sidereal-time label and the first menu row then
		// begin with the escaped text. Five presses in all bring the English label back.
		assertTrue(chart._labsid.getText().startsWith(" \u6052\u661f\u6642: "));
		ListView list = chart._lvmenu.getObject();
		View item = list.getAdapter().getView(0, null, list);
		assertEquals(" \u30e1\u30cb\u30e5\u30fc\u3092\u9589\u3058\u308b", ((TextView) ((ViewGroup) item).getChildAt(0)).getText().toString());
		for (int i = 0; i < 4; i++)
			menu(11);
		assertTrue(chart._labsid.getText().startsWith(" Sidereal Time: "));
		// Item 12 closes the menu.
		menu(12);
		assertFalse(chart._lvmenu.getObject().isShown());
	}

	@Test
	public void theMenuSavesASnapshot() throws Exception {
		planisphere activity = open(35.69);
		Screens.menu(activity, "Menu");
		menu(8);
		// The snapshot goes to skyatlas on external storage, and the test expects it to be the
		// only file there.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "skyatlas").listFiles();
		assertEquals(1, saved.length);
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// The name is the date in the default zone, a dash, six digits and .png.
		assertTrue(saved[0].getName().matches(day.format(System.currentTimeMillis()) + "-\\d{6}\\.png"));
		assertEquals("Planisphere snap saved as /skyatlas/" + saved[0].getName(), ShadowToast.getTextOfLatestToast());
		// the chart
		byte[] png = java.nio.file.Files.readAllBytes(saved[0].toPath());
		// The saved PNG decodes to the same pixels as the chart on screen.
		assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).sameAs(drawn()));
	}

	@Test
	public void theSunAndTheMoonShowTheirData() {
		open(35.69);
		Screens.press(-3);
		click(chart._labsun);
		String sun = Screens.seen.get(Screens.seen.size() - 1);
		// the Sun culminates in Tokyo at 11:41 local time, give or take the equation of time
		String transit = sun.replaceAll("(?s).*\\nTransit: (\\d\\d:\\d\\d)\\n.*", "$1");
		// HH:MM strings compare in time order because both fields have two digits; the whole
		// message is passed as failure text.
		assertTrue(sun, transit.compareTo("11:20") > 0 && transit.compareTo("12:05") < 0);
		Screens.press(-3);
		click(chart._labmoon);
		String moon = Screens.seen.get(Screens.seen.size() - 1);
		// For the Moon, only the presence of the Age and Transit lines is checked.
		assertTrue(moon, moon.contains("\nAge: ") && moon.contains("\nTransit: "));
	}

	private void showSelector(planisphere activity) {
		Screens.menu(activity, "Menu");
		// Item 9 opens the date selector panel.
		menu(9);
		assertTrue(chart._dtsel._panel.getObject().isShown());
	}

	/** The visible day cells of the date selector. */
	private java.util.ArrayList<TextView> days() {
		java.util.ArrayList<TextView> days = new java.util.ArrayList<TextView>();
		// Hidden cells are skipped, so entry i is day i + 1 of the shown month.
		ViewGroup grid = chart._dtsel._weekspanel.getObject();
		for (int i = 0; i < grid.getChildCount(); i++)
			if (grid.getChildAt(i).getVisibility() == View.VISIBLE)
				days.add((TextView) grid.getChildAt(i));
		return days;
	}

	private static String month(Calendar c) {
		return MONTHS[c.get(Calendar.MONTH)] + "  " + c.get(Calendar.YEAR);
	}

	@Test
	public void theDateSelectorShowsTheMonthAndStepsByMonthsAndYears() {
		planisphere activity = open(35.69);
		showSelector(activity);
		Calendar c = Calendar.getInstance();
		assertEquals(month(c), chart._dtsel._datelabel.getText());
		// View count of the grid, compared after closing and reopening to show that no second grid
		// is added.
		int cells = chart._dtsel._weekspanel.getNumberOfViews();
		assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), days().size());
		// The shift labels step like the moon calendar's top row: 3, 4, 1 and 0 go +1 month, +1
		// year, -1 month and -1 year.
		int[] steps = {3, 4, 1, 0};
		int[][] by = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
		for (int s = 0; s < steps.length; s++) {
			click(chart._dtsel._timeshiftlabels[steps[s]]);
			c.add(Calendar.YEAR, by[s][0]);
			c.add(Calendar.MONTH, by[s][1]);
			assertEquals(month(c), chart._dtsel._datelabel.getText());
			assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), days().size());
		}
		View grid = chart._dtsel._weekspanel.getObject();
		float y = grid.getHeight() - 2;
		long t = SystemClock.uptimeMillis();
		// A leftward move of 100 px, two pixels above the grid's bottom edge, goes back one month.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
		c.add(Calendar.MONTH, -1);
		assertEquals(month(c), chart._dtsel._datelabel.getText());
		// Label 2 returns to the current month before the selector is closed.
		click(chart._dtsel._timeshiftlabels[2]);
		// closed and opened again, it shows one grid of this month
		click(chart._dtsel._closebutton);
		assertFalse(chart._dtsel._panel.getObject().isShown());
		showSelector(activity);
		assertEquals(cells, chart._dtsel._weekspanel.getNumberOfViews());
	}

	@Test
	public void aPickedDayAndTimeSetTheChart() {
		// a zone whose date differs from the date in Greenwich now
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Etc/GMT+12 is UTC-12 and Etc/GMT-14 is UTC+14, since the sign in these IDs is inverted.
		// Before noon UTC, UTC-12 is on the previous date (UTC hour 8 is 20:00 the day before).
		// From noon on, UTC+14 is on the next date (hour 15 is 05:00 the day after).
		TimeZone.setDefault(TimeZone.getTimeZone(utc.get(Calendar.HOUR_OF_DAY) < 12 ? "Etc/GMT+12" : "Etc/GMT-14"));
		LABEL.setTimeZone(TimeZone.getDefault());
		planisphere activity = open(35.69);
		showSelector(activity);
		int cells = chart._dtsel._weekspanel.getNumberOfViews();
		// The reply given to Screens.answer sets the time picker to 21:30 and presses the dialog's
		// button -1, DialogInterface.BUTTON_POSITIVE.
		Screens.answer(d -> {
			TimePicker picker = (TimePicker) Screens.find(d.getWindow().getDecorView(), TimePicker.class).get(0);
			picker.setHour(21);
			picker.setMinute(30);
			d.getButton(-1).performClick();
		});
		// Cell 14 is the 15th; picking it must close the selector and leave its grid's view count
		// unchanged.
		days().get(14).performClick();
		Screens.idle();
		assertFalse(chart._dtsel._panel.getObject().isShown());
		assertEquals(cells, chart._dtsel._weekspanel.getNumberOfViews());
		// Expected time is today's date in the chosen zone with day 15 and 21:30; seconds stay as
		// now, which LABEL does not show.
		Calendar picked = Calendar.getInstance();
		picked.set(Calendar.DAY_OF_MONTH, 15);
		picked.set(Calendar.HOUR_OF_DAY, 21);
		picked.set(Calendar.MINUTE, 30);
		assertEquals(LABEL.format(picked.getTimeInMillis()), chart._labdate.getText());
		assertEquals(0xFFFF0000, chart._labdate.getObject().getCurrentTextColor());
		// the chart's clock does not take it back to now
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(LABEL.format(picked.getTimeInMillis()), chart._labdate.getText());
	}
}
