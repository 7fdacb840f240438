package zentario.com_nz177jp.seizu_seiza;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int icon=0x7f020000;
	}
}
