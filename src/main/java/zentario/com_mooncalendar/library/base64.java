package zentario.com_mooncalendar.library;

import anywheresoftware.b4a.BA;

// Holds mooncalendar's pictures as Base64 PNG text for Base64EncDec.Decode: the grid background,
// the ticker's play/pause and midday buttons, the new moon and one moon per day of age (_im 0..30).
// The pictures are not written yet.
public class base64 {
	public static String _calbg = "";
	public static String _play = "";
	public static String _pause = "";
	public static String _midday = "";
	public static String _newmoon = "";
	public static String[] _im = new String[31];

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _loadbase64images(BA ba) throws Exception {
		return "";
	}
}
