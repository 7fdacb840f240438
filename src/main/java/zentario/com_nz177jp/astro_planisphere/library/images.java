package zentario.com_nz177jp.astro_planisphere.library;

import anywheresoftware.b4a.BA;

// Holds planisphere's pictures as Base64 PNG text for Base64EncDec.Decode: one moon per day of age
// (_moon_phases 0..30), the Sun icon, the rotation buttons and the chart's Sun and comet marks.
// The pictures are not written yet.
public class images {
	public static String[] _moon_phases = new String[31];
	public static String _sun_icon = "";
	public static String _rotate_left = "";
	public static String _rotate_right = "";
	public static String _chart_sun = "";
	public static String _chart_comet = "";
	public static String _chart_comet_red = "";

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _prepare(BA ba) throws Exception {
		return "";
	}
}
