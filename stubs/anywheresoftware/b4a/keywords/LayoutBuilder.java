// Stand-in for the B4A runtime's layout loader (the original runtime is not available); see README.
// LoadLayout reads the asset "<name>.json" (format in the README, section "Layouts"), adds its
// views, binds them to the module's fields "_<name>", wires their events and runs the designer
// script designerscripts.LS_<name>: LS_general first, then the variant of the screen's orientation.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Scanner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public interface DesignerTextSizeMethod {
        void setTextSize(float size);
    }

    /** The designer's base variant, in dip. */
    private static final int BASE_WIDTH = 320, BASE_HEIGHT = 480;
    private static double scaleRate;
    private static int screenWidth, screenHeight;
    private static Object scaled;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales the views from the base variant to the screen, once per loaded layout. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        if (views == scaled)
            return;
        scaled = views;
        double f = 1 + scaleRate * ((screenWidth + screenHeight) / Common.Density / (BASE_WIDTH + BASE_HEIGHT) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.SetLayout((int) (w.getLeft() * f), (int) (w.getTop() * f), (int) (w.getWidth() * f), (int) (w.getHeight() * f));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
            }
        }
    }

    /** The screen's diagonal in inches. */
    public static double getScreenSize() {
        return Common.GetDeviceLayoutValues(null).getApproximateScreenSize();
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
        // Parses the layout as JSON text, whereas the B4A runtime's LoadLayout reads the
        // designer's binary .bal file of that name.
        JSONArray list = new JSONObject(read(name)).getJSONArray("views");
        Object module = ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.getJSONObject(i);
            String viewName = j.getString("name").toLowerCase(BA.cul);
            ViewWrapper<?> w = create(j.getString("type"), ba);
            apply(w, j);
            w.hookEvents(ba, j.optString("event", viewName));
            String parentName = j.optString("parent", "").toLowerCase(BA.cul);
            ViewGroup p = parentName.isEmpty() ? parent : (ViewGroup) views.get(parentName).vw.getObject();
            p.addView(w.getObject(), new BALayout.LayoutParams(Common.DipToCurrent(j.getInt("left")),
                    Common.DipToCurrent(j.getInt("top")), Common.DipToCurrent(j.getInt("width")),
                    Common.DipToCurrent(j.getInt("height"))));
            views.put(viewName, new ViewWrapperAndAnchor(w));
            try {
                Field f = module.getClass().getDeclaredField("_" + viewName);
                f.setAccessible(true);
                f.set(module, w);
            } catch (NoSuchFieldException e) {
                // a view that only the designer script or its events use
            }
        }
        runScript(module.getClass().getPackage().getName() + ".designerscripts.LS_" + name.toLowerCase(BA.cul),
                views, width, height);
    }

    private static String read(String name) throws Exception {
        InputStream in;
        try {
            in = File.OpenInput(File.getDirAssets(), name + ".json").getObject();
        } catch (IOException e) {
            in = File.OpenInput(File.getDirAssets(), name.toLowerCase(BA.cul) + ".json").getObject();
        }
        try (Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    private static ViewWrapper<?> create(String type, BA ba) {
        switch (type) {
            case "Label": return made(new LabelWrapper(), ba);
            case "Button": return made(new ButtonWrapper(), ba);
            case "CheckBox": return made(new CompoundButtonWrapper.CheckBoxWrapper(), ba);
            case "Panel": return made(new PanelWrapper(), ba);
            case "ImageView": return made(new ImageViewWrapper(), ba);
            case "ListView": return made(new ListViewWrapper(), ba);
            case "Spinner": return made(new SpinnerWrapper(), ba);
            case "SeekBar": return made(new SeekBarWrapper(), ba);
            case "WebView": return made(new WebViewWrapper(), ba);
            default: throw new IllegalArgumentException("Unknown view type in layout: " + type);
        }
    }

    private static <T extends View> ViewWrapper<T> made(ViewWrapper<T> w, BA ba) {
        w.setObject(w.createView(ba.context));
        return w;
    }

    private static void apply(ViewWrapper<?> w, JSONObject j) throws Exception {
        w.setTag(j.optString("tag", ""));
        if (j.has("color"))
            w.setColor(Color.parseColor(j.getString("color")));
        if (j.has("image"))
            w.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), j.getString("image")).getObject());
        w.setVisible(j.optBoolean("visible", true));
        w.getObject().setEnabled(j.optBoolean("enabled", true));
        if (w instanceof TextViewWrapper) {
            TextViewWrapper<?> t = (TextViewWrapper<?>) w;
            t.setText(j.optString("text", ""));
            t.setTextColor(Color.parseColor(j.optString("textColor", "#FFFFFFFF")));
            t.setTextSize((float) j.optDouble("textSize", 14));
            if (j.has("gravity") || w instanceof LabelWrapper)
                t.setGravity(j.optInt("gravity", android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL));
        }
        if (w instanceof CompoundButtonWrapper)
            ((CompoundButtonWrapper<?>) w).setChecked(j.optBoolean("checked", false));
        if (w instanceof SeekBarWrapper) {
            ((SeekBarWrapper) w).setMax(j.optInt("max", 100));
            ((SeekBarWrapper) w).setValue(j.optInt("value", 0));
        }
    }

    /** Runs LS_general, then the variant (LS_<w>x<h>_<n>) whose orientation is the screen's. */
    private static void runScript(String className, LinkedHashMap<String, ViewWrapperAndAnchor> views,
                                  int width, int height) throws Exception {
        screenWidth = width;
        screenHeight = height;
        Class<?> script;
        try {
            script = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        Method general = null, variant = null;
        for (Method m : script.getDeclaredMethods()) {
            String[] size = m.getName().substring(3).split("[x_]");
            if (m.getName().equals("LS_general"))
                general = m;
            else if (size.length == 3 && Integer.parseInt(size[0]) < Integer.parseInt(size[1]) == width < height)
                variant = m;
        }
        for (Method m : new Method[] {general, variant})
            if (m != null)
                BA.invoke(m, null, new Object[] {views, width, height, Common.Density});
    }
}
