// Stand-in for the B4A runtime's Panel (the original runtime is not available); see README.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    public ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public int getNumberOfViews() { return getObject().getChildCount(); }
    public void RemoveViewAt(int index) { getObject().removeViewAt(index); }
}
