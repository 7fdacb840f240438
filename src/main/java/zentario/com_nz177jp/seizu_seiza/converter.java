/*
 * Runs a full-screen Android screen that converts between a calendar date and time and a Julian
 * Date. The lifecycle methods bridge into the static underscore subs through processBA. onCreate
 * waits for the first layout pass, which raises globals, activity_create and activity_resume.
 * Pause, resume, key, menu and focus events are then forwarded the same way. The subs build five
 * wheels for day, month, year, hour and minute: each wheel tick writes the Julian Date to a label,
 * tapping that label turns a typed Julian Date back into wheel positions, and a toggle reads the
 * wheels as local time or as UTC. The subs reach views only through the static mostCurrent and
 * share the static mode and offset fields, so they rely on an instance being current.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class converter extends  android.app.Activity implements B4AActivity{
	/**
	 * Foreground instance: set in onCreate and onResume, cleared in onPause. The static subs reach
	 * views through it, and WaitForLayout, afterFirstLayout and ResumeMessage compare against it
	 * to drop work meant for an older instance.
	 */
	public static converter mostCurrent;
	/**
	 * Set once WaitForLayout has handed over to afterFirstLayout, so a repeated or late runnable
	 * returns instead of creating the activity twice; each onCreate resets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; while true, onCreate
	 * builds processBA and shell mode raises SHELL.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing. The next non-first onCreate finishes
     * it if it is still alive and is not the new instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // processBA is static, so only the first instance in the process builds it and loads its
        // subs; later instances reuse it.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.converter");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (converter).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        mostCurrent = this;
        // The shared activity context stays empty until afterFirstLayout installs the one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // View sizes are zero until Android lays out the content, so creation continues in
        // WaitForLayout; the first attempt is posted 5 ms later only when startFromActivity
        // returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms on the main handler until the layout has a nonzero width, then
	 * pins the layout params to the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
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
	 * Builds the per-instance BA context and activity wrapper, runs both globals steps, raises
	 * activity_create and, if still current, activity_resume. This resume covers the first
	 * onResume, which posts nothing while activityBA is still null.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current during the layout wait; then this one does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.converter");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.converter", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals of the main class come first, then this screen's globals sub, so
        // activity_create finds freshly created wrapper objects in the fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (converter) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs; resume is raised only if this
		// instance is still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (converter) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called through reflection so the menu is rebuilt from the items collected during
				// activity_create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
        
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item; while it is still null, onCreateOptionsMenu
		// returns false and no menu is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for its click exists;
            // reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        // A hook that returns true takes over the menu, and none of the collected items are added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises its event name plus _click, lower-cased like the sub names in this
			// file.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
	}}
    public static Class<?> getObject() {
		return converter.class;
	}
	/**
	 * Cached subExists results, looked up on the first key event; null means not checked yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the back key is handled on a later handler turn and is always consumed
			// here; the keypress sub's answer then only decides whether finish() runs.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Raises activity_keypress; a true or null result means the key was handled. A false
		 * result on the back key finishes the activity and still returns true, and any other key
		 * returns false for default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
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
			// Same rule as runDirectly: true or null consumes the key, false passes it to the
			// default handler.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Null when the activity pauses before afterFirstLayout has run; then no pause event is
        // raised.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (converter) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here until onResume the static subs have no current instance.
        mostCurrent = null;
        // A paused instance that is not finishing is remembered so the next new instance can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later handler turn, but only if the instance it was made for is
     * still current; a pause or a newer instance in between makes it do nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            
            if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (converter) Resume **");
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
    /**
     * Calls initializeProcessGlobals on the package's main class through reflection; any failure,
     * such as that class not being found, is rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Instant selected on the wheels, as computed by _show_result; _process_globals resets it to 0.
 */
public static long _selectedmillis = 0L;
/**
 * False: the wheels show local time. True: the wheels show UTC and _tzoffsethours holds the zone
 * offset.
 */
public static boolean _utcmode = false;
public static String[] _monthnames = null;
/**
 * Row height in pixels, from 42 dip; each wheel and the wheel panel are three rows tall.
 */
public static int _itemheight = 0;
/**
 * Hours added by _millistojulian and subtracted by _setwheels and the day-of-year step; 0 in local
 * mode.
 */
public static double _tzoffsethours = 0;
/**
 * Holds the global DateTime format while a sub switches it for one parse, so it can be restored.
 */
public static String _saveddateformat = "";
public anywheresoftware.b4a.objects.collections.List _monthlist = null;
public derez.libs.WheelView _daywheel = null;
public derez.libs.WheelView _monthwheel = null;
public derez.libs.WheelView _yearwheel = null;
public derez.libs.WheelView _hourwheel = null;
public derez.libs.WheelView _minutewheel = null;
public anywheresoftware.b4a.objects.PanelWrapper _backgroundpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _wheelpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _resultlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _daylabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _resetbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _timeswitchbutton = null;
/**
 * Maps month index 0 to 11 to the short month name; _monthnumber searches it from name back to
 * index.
 */
public anywheresoftware.b4a.objects.collections.Map _monthindexmap = null;
public zentario.com_dateselector.library.base64 _base64helper = null;
public zentario.com_nz177jp.astro_planisphere.library.images _imageshelper = null;
public zentario.com_nz177jp.seizu_seiza.main _main = null;
public zentario.com_nz177jp.seizu_seiza.constels _constels = null;
public zentario.com_nz177jp.seizu_seiza.stars _stars = null;
public zentario.com_nz177jp.seizu_seiza.messier _messier = null;
public zentario.com_nz177jp.seizu_seiza.exoplanets _exoplanets = null;
public zentario.com_nz177jp.seizu_seiza.deepsky _deepsky = null;
public zentario.com_nz177jp.seizu_seiza.calc _calc = null;
public zentario.com_nz177jp.seizu_seiza.webview _webview = null;
public zentario.com_nz177jp.seizu_seiza.moremenus _moremenus = null;
public zentario.com_nz177jp.seizu_seiza.stardistances _stardistances = null;
public zentario.com_nz177jp.seizu_seiza.objectmenu _objectmenu = null;
public zentario.com_nz177jp.seizu_seiza.solsysmenu _solsysmenu = null;
public zentario.com_nz177jp.seizu_seiza.recons _recons = null;
public zentario.com_nz177jp.seizu_seiza.moonatlas _moonatlas = null;
public zentario.com_nz177jp.seizu_seiza.pleiades _pleiades = null;
public zentario.com_nz177jp.seizu_seiza.binaries _binaries = null;
public zentario.com_nz177jp.seizu_seiza.setmenu _setmenu = null;
public zentario.com_nz177jp.seizu_seiza.referencemenu _referencemenu = null;
public zentario.com_nz177jp.seizu_seiza.flight _flight = null;
public zentario.com_nz177jp.seizu_seiza.plamoons _plamoons = null;
public zentario.com_nz177jp.seizu_seiza.greek _greek = null;
public zentario.com_nz177jp.seizu_seiza.asteroids _asteroids = null;
public zentario.com_nz177jp.seizu_seiza.glossary _glossary = null;
public zentario.com_nz177jp.seizu_seiza.variables _variables = null;
public zentario.com_nz177jp.seizu_seiza.scope _scope = null;
public zentario.com_nz177jp.seizu_seiza.zodiac _zodiac = null;
public zentario.com_nz177jp.seizu_seiza.comets _comets = null;
public zentario.com_nz177jp.seizu_seiza.orbitsim _orbitsim = null;
public zentario.com_nz177jp.seizu_seiza.hubble _hubble = null;
public zentario.com_nz177jp.seizu_seiza.marsmoons _marsmoons = null;
public zentario.com_nz177jp.seizu_seiza.plutomoons _plutomoons = null;
public zentario.com_nz177jp.seizu_seiza.terminator _terminator = null;
public zentario.com_nz177jp.seizu_seiza.meteors _meteors = null;
public zentario.com_nz177jp.seizu_seiza.binos _binos = null;
public zentario.com_nz177jp.seizu_seiza.msriseset _msriseset = null;
public zentario.com_nz177jp.seizu_seiza.earthview _earthview = null;
public zentario.com_nz177jp.seizu_seiza.imaging _imaging = null;
public zentario.com_nz177jp.seizu_seiza.galilean _galilean = null;
public zentario.com_nz177jp.seizu_seiza.solareclipse _solareclipse = null;
public zentario.com_nz177jp.seizu_seiza.computemenu _computemenu = null;
public zentario.com_nz177jp.seizu_seiza.timeline _timeline = null;
public zentario.com_nz177jp.seizu_seiza.stories _stories = null;
public zentario.com_nz177jp.seizu_seiza.SkyModuleHub _skymodulehub = null;
public zentario.com_nz177jp.seizu_seiza.seasons _seasons = null;
public zentario.com_nz177jp.seizu_seiza.mooncalendar _mooncalendar = null;
public zentario.com_nz177jp.seizu_seiza.spacecrafts _spacecrafts = null;
public zentario.com_nz177jp.seizu_seiza.planisphere _planisphere = null;
public zentario.com_nz177jp.seizu_seiza.rectangular _rectangular = null;
public zentario.com_nz177jp.seizu_seiza.variablesim _variablesim = null;
public zentario.com_nz177jp.seizu_seiza.msl_monitor _msl_monitor = null;
public zentario.com_nz177jp.seizu_seiza.http _http = null;
public zentario.com_nz177jp.seizu_seiza.caldwell _caldwell = null;
/**
 * Wheels must come first: _init_views places its label and buttons relative to the wheel panel's
 * final, centred position.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_init_wheels();
_init_views();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Each resume moves the wheels back to the current time, so a selection is not kept across a
// pause.
_show_today();
return "";
}
public static String  _btn_reset_click() throws Exception{
_show_today();
return "";
}
public static String  _btn_timeswitch_click() throws Exception{
// Only the meaning of the wheels changes, not their positions. With an offset of +9, wheels at
// 12:00 give the Julian Date of 03:00 UTC in local mode and of 12:00 UTC after switching.
_utcmode = anywheresoftware.b4a.keywords.Common.Not(_utcmode);
if (_utcmode) { 
_tzoffsethours = anywheresoftware.b4a.keywords.Common.DateTime.GetTimeZoneOffsetAt(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._timeswitchbutton.setText("UTC");
 }else {
_tzoffsethours = 0;
mostCurrent._timeswitchbutton.setText("Local");
 };
_show_result();
return "";
}
/**
 * Expects an index string from _monthnumber. It is only called for Feb, Apr, Jun, Sep and Nov, so
 * the following month number stays between 3 and 12.
 */
public static int  _monthdays(String _monthindex,String _yearnum) throws Exception{
long _nextmonth = 0L;
long _startmillis = 0L;
long _endmillis = 0L;
// _monthindex holds the 0-based month index, so +2 is the 1-based number of the following month
_nextmonth = (long) (Double.parseDouble(_monthindex)+2);
// DateTime's format is global, so it is switched to dd/MM/yyyy only for this parse. Example: index
// "1" (Feb) and year "2024" give "01/3/2024", and one day earlier is the 29th.
mostCurrent._saveddateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_startmillis = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01/"+BA.NumberToString(_nextmonth)+"/"+_yearnum);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(mostCurrent._saveddateformat);
// one day before the first of the following month is the last day of this month
_endmillis = anywheresoftware.b4a.keywords.Common.DateTime.Add(_startmillis,(int) (0),(int) (0),(int) (-1));
return anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_endmillis);
}
/**
 * Raised through the globals event in afterFirstLayout: each new instance gets fresh wrapper
 * objects, and the mode goes back to local, matching the "Local" caption set in _init_views.
 */
public static String  _globals() throws Exception{
_utcmode = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._monthnames = new String[(int) (12)];
java.util.Arrays.fill(mostCurrent._monthnames,"");
_itemheight = 0;
_tzoffsethours = 0;
mostCurrent._saveddateformat = "";
mostCurrent._monthlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._daywheel = new derez.libs.WheelView();
mostCurrent._monthwheel = new derez.libs.WheelView();
mostCurrent._yearwheel = new derez.libs.WheelView();
mostCurrent._hourwheel = new derez.libs.WheelView();
mostCurrent._minutewheel = new derez.libs.WheelView();
mostCurrent._backgroundpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._wheelpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._resultlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._daylabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._resetbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._timeswitchbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._monthindexmap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _init_views() throws Exception{
// Places the result label directly above the wheel panel, the Now and time-switch buttons side by
// side 5 dip below it, and the day-of-year label under the buttons.
mostCurrent._activity.setTitle("Julian Date Converter");
// The event prefix ties taps on this label to _labresult_click.
mostCurrent._resultlabel.Initialize(mostCurrent.activityBA,"labResult");
mostCurrent._resultlabel.setTextSize((float) (24));
mostCurrent._resultlabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._resultlabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (192),(int) (0),(int) (0)));
mostCurrent._resultlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._resultlabel.getObject()),(int) (0),(int) (mostCurrent._wheelpanel.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))),mostCurrent._activity.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
mostCurrent._resetbutton.Initialize(mostCurrent.activityBA,"btn_Reset");
mostCurrent._resetbutton.setTextSize((float) (16));
mostCurrent._resetbutton.setText("Now");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._resetbutton.getObject()),mostCurrent._wheelpanel.getLeft(),(int) (mostCurrent._wheelpanel.getTop()+mostCurrent._wheelpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (mostCurrent._wheelpanel.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._timeswitchbutton.Initialize(mostCurrent.activityBA,"btn_Timeswitch");
mostCurrent._timeswitchbutton.setTextSize((float) (16));
mostCurrent._timeswitchbutton.setText("Local");
// Starts where the Now button ends; each button is half the panel width, so together they span it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._timeswitchbutton.getObject()),(int) (mostCurrent._resetbutton.getLeft()+mostCurrent._resetbutton.getWidth()),(int) (mostCurrent._wheelpanel.getTop()+mostCurrent._wheelpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (mostCurrent._wheelpanel.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._daylabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._daylabel.setTextSize((float) (24));
mostCurrent._daylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._daylabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._daylabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (192),(int) (0),(int) (0)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._daylabel.getObject()),(int) (0),(int) (mostCurrent._resetbutton.getTop()+mostCurrent._resetbutton.getHeight()),mostCurrent._activity.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
return "";
}
public static String  _init_wheels() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.List _hlist = null;
int _j = 0;
// Month names are stored under their 0-based index; _monthnumber and _monthdays rely on this
// numbering.
mostCurrent._monthindexmap.Initialize();
mostCurrent._monthindexmap.Clear();
mostCurrent._monthnames[(int) (0)] = "Jan";
mostCurrent._monthnames[(int) (1)] = "Feb";
mostCurrent._monthnames[(int) (2)] = "Mar";
mostCurrent._monthnames[(int) (3)] = "Apr";
mostCurrent._monthnames[(int) (4)] = "May";
mostCurrent._monthnames[(int) (5)] = "Jun";
mostCurrent._monthnames[(int) (6)] = "Jul";
mostCurrent._monthnames[(int) (7)] = "Aug";
mostCurrent._monthnames[(int) (8)] = "Sep";
mostCurrent._monthnames[(int) (9)] = "Oct";
mostCurrent._monthnames[(int) (10)] = "Nov";
mostCurrent._monthnames[(int) (11)] = "Dec";
{
final int step13 = 1;
final int limit13 = (int) (mostCurrent._monthnames.length-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
mostCurrent._monthindexmap.Put((Object)(_i),(Object)(mostCurrent._monthnames[_i]));
 }
};
mostCurrent._monthlist.Initialize();
{
final int step16 = 1;
final int limit16 = (int) (11);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
mostCurrent._monthlist.Add((Object)(mostCurrent._monthnames[_i]));
 }
};
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42));
mostCurrent._wheelpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._wheelpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// Initial position only; the panel is centred again after its children are added.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._wheelpanel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (170)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (260)),_itemheight*(int) (3));
// The day wheel always offers 1 to 31; _show_result pulls the day back for shorter months.
mostCurrent._daywheel.Initialize(mostCurrent.activityBA,_itemheight,(int) (1),(int) (31),true,"Wheel");
mostCurrent._monthwheel.Initialize1(mostCurrent.activityBA,_itemheight,mostCurrent._monthlist,true,"Wheel");
mostCurrent._yearwheel.Initialize(mostCurrent.activityBA,_itemheight,(int) (1900),(int) (2100),true,"Wheel");
_hlist = new anywheresoftware.b4a.objects.collections.List();
_hlist.Initialize();
{
final int step28 = 1;
final int limit28 = (int) (23);
_j = (int) (0) ;
for (;_j <= limit28 ;_j = _j + step28 ) {
// Two minimum integer digits give "00" to "23" here and "00" to "59" for minutes; _show_result
// parses them back as numbers.
_hlist.Add((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_j,(int) (2),(int) (0))));
 }
};
mostCurrent._hourwheel.Initialize1(mostCurrent.activityBA,_itemheight,_hlist,true,"Wheel");
_hlist.Clear();
{
final int step32 = 1;
final int limit32 = (int) (59);
_j = (int) (0) ;
for (;_j <= limit32 ;_j = _j + step32 ) {
_hlist.Add((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_j,(int) (2),(int) (0))));
 }
};
mostCurrent._minutewheel.Initialize1(mostCurrent.activityBA,_itemheight,_hlist,true,"Wheel");
_hlist.Clear();
// Columns from the left, in dip: day 0–40, month 44–96, year 100–170, hour 175–215, minute
// 218–258, all inside the 260 dip panel.
mostCurrent._wheelpanel.AddView((android.view.View)(mostCurrent._daywheel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),_itemheight*(int) (3));
mostCurrent._wheelpanel.AddView((android.view.View)(mostCurrent._monthwheel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)+(int) (4)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)+(int) (2)),_itemheight*(int) (3));
mostCurrent._wheelpanel.AddView((android.view.View)(mostCurrent._yearwheel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)),_itemheight*(int) (3));
mostCurrent._wheelpanel.AddView((android.view.View)(mostCurrent._hourwheel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (165)+(int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),_itemheight*(int) (3));
mostCurrent._wheelpanel.AddView((android.view.View)(mostCurrent._minutewheel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (208)+(int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),_itemheight*(int) (3));
mostCurrent._backgroundpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._backgroundpanel.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.png").getObject());
// Added last, so it is drawn over the wheels; it starts 2 dip above them, is 2 dip taller and is
// 270 dip wide.
mostCurrent._wheelpanel.AddView((android.view.View)(mostCurrent._backgroundpanel.getObject()),(int) (0),-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (270)),_itemheight*(int) (3)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
// Centres the panel horizontally and puts it 30 dip above the vertical centre. Example: a 1080 px
// wide screen at density 3 has a 780 px panel, so left is 150.
mostCurrent._wheelpanel.setLeft((int) ((mostCurrent._activity.getWidth()-mostCurrent._wheelpanel.getWidth())/(double)2));
mostCurrent._wheelpanel.setTop((int) ((mostCurrent._activity.getHeight()-mostCurrent._wheelpanel.getHeight())/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
// Lets queued UI messages run before the wheels are moved to the current time.
anywheresoftware.b4a.keywords.Common.DoEvents();
_show_today();
return "";
}
// 2440587.5 is the Julian Date of the Unix epoch
public static long  _juliantomillis(double _julian) throws Exception{
// Example: JD 2451545.0 is 10957.5 days after the epoch; times 86,400,000 that gives
// 946,728,000,000 ms, noon UTC on 1 Jan 2000. The cast drops fractions of a millisecond.
return (long) ((_julian-2440587.5)*(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
}
/**
 * Inverse of _juliantomillis after adding tzh hours; in UTC mode this offsets the local-time parse
 * of UTC wall-clock values in _show_result. Example: 946,728,000,000 ms with tzh 0 gives
 * 2451545.0.
 */
public static double  _millistojulian(long _tm,double _tzh) throws Exception{
return (_tm+_tzh*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour)/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay+2440587.5;
}
public static String  _labresult_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _input = null;
_input = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// numeric keyboard
_input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
// Pre-filled with the Julian Date currently shown, so the user edits from the current value.
_input.setInput(mostCurrent._resultlabel.getText());
_input.Show("","Julian Date","OK","","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"coin.png").getObject());
// The input is read as soon as Show returns. Empty or non-numeric text is ignored.
try {
// A valid number becomes an instant through _juliantomillis, and _setwheels shows it in the
// current mode.
_setwheels(_juliantomillis(Double.parseDouble(_input.getInput())));
} catch (NumberFormatException e) {
}
return "";
}
public static String  _process_globals() throws Exception{
_selectedmillis = (long) (0);
return "";
}
/**
 * Linear search for the key whose value equals the name, returned as a string for _monthdays:
 * "Apr" gives "3". A name not in the map gives an empty string.
 */
public static String  _monthnumber(String _monthname) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (11);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
if ((mostCurrent._monthindexmap.GetValueAt(_i)).equals((Object)(_monthname))) { 
return BA.ObjectToString(mostCurrent._monthindexmap.GetKeyAt(_i));
 };
 }
};
return "";
}
public static String  _setwheels(long _millis) throws Exception{
long _wheeltime = 0L;
// Subtracting the offset makes the local-time getters below return the UTC fields in UTC mode; in
// local mode the instant is used as it is.
_wheeltime = (long) (_millis-_tzoffsethours*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour);
mostCurrent._daywheel.SetToValue((int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_wheeltime)));
mostCurrent._monthwheel.SetToValue((int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_wheeltime)));
// Year, hour and minute are shifted so that the first item of each list maps to 1, the same scale
// as day 1 and January 1: year 2024 gives 125, hour 00 gives 1, minute 30 gives 31. A year outside
// 1900–2100 gives a value outside the 201 year items.
mostCurrent._yearwheel.SetToValue((int) (anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_wheeltime)+1-1900));
mostCurrent._hourwheel.SetToValue((int) (anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_wheeltime)+1));
mostCurrent._minutewheel.SetToValue((int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_wheeltime)+1));
return "";
}
public static String  _show_result() throws Exception{
String _d = "";
String _m = "";
String _y = "";
String _dmax = "";
int _shortmonthcase = 0;
_d = mostCurrent._daywheel.ReadWheel();
_m = mostCurrent._monthwheel.ReadWheel();
_y = mostCurrent._yearwheel.ReadWheel();
// months with fewer than 31 days
_shortmonthcase = BA.switchObjectToInt(_m,"Feb","Apr","Jun","Sep","Nov");
switch (_shortmonthcase) {
case 0: 
case 1: 
case 2: 
case 3: 
case 4: {
// Example: 31 Apr 2024 gives index "3", _monthdays gives 30, and the day wheel is set back to 30
// before the date is parsed.
_dmax = BA.NumberToString(_monthdays(_monthnumber(_m),_y));
 break; }
default: {
_dmax = BA.NumberToString(31);
 break; }
}
;
if (Double.parseDouble(_d)>Double.parseDouble(_dmax)) { 
mostCurrent._daywheel.SetToValue((int) (Double.parseDouble(_dmax)));
 };
// The date part is parsed as midnight of the wheel date in the dd MMM yyyy format, hours and
// minutes are then added as milliseconds, and the saved format is restored at the end.
mostCurrent._saveddateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
_selectedmillis = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._daywheel.ReadWheel()+" "+mostCurrent._monthwheel.ReadWheel()+" "+mostCurrent._yearwheel.ReadWheel())+Double.parseDouble(mostCurrent._hourwheel.ReadWheel())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour+Double.parseDouble(mostCurrent._minutewheel.ReadWheel())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
// Shows seven integer and exactly seven fraction digits without grouping; 2451545.0 shows as
// 2451545.0000000.
mostCurrent._resultlabel.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2(_millistojulian(_selectedmillis,_tzoffsethours),(int) (7),(int) (7),(int) (7),false));
// In local mode the offset is 0, so this is the day number of the wheel date within its year; 1
// Feb shows Day 32.
mostCurrent._daylabel.setText("Day "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear((long) (_selectedmillis-_tzoffsethours*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour))));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(mostCurrent._saveddateformat);
return "";
}
public static String  _show_today() throws Exception{
// _setwheels shifts by the offset, so in UTC mode the wheels show the current UTC time.
_setwheels(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
return "";
}
public static String  _wheel_tick() throws Exception{
// Every wheel was created with the Wheel event prefix, so a tick on any of them recomputes both
// labels.
_show_result();
return "";
}
}
