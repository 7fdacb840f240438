/*
 * Checks the star distance screen: two spinners of star names, the sentence in labdata, the
 * designation labels and the drawn picture. pick selects a star by name and lets the selection be
 * handled before the asserts run. A pick equal to the other spinner's star is refused with a
 * toast, and the old choice stays. The menu switches between bright stars and nearby stars, and
 * the nearby list gives distances in AU.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Spinner;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class stardistancesTest {
	private static ArrayList<String> items(Spinner spinner) {
		// Reads each entry as a String, in spinner order.
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++)
			names.add((String) spinner.getItemAtPosition(i));
		return names;
	}

	/** Picks the star of that name in the spinner. */
	private static void pick(Spinner spinner, String name) {
		// The name must be listed, or indexOf gives -1; idle lets the queued selection event run.
		spinner.setSelection(items(spinner).indexOf(name));
		Screens.idle();
	}

	@Test
	public void showsTheDistanceBetweenTwoBrightStarsAndDrawsIt() {
		stardistances s = Screens.open(stardistances.class);
		Spinner from = s._spnfrom.getObject(), to = s._spnto.getObject();
		// the named stars to 3.6 mag with a known distance: Deneb's is unknown (-999)
		assertEquals(19, from.getCount());
		assertFalse(items(from).contains("Deneb"));
		// Both spinners hold the same list.
		assertEquals(items(from), items(to));
		// Before any pick, the to-star is γ And.
		assertEquals("γ And", s._labdesigb.getText());

		pick(from, "Sirius");
		pick(to, "Vega");
		assertEquals("α CMa", s._labdesiga.getText());
		assertEquals("α Lyr", s._labdesigb.getText());
		assertEquals("The distance between Sirius and Vega is 33.4 light-years. The magnitude of Sirius from Vega is 1.51"
				+ " and 0.63 vice-versa. The magnitude of the Sun as seen from Sirius is 1.94 and 4.28 as observed from Vega."
				+ " The apparent angular distance as observed from Earth is 157.9°", s._labdata.getText());
		// starstar.png with the numbers drawn on it
		Bitmap b = ((BitmapDrawable) s._imageview1.getObject().getBackground()).getBitmap();
		// The corner pixel is taken as the background colour.
		int background = b.getPixel(0, 0), red = 0, yellow = 0;
		// Counts exact red and exact yellow pixels; at least one of each must appear.
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++) {
				red += b.getPixel(x, y) == Color.RED ? 1 : 0;
				yellow += b.getPixel(x, y) == Color.YELLOW ? 1 : 0;
			}
		assertEquals(0xFF102030, background);
		assertTrue(red > 0 && yellow > 0);
	}

	@Test
	public void aRefusedPickKeepsTheStarItWouldReplace() {
		stardistances s = Screens.open(stardistances.class);
		Spinner from = s._spnfrom.getObject(), to = s._spnto.getObject();
		pick(from, "Betelgeuse");
		pick(to, "Rigel");
		// This star is the same as the from-star, so it is refused, to stays Rigel, and the next
		// pick gives Polaris to Rigel.
		pick(to, "Betelgeuse");
		assertEquals("From-star is the same as To-star!", ShadowToast.getTextOfLatestToast());
		pick(from, "Polaris");
		assertTrue(s._labdata.getText(), s._labdata.getText().startsWith(
				"The distance between Polaris and Rigel is 933.9 light-years."));
	}

	@Test
	public void nearbyStarsGiveCloseNeighboursInAU() {
		stardistances s = Screens.open(stardistances.class);
		Screens.menu(s, "Nearby Stars");
		Spinner from = s._spnfrom.getObject();
		// companions and stars without a visual magnitude are left out
		assertEquals("[Alpha Centauri A, Barnard's Star, Epsilon Eridani, Proxima Centauri, Sirius A, Tau Ceti,"
				+ " Teegarden's Star, Wolf 359]", items(from).toString());
		// From stays on the first entry, Alpha Centauri A; at this range the distance is given in
		// AU with thousands separators.
		pick(s._spnto.getObject(), "Proxima Centauri");
		assertTrue(s._labdata.getText(), s._labdata.getText().startsWith(
				"The distance between Alpha Centauri A and Proxima Centauri is 12,849.493 AU."));

		Screens.menu(s, "Bright Stars");
		// Back on bright stars, the list again has 19 entries.
		assertEquals(19, from.getCount());
	}
}
