package zentario.com_nz177jp.astro_planisphere.library;

import anywheresoftware.b4a.BA;

// Holds planisphere's pictures as Base64 PNG text for Base64EncDec.Decode: one moon per day of age
// (_moon_phases 0..30, the moon calendar's), the Sun icon, the rotation buttons and the chart's Sun
// and comet marks. Each is a plain placeholder shape.
public class images {
	public static String[] _moon_phases = zentario.com_mooncalendar.library.base64._im;
	public static String _sun_icon = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOklEQVR42mNgwAL+H2D4jw0zEAK4NBJlELGasRpCqmYMQygygFzNcENGDaCCAQOfDqiSlKmSmcjNzgAo+Tp/YGuPZQAAAABJRU5ErkJggg==";
	public static String _rotate_left = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mNwaDjwnxLMMGrAqAGjBgwXAwAJj38fyte5PgAAAABJRU5ErkJggg==";
	public static String _rotate_right = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mNwONDwnxLMMGrAqAGjBgwXAwBJj38fN+jYnQAAAABJRU5ErkJggg==";
	public static String _chart_sun = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOklEQVR42mNgwAL+L2X4jw0zEAK4NBJlELGasRpCqmYMQygygFzNcENGDaCCAQOfDqiSlKmSmcjNzgCL3iSPrDHS0wAAAABJRU5ErkJggg==";
	public static String _chart_comet = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAPklEQVR42u3UMREAMAwDsUArf1LOWgLtYunOAPJDZgAAAAAAAAB4Jye5V318XQQBBCgPUP8EAQAAAAAAAH5b619nodX+0kIAAAAASUVORK5CYII=";
	public static String _chart_comet_red = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAPklEQVR42u3UMREAMAwDMfNHFWbtWgLpYunOAPJDEgAAAAAAAAD2THLeVR9fF0EAAcoD1D9BAAAAAAAAgN8umZ034WRnpocAAAAASUVORK5CYII=";

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _prepare(BA ba) throws Exception {
		return "";
	}
}
