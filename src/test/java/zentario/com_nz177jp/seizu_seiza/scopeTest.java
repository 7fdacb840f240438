/*
 * Exercises the scope screen. Each of six buttons opens a number dialog, and the answer is queued
 * with Screens.number or Screens.press before the click. The button text and the computed rows of
 * listview1 are then checked. The sample object picture in panfov is checked for its size, its
 * drag and its edge limit. The six values are read back from scope.ini after the screen is
 * destroyed, and again when the screen reopens.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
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
public class scopeTest {
	@Test
	public void editsTheSixValuesByNumberDialogsWithTheirClamps() {
		scope s = Screens.open(scope.class);
		// The answer is queued before the click, because the click opens the dialog that takes it.
		Screens.number(200);
		s._buttap.getObject().performClick();
		Screens.number(60);
		// 60 is entered, but the button shows 50%, the clamp on obstruction.
		s._buttob.getObject().performClick();
		Screens.number(2000);
		s._buttfl.getObject().performClick();
		Screens.number(50);
		// An entry of 50 becomes a Barlow of 0.5x, which the power below uses.
		s._buttbl.getObject().performClick();
		Screens.number(10);
		s._buttep.getObject().performClick();
		// The dialog is answered with button -3, the neutral one, and the field of view stays at
		// 65°.
		Screens.press(-3);
		s._buttfv.getObject().performClick();

		assertEquals("Aperture\n200 mm", s._buttap.getText());
		assertEquals("Obstruction\n50%", s._buttob.getText());
		assertEquals("Focal Length\n2000 mm", s._buttfl.getText());
		assertEquals("Barlow\n0.5x", s._buttbl.getText());
		assertEquals("Focal Length\n10 mm", s._buttep.getText());
		assertEquals("Field of View\n65°", s._buttfv.getText());
		// 2000 mm x 0.5 / 10 mm = 100x; 65° / 100 = 0.65°
		assertEquals(" • Power (magnification): | 100x", Screens.item(s._listview1, 1));
		// 0.65° times 60 gives the 39 arcminutes in brackets.
		assertEquals(" • True FOV: | 0.65° (39')", Screens.item(s._listview1, 2));
	}

	@Test
	public void listsTheDefaultsAndWarnsOutOfRange() {
		scope s = Screens.open(scope.class);
		// With the defaults, 1250 mm / 14 mm = 89.3, shown as 89x.
		assertEquals(" • Power (magnification): | 89x", Screens.item(s._listview1, 1));
		assertEquals(" • Exit pupil: | 1.4 mm ø", Screens.item(s._listview1, 3));
		// pi x (111.44 mm / 2)² = 9754 mm² = 97.5 cm²
		assertEquals(" • Light gathering area: | 98cm²", Screens.item(s._listview1, 11));
		assertEquals(" • Limiting magnitude: | 12.7", Screens.item(s._listview1, 14));

		// 1250 mm / 4 mm = 312x, beyond 1.8 x 111.44 = 200.6x
		Screens.number(4);
		Screens.press(-3);
		s._buttep.getObject().performClick();
		assertTrue(Screens.seen.get(Screens.seen.size() - 1).startsWith("The magnification obtained"));
		assertEquals(" • Power (magnification): | 313x", Screens.item(s._listview1, 1));
	}

	@Test
	public void cyclesAndDragsTheSampleObjects() {
		scope s = Screens.open(scope.class);
		// The default true field is 65° / 89.3 = 0.728°, printed as 0.73°.
		assertEquals("M42 FOV 0.73°", s._labobj.getText());
		s._labobj.getObject().performClick();
		s._imageview1.getObject().performClick();
		assertEquals("M51 FOV 0.73°", s._labobj.getText());
		assertEquals(0xFF80C080, ((BitmapDrawable) s._imvfov.getBackground()).getBitmap().getPixel(32, 32));

		// the picture spans 3° at the panel's scale, centred; a drag moves it, no further right than the panel's edge
		int width = (int) (s._panfov.getWidth() * 3 / (65 / (1250 / 14.0))), left = (s._panfov.getWidth() - width) / 2;
		assertEquals(width, s._imvfov.getWidth());
		View panel = s._panfov.getObject();
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
		// The move is 30 right and 10 up from the down point, so the picture shifts by the same
		// amounts.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 90, 0));
		assertEquals(left + 30, s._imvfov.getLeft());
		assertEquals(left - 10, s._imvfov.getTop());
		// Moving another full width to the right would push left past 0, so left is held at 0.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 80 + width, 90, 0));
		assertEquals(0, s._imvfov.getLeft());
	}

	@Test
	public void keepsTheValuesInScopeIni() throws Exception {
		Screens.startMain();
		ActivityController<scope> c = Robolectric.buildActivity(scope.class).setup();
		Screens.idle();
		Screens.number(150);
		c.get()._buttap.getObject().performClick();
		// By the time the screen is destroyed the values are written one per line: aperture,
		// obstruction, focal length, Barlow, eyepiece, field of view.
		c.pause().stop().destroy();
		File ini = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scope.ini");
		assertEquals(Arrays.asList("150", "35", "1250", "1", "14", "65"), Files.readAllLines(ini.toPath()));

		// A freshly opened screen reads the 150 mm back from the file.
		scope s = Screens.open(scope.class);
		assertEquals("Aperture\n150 mm", s._buttap.getText());
	}
}
