/*
 * Tests for the Julian date converter screen. Its date wheels are turned as a user would, and the
 * result label, the day-of-year label and the wheels themselves are read back. The default time
 * zone is set to Asia/Tokyo before each test and restored after it. That fixes the local-to-UTC
 * gap at 0.375 days and keeps other tests unaffected.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import derez.libs.WheelView;

/** In Tokyo (UTC+9, no summer time), so local and UTC differ by 0.375 days. */
@RunWith(RobolectricTestRunner.class)
public class converterTest {
	/**
	 * This holds the JVM default time zone so that backHome can put it back.
	 */
	private TimeZone zone;

	@Before
	public void inTokyo() {
		zone = TimeZone.getDefault();
		// Tokyo keeps no summer time, so 9 h / 24 h = 0.375 day holds on any date.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
	}

	@After
	public void backHome() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void turnedWheelsGiveJulianDateAndDayNumberWithTheDayKeptInTheMonth() throws Exception {
		converter activity = Screens.open(converter.class);
		turn(activity._yearwheel, "2024");
		turn(activity._monthwheel, "Feb");
		turn(activity._hourwheel, "12");
		turn(activity._minutewheel, "00");
		// The day is turned last, after February, so the screen must clamp 31 to the month's 29
		// days. 29 Feb 2024 00:00 UTC is JD 2460369.5, and 03:00 adds 0.125, giving 2460369.625.
		// The day number is 31 + 29 = 60.
		turn(activity._daywheel, "31");
		// 2024 has 29 days in February: 29 Feb 2024 12:00 in Tokyo is 03:00 UTC
		assertEquals("29", activity._daywheel.ReadWheel());
		assertEquals("2460369.6250000", activity._resultlabel.getText());
		assertEquals("Day 60", activity._daylabel.getText());
	}

	@Test
	public void nowShowsTheCurrentJulianDateInLocalAndInUtcMode() throws Exception {
		converter activity = Screens.open(converter.class);
		// The tolerance is two minutes, 2/1440 of a day, since the wheels only hold whole minutes.
		assertEquals(julianNow(), Double.parseDouble(activity._resultlabel.getText()), 2 / 1440.0);
		double local = Double.parseDouble(activity._resultlabel.getText());
		// the switch keeps the wheels and reads them as UTC
		activity._timeswitchbutton.getObject().performClick();
		Screens.idle();
		assertEquals("UTC", activity._timeswitchbutton.getText());
		// The same wheel reading taken as UTC instead of Tokyo time is 9 hours later, so the
		// Julian date grows by 0.375.
		assertEquals(local + 0.375, Double.parseDouble(activity._resultlabel.getText()), 1e-6);
		activity._resetbutton.getObject().performClick();
		Screens.idle();
		assertEquals(julianNow(), Double.parseDouble(activity._resultlabel.getText()), 2 / 1440.0);
	}

	@Test
	public void typedJulianDateTurnsTheWheelsToItsUtcTime() throws Exception {
		converter activity = Screens.open(converter.class);
		activity._timeswitchbutton.getObject().performClick();
		// The text is queued for the input dialog that the tap on the result label opens. UTC mode
		// is set first, so JD 2451545.0 lands on the wheels as 1 Jan 2000 12:00.
		Screens.type("2451545");
		activity._resultlabel.getObject().performClick();
		Screens.idle();
		assertEquals(Arrays.asList("1", "Jan", "2000", "12", "00"),
				Arrays.asList(activity._daywheel.ReadWheel(), activity._monthwheel.ReadWheel(),
						activity._yearwheel.ReadWheel(), activity._hourwheel.ReadWheel(), activity._minutewheel.ReadWheel()));
		assertEquals("2451545.0000000", activity._resultlabel.getText());
		assertEquals("Day 1", activity._daylabel.getText());
		// a cleared field leaves the date as it was
		Screens.type("");
		activity._resultlabel.getObject().performClick();
		Screens.idle();
		assertEquals("2451545.0000000", activity._resultlabel.getText());
	}

	/** Turns the wheel to the item as a finger does. */
	private static void turn(WheelView wheel, String item) {
		NumberPicker p = wheel.getObject();
		// The picker's value is the index of the item in its displayed values.
		int old = p.getValue(), value = Arrays.asList(p.getDisplayedValues()).indexOf(item);
		p.setValue(value);
		// NumberPicker.setValue does not notify the change listener, so the listener registered by
		// the screen is called through the shadow, as a finger turn would.
		shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
		Screens.idle();
	}

	private static double julianNow() {
		// A day is 86,400,000 ms, and the Unix epoch is JD 2440587.5.
		return System.currentTimeMillis() / 86400000.0 + 2440587.5;
	}
}
