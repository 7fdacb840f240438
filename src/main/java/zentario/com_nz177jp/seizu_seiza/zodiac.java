package zentario.com_nz177jp.seizu_seiza;

// The screen "zodiac", whose source is not in the tree: main names it and reads its mostCurrent.
// Nothing starts it.
public class zodiac {
	public static zodiac mostCurrent;

	public static String _process_globals() throws Exception {
		return "";
	}
}
