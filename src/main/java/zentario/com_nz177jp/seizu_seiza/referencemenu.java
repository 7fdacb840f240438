package zentario.com_nz177jp.seizu_seiza;

// The screen "referencemenu", whose source is not in the tree: main names it, reads its mostCurrent and
// starts it by name; until the screen is written here, that start opens nothing.
public class referencemenu {
	public static referencemenu mostCurrent;

	public static String _process_globals() throws Exception {
		return "";
	}
}
