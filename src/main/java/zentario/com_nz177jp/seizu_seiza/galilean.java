/*
 * Shows Jupiter and its four large moons for one instant, either live or user-chosen. _timer1_tick
 * or a time-offset button sets _nowmillis, and _computemoonpositions turns it into each moon's
 * angle, orbit radius and projected X/Y using state from the calc module. _draworbit and
 * _drawposition then paint those values onto three views. The lifecycle methods wait for the first
 * layout, then raise the globals, activity_create and activity_resume events that reach the
 * underscore methods. Nearly all state is static and shared between calls, including _moonindex,
 * the loop counter of several methods, and _rotatedx/_rotatedy, which _rotatepoint writes instead
 * of returning a value.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * There can be one instance per screen, but mostCurrent and every underscore-prefixed static are
 * shared across the process. The static event methods always reach views through mostCurrent, so
 * they assume an instance that is current and has finished afterFirstLayout.
 */
public class galilean extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. afterFirstLayout and ResumeMessage
	 * compare themselves against it, so work queued for an instance that has since been replaced
	 * is dropped.
	 */
	public static galilean mostCurrent;
	/**
	 * Guards WaitForLayout so the first-layout work runs at most once per instance; onCreate
	 * resets it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes. Its value is passed to activity_create as
	 * the first-time flag, which is why the process-wide timer is initialized only once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
	/**
	 * Created only when isFirst is true, then reused by every later instance in the same process.
	 * Every hook, event and subExists call in this class goes through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * that instance, so at most one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created by _process_globals, given a one-minute interval on the first activity_create,
     * stopped by _refreshatoffset and restarted by _aclock_click. Whether it is enabled is what
     * separates live time from an offset time.
     */
    public static Timer _timer1 = null;
    /**
     * Index 0 stands for Jupiter and 1–4 for the moons; _computemoonpositions fills only 1–4.
     * Angles are in radians, radii and X/Y in Jupiter radii, and distances in km.
     */
    public static double[] _moonangles = null;
    public static double[] _orbitradii = null;
    public static double[] _moonpositionsx = null;
    public static double[] _moonpositionsy = null;
    public static double[] _moondistances = null;
    public static String[] _moonletters = null;
    public static String[] _moonnames = null;
    /**
     * Physical tables filled once per creation in _activity_create with the same 0–4 indexing.
     * _orbitalperiods[0] holds Jupiter's rotation period in days, which the Great Red Spot timings
     * multiply.
     */
    public static double[] _eqtdiameter = null;
    public static double[] _orbitalperiods = null;
    public static double[] _densities = null;
    public static double[] _gravity = null;
    public static double[] _escapevelocity = null;
    public static double[] _magnitudes = null;
    public static double[] _rotationperiods = null;
    public static double[] _dailymotion = null;
    public static String[] _atmospheres = null;
    /**
     * The instant that every calc call in this class uses. _timer1_tick resets it to the clock;
     * panel-3 buttons shift it by whole hours.
     */
    public static long _nowmillis = 0L;
    public static double _m_size = 0;
    public static double _j_size = 0;
    public static double _tiltangle = 0;
    /**
     * Jupiter's altitude, copied from calc by _computemoonpositions. Tilt mode 2 and
     * _labposition_click test its sign.
     */
    public static double _ho_jup = 0;
    public static double _parallacticangle = 0;
    /**
     * 0 = no tilt, 1 = geocentric, 2 = topocentric. Mode 2 falls back to geocentric while _ho_jup
     * is not above zero.
     */
    public static int _tiltmode = 0;
    public static int _panelindex = 0;
    /**
     * Output slots of _rotatepoint. Each caller must read them before the next _rotatepoint call
     * overwrites them.
     */
    public static double _rotatedx = 0;
    public static double _rotatedy = 0;
    /**
     * View number 1–4, taken from a panel-1 button tag. It picks the sign pattern and the bitmap
     * flip in _drawposition.
     */
    public static int _selectedview = 0;
    /**
     * Also the loop counter of _computemoonpositions, _draworbit, _drawposition, _laborbit_click
     * and _labgrs_click, so after any of them it holds one past that loop's last index. Code that
     * needs a particular moon must set it afterwards.
     */
    public static int _moonindex = 0;
    public static int[] _gradientcolors = null;
    /**
     * These three constants are 0 until _globals assigns them, so no drawing or calculation may
     * run before the globals event.
     */
    public static double _radtodeg = 0;
    public static double _pi_2 = 0;
    public static double _twopi = 0;
	
/**
 * Polls every 5 ms until the layout has a width. It then pins the layout params to the measured
 * size and runs afterFirstLayout exactly once for the current instance.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		// A width of 0 means the view has not been measured yet, so the same runnable is
		// rescheduled rather than building views against zero sizes.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
		}
		else {
			// Copies the measured size into the layout params so later children are laid out
			// against fixed pixel dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Process-level setup happens only for the first instance. A later instance instead
		// finishes the paused instance remembered in previousOne, unless that instance is this
		// one.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.galilean");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (galilean).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
        // Clears the shared reference so nothing reaches the old activity's BA before
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Must be reset here because the static flag may still be true from an earlier instance,
		// which would make the new WaitForLayout return at once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted from here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        // A poll that fires after a newer instance has become mostCurrent does nothing, so the
        // older instance never builds its views.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.galilean");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.galilean", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then globals, then activity_create. _activity_create
        // writes into arrays that _globals allocates, and it initializes the timer that
        // _process_globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (galilean) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared before the resume step so later creations pass false. If activity_create handed
		// control to another instance, the resume event is skipped for this one.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (galilean) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by name so the menu is rebuilt with items added
        // during create. Any reflection failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}


	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use and items are appended in call order; adding the same
		// item twice shows it twice.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled, by name lookup, only when a handler for its
            // click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely. With no items, false is
        // returned and Android shows no menu.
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
			// Each item gets its own listener carrying its lowercased event name. A click raises
			// that name plus "_click" with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
    @Override
     public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the home id is consumed here; every other id goes to the platform.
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
       // The event is raised only when a handler exists, which avoids a lookup cost on every focus
       // change.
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
		}
	}
    public static Class<?> getObject() {
		return galilean.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // subExists is checked once per instance and cached in a Boolean, which starts null to
        // mean "not yet checked".
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
	    if (onKeySubExist) {
            // On API 18 and later the back key is handled on a later handler pass and reported as
            // consumed at once. Other keys are handled inline and go to the platform only if not
            // consumed.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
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
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. A false result for back finishes the
			// activity. _activity_keypress returns true only for the search key, so back ends up
			// finishing this screen.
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
            // Same null-or-true rule as key presses; only a false result lets the platform see the
            // key-up.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it and not the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if afterFirstLayout never ran, and in that case no pause event
        // is raised.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing doubles as the UserClosed flag given to activity_pause.
        BA.LogInfo("** Activity (galilean) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a pause that is not finishing is remembered. That lets the next onCreate finish
        // this instance rather than leave two alive.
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
        	// The resume event goes through the handler, so it runs after the current lifecycle
        	// call returns and only if this instance is still current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @SuppressWarnings("deprecation")
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the shared BA first; hooks then see only the request and result codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and reallocates this screen's arrays and
		// view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Calls initializeProcessGlobals on the package's main class by name. Any failure,
			// including a missing class or method, is rethrown unchecked, so creation stops.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These wrappers are created empty in _globals. The views among them are expected to be set up by
 * LoadLayout("layout_galilean") in _activity_create before any method reads their sizes.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper _imvbanner = null;
public anywheresoftware.b4a.objects.LabelWrapper _laborbit = null;
public anywheresoftware.b4a.objects.LabelWrapper _labjupiter = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapbackground = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _moonbitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _moonrect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labriseset = null;
public anywheresoftware.b4a.objects.LabelWrapper _labhorizon = null;
public anywheresoftware.b4a.objects.LabelWrapper _labsubmenu = null;
public anywheresoftware.b4a.objects.LabelWrapper _labpa = null;
public anywheresoftware.b4a.objects.LabelWrapper _labview = null;
public anywheresoftware.b4a.objects.LabelWrapper _labgrs = null;
public anywheresoftware.b4a.agraham.clocks.ChronometerWrapper.AnalogClockWrapper _aclock = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdate = null;
public anywheresoftware.b4a.objects.LabelWrapper _labns = null;
public anywheresoftware.b4a.objects.LabelWrapper _labposition = null;
public anywheresoftware.b4a.objects.drawable.GradientDrawable _gradientdrawable = null;
public anywheresoftware.b4a.objects.LabelWrapper _labsite = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvplotmoons = null;
/**
 * Module references. Of these, _calc (ephemeris state and formatting) and _main (observer
 * latitude, azimuth offset, GRS longitude, Jupiter hour offset) are the ones read in this class.
 */
public zentario.com_dateselector.library.base64 _base64 = null;
public zentario.com_nz177jp.astro_planisphere.library.images _images = null;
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
public zentario.com_nz177jp.seizu_seiza.marsmoons _marsmoons = null;
public zentario.com_nz177jp.seizu_seiza.plutomoons _plutomoons = null;
public zentario.com_nz177jp.seizu_seiza.terminator _terminator = null;
public zentario.com_nz177jp.seizu_seiza.meteors _meteors = null;
public zentario.com_nz177jp.seizu_seiza.binos _binos = null;
public zentario.com_nz177jp.seizu_seiza.msriseset _msriseset = null;
public zentario.com_nz177jp.seizu_seiza.earthview _earthview = null;
public zentario.com_nz177jp.seizu_seiza.imaging _imaging = null;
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
 * Returns to live time: the timer is re-enabled and a tick runs at once, so the display does not
 * wait up to a minute.
 */
public static String  _aclock_click() throws Exception{
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer1_tick();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Updated",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs on every creation, after _globals. It loads the layout and then fills the per-body tables
 * by index, which _globals has just reset.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layout_galilean",mostCurrent.activityBA);
if (_firsttime) { 
// The timer is a process global, so it is initialized only on the first create.
_timer1.Initialize(processBA,"Timer1",(long) (anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
 };
mostCurrent._labsubmenu.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"toggle.png").getObject()));
mostCurrent._labsubmenu.BringToFront();
mostCurrent._labposition.SendToBack();
// The destination rectangle is the full size of labjupiter at its origin. Both the rotated map and
// every flipped copy in _drawposition are drawn into it.
mostCurrent._moonrect.Initialize((int) (0),(int) (0),mostCurrent._labjupiter.getWidth(),mostCurrent._labjupiter.getHeight());
mostCurrent._aclock.Initialize(mostCurrent.activityBA,"AClock");
// The clock sits at the top-left, with width and height both equal to labriseset's left edge, so
// it is square and fills the space to that label's left.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._aclock.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),mostCurrent._labriseset.getLeft(),mostCurrent._labriseset.getLeft());
// An alpha of 100 out of 255 gives a translucent dark clock.
mostCurrent._aclock.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (100),(int) (0),(int) (0),(int) (0)));
mostCurrent._gradientdrawable.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_gradientcolors);
mostCurrent._moonletters[(int) (0)] = "J";
mostCurrent._moonletters[(int) (1)] = "I";
mostCurrent._moonletters[(int) (2)] = "E";
mostCurrent._moonletters[(int) (3)] = "G";
mostCurrent._moonletters[(int) (4)] = "C";
mostCurrent._moonnames[(int) (0)] = "Jupiter";
mostCurrent._moonnames[(int) (1)] = "Io";
mostCurrent._moonnames[(int) (2)] = "Europa";
mostCurrent._moonnames[(int) (3)] = "Ganymede";
mostCurrent._moonnames[(int) (4)] = "Callisto";
_eqtdiameter[(int) (0)] = (double) (142984);
_eqtdiameter[(int) (1)] = (double) (3643);
_eqtdiameter[(int) (2)] = (double) (3130);
_eqtdiameter[(int) (3)] = (double) (5268);
_eqtdiameter[(int) (4)] = (double) (4806);
// Jupiter's entry is its rotation period in days: 0.413538021 × 24 ≈ 9.925 hours.
// _labjupiter_click shows it in hours, and the GRS methods multiply it by degrees / 15.
_orbitalperiods[(int) (0)] = .413538021;
_orbitalperiods[(int) (1)] = 1.769138;
_orbitalperiods[(int) (2)] = 3.551181;
_orbitalperiods[(int) (3)] = 7.154553;
_orbitalperiods[(int) (4)] = 16.689018;
// Each moon's rotation period equals its orbital period here, while Jupiter's entry is 0.
_rotationperiods[(int) (0)] = 0;
_rotationperiods[(int) (1)] = 1.769138;
_rotationperiods[(int) (2)] = 3.551181;
_rotationperiods[(int) (3)] = 7.154553;
_rotationperiods[(int) (4)] = 16.689018;
mostCurrent._atmospheres[(int) (0)] = "";
mostCurrent._atmospheres[(int) (1)] = "Sulfur dioxide";
mostCurrent._atmospheres[(int) (2)] = "Oxygen";
mostCurrent._atmospheres[(int) (3)] = "Oxygen";
mostCurrent._atmospheres[(int) (4)] = "Carbon dioxide";
// Only moons 1–4 get values in the density, gravity, escape-velocity, daily-motion and magnitude
// tables; index 0 stays at the 0 left by _globals.
_densities[(int) (1)] = 3.55;
_densities[(int) (2)] = 3.01;
_densities[(int) (3)] = 1.94;
_densities[(int) (4)] = 1.86;
_gravity[(int) (1)] = 1.8;
_gravity[(int) (2)] = 1.31;
_gravity[(int) (3)] = 1.43;
_gravity[(int) (4)] = 1.24;
_escapevelocity[(int) (1)] = 2.56;
_escapevelocity[(int) (2)] = 2.02;
_escapevelocity[(int) (3)] = 2.74;
_escapevelocity[(int) (4)] = 2.45;
// These equal the per-day rates hard-coded in _computemoonpositions, but they are separate
// literals, so changing one does not change the other.
_dailymotion[(int) (1)] = 203.4058643;
_dailymotion[(int) (2)] = 101.2916334;
_dailymotion[(int) (3)] = 50.2345179;
_dailymotion[(int) (4)] = 21.4879801;
_magnitudes[(int) (1)] = 5.02;
_magnitudes[(int) (2)] = 5.29;
_magnitudes[(int) (3)] = 4.61;
_magnitudes[(int) (4)] = 5.65;
// View 1 is the case in _drawposition that maps rotated coordinates with +x and −y and labels the
// top "N".
_selectedview = (int) (1);
_tiltangle = 0;
mostCurrent._labpa.setText("Tilt: 0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0))));
// Sets the process-wide formats; _labgrs_click switches to seconds temporarily and restores
// "HH:mm".
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// No tick happens here. afterFirstLayout raises activity_resume right after this, and
// _activity_resume ticks because the timer is enabled, so the first frame appears without waiting
// a minute.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Only the search key is consumed. Every other key returns false, which for back makes
 * HandleKeyDelayed finish the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _consume = false;
_consume = anywheresoftware.b4a.keywords.Common.True;
//search key cycles through the panels
if (_keycode==android.view.KeyEvent.KEYCODE_SEARCH) { 
// Cycles 0 → 1 → 2 → 0; from 2, (2 + 1) % 3 = 0 shows panel 1 again. This mirrors
// _labsubmenu_click.
_panelindex = (int) ((_panelindex+1)%3);
switch (_panelindex) {
case 0: {
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
 }else {
_consume = anywheresoftware.b4a.keywords.Common.False;
 };
return _consume;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Refreshes only in live mode. An offset time set from panel 3 has the timer disabled, so it
// survives pause and resume.
if (_timer1.getEnabled()) { 
_timer1_tick();};
return "";
}
/**
 * One click handler serves the buttons of all three panels. The tag means a view number on panel
 * 1, a body index on panel 2 and an hour offset on panel 3; each panel's visibility is tested on
 * its own.
 */
public static String  _buttonpress_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
String _viewname = "";
String _info = "";
double _jupiterphase = 0;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (mostCurrent._panel1.getVisible()) { 
// The tag, read as a number, becomes the view used by the redraw that follows.
_selectedview = (int) (BA.ObjectToNumber(_b.getTag()));
_viewname = _b.getText().replace("Binos","Binoculars");
mostCurrent._labview.setText("View: "+_viewname);
_drawposition();
 };
if (mostCurrent._panel2.getVisible()) { 
// Recomputes without light time, which matches the dialog's NOTE. The index is taken from the tag
// only afterwards, because _computemoonpositions leaves _moonindex at 5.
mostCurrent._calc._setdate(mostCurrent.activityBA,_nowmillis);
_computemoonpositions(anywheresoftware.b4a.keywords.Common.False);
_moonindex = (int) (BA.ObjectToNumber(_b.getTag()));
// Jupiter's apparent size from the moon, in degrees, at two decimals. For Io at r = 5.9073, sin(2
// / 5.9073) = sin(0.3386) ≈ 0.3322, × 57.2958 ≈ 19.03°.
_j_size = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.Sin(1.0/_orbitradii[_moonindex]*2.0)*_radtodeg,(int) (0),(int) (2)));
// The moon's apparent size from Jupiter, in arcminutes: the sine of diameter over distance in km,
// then degrees × 60, parsed back from a two-decimal string.
_m_size = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.Sin(_eqtdiameter[_moonindex]/_moondistances[_moonindex])*_radtodeg*60.0,(int) (0),(int) (2)));
_info = _viewname+"------------------------------------------\n";
_info = _info+"Physical Data\n";
_info = _info+"------------------------------------------\n";
_info = _info+"Eqt Diameter: "+BA.NumberToString(_eqtdiameter[_moonindex])+" km\n";
_info = _info+"Orbital period: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_orbitalperiods[_moonindex],(int) (0),(int) (5))+" days\n";
_info = _info+"Rotation period: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_rotationperiods[_moonindex],(int) (0),(int) (5))+" days\n";
_info = _info+"Daily motion: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_dailymotion[_moonindex],(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_info = _info+"Density: "+BA.NumberToString(_densities[_moonindex])+" g/cm"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (0xb3))))+"\n";
_info = _info+"Gravity: "+BA.NumberToString(_gravity[_moonindex])+" m/s"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (0xb2))))+"\n";
_info = _info+"Escape velocity: "+BA.NumberToString(_escapevelocity[_moonindex])+" km/s"+"\n";
_info = _info+"Atmosphere: "+mostCurrent._atmospheres[_moonindex]+"\n";
_info = _info+"------------------------------------------\n";
_info = _info+anywheresoftware.b4a.keywords.Common.DateTime.Date(_nowmillis)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_nowmillis)+"\n";
_info = _info+"------------------------------------------\n";
_info = _info+"Magnitude: "+BA.NumberToString(_magnitudes[_moonindex])+" visual\n";
_info = _info+"Orbit velocity: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Sqrt(mostCurrent._calc._gconstant*mostCurrent._calc._jupitermass/(_orbitradii[_moonindex]*_eqtdiameter[(int) (0)]/2.0))/1000000.0,(int) (2)))+"km/s\n";
_info = _info+"Size from Jupiter: "+BA.NumberToString(_m_size)+"'\n";
_info = _info+"Jupiter size from "+mostCurrent._moonletters[_moonindex]+": "+BA.NumberToString(_j_size)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_info = _info+"Distance from J: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_moondistances[_moonindex],(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True)+"km\n";
// Adds the moon's angle to calc's Earth meridian and normalizes the sum before converting it to
// whole degrees.
_info = _info+"Jupiter meridian: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._calc._normalizeangle(mostCurrent.activityBA,mostCurrent._calc._earthmeridian+_moonangles[_moonindex])*_radtodeg))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_info = _info+mostCurrent._moonletters[_moonindex]+" phase from Earth: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._earthmeridian-mostCurrent._calc._sunmeridian))*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
// acos(cos(a)) folds any angle into 0–180°. The moon's phase from Jupiter is shown as 180 minus
// this value and Jupiter's phase from the moon as the value itself, so the two always add up to
// 180.
_jupiterphase = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Cos(_moonangles[_moonindex]+mostCurrent._calc._phaseangle-anywheresoftware.b4a.keywords.Common.cPI))*_radtodeg;
_info = _info+mostCurrent._moonletters[_moonindex]+" phase from Jupiter: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(180-_jupiterphase,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_info = _info+"Jupiter phase from "+mostCurrent._moonletters[_moonindex]+": "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_jupiterphase,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_info = _info+"------------------------------------------\n";
_info = _info+"Rectangular Coordinates:\n";
_info = _info+"X: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_moonpositionsx[_moonindex],(int) (4)))+" Jupiter radii\n";
_info = _info+"Y: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_moonpositionsy[_moonindex],(int) (4)))+" Jupiter radii\n";
_info = _info+"D: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_orbitradii[_moonindex],(int) (4)))+" Jupiter radii\n";
_info = _info+"Inf conjunction angle: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_moonangles[_moonindex]*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_info = _info+"------------------------------------------\n";
_info = _info+"NOTE:\nLight time not accounted for, as observed in the Jovian system.\n";
// The dialog icon is the asset named after the tag; tag 2, for example, loads "2.png".
anywheresoftware.b4a.keywords.Common.Msgbox2(_info,mostCurrent._moonnames[_moonindex],"","Close","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_b.getTag())+".png").getObject()),mostCurrent.activityBA);
 };
if (mostCurrent._panel3.getVisible()) { 
//button tag is an offset in hours
_nowmillis = (long) (_nowmillis+BA.ObjectToNumber(_b.getTag())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour);
_refreshatoffset();
 };
return "";
}
/**
 * Fills _moonangles, _orbitradii, _moonpositionsx/y and _moondistances for indices 1–4 from calc's
 * state for the date set last. _accountforlighttime moves the evaluation instant earlier by
 * Jupiter's light time.
 */
public static String  _computemoonpositions(boolean _accountforlighttime) throws Exception{
double _centuries = 0;
double _days = 0;
double _longperiod = 0;
double _earthanomaly = 0;
double _jupiteranomaly = 0;
double _jupiterarg = 0;
double _earthcenter = 0;
double _jupitercenter = 0;
double _distanceratio = 0;
double _phasecorrection = 0;
double _ioarg = 0;
double _europaarg = 0;
double _ganymedearg = 0;
double _callistoarg = 0;
double _ganymedeperturb = 0;
double _callistoperturb = 0;
_moonindex = (int) (0);
// These calc calls must come first: they refresh julianday, earthdistance, r_sun, earthlatitude
// and altitude, which the formulas below read.
mostCurrent._calc._computepositions(mostCurrent.activityBA);
mostCurrent._calc._computehorizon(mostCurrent.activityBA);
_ho_jup = mostCurrent._calc._altitude;
// Index 3 is the same body index passed to calc's riseset, transit and computemagnitude elsewhere
// in this class.
mostCurrent._calc._ra_dec(mostCurrent.activityBA,(int) (3),mostCurrent._calc._ra,mostCurrent._calc._dec,anywheresoftware.b4a.keywords.Common.True);
// _centuries counts Julian centuries of 36525 days from 2451545.0, with a small constant added;
// _days counts plain days from the same point.
_centuries = (mostCurrent._calc._julianday-2451545.0+0.00074074)/36525.0;
_days = mostCurrent._calc._julianday-2451545.0;
if (_accountforlighttime) { 
//light travel time in days (distance in AU / AU per day)
_days = _days-mostCurrent._calc._earthdistance/173.14463348442;
 };
// Each term is built in degrees and divided by _radtodeg, so every argument below is in radians.
_longperiod = (172.74+0.00111588*_days)/_radtodeg;
// Each anomaly is one cubic polynomial in _centuries minus another. The equation-of-center terms
// below take the sine of the anomaly and of twice the anomaly.
_earthanomaly = (100.466457+36000.7698278*_centuries+0.00030322*_centuries*_centuries+2e-08*_centuries*_centuries*_centuries)/_radtodeg-(102.937348+1.7195366*_centuries+0.00045688*_centuries*_centuries-1.8e-08*_centuries*_centuries*_centuries)/_radtodeg;
_jupiteranomaly = (34.351484+3036.3027889*_centuries+0.00022374*_centuries*_centuries+2.5e-08*_centuries*_centuries*_centuries)/_radtodeg-(14.331309+1.6126668*_centuries+0.00103127*_centuries*_centuries-_centuries*(4.569e-06*_centuries*_centuries))/_radtodeg;
_jupiterarg = (66.115+0.9025179*_days-anywheresoftware.b4a.keywords.Common.Sin(_longperiod)*0.329)/_radtodeg;
_earthcenter = (anywheresoftware.b4a.keywords.Common.Sin(_earthanomaly*2.0)*0.02+1.915*anywheresoftware.b4a.keywords.Common.Sin(_earthanomaly))/_radtodeg;
_jupitercenter = (anywheresoftware.b4a.keywords.Common.Sin(_jupiteranomaly*2.0)*0.1683+5.549*anywheresoftware.b4a.keywords.Common.Sin(_jupiteranomaly))/_radtodeg;
_distanceratio = mostCurrent._calc._r_sun/mostCurrent._calc._earthdistance;
// The asin of sin(angle) × r_sun / earthdistance gives a correction that is added to every moon's
// argument below.
_phasecorrection = anywheresoftware.b4a.keywords.Common.ASin(anywheresoftware.b4a.keywords.Common.Sin(_jupiterarg+_earthcenter-_jupitercenter)*_distanceratio);
// Each argument is a starting angle plus a daily rate × _days, plus the correction, minus
// _jupitercenter. The rates equal _dailymotion[1..4].
_ioarg = 163.8067/_radtodeg+203.4058643/_radtodeg*_days+_phasecorrection-_jupitercenter;
_europaarg = 358.4108/_radtodeg+101.2916334/_radtodeg*_days+_phasecorrection-_jupitercenter;
_ganymedearg = 5.7129/_radtodeg+50.2345179/_radtodeg*_days+_phasecorrection-_jupitercenter;
_callistoarg = _phasecorrection+(224.8151/_radtodeg+21.4879801/_radtodeg*_days)-_jupitercenter;
// Extra periodic arguments that shift Ganymede's and Callisto's angles and radii.
_ganymedeperturb = 331.18/_radtodeg+50.310482/_radtodeg*_days;
_callistoperturb = _days*(21.569231/_radtodeg)+87.4/_radtodeg;
// Io and Europa are corrected by the sine of twice their difference from the next moon out;
// Ganymede and Callisto by their own perturbation argument. Every result is normalized.
_moonangles[(int) (1)] = mostCurrent._calc._normalizeangle(mostCurrent.activityBA,0.473/_radtodeg*anywheresoftware.b4a.keywords.Common.Sin(2.0*(_ioarg-_europaarg))+_ioarg);
_moonangles[(int) (2)] = mostCurrent._calc._normalizeangle(mostCurrent.activityBA,1.065/_radtodeg*anywheresoftware.b4a.keywords.Common.Sin(2.0*(_europaarg-_ganymedearg))+_europaarg);
_moonangles[(int) (3)] = mostCurrent._calc._normalizeangle(mostCurrent.activityBA,0.165/_radtodeg*anywheresoftware.b4a.keywords.Common.Sin(_ganymedeperturb)+_ganymedearg);
_moonangles[(int) (4)] = mostCurrent._calc._normalizeangle(mostCurrent.activityBA,_callistoarg+0.841/_radtodeg*anywheresoftware.b4a.keywords.Common.Sin(_callistoperturb));
//orbit radii in Jupiter radii
_orbitradii[(int) (1)] = 5.9073-anywheresoftware.b4a.keywords.Common.Cos((_ioarg-_europaarg)*2.0)*0.0244;
_orbitradii[(int) (2)] = 9.3991-anywheresoftware.b4a.keywords.Common.Cos((_europaarg-_ganymedearg)*2.0)*0.0882;
_orbitradii[(int) (3)] = 14.9924-anywheresoftware.b4a.keywords.Common.Cos(_ganymedeperturb)*0.0216;
_orbitradii[(int) (4)] = 26.3699-anywheresoftware.b4a.keywords.Common.Cos(_callistoperturb)*0.1935;
{
final int step85 = 1;
final int limit85 = (int) (4);
for (_moonindex = (int) (1) ; (step85 > 0 && _moonindex <= limit85) || (step85 < 0 && _moonindex >= limit85); _moonindex = ((int)(0 + _moonindex + step85))  ) {
// Y is scaled by sin(earthlatitude), so at a latitude of 0 every moon lies on one line (Y = 0) and
// only X spreads them.
_moonpositionsy[_moonindex] = (-_orbitradii[_moonindex]*anywheresoftware.b4a.keywords.Common.Cos(_moonangles[_moonindex]))*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._earthlatitude);
_moonpositionsx[_moonindex] = _orbitradii[_moonindex]*anywheresoftware.b4a.keywords.Common.Sin(_moonangles[_moonindex]);
//distance in km, 71492 km per Jupiter radius
_moondistances[_moonindex] = anywheresoftware.b4a.keywords.Common.Sqrt(_orbitradii[_moonindex]*_orbitradii[_moonindex]+_moonpositionsy[_moonindex]*_moonpositionsy[_moonindex])*71492.0;
 }
};
return "";
}
/**
 * Draws a top-down map on laborbit: Jupiter as a 3-dip dot, each orbit as a grey circle, and each
 * moon as a white dot with its letter.
 */
public static String  _draworbit() throws Exception{
float _xc = 0f;
float _yc = 0f;
float _scaleorbit = 0f;
float _x = 0f;
float _y = 0f;
_xc = (float) (mostCurrent._laborbit.getWidth()/(double)2);
_yc = (float) (mostCurrent._laborbit.getHeight()/(double)2);
// Pixels per Jupiter radius. A width of 650 gives 10, so Callisto's ~26.37-radius orbit is about
// 264 px, inside the 325 px half-width.
_scaleorbit = (float) (anywheresoftware.b4a.keywords.Common.Round(mostCurrent._laborbit.getWidth()/(double)65));
mostCurrent._laborbit.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (11),(int) (12),(int) (11)));
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._laborbit.getObject()));
mostCurrent._canvas.DrawCircle(_xc,_yc,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (210),(int) (200)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
{
final int step44 = 1;
final int limit44 = (int) (4);
for (_moonindex = (int) (1) ; (step44 > 0 && _moonindex <= limit44) || (step44 < 0 && _moonindex >= limit44); _moonindex = ((int)(0 + _moonindex + step44))  ) {
// X uses the sine and Y the cosine of the angle, so an angle of 0 puts the moon straight below
// Jupiter on screen (larger Y).
_x = (float) (_xc+anywheresoftware.b4a.keywords.Common.Sin(_moonangles[_moonindex])*_orbitradii[_moonindex]*_scaleorbit);
_y = (float) (_yc+anywheresoftware.b4a.keywords.Common.Cos(_moonangles[_moonindex])*_orbitradii[_moonindex]*_scaleorbit);
mostCurrent._canvas.DrawCircle(_xc,_yc,(float) (_orbitradii[_moonindex]*_scaleorbit),anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.False,(float) (2));
mostCurrent._canvas.DrawCircle(_x,_y,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,(float) (1));
// Callisto's letter goes above its dot when its angle is above 6 rad or below 0.28 rad; every
// other label goes 14 dip below its dot.
if (_moonindex==4 && (_moonangles[(int) (4)]>6 || _moonangles[(int) (4)]<0.28)) { 
mostCurrent._canvas.DrawText(mostCurrent.activityBA,mostCurrent._moonletters[_moonindex],_x,(float) (_y-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }else {
mostCurrent._canvas.DrawText(mostCurrent.activityBA,mostCurrent._moonletters[_moonindex],_x,(float) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
 }
};
mostCurrent._laborbit.Invalidate();
return "";
}
/**
 * Paints three views. labposition gets a small tilted sky view, labjupiter a rotated map image,
 * and imvplotmoons moons with shadow marks. Every point goes through _rotatepoint by _tiltangle.
 */
public static String  _drawposition() throws Exception{
double _xc = 0;
double _yc = 0;
double _xc2 = 0;
double _yc2 = 0;
double _scaleimage = 0;
String _side = "";
double _yproj = 0;
double _zfront = 0;
double _x = 0;
double _z = 0;
double _x2 = 0;
double _z2 = 0;
_xc = mostCurrent._labposition.getWidth()/(double)2;
_yc = mostCurrent._labposition.getHeight()/(double)2;
_xc2 = mostCurrent._labjupiter.getWidth()/(double)2;
_yc2 = mostCurrent._labjupiter.getHeight()/(double)2;
switch (_tiltmode) {
case 0: {
_tiltangle = 0;
mostCurrent._labpa.setText("Tilt: None");
 break; }
case 1: {
// The azimuth offset is in degrees and is divided by _radtodeg so it can be added to calc's axis
// angle in radians.
_tiltangle = mostCurrent._calc._axisangle+(mostCurrent._main.azimuthOffset/_radtodeg);
mostCurrent._labpa.setText("Tilt: Geocentric");
 break; }
case 2: {
if (_ho_jup>0) { 
// asin(sin(azimuth) × cos(latitude) / cos(dec)), computed only while Jupiter is above the horizon;
// otherwise the geocentric tilt is used.
_parallacticangle = anywheresoftware.b4a.keywords.Common.ASin(anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._azimuth)*anywheresoftware.b4a.keywords.Common.Cos((mostCurrent._main.observerLatitude/_radtodeg))/anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._dec));
_tiltangle = mostCurrent._calc._normalizeangle(mostCurrent.activityBA,mostCurrent._calc._axisangle+_parallacticangle+(mostCurrent._main.azimuthOffset/_radtodeg));
mostCurrent._labpa.setText("Tilt: Topocentric");
 }else {
_tiltangle = mostCurrent._calc._axisangle+(mostCurrent._main.azimuthOffset/_radtodeg);
mostCurrent._labpa.setText("Tilt: Geocentric");
 };
 break; }
}
;
// A width of 650 gives 10 px per radius. For tilts between 250° and 290° this drops to 10 / 1.5 ≈
// 6.67.
_scaleimage = anywheresoftware.b4a.keywords.Common.Round(mostCurrent._labposition.getWidth()/(double)65);
if (_tiltangle*_radtodeg>250 && _tiltangle*_radtodeg<290) { 
_scaleimage = _scaleimage/1.5;
 };
mostCurrent._labposition.setBackground((android.graphics.drawable.Drawable)(mostCurrent._gradientdrawable.getObject()));
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._labjupiter.getObject()));
// Draws the map chosen by the tick into moonrect, rotated by −_tiltangle in degrees. The result is
// then taken as _moonbitmap, which the view switch below draws flipped.
mostCurrent._canvas.DrawBitmapRotated((android.graphics.Bitmap)(mostCurrent._bitmapbackground.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._moonrect.getObject(),(float) (-_tiltangle*_radtodeg));
mostCurrent._moonbitmap.Initialize3((android.graphics.Bitmap)(mostCurrent._canvas.getBitmap().getObject()));
mostCurrent._labjupiter.setText(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._calc._earthmeridian*_radtodeg))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0))));
mostCurrent._imvplotmoons.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Read once per redraw. E or W chooses which way the shadow marks are shifted.
_side = _eastorwest();
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._labposition.getObject()));
// The disc colour used here is also the colour tested at the end of the loop to see whether a moon
// lies over the disc.
mostCurrent._canvas.DrawCircle((float) (_xc),(float) (_yc),(float) (_scaleimage),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (210),(int) (200)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
{
final int step140 = 1;
final int limit140 = (int) (4);
for (_moonindex = (int) (1) ; (step140 > 0 && _moonindex <= limit140) || (step140 < 0 && _moonindex >= limit140); _moonindex = ((int)(0 + _moonindex + step140))  ) {
// Sky-view coordinates are X and Y scaled by _scaleimage and rotated. Each case below reads
// _rotatedx/_rotatedy from this call before the next _rotatepoint call replaces them.
_yproj = _moonpositionsx[_moonindex]*_scaleimage;
_zfront = _moonpositionsy[_moonindex]*_scaleimage;
_rotatepoint(_yproj,_zfront,0,0,0,_tiltangle);
// The map view uses a fixed 70 dip per Jupiter radius.
_x = _moonpositionsx[_moonindex]*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_z = _moonpositionsy[_moonindex]*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
//shadow position, shifted by the phase angle towards the side away from the Sun
_x2 = (_moonpositionsx[_moonindex]+_orbitradii[_moonindex]/anywheresoftware.b4a.keywords.Common.Tan(_pi_2-mostCurrent._calc._phaseangle))*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
// On the E side the shift is subtracted, putting the shadow mark on the other side of the moon.
if (_side.equals("E")) { 
_x2 = (_moonpositionsx[_moonindex]-_orbitradii[_moonindex]/anywheresoftware.b4a.keywords.Common.Tan(_pi_2-mostCurrent._calc._phaseangle))*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
 };
_z2 = _moonpositionsy[_moonindex]*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._labjupiter.getObject()));
// Each view flips the two rotated components differently and draws _moonbitmap with its own pair
// of flip flags. Views 1 and 4 label the top "N", views 2 and 3 "S".
switch (_selectedview) {
case 1: {
_yproj = _xc+_rotatedx;
_zfront = _yc-_rotatedy;
_rotatepoint(_x,_z,0,0,0,_tiltangle);
_x = _xc2+_rotatedx;
_z = _yc2-_rotatedy;
_rotatepoint(_x2,_z2,0,0,0,_tiltangle);
_x2 = _xc2+_rotatedx;
_z2 = _yc2-_rotatedy;
mostCurrent._canvas.DrawBitmapFlipped((android.graphics.Bitmap)(mostCurrent._moonbitmap.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._moonrect.getObject(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labns.setText("N");
 break; }
case 2: {
_yproj = _xc-_rotatedx;
_zfront = _yc+_rotatedy;
_rotatepoint(_x,_z,0,0,0,_tiltangle);
_x = _xc2-_rotatedx;
_z = _yc2+_rotatedy;
_rotatepoint(_x2,_z2,0,0,0,_tiltangle);
_x2 = _xc2-_rotatedx;
_z2 = _yc2+_rotatedy;
mostCurrent._canvas.DrawBitmapFlipped((android.graphics.Bitmap)(mostCurrent._moonbitmap.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._moonrect.getObject(),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labns.setText("S");
 break; }
case 3: {
_yproj = _xc+_rotatedx;
_zfront = _yc+_rotatedy;
_rotatepoint(_x,_z,0,0,0,_tiltangle);
_x = _xc2+_rotatedx;
_z = _yc2+_rotatedy;
_rotatepoint(_x2,_z2,0,0,0,_tiltangle);
_x2 = _xc2+_rotatedx;
_z2 = _yc2+_rotatedy;
mostCurrent._canvas.DrawBitmapFlipped((android.graphics.Bitmap)(mostCurrent._moonbitmap.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._moonrect.getObject(),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labns.setText("S");
 break; }
case 4: {
_yproj = _xc-_rotatedx;
_zfront = _yc-_rotatedy;
_rotatepoint(_x,_z,0,0,0,_tiltangle);
_x = _xc2-_rotatedx;
_z = _yc2-_rotatedy;
_rotatepoint(_x2,_z2,0,0,0,_tiltangle);
_x2 = _xc2-_rotatedx;
_z2 = _yc2-_rotatedy;
mostCurrent._canvas.DrawBitmapFlipped((android.graphics.Bitmap)(mostCurrent._moonbitmap.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._moonrect.getObject(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labns.setText("N");
 break; }
}
;
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._imvplotmoons.getObject()));
// Moon and shadow marks are drawn only for angles above 5.5 rad or below 0.5 rad.
if (_moonangles[_moonindex]>5.5 || _moonangles[_moonindex]<0.5) { 
mostCurrent._canvas.DrawCircle((float) (_x),(float) (_z),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,(float) (1));
mostCurrent._canvas.DrawText(mostCurrent.activityBA,mostCurrent._moonletters[_moonindex],(float) (_x),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))+_z),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
mostCurrent._canvas.DrawCircle((float) (_x2),(float) (_z2),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True,(float) (1));
mostCurrent._canvas.DrawText(mostCurrent.activityBA,mostCurrent._moonletters[_moonindex],(float) (_x2),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))+_z2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.DarkGray,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._labposition.getObject()));
// With angles in 0–360°, |a − 180| between 160 and 200 means a < 20° or a > 340°, and the pixel
// test requires the point to fall on the disc.
if (mostCurrent._canvas.getBitmap().GetPixel((int) (_yproj),(int) (_zfront))==anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (210),(int) (200)) && anywheresoftware.b4a.keywords.Common.Abs(_moonangles[_moonindex]*_radtodeg-180)>160 && anywheresoftware.b4a.keywords.Common.Abs(_moonangles[_moonindex]*_radtodeg-180)<200) { //moon over Jupiter's disc near inferior conjunction is drawn dark
mostCurrent._canvas.DrawCircle((float) (_yproj),(float) (_zfront),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True,(float) (1));
 }else {
mostCurrent._canvas.DrawCircle((float) (_yproj),(float) (_zfront),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (210),(int) (200)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
 };
mostCurrent._canvas.DrawText(mostCurrent.activityBA,mostCurrent._moonletters[_moonindex],(float) (_yproj),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))+_zfront),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }
};
mostCurrent._labjupiter.Invalidate();
mostCurrent._imvplotmoons.Invalidate();
mostCurrent._labposition.Invalidate();
return "";
}
/**
 * Returns "E" or "W" from Jupiter's longitude minus the Sun's, wrapped into −180…180 degrees. For
 * example 200° becomes −160°, giving "W"; only a positive result gives "E".
 */
public static String  _eastorwest() throws Exception{
double _angle = 0;
_angle = (mostCurrent._calc._l_p-mostCurrent._calc._l_sun)*_radtodeg;
if (_angle>180) { 
_angle = _angle-360;};
if (_angle<(-180)) { 
_angle = _angle+360;};
if (_angle>0) { 
return "E";}
return "W";
}
/**
 * Runs on every creation. It reallocates the five-slot tables, creates the view and drawing
 * wrappers and zeroes the shared state, so tilt mode, panel index and view reset each time.
 */
public static String  _globals() throws Exception{
_moonangles = new double[(int) (5)];
_orbitradii = new double[(int) (5)];
_moonpositionsx = new double[(int) (5)];
_moonpositionsy = new double[(int) (5)];
_moondistances = new double[(int) (5)];
mostCurrent._moonletters = new String[(int) (5)];
Arrays.fill(mostCurrent._moonletters,"");
mostCurrent._moonnames = new String[(int) (5)];
Arrays.fill(mostCurrent._moonnames,"");
_eqtdiameter = new double[(int) (5)];
_orbitalperiods = new double[(int) (5)];
_densities = new double[(int) (5)];
_gravity = new double[(int) (5)];
_escapevelocity = new double[(int) (5)];
_magnitudes = new double[(int) (5)];
_rotationperiods = new double[(int) (5)];
_dailymotion = new double[(int) (5)];
mostCurrent._atmospheres = new String[(int) (5)];
Arrays.fill(mostCurrent._atmospheres,"");
_nowmillis = 0L;
_m_size = 0;
_j_size = 0;
_tiltangle = 0;
_ho_jup = 0;
_parallacticangle = 0;
_tiltmode = 0;
_panelindex = 0;
_rotatedx = 0;
_rotatedy = 0;
_selectedview = 0;
mostCurrent._imvbanner = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._laborbit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labjupiter = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bitmapbackground = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._moonbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._moonrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
mostCurrent._canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._labriseset = new anywheresoftware.b4a.objects.LabelWrapper();
_moonindex = (int) (0);
mostCurrent._labhorizon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labsubmenu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labpa = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labview = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labgrs = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._aclock = new anywheresoftware.b4a.agraham.clocks.ChronometerWrapper.AnalogClockWrapper();
mostCurrent._labdate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labns = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labposition = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._gradientdrawable = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
// Two colour stops that _activity_create feeds to the top-to-bottom gradient painted behind
// labposition.
_gradientcolors = new int[(int) (2)];
;
_gradientcolors[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (10),(int) (10),(int) (10));
_gradientcolors[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (18),(int) (32),(int) (75));
mostCurrent._labsite = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imvplotmoons = new anywheresoftware.b4a.objects.ImageViewWrapper();
_radtodeg = 0;
// 180 / π; every angle from calc is multiplied by this for display and divides degree literals
// into radians.
_radtodeg = 57.29577951308232;
_pi_2 = 0;
_pi_2 = 1.5707963267948966;
_twopi = 0;
_twopi = 6.283185307179586;
return "";
}
/**
 * Lists the next 101 Great Red Spot transits, in a temporary seconds time format, then restores
 * "HH:mm".
 */
public static String  _labgrs_click() throws Exception{
long _time = 0L;
long _transittime = 0L;
String _g = "";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
//hours until the next transit of the Great Red Spot
_time = (long) ((anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._calc._normalizedegrees(mostCurrent.activityBA,mostCurrent._main.grsLongitude-mostCurrent._calc._earthmeridian*_radtodeg))*_orbitalperiods[(int) (0)]/15.0+mostCurrent._main.jupiterHoursOffset)*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour+_nowmillis);
{
// The first transit is |normalized(GRS longitude − Earth meridian)| × 0.413538021 / 15 hours plus
// Jupiter's hour offset; 90°, for example, gives ≈ 2.481 hours. Each later transit adds one
// rotation period.
final int step3 = 1;
final int limit3 = (int) (100);
for (_moonindex = (int) (0) ; (step3 > 0 && _moonindex <= limit3) || (step3 < 0 && _moonindex >= limit3); _moonindex = ((int)(0 + _moonindex + step3))  ) {
_transittime = (long) (_time+_orbitalperiods[(int) (0)]*_moonindex*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
_g = _g+anywheresoftware.b4a.keywords.Common.DateTime.Date(_transittime)+" at "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_transittime)+" LT\n";
 }
};
anywheresoftware.b4a.keywords.Common.Msgbox(_g,"GRS Transits",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
return "";
}
/**
 * Builds Jupiter's ephemeris text from calc's fields for the current date and shows it with the
 * "0.png" icon.
 */
public static String  _labjupiter_click() throws Exception{
String _ephem = "";
_ephem = "Semi-major axis: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._semimajoraxis,(int) (4)))+" AU\n";
_ephem = _ephem+"Eqt Diameter: "+BA.NumberToString(_eqtdiameter[(int) (0)])+" km\n";
_ephem = _ephem+"Rotation: "+mostCurrent._calc._formatduration(mostCurrent.activityBA,_orbitalperiods[(int) (0)]*24)+" hours\n";
_ephem = _ephem+"-------------------------------------\n";
_ephem = _ephem+anywheresoftware.b4a.keywords.Common.DateTime.Date(_nowmillis)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_nowmillis)+"\n";
_ephem = _ephem+"-------------------------------------\n";
_ephem = _ephem+"Center R.A.: "+mostCurrent._calc._formatra(mostCurrent.activityBA,mostCurrent._calc._ra*_radtodeg)+"\n";
_ephem = _ephem+"Center Dec.: "+mostCurrent._calc._formatdec(mostCurrent.activityBA,mostCurrent._calc._dec*_radtodeg)+"\n";
_ephem = _ephem+"Max. elevation: "+mostCurrent._calc._maxelevation(mostCurrent.activityBA,mostCurrent._calc._dec,(mostCurrent._main.observerLatitude/_radtodeg))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_ephem = _ephem+"Earth distance: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._earthdistance,(int) (4)))+" AU\n";
_ephem = _ephem+"Light time: "+mostCurrent._calc._formatduration(mostCurrent.activityBA,mostCurrent._calc._lighttime*24)+"\n";
_ephem = _ephem+"Sun distance: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._r_p,(int) (4)))+" AU\n";
_ephem = _ephem+"Orbit speed: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._orbitspeed,(int) (2)))+" km/s\n";
_ephem = _ephem+"Phase: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._phaseangle*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_ephem = _ephem+"Elongation: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._elongation*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+_eastorwest()+"\n";
_ephem = _ephem+"Diameter: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._diameter,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" ("+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._diameter/60,(int) (2)))+"')\n";
// Must run before _magnitude is read, because it refreshes that field for body 3.
mostCurrent._calc._computemagnitude(mostCurrent.activityBA,(int) (3));
_ephem = _ephem+"Magnitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._magnitude,(int) (1)))+" visual\n";
_ephem = _ephem+"-------------------------------------\n";
_ephem = _ephem+"Rotation axis: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._axisangle*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_ephem = _ephem+"Sun meridian: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._sunmeridian*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_ephem = _ephem+"Earth meridian: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._earthmeridian*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
_ephem = _ephem+"Earth latitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._earthlatitude*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
// Example: at r = 5.2 AU, 5 × log10(5.2) ≈ 3.58, giving about −23.16.
_ephem = _ephem+"Sun magnitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(-26.74+5*anywheresoftware.b4a.keywords.Common.Logarithm(mostCurrent._calc._r_p,10),(int) (2)))+" mv\n";
// At r = 5.2 AU, 1919.26 / 5.2 ≈ 369.09, and dividing by 60 gives ≈ 6.15 arcminutes.
_ephem = _ephem+"Sun diameter: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(1919.26/mostCurrent._calc._r_p/60,(int) (2)))+"'\n";
// At an Earth distance of 4.2 AU, 17.588 / 4.2 ≈ 4.19.
_ephem = _ephem+"Earth diameter: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(17.588/mostCurrent._calc._earthdistance,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"\n";
_ephem = _ephem+"-------------------------------------\n";
_ephem = _ephem+"NOTE:\nAccounts for light time, as observed from Earth.\n";
anywheresoftware.b4a.keywords.Common.Msgbox2(_ephem,"Ephemerides","","Close","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"0.png").getObject()),mostCurrent.activityBA);
return "";
}
/**
 * Recomputes with light time and lists each moon's X, Y, D, angle and next inferior conjunction in
 * one dialog.
 */
public static String  _laborbit_click() throws Exception{
String _info = "";
double _leadinghours = 0;
double _millisinf = 0;
mostCurrent._calc._setdate(mostCurrent.activityBA,_nowmillis);
_computemoonpositions(anywheresoftware.b4a.keywords.Common.True);
{
final int step3 = 1;
final int limit3 = (int) (4);
for (_moonindex = (int) (1) ; (step3 > 0 && _moonindex <= limit3) || (step3 < 0 && _moonindex >= limit3); _moonindex = ((int)(0 + _moonindex + step3))  ) {
_info = _info+mostCurrent._moonnames[_moonindex]+":\n";
_info = _info+"X: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_moonpositionsx[_moonindex],(int) (5)))+"\n";
_info = _info+"Y: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_moonpositionsy[_moonindex],(int) (5)))+"\n";
_info = _info+"D: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_orbitradii[_moonindex],(int) (5)))+"\n";
_info = _info+"AIC: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_moonangles[_moonindex]*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n";
//remaining angle to inferior conjunction converted to hours
_leadinghours = (_twopi-_moonangles[_moonindex])*_radtodeg*_orbitalperiods[_moonindex]/15.0+mostCurrent._main.jupiterHoursOffset;
// For Io at π rad the remaining 180° gives 180 × 1.769138 / 15 ≈ 21.23 hours, plus the offset,
// before conversion to ticks.
_millisinf = _leadinghours*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour;
_info = _info+"Next inferior conjunction:\n";
_info = _info+anywheresoftware.b4a.keywords.Common.DateTime.Date((long) (_nowmillis+_millisinf))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time((long) (_millisinf+_nowmillis))+"\n\n";
 }
};
_info = _info+"-------------------------------------\n";
anywheresoftware.b4a.keywords.Common.Msgbox2(_info+"in Jupiter radii from core.\nX: +W/-E, Y: +N/-S, D: distance\nAccounts for light time, as observed from Earth.\nAIC: Angle from inferior conjunction","Rectangular Coordinates","","Close","",(android.graphics.Bitmap)anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
return "";
}
/**
 * Cycles 0 → 1 → 2 → 0. The toast only warns on entering mode 2 below the horizon, and
 * _drawposition itself falls back to the geocentric tilt.
 */
public static String  _labposition_click() throws Exception{
_tiltmode = (int) ((_tiltmode+1)%3);
if (_tiltmode==2 && _ho_jup<0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Jupiter is below horizon. Topocentric (parallactic) angle will be accounted for as Jupiter raises above horizon.",anywheresoftware.b4a.keywords.Common.True);};
_drawposition();
return "";
}
public static String  _labsubmenu_click() throws Exception{
// Same cycle as the search key in _activity_keypress: exactly one of the three panels is visible
// after each click.
_panelindex = (int) ((_panelindex+1)%3);
switch (_panelindex) {
case 0: {
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
return "";
}
/**
 * Hours until the GRS reaches the given meridian: the degree gap × 0.413538021 / 15, so 30° gives
 * ≈ 0.827 hours, formatted by calc.
 */
public static String  _formathourstotime(double _hours) throws Exception{
return mostCurrent._calc._formathours(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._calc._normalizedegrees(mostCurrent.activityBA,mostCurrent._main.grsLongitude-_hours))*_orbitalperiods[(int) (0)]/15.0);
}
/**
 * Creates the process-wide timer; _activity_create initializes it only on the first creation.
 */
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Refreshes the four text labels (GRS and sidereal time, GRS transit, altitude/azimuth/hour angle,
 * rise/max/set) from calc's current state.
 */
public static String  _updatesiteinfo() throws Exception{
mostCurrent._labsite.setText("GRS: "+BA.NumberToString(mostCurrent._main.grsLongitude)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"(II)\n"+"Sid: "+mostCurrent._calc._formathours(mostCurrent.activityBA,mostCurrent._calc._siderealtime*_radtodeg/15.0));
mostCurrent._labgrs.setText("GRS transit in: "+_formathourstotime(mostCurrent._calc._earthmeridian*_radtodeg));
// The hour angle is sidereal time minus right ascension, reduced by calc, then degrees / 15 for
// hours.
mostCurrent._labhorizon.setText(" Alt: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._calc._altitude*_radtodeg,(int) (0),(int) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n"+" Azm: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._calc._azimuth*_radtodeg,(int) (0),(int) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xb0)))+"\n"+" HA: "+mostCurrent._calc._formathours(mostCurrent.activityBA,mostCurrent._calc._reduceangle(mostCurrent.activityBA,mostCurrent._calc._siderealtime-mostCurrent._calc._ra)*_radtodeg/15.0));
// −1 and 1 request rise and set respectively for body 3 at _nowmillis; transit supplies the "Max"
// time.
mostCurrent._labriseset.setText("  Rise: "+mostCurrent._calc._riseset(mostCurrent.activityBA,(int) (-1),(int) (3),(long) (0),_nowmillis)+"\n"+"  Max: "+mostCurrent._calc._transit(mostCurrent.activityBA,(int) (3),(long) (0),0,_nowmillis)+"\n"+"  Set: "+mostCurrent._calc._riseset(mostCurrent.activityBA,(int) (1),(int) (3),(long) (0),_nowmillis));
return "";
}
/**
 * Rotates about Y, then X, then Z, and stores the x and y of the result in _rotatedx/_rotatedy.
 * With the X and Y angles at 0, as every call here passes, it is a plain 2-D rotation: (1, 0)
 * turned by π/2 gives about (0, 1).
 */
public static String  _rotatepoint(double _x,double _y,double _z,double _anglex,double _angley,double _anglez) throws Exception{
double _x1 = 0;
double _z1 = 0;
double _y1 = 0;
_x1 = anywheresoftware.b4a.keywords.Common.Cos(_angley)*_x+anywheresoftware.b4a.keywords.Common.Sin(_angley)*_z;
_z1 = -_x*anywheresoftware.b4a.keywords.Common.Sin(_angley)+anywheresoftware.b4a.keywords.Common.Cos(_angley)*_z;
_y1 = anywheresoftware.b4a.keywords.Common.Cos(_anglex)*_y-_z1*anywheresoftware.b4a.keywords.Common.Sin(_anglex);
//rotated point is returned in rotatedX and rotatedY
_rotatedx = anywheresoftware.b4a.keywords.Common.Cos(_anglez)*_x1-anywheresoftware.b4a.keywords.Common.Sin(_anglez)*_y1;
_rotatedy = _x1*anywheresoftware.b4a.keywords.Common.Sin(_anglez)+_y1*anywheresoftware.b4a.keywords.Common.Cos(_anglez);
return "";
}
/**
 * Live refresh: reads the clock, recomputes with light time, marks the date in the live colour,
 * loads the map image and redraws everything.
 */
public static String  _timer1_tick() throws Exception{
_nowmillis = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._calc._setdate(mostCurrent.activityBA,_nowmillis);
_computemoonpositions(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labdate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (149),(int) (237)));
mostCurrent._labdate.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(_nowmillis)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_nowmillis)+"  ");
// The map file follows the Earth meridian minus 40° in 10° steps: a normalized value of 83 gives
// 8.3, rounded to 8, so "jupitercm/80.png".
mostCurrent._bitmapbackground.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jupitercm/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._calc._normalizedegrees(mostCurrent.activityBA,mostCurrent._calc._earthmeridian*_radtodeg-40)/(double)10)*(long)10)+".png");
_draworbit();
_drawposition();
_updatesiteinfo();
// Repeated after drawing so calc's fields end in the state that setdate, computepositions and
// computehorizon produce for _nowmillis.
mostCurrent._calc._setdate(mostCurrent.activityBA,_nowmillis);
mostCurrent._calc._computepositions(mostCurrent.activityBA);
mostCurrent._calc._computehorizon(mostCurrent.activityBA);
return "";
}
/**
 * Same steps as a tick, but the timer is stopped first and the already shifted _nowmillis is kept.
 * The date turns white without trailing spaces to mark an offset time.
 */
public static String  _refreshatoffset() throws Exception{
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._calc._setdate(mostCurrent.activityBA,_nowmillis);
_computemoonpositions(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labdate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._labdate.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(_nowmillis)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_nowmillis));
mostCurrent._bitmapbackground.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jupitercm/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._calc._normalizedegrees(mostCurrent.activityBA,mostCurrent._calc._earthmeridian*_radtodeg-40)/(double)10)*(long)10)+".png");
_draworbit();
_drawposition();
_updatesiteinfo();
mostCurrent._calc._setdate(mostCurrent.activityBA,_nowmillis);
mostCurrent._calc._computepositions(mostCurrent.activityBA);
mostCurrent._calc._computehorizon(mostCurrent.activityBA);
return "";
}
/**
 * Runs the resume event one handler pass after onResume. It holds its activity weakly and does
 * nothing unless that activity is still mostCurrent.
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
        BA.LogInfo("** Activity (galilean) Resume **");
		processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
	}
}
}
