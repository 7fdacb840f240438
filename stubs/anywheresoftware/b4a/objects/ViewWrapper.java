// Stand-in for the B4A runtime's view wrapper base (the original runtime is not available); see README.
// Geometry lives in the view's BALayout.LayoutParams, so it can be read right after it is set.
// Initialize hooks the events whose subs exist: <event>_click, <event>_longclick and
// <event>_touch(action, x, y); a view with a click sub leaves the touch to its click handling.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** LoadLayout sets a view's properties between these two steps of Initialize. */
    public abstract T createView(Context context);

    public void Initialize(BA ba, String eventName) {
        setObject(createView(ba.context));
        hookEvents(ba, eventName);
    }

    public void hookEvents(final BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        final T v = getObject();
        if (ba.subExists(this.eventName + "_click"))
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    event("_click");
                }
            });
        if (ba.subExists(this.eventName + "_longclick"))
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    event("_longclick");
                    return true;
                }
            });
        if (ba.subExists(this.eventName + "_touch"))
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent e) {
                    event("_touch", e.getAction(), e.getX(), e.getY());
                    return !view.hasOnClickListeners();
                }
            });
    }

    /** Raises <event><suffix> with this view as the sender. */
    protected Object event(String suffix, Object... args) {
        return ba.raiseEvent(getObject(), eventName + suffix, args);
    }

    /** The view's geometry; a view in another kind of parent (the activity's layout) gives a copy. */
    private BALayout.LayoutParams params() {
        View v = getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof BALayout.LayoutParams)
            return (BALayout.LayoutParams) lp;
        BALayout.LayoutParams p = lp == null ? new BALayout.LayoutParams(0, 0, 0, 0)
                : new BALayout.LayoutParams(v.getLeft(), v.getTop(), lp.width, lp.height);
        if (lp == null)
            v.setLayoutParams(p);
        return p;
    }

    public int getLeft() { return params().left; }
    public int getTop() { return params().top; }
    public int getWidth() { return params().width; }
    public int getHeight() { return params().height; }
    public void setLeft(int left) { SetLayout(left, getTop(), getWidth(), getHeight()); }
    public void setTop(int top) { SetLayout(getLeft(), top, getWidth(), getHeight()); }
    public void setWidth(int width) { SetLayout(getLeft(), getTop(), width, getHeight()); }
    public void setHeight(int height) { SetLayout(getLeft(), getTop(), getWidth(), height); }

    public void SetLayout(int left, int top, int width, int height) {
        BALayout.LayoutParams lp = params();
        lp.left = left;
        lp.top = top;
        lp.width = width;
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE); }
    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public Drawable getBackground() { return getObject().getBackground(); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public void Invalidate() { getObject().invalidate(); }
    public void BringToFront() { getObject().bringToFront(); }

    public void SetBackgroundImage(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    /** A view not yet added has nothing to go behind. */
    public void SendToBack() {
        View v = getObject();
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent == null)
            return;
        parent.removeView(v);
        parent.addView(v, 0);
    }
}
