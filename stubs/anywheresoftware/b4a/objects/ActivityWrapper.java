// Stand-in for the B4A runtime's Activity object (the original runtime is not available); see README.
// Wraps the activity's BALayout; raises activity_touch(action, x, y).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.layout);
        hookEvents(ba, eventName);
    }

    @Override
    public BALayout createView(Context context) {
        throw new UnsupportedOperationException();
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void LoadLayout(String name, BA ba) throws Exception {
        LayoutBuilder.loadLayout(name, ba, getObject(), getWidth(), getHeight());
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void setTitle(CharSequence title) { ba.activity.setTitle(title); }
    public void Finish() { ba.activity.finish(); }

    public void AddMenuItem(CharSequence title, String eventName) {
        AddMenuItem3(title, eventName, null, false);
    }

    public void AddMenuItem2(CharSequence title, String eventName, Bitmap icon) {
        AddMenuItem3(title, eventName, icon, false);
    }

    public void AddMenuItem3(CharSequence title, String eventName, Bitmap icon, boolean addToBar) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title,
                icon == null ? null : new BitmapDrawable(ba.activity.getResources(), icon), eventName, addToBar));
    }
}
