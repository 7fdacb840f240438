/*
 * Shows the current positions of Phobos and Deimos around Mars as labels placed on circular orbits
 * drawn over a black screen, with a text panel of longitudes, distances and angular sizes. The
 * Android lifecycle overrides create one process-wide BA, wait for the first layout pass, then
 * raise the globals, activity_create and activity_resume events by name, and these reach the
 * underscore-named handlers below. _activity_create places the views and starts a 10-second timer.
 * Its tick handler gets the Julian date from _calc, calls _moonorbit once per moon and moves the
 * labels. Each orbit result comes back through the shared static fields _moonr and _moonl, so the
 * caller must read them right after each call.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Process-wide state (processBA, the timer, the orbit results) lives in static fields so it
 * outlasts a recreated activity, while the views belong to the instance reached through
 * mostCurrent.
 */
public class marsmoons extends Activity implements B4AActivity{
	/**
	 * The instance that was last created or resumed; onPause sets it to null, and the static
	 * handlers below dereference it, so they may only run while an instance is active.
	 */
	public static marsmoons mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero layout width, and cleared in each onCreate so that a
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it selects process
	 * setup in onCreate and is passed to activity_create as its first-time flag.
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
     * Weak link to an instance that paused without finishing; the next onCreate that is not the
     * first finishes it, so only one copy is kept.
     */
    public static WeakReference<Activity> previousOne;
/**
 * Records whether an activity_keypress handler exists, looked up on the first key press; null
 * means it has not been checked yet.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
/**
 * Created in _process_globals and given the Timer1 event name in the first activity_create; its
 * ticks reach _timer1_tick.
 */
public static Timer _tick_timer = null;
// degrees per radian
public static double _degperrad = 0;
// radius (km) and longitude (rad) computed by _moonorbit
public static double _moonr = 0;
public static double _moonl = 0;
// longitudes (v_) and distances (rv_) of Phobos and Deimos, and their separation
public static double _v_p = 0;
public static double _v_d = 0;
public static double _rv_p = 0;
public static double _rv_d = 0;
public static double _rv_pd = 0;
/**
 * Text for the data label; it is rebuilt on every tick, starting with a plain assignment on the
 * Phobos line so earlier text is dropped.
 */
public static String _info = "";
// center of the drawing
public static double _cx = 0;
public static double _cy = 0;
/**
 * Module references; _calc supplies the Julian date (_jd, set by _calcjd) and the _posradians
 * routine that the orbit code uses.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
/**
 * Canvas bound to the activity on each tick to draw the two orbit circles.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _board = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdata = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdeimos = null;
public anywheresoftware.b4a.objects.LabelWrapper _labphobos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttdata = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttenlarge = null;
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
public zentario.com_nz177jp.seizu_seiza.converter _converter = null;
public zentario.com_nz177jp.seizu_seiza.orbitsim _orbitsim = null;
public zentario.com_nz177jp.seizu_seiza.hubble _hubble = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Only the first creation in a process builds processBA and sets the device scale; later
		// creations reuse both.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.marsmoons");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (marsmoons).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
        // Clears the weak reference to the old activity BA until afterFirstLayout stores the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that WaitForLayout does not return early for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling starts 5 ms later when startFromActivity returns true; otherwise it is left to
        // that helper, which was handed wl.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then copies the measured size into its
	 * LayoutParams and runs afterFirstLayout; the afterFirstLayout and mostCurrent checks stop
	 * repeated or stale runs.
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
			// Copies the measured size into the params, so the width and height that
			// activity_create reads match what was measured.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and wrapper, then raises events in a fixed order: globals,
	 * activity_create, activity_resume. Resume is skipped when the instance is no longer
	 * mostCurrent, for example when it paused during create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.marsmoons");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.marsmoons", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();
        // Globals must come before activity_create, because _globals creates the view wrappers and
        // sets _degperrad, and both create and the first tick use them.
        initializeGlobals();

        BA.LogInfo("** Activity (marsmoons) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so create sees true exactly once per process.
		isFirst = false;
		// If activity_create caused a pause, onPause has cleared mostCurrent, and no resume is
		// raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (marsmoons) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and later so that items
        // added during create appear; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Collects items before the menu is built; onCreateOptionsMenu turns them into Android items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action-bar home button only when a handler for its click exists;
            // reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items collected, no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // setShowAsAction is called reflectively for API 11+.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so an item with event name Save raises
			// save_click.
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
        // Always returns true, so the menu stays available after the hook runs.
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
	/**
	 * Raises eventName_click with the item title as the sender and reports the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return marsmoons.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The lookup happens once and is cached for later key presses.
        if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is reported as consumed at once and the handler runs on a
			// later message, so its answer can't restore the default action; runDirectly finishes
			// the activity instead.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously; a false answer falls through to the default
				// handling.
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
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // Null and true both count as consumed.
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
			// Same rule as key presses: null or true consumes the key, and false passes it on.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // _activity stays null until afterFirstLayout finishes, so a pause before that raises no
        // events.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (marsmoons) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is the finishing state: true when the activity is closing, false when it is
        // only hidden.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any queued ResumeMessage or WaitForLayout run do nothing.
        mostCurrent = null;
        // Kept only when not finishing, so that a recreated instance can finish this one in
        // onCreate.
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
        	// Resume is posted, not raised directly, so it runs after onResume returns;
        	// ResumeMessage checks mostCurrent again in case the activity paused meanwhile.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * Held weakly so that a queued message does not keep a destroyed activity reachable.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (marsmoons) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA receives the result first; the hooks then get only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Finds the main class by package name and calls its initializeProcessGlobals; any failure,
 * including a missing class, is rethrown unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
        try {
	        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
}

public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout must load before the positioning below, which reads the views' sizes.
mostCurrent._activity.LoadLayout("layout_marsmoons",mostCurrent.activityBA);
// timer ticks every 10 seconds
if (_firsttime) { 
// Initialized only on first creation because _tick_timer is process-wide; a recreated activity
// reuses it.
_tick_timer.Initialize(processBA,"Timer1",(long) (10 * 1000));};
// The Data button is centered on the quarter-width line and Enlarge on the three-quarter line,
// both flush with the bottom; with a width of 1080 px and a 200 px button, left = 270 - 100 = 170.
mostCurrent._buttdata.setLeft((int) (0.25*mostCurrent._activity.getWidth()-mostCurrent._buttdata.getWidth()/(double)2));
mostCurrent._buttdata.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._buttdata.getHeight()));
mostCurrent._buttenlarge.setLeft((int) (0.75*mostCurrent._activity.getWidth()-mostCurrent._buttenlarge.getWidth()/(double)2));
mostCurrent._buttenlarge.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._buttenlarge.getHeight()));
// The data label sits 50 dip in from the top-left corner.
mostCurrent._labdata.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._labdata.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._imageview1.setLeft((int) (mostCurrent._activity.getWidth()/(double)2-mostCurrent._imageview1.getWidth()/(double)2));
// The top also uses the width, matching the square drawing area whose center is set below.
mostCurrent._imageview1.setTop((int) (mostCurrent._activity.getWidth()/(double)2-mostCurrent._imageview1.getHeight()/(double)2));
// Mars in the middle of a square area
_cx = mostCurrent._activity.getWidth()/(double)2.0;
_cy = mostCurrent._activity.getWidth()/(double)2.0;
// Enabled on every create, recreations included, because _activity_pause may have disabled it.
_tick_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Draws once now so the screen is filled before the first 10-second tick.
_timer1_tick();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Stops ticks while paused; _activity_resume starts them again.
_tick_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_resume() throws Exception{
// Re-enables the ticks that _activity_pause stopped.
_tick_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _buttdata_click() throws Exception{
// The Data button flips the panel between shown and hidden.
mostCurrent._labdata.setVisible(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._labdata.getVisible()));
return "";
}
public static String  _buttenlarge_click() throws Exception{
// toggles both moon labels between large and small
if (mostCurrent._labphobos.getWidth()<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))) { 
mostCurrent._labphobos.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._labphobos.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._labphobos.setText("Phobos");
 }else {
mostCurrent._labphobos.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._labphobos.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._labphobos.setText("");
 };
if (mostCurrent._labdeimos.getWidth()<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))) { 
mostCurrent._labdeimos.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._labdeimos.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._labdeimos.setText("Deimos");
 }else {
mostCurrent._labdeimos.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
mostCurrent._labdeimos.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
mostCurrent._labdeimos.setText("");
 };
// Redraws at once, because _timer1_tick places each label by subtracting half of its new width and
// height, which keeps it centered on the moon.
_timer1_tick();
return "";
}
/**
 * Resets every module field and creates fresh view wrappers; afterFirstLayout raises it on each
 * creation, before activity_create.
 */
public static String  _globals() throws Exception{
_degperrad = 0;
// 180/π, so 1 rad is about 57.3 degrees.
_degperrad = 57.29577951308232;
_moonr = 0;
_moonl = 0;
_v_p = 0;
_v_d = 0;
_rv_p = 0;
_rv_d = 0;
_rv_pd = 0;
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._board = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._labdata = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labdeimos = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labphobos = new anywheresoftware.b4a.objects.LabelWrapper();
_info = "";
_cx = 0;
_cy = 0;
mostCurrent._buttdata = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttenlarge = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _labdata_click() throws Exception{
// Tapping the panel itself only hides it; the Data button shows it again.
mostCurrent._labdata.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _labdeimos_click() throws Exception{
// Same toggle as in _buttenlarge_click, but for Deimos alone.
if (mostCurrent._labdeimos.getWidth()<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))) { 
mostCurrent._labdeimos.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._labdeimos.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._labdeimos.setText("Deimos");
 }else {
mostCurrent._labdeimos.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
mostCurrent._labdeimos.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
mostCurrent._labdeimos.setText("");
 };
_timer1_tick();
return "";
}
public static String  _labphobos_click() throws Exception{
// Same toggle as in _buttenlarge_click, but for Phobos alone.
if (mostCurrent._labphobos.getWidth()<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))) { 
mostCurrent._labphobos.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._labphobos.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._labphobos.setText("Phobos");
 }else {
mostCurrent._labphobos.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._labphobos.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._labphobos.setText("");
 };
_timer1_tick();
return "";
}
// Computes distance (_moonr, km) and longitude (_moonl, rad) of moon i: 1 = Phobos, 2 = Deimos
public static String  _moonorbit(int _i) throws Exception{
// The formulas below fix each element's role: _m0 is the mean anomaly at the epoch, _n the mean
// motion per day, _a the semi-major axis in km, _e the eccentricity, and _w plus _w0 are added to
// the true anomaly.
double _m0 = 0;
double _w = 0;
double _a = 0;
double _e = 0;
double _n = 0;
double _w0 = 0;
double _ee0 = 0;
double _step = 0;
double _mm = 0;
double _ex = 0;
double _vx = 0;
double _r = 0;
double _l = 0;
// Any i other than 1 or 2 leaves every element at zero, so _a is 0 and the radius comes out as 0.
switch (_i) {
case 1: {
// Angles are written in degrees and converted with _degperrad; _a and _e are used as they stand.
_m0 = 92.474/(double)_degperrad;
_w = 164.931/(double)_degperrad;
_n = 1128.8444155/(double)_degperrad;
_w0 = 150.247/(double)_degperrad;
_a = 9377.2;
_e = 0.0151;
 break; }
case 2: {
_m0 = 296.23/(double)_degperrad;
_w = 339.6/(double)_degperrad;
_n = 285.1618919/(double)_degperrad;
_w0 = 290.496/(double)_degperrad;
_a = 23463.2;
_e = 0.00033;
 break; }
}
;
// mean anomaly from the Julian date stored by calc
_mm = mostCurrent._calc._posradians(mostCurrent.activityBA,_n*(mostCurrent._calc._jd-2433282.5)+_m0);
// _step starts at 1.0, so the loop body runs at least once and _ex is always set.
_step = 1.0;
_ee0 = _mm;
// solve Kepler's equation for the eccentric anomaly by Newton iteration
while (!(_step<0.000001)) {
// Each step applies E - (E - e sin E - M)/(1 - e cos E); e is at most 0.0151, so the denominator
// stays near 1, and the loop stops when a step changes E by less than 1e-6 rad.
_ex = _ee0-(_ee0-_e*anywheresoftware.b4a.keywords.Common.Sin(_ee0)-_mm)/(double)(1-_e*anywheresoftware.b4a.keywords.Common.Cos(_ee0));
_step = anywheresoftware.b4a.keywords.Common.Abs(_ex-_ee0);
_ee0 = _ex;
 }
;
// Brings E into [0, 2π): for example, E = 7 becomes 7 - 2π ≈ 0.717.
_ex = _ex-2*anywheresoftware.b4a.keywords.Common.PI*anywheresoftware.b4a.keywords.Common.Floor(_ex/(double)(2*anywheresoftware.b4a.keywords.Common.PI));
// Distance follows r = a(1 - e cos E); for Phobos it ranges from 9377.2 × (1 - 0.0151) ≈ 9235.6 km
// to about 9518.8 km.
_r = _a*(1-_e*anywheresoftware.b4a.keywords.Common.Cos(_ex));
// true anomaly
_vx = 2*anywheresoftware.b4a.keywords.Common.ATan(anywheresoftware.b4a.keywords.Common.Tan((_ex)/(double)2.0)*anywheresoftware.b4a.keywords.Common.Tan(anywheresoftware.b4a.keywords.Common.ACos(-_e)*0.5));
_l = mostCurrent._calc._posradians(mostCurrent.activityBA,_w+_w0+_vx);
// Results leave through shared static fields, so the caller must copy them before the next call
// overwrites them.
_moonr = _r;
_moonl = _l;
return "";
}
public static String  _process_globals() throws Exception{
// The timer object is created here; the first activity_create initializes and enables it.
_tick_timer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _timer1_tick() throws Exception{
// Order matters: the background and canvas are reset first, then _calcjd stores the current Julian
// date that both _moonorbit calls read.
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._board.Initialize(mostCurrent._activity.getObject());
mostCurrent._calc._calcjd(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Phobos; 270 degrees shifts north to the right
_moonorbit((int) (1));
_v_p = _moonl;
_rv_p = _moonr;
// The scale is 1 px per 100 km. Adding 270 degrees turns sin into -cos and cos into sin, so x = cx
// - r cos v and y = cy + r sin v: longitude 0 lands left of center and 90 degrees lands below it.
// Phobos at 9377.2 km sits about 94 px out.
mostCurrent._labphobos.setLeft((int) (_cx+_rv_p/100.0*anywheresoftware.b4a.keywords.Common.Sin(_v_p+270.0/(double)_degperrad)-mostCurrent._labphobos.getWidth()/(double)2));
mostCurrent._labphobos.setTop((int) (_cy+_rv_p/100.0*anywheresoftware.b4a.keywords.Common.Cos(_v_p+270.0/(double)_degperrad)-mostCurrent._labphobos.getHeight()/(double)2));
// The circle uses the current distance rather than _a, so its radius follows r from tick to tick.
mostCurrent._board.DrawCircle((float) (_cx),(float) (_cy),(float) (_rv_p/100.0),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False,(float) (1));
// NumberFormat keeps at least one integer digit and at most two decimals.
_info = "Phobos orbit: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_v_p*_degperrad,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_info = _info+"Distance: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_rv_p,(int) (1),(int) (1))+" km"+"\n"+"\n";
// Deimos
_moonorbit((int) (2));
_v_d = _moonl;
_rv_d = _moonr;
// Same placement as Phobos; at 23463.2 km Deimos sits about 235 px from the center.
mostCurrent._labdeimos.setLeft((int) (_cx+_rv_d/100.0*anywheresoftware.b4a.keywords.Common.Sin(_v_d+270.0/(double)_degperrad)-mostCurrent._labdeimos.getWidth()/(double)2));
mostCurrent._labdeimos.setTop((int) (_cy+_rv_d/100.0*anywheresoftware.b4a.keywords.Common.Cos(_v_d+270.0/(double)_degperrad)-mostCurrent._labdeimos.getHeight()/(double)2));
mostCurrent._board.DrawCircle((float) (_cx),(float) (_cy),(float) (_rv_d/100.0),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False,(float) (1));
// Phobos - Deimos distance by the law of cosines
_rv_pd = anywheresoftware.b4a.keywords.Common.Sqrt(_rv_p*_rv_p+_rv_d*_rv_d-(2*_rv_p*_rv_d*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._posradians(mostCurrent.activityBA,_v_d-_v_p))));
_info = _info+"Deimos orbit: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_v_d*_degperrad,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_info = _info+"Distance: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_rv_d,(int) (1),(int) (1))+" km"+"\n"+"\n";
_info = _info+"Phobos - Deimos: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_rv_pd,(int) (1),(int) (1))+" km"+"\n"+"\n";
_info = _info+"Moon sizes from Mars' equator: "+anywheresoftware.b4a.keywords.Common.CRLF;
// Angular diameter is 2 asin(k/d) in arcminutes, where d is the distance minus 3396.2 km, matching
// the label's from-the-equator wording; Phobos at 9377.2 km gives 2 asin(13.4/5981) ≈ 15.4'.
_info = _info+"   Phobos: "+anywheresoftware.b4a.keywords.Common.NumberFormat(2.0*anywheresoftware.b4a.keywords.Common.ASin(13.4/(double)(_rv_p-3396.2))*_degperrad*60.0,(int) (1),(int) (2))+"'"+"\n";
_info = _info+"   Deimos: "+anywheresoftware.b4a.keywords.Common.NumberFormat(2.0*anywheresoftware.b4a.keywords.Common.ASin((double) (7.5)/(double)(_rv_d-3396.2))*_degperrad*60.0,(int) (1),(int) (2))+"'"+"\n"+"\n";
_info = _info+"Size of Mars: "+anywheresoftware.b4a.keywords.Common.CRLF;
_info = _info+"   from Phobos: "+anywheresoftware.b4a.keywords.Common.NumberFormat(2.0*anywheresoftware.b4a.keywords.Common.ASin(3396.2/(double)_rv_p)*_degperrad,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_info = _info+"   from Deimos: "+anywheresoftware.b4a.keywords.Common.NumberFormat(2.0*anywheresoftware.b4a.keywords.Common.ASin(3396.2/(double)_rv_d)*_degperrad,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)));
// The whole text replaces the label's contents on every tick, whether the label is shown or
// hidden.
mostCurrent._labdata.setText(_info);
return "";
}
}
