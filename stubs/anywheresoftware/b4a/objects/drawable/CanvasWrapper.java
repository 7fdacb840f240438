// Stand-in for the B4A runtime's Canvas (the original runtime is not available); see README.
// Initialize(view) draws on a bitmap of the view's size that starts from the view's current
// background and becomes its background; the caller invalidates the view to show the drawing.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
    private Bitmap bitmap;

    public void Initialize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = lp != null && lp.width >= 0 ? lp.width : view.getWidth();
        int h = lp != null && lp.height >= 0 ? lp.height : view.getHeight();
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        setObject(new Canvas(bitmap));
        Drawable background = view.getBackground();
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(getObject());
        }
        view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
    }

    private static Paint paint(int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        return p;
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        getObject().drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
    }

    public void DrawPoint(float x, float y, int color) {
        getObject().drawPoint(x, y, paint(color, true, 1));
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        getObject().drawCircle(x, y, radius, paint(color, filled, strokeWidth));
    }

    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        getObject().drawRect(rect, paint(color, filled, strokeWidth));
    }

    public void DrawPath(Path path, int color, boolean filled, float strokeWidth) {
        getObject().drawPath(path, paint(color, filled, strokeWidth));
    }

    /** y is the baseline; the size is in the units of a view's text size. */
    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
        Paint p = paint(color, true, 0);
        p.setTypeface(typeface);
        p.setTextSize(textSize * ba.context.getResources().getDisplayMetrics().scaledDensity);
        p.setTextAlign(align);
        getObject().drawText(text, x, y, p);
    }

    public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color,
                                Paint.Align align, float degrees) {
        getObject().save();
        getObject().rotate(degrees, x, y);
        DrawText(ba, text, x, y, typeface, textSize, color, align);
        getObject().restore();
    }

    /** src null draws the whole bitmap. */
    public void DrawBitmap(Bitmap b, Rect src, Rect dest) {
        getObject().drawBitmap(b, src, dest, paint(0xFF000000, true, 0));
    }

    /** Rotated about the centre of dest. */
    public void DrawBitmapRotated(Bitmap b, Rect src, Rect dest, float degrees) {
        getObject().save();
        getObject().rotate(degrees, dest.exactCenterX(), dest.exactCenterY());
        DrawBitmap(b, src, dest);
        getObject().restore();
    }

    public void DrawBitmapFlipped(Bitmap b, Rect src, Rect dest, boolean vertically, boolean horizontally) {
        getObject().save();
        getObject().scale(horizontally ? -1 : 1, vertically ? -1 : 1, dest.exactCenterX(), dest.exactCenterY());
        DrawBitmap(b, src, dest);
        getObject().restore();
    }

    public BitmapWrapper getBitmap() {
        BitmapWrapper w = new BitmapWrapper();
        w.setObject(bitmap);
        return w;
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Decodes a picture file, from the assets when dir is File.DirAssets. */
        public void Initialize(String dir, String file) throws Exception {
            try (InputStream in = File.OpenInput(dir, file).getObject()) {
                setObject(BitmapFactory.decodeStream(in));
            }
        }

        public void Initialize3(Bitmap bitmap) { setObject(bitmap); }
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
        public int GetPixel(int x, int y) { return getObject().getPixel(x, y); }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {
        public void Initialize(float x, float y) {
            setObject(new Path());
            getObject().moveTo(x, y);
        }

        public void LineTo(float x, float y) { getObject().lineTo(x, y); }
    }
}
