package zentario.com_nz177jp.seizu_seiza;

// The screen "caldwell", whose source is not in the tree: main names it and reads its mostCurrent.
// Nothing starts it.
public class caldwell {
	public static caldwell mostCurrent;

	public static String _process_globals() throws Exception {
		return "";
	}
}
