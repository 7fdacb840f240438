// Stand-in for the B4A runtime's Button (the original runtime is not available); see README.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    public Button createView(Context context) {
        return new Button(context);
    }
}
