// Stand-in for the B4A runtime's BALayout (the original runtime is not available); see README.
// A view group that places each child at the left, top, width and height of its LayoutParams
// (a negative width or height fills the rest of the parent).
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends ViewGroup {
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }

    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }

    private int size(int value, int parent, int offset) {
        return value >= 0 ? value : Math.max(0, parent - offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            LayoutParams lp = params(v);
            v.measure(MeasureSpec.makeMeasureSpec(size(lp.width, w, lp.left), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size(lp.height, h, lp.top), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            LayoutParams lp = params(v);
            v.layout(lp.left, lp.top, lp.left + v.getMeasuredWidth(), lp.top + v.getMeasuredHeight());
        }
    }

    private static LayoutParams params(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp instanceof LayoutParams ? (LayoutParams) lp : new LayoutParams(0, 0, lp.width, lp.height);
    }
}
