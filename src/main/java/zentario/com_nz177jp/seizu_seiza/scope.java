/*
 * Runs a telescope calculator screen on the B4A runtime. The user enters aperture, obstruction,
 * focal length, Barlow factor and eyepiece data through number dialogs, and each change recomputes
 * magnification, field and aperture figures into a list and rescales an object image to the true
 * field. Android lifecycle callbacks go to a process-wide BA, which raises named events such as
 * activity_create, activity_pause and activity_keypress that match the static underscore methods
 * below. Creation waits for the first layout pass, resets fields through the globals event, then
 * runs activity_create, which loads scope.ini; activity_pause writes it back. The telescope values
 * and mostCurrent are static and shared across instances.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can add menu items through addMenuItem before the
 * options menu is built.
 */
public class scope extends Activity implements B4AActivity{
	/**
	 * The instance currently in front: set in onCreate and onResume, cleared in onPause. The
	 * static underscore methods reach views through it, so they need a live current instance.
	 */
	public static scope mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a nonzero width; onCreate resets it so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it selects the
	 * one-time processBA setup in onCreate and is passed as firsttime to activity_create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime built on the first onCreate; every lifecycle method and event handler
	 * goes through it, so it must exist before any callback below runs.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime bound to layout; null until afterFirstLayout, which lets onResume tell
     * a fresh create from a return.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items collected through addMenuItem; stays null if none are added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing, so the next onCreate can finish it;
     * cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answer to whether an activity_keypress handler exists; null means not looked up yet.
     * onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public static Class<?> getObject() {
		return scope.class;
	}
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first create in the process builds processBA, loads the event subs from this
		// class and records the display density; later creates reuse them.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.scope");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A still-alive older instance is finished so only one scope screen remains; the
			// comparison with this keeps an instance from finishing itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (scope).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		mostCurrent = this;
		// Drops the previous instance's activity runtime until afterFirstLayout installs the new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Views have no size until the first layout pass, so the rest of creation is deferred to
        // WaitForLayout; it is posted here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then runs afterFirstLayout once. It stops
	 * quietly if the flag is already set or no instance is current.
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
			// Copies the measured size into the layout params so the layout keeps those pixel
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation on the current instance: builds activityBA, resets fields, raises
	 * activity_create and then activity_resume. An instance that is no longer mostCurrent returns
	 * at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.scope");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the shared view id counter before this instance loads its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised on the first create only, then a CREATE event
        // carrying both runtimes, and the activity wrapper is rebound for shell use.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.scope", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals and then the globals event run on every create; both must precede
        // activity_create, which reads the fields they set.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (scope) Create, isFirst = " + isFirst + " **");
        // isFirst is cleared only after the create event, so activity_create sees true once per
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, this one skips the resume
		// step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (scope) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection and only on API 11 or later; a failure is
        // printed and ignored.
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
		// Created lazily, so with no items the list stays null and onCreateOptionsMenu reports no
		// menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // handler exists; errors are printed and menu building goes on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu, and the items below are not added.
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
                    // Items marked addToBar are shown in the action bar when there is room, set by
                    // reflection on API 11 or later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each item's click raises its event name, lowercased with the runtime's culture, plus
            // _click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick and is consumed; other items
    // go to the platform.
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
       // The focus event is raised only when a handler exists, carrying the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName_click with the item's title as sender; the name arrives already lowercased
	 * from onCreateOptionsMenu.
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The handler lookup happens once and is cached in onKeySubExist.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// the back key is handled asynchronously on newer platforms
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				// The key is consumed now and HandleKeyDelayed raises activity_keypress later, so
				// finishing on an unhandled back press also happens later.
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are raised synchronously; an unconsumed result lets the platform
				// handle the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and turns its result into whether the key is consumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. False on back finishes the activity and
			// still reports the key consumed; false on any other key returns false.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same pattern as onKeyDown for activity_keyup, without special back handling: a null or
		// true result consumes the key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it, then passes it to the hook.
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // _activity is null when afterFirstLayout never ran, so the pause event is not raised for
        // such an instance.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        // isFinishing tells the pause handler whether the screen is closing; it is passed on as
        // UserClosed.
        BA.LogInfo("** Activity (scope) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes WaitForLayout, ResumeMessage and afterFirstLayout ignore this
        // instance until onResume.
        mostCurrent = null;
        // An instance that is only paused is remembered so the next onCreate can finish it.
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
        // activityBA is null on the first resume after create, where afterFirstLayout raises
        // activity_resume itself; on later resumes the event is posted through ResumeMessage.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume that runs only if the instance it was made for is still mostCurrent when the
     * handler reaches it, so a pause in between cancels it.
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
            BA.LogInfo("** Activity (scope) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// The result goes to processBA first; the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
	}
/**
 * Raises the globals event so the fields below are reinitialized before activity_create runs.
 */
private static void initializeGlobals() {
 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}
    public static void initializeProcessGlobals() {
             try {
                // main.initializeProcessGlobals is looked up by reflection. Any failure is
                // rethrown unchecked and aborts the create.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Views and the object list are per-instance and rebuilt by _globals; the telescope doubles below
 * are static, so they outlive an instance.
 */
public Common __c = null;
public List _objectnames = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttap = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttep = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttfl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttfv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttob = null;
/**
 * Telescope aperture in mm, floored at 40 by its button handler and used for exit pupil and focal
 * ratio.
 */
public static double _aperture = 0;
/**
 * Aperture times _ob_v, the reduced aperture that the range check and the aperture-dependent rows
 * use.
 */
public static double _ap_ob = 0;
public static double _focallength = 0;
public static double _barlowfactor = 0;
public static double _eyepiecefocallength = 0;
public static double _eyepiecefov = 0;
/**
 * Central obstruction in percent, capped at 50.
 */
public static double _obstruction = 0;
public static double _ob_v = 0;
public static double _magnification = 0;
public static double _focalratio = 0;
public static double _truefov = 0;
/**
 * Multiplier for list row heights and text sizes, set in activity_create from screen width and
 * density.
 */
public static double _scalefactor = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dialogbitmap = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
/**
 * Degrees per radian, set to 360/(2π) ≈ 57.2958 in _globals; _recalculate divides a degree value
 * by it to get radians.
 */
public static double _degreesperradian = 0;
/**
 * Last touch position on panfov; each move shifts the image by the change from here.
 */
public static float _touchx = 0f;
public static float _touchy = 0f;
/**
 * Index into _objectnames of the shown object; _labobj_click advances it modulo the list size.
 */
public static int _selectedobjectindex = 0;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _imvfov = null;
public anywheresoftware.b4a.objects.PanelWrapper _panfov = null;
public anywheresoftware.b4a.objects.LabelWrapper _laboverlay = null;
public anywheresoftware.b4a.objects.LabelWrapper _labobj = null;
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
/**
 * Sizes the views to the screen, fills the object list, picks the first object, loads settings,
 * labels the six input buttons and computes the results.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// small screens keep the default scale, larger ones scale by density
if (mostCurrent._activity.getWidth()<=330) { 
_scalefactor = 1;
}else { 
// With Density 3 this is 2/3; a 25 dip row is 75 px, times 2/3 gives 50 px, so row height stays 50
// px on any density above the width cutoff.
_scalefactor = 1/(double)anywheresoftware.b4a.keywords.Common.Density*2;
};
mostCurrent._activity.LoadLayout("layout_scope",mostCurrent.activityBA);
mostCurrent._dialogbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dlg_eyepiece.png");
// At width 1080, imageview1 and panfov are 540 px squares side by side with panfov at left 540;
// panel2 sits under them centered, and listview1 spans the full width from below panel2 to the
// bottom.
mostCurrent._imageview1.setWidth((int) (mostCurrent._activity.getWidth()/(double)2));
mostCurrent._imageview1.setHeight(mostCurrent._imageview1.getWidth());
mostCurrent._panfov.setWidth((int) (mostCurrent._activity.getWidth()/(double)2));
mostCurrent._panfov.setHeight(mostCurrent._panfov.getWidth());
mostCurrent._panfov.setLeft((int) (mostCurrent._activity.getWidth()/(double)2));
mostCurrent._labobj.setWidth(mostCurrent._panfov.getWidth());
mostCurrent._laboverlay.SetLayout((int) (0),(int) (0),mostCurrent._panfov.getWidth(),mostCurrent._panfov.getHeight());
mostCurrent._panel2.setTop(mostCurrent._imageview1.getHeight());
mostCurrent._panel2.setLeft((int) ((mostCurrent._activity.getWidth()-mostCurrent._panel2.getWidth())/(double)2));
mostCurrent._listview1.setTop(mostCurrent._imageview1.getHeight()+mostCurrent._panel2.getHeight());
mostCurrent._listview1.setWidth(mostCurrent._activity.getWidth());
mostCurrent._listview1.setHeight(mostCurrent._activity.getHeight()-mostCurrent._listview1.getTop());
mostCurrent._listview1.getSingleLineLayout().setItemHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))*_scalefactor));
mostCurrent._listview1.getSingleLineLayout().Label.setTextSize((float) (16*_scalefactor));
mostCurrent._listview1.getSingleLineLayout().Label.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._listview1.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (80),(int) (0)));
mostCurrent._listview1.getTwoLinesLayout().setItemHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))*_scalefactor));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize((float) (16*_scalefactor));
mostCurrent._listview1.getTwoLinesLayout().Label.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
// In two-line rows the first label spans 65% of the width and the second starts at 65%, is 30%
// wide and right aligned; both have top 0, so name and value share one line.
mostCurrent._listview1.getTwoLinesLayout().Label.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (65),mostCurrent.activityBA));
mostCurrent._listview1.getTwoLinesLayout().Label.setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))*_scalefactor));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (65),mostCurrent.activityBA));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextSize((float) (16*_scalefactor));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))*_scalefactor));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA));
mostCurrent._imvfov.SetLayout((int) (0),(int) (0),mostCurrent._panfov.getWidth(),mostCurrent._panfov.getHeight());
// Nine names; lowercased plus .jpg they name the asset images loaded by _labobj_click.
mostCurrent._objectnames.Initialize();
mostCurrent._objectnames.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"M4","M8","M16","M20","M31","M42","M45","M51","Moon"}));
// Index 4 is set so the click below advances to 5, M42, as the first object. That call also runs
// _recalculate on the zeroed values _globals left; the _recalculate at the end uses the loaded
// settings.
_selectedobjectindex = (int) (4);
_labobj_click();
// Settings must load before the button labels below, which print the loaded values.
_loadsettings();
mostCurrent._buttfv.setText(BA.ObjectToCharSequence("Field of View"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_eyepiecefov)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))));
mostCurrent._buttfl.setText(BA.ObjectToCharSequence("Focal Length"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_focallength)+" mm"));
mostCurrent._buttep.setText(BA.ObjectToCharSequence("Focal Length"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_eyepiecefocallength)+" mm"));
mostCurrent._buttbl.setText(BA.ObjectToCharSequence("Barlow"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_barlowfactor)+"x"));
mostCurrent._buttap.setText(BA.ObjectToCharSequence("Aperture"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_aperture)+" mm"));
mostCurrent._buttob.setText(BA.ObjectToCharSequence("Obstruction"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_obstruction)+"%"));
_recalculate();
return "";
}
/**
 * Writes the six inputs to scope.ini each time the pause event reaches here, finishing or not.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_savesettings();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Each button handler reads a value through _inputnumber, clamps it, relabels its button and
 * recomputes. Aperture takes 3 digits, no decimals, and is raised to at least 40 mm.
 */
public static String  _buttap_click() throws Exception{
_aperture = _inputnumber((int) (3),_aperture,(int) (0),"Telescope Aperture in mm","dlg_scope.png");
if (_aperture<40) { 
_aperture = 40;};
mostCurrent._buttap.setText(BA.ObjectToCharSequence("Aperture"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_aperture)+" mm"));
_recalculate();
return "";
}
public static String  _buttbl_click() throws Exception{
// Barlow is entered with 2 decimals, so 1.5 appears in the dialog as 150; values below 0.3 become
// 0.3.
_barlowfactor = _inputnumber((int) (3),_barlowfactor,(int) (2),"Barlow/Reducer","dlg_barlow.png");
if (_barlowfactor<0.3) { 
_barlowfactor = 0.3;};
mostCurrent._buttbl.setText(BA.ObjectToCharSequence("Barlow"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_barlowfactor)+"x"));
_recalculate();
return "";
}
public static String  _buttep_click() throws Exception{
// Eyepiece focal length has a floor of 1 mm, so after this handler the magnification division in
// _recalculate has a nonzero divisor.
_eyepiecefocallength = _inputnumber((int) (2),_eyepiecefocallength,(int) (0),"Eyepiece Focal Length in mm","dlg_eyepiece.png");
if (_eyepiecefocallength<1) { 
_eyepiecefocallength = 1;};
mostCurrent._buttep.setText(BA.ObjectToCharSequence("Focal Length"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_eyepiecefocallength)+" mm"));
_recalculate();
return "";
}
public static String  _buttfl_click() throws Exception{
// Telescope focal length takes 4 digits and has a floor of 300 mm.
_focallength = _inputnumber((int) (4),_focallength,(int) (0),"Telescope Focal Length in mm","dlg_scope.png");
if (_focallength<300) { 
_focallength = 300;};
mostCurrent._buttfl.setText(BA.ObjectToCharSequence("Focal Length"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_focallength)+" mm"));
_recalculate();
return "";
}
public static String  _buttfv_click() throws Exception{
// Eyepiece apparent field takes 3 digits and has a floor of 20 degrees.
_eyepiecefov = _inputnumber((int) (3),_eyepiecefov,(int) (0),"Eyepiece Field of View in degrees","dlg_eyepiece.png");
if (_eyepiecefov<20) { 
_eyepiecefov = 20;};
mostCurrent._buttfv.setText(BA.ObjectToCharSequence("Field of View"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_eyepiecefov)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))));
_recalculate();
return "";
}
public static String  _buttob_click() throws Exception{
// Obstruction is capped, not floored; at 50% the aperture factor in _recalculate is 1 - 0.25 =
// 0.75.
_obstruction = _inputnumber((int) (2),_obstruction,(int) (0),"Obstruction in %","dlg_scope.png");
if (_obstruction>50) { 
_obstruction = 50;};
mostCurrent._buttob.setText(BA.ObjectToCharSequence("Obstruction"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_obstruction)+"%"));
_recalculate();
return "";
}
/**
 * Derives every result from the six static inputs. With the defaults (127, 35, 1250, 1, 14, 65):
 * magnification 1250/14 ≈ 89.3, focal ratio 1250/127 ≈ 9.84, true field 65 × 14 / 1250 = 0.728
 * degrees.
 */
public static String  _recalculate() throws Exception{
_magnification = _focallength*_barlowfactor/(double)_eyepiecefocallength;
_focalratio = _focallength*_barlowfactor/(double)_aperture;
_truefov = _eyepiecefov/(double)_magnification;
// aperture reduced by the central obstruction
_ob_v = (1-(anywheresoftware.b4a.keywords.Common.Power(_obstruction*0.01,2)));
// With 35% obstruction _ob_v = 1 - 0.35² = 0.8775 and _ap_ob = 127 × 0.8775 ≈ 111.4.
_ap_ob = _aperture*_ob_v;
// The warning shows when magnification is below _ap_ob/5 or above _ap_ob × 1.8; for 111.4 that
// range is 22.3 to 200.6, so 89.3 passes.
if (_magnification<_ap_ob/(double)5 || _magnification>_ap_ob*1.8) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("The magnification obtained by this eyepiece lies beyond the meaningful magnification for the given telescope aperture.","Scope Companion","","OK","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 };
// The list is cleared and refilled in a fixed order: a heading with five eyepiece rows, then a
// heading with nine aperture rows.
mostCurrent._listview1.Clear();
mostCurrent._listview1.AddSingleLine("Eyepiece dependent:");
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Power (magnification):",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_magnification))+"x");
// True field is shown in degrees to 2 places and in arc minutes to 1: 0.728 gives 0.73 and 43.7.
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" True FOV:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_truefov,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+" ("+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_truefov*60,(int) (1)))+"')");
// Exit pupil uses the full aperture: 127 / 89.3 ≈ 1.4 mm.
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Exit pupil:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_aperture/_magnification,(int) (1)))+" mm "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (248))));
// Eyepiece focal length times the field in radians: 14 × 65 / 57.2958 ≈ 15.9 mm.
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Field stop:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_eyepiecefocallength*_eyepiecefov/_degreesperradian,(int) (1)))+" mm "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (248))));
// True field times 240, rounded: 0.728 × 240 ≈ 175 s.
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Star transit time:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round((_eyepiecefov/_magnification)*240))+" sec");
mostCurrent._listview1.AddSingleLine("Aperture dependent:");
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Focal ratio:","1/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_focalratio,(int) (1))));
// From _ap_ob ≈ 111.4 these give 201x maximum and 22x minimum, the same bounds as the warning
// check.
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Max. magnification:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_ap_ob*1.8))+"x");
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Min. magnification:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_ap_ob/(double)5))+"x");
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Prime focus mag:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round((_focallength*_barlowfactor)/(double)43))+"x");
// Area of a circle of diameter _ap_ob in mm², divided by 100 for cm²: π × 55.7² / 100 ≈ 98.
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Light gathering area:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round((3.141592653589793*_ap_ob/(double)2*_ap_ob/(double)2)/(double)100))+"cm"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (178))));
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Light gathering power:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round((_ap_ob/(double)7)*(_ap_ob/(double)7))));
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Angular resolution:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(115.824/_ap_ob,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
// 7.5 + 5·log10(_ap_ob/10); for 111.4 this is about 12.7.
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Limiting magnitude:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(7.5+anywheresoftware.b4a.keywords.Common.Logarithm(_ap_ob/(double)10,10)*5,(int) (1))));
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Moon features resolved:",">"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((350/_ap_ob)*3476/(double)1800,(int) (1)))+"km");
// The object image scales inversely with the true field: width = panfov width × 3 / true field, so
// a 540 px panel and 0.728 degrees give about 2225 px, centered at left (540 - 2225)/2 ≈ -842.
mostCurrent._imvfov.setWidth((int) (mostCurrent._panfov.getWidth()*3/(double)_truefov));
mostCurrent._imvfov.setHeight(mostCurrent._imvfov.getWidth());
mostCurrent._imvfov.setLeft((int) ((mostCurrent._panfov.getWidth()-mostCurrent._imvfov.getWidth())/(double)2));
mostCurrent._imvfov.setTop((int) ((mostCurrent._panfov.getHeight()-mostCurrent._imvfov.getHeight())/(double)2));
// The caption is rewritten because _labobj_click sets it before calling here, with the field from
// the previous calculation.
mostCurrent._labobj.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._objectnames.Get(_selectedobjectindex))+" FOV "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_truefov,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))));
return "";
}
/**
 * Reads six lines in the order _savesettings writes them: aperture, obstruction, focal length,
 * Barlow, eyepiece focal length, eyepiece field; the two methods must keep this order. A missing
 * line or non-number makes parseDouble throw.
 */
public static String  _loadsettings() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _b = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"scope.ini")) { 
_b = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_b.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"scope.ini").getObject()));
_aperture = Double.parseDouble(_b.ReadLine());
_obstruction = Double.parseDouble(_b.ReadLine());
_focallength = Double.parseDouble(_b.ReadLine());
_barlowfactor = Double.parseDouble(_b.ReadLine());
_eyepiecefocallength = Double.parseDouble(_b.ReadLine());
_eyepiecefov = Double.parseDouble(_b.ReadLine());
_b.Close();
 }else {
// Without a saved file the defaults are a 127 mm aperture with 35% obstruction, 1250 mm focal
// length, Barlow 1, a 14 mm eyepiece and a 65 degree field.
_aperture = 127;
_obstruction = 35;
_focallength = 1250;
_barlowfactor = 1;
_eyepiecefocallength = 14;
_eyepiecefov = 65;
 };
return "";
}
/**
 * Resets the numbers and creates fresh wrappers; the view wrappers are bound to real views when
 * activity_create loads layout_scope.
 */
public static String  _globals() throws Exception{
_aperture = 0;
_ap_ob = 0;
_focallength = 0;
_barlowfactor = 0;
_eyepiecefocallength = 0;
_eyepiecefov = 0;
_obstruction = 0;
_ob_v = 0;
_magnification = 0;
_focalratio = 0;
_truefov = 0;
_scalefactor = 0;
mostCurrent._objectnames = new List();
mostCurrent._buttap = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttep = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttfl = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttbl = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttfv = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttob = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._dialogbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_degreesperradian = 0;
_degreesperradian = 360/(double)(2*anywheresoftware.b4a.keywords.Common.PI);
_touchx = 0f;
_touchy = 0f;
_selectedobjectindex = 0;
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imageview3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imvfov = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panfov = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._laboverlay = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labobj = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Tapping the image does the same as tapping the caption.
 */
public static String  _imageview1_click() throws Exception{
_labobj_click();
return "";
}
public static String  _labobj_click() throws Exception{
String _objname = null;
// cycle to the next object and show its image
_selectedobjectindex = (int) ((_selectedobjectindex+1)%mostCurrent._objectnames.getSize());
// The lowercased name plus .jpg names the asset, so M42 loads m42.jpg.
_objname = BA.ObjectToString(mostCurrent._objectnames.Get(_selectedobjectindex)).toLowerCase();
mostCurrent._imvfov.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_objname+".jpg").getObject()));
mostCurrent._labobj.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._objectnames.Get(_selectedobjectindex))+" FOV "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_truefov,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))));
// Recalculating resizes the new image to the current true field.
_recalculate();
return "";
}
/**
 * Drags the object image inside panfov. switchObjectToInt maps down, move and up to 0, 1 and 2; up
 * has no case and falls to default.
 */
public static String  _panfov_touch(int _action,float _x,float _y) throws Exception{
switch (BA.switchObjectToInt(_action,mostCurrent._activity.ACTION_DOWN,mostCurrent._activity.ACTION_MOVE,mostCurrent._activity.ACTION_UP)) {
case 0: {
_touchx = _x;
_touchy = _y;
 break; }
case 1: {
// Moves by the finger's change since the last event, then clamps left between -width/2 and 0; for
// a 2225 px image that is -1112 to 0.
mostCurrent._imvfov.setLeft((int) (mostCurrent._imvfov.getLeft()+(_x-_touchx)));
_touchx = _x;
if (mostCurrent._imvfov.getLeft()<-mostCurrent._imvfov.getWidth()/(double)2) { 
mostCurrent._imvfov.setLeft((int) (-mostCurrent._imvfov.getWidth()/(double)2));};
if (mostCurrent._imvfov.getLeft()>0) { 
mostCurrent._imvfov.setLeft((int) (0));};
// Vertical movement follows the same steps against the image height.
mostCurrent._imvfov.setTop((int) (mostCurrent._imvfov.getTop()+(_y-_touchy)));
_touchy = _y;
if (mostCurrent._imvfov.getTop()<-mostCurrent._imvfov.getHeight()/(double)2) { 
mostCurrent._imvfov.setTop((int) (-mostCurrent._imvfov.getHeight()/(double)2));};
if (mostCurrent._imvfov.getTop()>0) { 
mostCurrent._imvfov.setTop((int) (0));};
 break; }
default: {
 break; }
}
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Opens scope.ini with append false, so the file is replaced, and writes one value per line in the
 * order _loadsettings reads.
 */
public static String  _savesettings() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _w = null;
_w = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_w.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"scope.ini",anywheresoftware.b4a.keywords.Common.False).getObject()));
_w.WriteLine(BA.NumberToString(_aperture));
_w.WriteLine(BA.NumberToString(_obstruction));
_w.WriteLine(BA.NumberToString(_focallength));
_w.WriteLine(BA.NumberToString(_barlowfactor));
_w.WriteLine(BA.NumberToString(_eyepiecefocallength));
_w.WriteLine(BA.NumberToString(_eyepiecefov));
_w.Flush();
_w.Close();
return "";
}
// Shows a number dialog; returns the entered value, or the old one on cancel.
public static double  _inputnumber(int _digits,double _number,int _decimal,String _msg,String _imgfile) throws Exception{
// The dialog works on whole numbers: the value is multiplied by 10^decimal and truncated, so
// Barlow 1.5 with 2 decimals shows as 150, and the entered number is divided back, 150 to 1.5.
int _result = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog _id = null;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog();
// dialogbitmap is reloaded from the asset named by imgfile, so each dialog shows its own picture.
mostCurrent._dialogbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfile);
_id.setDigits(_digits);
_id.setNumber((int) ((_number*anywheresoftware.b4a.keywords.Common.Power(10,_decimal))));
_id.setDecimal(_decimal);
_id.setShowSign(anywheresoftware.b4a.keywords.Common.False);
_result = _id.Show(_msg,"OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(mostCurrent._dialogbitmap.getObject()));
// Cancel returns the old value unchanged, and the caller still clamps, relabels and recalculates
// with it.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
return _number;};
return (_id.getNumber()/(double)anywheresoftware.b4a.keywords.Common.Power(10,_decimal));
}
}
