/*
 * Robolectric tests that open the moon calendar for an observer in Tokyo and check it against
 * AstroAssist values computed in the test. They cover the month heading, one cell per day with the
 * Moon picture for its age, the moon data dialog, the list of major phases, the ticker, month and
 * year stepping, the hour button and the colour switches. Each test runs with the default zone set
 * to Asia/Tokyo and restored afterwards. Each test calls open first, which fills cal with the
 * activity's calendar, and the helpers that read cells or labels depend on cal being set that way.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zentario.com.astro_assist.AstroAssist;
import zentario.com_base64.Base64EncDec;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mooncalendarTest {
	/**
	 * Month names indexed by Calendar.MONTH, which counts from 0 for January, so the expected
	 * heading does not depend on the default locale.
	 */
	private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December"};
	/**
	 * Default zone saved by inTokyo and put back by back, so the Tokyo zone does not carry into
	 * later tests.
	 */
	private TimeZone zone;
	/**
	 * Calendar of the activity under test; null until open runs.
	 */
	private zentario.com_mooncalendar.library.mooncalendar cal;

	@Before
	public void inTokyo() {
		// Once replaced, Calendar.getInstance in the tests works in Tokyo time, the same place as
		// the observer set in open.
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
	}

	@After
	public void back() {
		TimeZone.setDefault(zone);
	}

	/** Starts main, gives it an observer in Tokyo and opens the calendar. */
	private mooncalendar open() {
		Screens.startMain();
		// The observer is set on main's static fields after main starts and before the calendar is
		// started.
		main.observerLatitude = 35.69;
		main.observerLongitude = 139.69;
		Screens.chart.pause().stop();
		mooncalendar activity = (mooncalendar) Screens.start(new Intent(RuntimeEnvironment.getApplication(), mooncalendar.class));
		cal = activity._calendar;
		return activity;
	}

	/**
	 * A fresh AstroAssist at the same coordinates as the observer in open, giving the reference
	 * values the screen is compared with.
	 */
	private static AstroAssist astro() {
		AstroAssist a = new AstroAssist();
		a.Initialize(35.69, 139.69, 9, 0);
		return a;
	}

	/**
	 * Pixel at the bitmap's middle, using integer division: a 65 by 65 bitmap gives (32, 32).
	 * Pictures in these tests are compared by this one pixel, not pixel by pixel.
	 */
	private static int centre(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/**
	 * Clicks the wrapped view, then calls Screens.idle before the caller's assertions run.
	 */
	private static void click(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
		view.getObject().performClick();
		Screens.idle();
	}

	/** The visible day cells in order. */
	private java.util.ArrayList<TextView> days() {
		java.util.ArrayList<TextView> days = new java.util.ArrayList<TextView>();
		// Hidden cells are skipped, so the tests expect entry d to be day d + 1 of the shown
		// month.
		ViewGroup grid = cal._panweeks.getObject();
		for (int i = 0; i < grid.getChildCount(); i++)
			if (grid.getChildAt(i).getVisibility() == View.VISIBLE)
				days.add((TextView) grid.getChildAt(i));
		return days;
	}

	/**
	 * The tag's first 13 characters are read as epoch milliseconds. A shorter tag throws
	 * StringIndexOutOfBoundsException, and a non-digit there throws NumberFormatException.
	 */
	private static long tick(TextView day) {
		return Long.parseLong(String.valueOf(day.getTag()).substring(0, 13));
	}

	/**
	 * Expected heading with two spaces between name and year: month index 2 in year Y gives "March
	 * Y".
	 */
	private static String month(Calendar c) {
		return MONTHS[c.get(Calendar.MONTH)] + "  " + c.get(Calendar.YEAR);
	}

	@Test
	public void showsTheMonthWithTheMoonOfEachDay() {
		open();
		Calendar now = Calendar.getInstance();
		assertEquals(month(now), cal._labdate.getText());
		java.util.ArrayList<TextView> days = days();
		// One visible cell per day of the current month, for example 29 in a leap-year February.
		assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days.size());
		AstroAssist astro = astro();
		for (int d = 0; d < days.size(); d++) {
			TextView day = days.get(d);
			assertEquals(String.valueOf(d + 1), day.getText().toString());
			// the picture of the Moon's age on that day
			int age = (int) Math.round(astro.MoonData(tick(day))[8]);
			// The age is rounded to a whole day and used as the index into the image table; only
			// the centre pixels of this image and of the cell's background are compared.
			Bitmap moon = Base64EncDec.Decode(zentario.com_mooncalendar.library.base64._im[age]);
			assertEquals(centre(moon), centre(((BitmapDrawable) day.getBackground()).getBitmap()));
		}
		// today in red
		assertEquals(0xFFFF0000, days.get(now.get(Calendar.DAY_OF_MONTH) - 1).getCurrentTextColor());
	}

	@Test
	public void aDayShowsItsMoonData() {
		open();
		// Index 14 is the 15th, a cell that every month has.
		TextView day = days().get(14);
		Screens.press(-3);
		day.performClick();
		Screens.idle();
		// The dialog text is read as the newest entry of Screens.seen.
		String message = Screens.seen.get(Screens.seen.size() - 1);
		AstroAssist astro = astro();
		double[] moon = astro.MoonData(tick(day));
		// The message must begin with the phase name for the age and the zodiac sign of MoonData
		// index 2, converted from radians to degrees.
		assertTrue(message, message.startsWith(astro.MoonPhaseName(moon[8]) + " in " + astro.Zodiac(Math.toDegrees(moon[2]))));
		// the hour angle is the local sidereal time less the right ascension, in hours
		double jd = tick(day) / 86400000.0 + 2440587.5;
		// The previous line turns milliseconds into a Julian date, since the Unix epoch is JD
		// 2440587.5. This line is Greenwich mean sidereal time in degrees counted from JD 2451545,
		// plus Tokyo's east longitude 139.69, divided by 15 for hours. It is left unreduced
		// because the next line wraps it.
		double lst = (280.46061837 + 360.98564736629 * (jd - 2451545) + 139.69) / 15;
		// Wraps to the range -12 to 12 hours. Java's % keeps the dividend's sign, so 36 is added
		// after the first % to make the value positive. A difference of -5 gives -5, then 31, then
		// 7, then -5; a difference of 13 gives 49 % 24 = 1, then -11.
		double ha = ((lst - Math.toDegrees(moon[0]) / 15) % 24 + 36) % 24 - 12;
		// Takes the H:MM after "Hour angle: ", with (?s) letting .* cross line breaks. Without a
		// match, replaceAll returns the whole message and the parse below fails.
		String shown = message.replaceAll("(?s).*Hour angle: (-?\\d+:\\d+).*", "$1");
		String[] hm = shown.split(":");
		// a negative angle shows its sign and the hours and minutes of its magnitude
		double hours = (shown.startsWith("-") ? -1 : 1) * (Math.abs(Integer.parseInt(hm[0])) + Integer.parseInt(hm[1]) / 60.0);
		// The difference is wrapped the same way, so values on either side of ±12 h still compare;
		// the tolerance is 0.05 h, three minutes.
		assertEquals(0, ((hours - ha) % 24 + 36) % 24 - 12, 0.05);
	}

	@Test
	public void theMenuListsTheMajorPhasesAtTheirLocalTimes() {
		mooncalendar activity = open();
		Screens.menu(activity, "Major Phases");
		ListView list = cal._listview1.getObject();
		assertTrue(list.isShown());
		// 28 rows are seven rounds of the four phases in the order new, first quarter, full, last
		// quarter, so i % 4 picks the phase.
		assertEquals(28, list.getCount());
		AstroAssist astro = astro();
		SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
		for (int i = 0; i < 28; i++) {
			// Each item is the phase's time in epoch milliseconds.
			long t = (Long) list.getItemAtPosition(i);
			// new moon, first quarter, full moon, last quarter: the Moon that far east of the Sun
			double east = Math.toDegrees(astro.MoonData(t)[2] - astro.SunData(t)[2]);
			// The elongation is wrapped to within 180° of the target i % 4 * 90 before the 1°
			// check. A new moon at 359.6° passes: (359.6 + 540) % 360 - 180 = -0.4, plus a target
			// of 0.
			assertEquals(i % 4 * 90, ((east - i % 4 * 90) % 360 + 540) % 360 - 180 + i % 4 * 90, 1);
			View row = list.getAdapter().getView(i, null, list);
			// Column 1 of each row shows the time in the default zone as HH:mm followed by " LT".
			assertEquals(time.format(t) + " LT", ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString());
		}
		Screens.press(-3);
		// Position 2 is a full moon; its dialog must give the same local time as the list.
		list.performItemClick(null, 2, 2);
		Screens.idle();
		assertTrue(Screens.seen.get(Screens.seen.size() - 1).contains("Local time: " + time.format((Long) list.getItemAtPosition(2))));
		// The long-click listener is called directly with a null view, and it hides the list.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertFalse(list.isShown());
	}

	@Test
	public void theTickerScrollsTheMoonNowUntilItIsStopped() {
		mooncalendar activity = open();
		// Centre pixel of the button's picture before starting, used to show that the picture
		// changes.
		int play = centre(((BitmapDrawable) cal._buttticker.getObject().getBackground()).getBitmap());
		click(cal._buttticker);
		assertTrue(cal._panticker.getObject().isShown());
		assertTrue(cal._current.startsWith("Current moon: "));
		String text = cal._labcurrent.getText();
		// The label must be a rotation of _current other than itself: with _current "abc", the
		// label "bca" passes because "bcabca" contains "abc".
		assertTrue(text.length() > 0 && !text.equals(cal._current) && (text + text).contains(cal._current));
		assertTrue(play != centre(((BitmapDrawable) cal._buttticker.getObject().getBackground()).getBitmap()));
		click(cal._buttticker);
		assertFalse(cal._panticker.getObject().isShown());
		assertFalse(cal._timer1.getEnabled());
		// closing the screen stops a running ticker
		click(cal._buttticker);
		// finish and onPause are called directly; after them neither timer may be enabled.
		activity.finish();
		activity.onPause();
		assertFalse(cal._timer1.getEnabled() || cal._timer2.getEnabled());
	}

	/**
	 * Sends a down at x = from and an up at x = to, 100 ms later, on the same row.
	 */
	private void swipe(float from, float to) {
		// below the last row of days
		View grid = cal._panweeks.getObject();
		// Two pixels above the grid's bottom edge, so the touch reaches the grid rather than a day
		// cell.
		float y = cal._panweeks.getHeight() - 2;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
		Screens.idle();
	}

	@Test
	public void stepsByMonthsAndYears() {
		open();
		Calendar c = Calendar.getInstance();
		int[] steps = {3, 4, 1, 0};
		// Labels 3, 4, 1 and 0 of the top row step +1 month, +1 year, -1 month and -1 year; each
		// pair in by is {years, months} applied to c, and Calendar.add rolls the year, so December
		// plus one month is January.
		int[][] by = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
		for (int s = 0; s < steps.length; s++) {
			click(cal._labtime[steps[s]]);
			c.add(Calendar.YEAR, by[s][0]);
			c.add(Calendar.MONTH, by[s][1]);
			assertEquals(month(c), cal._labdate.getText());
			assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), days().size());
		}
		// A leftward move of 100 px goes back one month; a touch with no horizontal movement then
		// goes forward one.
		swipe(200, 100);
		c.add(Calendar.MONTH, -1);
		assertEquals(month(c), cal._labdate.getText());
		swipe(100, 100);
		c.add(Calendar.MONTH, 1);
		assertEquals(month(c), cal._labdate.getText());
		// Label 2 returns to the current month.
		click(cal._labtime[2]);
		assertEquals(month(Calendar.getInstance()), cal._labdate.getText());
	}

	@Test
	public void theMiddayButtonStepsTheHourOfTheDays() {
		open();
		// View count of the grid, compared later to show that changing the hour redraws in place
		// and adds no cells.
		int cells = cal._panweeks.getNumberOfViews();
		click(cal._buttmidday);
		assertEquals("03:00", cal._labstatus.getText());
		// the same grid, its days at 03:00
		assertEquals(cells, cal._panweeks.getNumberOfViews());
		Calendar c = Calendar.getInstance();
		for (TextView day : days()) {
			c.setTimeInMillis(tick(day));
			// After one press, every visible day's tick falls at 03:00 Tokyo time.
			assertEquals(3, c.get(Calendar.HOUR_OF_DAY));
		}
		// a long press on a label of the top row changes nothing; on the midday button it goes back to 0
		cal._labtime[2].getObject().performLongClick();
		assertEquals("03:00", cal._labstatus.getText());
		cal._buttmidday.getObject().performLongClick();
		Screens.idle();
		assertEquals("00:00", cal._labstatus.getText());
		assertEquals(cells, cal._panweeks.getNumberOfViews());
		c.setTimeInMillis(tick(days().get(0)));
		assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void theDateChangesTheFrameAndTheGridSwitchesPictureAndColour() {
		open();
		click(cal._labdate);
		// Each click on the heading changes the container colour, first to dark red 0xFF400000 and
		// then to dark blue 0xFF000040.
		assertEquals(0xFF400000, ((ColorDrawable) cal._pancontainer.getObject().getBackground()).getColor());
		click(cal._labdate);
		assertEquals(0xFF000040, ((ColorDrawable) cal._pancontainer.getObject().getBackground()).getColor());
		View grid = cal._panweeks.getObject();
		// Clicks on the grid alternate its background between a picture and opaque black.
		click(cal._panweeks);
		assertTrue(grid.getBackground() instanceof BitmapDrawable);
		click(cal._panweeks);
		assertEquals(0xFF000000, ((ColorDrawable) grid.getBackground()).getColor());
		click(cal._panweeks);
		assertTrue(grid.getBackground() instanceof BitmapDrawable);
	}
}
