package zentario.com_nz177jp.seizu_seiza;

// The code module "http", whose source is not in the tree: main runs its process globals.
// Nothing calls anything else of it.
public class http {
	public static String _process_globals() throws Exception {
		return "";
	}
}
