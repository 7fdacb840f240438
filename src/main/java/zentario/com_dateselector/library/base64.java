package zentario.com_dateselector.library;

import anywheresoftware.b4a.BA;

// Holds datetimeselector's pictures as Base64 PNG text for Base64EncDec.Decode: 1 the dark calendar
// background, 2 the time dialog's icon, 3 the close button. The pictures are not written yet.
public class base64 {
	public static String encodedImage1 = "";
	public static String encodedImage2 = "";
	public static String encodedImage3 = "";

	public static String _process_globals() throws Exception {
		return "";
	}

	public static void SetEncodedImages(BA ba) {
	}
}
