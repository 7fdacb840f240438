/*
 * Round-trips a 3×2 bitmap through Base64EncDec.Encode and Decode under Robolectric, checking its
 * width and two pixels.
 */
package zentario.com_base64;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64EncDecTest {
    @Test
    public void encodedBitmapDecodesToTheSamePixels() {
        Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // A single blue pixel shows that pixel positions survive, not just the fill colour.
        b.setPixel(2, 1, Color.BLUE);
        Bitmap back = Base64EncDec.Decode(Base64EncDec.Encode(b));
        assertEquals(3, back.getWidth());
        assertEquals(Color.BLUE, back.getPixel(2, 1));
        assertEquals(Color.RED, back.getPixel(0, 0));
    }
}
