/*
 * Runs a screen that works out, for a trip at constant acceleration to a chosen distance in
 * light-years, the time that passes on Earth, the time that passes on board, and the peak speed,
 * and plots peak speed against trip length. Android lifecycle callbacks start it: onCreate
 * installs a BALayout and uses WaitForLayout to poll until the layout has a width, then
 * afterFirstLayout runs _globals and raises "activity_create", which reaches _activity_create.
 * Each input change (the acceleration button, the distance dialog, the target list) updates static
 * fields and calls _refreshdisplay. That runs _updatekinematics, _updatelabels and _drawgraph in
 * that order. Their results live in static fields shared by these methods, so the call order
 * decides what the labels show.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class flight extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. onCreate and onResume set it and onPause clears it to null.
	 * WaitForLayout, ResumeMessage and every static handler that touches views read it.
	 */
	public static flight mostCurrent;
	/**
	 * Becomes true once WaitForLayout has handed off to afterFirstLayout. Each onCreate resets it
	 * to false so the new layout is awaited again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first completed afterFirstLayout. It selects the one-time setup in
	 * onCreate and is passed as the first-time flag of "activity_create".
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
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
			// Only the first creation builds processBA and sets the device scale; later creations
			// reuse the static processBA.
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.flight");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			// A previous instance that paused without finishing is finished here, so only the new
			// one remains; the p != this test stops an instance from finishing itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (flight).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        mostCurrent = this;
		                // Drops the old activityBA reference; afterFirstLayout stores the new one
		                // for this instance.
		                processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Views are built only after the layout has a real size, so the layout wait is handed to
		// WaitForLayout; the 5 ms post is made only when startFromActivity returns true.
		WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout is not measured yet, so the runnable re-posts itself
			// every 5 ms until it is.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so from here on they
			// hold fixed pixel sizes.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // WaitForLayout calls this on mostCurrent, but an instance that has been replaced in the
        // meantime returns without building anything.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.flight");
        
        // Held through a WeakReference, so this shared slot does not keep the instance alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.flight", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the per-screen _globals, and both run before
        // "activity_create". So _activity_create overwrites the zeros that _globals writes, for
        // example _distance going from 0 to 4.4.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (flight) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst turns false only after the create event, so _activity_create receives true on
		// the first run.
		isFirst = false;
		// Checked again because mostCurrent can change while the create event runs, for example
		// when onPause sets it to null. In that case the resume event is not raised here; a later
		// onResume posts it through ResumeMessage because activityBA is now set.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (flight) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and up, so the options menu is
        // built again with any items that addMenuItem added during the create event.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void addMenuItem(B4AMenuItem item) {
		// Created lazily. If nothing is ever added it stays null, and onCreateOptionsMenu then
		// returns false.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for it exists; any reflection failure
            // is printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu, and the stored items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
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
			// Each item's listener raises the item's lowercased event name plus "_click", passing
			// the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action-bar home button is routed to "activity_actionbarhomeclick" and reported as
    // handled.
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
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener{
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
		return flight.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The subExists lookup is cached per instance in a Boolean, where null means it has not
		// been looked up yet.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, Back is posted to the handler and reported as handled at once, so
			// the result of "activity_keypress" decides later whether finish runs. Other keys are
			// handled right away and fall through to super only when runDirectly returns false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as consumed. False on Back finishes the activity; false
			// on any other key lets the default handling run.
			if (res == null || res == true)
				return true;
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule as key presses, but with no special case for Back.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls return the newest one rather than the
		// launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity stays null until afterFirstLayout has run, so a pause before that raises no
        // pause event.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (flight) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as the UserClosed flag and also logged with it.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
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
        	// The resume event is posted rather than raised directly, and ResumeMessage drops it
        	// if another instance has become current first.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * Weak, so a queued message does not keep a finished activity in memory.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (flight) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first; the hook afterwards receives only the two codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Loads the class named by the package plus ".main" and calls its static
			// initializeProcessGlobals. Any failure, including a missing class or method, is
			// rethrown as a RuntimeException, which stops creation.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttaccel = null;
public anywheresoftware.b4a.objects.LabelWrapper _labboard = null;
public anywheresoftware.b4a.objects.LabelWrapper _labearth = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcontrol = null;
/**
 * Half of the trip time on Earth, in years; _updatelabels shows twice this value.
 */
public static double _earthhalftime = 0;
/**
 * The chosen multiple in _acceleration times 1.03137421; every formula uses this rate.
 */
public static double _accelerationrate = 0;
/**
 * Peak speed as a fraction of light speed, computed at the Earth half time; _updatelabels
 * multiplies it by 299792.458 to get km/s.
 */
public static double _velocityfraction = 0;
/**
 * Target distance in light-years. It is set to 4.4 at creation, or later by the distance dialog or
 * from _startable.
 */
public static double _distance = 0;
/**
 * Half of the trip time on board, in years.
 */
public static double _shiphalftime = 0;
/**
 * Acceleration multiple shown with "g"; the button steps it through 0.5, 1, 1.5, 2, 2.5 and 3.
 */
public static double _acceleration = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper drawCanvas = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdata = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttdist = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butttargets = null;
/**
 * 25 rows of {name, distance string}; _globals allocates them and _loadstartable fills them.
 */
public static String[][] _startable = null;
/**
 * Target names copied from _startable in row order, so an InputList index is also the table row.
 */
public anywheresoftware.b4a.objects.collections.List _targetlist = null;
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
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout is loaded first, so the wrapper fields refer to real views before _refreshdisplay
// writes to the labels and the panel.
mostCurrent._activity.LoadLayout("layout_flight",mostCurrent.activityBA);
mostCurrent._activity.setTitle("Space Travel Simulation");
_accelerationrate = 1.03137421;
_distance = 4.4;
_acceleration = 1;
_loadstartable();
_refreshdisplay();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _buttaccel_click() throws Exception{
// Cycles through the multiples: 1 gives 1.5 and 3 gives 3.5 % 3.5 = 0, which the next line turns
// into 0.5, so the values run 0.5, 1, 1.5, 2, 2.5, 3 and repeat.
_acceleration = (_acceleration+0.5)%3.5;
if (_acceleration==0) { 
_acceleration = 0.5;};
// Recomputed from the base constant each time rather than scaled from the previous rate, so
// repeated presses do not compound.
_accelerationrate = 1.03137421*_acceleration;
_refreshdisplay();
return "";
}
public static String  _buttdist_click() throws Exception{
int _ret = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog _nd = null;
_nd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog();
_nd.setDigits((byte) (7));
_nd.setDecimal((byte) (1));
_nd.setShowSign(Common.False);
// With one decimal the dialog works in integer tenths, so 4.4 ly is passed as 44 and the division
// after Show turns it back.
_nd.setNumber((int) (_distance*10));
_ret = _nd.Show("Set distance in light-years","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.Null));
// Cancel leaves _distance unchanged and skips the refresh.
if (_ret==Common.DialogResponse.CANCEL) { 
if (true) return "";};
// For example, an entry of 125 tenths becomes 12.5 ly.
_distance = (double) (_nd.getNumber()/(double)10);
// Zero is replaced by 1, so the scale in _drawgraph divides by a nonzero distance and the curve
// step is not zero.
if (_distance==0) { 
_distance = 1;};
_refreshdisplay();
return "";
}
public static String  _butttargets_click() throws Exception{
int _ix = 0;
_ix = anywheresoftware.b4a.keywords.Common.InputList(mostCurrent._targetlist,"Targets",(int) (-1),mostCurrent.activityBA);
if (_ix==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
// The chosen index is also the row in _startable, because _targetlist was filled in row order;
// column 1 holds the distance as a string and is parsed here.
_distance = Double.parseDouble(mostCurrent._startable[_ix][(int) (1)]);
_refreshdisplay();
return "";
}
public static String  _updatekinematics(double _targetdistance) throws Exception{
double _sinhrapidity = 0;
double _sign = 0;
double _rapidity = 0;
double _step = 0;
// With distances in light-years and time in years, this is sqrt(2·(d/2)/a + (d/2)²), the Earth
// time to cover half the distance from rest. For example, d = 4.4 and a = 1.03137421 give
// sqrt(4.2662 + 4.84) ≈ 3.0176.
_earthhalftime = anywheresoftware.b4a.keywords.Common.Sqrt((2*(0.5*_targetdistance))/(double)(_accelerationrate)+(0.5*_targetdistance)*(0.5*_targetdistance));
// In the example this gives s = a·t ≈ 3.1123.
_sinhrapidity = _accelerationrate*_earthhalftime;
_sign = 1;
// The solve below works on |s|, so the sign is kept separately and put back at the end.
if (_sinhrapidity<0) { 
_sign = -1;};
// solve sinh(rapidity) = |accelerationRate * earthHalfTime| iteratively
_rapidity = anywheresoftware.b4a.keywords.Common.Logarithm(anywheresoftware.b4a.keywords.Common.Abs(_sinhrapidity)+1,Math.E);
// The rapidity starts at ln(|s| + 1), which is at least 0, so the initial step of 1 + rapidity is
// at least 1 and the loop body runs at least once.
_step = 1+_rapidity;
while (!(anywheresoftware.b4a.keywords.Common.Abs(_step)<1e-07)) {
// Each pass subtracts (sinh r − |s|) divided by (e^r + e^−r) and then by 2. This shrinks as sinh r
// nears |s|, and the loop ends once the step is below 1e−7. In the example r settles near 1.8534,
// where sinh r ≈ 3.1123.
_step = ((anywheresoftware.b4a.keywords.Common.Power(Math.E,_rapidity)-anywheresoftware.b4a.keywords.Common.Power(Math.E,-_rapidity))/(double)2-anywheresoftware.b4a.keywords.Common.Abs(_sinhrapidity))/(double)(anywheresoftware.b4a.keywords.Common.Power(Math.E,_rapidity)+anywheresoftware.b4a.keywords.Common.Power(Math.E,-_rapidity))/(double)2;
_rapidity = _rapidity-_step;
}
_shiphalftime = _sign*(1.0/(double)_accelerationrate*_rapidity);
// v = s / sqrt(1 + s²) stays below 1 for any finite s; in the example 3.1123 / 3.2690 ≈ 0.9521.
_velocityfraction = (_accelerationrate*_earthhalftime)/(double)anywheresoftware.b4a.keywords.Common.Sqrt(1+_accelerationrate*_earthhalftime*(_accelerationrate*_earthhalftime));
return "";
}
public static String  _updatelabels() throws Exception{
String _s = "";
// The number of decimals is 5 − floor(log10(half time)), which shrinks as the value grows. For
// example, a half time of 3.0176 gives floor 0, so 5 decimals ("6.03520 yrs"), while a half time
// of 0.5 gives 6 decimals.
mostCurrent._labearth.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_earthhalftime*2,(int) (1),(int) (5-anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(_earthhalftime,10))))+" yrs");
mostCurrent._labboard.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_shiphalftime*2,(int) (1),(int) (5-anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(_shiphalftime,10))))+" yrs");
_s = "  ";
_s = _s+"Distance: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_distance,(int) (1),(int) (1))+" ly\n";
_s = _s+"  Acceleration: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_acceleration,(int) (1),(int) (1))+"g\n";
// Example: 0.9521 gives about 285,400 km/s and "95.21%".
_s = _s+"  Max. velocity: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_velocityfraction*299792.458,(int) (1),(int) (0))+" km/s ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_velocityfraction*99.999,(int) (1),(int) (2))+"%)";
mostCurrent._labdata.setText(_s);
return "";
}
public static String  _globals() throws Exception{
// Resets all the physics statics to 0 and creates fresh wrapper objects; it runs before
// "activity_create" on each creation.
_earthhalftime = 0;
_shiphalftime = 0;
_velocityfraction = 0;
_distance = 0;
_accelerationrate = 0;
_acceleration = 0;
mostCurrent._buttaccel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labboard = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labearth = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelcontrol = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.drawCanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._labdata = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttdist = new anywheresoftware.b4a.objects.ButtonWrapper();
// Exactly 25 rows of two empty strings; _loadstartable writes fixed indexes 0 to 24, so this count
// and that table must match.
mostCurrent._startable = new String[(int) (25)][];
{
int d0 = mostCurrent._startable.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._startable[i0] = new String[2];
java.util.Arrays.fill(mostCurrent._startable[i0],"");
}
}
;
mostCurrent._butttargets = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._targetlist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static String  _labaccel_click() throws Exception{
// These label click handlers only show a short toast naming the value beside them.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Acceleration in multiples of Earth gravitation",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _labboard_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Time elapsed on Vessel",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _labdist_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Distance of target",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _labearth_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Time elapsed on Earth",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _labpercent_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Maximum possible speed in percent of light speed",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _labspeed_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Maximum possible speed",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _drawgraph() throws Exception{
double _graphw = 0;
 double _graphh = 0;
 double _graph0x = 0;
 double _graph0y = 0;
 double _graphhmax = 0;
 double _scalex = 0;
 double _x0 = 0;
 double _y0 = 0;
 double _x = 0;
 double _y = 0;
 double _delta = 0;
 double _u = 0;
// The plot area is the panel less 40 dip in each direction.
_graphw = mostCurrent._panel1.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_graphh = mostCurrent._panel1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
// This places the light-speed line 30 dip below the panel top, since (h − 30) − (h − 60) = 30,
// which leaves room for the caption drawn at 22 dip.
_graphhmax = _graphh-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (100),(int) (0)));
mostCurrent.drawCanvas.Initialize((android.view.View)(mostCurrent._panel1.getObject()));
_graph0x = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26));
// The origin sits 26 dip from the left edge and 30 dip above the bottom edge.
_graph0y = mostCurrent._panel1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
// Pixels per light-year, so u = _distance lands at the right end of the x axis.
_scalex = _graphw/(double)_distance;
_x0 = _graph0x;
_y0 = _graph0y;
_x = 0;
_y = 0;
// A step of one hundredth of the distance, starting at u = delta, gives about 100 segments; for
// example, 4.4 ly gives 0.044. Rounding in the repeated addition can stop one step short of the
// limit.
_delta = _distance/(double)100;
{
final double step6 = _delta;
final double limit6 = _distance;
_u = _delta ;
for (;(step6 > 0 && _u <= limit6) || (step6 < 0 && _u >= limit6) ;_u = ((double)(0 + _u + step6))  ) {
// Overwrites the shared _earthhalftime and _velocityfraction for each u, treating u as a whole
// trip length.
_updateearthtime(_u);
_x = _graph0x+_scalex*_u;
// A fraction of 1 would reach the light-speed line; each point is drawn 1 px higher, and the first
// segment starts at zero speed at the origin.
_y = _graph0y-_velocityfraction*_graphhmax-1;
mostCurrent.drawCanvas.DrawLine((float) (_x0),(float) (_y0),(float) (_x),(float) (_y),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (75),(int) (255),(int) (20)),(float) (1));
_x0 = _x;
_y0 = _y;
 }
};
// Draws the white y and x axes, then the yellow light-speed line at graph0y − graphhmax.
mostCurrent.drawCanvas.DrawLine((float) (_graph0x),(float) (_graph0y),(float) (_graph0x),(float) (_graph0y-_graphh),anywheresoftware.b4a.keywords.Common.Colors.White,(float) (1));
mostCurrent.drawCanvas.DrawLine((float) (_graph0x),(float) (_graph0y),(float) (_graph0x+_graphw),(float) (_graph0y),anywheresoftware.b4a.keywords.Common.Colors.White,(float) (1));
mostCurrent.drawCanvas.DrawLine((float) (_graph0x),(float) (_graph0y-_graphhmax),(float) (_graph0x+_graphw),(float) (_graph0y-_graphhmax),anywheresoftware.b4a.keywords.Common.Colors.Yellow,(float) (1));
mostCurrent.drawCanvas.DrawText(mostCurrent.activityBA,"LIGHT SPEED",(float) (mostCurrent._panel1.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (15),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (75),(int) (255),(int) (20)),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
mostCurrent.drawCanvas.DrawTextRotated(mostCurrent.activityBA,"VELOCITY",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(float) (mostCurrent._panel1.getHeight()/(double)2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (15),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (75),(int) (255),(int) (20)),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"),(float) (270));
// The caption shows half of _distance.
mostCurrent.drawCanvas.DrawText(mostCurrent.activityBA,"HALF-TIME DISTANCE: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_distance/(double)2,(int) (1),(int) (1))+" ly",(float) (mostCurrent._panel1.getWidth()/(double)2),(float) (mostCurrent._panel1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (15),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (75),(int) (255),(int) (20)),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _refreshdisplay() throws Exception{
// _updatelabels must run before _drawgraph, because the plot loop leaves _earthhalftime and
// _velocityfraction holding values for its last u rather than for _distance.
_updatekinematics(_distance);
_updatelabels();
_drawgraph();
return "";
}
public static String  _loadstartable() throws Exception{
int _i = 0;
// Each row is {name, distance in ly as a string}. The rows are not sorted by distance; for
// example, row 20 is 410 after row 19 at 1792.
mostCurrent._startable[(int) (0)][(int) (0)] = "Rigil Kent";
mostCurrent._startable[(int) (0)][(int) (1)] = "4.4";
mostCurrent._startable[(int) (1)][(int) (0)] = "Sirius";
mostCurrent._startable[(int) (1)][(int) (1)] = "8.6";
mostCurrent._startable[(int) (2)][(int) (0)] = "Procyon";
mostCurrent._startable[(int) (2)][(int) (1)] = "11.41";
mostCurrent._startable[(int) (3)][(int) (0)] = "Altair";
mostCurrent._startable[(int) (3)][(int) (1)] = "16.77";
mostCurrent._startable[(int) (4)][(int) (0)] = "Vega";
mostCurrent._startable[(int) (4)][(int) (1)] = "25.3";
mostCurrent._startable[(int) (5)][(int) (0)] = "Pollux";
mostCurrent._startable[(int) (5)][(int) (1)] = "33.72";
mostCurrent._startable[(int) (6)][(int) (0)] = "Arcturus";
mostCurrent._startable[(int) (6)][(int) (1)] = "36.71";
mostCurrent._startable[(int) (7)][(int) (0)] = "Capella";
mostCurrent._startable[(int) (7)][(int) (1)] = "42.2";
mostCurrent._startable[(int) (8)][(int) (0)] = "Castor";
mostCurrent._startable[(int) (8)][(int) (1)] = "51.55";
mostCurrent._startable[(int) (9)][(int) (0)] = "Regulus";
mostCurrent._startable[(int) (9)][(int) (1)] = "77.49";
mostCurrent._startable[(int) (10)][(int) (0)] = "Bellatrix";
mostCurrent._startable[(int) (10)][(int) (1)] = "243";
mostCurrent._startable[(int) (11)][(int) (0)] = "Spica";
mostCurrent._startable[(int) (11)][(int) (1)] = "262.2";
mostCurrent._startable[(int) (12)][(int) (0)] = "Canopus";
mostCurrent._startable[(int) (12)][(int) (1)] = "312.7";
mostCurrent._startable[(int) (13)][(int) (0)] = "Alcyone";
mostCurrent._startable[(int) (13)][(int) (1)] = "367.7";
mostCurrent._startable[(int) (14)][(int) (0)] = "Albireo";
mostCurrent._startable[(int) (14)][(int) (1)] = "385.5";
mostCurrent._startable[(int) (15)][(int) (0)] = "Mira";
mostCurrent._startable[(int) (15)][(int) (1)] = "418.7";
mostCurrent._startable[(int) (16)][(int) (0)] = "Betelgeuse";
mostCurrent._startable[(int) (16)][(int) (1)] = "427.5";
mostCurrent._startable[(int) (17)][(int) (0)] = "Polaris";
mostCurrent._startable[(int) (17)][(int) (1)] = "431.5";
mostCurrent._startable[(int) (18)][(int) (0)] = "Meissa";
mostCurrent._startable[(int) (18)][(int) (1)] = "1055";
mostCurrent._startable[(int) (19)][(int) (0)] = "Wezen";
mostCurrent._startable[(int) (19)][(int) (1)] = "1792";
mostCurrent._startable[(int) (20)][(int) (0)] = "M45 Pleiades";
mostCurrent._startable[(int) (20)][(int) (1)] = "410";
mostCurrent._startable[(int) (21)][(int) (0)] = "M57 Ring";
mostCurrent._startable[(int) (21)][(int) (1)] = "2300";
mostCurrent._startable[(int) (22)][(int) (0)] = "M17 Omega";
mostCurrent._startable[(int) (22)][(int) (1)] = "5000";
mostCurrent._startable[(int) (23)][(int) (0)] = "M31 Andromeda";
mostCurrent._startable[(int) (23)][(int) (1)] = "2200000";
mostCurrent._startable[(int) (24)][(int) (0)] = "M51 Whirlpool";
mostCurrent._startable[(int) (24)][(int) (1)] = "3700000";
mostCurrent._targetlist.Initialize();
{
final int step40 = 1;
// The limit length − 1 is inclusive, so all 25 names are added in row order.
final int limit40 = (int) (mostCurrent._startable.length-1);
_i = (int) (0) ;
for (;(step40 > 0 && _i <= limit40) || (step40 < 0 && _i >= limit40) ;_i = ((int)(0 + _i + step40))  ) {
mostCurrent._targetlist.Add((Object)(mostCurrent._startable[_i][(int) (0)]));
 }
};
return "";
}
public static String  _updateearthtime(double _targetdistance) throws Exception{
// Uses the same Earth half-time and speed formulas as _updatekinematics but skips the rapidity
// solve, and leaves _shiphalftime untouched.
_earthhalftime = anywheresoftware.b4a.keywords.Common.Sqrt((2*(0.5*_targetdistance))/(double)(_accelerationrate)+(0.5*_targetdistance)*(0.5*_targetdistance));
_velocityfraction = (_accelerationrate*_earthhalftime)/(double)anywheresoftware.b4a.keywords.Common.Sqrt(1+_accelerationrate*_earthhalftime*(_accelerationrate*_earthhalftime));
return "";
}
}
