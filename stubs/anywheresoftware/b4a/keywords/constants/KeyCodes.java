// Stand-in for the B4A runtime's KeyCodes constants (the original runtime is not available); see README.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
