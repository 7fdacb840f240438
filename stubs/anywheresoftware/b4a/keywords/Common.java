// Stand-in for the B4A runtime's Common keywords (the original runtime is not available); see README.
// All members are static: the code calls them through the class and through null instances.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final double PI = Math.PI, Pi = Math.PI, cPI = Math.PI;
    /** The screen density, set by BALayout.setDeviceScale. */
    public static float Density = 1;
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final DateTime DateTime = new DateTime();
    public static final File File = new File();
    private static ProgressDialog progress;

    public static double Abs(double x) { return Math.abs(x); }
    public static double Sqrt(double x) { return Math.sqrt(x); }
    public static double Power(double base, double exponent) { return Math.pow(base, exponent); }
    public static double Logarithm(double number, double base) { return Math.log(number) / Math.log(base); }
    public static double Floor(double x) { return Math.floor(x); }
    public static double Ceil(double x) { return Math.ceil(x); }
    public static long Round(double x) { return Math.round(x); }
    public static boolean Not(boolean b) { return !b; }
    public static char Chr(int codePoint) { return (char) codePoint; }
    public static double Sin(double radians) { return Math.sin(radians); }
    public static double Cos(double radians) { return Math.cos(radians); }
    public static double Tan(double radians) { return Math.tan(radians); }
    public static double ASin(double x) { return Math.asin(x); }
    public static double ACos(double x) { return Math.acos(x); }
    public static double ATan(double x) { return Math.atan(x); }
    public static double SinD(double degrees) { return Math.sin(Math.toRadians(degrees)); }
    public static double CosD(double degrees) { return Math.cos(Math.toRadians(degrees)); }
    public static double ACosD(double x) { return Math.toDegrees(Math.acos(x)); }

    public static double Round2(double value, int digits) {
        double p = Math.pow(10, digits);
        return Math.round(value * p) / p;
    }

    /** At least minInt integer digits, at most maxFrac decimals, grouped thousands. */
    public static String NumberFormat(double number, int minInt, int maxFrac) {
        return NumberFormat2(number, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingSize(3);
        f.setGroupingUsed(grouping);
        return f.format(number);
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    /** Percent of the current activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.activityBA().layout.getLayoutParams().width);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.activityBA().layout.getLayoutParams().height);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics m = BA.applicationContext.getResources().getDisplayMetrics();
        LayoutValues v = new LayoutValues();
        v.Width = m.widthPixels;
        v.Height = m.heightPixels;
        v.Scale = m.density;
        return v;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static void Log(String text) {
        Log.i("B4A", text);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        l.getObject().addAll(Arrays.asList(array));
        return l;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, file);
        return b;
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(component, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(component, sub, arg1, arg2);
    }

    /** Calls a sub of a B4A class instance, or a static sub of a module's class; a missing sub is ignored. */
    private static Object callSub(Object component, String sub, Object... args) {
        if (component instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) component).ba.raiseEvent2(null, true, sub, false, args);
        Class<?> c = component instanceof Class ? (Class<?>) component : component.getClass();
        for (Method m : c.getMethods())
            if (m.getName().equals("_" + sub.toLowerCase(BA.cul)))
                return BA.invoke(m, component instanceof Class ? null : component, args);
        return null;
    }

    /** Starts the activity, or brings it to the front where it runs already: it then only resumes. */
    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Activity from = ba.activityBA().activity;
        Class<?> c = activity instanceof Class ? (Class<?>) activity
                : Class.forName(from.getClass().getPackage().getName() + "." + String.valueOf(activity).toLowerCase(BA.cul));
        from.startActivity(new Intent(from, c).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void DoEvents() {
        Msgbox.doEvents();
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        // ProgressDialog.show with these four arguments builds a dialog that cannot be cancelled,
        // so in this stub the Back key does not close it and only ProgressDialogHide removes it,
        // unlike B4A's ProgressDialogShow, which the Back key also removes.
        progress = ProgressDialog.show(ba.activityBA().activity, "", text, true);
    }

    public static void ProgressDialogHide() {
        if (progress != null)
            progress.dismiss();
        progress = null;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** A modal message box; "" hides a button. Returns DialogResponse.POSITIVE, CANCEL or NEGATIVE. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
                              String negative, Bitmap icon, BA ba) {
        return Msgbox.ask(ba, title, message, null, positive, cancel, negative, icon);
    }

    /** A modal single-choice list: the chosen index, or DialogResponse.CANCEL. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        int[] result = new int[1];
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = BA.ObjectToCharSequence(items.Get(i));
        return Msgbox.showAndWait(new AlertDialog.Builder(ba.activityBA().activity).setTitle(title)
                .setSingleChoiceItems(texts, checkedItem, Msgbox.answer(result)).create(), result);
    }
}
