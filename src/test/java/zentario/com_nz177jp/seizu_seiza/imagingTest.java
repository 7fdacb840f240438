/*
 * Drives the CCD imaging calculator under Robolectric with native graphics. Each test opens the
 * screen, feeds values to its entry buttons through Screens, and reads back the button captions,
 * the data label, the film drawing and the sample-image panel. The field of view the screen opens
 * with, 8.8' x 4.95' from 640 x 480 px of 3.6 x 2.7 µm, works out to a 900 mm focal length, and
 * the second test's numbers follow from that. The last test checks that ccd.ini keeps an edited
 * value across a fresh start.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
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
public class imagingTest {
	@Test
	public void editsChipPixelsBinningAndFocalLengthWithTheirClamps() {
		// Each Screens.number call sets the value that the next button click takes as typed input,
		// and the results show the ranges. A height of 2000 ends at 1000 px, a pixel entry of 50
		// reads 5 µm, binning 7 is held at 4 and a 10 mm focal length is raised to 24 mm.
		imaging i = Screens.open(imaging.class);
		Screens.number(1000);
		i._btn_ccdwidth.getObject().performClick();
		Screens.number(2000);
		i._btn_ccdheight.getObject().performClick();
		Screens.number(50);
		i._btn_ccdpixelx.getObject().performClick();
		// After this answer the pixel height keeps its opening value of 2.7 µm, as asserted below.
		Screens.press(-3);
		i._btn_ccdpixely.getObject().performClick();
		Screens.number(7);
		i._btn_binning.getObject().performClick();
		Screens.number(10);
		i._btn_focallength.getObject().performClick();

		assertEquals("Chip Width\n1000px", i._btn_ccdwidth.getText());
		assertEquals("Chip Height\n1000px", i._btn_ccdheight.getText());
		assertEquals("Pixel Width\n5µm", i._btn_ccdpixelx.getText());
		assertEquals("Pixel Height\n2.7µm", i._btn_ccdpixely.getText());
		assertEquals("Binning\n4", i._btn_binning.getText());
		assertEquals("Focal Length\n24mm", i._btn_focallength.getText());
		// atan(5 mm / 24 mm) = 11.77°, atan(2.7 mm / 24 mm) = 6.42°; 5 µm x 206 / 24 mm x 4 = 171.7"
		assertEquals("Field of view: 11.77° x 6.42°\nPixel resolution: 171.7\" x 92.7\"",
				i._labdata.getText().substring(0, 62));
	}

	@Test
	public void showsTheFieldResolutionsDriftAndTheFrameOnTheFilm() {
		imaging i = Screens.open(imaging.class);
		// Defaults traced: 640 x 3.6 µm = 2.304 mm and 480 x 2.7 µm = 1.296 mm over 900 mm give
		// 8.8' x 4.95'. Then 3.6 x 206 / 900 = 0.8", 1000 / (2 x 2.7 µm) = 185 lines/mm, and 8.8'
		// at 240 s per degree is 35 s.
		assertEquals("Field of view: 8.8' x 4.95'\nPixel resolution: 0.8\" x 0.6\"\nLine resolution: 185/mm\n"
				+ "Transit: 00m35s (δ=0°)", i._labdata.getText());
		// The film label gives the sensor size in mm to one decimal, so 2.304 x 1.296 shows as 2.3
		// x 1.3.
		assertEquals("2.3 x 1.3\n", i._labfilm.getText());
		// The field panel keeps the field's aspect ratio, within one pixel of rounding.
		assertEquals((int) (i._panfov.getWidth() * (4.95 / 8.8)), i._panfov.getHeight(), 1);

		// the 2.304 mm wide sensor drawn in white, centred on a 36 mm wide film frame
		Bitmap film = ((BitmapDrawable) i._labfilm.getBackground()).getBitmap();
		double mm = i._labfilm.getWidth() / 36.0;
		int left = (int) (i._labfilm.getWidth() / 2.0 - 1.152 * mm), middle = i._labfilm.getHeight() / 2;
		assertEquals(0xFFFFFFFF, film.getPixel(left, middle));
		// Three pixels outside the sensor's left edge, the frame's own colour shows.
		assertEquals(0xFF503020, film.getPixel(left - 3, middle));

		// 6000 px of 3.9 µm at 50 mm span atan(23.4 / 50) = 25.08°, which a star crosses in 6019 s
		Screens.number(6000);
		i._btn_ccdwidth.getObject().performClick();
		Screens.number(39);
		i._btn_ccdpixelx.getObject().performClick();
		Screens.number(50);
		i._btn_focallength.getObject().performClick();
		// The regex drops everything up to the last newline, so only the transit line is compared.
		assertEquals("Transit: 1h40m19s (δ=0°)", i._labdata.getText().replaceAll("(?s).*\n", ""));
	}

	@Test
	public void cyclesAndDragsTheSampleImages() {
		imaging i = Screens.open(imaging.class);
		assertEquals("Moon", i._labobj.getText());
		i._labobj.getObject().performClick();
		assertEquals("Jupiter", i._labobj.getText());
		assertEquals(0xFFC08050, ((BitmapDrawable) i._imvfov.getBackground()).getBitmap().getPixel(32, 32));
		i._labobj.getObject().performClick();
		assertEquals("M16", i._labobj.getText());

		// the picture spans 0.5° at the field's scale, centred; a drag moves it, no further right than the panel's edge
		int left = i._imvfov.getLeft();
		assertEquals((int) (i._panfov.getWidth() * 0.5 / imaging._fovwidthdeg), i._imvfov.getWidth());
		View panel = i._panfov.getObject();
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 110, 0));
		assertEquals(left + 30, i._imvfov.getLeft());
		// At the default field of about 0.147°, the 0.5° picture is some 3.4 panel widths wide, so
		// its centred left edge starts negative. The 30 px drag moves it by 30 px, and the drag to
		// x = 2000 is cut back to a left of 0.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 2000, 110, 0));
		assertEquals(0, i._imvfov.getLeft());
	}

	@Test
	public void keepsTheValuesInCcdIni() throws Exception {
		Screens.startMain();
		// main is started first, and the screen is built with its own controller so the test can
		// pause, stop and destroy it. By the end of that sequence ccd.ini holds the ten lines
		// below.
		ActivityController<imaging> c = Robolectric.buildActivity(imaging.class).setup();
		Screens.idle();
		Screens.number(1200);
		c.get()._btn_focallength.getObject().performClick();
		c.pause().stop().destroy();
		File ini = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ccd.ini");
		assertEquals(Arrays.asList("640", "480", "3.6", "2.7", "1", "1200", "0", "0", "0", "0"),
				Files.readAllLines(ini.toPath()));

		// A fresh screen reads the saved focal length back into the button caption.
		imaging i = Screens.open(imaging.class);
		assertEquals("Focal Length\n1200mm", i._btn_focallength.getText());
	}
}
