// Stand-in for the B4A runtime's Label (the original runtime is not available); see README.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    public TextView createView(Context context) {
        return new TextView(context);
    }
}
