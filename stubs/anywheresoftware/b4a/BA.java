// Stand-in for the B4A runtime's BA class (the original runtime is not available); see README.
// A BA belongs to the process (one per activity class), to an activity, or to a B4A class instance.
// Subs are methods named "_" + lower-case name: static on activity classes, instance methods on
// B4A classes. Events call the sub "_" + lower-cased event name with the given arguments.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface ShortName { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Author { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Version { float value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface DesignerName { String value(); }

    /** Implemented by B4A classes: callSub returns SubNotFound to let the BA call the sub itself. */
    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** Shared by a process BA and the activity and class BAs made from it. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public Object sender;
        Exception lastException;
    }

    public static Application applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public final Context context;
    public final Activity activity;
    public final BALayout layout;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    private final Object eventsTarget;

    /** A process BA (processBA null, context the application) or an activity BA. */
    public BA(Context context, BALayout layout, BA processBA, String packageName, String className) {
        applicationContext = (Application) context.getApplicationContext();
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.layout = layout;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? null : processBA.htSubs;
        this.eventsTarget = null;
    }

    /** The BA of a B4A class instance: its events go to the instance's subs. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.layout = parent.layout;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.htSubs = htSubs;
        this.eventsTarget = eventsTarget;
    }

    public void loadHtSubs(Class<?> module) {
        htSubs = new HashMap<String, Method>();
        for (Method m : module.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub of the event; a missing sub gives null. An error in the sub is thrown on. */
    public Object raiseEvent2(Object sender, boolean throwErrorsToCaller, String event, boolean convertTypes,
                              Object... params) {
        String sub = event.toLowerCase(cul);
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(sub, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = htSubs == null ? null : htSubs.get(sub);
            return m == null ? null : invoke(m, eventsTarget, params);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(old);
        }
    }

    /** Invokes a sub, handing on an exception that it throws as a RuntimeException. */
    public static Object invoke(Method m, Object target, Object[] args) {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The BA of the visible activity: this one, or the one that the process BA points at. */
    public BA activityBA() {
        if (activity != null)
            return this;
        WeakReference<BA> current = sharedProcessBA.activityBA;
        return current == null ? null : current.get();
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    /** Nothing in the app asks whether its activity is paused. */
    public void setActivityPaused(boolean value) {
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    /** The strings of the app are not available: nothing is decoded. */
    public static String __b(byte[] data, int key) {
        return "";
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> type, String name) {
        return Enum.valueOf(type, name);
    }

    /** The index of the first value equal to test, or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number
                    ? ((Number) test).doubleValue() == ((Number) v).doubleValue()
                    : test instanceof CharSequence || v instanceof CharSequence
                    ? String.valueOf(test).equals(String.valueOf(v))
                    : test == null ? v == null : test.equals(v))
                return i;
        }
        return -1;
    }

    /** Whole numbers without ".0", others as plain decimals. */
    public static String NumberToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return Double.toString(value);
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : (long) ObjectToNumber(o);
    }

    /** Class name and public instance fields, for a type's toString. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append('[');
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            try {
                sb.append(f.getName()).append('=').append(f.get(o)).append(", ");
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
