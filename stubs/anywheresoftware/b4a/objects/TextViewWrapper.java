// Stand-in for the B4A runtime's text view wrapper base (the original runtime is not available); see README.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public abstract class TextViewWrapper<T extends TextView> extends ViewWrapper<T>
        implements LayoutBuilder.DesignerTextSizeMethod {
    public String getText() { return getObject().getText().toString(); }
    /** Any value: numbers show their digits. */
    public void setText(Object text) { getObject().setText(BA.ObjectToCharSequence(text)); }
    public void setTextColor(int color) { getObject().setTextColor(color); }
    public void setTextSize(float size) { getObject().setTextSize(size); }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
    public void setTypeface(Typeface typeface) { getObject().setTypeface(typeface); }
}
