/*
 * Tests the binoculars screen: number dialogs for magnification, lens and field, the rows derived
 * from them, the tripod hint, the cycling and dragging of sample objects, and storage in bino.ini.
 * Each number is queued with Screens.number before the button click that opens its dialog. The
 * defaults (10x, a 50 mm lens implied by the 5 mm exit pupil, and 7°) give the expected rows.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class binosTest {
	@Test
	public void editsMagnificationLensAndFieldWithTheirClamps() {
		binos b = Screens.open(binos.class);
		// Typing 4 shows 5x, so magnifications below 5 are raised to 5.
		Screens.number(4);
		b._buttmag.getObject().performClick();
		Screens.number(80);
		b._buttape.getObject().performClick();
		// Typing 35 shows 3.5°, so the field is entered in tenths of a degree.
		Screens.number(35);
		b._buttfov.getObject().performClick();

		assertEquals("Magnification\n5x", b._buttmag.getText());
		assertEquals("Lens\n80mm", b._buttape.getText());
		assertEquals("Field\n3.5°", b._buttfov.getText());
		// exit pupil 80 mm / 5 = 16 mm; apparent field 3.5° x 5 = 17.5°
		assertEquals(" • Exit pupil: | 16mm", Screens.item(b._listview1, 1));
		assertEquals(" • Apparent FOV: | 17.5°", Screens.item(b._listview1, 3));
	}

	@Test
	public void listsTheDefaultsAndHintsATripodFrom12x() {
		binos b = Screens.open(binos.class);
		assertEquals(" • Exit pupil: | 5mm", Screens.item(b._listview1, 1));
		assertEquals(" • Apparent FOV: | 70°", Screens.item(b._listview1, 3));
		// 2 · 1000 m · tan(3.5°) is about 122.3 m, shown as 122m.
		assertEquals(" • Linear FOV on 1000m: | 122m", Screens.item(b._listview1, 4));
		assertFalse(b._labtripod.getVisible());

		// At 12x the tripod hint shows, while the default 10x keeps it hidden.
		Screens.number(12);
		b._buttmag.getObject().performClick();
		assertTrue(b._labtripod.getVisible());
	}

	@Test
	public void cyclesAndDragsTheSampleObjects() {
		binos b = Screens.open(binos.class);
		assertEquals("Moon FOV 7°", b._labobj.getText());
		// Two clicks, one on the label and one on the picture, step from the Moon to M42.
		b._labobj.getObject().performClick();
		b._imageview1.getObject().performClick();
		assertEquals("M42 FOV 7°", b._labobj.getText());
		assertEquals(0xFF40A0FF, ((BitmapDrawable) b._imvfov.getBackground()).getBitmap().getPixel(32, 32));

		// at 7° the picture fills the panel; a drag moves it by at most half its size
		assertEquals(b._panfov.getWidth(), b._imvfov.getWidth());
		View panel = b._panfov.getObject();
		// A press at (100, 100) moved to (70, 80) shifts the picture by -30 and -20.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 70, 80, 0));
		assertEquals(-30, b._imvfov.getLeft());
		assertEquals(-20, b._imvfov.getTop());
		// Moving to x -500 would shift the picture by -600, but the left edge stops at minus half
		// its width.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, -500, 80, 0));
		assertEquals(-b._imvfov.getWidth() / 2, b._imvfov.getLeft());
	}

	@Test
	public void keepsTheValuesInBinoIni() throws Exception {
		Screens.startMain();
		// A controller is kept so the screen can be paused, stopped and destroyed before the file
		// is read, whichever of those steps writes it.
		ActivityController<binos> c = Robolectric.buildActivity(binos.class).setup();
		Screens.idle();
		Screens.number(42);
		c.get()._buttape.getObject().performClick();
		c.pause().stop().destroy();
		File ini = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bino.ini");
		// The lines hold magnification, lens and field in that order, with the defaults 10 and 7
		// kept.
		assertEquals(Arrays.asList("10", "42", "7"), Files.readAllLines(ini.toPath()));

		binos b = Screens.open(binos.class);
		// Reopening the screen loads the lens value back from bino.ini.
		assertEquals("Lens\n42 mm", b._buttape.getText());
	}
}
