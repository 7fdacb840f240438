/*
 * Runs main, the star chart screen, under Robolectric with native graphics and checks what the
 * user sees: the chart bitmap on the layout's background, the status line, panels, dialogs and
 * files written. Screens.startMain brings main up, chart() reads the drawn pixels, touch() and
 * back() send input, and finishPage() and page() drive and read the sky view's web view. Several
 * tests set main's static fields directly and call _drawchart or calc's methods, so the state
 * lives in statics shared by main, calc and the tests. The last test calls SkyModuleHub's Easter
 * routine on its own.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mainTest {
	@Test
	public void startsFromTheLauncherAndDrawsTheChartFromTheDatabase() throws Exception {
		// By this point main has copied seizu.db into its files directory and drawn the chart. The
		// status line shows, in order, the centre 00h00m +00°00', the 45° field and the magnitude
		// limit 5.5.
		main activity = Screens.startMain();
		Application app = RuntimeEnvironment.getApplication();

		assertEquals(" Center: 00h00m | +00°00'45°5.5", activity._labstatus.getText());
		// main copied the database to its files and counts the stars down to the limit of 5.5
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getFilesDir() + "/seizu.db", null, SQLiteDatabase.OPEN_READONLY);
		// Columns 3 and 4 are the two sub-query counts, repeated on Algenib's row, so one cursor
		// gives both the star's data and the totals.
		Cursor stars = db.rawQuery("SELECT raz, dez, cspk, (SELECT COUNT(*) FROM stars WHERE mag <= 5.5),"
				+ " (SELECT COUNT(*) FROM stars) FROM stars WHERE name = 'Algenib'", null);
		stars.moveToFirst();
		assertEquals(stars.getInt(3), main.starCount);
		assertTrue(main.starCount < stars.getInt(4));
		// Algenib (gamma Peg) lies near the chart's centre, drawn in its row's colour
		main._project(stars.getDouble(0), stars.getDouble(1));
		Bitmap chart = ((BitmapDrawable) activity.layout.getBackground()).getBitmap();
		// cspk holds the colour expected at the star's projected pixel.
		assertEquals(stars.getInt(2), chart.getPixel((int) main.projectedX, (int) main.projectedY));
		stars.close();
		db.close();
	}

	/** The chart's pixels, as drawn on the activity's background. */
	private static int[] chart(main activity) {
		// Pixels come back row by row, so index = y * width + x; the label test below splits
		// indices with % and / on that rule.
		Bitmap b = ((BitmapDrawable) activity.layout.getBackground()).getBitmap();
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return pixels;
	}

	private static void touch(main activity, float x, float y) {
		// Only ACTION_DOWN is sent, which the tests show is enough for main to recentre. The idle
		// afterwards lets the work the press sets off run before the caller checks the chart.
		activity.layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		Screens.idle();
	}

	@Test
	public void eachCheckBoxDrawsItsLayer() throws Exception {
		main activity = Screens.startMain();
		// Pegasus, Andromeda and the Sculptor galaxies in a wide field
		main.centerRa = 0.2;
		main.centerDec = 0.2;
		main.fieldOfView = 90;
		main._drawchart();
		// Each box is clicked once, and the chart must differ after the click; the box's text
		// labels a failure.
		for (CompoundButtonWrapper.CheckBoxWrapper box : new CompoundButtonWrapper.CheckBoxWrapper[] { activity._chk_grid,
				activity._chk_planes, activity._chk_const, activity._chk_labels, activity._chk_mes, activity._chk_ngc,
				activity._chk_cal }) {
			int[] before = chart(activity);
			box.getObject().performClick();
			assertFalse(box.getText(), Arrays.equals(before, chart(activity)));
		}
		// the Sun, the Moon and the planets: centred on the Sun of now
		calc._set_time(activity.activityBA, DateTime.getNow());
		calc._calc_sun(activity.activityBA);
		main.centerRa = calc._planet_ra;
		main.centerDec = calc._planet_dec;
		main._drawchart();
		int[] before = chart(activity);
		activity._chk_solsys.getObject().performClick();
		assertFalse(Arrays.equals(before, chart(activity)));
	}

	@Test
	public void aTouchCentresTheChartOnThePointTouched() throws Exception {
		main activity = Screens.startMain();
		assertEquals(320, activity.layout.getWidth());
		// 32 pixels right of and above the centre at 45° over 320 pixels: 4.5° west and north
		touch(activity, main.panAnchorX + 32, main.panAnchorY - 32);
		// 4.5° of right ascension is 18 minutes, so 00h00m less 18m wraps to 23h42m, and 4.5° of
		// declination is +04°30'.
		assertEquals(" Center: 23h42m | +04°30'45°5.5", activity._labstatus.getText());
	}

	@Test
	public void zoomButtonsAndTheFieldDialogSetTheFieldOfView() throws Exception {
		main activity = Screens.startMain();
		// A typed 58 keeps 58. Minus from 58 stops at the 60° ceiling, and plus from 60 goes down
		// 5° to 55. A typed 99 is held at 90, so the dialog allows a wider field than the minus
		// button.
		Screens.number(58);
		activity._buttsetfov.getObject().performClick();
		assertEquals(" Center: 00h00m | +00°00'58°5.5", activity._labstatus.getText());
		// zooming out stops at 60 and shows it
		activity._buttminus.getObject().performClick();
		assertEquals(" Center: 00h00m | +00°00'60°5.5", activity._labstatus.getText());
		activity._buttplus.getObject().performClick();
		assertEquals(" Center: 00h00m | +00°00'55°5.5", activity._labstatus.getText());
		Screens.number(99);
		activity._buttsetfov.getObject().performClick();
		assertEquals(90.0, main.fieldOfView, 0);
	}

	@Test
	public void theMagnitudeLimitIsTypedOrCycled() throws Exception {
		main activity = Screens.startMain();
		// A typed 20 is read in tenths, giving a limit of 2, which the status line shows before a
		// toast reports the new count.
		Screens.number(20);
		activity._buttstars.getObject().performClick();
		assertEquals(" Center: 00h00m | +00°00'45°2", activity._labstatus.getText());
		assertEquals("Star count: " + main.starCount, ShadowToast.getTextOfLatestToast());
		int second = main.starCount;
		// From a limit of 2 the three-step button goes to 5.5, then 6.4, then 4.5, each step
		// recounting the stars.
		activity._butt3stepstars.getObject().performClick();
		assertEquals(5.5, main._max_mag, 0);
		assertTrue(main.starCount > second);
		activity._butt3stepstars.getObject().performClick();
		assertEquals(6.4, main._max_mag, 0);
		activity._butt3stepstars.getObject().performClick();
		assertEquals(" Center: 00h00m | +00°00'45°4.5", activity._labstatus.getText());
	}

	@Test
	public void theViewButtonCyclesDayWhiteAndNightColoursAndCrossShowsTheCrosshair() throws Exception {
		main activity = Screens.startMain();
		// Pixel 0 is the chart's top-left corner. The view button goes from a black background to
		// a white one, then back to black with the status text in rgb(192, 0, 0), and the next
		// press turns the text white again.
		assertEquals(Color.BLACK, chart(activity)[0]);
		activity._buttviewmode.getObject().performClick();
		assertEquals(Color.WHITE, chart(activity)[0]);
		activity._buttviewmode.getObject().performClick();
		assertEquals(Color.BLACK, chart(activity)[0]);
		assertEquals(Color.rgb(192, 0, 0), activity._labstatus.getObject().getCurrentTextColor());
		activity._buttviewmode.getObject().performClick();
		assertEquals(Color.WHITE, activity._labstatus.getObject().getCurrentTextColor());
		assertTrue(activity._labcross.getVisible());
		activity._buttcross.getObject().performClick();
		assertFalse(activity._labcross.getVisible());
		activity._buttcross.getObject().performClick();
		assertTrue(activity._labcross.getVisible());
	}

	@Test
	public void moreOpensTheOptionsAndBackClosesThePanelsThenTheChart() throws Exception {
		main activity = Screens.startMain();
		// The menu label toggles between More and Less together with panel1, and back closes an
		// open panel1 first.
		activity._labmenu.getObject().performClick();
		assertEquals("Less", activity._labmenu.getText());
		assertTrue(activity._panel1.getVisible());
		activity._labmenu.getObject().performClick();
		assertEquals("More", activity._labmenu.getText());
		activity._labmenu.getObject().performClick();
		back(activity);
		assertFalse(activity._panel1.getVisible());
		// Key code 80 opens panel3, the sky-view panel, as the sky-view test asserts; the page is
		// marked finished before back closes it.
		activity.onKeyDown(80, new KeyEvent(KeyEvent.ACTION_DOWN, 80));
		finishPage(activity);
		back(activity);
		assertFalse(activity._panel3.getVisible());
		assertFalse(activity.isFinishing());
		// With no panel open, back finishes main.
		back(activity);
		assertTrue(activity.isFinishing());
	}

	private static void back(main activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.idle();
	}

	@Test
	public void saveWritesTheChartAsPngToSkyatlas() throws Exception {
		main activity = Screens.startMain();
		// The file name is built from the centre and field of view: 00h00m, +0000 and 45.
		java.io.File png = new java.io.File(Environment.getExternalStorageDirectory(), "skyatlas/00h00m +0000 45.png");
		// The answer set before each click settles the save prompt: the negative one leaves no
		// file and the positive one writes it.
		Screens.press(DialogResponse.NEGATIVE);
		activity._buttsave.getObject().performClick();
		assertFalse(png.exists());
		Screens.press(DialogResponse.POSITIVE);
		activity._buttsave.getObject().performClick();
		byte[] file = Files.readAllBytes(png.toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(file, 0, file.length);
		// The saved PNG has the layout's width and the same corner pixel as the chart on screen.
		assertEquals(activity.layout.getWidth(), saved.getWidth());
		assertEquals(chart(activity)[0], saved.getPixel(0, 0));
	}

	@Test
	public void theStatusLineShowsTheCentreInFiveFrames() throws Exception {
		main activity = Screens.startMain();
		Screens.press(DialogResponse.CANCEL);
		activity._labstatus.getObject().performClick();
		// The text checked is the last one Screens.seen recorded after the click.
		String text = Screens.seen.get(Screens.seen.size() - 1);
		// RA 0, Dec 0: the equinox, at galactic l 96.34°, b -60.19° (the ephem package gives 96.3373, -60.1886)
		assertTrue(text, text.contains("Geocentric Ecliptical\nLongitude: 0°\nLatitude: 0°\n"));
		assertTrue(text, text.contains("Galactic\nLongitude: 96.34°\nLatitude: -60.19°\n"));
		assertTrue(text, text.contains("Uranometria: p215\n"));
		// seen from the equator, a point of the equator stands due east or due west
		assertTrue(text, text.matches("(?s).*Horizontal\nAzimuth: (90|270)°\n.*"));
	}

	@Test
	public void theSkyViewGetsThePageForTheCentreAndZoom() throws Exception {
		main activity = Screens.startMain();
		touch(activity, main.panAnchorX + 32, main.panAnchorY - 32);
		activity.onKeyDown(80, new KeyEvent(KeyEvent.ACTION_DOWN, 80));
		assertTrue(activity._panel3.getVisible());
		// RA is converted from radians to hours and Dec to degrees, both formatted by
		// BA.NumberToString, as they appear in the page's options.
		String options = "var options = {ra:" + BA.NumberToString(main.centerRa * main.radToDeg / 15.0)
				+ BA.NumberToString(main.centerDec * main.radToDeg);
		// The page starts at zoom 4, zoom in gives 5, two zoom-outs give 3 and the default button
		// gives 1, each change reloading the page data.
		assertTrue(page(activity).contains(options + ", initZoom:4, zoom:4,"));
		activity._buttzoomin.getObject().performClick();
		assertTrue(page(activity).contains(options + ", initZoom:5, zoom:5,"));
		activity._buttzoomout.getObject().performClick();
		activity._buttzoomout.getObject().performClick();
		assertTrue(page(activity).contains(", initZoom:3,"));
		activity._buttzoomdefault.getObject().performClick();
		assertTrue(page(activity).contains(", initZoom:1,"));
		finishPage(activity);
		// After onPageFinished the latest progress dialog is no longer showing.
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		// A long click on the web view closes panel3.
		shadowOf(activity._webview1.getObject()).getOnLongClickListener().onLongClick(activity._webview1.getObject());
		assertFalse(activity._panel3.getVisible());
	}

	private static void finishPage(main activity) {
		WebView view = activity._webview1.getObject();
		// Robolectric's WebView loads nothing, so the test calls the client's onPageFinished
		// itself to mark the end of loading.
		shadowOf(view).getWebViewClient().onPageFinished(view, "");
	}

	private static String page(main activity) {
		// Returns the HTML last passed to loadDataWithBaseURL, which holds the sky view page.
		return shadowOf(activity._webview1.getObject()).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void theFirstStartOpensTheSettingsAndARestartKeepsTheChart() throws Exception {
		main activity = Screens.startMain();
		// On this start main launches setmenu.
		assertEquals(setmenu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// the time format that the other screens show
		assertEquals("HH:mm", DateTime.getTimeFormat());
		touch(activity, main.panAnchorX + 32, main.panAnchorY - 32);
		activity._buttplus.getObject().performClick();
		activity._butt3stepstars.getObject().performClick();
		activity._butt3stepstars.getObject().performClick();
		activity._buttviewmode.getObject().performClick();
		activity._chk_grid.getObject().performClick();
		String status = activity._labstatus.getText();
		// Pausing and stopping main through Screens.chart gives it the pause it saves its state on
		// before the second start.
		Screens.chart.pause().stop();

		activity = Screens.startMain();
		// The second start launches no setmenu, and the centre, field, magnitude, view mode and
		// grid box all come back as they were left.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(status, activity._labstatus.getText());
		assertEquals(1, main.viewMode);
		assertTrue(activity._chk_grid.getChecked());
		assertFalse(activity._chk_mes.getChecked());
	}

	@Test
	public void aListScreenHandsOffItsObjectAndMainShowsItWithItsLabel() throws Exception {
		objectmenu menu = Screens.open(objectmenu.class);
		// as the list screens do: Algenib, at a field of 20°
		main.centerRa = 0.057752;
		main.centerDec = 0.265004;
		main.fieldOfView = 20;
		main.markerVisible = false;
		main.pendingText = "Algenib";
		main.pendingTextVisible = true;
		main.redrawOnResume = true;
		Common.StartActivity(menu.activityBA, main.getObject());
		main activity = (main) Screens.start(shadowOf(menu).getNextStartedActivity());

		// 0.057752 rad = 3.309° = 13.2 min of RA, and 0.265004 rad = 15.18° = +15°11', at the 20°
		// field.
		assertEquals(" Center: 00h13m | +15°11'20°5.5", activity._labstatus.getText());
		int[] labelled = chart(activity);
		// a touch at the centre keeps it and takes the label away
		touch(activity, main.panAnchorX, main.panAnchorY);
		int[] plain = chart(activity);
		int width = activity.layout.getWidth(), changed = 0;
		for (int i = 0; i < plain.length; i++)
			if (plain[i] != labelled[i]) {
				changed++;
				assertTrue(Math.abs(i % width - main.screenCenterX) < 60);
				assertTrue(main.screenCenterY - i / width > 0 && main.screenCenterY - i / width < 30);
			}
		assertTrue(changed > 20);
	}

	@Test
	public void theHubWorksEasterOutByTheGregorianRule() throws Exception {
		int[] years = {1818, 2001, 2021, 2025, 2045, 2285};
		String[] easter = new String[years.length];
		for (int i = 0; i < years.length; i++)
			easter[i] = SkyModuleHub._geteasterdate(null, years[i]);
		assertEquals(Arrays.asList("March 22", "April 15", "April 4", "April 20", "April 9", "March 22"), Arrays.asList(easter));
	}
}
