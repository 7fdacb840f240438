/*
 * Tests for the Jupiter screen. They cover live time with a one-minute timer on the main looper
 * and stepping time from panel 3. They also check the disc picture chosen by the central meridian,
 * the panels cycled by the submenu label and the search key, the tilt modes for a southern
 * observer, and the moon, ephemeris, orbit and Red Spot dialogs. Times are set through at(), which
 * presses panel 3's "+1h". Dialog texts are read from Screens.seen, and pictures from view
 * backgrounds. Expected values come from Meeus, PyEphem and simple formulas.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class galileanTest {
	/**
	 * The date label turns this blue in live mode and white once the time has been stepped by
	 * hand.
	 */
	private static final int LIVE = Common.Colors.RGB(100, 149, 237);

	@Test
	public void showsJupiterLiveStepsTimeByPanel3AndTheClockReturnsToLive() {
		galilean g = Screens.open(galilean.class);
		assertEquals(LIVE, g._labdate.getObject().getCurrentTextColor());
		assertTrue(g._labriseset.getText(), g._labriseset.getText().matches("  Rise: ..:..\n  Max: ..:..\n  Set: ..:.."));
		assertTrue(g._labhorizon.getText(), g._labhorizon.getText().matches(" Alt: -?[\\d.]+°\n Azm: [\\d.]+°\n HA: \\d\\dh \\d\\dm \\d\\ds"));
		assertTrue(g._labsite.getText(), g._labsite.getText().matches("GRS: 207°\\(II\\)\nSid: \\d\\dh \\d\\dm \\d\\ds"));
		assertTrue(g._labgrs.getText(), g._labgrs.getText().matches("GRS transit in: 0\\dh \\d\\dm \\d\\ds"));
		// the timer shows it anew every minute
		g._labdate.setText("");
		// Idling the looper's clock for 60 s fires the minute timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		long now = galilean._nowmillis;
		assertTrue(Math.abs(System.currentTimeMillis() - now) < 60000);
		assertEquals(DateTime.Date(now) + " " + DateTime.Time(now) + "  ", g._labdate.getText());
		// the orbit plan: Jupiter in the middle and the four orbits around it, some 1400 pixels long
		Bitmap orbit = picture(g._laborbit.getObject());
		assertEquals(Common.Colors.RGB(220, 210, 200), orbit.getPixel(orbit.getWidth() / 2, orbit.getHeight() / 2));
		// More than 1000 pixels must differ from the background, which shows the orbits were
		// drawn.
		assertTrue(orbit.getWidth() * orbit.getHeight() - count(orbit, Common.Colors.RGB(11, 12, 11)) > 1000);

		// panel 3 steps a day ahead and stops the live updates; the clock brings them back
		g._labsubmenu.getObject().performClick();
		// From panel 1, one tap shows panel 2 and a second tap shows panel 3.
		g._labsubmenu.getObject().performClick();
		button(g._panel3.getObject(), "+1d").performClick();
		String later = DateTime.Date(now + 86400000L) + " " + DateTime.Time(now + 86400000L);
		assertEquals(later, g._labdate.getText());
		assertEquals(Common.Colors.White, g._labdate.getObject().getCurrentTextColor());
		// After 61 s the date still shows the stepped time, so stepping stopped the timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(later, g._labdate.getText());
		// The clock restarts live mode, sets _nowmillis to now and toasts "Updated".
		g._aclock.getObject().performClick();
		assertEquals(LIVE, g._labdate.getObject().getCurrentTextColor());
		assertTrue(Math.abs(System.currentTimeMillis() - galilean._nowmillis) < 60000);
		assertEquals("Updated", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawsTheDiscByItsCentralMeridian() {
		galilean g = Screens.open(galilean.class);
		// Meeus, Astronomical Algorithms, example 43.a: 1992 December 16 at 0h, System II 72.74°;
		// 72.74° - 40° rounds to the picture jupitercm/30.png
		at(g, Instant.parse("1992-12-16T00:00:00Z").toEpochMilli());
		// The System II longitude is read from the label with a 1° tolerance.
		assertEquals(72.74, number(g._labjupiter.getText(), "(\\d+)°"), 1);
		Bitmap disc = picture(g._labjupiter.getObject());
		assertEquals(asset("jupitercm/30.png").getPixel(16, 16), disc.getPixel(disc.getWidth() / 2, disc.getHeight() / 2));
	}

	@Test
	public void panel1ChoosesTheViewAndTheSearchKeyCyclesThePanels() {
		galilean g = Screens.open(galilean.class);
		assertTrue(g._panel1.getVisible());
		assertFalse(g._panel2.getVisible() || g._panel3.getVisible());
		button(g._panel1.getObject(), "Refractor").performClick();
		assertEquals("View: Refractor", g._labview.getText());
		assertEquals("S", g._labns.getText());
		button(g._panel1.getObject(), "Binos").performClick();
		assertEquals("View: Binoculars", g._labview.getText());
		assertEquals("N", g._labns.getText());

		// 84 is Android's KEYCODE_SEARCH. Each press shows the next panel, from 1 to 2 to 3 and
		// back to 1.
		g.onKeyDown(84, null);
		assertTrue(g._panel2.getVisible());
		g.onKeyDown(84, null);
		assertTrue(g._panel3.getVisible());
		assertFalse(g._panel1.getVisible() || g._panel2.getVisible());
		g.onKeyDown(84, null);
		assertTrue(g._panel1.getVisible());
		assertFalse(g._panel2.getVisible() || g._panel3.getVisible());
	}

	@Test
	public void panel2ShowsAMoonsData() {
		galilean g = Screens.open(galilean.class);
		g._labsubmenu.getObject().performClick();
		assertTrue(g._panel2.getVisible());
		assertFalse(g._panel1.getVisible() || g._panel3.getVisible());
		// The -3 answer is queued before the moon button opens its dialog.
		Screens.press(-3);
		button(g._panel2.getObject(), "Io").performClick();
		String io = last();
		assertTrue(io, io.contains("Eqt Diameter: 3643 km\nOrbital period: 1.76914 days\n"));
		// sqrt(G M / r) for r = 5.9 Jupiter radii: Io moves at about 17.3 km/s
		assertTrue(io, io.matches("(?s).*Orbit velocity: 17\\.[23]\\d*km/s.*"));
		// 3643 km seen from about 422,000 km: some 29.7'
		assertTrue(io, io.matches("(?s).*Size from Jupiter: 29\\.[5-9]\\d*'.*"));
	}

	@Test
	public void theTiltCyclesAndASouthernObserverSeesTheViewTurned() {
		// main is started first, and its static observer fields are set before galilean starts.
		Screens.startMain();
		// Sydney: main turns the view for an observer south of the equator
		main.observerLatitude = -33.87;
		main.observerLongitude = 151.21;
		main.azimuthOffset = 180.0;
		galilean g = (galilean) Screens.start(new Intent(RuntimeEnvironment.getApplication(), galilean.class));
		// Callisto far from Jupiter, the farthest moon
		at(g, Instant.parse("2024-10-18T06:00:00Z").toEpochMilli());
		assertEquals("Tilt: None", g._labpa.getText());
		double none = callisto(g);
		g._labposition.getObject().performClick();
		assertEquals("Tilt: Geocentric", g._labpa.getText());
		// turned by Jupiter's axis angle and half a turn, the screen's y pointing down
		double turned = none - (calc._axisangle + Math.PI);
		assertEquals(0, Math.IEEEremainder(callisto(g) - turned, 2 * Math.PI), 0.05);
		// This third tap tries the next tilt mode, but Jupiter is below the horizon, so the
		// geocentric tilt stays.
		g._labposition.getObject().performClick();
		// Jupiter is 77° below Sydney's horizon then: the geocentric tilt stays, with a warning
		assertEquals("Tilt: Geocentric", g._labpa.getText());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Jupiter is below horizon."));
		g._labposition.getObject().performClick();
		assertEquals("Tilt: None", g._labpa.getText());
		assertEquals(none, callisto(g), 0.02);
	}

	@Test
	public void ephemeridesGiveJupitersRotationAndTheSunSeenFromIt() {
		galilean g = Screens.open(galilean.class);
		Screens.press(-3);
		g._labjupiter.getObject().performClick();
		String ephemerides = last();
		assertTrue(ephemerides, ephemerides.contains("Rotation: 09h 55m 30s hours\n"));
		// the Sun's magnitude falls by 5 log10 r at r AU
		double r = number(ephemerides, "Sun distance: (\\S+) AU");
		// The 0.006 tolerance covers the rounding of the printed distance and magnitude.
		assertEquals(-26.74 + 5 * Math.log10(r), number(ephemerides, "Sun magnitude: (\\S+) mv"), 0.006);
	}

	@Test
	public void rectangularCoordinatesAndConjunctionsMatchAnIndependentReference() throws Exception {
		galilean g = Screens.open(galilean.class);
		at(g, Instant.parse("2024-10-18T06:00:00Z").toEpochMilli());
		Screens.press(-3);
		g._laborbit.getObject().performClick();
		String info = last();
		// angles from inferior conjunction by PyEphem for 2024-10-18 06:00 UT: Io, Europa, Ganymede, Callisto
		double[] reference = {220.18, 74.21, 271.74, 60.90};
		Matcher aic = Pattern.compile("AIC: (\\S+)°").matcher(info);
		// The AIC values are matched in text order, which must be Io, Europa, Ganymede, Callisto
		// to line up with the reference.
		for (double angle : reference) {
			assertTrue(info, aic.find());
			assertEquals(angle, Double.parseDouble(aic.group(1)), 0.3);
		}
		// PyEphem: Io passes in front of Jupiter at 22:24 UT
		Matcher next = Pattern.compile("Next inferior conjunction:\n(.+)\n").matcher(info);
		assertTrue(next.find());
		// The printed time is parsed in the default time zone and must lie within 10 minutes of
		// PyEphem's.
		long io = new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(next.group(1)).getTime();
		assertEquals(Instant.parse("2024-10-18T22:24:00Z").toEpochMilli(), io, 10 * 60000);
	}

	@Test
	public void listsTheNext101TransitsOfTheRedSpot() throws Exception {
		galilean g = Screens.open(galilean.class);
		// The -1 answer is queued before the tap opens the transit list.
		Screens.press(-1);
		g._labgrs.getObject().performClick();
		String[] transits = last().split("\n");
		assertEquals(101, transits.length);
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd 'at' HH:mm:ss 'LT'");
		long first = f.parse(transits[0]).getTime(), last = f.parse(transits[100]).getTime();
		// The first transit must come no earlier than a second before now and within one rotation,
		// 0.413538021 day, which is 9h 55m 29.7s. The last of 101 transits lies 100 rotations
		// later, within 2 s.
		assertTrue(first >= galilean._nowmillis - 1000 && first - galilean._nowmillis < 0.413538021 * 86400000L);
		assertEquals(100 * 0.413538021 * 86400000L, last - first, 2000);
		// the time format is back to hours and minutes
		assertEquals("HH:mm", DateTime.getTimeFormat());
	}

	@Test
	public void onlyCallistosLetterGoesAboveItsDotNearConjunction() {
		galilean g = Screens.open(galilean.class);
		// Callisto 13° from inferior conjunction, at the foot of the plan; Ganymede near its top
		at(g, Instant.parse("2024-10-16T01:00:00Z").toEpochMilli());
		// Index 4 is read as Callisto and index 3 as Ganymede. 0.28 rad is about 16°.
		assertTrue(galilean._moonangles[4] < 0.28);
		Bitmap orbit = picture(g._laborbit.getObject());
		float dip = g.getResources().getDisplayMetrics().density;
		// The scale is the plan's width over 65, rounded. Angle 0 points down the screen through
		// cos, so Ganymede near the top has a negative cos.
		int scale = Math.round(orbit.getWidth() / 65f);
		int x = (int) (orbit.getWidth() / 2 + Math.sin(galilean._moonangles[3]) * galilean._orbitradii[3] * scale);
		int y = (int) (orbit.getHeight() / 2 + Math.cos(galilean._moonangles[3]) * galilean._orbitradii[3] * scale);
		// Ganymede's letter stands below its dot, none above
		int background = Common.Colors.RGB(11, 12, 11);
		// The whole box from 5 to 13 dip above Ganymede's dot, 10 dip wide, must be background.
		for (int i = (int) (x - 5 * dip); i <= x + 5 * dip; i++)
			for (int j = (int) (y - 13 * dip); j <= y - 5 * dip; j++)
				assertEquals(i + "," + j, background, orbit.getPixel(i, j));
	}

	/** Shows the screen at the time t, as panel 3's "+1h" does from an hour before. */
	private static void at(galilean g, long t) {
		// Tapping the submenu label cycles the panels until panel 3 shows, whichever panel was
		// showing.
		while (!g._panel3.getVisible())
			g._labsubmenu.getObject().performClick();
		// Time is set an hour early, so that "+1h" lands on t and redraws everything.
		galilean._nowmillis = t - 3600000L;
		button(g._panel3.getObject(), "+1h").performClick();
	}

	private static Button button(ViewGroup panel, String text) {
		for (View b : Screens.find(panel, Button.class))
			if (((Button) b).getText().toString().equals(text))
				return (Button) b;
		// A missing button fails the test and names the text that was sought.
		throw new AssertionError(text);
	}

	private static String last() {
		return Screens.seen.get(Screens.seen.size() - 1);
	}

	private static double number(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(text, m.find());
		return Double.parseDouble(m.group(1));
	}

	private static Bitmap picture(View view) {
		return ((BitmapDrawable) view.getBackground()).getBitmap();
	}

	private static Bitmap asset(String name) {
		try {
			return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name));
		} catch (java.io.IOException e) {
			// An unreadable asset fails the test instead of returning null.
			throw new AssertionError(e);
		}
	}

	private static int count(Bitmap b, int color) {
		int n = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) == color)
					n++;
		return n;
	}

	/** The direction (radians, the screen's y down) from the small plot's centre to Callisto's dot, the farthest. */
	private static double callisto(galilean g) {
		Bitmap plot = picture(g._labposition.getObject());
		double far = 0, direction = 0;
		for (int y = 0; y < plot.getHeight(); y++)
			for (int x = 0; x < plot.getWidth(); x++) {
				double dx = x - plot.getWidth() / 2.0, dy = y - plot.getHeight() / 2.0;
				// The pixel counted is the one with red above 150 that lies farthest from the
				// centre. atan2 takes y downward, as the screen does.
				if (android.graphics.Color.red(plot.getPixel(x, y)) > 150 && Math.hypot(dx, dy) > far) {
					far = Math.hypot(dx, dy);
					direction = Math.atan2(dy, dx);
				}
			}
		return direction;
	}
}
