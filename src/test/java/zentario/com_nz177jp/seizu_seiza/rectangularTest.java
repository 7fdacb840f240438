/*
 * Drives the rectangular screen through its object list, distance bar, three rotation bars and
 * buttons, then reads the chart bitmap behind panel1 to see where things were drawn, so native
 * graphics mode is needed for real pixels. pick fires a list row, drag moves a bar and calls its
 * listener as a user would, and turn sets the bars in the order Y, X, Z. xyz turns a star's raz,
 * dez and distance into x, y, z. pixel maps a point onto the bitmap at the scale of the shell's
 * far edge, and drawn asks whether that pixel is yellow. Each position check first sets the bars
 * to zero or to a known turn.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SeekBarWrapper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class rectangularTest {
	/**
	 * Opaque yellow in ARGB; drawn and the rotation test count a pixel of exactly this value as a
	 * drawn object.
	 */
	private static final int YELLOW = 0xFFFFFF00;
	// raz, dez (radians) and distance (ly) of stars in the stars table
	private static final double[] ALPHERATZ = {0.036598, 0.507724, 97.07}, ANKAA = {0.114686, -0.738379, 77.4},
			CAPH = {0.040047, 1.032358, 54.46}, VEGA = {4.873566, 0.676903, 25.3}, RIGIL = {3.838015, -1.061753, 4.39};

	@Test
	public void eachCatalogueDrawsItsObjectsInsideTheDistanceShellSeenAlongTheAxes() {
		rectangular r = Screens.open(rectangular.class);
		// portrait: the square chart on top at the full width, the controls below it
		assertEquals(320, r._panel1.getWidth());
		assertEquals(320, r._panel1.getHeight());
		assertEquals(0, r._pancontrol.getLeft());
		// The control panel's bottom edge meets the activity's: its top equals the activity height
		// minus its own height.
		assertEquals(r._activity.getHeight() - r._pancontrol.getHeight(), r._pancontrol.getTop());
		// All three bars at zero, so the chart is the plain view along the axes that drawn
		// assumes.
		turn(r, 0, 0, 0);
		assertEquals("X0", r._labudrot0.getText());

		// Row 0 gives the 70 to 100 ly shell: Alpheratz at 97.07 ly and Ankaa at 77.4 ly fall
		// inside it, and Caph at 54.46 ly falls short.
		pick(r, 0);
		assertEquals("70 to 100 ly", r._labsbdist.getText());
		assertTrue(drawn(r, ALPHERATZ, 100));
		assertTrue(drawn(r, ANKAA, 100));
		assertFalse(drawn(r, CAPH, 100));
		pick(r, 1);
		assertEquals("14 to 19 ly", r._labsbdist.getText());
		// Row 3's shell ends at 40000 ly, so the checks below pass 40000 as the scale distance.
		pick(r, 3);
		assertEquals("35000 to 40000 ly", r._labsbdist.getText());
		// M2, 37,500 ly, is the only Messier object in the shell; M13 at 22,200 ly is not
		assertTrue(drawn(r, new double[] {5.643741, -0.014369, 37500}, 40000));
		assertFalse(drawn(r, new double[] {4.370714, 0.636370, 22200}, 40000));
	}

	@Test
	public void aPauseKeepsTheChosenShellAndLeavingBeforeAnyChoiceClosesCleanly() {
		Screens.startMain();
		ActivityController<rectangular> c = Robolectric.buildActivity(rectangular.class).setup();
		Screens.idle();
		rectangular r = c.get();
		turn(r, 0, 0, 0);
		pick(r, 0);
		// Pause, then resume; afterwards the label and the drawing must still show row 0's shell.
		c.pause().resume();
		Screens.idle();
		assertEquals("70 to 100 ly", r._labsbdist.getText());
		assertTrue(drawn(r, ALPHERATZ, 100));

		// A second screen is finished before any row is picked, then taken through pause, stop and
		// destroy; the test fails only if one of these throws.
		ActivityController<rectangular> left = Robolectric.buildActivity(rectangular.class).setup();
		left.get().finish();
		left.pause().stop().destroy();
	}

	@Test
	public void exoplanetHostsAreReadInHoursDegreesAndParsecs() {
		rectangular r = Screens.open(rectangular.class);
		turn(r, 0, 0, 0);
		// Row 2 starts at 90 to 100 ly; dragging to 50 moves the shell to 40 to 50 ly, keeping its
		// 10 ly width.
		pick(r, 2);
		assertEquals("90 to 100 ly", r._labsbdist.getText());
		drag(r._sbdist, 50);
		assertEquals("40 to 50 ly", r._labsbdist.getText());
		// 51 Peg: RA 22.95747 h, Dec 20.76858°, 14.7 pc = 47.9 ly
		assertTrue(drawn(r, new double[] {Math.toRadians(22.95747 * 15), Math.toRadians(20.76858), 14.7 * 3.2615}, 50));
	}

	@Test
	public void theDistanceBarShowsTheShellBelowTheNewDistance() {
		rectangular r = Screens.open(rectangular.class);
		turn(r, 0, 0, 0);
		pick(r, 0);
		// Row 0's shell is 30 ly wide, so a far edge of 50 gives 20 to 50 ly, and Vega at 25.3 ly
		// lies inside.
		drag(r._sbdist, 50);
		assertEquals("20 to 50 ly", r._labsbdist.getText());
		assertTrue(drawn(r, VEGA, 50));
		// below the shell's width the shell reaches down to the Sun
		drag(r._sbdist, 20);
		// 20 minus 30 would fall below zero, so the near edge stops at 0 and Rigil at 4.39 ly is
		// drawn.
		assertEquals("0 to 20 ly", r._labsbdist.getText());
		assertTrue(drawn(r, RIGIL, 20));
	}

	@Test
	public void theThreeBarsTurnTheViewAboutYThenXThenZ() {
		rectangular r = Screens.open(rectangular.class);
		pick(r, 0);
		// Row 0 is picked first, so the 100 ly scale distance used below holds.
		turn(r, 90, 90, 0);
		assertEquals("X90", r._labudrot0.getText());
		assertEquals("Y90", r._labudrot1.getText());
		// Y 90° then X 90°: the view shows z to the right and x upward
		double[] p = xyz(ALPHERATZ);
		assertEquals(YELLOW, pixel(r, p[2], p[0], 100));
		// Z 90° then turns that picture by a quarter: -x to the right, z upward
		turn(r, 90, 90, 90);
		assertEquals("Z90", r._labudrot2.getText());
		assertEquals(YELLOW, pixel(r, -p[0], p[2], 100));
	}

	@Test
	public void maxKeepsTheDistanceAsTheBarsEndAndResetTurnsBackForStarsAndPlanets() {
		rectangular r = Screens.open(rectangular.class);
		pick(r, 0);
		drag(r._sbdist, 50);
		// setmax makes the bar's maximum equal to its current value, 50, and leaves the value
		// there.
		click(r, "setmax");
		assertEquals(50, r._sbdist.getMax());
		assertEquals(50, r._sbdist.getValue());
		turn(r, 10, 20, 30);
		click(r, "reset");
		// After the 10, 20, 30 turn, reset puts the stars' view at X170 Y160 Z180, not at zero.
		assertEquals("X170 Y160 Z180", r._labudrot0.getText() + " " + r._labudrot1.getText() + " " + r._labudrot2.getText());
		pick(r, 4);
		turn(r, 10, 20, 30);
		click(r, "reset");
		// Row 4, the solar system, resets to X270 Y180 Z180, the same turn it opens with.
		assertEquals("X270 Y180 Z180", r._labudrot0.getText() + " " + r._labudrot1.getText() + " " + r._labudrot2.getText());
	}

	@Test
	public void theSolarSystemDrawsThePlanetsPictures() {
		rectangular r = Screens.open(rectangular.class);
		pick(r, 4);
		assertEquals("0 to 30 AU", r._labsbdist.getText());
		assertEquals("X270 Y180 Z180", r._labudrot0.getText() + " " + r._labudrot1.getText() + " " + r._labudrot2.getText());
		// Collects every distinct pixel colour of the chart, so a planet picture counts as drawn
		// if one of its colours appears anywhere.
		HashSet<Integer> colours = colours(r);
		// Jupiter, Saturn, Uranus and Neptune (solsys/4..7.png) within 30 AU
		for (int c : new int[] {0xFFD8A060, 0xFFF0D040, 0xFF80F0F0, 0xFF3040C0})
			assertTrue(colours.contains(c));
		// at 2 AU Mercury, Venus, Earth and Mars (solsys/0..3.png) stand apart
		drag(r._sbdist, 2);
		colours = colours(r);
		for (int c : new int[] {0xFFA0A0A0, 0xFFF0E0A0, 0xFF3070F0, 0xFFE04020})
			assertTrue(colours.contains(c));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeAndTheOrientationSensorTurnedOnAndOffByTappingTheChart() {
		// The orientation sensor is registered with the shadow sensor manager before the screen
		// opens, so it already exists when the screen starts.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		rectangular r = Screens.open(rectangular.class);
		// landscape: the square chart on the left at the full height, the controls on the right
		int h = r._activity.getHeight();
		assertTrue(r._activity.getWidth() > h);
		// The chart is square at the full height: its width equals the activity height.
		assertEquals(h, r._panel1.getWidth());
		assertEquals(r._activity.getWidth() - r._pancontrol.getWidth(), r._pancontrol.getLeft());
		assertEquals(0, r._pancontrol.getTop());
		assertEquals(h, r._pancontrol.getHeight());
		// The object list sits at the bottom of the control panel.
		assertEquals(h - r._lvwobjects.getHeight(), r._lvwobjects.getTop());

		// The first tap on the chart turns the sensor on, so the event below is applied to the
		// bars.
		r._panel1.getObject().performClick();
		// the reading is taken 90° back in landscape
		sensors(sensors, orientation, 10, -170, -80);
		assertEquals("X280 Y10 Z10", r._labudrot0.getText() + " " + r._labudrot1.getText() + " " + r._labudrot2.getText());
		// The reading moves the bar itself, not only its label.
		assertEquals(280, r._udrot0.getValue());
		// A second tap turns the sensor off, so the later reading leaves X at 280.
		r._panel1.getObject().performClick();
		sensors(sensors, orientation, 50, 50, 50);
		assertEquals("X280", r._labudrot0.getText());
	}

	private static void sensors(SensorManager sensors, Sensor sensor, float... values) {
		// Builds one event with the given values and timestamp 1, and hands it to every listener
		// registered with the shadow manager.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
	}

	private static void pick(rectangular r, int position) {
		// Passes a null view and an id equal to the position; this fires the list's item click
		// listener.
		ListView list = r._lvwobjects.getObject();
		list.performItemClick(null, position, position);
	}

	private static void click(rectangular r, String tag) {
		// Clicks every Button under the control panel whose tag equals the given text; with no
		// match nothing is clicked and no check fails.
		for (android.view.View b : Screens.find(r._pancontrol.getObject(), android.widget.Button.class))
			if (tag.equals(b.getTag()))
				b.performClick();
	}

	/** Drags the bar to the value, as the user does. */
	private static void drag(SeekBarWrapper bar, int value) {
		SeekBar s = bar.getObject();
		// setProgress reports fromUser false, so the registered listener is then called with true,
		// as a touch would report.
		s.setProgress(value);
		shadowOf(s).getOnSeekBarChangeListener().onProgressChanged(s, value, true);
	}

	private static void turn(rectangular r, int x, int y, int z) {
		// Y first, then X, then Z; each drag runs its own bar's listener in turn.
		drag(r._udrot1, y);
		drag(r._udrot0, x);
		drag(r._udrot2, z);
	}

	private static double[] xyz(double[] star) {
		double ra = star[0], dec = star[1], d = star[2];
		// x = d cos dez cos raz, y = d sin dez (upward), z = d cos dez sin raz; for example, raz
		// 0, dez 0 and d 10 give (10, 0, 0).
		return new double[] {d * Math.cos(dec) * Math.cos(ra), d * Math.sin(dec), d * Math.cos(dec) * Math.sin(ra)};
	}

	/** Whether a yellow dot stands where the star is seen along the axes (no rotation). */
	private static boolean drawn(rectangular r, double[] star, double distance) {
		double[] p = xyz(star);
		// With no rotation, x goes right and y goes up on the screen, and z is dropped.
		return pixel(r, p[0], p[1], distance) == YELLOW;
	}

	/** The chart's pixel at the point (x right, y up) of the screen plane, the scale set by the distance. */
	private static int pixel(rectangular r, double x, double y, double distance) {
		Bitmap b = chart(r);
		// c is the centre of the square bitmap, and the given distance reaches c minus a 20 dip
		// margin. For example, with a 320 px bitmap and 20 dip equal to 20 px, the scale is
		// 140/100 = 1.4 px per ly, and Alpheratz at x 84.8, y 47.2 lands on pixel (279, 94).
		double c = b.getWidth() / 2.0, scale = (c - Common.DipToCurrent(20)) / distance;
		// Screen y grows downward, hence c minus y; a point off the bitmap makes getPixel throw.
		return b.getPixel((int) Math.round(c + x * scale), (int) Math.round(c - y * scale));
	}

	private static HashSet<Integer> colours(rectangular r) {
		Bitmap b = chart(r);
		HashSet<Integer> found = new HashSet<Integer>();
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				found.add(b.getPixel(x, y));
		return found;
	}

	private static Bitmap chart(rectangular r) {
		// The chart is the bitmap set as panel1's background; any other kind of drawable there
		// gives a ClassCastException.
		return ((BitmapDrawable) r._panel1.getObject().getBackground()).getBitmap();
	}
}
