/*
 * Computes the field of view, per-pixel and line resolution, and drift time of an imaging sensor
 * from six settings (chip pixels across and down, pixel width and height, binning, focal length),
 * then draws the sensor outline on a film image and scales a target picture to match. Android
 * lifecycle calls build a process-wide BA and then, once the layout has a measured size, raise the
 * "globals", "activity_create" and "activity_resume" events that reach the static underscore subs
 * below. _activity_create loads the layout and the saved settings and calls _updatedisplay. Each
 * button click asks for one number through _inputnumber, clamps it, refreshes its caption and
 * calls _updatedisplay, and _activity_pause writes the settings back to ccd.ini. The settings live
 * in static fields shared by every sub, and the views are reached through mostCurrent, so those
 * subs expect a current instance.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

import zentario.com_dateselector.library.base64;
import zentario.com_nz177jp.astro_planisphere.library.images;

public class imaging extends Activity implements B4AActivity{
	/**
	 * Instance now in the foreground; set in onCreate and onResume, cleared in onPause so queued
	 * runnables can see that no instance is active.
	 */
	public static imaging mostCurrent;
	/**
	 * True once WaitForLayout has seen a non-zero layout width; onCreate resets it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process; it selects
	 * whether the process-level BA is built and is passed to activity_create as its firsttime
	 * argument.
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
     * Weak link to an instance that was paused without finishing, so the next onCreate can finish
     * it and leave one instance alive.
     */
    public static WeakReference<Activity> previousOne;

	
@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        // The process-level BA and the device scale are set up once per process; later creations
        // reuse them and only clear out a leftover instance.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.imaging");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (imaging).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        mostCurrent = this;
        // Drops the link to the old activity BA until afterFirstLayout builds a new one, so
        // nothing reaches a stale one in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared here so the polling in WaitForLayout runs again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the layout has a width, then pins the layout params to the measured
     * size and hands over to afterFirstLayout. It stops at once if layout is already done or no
     * instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check is posted
			// again rather than running the create event with zero-sized views.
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
	 * Builds the activity-level BA and wrapper, then raises the globals, create and resume events
	 * in that order. The globals must come first, since _globals creates the view wrappers and
	 * sets _radtodeg that _activity_create uses.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was waiting; only the current
        // one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.imaging");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created for this instance are numbered from 0 again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.imaging", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (imaging) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the create event, so _activity_create sees true on the first create
		// in the process and false on every later one.
		isFirst = false;
		// Checked again because the activity_create event may have caused another instance to
		// become current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (imaging) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later so the menu is rebuilt
        // after create; any reflection failure is only printed.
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
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, and onOptionsItemSelected then routes the home id to it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely and the collected items are not
        // added.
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
			// The event name is lowercased with BA.cul, so a click raises "<eventname>_click" in
			// lower case with the item title as sender.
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
       // The event is raised only when a matching sub exists, so the subExists check costs one
       // lookup per focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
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
		return imaging.class;
	}
    /**
     * Caches whether activity_keypress and activity_keyup subs exist; null means not yet checked,
     * and each is filled on the first matching key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is consumed at once and its event is posted to run
            // later; other keys are handled before returning.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress for one key code. A null or true result consumes the key. A false
     * result on the back key finishes the activity. Any other false result lets the system handle
     * the key.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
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
    // As with key down, a null or true result from activity_keyup consumes the key.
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
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run has nothing to report, since _activity is still
        // null.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing tells the user-closed case apart from a pause where the activity stays
        // alive; it is passed to activity_pause as UserClosed.
        BA.LogInfo("** Activity (imaging) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // With mostCurrent cleared, a pending WaitForLayout or ResumeMessage returns without doing
        // anything.
        mostCurrent = null;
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
        // activityBA is null on the first resume, where afterFirstLayout raises activity_resume
        // itself; on later resumes the event is posted through ResumeMessage.
        if (activityBA != null) { //will skip on first activity create
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later on the handler, but only if the instance it was made for is
     * still the current one by then.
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
            BA.LogInfo("** Activity (imaging) Resume **");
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
     * Calls initializeProcessGlobals on the ".main" class of this package by reflection; any
     * failure is rethrown wrapped in a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Names of the selectable targets; _selectedindex points into it and _labobj_click derives the
 * asset file name from the chosen entry.
 */
public anywheresoftware.b4a.objects.collections.List _objectnames = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_ccdheight = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_ccdwidth = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
/**
 * The six settings below (focal length, pixel size, chip size, binning) are the inputs saved to
 * ccd.ini. The remaining doubles are results that _updatedisplay recomputes from them. Being
 * static, they outlive a recreated activity.
 */
public static double _focallength = 0;
public static double _pixelheight = 0;
public static double _pixelwidth = 0;
public static double _lineresolution = 0;
public static double _resolutionx = 0;
public static double _resolutiony = 0;
public static double _chipwidthpx = 0;
public static double _chipheightpx = 0;
public static double _binning = 0;
public static double _fovwidthdeg = 0;
public static double _fovheightdeg = 0;
public static double _sensorwidthmm = 0;
public static double _sensorheightmm = 0;
public static double _radtodeg = 0;
public anywheresoftware.b4a.objects.LabelWrapper _labdata = null;
public anywheresoftware.b4a.objects.LabelWrapper _labobj = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ccdbitmap = null;
/**
 * Index into _objectnames of the target on show; _labobj_click advances it before use.
 */
public static int _selectedindex = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_binning = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_focallength = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_ccdpixelx = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_ccdpixely = null;
public anywheresoftware.b4a.objects.LabelWrapper _labfilm = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _filmcanvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _filmbitmap = null;
/**
 * Last touch point on _panfov, used by _panfov_touch to turn each move into a drag offset.
 */
public static float _touchx = 0f;
public static float _touchy = 0f;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvfov = null;
public anywheresoftware.b4a.objects.PanelWrapper _panfov = null;
public base64 _base64module = null;
public images _imagesmodule = null;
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
 * Lays out the screen, picks the first target, then loads settings and fills the button captions.
 * _labobj_click runs before _loadsettings, so its _updatedisplay call works with the zeroed values
 * from _globals, and _updatedisplay is called again once the settings are in.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
imaging.mostCurrent._activity.LoadLayout("layout_ccd",mostCurrent.activityBA);
imaging.mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (20),(int) (20),(int) (20)));
mostCurrent._ccdbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"m_ccd.png");
mostCurrent._panfov.setWidth(mostCurrent._activity.getWidth());
// The field-of-view panel starts at 4:3 of the activity width; _updatedisplay later sets its
// height from the real field-of-view ratio.
mostCurrent._panfov.setHeight((int) (mostCurrent._activity.getWidth()*0.75));
mostCurrent._panel1.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._panel1.getHeight()));
mostCurrent._panel1.setLeft((int) ((mostCurrent._activity.getWidth()-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._labfilm.setHeight((int) (mostCurrent._labfilm.getWidth()*0.873));
mostCurrent._filmbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"film-pos.png");
mostCurrent._objectnames.Initialize();
mostCurrent._objectnames.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"M16","M51","M57","M104","Moon","Jupiter"}));
// Set to 3 because _labobj_click adds one first: (3+1) mod 6 = 4 selects "Moon" as the first
// target shown.
_selectedindex = (int) (3);
mostCurrent._labobj.setWidth(mostCurrent._panfov.getWidth());
_labobj_click();
_loadsettings();
mostCurrent._btn_ccdwidth.setText((Object)("Chip Width"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_chipwidthpx)+"px"));
mostCurrent._btn_ccdheight.setText((Object)("Chip Height"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_chipheightpx)+"px"));
mostCurrent._btn_ccdpixelx.setText((Object)("Pixel Width"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_pixelwidth)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (181)))+"m"));
mostCurrent._btn_ccdpixely.setText((Object)("Pixel Height"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_pixelheight)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (181)))+"m"));
mostCurrent._btn_focallength.setText((Object)("Focal Length"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_focallength)+"mm"));
mostCurrent._btn_binning.setText((Object)("Binning"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_binning)));
_updatedisplay();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
_savesettings();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btn_binning_click() throws Exception{
// Accepts a whole number (0 decimals) and clamps it to the range 1 to 4; entering 6 stores 4.
_binning = _inputnumber((int) (1),_binning,(int) (0),"Binning");
if (_binning<1) { 
_binning = 1;};
if (_binning>4) { 
_binning = 4;};
mostCurrent._btn_binning.setText((Object)("Binning"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_binning)));
_updatedisplay();
return "";
}
public static String  _btn_ccdheight_click() throws Exception{
// Clamped in order: first to at least 100, then to at most _chipwidthpx. With a width of 640,
// entering 800 gives 640 and entering 50 gives 100.
_chipheightpx = (_inputnumber((int) (4),_chipheightpx,(int) (0),"Vertical Pixels"));
if (_chipheightpx<100) { 
_chipheightpx = 100;};
if (_chipheightpx>_chipwidthpx) { 
_chipheightpx = _chipwidthpx;};
mostCurrent._btn_ccdheight.setText((Object)("Chip Height"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_chipheightpx)+"px"));
_updatedisplay();
return "";
}
public static String  _btn_ccdpixelx_click() throws Exception{
// The dialog allows one decimal here, so 3.6 is edited as 36; any value under 1 is raised to 1.
_pixelwidth = _inputnumber((int) (4),_pixelwidth,(int) (1),"Horizontal Pixel Size in"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (181)))+"m");
if (_pixelwidth<1) { 
_pixelwidth = 1;};
mostCurrent._btn_ccdpixelx.setText((Object)("Pixel Width"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_pixelwidth)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (181)))+"m"));
_updatedisplay();
return "";
}
public static String  _btn_ccdpixely_click() throws Exception{
_pixelheight = _inputnumber((int) (4),_pixelheight,(int) (1),"Vertical Pixel Size in"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (181)))+"m");
if (_pixelheight<1) { 
_pixelheight = 1;};
mostCurrent._btn_ccdpixely.setText((Object)("Pixel Height"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_pixelheight)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (181)))+"m"));
_updatedisplay();
return "";
}
public static String  _btn_ccdwidth_click() throws Exception{
// The width is only clamped to at least 100; _chipheightpx is not re-checked against the new width
// here.
_chipwidthpx = (_inputnumber((int) (4),_chipwidthpx,(int) (0),"Horizontal Pixels"));
if (_chipwidthpx<100) { 
_chipwidthpx = 100;};
mostCurrent._btn_ccdwidth.setText((Object)("Chip Width"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_chipwidthpx)+"px"));
_updatedisplay();
return "";
}
public static String  _btn_focallength_click() throws Exception{
_focallength = (_inputnumber((int) (4),_focallength,(int) (0),"Telescope/Lens Focal Length in mm"));
// Focal lengths under 24 mm are raised to 24, which also keeps the division by _focallength in
// _updatedisplay away from zero.
if (_focallength<24) { 
_focallength = 24;};
mostCurrent._btn_focallength.setText((Object)("Focal Length"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_focallength)+"mm"));
_updatedisplay();
return "";
}
/**
 * Recomputes every derived value from the six settings and redraws. For the defaults (640 x 480
 * px, 3.6 x 2.7, binning 1, 900 mm): the sensor is 2.304 x 1.296 mm, and atan(2.304/900) x 57.2958
 * gives 0.1467 degrees across and 0.0825 degrees down. The resolution is 3.6 x 206 / 900 = 0.824,
 * shown as 0.8, by 0.618, shown as 0.6. The line resolution is 1 / (2 x 2.7 / 1000) = 185.2, shown
 * as 185.
 */
public static String  _updatedisplay() throws Exception{
String _sbuff = "";
double _frameleft = 0;
double _frametop = 0;
double _pixeltoframe = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
// Pixel size is divided by 1000 to give mm, so the sensor size shares the focal length's units in
// the atan below.
_sensorwidthmm = _chipwidthpx*_pixelwidth/(double)1000;
_sensorheightmm = _chipheightpx*_pixelheight/(double)1000;
_fovwidthdeg = anywheresoftware.b4a.keywords.Common.ATan(_sensorwidthmm/(double)_focallength)*_radtodeg;
_fovheightdeg = anywheresoftware.b4a.keywords.Common.ATan(_sensorheightmm/(double)_focallength)*_radtodeg;
_resolutionx = _pixelwidth*206/(double)_focallength*_binning;
_resolutiony = _pixelheight*206/(double)_focallength*_binning;
_lineresolution = 1/(double)((_pixelheight*2)/(double)1000);
_sbuff = "Field of view: "+_formatangle(_fovwidthdeg)+" x "+_formatangle(_fovheightdeg)+anywheresoftware.b4a.keywords.Common.CRLF;
_sbuff = _sbuff+"Pixel resolution: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_resolutionx,(int) (1),(int) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" x "+anywheresoftware.b4a.keywords.Common.NumberFormat(_resolutiony,(int) (1),(int) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+anywheresoftware.b4a.keywords.Common.CRLF;
_sbuff = _sbuff+"Line resolution: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_lineresolution))+"/mm\n";
// Degrees times 240, divided by 3600, gives hours for _formathoursminutes. With 0.1467 degrees
// that is 35.2 / 3600 hours, shown as 00m35s.
_sbuff = _sbuff+"Transit: "+_formathoursminutes(_fovwidthdeg*240/(double)60/(double)60)+" ("+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (948)))+"=0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+")";
mostCurrent._labdata.setText((Object)(_sbuff));
_frameleft = mostCurrent._labfilm.getWidth()/(double)2;
_frametop = mostCurrent._labfilm.getHeight()/(double)2;
// The film label is treated as 36 units wide, so a 360 px label gives 10 px per mm. The 2.304 mm
// defaults then draw a rectangle from 168 to 191 px across its centre of 180.
_pixeltoframe = mostCurrent._labfilm.getWidth()/(double)36;
mostCurrent._labfilm.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._filmbitmap.getObject()));
// The canvas is recreated on the label each call, so the new rectangle is drawn over the freshly
// set background image and not over the previous rectangle.
mostCurrent._filmcanvas.Initialize((android.view.View)(mostCurrent._labfilm.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) ((_frameleft-(_sensorwidthmm/(double)2)*_pixeltoframe)),(int) ((_frametop-(_sensorheightmm/(double)2)*_pixeltoframe)),(int) ((_frameleft+(_sensorwidthmm/(double)2)*_pixeltoframe)),(int) ((_frametop+(_sensorheightmm/(double)2)*_pixeltoframe)));
mostCurrent._filmcanvas.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._labfilm.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_sensorwidthmm,(int) (1),(int) (1))+" x "+anywheresoftware.b4a.keywords.Common.NumberFormat(_sensorheightmm,(int) (1),(int) (1))+"\n"));
mostCurrent._labfilm.Invalidate();
// Sets the panel's aspect to match the field: a 1000 px wide panel with 0.0825 by 0.1467 degrees
// becomes 562 px high.
mostCurrent._panfov.setHeight((int) (mostCurrent._panfov.getWidth()*(_fovheightdeg/(double)_fovwidthdeg)));
mostCurrent._panfov.setTop((int) (0));
// The image's width is set to half the panel width divided by the field width in degrees: a 1000
// px panel with a 0.1467 degree field gives about 3409 px. It is kept square and centred in the
// panel.
mostCurrent._imvfov.setWidth((int) ((mostCurrent._panfov.getWidth()*0.50)/(double)_fovwidthdeg));
mostCurrent._imvfov.setHeight(mostCurrent._imvfov.getWidth());
mostCurrent._imvfov.setLeft((int) ((mostCurrent._panfov.getWidth()-mostCurrent._imvfov.getWidth())/(double)2));
mostCurrent._imvfov.setTop((int) ((mostCurrent._panfov.getHeight()-mostCurrent._imvfov.getHeight())/(double)2));
mostCurrent._panel1.BringToFront();
return "";
}
/**
 * Angles under 1 degree are shown in arc minutes with up to two decimals (0.1467 degrees becomes
 * 8.8 followed by '); larger ones are shown in degrees.
 */
public static String  _formatangle(double _degrees) throws Exception{
String _sbuff = "";
_sbuff = "";
if (_degrees<1) { 
_sbuff = anywheresoftware.b4a.keywords.Common.NumberFormat(60*_degrees,(int) (0),(int) (2))+"'";
 }else {
_sbuff = anywheresoftware.b4a.keywords.Common.NumberFormat(_degrees,(int) (0),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x00b0)));
 };
return _sbuff;
}
/**
 * Reads the six settings from ccd.ini, one number per line in the order _savesettings writes them,
 * and ignores any further lines. Without the file it uses defaults of 640 x 480 px, 3.6 x 2.7,
 * binning 1 and 900 mm. A line that does not parse as a number makes parseDouble throw
 * NumberFormatException.
 */
public static String  _loadsettings() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ccd.ini")) { 
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ccd.ini").getObject()));
_chipwidthpx = Double.parseDouble(_tr.ReadLine());
_chipheightpx = Double.parseDouble(_tr.ReadLine());
_pixelwidth = Double.parseDouble(_tr.ReadLine());
_pixelheight = Double.parseDouble(_tr.ReadLine());
_binning = Double.parseDouble(_tr.ReadLine());
_focallength = Double.parseDouble(_tr.ReadLine());
_tr.Close();
 }else {
_chipwidthpx = 640;
_chipheightpx = 480;
_pixelwidth = 3.6;
_pixelheight = 2.7;
_binning = 1;
_focallength = 900;
 };
return "";
}
/**
 * Resets the settings and results to 0 and creates empty wrappers for the views before the layout
 * is loaded into them; _radtodeg gets its only value here.
 */
public static String  _globals() throws Exception{
_focallength = 0;
_pixelheight = 0;
_pixelwidth = 0;
_lineresolution = 0;
_resolutionx = 0;
_resolutiony = 0;
_chipwidthpx = 0;
_chipheightpx = 0;
_binning = 0;
_fovwidthdeg = 0;
_fovheightdeg = 0;
_sensorwidthmm = 0;
_sensorheightmm = 0;
mostCurrent._objectnames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._btn_ccdheight = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_ccdwidth = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
// degrees per radian (180 / pi)
_radtodeg = 57.29577951308232;
mostCurrent._labdata = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labobj = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ccdbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_selectedindex = 0;
mostCurrent._btn_binning = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_focallength = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_ccdpixelx = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_ccdpixely = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labfilm = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._filmcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._filmbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_touchx = 0f;
_touchy = 0f;
mostCurrent._imvfov = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panfov = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public static String  _formathoursminutes(double _hours) throws Exception{
double _h = 0;
double _m = 0;
double _s = 0;
// Abs is taken first, so a negative input is formatted the same as its positive value with no
// sign.
_h = anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Abs(_hours));
_m = (anywheresoftware.b4a.keywords.Common.Abs(_hours)-_h)*60;
_s = (_m-anywheresoftware.b4a.keywords.Common.Floor(_m))*60;
// Whole hours are printed where there are any: 1.5 gives 1h30m00s, 0.5 gives 30m00s.
return (_h>0 ? anywheresoftware.b4a.keywords.Common.NumberFormat(_h,(int) (1),(int) (0))+"h" : "")+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.Floor(_m),(int) (2),(int) (0))+"m"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.Floor(_s),(int) (2),(int) (0))+"s";
}
public static String  _labobj_click() throws Exception{
String _fname = "";
// Steps through the six targets and wraps after the last: from index 5, (5+1) mod 6 = 0 returns to
// "M16".
_selectedindex = (int) ((_selectedindex+1)%mostCurrent._objectnames.getSize());
_fname = "";
_fname = BA.ObjectToString(mostCurrent._objectnames.Get(_selectedindex));
// The lowercased name plus "ccd.jpg" names the asset, so "Moon" loads moonccd.jpg.
_fname = _fname.toLowerCase();
mostCurrent._imvfov.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_fname+"ccd.jpg").getObject()));
mostCurrent._labobj.setText((Object)(mostCurrent._objectnames.Get(_selectedindex)));
_updatedisplay();
return "";
}
/**
 * Drags the target image with the finger. On ACTION_DOWN it stores the start point, and on each
 * ACTION_MOVE it shifts the image by the change since the last point. switchObjectToInt turns
 * DOWN, MOVE and UP into cases 0, 1 and 2, and ACTION_UP does nothing.
 */
public static String  _panfov_touch(int _action,float _x,float _y) throws Exception{
switch (BA.switchObjectToInt(_action,mostCurrent._activity.ACTION_DOWN,mostCurrent._activity.ACTION_MOVE,mostCurrent._activity.ACTION_UP)) {
case 0: {
_touchx = _x;
_touchy = _y;
 break; }
case 1: {
mostCurrent._imvfov.setLeft((int) (mostCurrent._imvfov.getLeft()+(_x-_touchx)));
_touchx = _x;
// The left edge is kept between minus half the image width and 0. For a 400 px image a drag can
// place it from -200 to 0, so its left half at most slides out of view.
if (mostCurrent._imvfov.getLeft()<-mostCurrent._imvfov.getWidth()/(double)2) { 
mostCurrent._imvfov.setLeft((int) (-mostCurrent._imvfov.getWidth()/(double)2));};
if (mostCurrent._imvfov.getLeft()>0) { 
mostCurrent._imvfov.setLeft((int) (0));};
mostCurrent._imvfov.setTop((int) (mostCurrent._imvfov.getTop()+(_y-_touchy)));
_touchy = _y;
// The top edge is clamped the same way, between minus half the image height and 0.
if (mostCurrent._imvfov.getTop()<-mostCurrent._imvfov.getHeight()/(double)2) { 
mostCurrent._imvfov.setTop((int) (-mostCurrent._imvfov.getHeight()/(double)2));};
if (mostCurrent._imvfov.getTop()>0) { 
mostCurrent._imvfov.setTop((int) (0));};
 break; }
case 2: {
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Writes the six settings one per line in the order _loadsettings reads them, then four extra "0"
 * lines that the reader never reads. The False argument makes OpenOutput overwrite ccd.ini rather
 * than append.
 */
public static String  _savesettings() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ccd.ini",anywheresoftware.b4a.keywords.Common.False).getObject()));
_tw.WriteLine(BA.NumberToString(_chipwidthpx));
_tw.WriteLine(BA.NumberToString(_chipheightpx));
_tw.WriteLine(BA.NumberToString(_pixelwidth));
_tw.WriteLine(BA.NumberToString(_pixelheight));
_tw.WriteLine(BA.NumberToString(_binning));
_tw.WriteLine(BA.NumberToString(_focallength));
_tw.WriteLine("0");
_tw.WriteLine("0");
_tw.WriteLine("0");
_tw.WriteLine("0");
_tw.Flush();
_tw.Close();
return "";
}
/**
 * Shows a number dialog and returns the entered value, with _digits setting the dialog's digit
 * count and _decimaldigit its implied decimal places.
 */
public static double  _inputnumber(int _digits,double _defaultvalue,int _decimaldigit,String _itemname) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog _nd = null;
int _result = 0;
_nd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog();
_nd.setDigits(_digits);
// The dialog edits an integer with _decimaldigit implied decimals. For example, 3.6 with
// _decimaldigit 1 goes in as 36 and comes back as 3.6. The int cast truncates, so 3.65 is shown as
// 36.
_nd.setNumber((int) (_defaultvalue*anywheresoftware.b4a.keywords.Common.Power(10,_decimaldigit)));
_nd.setDecimal(_decimaldigit);
_nd.setShowSign(anywheresoftware.b4a.keywords.Common.False);
// The _ccdbitmap loaded in _activity_create is passed as the dialog's bitmap, so it must be
// initialized before any button can call this.
_result = _nd.Show(_itemname,"OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(mostCurrent._ccdbitmap.getObject()));
// Any response other than Cancel accepts the entered number. Cancel returns _defaultvalue unchanged.
if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
return _nd.getNumber()/(double)anywheresoftware.b4a.keywords.Common.Power(10,_decimaldigit);};
return _defaultvalue;
}
}
