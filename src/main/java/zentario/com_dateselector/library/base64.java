package zentario.com_dateselector.library;

import anywheresoftware.b4a.BA;

// Holds datetimeselector's pictures as Base64 PNG text for Base64EncDec.Decode: the dark calendar
// background, the time dialog's icon and the close button. Each is a plain placeholder shape.
public class base64 {
	public static String calendarBackground = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEklEQVR42mMQETH6jw8zjAwFACC8VkEaP22xAAAAAElFTkSuQmCC";
	public static String timeDialogIcon = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOElEQVR42mNgwAZO3PmPFRMEuDQSZRCxmrEaQqpmDEMoMoBczXBDRg2gggEDnw6okpSpkpnIzM4ACd8kj+B+qSQAAAAASUVORK5CYII=";
	public static String closeButton = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mM4oaHxnxLMMGrAqAGjBgwXAwCpMhcfTAD1DwAAAABJRU5ErkJggg==";

	public static String _process_globals() throws Exception {
		return "";
	}

	public static void SetEncodedImages(BA ba) {
	}
}
