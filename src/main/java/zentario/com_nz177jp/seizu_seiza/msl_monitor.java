package zentario.com_nz177jp.seizu_seiza;

// The screen "msl_monitor", whose source is not in the tree: main names it and reads its mostCurrent.
// Nothing starts it.
public class msl_monitor {
	public static msl_monitor mostCurrent;

	public static String _process_globals() throws Exception {
		return "";
	}
}
