package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that shows the moon calendar: the library view mooncalendar on a panel that fills the
 * screen, for the observer's place and time zone that main keeps. The menu shows or hides the list
 * of major phases.
 */
public class mooncalendar extends Activity implements B4AActivity{
	public static mooncalendar mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
        public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcalendar = null;
public zentario.com_mooncalendar.library.mooncalendar _calendar = null;
public zentario.com_nz177jp.seizu_seiza.main _main = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA. Later creations reuse it and
        // finish any older instance still held from a pause.
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.mooncalendar");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (mooncalendar).");
                previous.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        // full-screen window flag
        getWindow().setFlags(1024, 1024);
        // activityBA stays cleared until the layout has a size. Event code must not reach the
        // activity before afterFirstLayout runs.
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout poll is only scheduled here when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true))
            BA.handler.postDelayed(waitForLayout, 5);
    }
/**
 * Polls every 5 ms until the layout has a non-zero width. It then fixes the layout params to the
 * measured size, so percentage-sized views added in activity_create get real dimensions. It stops
 * early if it already ran or if no instance is current (paused).
 */
static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    /**
     * Order matters. activityBA must exist before the globals and activity_create run. isFirst is
     * cleared only after activity_create, so that handler sees true exactly once per process.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.mooncalendar");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.mooncalendar", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (mooncalendar) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may pause or leave this instance, and onPause nulls mostCurrent. In that
		// case resume is not raised for a stale instance.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mooncalendar) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu, so items added during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    @Override
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
                // The action-bar home button is enabled only when a handler for it exists. It is
                // called by reflection, and failures are only logged.
                if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
		        e.printStackTrace();
			}
		// A hook that returns true takes over menu building entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
    		return true;
		// With no items, returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased so that name + "_click" matches the lower-case sub
			// names used with raiseEvent.
			final String eventName = bmi.eventName.toLowerCase(BA.cul);
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(eventName));
		}
        return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // 16908332 is android.R.id.home, the action-bar home button.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}

		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}   
	}
    public static Class<?> getObject() {
		return mooncalendar.class;
	}
    /**
     * Cached results of subExists. null means not looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
	        // On API 18 and up, Back is consumed at once and the keypress handler runs later from
	        // the handler queue. A false result then finishes the activity.
	        if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
	            HandleKeyDelayed hk = new HandleKeyDelayed();
	            hk.kc = keyCode;
	            BA.handler.post(hk);
	            return true;
	        }
	        else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
			    	return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result is treated like true, meaning the key is consumed.
			if (res == null || res == true) {
		        return true;
		    }
		    else if (keyCode == KeyEvent.KEYCODE_BACK) {
	    		finish();
		    	return true;
		    }
		    return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
		        return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	 @Override
	 public void onNewIntent(android.content.Intent intent) {
	    super.onNewIntent(intent);
		// Replaces the stored intent, so getIntent returns the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	 }
    @Override 
	 public void onPause() {
		super.onPause();
        // If _activity is null, creation never reached afterFirstLayout, so no pause event is
        // raised.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (mooncalendar) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// While paused, no instance is current. Pending WaitForLayout and ResumeMessage runs check
		// for this and do nothing.
		mostCurrent = null;
		// A non-finishing instance is remembered, so a recreated one can finish it in onCreate.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
		mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the same instance is still current when the posted message
     * runs. A pause or a newer instance in between drops it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mooncalendar) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
		       processBA.onActivityResult(requestCode, resultCode, data);
               processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	        }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Process globals live in the main class, which is looked up by package name. Any
            // failure is rethrown unchecked and aborts creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * The calendar is made for main's latitude, longitude (east +) and time zone. main's offset already
 * holds daylight saving, so none is added.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle("Moon Calendar");
mostCurrent._activity.AddMenuItem("Major Phases","MajorPhases");
mostCurrent._pnlcalendar.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlcalendar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._calendar._initialize(mostCurrent.activityBA,mooncalendar.getObject(),mostCurrent._pnlcalendar,mostCurrent._main.observerLongitude,mostCurrent._main.savedValue3,mostCurrent._main.timeZoneOffset,0,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (40),(int) (40),(int) (40)),anywheresoftware.b4a.keywords.Common.Colors.Black);
// _initialize lays the view out but draws no days
mostCurrent._calendar._createcalendar();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// the ticker's timers would run on after the screen is closed
if (_userclosed) { 
mostCurrent._calendar._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._calendar._timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._pnlcalendar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._calendar = new zentario.com_mooncalendar.library.mooncalendar();
return "";
}
public static String  _majorphases_click() throws Exception{
mostCurrent._calendar._togglemajorphases();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
