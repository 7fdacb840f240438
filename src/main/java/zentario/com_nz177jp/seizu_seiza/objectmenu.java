package zentario.com_nz177jp.seizu_seiza;

// The screen "objectmenu", whose source is not in the tree: main names it, reads its mostCurrent and
// starts it by name; until the screen is written here, that start opens nothing.
public class objectmenu {
	public static objectmenu mostCurrent;

	public static String _process_globals() throws Exception {
		return "";
	}
}
