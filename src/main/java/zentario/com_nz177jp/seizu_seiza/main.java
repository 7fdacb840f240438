/*
 * Runs the main sky-chart screen. Android lifecycle calls go to a BA event dispatcher, which
 * raises events by lowercase name to the matching underscore methods, such as _activity_create,
 * _activity_resume and the click handlers. Chart state lives in static fields that every handler
 * shares: the center in radians, the field of view in degrees, the magnitude limit, the view mode
 * and the colours. _drawchart refreshes the projection constants and then draws each enabled
 * layer. Most layers read rows from the SQLite catalogue and pass them through _project, which
 * returns nothing and writes projectedX/projectedY, so callers read those fields right after each
 * call. The checkbox states and the view position are saved to two internal files on pause and
 * read back on create.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import zentario.com_dateselector.library.base64;
import zentario.com_nz177jp.astro_planisphere.library.images;

/**
 * Activity that the B4A runtime drives through the B4AActivity interface. Its static fields are
 * reached through mostCurrent, so only one live instance at a time is expected.
 */
public class main extends android.app.Activity implements B4AActivity{
	/**
	 * Foreground instance, set in onCreate and onResume and cleared in onPause. The static
	 * handlers below dereference it, so they must run only while an instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout, so the deferred create runs at
	 * most once for each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised. It selects the process-level setup in
	 * onCreate and is passed to _activity_create as firstTime.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the static resets of all modules run once per process,
     * not on every activity recreation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide dispatcher, built from the application context on the first onCreate and reused
	 * by later instances.
	 */
	public static BA processBA;
	/**
	 * Per-instance dispatcher, built in afterFirstLayout. It stays null until the layout has been
	 * measured, which onResume relies on.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem during activity_create and turned into real menu entries in
     * onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later non-first onCreate
     * finishes it so that two copies do not stay alive.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA and the display scale. Later
        // creations reuse them and only finish the stale instance.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "", "");
			processBA.loadHtSubs(this.getClass());
	        // The display density is handed to BALayout so that dip-based sizes scale correctly on
	        // this device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check against this avoids finishing the instance that is being created.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView adds content, so this step comes
		// before the layout is created below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Set before the layout exists so that WaitForLayout can find this instance when it polls.
        mostCurrent = this;
		// Drops the previous activity dispatcher until afterFirstLayout stores a weak reference to
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the new WaitForLayout does not return at once from an earlier instance's
		// flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The Runnable is handed to the starter helper; when the call returns true, polling is
        // also scheduled here 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the root layout has a nonzero width, then pins the measured size and
     * runs the deferred create. Views sized from the activity width need a real measurement.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            // Several posted runs may be queued, and this makes the later ones return without
            // doing anything.
            if (afterFirstLayout)
                return;
            // If the activity paused while polling, mostCurrent is null and polling stops.
            if (mostCurrent == null)
                return;
            
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured height and width are copied into the layout params so later layout
            // passes keep this size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    /**
     * Deferred create: it builds the activity dispatcher, runs the process and activity globals,
     * and then raises activity_create followed by activity_resume.
     */
    private void afterFirstLayout() {
        // Returns when another instance became current while the layout wait was running.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "", "");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter is reset before the layout file creates its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell-mode branch: it raises SHELL on first use and CREATE with the runtime objects,
        // then reinitializes the activity wrapper for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The process globals must come first: they create database, settingsList and the bitmaps
        // that _globals and _activity_create use.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // Handled by _activity_create, which receives isFirst as firstTime.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If the create handler caused another instance to become current, the resume below is
		// skipped for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and above so the items
        // added during create are shown. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, so it stays null when no item was ever added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The ActionBar home button is enabled through reflection only when a home-click
            // handler exists. Errors are printed and do not stop the menu.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
		// A hook that returns true takes over the menu completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false with no items means Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged for the bar ask to show as an action when there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul and "_click" is added when clicked. For
            // example, "ObjectList" becomes "objectlist_click", which reaches _objectlist_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The ActionBar home icon is turned into the activity_actionbarhomeclick event and consumed.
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
       // The event is raised only when a handler exists, which saves a dispatch on every focus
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
			// The item title is passed as the event sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached results of subExists. They are null until the first key event of this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is answered true at once and handled on a posted Runnable,
			// so the system does not act on Back itself. The handler then decides whether to
			// finish.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys are handled in place, and the handler's result decides whether the
				// key is consumed.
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
			// raiseEvent2 returns the handler's Boolean. null means no answer.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// null or true counts as consumed. A false for Back finishes the activity, so
			// _activity_keypress returning false for Back closes this screen.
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
			// Same rule as keypress for null or true, but a false result falls through to the
			// default handling without finishing.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stored so that later getIntent calls see the new intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the activity pauses before the layout wait finished. No pause event
        // is raised then.
        if (_activity == null)
            return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // Reaches _activity_pause with userClosed equal to isFinishing, and that handler saves the
        // position files.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here until onResume the static handlers cannot use mostCurrent.
        mostCurrent = null;
        // An instance that is only paused is remembered, so the next onCreate can finish it.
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
        // mostCurrent is restored before the posted resume message checks it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first create, activityBA is still null and afterFirstLayout raises
        // activity_resume itself. Posting here would resume twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume after onResume returns, but only if the same instance is still
     * current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The message is dropped when the activity paused again or another instance took over
			// before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to the process dispatcher first, then to any hook with the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises "globals", which reaches _globals and creates this instance's view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * ORs a null check of mostCurrent for each listed activity class. The result is true when at
     * least one of them has a current instance.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (constels.mostCurrent != null);
vis = vis | (stars.mostCurrent != null);
vis = vis | (messier.mostCurrent != null);
vis = vis | (exoplanets.mostCurrent != null);
vis = vis | (deepsky.mostCurrent != null);
vis = vis | (webview.mostCurrent != null);
vis = vis | (moremenus.mostCurrent != null);
vis = vis | (stardistances.mostCurrent != null);
vis = vis | (objectmenu.mostCurrent != null);
vis = vis | (solsysmenu.mostCurrent != null);
vis = vis | (recons.mostCurrent != null);
vis = vis | (moonatlas.mostCurrent != null);
vis = vis | (pleiades.mostCurrent != null);
vis = vis | (binaries.mostCurrent != null);
vis = vis | (setmenu.mostCurrent != null);
vis = vis | (referencemenu.mostCurrent != null);
vis = vis | (flight.mostCurrent != null);
vis = vis | (plamoons.mostCurrent != null);
vis = vis | (greek.mostCurrent != null);
vis = vis | (asteroids.mostCurrent != null);
vis = vis | (glossary.mostCurrent != null);
vis = vis | (variables.mostCurrent != null);
vis = vis | (scope.mostCurrent != null);
vis = vis | (zodiac.mostCurrent != null);
vis = vis | (comets.mostCurrent != null);
vis = vis | (converter.mostCurrent != null);
vis = vis | (orbitsim.mostCurrent != null);
vis = vis | (hubble.mostCurrent != null);
vis = vis | (marsmoons.mostCurrent != null);
vis = vis | (plutomoons.mostCurrent != null);
vis = vis | (terminator.mostCurrent != null);
vis = vis | (meteors.mostCurrent != null);
vis = vis | (binos.mostCurrent != null);
vis = vis | (msriseset.mostCurrent != null);
vis = vis | (earthview.mostCurrent != null);
vis = vis | (imaging.mostCurrent != null);
vis = vis | (galilean.mostCurrent != null);
vis = vis | (solareclipse.mostCurrent != null);
vis = vis | (computemenu.mostCurrent != null);
vis = vis | (timeline.mostCurrent != null);
vis = vis | (stories.mostCurrent != null);
vis = vis | (seasons.mostCurrent != null);
vis = vis | (mooncalendar.mostCurrent != null);
vis = vis | (spacecrafts.mostCurrent != null);
vis = vis | (planisphere.mostCurrent != null);
vis = vis | (rectangular.mostCurrent != null);
vis = vis | (variablesim.mostCurrent != null);
vis = vis | (msl_monitor.mostCurrent != null);
vis = vis | (caldwell.mostCurrent != null);
return vis;}
		public base64 base64Helper = null;
public images imagesModule = null;
public constels constelsModule = null;
public stars starsModule = null;
public messier messierModule = null;
public exoplanets exoplanetsModule = null;
public deepsky deepskyModule = null;
public calc calcModule = null;
public webview webviewModule = null;
public moremenus moremenusModule = null;
public stardistances stardistancesModule = null;
public objectmenu objectmenuModule = null;
public solsysmenu solsysmenuModule = null;
public recons reconsModule = null;
public moonatlas moonatlasModule = null;
public pleiades pleiadesModule = null;
public binaries binariesModule = null;
public setmenu setmenuModule = null;
public referencemenu referencemenuModule = null;
public flight flightModule = null;
public plamoons plamoonsModule = null;
public greek greekModule = null;
public asteroids asteroidsModule = null;
public glossary glossaryModule = null;
public variables variablesModule = null;
public scope scopeModule = null;
public zodiac zodiacModule = null;
public comets cometsModule = null;
public converter converterModule = null;
public orbitsim orbitsimModule = null;
public hubble hubbleModule = null;
public marsmoons marsmoonsModule = null;
public plutomoons plutomoonsModule = null;
public terminator terminatorModule = null;
public meteors meteorsModule = null;
public binos binosModule = null;
public msriseset msrisesetModule = null;
public earthview earthviewModule = null;
public imaging imagingModule = null;
public galilean galileanModule = null;
public solareclipse solareclipseModule = null;
public computemenu computemenuModule = null;
public timeline timelineModule = null;
public stories storiesModule = null;
public SkyModuleHub globalsModule = null;
public seasons seasonsModule = null;
public mooncalendar mooncalendarModule = null;
public spacecrafts spacecraftsModule = null;
public planisphere planisphereModule = null;
public rectangular rectangularModule = null;
public variablesim variablesimModule = null;
public msl_monitor _msl_monitor = null;
public http httpModule = null;
public caldwell caldwellModule = null;

/**
 * Opened in _activity_create from the internal copy of the catalogue. The catalogue layers query
 * it on each redraw.
 */
public static SQL database = null;
/**
 * Chart center in radians. _center_on_touch wraps the RA with calc._wrap_angle and clamps the Dec
 * to ±π/2.
 */
public static double centerRa = 0;
public static double centerDec = 0;
/**
 * Copies of the center taken in _activity_resume.
 */
public static double previousCenterRa = 0;
public static double previousCenterDec = 0;
/**
 * Horizontal field of view in degrees across the activity width. The plus and minus buttons keep
 * it within 5–60, the dialog within 1–90, and resume caps it at 90.
 */
public static double fieldOfView = 0;
public static double observerLongitude = 0;
public static double observerLatitude = 0;
public static double siteElevation = 0;
/**
 * Hours offset from DateTime.GetTimeZoneOffsetAt, refreshed on create and when the position is
 * loaded.
 */
public static double timeZoneOffset = 0;
public static double jupiterHoursOffset = 0;
/**
 * Set to 180 in _get_lastposition when the observer latitude is south of the equator, otherwise 0.
 */
public static double azimuthOffset = 0;
public static double grsLongitude = 0;
public static boolean panInProgress = false;
/**
 * Checkbox states read from and written to options.ini by index. Indexes 0–7 are ngc, mes, grid,
 * planes, labels, const, solsys and cal.
 */
public static List settingsList = null;
/**
 * Text drawn above the screen center while pendingTextVisible is set. Panning by touch clears that
 * flag and markerVisible.
 */
public static String pendingText = "";
public static boolean markerVisible = false;
public static CanvasWrapper.BitmapWrapper crosshairBitmap = null;
public static CanvasWrapper.BitmapWrapper dialogIconBitmap = null;
public static CanvasWrapper.BitmapWrapper planetBitmap = null;
/**
 * Faintest star magnitude used in the star query's WHERE clause. The 3-step button sets 4.5, 5.5
 * or 6.4, and the dialog caps it at 6.4.
 */
public static double _max_mag = 0;
/**
 * Cleared on pause. If it is set again before resume, _activity_resume redraws the chart.
 */
public static boolean redrawOnResume = false;
public static boolean pendingTextVisible = false;
public static boolean showKeplerField = false;
public static String stringSetting4 = "";
public static String stringSetting5 = "";
public static String stringSetting6 = "";
public static String _app_ver = "";
/**
 * Nine labels indexed by body number (0–8) in _draw_solsys.
 */
public static String[] planetNames = null;
/**
 * Row counter shared by every drawing loop. Each layer resets it before looping, so one layer must
 * not be called from inside another layer's loop.
 */
public static int loopIndex = 0;
/**
 * Degrees per radian (180/π), set in _globals. Radians are multiplied by it and degrees divided by
 * it.
 */
public static double radToDeg = 0;
/**
 * Base radius for star discs, which are drawn with radius pointRadius minus the magnitude. For
 * example, mag 1.0 gives 5.7 px and mag 6.4 gives 0.3 px.
 */
public static float pointRadius = 0f;
/**
 * The fields from here to projectedY are scratch values written by _project. projectedX/projectedY
 * are its result in screen pixels.
 */
public static double sinDec = 0;
public static double cosDec = 0;
public static double cosDeltaRa = 0;
public static double projectionScale = 0;
public static double projectedX = 0;
public static double projectedY = 0;
/**
 * Pixels per radian of projected distance, width / fieldOfView × radToDeg. For example, 1080 px
 * and 45° give 24 px/deg, about 1375 px/rad.
 */
public static double pixelScale = 0;
public static double screenCenterX = 0;
public static double screenCenterY = 0;
/**
 * Sine and cosine of the center declination, cached once per redraw for _project.
 */
public static double sinCenter = 0;
public static double cosCenter = 0;
/**
 * Center in degrees, used by _draw_grid to choose where to put labels.
 */
public static double centerRaDeg = 0;
public static double centerDecDeg = 0;
/**
 * Point that touches are measured from, set to the screen center in _globals.
 */
public static int panAnchorX = 0;
public static int panAnchorY = 0;
/**
 * Cycles 0→1→2→0 with the 3-step button and chooses the magnitude limit.
 */
public static int starMagStep = 0;
/**
 * Sky-view zoom level. The zoom buttons keep it within 1–10, and _show_skyview starts it at 4.
 */
public static int zoomLevel = 0;
/**
 * Half the side of a solar-system symbol in pixels, set by _calc_planet for each body.
 */
public static int _solsys_scale = 0;
/**
 * Layer colours stored as long ARGB values and cast to int when drawn. _colors_day, _colors_white
 * and _colors_night assign them.
 */
public static long _col_grid = 0L;
public static long _col_ecl = 0L;
public static long _col_eqt = 0L;
public static long _col_line = 0L;
public static long _col_bound = 0L;
public static long _col_starname = 0L;
public static long _col_constname = 0L;
public static long _col_messier = 0L;
public static long _col_deepsky = 0L;
public static long _col_caldwell = 0L;
public static long _col_star_dim = 0L;
public static long _col_kepler = 0L;
/**
 * Row count of the last star query, shown by the magnitude dialog.
 */
public static int starCount = 0;
/**
 * 0, 1 or 2, which select _colors_day, _colors_white or _colors_night. Mode 1 also gives a white
 * background, and mode 2 hides the marker.
 */
public static int viewMode = 0;
public Common __c = null;
/**
 * Single cursor shared by the catalogue layers. Each layer replaces it with its query and closes
 * it afterwards.
 */
public SQL.CursorWrapper cursor = null;
public CanvasWrapper canvas = null;
public ButtonWrapper _buttplus = null;
public ButtonWrapper _buttminus = null;
public LabelWrapper _labstatus = null;
public LabelWrapper _labcross = null;
public PanelWrapper _panel1 = null;
public ButtonWrapper _buttsetfov = null;
public ButtonWrapper _buttsave = null;
public ButtonWrapper _buttstars = null;
public ButtonWrapper _buttviewmode = null;
public LabelWrapper _labmenu = null;
public PanelWrapper _panel2 = null;
public ButtonWrapper _buttcross = null;
public ButtonWrapper _buttzoomout = null;
public ButtonWrapper _buttzoomdefault = null;
public ButtonWrapper _buttzoomin = null;
public PanelWrapper _panel3 = null;
public WebViewWrapper _webview1 = null;
public LabelWrapper _labdata = null;
public ButtonWrapper _butt3stepstars = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_const = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_grid = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_labels = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_mes = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_ngc = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_cal = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_planes = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_solsys = null;
public PanelWrapper _panprotect = null;

    /**
     * Loads layout_main, prepares storage and the database, adds the menu, restores state, places
     * the panels and draws the first chart through _apply_viewmode.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        mostCurrent._activity.LoadLayout("layout_main", mostCurrent.activityBA);
        // With writable external storage, a first-time start makes the skyatlas folder used by
        // chart saving and copies seizu.db from assets to internal storage.
        if (File.getExternalWritable()) {
            if (firstTime) {
                File.MakeDir(File.getDirRootExternal(), "skyatlas");
                File.Copy(File.getDirAssets(), "seizu.db", File.getDirInternal(), "seizu.db");
            }
            // The database opens once per process. A recreated activity reuses the open
            // connection.
            if (!database.IsInitialized()) {
                database.Initialize(File.getDirInternal(), "seizu.db", false);
            }
        } else {
            // Without writable external storage the app shows a message and exits.
            Common.Msgbox("This application requires external storage (such as a microSD card). Exit, provide external storage and restart.",
                    "Missing External Storage", mostCurrent.activityBA);
            Common.ExitApplication();
        }
        // Icon for the field-of-view dialog in _set_fov.
        dialogIconBitmap.Initialize(File.getDirAssets(), "iconsmall.png");
        // Event names map to handlers: ObjectList, References, Computing and Settings reach
        // _objectlist_click, _references_click, _computing_click and _settings_click.
        mostCurrent._activity.AddMenuItem3("Atlas Objects", "ObjectList",
                Common.LoadBitmap(File.getDirAssets(), "menu-atlas.png").getObject(), true);
        mostCurrent._activity.AddMenuItem3("References", "References",
                Common.LoadBitmap(File.getDirAssets(), "menu-ref.png").getObject(), true);
        mostCurrent._activity.AddMenuItem3("Computing", "Computing",
                Common.LoadBitmap(File.getDirAssets(), "menu-compute.png").getObject(), true);
        mostCurrent._activity.AddMenuItem3("Settings", "Settings",
                Common.LoadBitmap(File.getDirAssets(), "menu-settings.png").getObject(), true);
        // Restores the checkboxes and the view state before any layout value or colour below
        // depends on them.
        _get_lastposition();
        // panel2 is stretched across the bottom, and panel1 is stacked just above it. For a 1920
        // px height, a 120 px panel2 and a 300 px panel1, the tops are 1800 and 1500.
        mostCurrent._panel2.setWidth(mostCurrent._activity.getWidth());
        mostCurrent._panel2.setTop(mostCurrent._activity.getHeight() - mostCurrent._panel2.getHeight());
        // The crosshair label is centered on the screen, the same point as screenCenterX/Y.
        mostCurrent._labcross.setLeft((int) (mostCurrent._activity.getWidth() / 2.0
                - mostCurrent._labcross.getWidth() / 2.0));
        mostCurrent._labcross.setTop((int) (mostCurrent._activity.getHeight() / 2.0
                - mostCurrent._labcross.getHeight() / 2.0));
        // Screen center that _project offsets every point from.
        screenCenterX = mostCurrent._activity.getWidth() / 2.0;
        screenCenterY = mostCurrent._activity.getHeight() / 2.0;
        mostCurrent._labstatus.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._labstatus.setColor(Colors.RGB(40, 0, 0));
        mostCurrent._panel1.setWidth(mostCurrent._activity.getWidth());
        mostCurrent._panel1.setTop(mostCurrent._activity.getHeight() - mostCurrent._panel2.getHeight()
                - mostCurrent._panel1.getHeight());
        mostCurrent._panel1.BringToFront();
        // panel3 covers the whole screen and hosts the sky-view web page.
        mostCurrent._panel3.SetLayout(0, 0, mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight());
        mostCurrent._webview1.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._webview1.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._webview1.setColor(Colors.Black);
        timeZoneOffset = DateTime.GetTimeZoneOffsetAt(DateTime.getNow());
        DateTime.setDateFormat("yyyy/MM/dd");
        DateTime.setTimeFormat("HH:mm");
        // Sets the colours for the restored mode and produces the first drawing of the chart.
        _apply_viewmode(viewMode);
        return "";
    }

    /**
     * The camera focus key opens the sky view. Back closes panel1, then panel3, one per press;
     * with neither open it returns false, and the runtime then finishes the activity.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        if (keyCode == android.view.KeyEvent.KEYCODE_FOCUS) {
            _show_skyview();
        } else {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                if (mostCurrent._panel1.getVisible()) {
                    mostCurrent._panel1.setVisible(false);
                    return true;
                }
                if (mostCurrent._panel3.getVisible()) {
                    mostCurrent._panel3.setVisible(false);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Saves the checkboxes and position on every pause, whether or not the user closed the screen.
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
        redrawOnResume = false;
        _set_lastposition();
        return "";
    }

    public static String _activity_resume() throws Exception {
        previousCenterRa = centerRa;
        previousCenterDec = centerDec;
        // Resume caps the field of view at 90°, which allows values up to the dialog's maximum.
        if (fieldOfView > 90.0) {
            fieldOfView = 90.0;
        }
        if (redrawOnResume) {
            _drawchart();
        }
        return "";
    }

    /**
     * Only ACTION_DOWN recenters the chart. Moves and releases are ignored.
     */
    public static String _activity_touch(int action, float x, float y) throws Exception {
        switch (action) {
            case ActivityWrapper.ACTION_DOWN:
                _center_on_touch((int) Common.Floor(x), (int) Common.Floor(y));
                break;
            default:
                break;
        }
        return "";
    }

    public static String _butt3stepstars_click() throws Exception {
        // For example, step 2 becomes (2+1) % 3 = 0, which sets the limit back to 4.5.
        starMagStep = (starMagStep + 1) % 3;
        switch (starMagStep) {
            case 0:
                _max_mag = 4.5;
                break;
            case 1:
                _max_mag = 5.5;
                break;
            case 2:
                _max_mag = 6.4;
                break;
            default:
                break;
        }
        _drawchart();
        return "";
    }

    public static String _buttcross_click() throws Exception {
        mostCurrent._labcross.setVisible(Common.Not(mostCurrent._labcross.getVisible()));
        return "";
    }

    public static String _buttminus_click() throws Exception {
        // The view widens by 5° and is capped at 60°. A field set to 90° by the dialog therefore
        // drops to 60° on the first press.
        fieldOfView += 5.0;
        if (fieldOfView > 60.0) {
            fieldOfView = 60.0;
        }
        _drawchart();
        return "";
    }

    public static String _buttplus_click() throws Exception {
        // The view narrows by 5° with a floor of 5°. For example, 3° from the dialog gives -2°,
        // which is raised to 5°.
        fieldOfView -= 5.0;
        if (fieldOfView < 5.0) {
            fieldOfView = 5.0;
        }
        _drawchart();
        return "";
    }

    /**
     * Builds a file name from the center RA/Dec and the field of view, asks for confirmation, then
     * writes the current canvas bitmap as PNG into skyatlas on external storage.
     */
    public static String _buttsave_click() throws Exception {
        File.MakeDir(File.getDirRootExternal(), "skyatlas");
        String raText = calc._ra_filename_string(mostCurrent.activityBA,
                calc._to_ra_hours(mostCurrent.activityBA, centerRa * radToDeg));
        // The degree sign (character 176) and apostrophes are removed from the name before use.
        String fileName = (raText + " " + calc._dec_filename_string(mostCurrent.activityBA, centerDec * radToDeg) + " "
                + Common.NumberFormat(fieldOfView, 1, 0))
                .replace(BA.ObjectToString(Common.Chr(176)), "").replace("'", "");
        String question = "Save chart as\n" + fileName + ".png\nto the memory card?";
        int result = Common.Msgbox2(question, "Save Chart", "Save", "", "Cancel",
                Common.LoadBitmap(File.getDirAssets(), "micro_sd.png").getObject(), mostCurrent.activityBA);
        if (result == DialogResponse.POSITIVE) {
            File.OutputStreamWrapper out = File.OpenOutput(File.getDirRootExternal(), "skyatlas/" + fileName + ".png",
                    false);
            try {
                mostCurrent.canvas.getBitmap()
                        .WriteToStream(out.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
            } finally {
                // The output stream is closed in finally, so a failed write does not leave it
                // open.
                out.Close();
            }
            String quote = BA.ObjectToString(Common.Chr(34));
            Common.ToastMessageShow("Sky chart saved as " + quote + fileName + quote + "" + File.getDirRootExternal()
                    + "/skyatlas/", true);
        }
        return "";
    }

    public static String _buttsetfov_click() throws Exception {
        _set_fov();
        return "";
    }

    public static String _buttstars_click() throws Exception {
        // The limit is edited in tenths, with two digits and one decimal place. For example, 5.5
        // is shown as 55, and the result is divided by 10.
        InputDialog.NumberDialog dialog = new InputDialog.NumberDialog();
        dialog.setDigits(2);
        dialog.setNumber((int) (_max_mag * 10.0));
        dialog.setDecimal(1);
        dialog.setShowSign(false);
        int result = dialog.Show("Set Star Magnitude Limit", "OK", "Cancel", "", mostCurrent.activityBA,
                (Bitmap) Common.Null);
        // Any answer other than Cancel applies the value, redraws the chart and reports the new
        // star count.
        if (result != DialogResponse.CANCEL) {
            _max_mag = dialog.getNumber() / 10.0;
            if (_max_mag > 6.4) {
                _max_mag = 6.4;
            }
            _drawchart();
            Common.ToastMessageShow("Star count: " + BA.NumberToString(starCount), false);
        }
        return "";
    }

    public static String _buttviewmode_click() throws Exception {
        // Cycles 0→1→2→0 and reapplies colours and the chart.
        viewMode = (viewMode + 1) % 3;
        _apply_viewmode(viewMode);
        return "";
    }

    public static String _buttzoomdefault_click() throws Exception {
        zoomLevel = 1;
        _load_skyview();
        return "";
    }

    public static String _buttzoomin_click() throws Exception {
        zoomLevel++;
        if (zoomLevel > 10) {
            zoomLevel = 10;
        }
        _load_skyview();
        return "";
    }

    public static String _buttzoomout_click() throws Exception {
        zoomLevel--;
        if (zoomLevel < 1) {
            zoomLevel = 1;
        }
        _load_skyview();
        return "";
    }

    public static String _apply_viewmode(int mode) throws Exception {
        // An unknown mode keeps the current colours but still redraws the chart.
        switch (mode) {
            case 0:
                _colors_day();
                break;
            case 1:
                _colors_white();
                break;
            case 2:
                _colors_night();
                break;
            default:
                break;
        }
        _drawchart();
        return "";
    }

    /**
     * Redraws so that a toggled layer checkbox takes effect at once.
     */
    public static String _checkselect_click() throws Exception {
        _drawchart();
        return "";
    }

    public static String _computing_click() throws Exception {
        Common.StartActivity(mostCurrent.activityBA, "computemenu");
        return "";
    }

    /**
     * Formats degrees of RA as hours and minutes. For example, 100° is 6.667 h and gives "06:40".
     */
    public static String _deg_2_ra(double degrees) throws Exception {
        double hours = degrees / 15.0;
        double wholeHours = Common.Floor(hours);
        return Common.NumberFormat(wholeHours, 2, 0) + ":" + Common.NumberFormat((hours - wholeHours) * 60.0, 2, 0);
    }

    /**
     * Redraws the whole chart. Layers are painted in order, so later ones (deep-sky symbols,
     * planets) cover earlier ones (grid, lines, stars).
     */
    public static String _drawchart() throws Exception {
        if (viewMode == 1) {
            mostCurrent._activity.setColor(Colors.RGB(255, 255, 255));
        } else {
            mostCurrent._activity.setColor(Colors.RGB(0, 0, 0));
        }
        mostCurrent.canvas.Initialize(mostCurrent._activity.getObject());
        // Must be computed before any layer calls _project, together with the trigonometric caches
        // below.
        pixelScale = mostCurrent._activity.getWidth() / fieldOfView * radToDeg;
        sinCenter = Common.Sin(centerDec);
        cosCenter = Common.Cos(centerDec);
        centerRaDeg = centerRa * radToDeg;
        centerDecDeg = centerDec * radToDeg;
        if (mostCurrent._chk_grid.getChecked()) {
            _draw_grid();
        }
        if (mostCurrent._chk_planes.getChecked()) {
            _draw_ecliptic();
            _draw_equator();
        }
        if (mostCurrent._chk_const.getChecked()) {
            // Argument 1 draws constellation lines and 2 draws boundaries.
            _draw_constlines(1);
            _draw_constlines(2);
        }
        // Lets pending UI messages run between the line layers and the larger star layer.
        Common.DoEvents();
        _draw_stars();
        if (mostCurrent._chk_labels.getChecked()) {
            _draw_constnames();
        }
        if (markerVisible) {
            _draw_marker();
        }
        if (pendingTextVisible) {
            mostCurrent.canvas.DrawText(mostCurrent.activityBA, pendingText, (float) screenCenterX,
                    (float) (screenCenterY - Common.DipToCurrent(12)), TypefaceWrapper.DEFAULT, 16.0F,
                    (int) _col_starname, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        }
        if (mostCurrent._chk_mes.getChecked()) {
            _draw_messier();
        }
        if (mostCurrent._chk_ngc.getChecked()) {
            _draw_deepsky();
        }
        if (mostCurrent._chk_cal.getChecked()) {
            _draw_caldwell();
        }
        if (showKeplerField) {
            _draw_keplerfield();
        }
        if (mostCurrent._chk_solsys.getChecked()) {
            _draw_solsys();
        }
        // The status bar shows the center in short RA/Dec form with the field of view and the
        // magnitude limit.
        String raText = calc._ra_short_string(mostCurrent.activityBA,
                calc._to_ra_hours(mostCurrent.activityBA, centerRa * radToDeg));
        mostCurrent._labstatus.setText(" Center: " + raText + " | "
                + calc._dec_short_string(mostCurrent.activityBA, centerDec * radToDeg)
                + "" + BA.NumberToString(fieldOfView) + BA.ObjectToString(Common.Chr(176)) + ""
                + BA.NumberToString(_max_mag));
        // Invalidate makes the activity redraw with the new canvas contents.
        mostCurrent._activity.Invalidate();
        return "";
    }

    public static String _draw_marker() throws Exception {
        // The marker is skipped in mode 2.
        if (viewMode != 2) {
            CanvasWrapper.RectWrapper dest = new CanvasWrapper.RectWrapper();
            // Half the side shrinks as the field widens. For example, DipToCurrent(160) = 320 px
            // at density 2 and a 40° field give 8 px, a 16 px square.
            double halfSize = Common.DipToCurrent(160) / fieldOfView;
            dest.Initialize((int) (mostCurrent._activity.getWidth() / 2.0 - halfSize),
                    (int) (mostCurrent._activity.getHeight() / 2.0 - halfSize),
                    (int) (mostCurrent._activity.getWidth() / 2.0 + halfSize),
                    (int) (halfSize + mostCurrent._activity.getHeight() / 2.0));
            mostCurrent.canvas.DrawBitmap(crosshairBitmap.getObject(), (Rect) Common.Null, dest.getObject());
        }
        return "";
    }

    // Stereographic projection of (ra, dec) in radians onto screen coordinates projectedX / projectedY.
    public static String _project(double ra, double dec) throws Exception {
        // Scale factor k = 2 / (1 + sinC·sinD + cosC·cosD·cosΔ). A point at the center gives k =
        // 1, x = 0 and y = sin(D−C) = 0, so it lands on screenCenterX/Y.
        sinDec = Common.Sin(dec);
        cosDec = Common.Cos(dec);
        cosDeltaRa = Common.Cos(ra - centerRa);
        projectionScale = 2.0 / (1.0 + sinCenter * sinDec + cosCenter * cosDec * cosDeltaRa);
        projectedX = projectionScale * cosDec * Common.Sin(ra - centerRa);
        projectedY = projectionScale * (cosCenter * sinDec - sinCenter * cosDec * cosDeltaRa);
        // Subtracting puts larger RA to the left and larger Dec upward, as on a sky map seen from
        // below.
        projectedX = screenCenterX - projectedX * pixelScale;
        projectedY = screenCenterY - projectedY * pixelScale;
        return "";
    }

    /**
     * Restores the checkboxes from options.ini and ten view values from lastposition.ini, in the
     * order _set_lastposition writes them.
     */
    public static String _get_lastposition() throws Exception {
        settingsList.Initialize();
        try {
            settingsList = File.ReadList(File.getDirInternal(), "options.ini");
            mostCurrent._chk_ngc.setChecked(BA.ObjectToBoolean(settingsList.Get(0)));
            mostCurrent._chk_mes.setChecked(BA.ObjectToBoolean(settingsList.Get(1)));
            mostCurrent._chk_grid.setChecked(BA.ObjectToBoolean(settingsList.Get(2)));
            mostCurrent._chk_planes.setChecked(BA.ObjectToBoolean(settingsList.Get(3)));
            mostCurrent._chk_labels.setChecked(BA.ObjectToBoolean(settingsList.Get(4)));
            mostCurrent._chk_const.setChecked(BA.ObjectToBoolean(settingsList.Get(5)));
            mostCurrent._chk_solsys.setChecked(BA.ObjectToBoolean(settingsList.Get(6)));
            mostCurrent._chk_cal.setChecked(BA.ObjectToBoolean(settingsList.Get(7)));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Log(Common.LastException(mostCurrent.activityBA).getMessage());
        }
        try {
            File.TextReaderWrapper reader = new File.TextReaderWrapper();
            reader.Initialize(File.OpenInput(File.getDirInternal(), "lastposition.ini").getObject());
            centerRa = Double.parseDouble(reader.ReadLine());
            centerDec = Double.parseDouble(reader.ReadLine());
            fieldOfView = Double.parseDouble(reader.ReadLine());
            _max_mag = Double.parseDouble(reader.ReadLine());
            // Parsed as double and then truncated, which also accepts a value written as a number
            // string.
            viewMode = (int) Double.parseDouble(reader.ReadLine());
            observerLongitude = Double.parseDouble(reader.ReadLine());
            observerLatitude = Double.parseDouble(reader.ReadLine());
            siteElevation = Double.parseDouble(reader.ReadLine());
            jupiterHoursOffset = Double.parseDouble(reader.ReadLine());
            grsLongitude = Double.parseDouble(reader.ReadLine());
            reader.Close();
        } catch (Exception e) {
            processBA.setLastException(e);
            centerRa = 0.0;
            centerDec = 0.0;
            fieldOfView = 45.0;
            _max_mag = 5.5;
            viewMode = 0;
            observerLongitude = 0.0;
            observerLatitude = 0.0;
            siteElevation = 50.0;
            jupiterHoursOffset = 0.0;
            grsLongitude = 207.0;
            Common.StartActivity(mostCurrent.activityBA, "setmenu");
        }
        azimuthOffset = 0.0;
        // A negative latitude (south) sets a 180° azimuth offset, otherwise 0.
        if (observerLatitude < 0.0) {
            azimuthOffset = 180.0;
        }
        timeZoneOffset = DateTime.GetTimeZoneOffsetAt(DateTime.getNow());
        return "";
    }

    /**
     * Resets the activity-level statics and creates empty wrappers for the view fields. Loading
     * layout_main in _activity_create then binds them to the real views.
     */
    public static String _globals() throws Exception {
        mostCurrent.cursor = new SQL.CursorWrapper();
        mostCurrent.canvas = new CanvasWrapper();
        mostCurrent._buttplus = new ButtonWrapper();
        mostCurrent._buttminus = new ButtonWrapper();
        loopIndex = 0;
        radToDeg = 0.0;
        radToDeg = 57.29577951308232;
        pointRadius = 0.0F;
        pointRadius = 6.7F;
        sinDec = 0.0;
        cosDec = 0.0;
        cosDeltaRa = 0.0;
        projectionScale = 0.0;
        projectedX = 0.0;
        projectedY = 0.0;
        pixelScale = 0.0;
        screenCenterX = 0.0;
        screenCenterY = 0.0;
        sinCenter = 0.0;
        cosCenter = 0.0;
        centerRaDeg = 0.0;
        centerDecDeg = 0.0;
        panAnchorX = 0;
        panAnchorY = 0;
        starMagStep = 0;
        zoomLevel = 0;
        // The activity has been measured by now, so the anchor is the real screen center.
        panAnchorX = (int) (mostCurrent._activity.getWidth() / 2.0);
        panAnchorY = (int) (mostCurrent._activity.getHeight() / 2.0);
        _solsys_scale = 0;
        mostCurrent._labstatus = new LabelWrapper();
        mostCurrent._labcross = new LabelWrapper();
        _col_grid = 0L;
        _col_ecl = 0L;
        _col_eqt = 0L;
        _col_line = 0L;
        _col_bound = 0L;
        _col_starname = 0L;
        _col_constname = 0L;
        _col_messier = 0L;
        _col_deepsky = 0L;
        _col_caldwell = 0L;
        _col_star_dim = 0L;
        _col_kepler = 0L;
        starCount = 0;
        mostCurrent._panel1 = new PanelWrapper();
        viewMode = 0;
        mostCurrent._buttsetfov = new ButtonWrapper();
        mostCurrent._buttsave = new ButtonWrapper();
        mostCurrent._buttstars = new ButtonWrapper();
        mostCurrent._buttviewmode = new ButtonWrapper();
        mostCurrent._labmenu = new LabelWrapper();
        mostCurrent._panel2 = new PanelWrapper();
        mostCurrent._buttcross = new ButtonWrapper();
        mostCurrent._buttzoomout = new ButtonWrapper();
        mostCurrent._buttzoomdefault = new ButtonWrapper();
        mostCurrent._buttzoomin = new ButtonWrapper();
        mostCurrent._panel3 = new PanelWrapper();
        mostCurrent._webview1 = new WebViewWrapper();
        mostCurrent._labdata = new LabelWrapper();
        mostCurrent._butt3stepstars = new ButtonWrapper();
        mostCurrent._chk_const = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._chk_grid = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._chk_labels = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._chk_mes = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._chk_ngc = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._chk_cal = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._chk_planes = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._chk_solsys = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._panprotect = new PanelWrapper();
        return "";
    }

    public static String _labmenu_click() throws Exception {
        // Toggles panel1, and the label reads "Less" while it is open and "More" while it is
        // closed.
        mostCurrent._panel1.setVisible(Common.Not(mostCurrent._panel1.getVisible()));
        if (mostCurrent._panel1.getVisible()) {
            mostCurrent._labmenu.setText("Less");
        } else {
            mostCurrent._labmenu.setText("More");
        }
        return "";
    }

    /**
     * Builds a report of the center in several coordinate systems. Each calc conversion stores its
     * result in calc static fields, which are read right after the call.
     */
    public static String _labstatus_click() throws Exception {
        centerRa = calc._wrap_angle(mostCurrent.activityBA, centerRa);
        calc._set_time(mostCurrent.activityBA, DateTime.getNow());
        calc._calc_sun(mostCurrent.activityBA);
        String text = "" + "Star Atlases" + "\n" + "";
        // The atlas lookups take RA in hours (radians × radToDeg / 15) and Dec in degrees.
        text = text + "" + BA.NumberToString(calc._atlas_chart(mostCurrent.activityBA,
                centerRa * radToDeg / 15.0, centerDec * radToDeg)) + "\n";
        text = text + "Millenium: "
                + calc._millennium_chart(mostCurrent.activityBA, centerRa * radToDeg / 15.0, centerDec * radToDeg)
                + "\n";
        text = text + "Uranometria: p" + BA.NumberToString(calc._uranometria_page(mostCurrent.activityBA,
                centerRa * radToDeg / 15.0, centerDec * radToDeg)) + "\n\n";
        text = text + "Equatorial\n";
        text = text + "";
        text = text + "" + calc._ra_string(mostCurrent.activityBA, centerRa * radToDeg) + "\n";
        text = text + "Dec.: " + calc._dec_string(mostCurrent.activityBA, centerDec * radToDeg) + "\n\n";
        calc._eq_to_ecliptic(mostCurrent.activityBA, centerRa, centerDec);
        text = text + "Geocentric Ecliptical\n";
        text = text + "";
        text = text + "Longitude: " + BA.NumberToString(Common.Round2(calc._ecl_lon * radToDeg, 2))
                + BA.ObjectToString(Common.Chr(176)) + "\n";
        text = text + "Latitude: " + BA.NumberToString(Common.Round2(calc._ecl_lat * radToDeg, 2))
                + BA.ObjectToString(Common.Chr(176)) + "\n\n";
        calc._ecl_to_helio(mostCurrent.activityBA, calc._ecl_lon, calc._ecl_lat);
        text = text + "Heliocentric Ecliptical\n";
        text = text + "";
        text = text + "Longitude: " + BA.NumberToString(Common.Round2(calc._helio_lon * radToDeg, 2))
                + BA.ObjectToString(Common.Chr(176)) + "\n";
        text = text + "Latitude: " + BA.NumberToString(Common.Round2(calc._helio_lat * radToDeg, 2))
                + BA.ObjectToString(Common.Chr(176)) + "\n\n";
        calc._eq_to_galactic(mostCurrent.activityBA, centerRa, centerDec);
        text = text + "Galactic\n";
        text = text + "";
        text = text + "Longitude: " + BA.NumberToString(Common.Round2(calc._gal_lon * radToDeg, 2))
                + BA.ObjectToString(Common.Chr(176)) + "\n";
        text = text + "Latitude: " + BA.NumberToString(Common.Round2(calc._gal_lat * radToDeg, 2))
                + BA.ObjectToString(Common.Chr(176)) + "\n\n";
        calc._eq_to_horizontal(mostCurrent.activityBA, centerRa, centerDec);
        text = text + "Horizontal\n";
        text = text + "";
        text = text + "Azimuth: " + BA.NumberToString(Common.Round2(calc._azimuth * radToDeg, 2))
                + BA.ObjectToString(Common.Chr(176)) + "\n";
        Common.Msgbox2(text + "Altitude: " + BA.NumberToString(Common.Round2(calc._altitude * radToDeg, 2))
                + BA.ObjectToString(Common.Chr(176)) + "\n", "Center Coordinates", "", "Close", "",
                (Bitmap) Common.Null, mostCurrent.activityBA);
        return "";
    }

    // Moves the chart center by the touched point's offset from the pan anchor.
    public static String _center_on_touch(int x, int y) throws Exception {
        // For example, with 1080 px and 45° the scale is about 0.0417°/px. A touch 100 px right of
        // the anchor moves the RA about 4.17° lower, converted to radians and wrapped.
        double degreesPerPixel = fieldOfView / mostCurrent._activity.getWidth();
        int dx = x - panAnchorX;
        int dy = y - panAnchorY;
        centerRa = calc._wrap_angle(mostCurrent.activityBA, centerRa - dx * degreesPerPixel / radToDeg);
        centerDec -= degreesPerPixel * dy / radToDeg;
        // The Dec is clamped to ±π/2 so the center cannot pass a pole.
        if (centerDec > 1.5707963267948966) {
            centerDec = 1.5707963267948966;
        }
        if (centerDec < -1.5707963267948966) {
            centerDec = -1.5707963267948966;
        }
        // A recentred view hides the marker and pending text before redrawing.
        markerVisible = false;
        pendingTextVisible = false;
        _drawchart();
        return "";
    }

    /**
     * Colours for mode 1 (white background): dark lines and labels, star red channel 0, and so
     * black stars.
     */
    public static String _colors_white() throws Exception {
        _col_grid = Colors.RGB(0, 0, 0);
        _col_ecl = Colors.RGB(0, 0, 0);
        _col_eqt = Colors.RGB(0, 0, 0);
        _col_line = Colors.RGB(150, 150, 150);
        _col_bound = Colors.RGB(180, 180, 180);
        _col_starname = Colors.RGB(100, 100, 100);
        _col_constname = Colors.RGB(80, 80, 80);
        _col_messier = Colors.RGB(80, 80, 80);
        _col_deepsky = Colors.RGB(80, 80, 80);
        _col_caldwell = Colors.RGB(80, 80, 80);
        _col_star_dim = 0L;
        _col_kepler = Colors.RGB(0, 0, 0);
        mostCurrent._labstatus.setTextColor(Colors.White);
        mostCurrent._labcross.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "crosshair_black.png").getObject());
        mostCurrent._labmenu.setTextColor(Colors.White);
        mostCurrent._buttsetfov.setTextColor(Colors.White);
        mostCurrent._buttstars.setTextColor(Colors.White);
        mostCurrent._butt3stepstars.setTextColor(Colors.White);
        mostCurrent._buttviewmode.setTextColor(Colors.White);
        mostCurrent._buttsave.setTextColor(Colors.White);
        mostCurrent._buttplus.setTextColor(Colors.White);
        mostCurrent._buttminus.setTextColor(Colors.White);
        mostCurrent._buttcross.setTextColor(Colors.White);
        return "";
    }

    /**
     * Colours for mode 2: every layer uses a red shade, and stars are drawn with red 255.
     */
    public static String _colors_night() throws Exception {
        _col_grid = Colors.RGB(127, 0, 0);
        _col_ecl = Colors.RGB(220, 0, 0);
        _col_eqt = Colors.RGB(200, 0, 0);
        _col_line = Colors.RGB(100, 0, 0);
        _col_bound = Colors.RGB(80, 0, 0);
        _col_starname = Colors.RGB(192, 0, 0);
        _col_constname = Colors.RGB(192, 0, 0);
        _col_messier = Colors.RGB(160, 0, 0);
        _col_deepsky = Colors.RGB(150, 0, 0);
        _col_caldwell = Colors.RGB(150, 0, 0);
        _col_star_dim = 255L;
        _col_kepler = Colors.RGB(200, 0, 0);
        mostCurrent._labstatus.setTextColor(Colors.RGB(192, 0, 0));
        mostCurrent._labcross.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "crosshair_night.png").getObject());
        mostCurrent._labmenu.setTextColor(Colors.Red);
        mostCurrent._buttsetfov.setTextColor(Colors.Red);
        mostCurrent._buttstars.setTextColor(Colors.Red);
        mostCurrent._butt3stepstars.setTextColor(Colors.Red);
        mostCurrent._buttviewmode.setTextColor(Colors.Red);
        mostCurrent._buttsave.setTextColor(Colors.Red);
        mostCurrent._buttplus.setTextColor(Colors.Red);
        mostCurrent._buttminus.setTextColor(Colors.Red);
        mostCurrent._buttcross.setTextColor(Colors.Red);
        return "";
    }

    /**
     * Colours for mode 0. _col_star_dim is not set here, because stars in mode 0 use their own
     * catalogue colour.
     */
    public static String _colors_day() throws Exception {
        _col_grid = Colors.RGB(255, 0, 0);
        _col_ecl = Colors.RGB(255, 255, 0);
        _col_eqt = Colors.RGB(0, 255, 0);
        _col_line = Colors.RGB(0, 0, 100);
        _col_bound = Colors.RGB(60, 60, 60);
        _col_starname = Colors.RGB(192, 192, 192);
        _col_constname = Colors.RGB(0, 192, 192);
        _col_messier = Colors.RGB(192, 0, 192);
        _col_deepsky = Colors.RGB(0, 150, 0);
        _col_caldwell = Colors.RGB(0, 150, 250);
        _col_kepler = Colors.Gray;
        mostCurrent._labstatus.setTextColor(Colors.White);
        mostCurrent._labcross.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "crosshair_day.png").getObject());
        mostCurrent._labmenu.setTextColor(Colors.White);
        mostCurrent._buttsetfov.setTextColor(Colors.White);
        mostCurrent._buttstars.setTextColor(Colors.White);
        mostCurrent._butt3stepstars.setTextColor(Colors.White);
        mostCurrent._buttviewmode.setTextColor(Colors.White);
        mostCurrent._buttsave.setTextColor(Colors.White);
        mostCurrent._buttplus.setTextColor(Colors.White);
        mostCurrent._buttminus.setTextColor(Colors.White);
        mostCurrent._buttcross.setTextColor(Colors.White);
        return "";
    }

    public static String _objectlist_click() throws Exception {
        Common.StartActivity(mostCurrent.activityBA, "objectmenu");
        return "";
    }

    /**
     * Shows the sky-view panel on top at zoom 4 and loads the page for the current center.
     */
    public static String _show_skyview() throws Exception {
        mostCurrent._panel3.BringToFront();
        mostCurrent._panel3.setVisible(true);
        zoomLevel = 4;
        _load_skyview();
        return "";
    }

    /**
     * Builds an HTML page that loads a remote sky-viewer script and passes it the center (RA in
     * hours, Dec in degrees), the zoom and display options.
     */
    public static String _load_skyview() throws Exception {
        String html = new StringBuilder()
                .append("<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.01 Transitional//EN'><html><head>\n")
                .append("<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />").append("\n").toString()
                + "</head><body id='body' bgcolor='#000000' margin='0' style='margin:0;-moz-user-Select:none' UNSELECTABLE='on'>\n";
        html = html + "<script Type='text/javascript' src='http://wikisky.org/js/skywindow2'></script>\n";
        html = html + "";
        html = html + "  style='position:absolute;left:0;top:0;width:100%;height:100%;overflow:hidden;'";
        html = html + "  onmouseout='hideddrivetip();'></div>\n";
        html = html + "<script type='text/javascript'>\n";
        html = html + "  var options = {ra:" + BA.NumberToString(centerRa * radToDeg / 15.0) + ""
                + BA.NumberToString(centerDec * radToDeg) + ", initZoom:" + BA.NumberToString(zoomLevel)
                + ", zoom:" + BA.NumberToString(zoomLevel) + ",\n";
        html = html
                + "  survey:'', imgSource:'DSS2', allowTopPanel:false, showTopPanel:false, showRightPanel:false,\n";
        html = html + "  allowMove:true, allowZoom:true,\n";
        html = html + "  showPanZoomControl:false, panZoomControlLeft:6, panZoomControlTop:10,\n";
        html = html
                + "  showScale:true, showStatus:false, showPosition:false, showStickers:true, showLabels:true,\n";
        html = html + "  jpegQuality:0.5,\n";
        html = html + "  showGrid:false, showOverlayGrid:false,\n";
        html = html + "  showConstLines:false, showOverlayConstLines:false,\n";
        html = html + "  showConstBoundaries:false, showOverlayConstBoundaries:false,\n";
        html = html + "  showConstNames:false, showOverlayConstNames:false,\n";
        html = html + "  showGalaxies:true, showOverlayGalaxies:false,\n";
        html = html + "  showStars:true, showOverlayStars:false,\n";
        html = html + "  buffer:1, moveTime:2000, smoothMoveAccelerationTime:500,\n";
        html = html + "  posColor:'lightgray',posFontSize:'12pt',posFontWeight:'normal',posFontFamily:'verdana',\n";
        // The scale bar length is the web view width converted from pixels to dip.
        html = html + "  scaleMaxLen:"
                + BA.NumberToString((double) mostCurrent._webview1.getWidth() / Common.Density)
                + ", scaleHeight:6, scaleColor:'lightgray', scaleLineWidth:1\n";
        html = html + "  };\n";
        html = html + "new SkyWindow2(options).attach($('mySkyWnd'));\n";
        html = html + "</script>\n";
        html = html + "</body></html>\n";
        // The progress dialog stays up until _webview1_pagefinished hides it.
        Common.ProgressDialogShow(mostCurrent.activityBA, "Loading...");
        mostCurrent._webview1.LoadHtml(html);
        String raText = calc._ra_string(mostCurrent.activityBA, centerRa * radToDeg);
        mostCurrent._labdata.setText("" + raText + " Dec: " + calc._dec_string(mostCurrent.activityBA, centerDec * radToDeg) + "  ");
        return "";
    }

    public static String _panel1_click() throws Exception {
        return "";
    }

    public static String _panel2_click() throws Exception {
        return "";
    }

    /**
     * Shows a long-running download notice. _hideprotectpanel hides the protecting panel.
     */
    public static String _panprotect_click() throws Exception {
        Common.ProgressDialogShow(mostCurrent.activityBA,
                "Downloading about 4MB worth of data... this can take a few minutes. Please do not touch the device while downloading.");
        return "";
    }

    public static String _draw_caldwell() throws Exception {
        loopIndex = 0;
        mostCurrent.cursor.setObject(database.ExecQuery("SELECT raz, dez, name FROM caldwell"));
        // An empty table gives lastRow -1, and then the loop does not run.
        int lastRow = mostCurrent.cursor.getRowCount() - 1;
        loopIndex = 0;
        while (loopIndex <= lastRow) {
            mostCurrent.cursor.setPosition(loopIndex);
            _project(mostCurrent.cursor.GetDouble("raz"), mostCurrent.cursor.GetDouble("dez"));
            // Only objects strictly inside the screen are labelled: a symbol (character 169) just
            // below the point and the name above it.
            if (projectedX > 0.0 && projectedX < mostCurrent._activity.getWidth()
                    && projectedY > 0.0 && projectedY < mostCurrent._activity.getHeight()) {
                mostCurrent.canvas.DrawText(mostCurrent.activityBA, BA.ObjectToString(Common.Chr(169)),
                        (float) projectedX, (float) (projectedY + Common.DipToCurrent(7)),
                        TypefaceWrapper.DEFAULT, 12.0F, (int) _col_caldwell,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent.canvas.DrawText(mostCurrent.activityBA,
                        mostCurrent.cursor.GetString("name").replace("", ""),
                        (float) projectedX, (float) (projectedY - Common.DipToCurrent(8)),
                        TypefaceWrapper.DEFAULT, 12.0F, (int) _col_caldwell,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
            }
            loopIndex = loopIndex + 1;
        }
        mostCurrent.cursor.Close();
        return "";
    }

    /**
     * Draws every constellation name with no bounds test. Off-screen text is simply clipped by the
     * canvas.
     */
    public static String _draw_constnames() throws Exception {
        loopIndex = 0;
        mostCurrent.cursor.setObject(database.ExecQuery("SELECT raz,dez,name FROM constellations"));
        int lastRow = mostCurrent.cursor.getRowCount() - 1;
        loopIndex = 0;
        while (loopIndex <= lastRow) {
            mostCurrent.cursor.setPosition(loopIndex);
            _project(mostCurrent.cursor.GetDouble("raz"), mostCurrent.cursor.GetDouble("dez"));
            mostCurrent.canvas.DrawText(mostCurrent.activityBA, mostCurrent.cursor.GetString("name"),
                    (float) projectedX, (float) projectedY, TypefaceWrapper.DEFAULT, 14.0F, (int) _col_constname,
                    BA.getEnumFromString(Paint.Align.class, "CENTER"));
            loopIndex = loopIndex + 1;
        }
        mostCurrent.cursor.Close();
        return "";
    }

    public static String _draw_deepsky() throws Exception {
        loopIndex = 0;
        mostCurrent.cursor.setObject(database.ExecQuery("SELECT raz, dez, name FROM deepsky"));
        int lastRow = mostCurrent.cursor.getRowCount() - 1;
        loopIndex = 0;
        while (loopIndex <= lastRow) {
            mostCurrent.cursor.setPosition(loopIndex);
            _project(mostCurrent.cursor.GetDouble("raz"), mostCurrent.cursor.GetDouble("dez"));
            if (projectedX > 0.0 && projectedX < mostCurrent._activity.getWidth()
                    && projectedY > 0.0 && projectedY < mostCurrent._activity.getHeight()) {
                // The deep-sky symbol (character 9674) is drawn rotated 60°, shifted left and
                // down, with the name above.
                mostCurrent.canvas.DrawTextRotated(mostCurrent.activityBA, BA.ObjectToString(Common.Chr(9674)),
                        (float) (projectedX - Common.DipToCurrent(7)), (float) (projectedY + Common.DipToCurrent(4)),
                        TypefaceWrapper.DEFAULT, 12.0F, (int) _col_deepsky,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"), 60.0F);
                mostCurrent.canvas.DrawText(mostCurrent.activityBA, mostCurrent.cursor.GetString("name"),
                        (float) projectedX, (float) (projectedY - Common.DipToCurrent(5)),
                        TypefaceWrapper.DEFAULT, 12.0F, (int) _col_deepsky,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
            }
            loopIndex = loopIndex + 1;
        }
        mostCurrent.cursor.Close();
        return "";
    }

    public static String _draw_ecliptic() throws Exception {
        // Traces the ecliptic every 0.25° over 0–360°, 1441 points. The longitude is used as RA
        // and sin(lon) × obliquity as Dec.
        double obliquity = 23.45 / radToDeg;
        double step = 0.25 / radToDeg;
        double limit = 360.0 / radToDeg;
        // The general step-sign test comes from a for loop form. The step is positive, so the
        // first branch applies.
        for (double lon = 0.0; step > 0.0 && lon <= limit || step < 0.0 && lon >= limit; lon = lon + step) {
            _project(lon, Common.Sin(lon) * obliquity);
            mostCurrent.canvas.DrawPoint((float) projectedX, (float) projectedY, (int) _col_ecl);
        }
        return "";
    }

    public static String _draw_equator() throws Exception {
        // The equator (Dec 0) is traced as 1441 points.
        double step = 0.25 / radToDeg;
        double limit = 360.0 / radToDeg;
        for (double ra = 0.0; step > 0.0 && ra <= limit || step < 0.0 && ra >= limit; ra = ra + step) {
            _project(ra, 0.0);
            mostCurrent.canvas.DrawPoint((float) projectedX, (float) projectedY, (int) _col_eqt);
        }
        return "";
    }

    public static String _draw_grid() throws Exception {
        double raStep = 15;
        // There are 24 meridians, every 15° from 0° to 345°, each drawn as points every 0.25° from
        // −85° to +85°.
        for (double ra = 0.0; raStep > 0.0 && ra <= 345.0 || raStep < 0.0 && ra >= 345.0; ra = ra + raStep) {
            for (double dec = -85.0; dec <= 85.0; dec = dec + 0.25) {
                _project(ra / radToDeg, dec / radToDeg);
                mostCurrent.canvas.DrawPoint((float) projectedX, (float) projectedY, (int) _col_grid);
                // The RA label is drawn where the meridian meets the integer Dec below the center.
                // For example, a center Dec of 32.7 puts labels at Dec 32. The 0.25 steps hit
                // integers exactly.
                if (dec == Common.Floor(centerDecDeg)) {
                    mostCurrent.canvas.DrawText(mostCurrent.activityBA, _deg_2_ra(ra),
                            (float) (projectedX + Common.DipToCurrent(5)), (float) (projectedY - Common.DipToCurrent(5)),
                            TypefaceWrapper.DEFAULT, 10.0F, (int) _col_grid,
                            BA.getEnumFromString(Paint.Align.class, "LEFT"));
                }
            }
        }
        double decStep = 15;
        // Parallels are drawn every 15° from −90° to +90°, with points every 0.25° of RA.
        for (double dec = -90.0; decStep > 0.0 && dec <= 90.0 || decStep < 0.0 && dec >= 90.0; dec = dec + decStep) {
            for (double ra = 0.0; ra <= 360.0; ra = ra + 0.25) {
                _project(ra / radToDeg, dec / radToDeg);
                mostCurrent.canvas.DrawPoint((float) projectedX, (float) projectedY, (int) _col_grid);
                // The Dec label sits where the parallel meets the integer RA degree below the
                // center RA.
                if (ra == Common.Floor(centerRaDeg)) {
                    mostCurrent.canvas.DrawText(mostCurrent.activityBA,
                            BA.NumberToString(dec) + BA.ObjectToString(Common.Chr(176)),
                            (float) (projectedX + Common.DipToCurrent(5)), (float) (projectedY - Common.DipToCurrent(8)),
                            TypefaceWrapper.DEFAULT, 10.0F, (int) _col_grid,
                            BA.getEnumFromString(Paint.Align.class, "LEFT"));
                }
            }
        }
        return "";
    }

    public static String _draw_keplerfield() throws Exception {
        loopIndex = 0;
        String raColumn;
        String decColumn;
        // The current month picks one seasonal pair of columns: December–February, March–May,
        // June–August or September–November.
        switch (DateTime.GetMonth(DateTime.getNow())) {
            case 1:
            case 2:
            case 12:
                raColumn = "wira";
                decColumn = "widec";
                break;
            case 3:
            case 4:
            case 5:
                raColumn = "spra";
                decColumn = "spdec";
                break;
            case 6:
            case 7:
            case 8:
                raColumn = "sura";
                decColumn = "sudec";
                break;
            case 9:
            case 10:
            case 11:
                raColumn = "aura";
                decColumn = "audec";
                break;
            default:
                raColumn = "";
                decColumn = "";
                break;
        }
        mostCurrent.cursor.setObject(database.ExecQuery("SELECT " + raColumn + "," + decColumn
                + " FROM keplerfield"));
        int lastRow = mostCurrent.cursor.getRowCount() - 1;
        loopIndex = 0;
        // Each outline is stored as five consecutive rows.
        while (loopIndex <= lastRow) {
            CanvasWrapper.PathWrapper path = new CanvasWrapper.PathWrapper();
            mostCurrent.cursor.setPosition(loopIndex);
            // 180° is added to the stored RA before the conversion to radians.
            _project((mostCurrent.cursor.GetDouble(raColumn) + 180.0) / radToDeg,
                    mostCurrent.cursor.GetDouble(decColumn) / radToDeg);
            path.Initialize((float) projectedX, (float) projectedY);
            mostCurrent.cursor.setPosition(loopIndex + 1);
            _project((mostCurrent.cursor.GetDouble(raColumn) + 180.0) / radToDeg,
                    mostCurrent.cursor.GetDouble(decColumn) / radToDeg);
            path.LineTo((float) projectedX, (float) projectedY);
            mostCurrent.cursor.setPosition(loopIndex + 2);
            _project((mostCurrent.cursor.GetDouble(raColumn) + 180.0) / radToDeg,
                    mostCurrent.cursor.GetDouble(decColumn) / radToDeg);
            path.LineTo((float) projectedX, (float) projectedY);
            mostCurrent.cursor.setPosition(loopIndex + 3);
            _project((mostCurrent.cursor.GetDouble(raColumn) + 180.0) / radToDeg,
                    mostCurrent.cursor.GetDouble(decColumn) / radToDeg);
            path.LineTo((float) projectedX, (float) projectedY);
            mostCurrent.cursor.setPosition(loopIndex + 4);
            _project((mostCurrent.cursor.GetDouble(raColumn) + 180.0) / radToDeg,
                    mostCurrent.cursor.GetDouble(decColumn) / radToDeg);
            path.LineTo((float) projectedX, (float) projectedY);
            // Draws the five projected corners as an open outline one dip wide.
            mostCurrent.canvas.DrawPath(path.getObject(), (int) _col_kepler, false, Common.DipToCurrent(1));
            loopIndex = loopIndex + 5;
        }
        mostCurrent.cursor.Close();
        return "";
    }

    /**
     * Draws segments from (x0,y0) to (x1,y1) in radians, taken from lines for kind 1 or from
     * bounds for any other kind.
     */
    public static String _draw_constlines(int kind) throws Exception {
        long color;
        if (kind == 1) {
            mostCurrent.cursor.setObject(database.ExecQuery("SELECT * FROM lines"));
            color = _col_line;
        } else {
            mostCurrent.cursor.setObject(database.ExecQuery("SELECT * FROM bounds"));
            color = _col_bound;
        }
        int lastRow = mostCurrent.cursor.getRowCount() - 1;
        loopIndex = 0;
        while (loopIndex <= lastRow) {
            mostCurrent.cursor.setPosition(loopIndex);
            _project(mostCurrent.cursor.GetDouble("x0"), mostCurrent.cursor.GetDouble("y0"));
            double startX = projectedX;
            double startY = projectedY;
            _project(mostCurrent.cursor.GetDouble("x1"), mostCurrent.cursor.GetDouble("y1"));
            double endX = projectedX;
            double endY = projectedY;
            // A segment whose projected ends are at least a screen width apart is skipped, which
            // keeps points projected far off screen from drawing long streaks.
            if (Common.Abs(endX - startX) < mostCurrent._activity.getWidth()) {
                mostCurrent.canvas.DrawLine((float) startX, (float) startY, (float) endX, (float) endY, (int) color,
                        Common.DipToCurrent(1));
            }
            loopIndex = loopIndex + 1;
        }
        mostCurrent.cursor.Close();
        return "";
    }

    public static String _draw_messier() throws Exception {
        loopIndex = 0;
        mostCurrent.cursor.setObject(database.ExecQuery("SELECT raz, dez, name FROM messier"));
        int lastRow = mostCurrent.cursor.getRowCount() - 1;
        loopIndex = 0;
        while (loopIndex <= lastRow) {
            mostCurrent.cursor.setPosition(loopIndex);
            _project(mostCurrent.cursor.GetDouble("raz"), mostCurrent.cursor.GetDouble("dez"));
            if (projectedX > 0.0 && projectedX < mostCurrent._activity.getWidth()
                    && projectedY > 0.0 && projectedY < mostCurrent._activity.getHeight()) {
                // Messier objects inside the screen get a symbol (character 8853) below the point
                // and the name above it.
                mostCurrent.canvas.DrawText(mostCurrent.activityBA, BA.ObjectToString(Common.Chr(8853)),
                        (float) projectedX, (float) (projectedY + Common.DipToCurrent(7)),
                        TypefaceWrapper.DEFAULT, 12.0F, (int) _col_messier,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent.canvas.DrawText(mostCurrent.activityBA, mostCurrent.cursor.GetString("name"),
                        (float) projectedX, (float) (projectedY - Common.DipToCurrent(5)),
                        TypefaceWrapper.DEFAULT, 12.0F, (int) _col_messier,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
            }
            loopIndex = loopIndex + 1;
        }
        mostCurrent.cursor.Close();
        return "";
    }

    /**
     * Draws bodies 0–8 at the current time. The time is set once before the loop, and _calc_planet
     * fills calc._planet_ra/_planet_dec and _solsys_scale.
     */
    public static String _draw_solsys() throws Exception {
        CanvasWrapper.RectWrapper dest = new CanvasWrapper.RectWrapper();
        calc._set_time(mostCurrent.activityBA, DateTime.getNow());
        loopIndex = 0;
        while (loopIndex <= 8) {
            _calc_planet(loopIndex);
            _project(calc._planet_ra, calc._planet_dec);
            // The destination square is 2 × _solsys_scale per side and centered on the projected
            // point.
            dest.Initialize((int) (projectedX - _solsys_scale), (int) (projectedY - _solsys_scale),
                    (int) (projectedX + _solsys_scale), (int) (projectedY + _solsys_scale));
            // The Moon (body 1) uses the phase image named by its rounded phase. The other bodies
            // use chartplanets/<index>.png.
            if (loopIndex == 1) {
                planetBitmap.Initialize(File.getDirAssets(),
                        "phases/" + BA.NumberToString(Common.Round(calc._moon_phase)) + ".png");
            } else {
                planetBitmap.Initialize(File.getDirAssets(),
                        "chartplanets/" + BA.NumberToString(loopIndex) + ".png");
            }
            mostCurrent.canvas.DrawBitmap(planetBitmap.getObject(), (Rect) Common.Null, dest.getObject());
            mostCurrent.canvas.DrawText(mostCurrent.activityBA, planetNames[loopIndex],
                    (float) projectedX, (float) (projectedY - Common.DipToCurrent(18)), TypefaceWrapper.DEFAULT, 16.0F, Colors.Yellow,
                    BA.getEnumFromString(Paint.Align.class, "CENTER"));
            loopIndex = loopIndex + 1;
        }
        return "";
    }

    public static String _draw_stars() throws Exception {
        // The magnitude limit is applied in SQL, so starCount counts stars above the horizon and
        // below it, not only those on screen.
        mostCurrent.cursor.setObject(database.ExecQuery("SELECT raz, dez, mag, cspk, desig, name FROM stars WHERE mag <= "
                + BA.NumberToString(_max_mag)));
        starCount = mostCurrent.cursor.getRowCount();
        int lastRow = mostCurrent.cursor.getRowCount() - 1;
        loopIndex = 0;
        while (loopIndex <= lastRow) {
            mostCurrent.cursor.setPosition(loopIndex);
            _project(mostCurrent.cursor.GetDouble("raz"), mostCurrent.cursor.GetDouble("dez"));
            if (projectedX > 0.0 && projectedX < mostCurrent._activity.getWidth()
                    && projectedY > 0.0 && projectedY < mostCurrent._activity.getHeight()) {
                // Mode 0 colours each star from its cspk column. The other modes use a red shade
                // from _col_star_dim.
                if (viewMode == 0) {
                    mostCurrent.canvas.DrawCircle((float) projectedX, (float) projectedY,
                            (float) (pointRadius - mostCurrent.cursor.GetDouble("mag")),
                            mostCurrent.cursor.GetInt("cspk"), true, 1.0F);
                } else {
                    mostCurrent.canvas.DrawCircle((float) projectedX, (float) projectedY,
                            (float) (pointRadius - mostCurrent.cursor.GetDouble("mag")),
                            Colors.RGB((int) _col_star_dim, 0, 0), true, 1.0F);
                }
                if (mostCurrent._chk_labels.getChecked()) {
                    // Fields of 10° or less label stars by designation, wider ones by name.
                    if (fieldOfView <= 10.0) {
                        mostCurrent.canvas.DrawText(mostCurrent.activityBA, mostCurrent.cursor.GetString("desig"),
                                (float) projectedX, (float) (projectedY - Common.DipToCurrent(7)),
                                TypefaceWrapper.DEFAULT, 12.0F, (int) _col_starname,
                                BA.getEnumFromString(Paint.Align.class, "CENTER"));
                    } else {
                        mostCurrent.canvas.DrawText(mostCurrent.activityBA, mostCurrent.cursor.GetString("name"),
                                (float) projectedX, (float) (projectedY - Common.DipToCurrent(7)),
                                TypefaceWrapper.DEFAULT, 12.0F, (int) _col_starname,
                                BA.getEnumFromString(Paint.Align.class, "CENTER"));
                    }
                }
            }
            loopIndex = loopIndex + 1;
        }
        mostCurrent.cursor.Close();
        return "";
    }

    /**
     * Runs each module's process globals once per process. This class's own _process_globals runs
     * among them, before any activity globals.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                zentario.com_mooncalendar.library.base64._process_globals();
                images._process_globals();
                base64._process_globals();
                _process_globals();
                constels._process_globals();
                stars._process_globals();
                messier._process_globals();
                exoplanets._process_globals();
                deepsky._process_globals();
                calc._process_globals();
                webview._process_globals();
                moremenus._process_globals();
                stardistances._process_globals();
                objectmenu._process_globals();
                solsysmenu._process_globals();
                recons._process_globals();
                moonatlas._process_globals();
                pleiades._process_globals();
                binaries._process_globals();
                setmenu._process_globals();
                referencemenu._process_globals();
                flight._process_globals();
                plamoons._process_globals();
                greek._process_globals();
                asteroids._process_globals();
                glossary._process_globals();
                variables._process_globals();
                scope._process_globals();
                zodiac._process_globals();
                comets._process_globals();
                converter._process_globals();
                orbitsim._process_globals();
                hubble._process_globals();
                marsmoons._process_globals();
                plutomoons._process_globals();
                terminator._process_globals();
                meteors._process_globals();
                binos._process_globals();
                msriseset._process_globals();
                earthview._process_globals();
                imaging._process_globals();
                galilean._process_globals();
                solareclipse._process_globals();
                computemenu._process_globals();
                timeline._process_globals();
                stories._process_globals();
                SkyModuleHub._process_globals();
                seasons._process_globals();
                mooncalendar._process_globals();
                spacecrafts._process_globals();
                planisphere._process_globals();
                rectangular._process_globals();
                variablesim._process_globals();
                msl_monitor._process_globals();
                http._process_globals();
                caldwell._process_globals();
            } catch (Exception e) {
                // A failure in any module is rethrown unchecked, so process setup does not
                // continue half done.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Resets the process-wide statics. database, settingsList and the bitmaps are created here,
     * and the database is opened later in _activity_create.
     */
    public static String _process_globals() throws Exception {
        database = new SQL();
        centerRa = 0.0;
        centerDec = 0.0;
        previousCenterRa = 0.0;
        previousCenterDec = 0.0;
        fieldOfView = 0.0;
        observerLongitude = 0.0;
        observerLatitude = 0.0;
        siteElevation = 0.0;
        timeZoneOffset = 0.0;
        jupiterHoursOffset = 0.0;
        azimuthOffset = 0.0;
        grsLongitude = 0.0;
        panInProgress = false;
        settingsList = new List();
        pendingText = "";
        markerVisible = false;
        crosshairBitmap = new CanvasWrapper.BitmapWrapper();
        dialogIconBitmap = new CanvasWrapper.BitmapWrapper();
        planetBitmap = new CanvasWrapper.BitmapWrapper();
        _max_mag = 0.0;
        redrawOnResume = false;
        pendingTextVisible = false;
        showKeplerField = false;
        stringSetting4 = "";
        stringSetting5 = "";
        stringSetting6 = "";
        _app_ver = "";
        _app_ver = BA.__b(new byte[]{}, 379962);
        planetNames = new String[9];
        // Filled with empty strings so that _draw_solsys never gets a null label.
        Arrays.fill(planetNames, "");
        return "";
    }

    public static String _hideprotectpanel() throws Exception {
        mostCurrent._panprotect.setVisible(false);
        return "";
    }

    public static String _references_click() throws Exception {
        Common.StartActivity(mostCurrent.activityBA, "referencemenu");
        return "";
    }

    /**
     * Writes options.ini and lastposition.ini. The field order must match _get_lastposition
     * exactly, or values load into the wrong fields.
     */
    public static String _set_lastposition() throws Exception {
        settingsList.Initialize();
        settingsList.Clear();
        settingsList.Add(mostCurrent._chk_ngc.getChecked());
        settingsList.Add(mostCurrent._chk_mes.getChecked());
        settingsList.Add(mostCurrent._chk_grid.getChecked());
        settingsList.Add(mostCurrent._chk_planes.getChecked());
        settingsList.Add(mostCurrent._chk_labels.getChecked());
        settingsList.Add(mostCurrent._chk_const.getChecked());
        settingsList.Add(mostCurrent._chk_solsys.getChecked());
        settingsList.Add(mostCurrent._chk_cal.getChecked());
        // Two extra false entries follow the eight checkboxes. The reader uses indexes 0–7 only.
        settingsList.Add(false);
        settingsList.Add(false);
        File.WriteList(File.getDirInternal(), "options.ini", settingsList);
        File.TextWriterWrapper lastData = new File.TextWriterWrapper();
        lastData.Initialize(File.OpenOutput(File.getDirInternal(), "lastposition.ini", false).getObject());
        lastData.WriteLine(BA.NumberToString(centerRa));
        lastData.WriteLine(BA.NumberToString(centerDec));
        lastData.WriteLine(BA.NumberToString(fieldOfView));
        lastData.WriteLine(BA.NumberToString(_max_mag));
        lastData.WriteLine(BA.NumberToString(viewMode));
        lastData.WriteLine(BA.NumberToString(observerLongitude));
        lastData.WriteLine(BA.NumberToString(observerLatitude));
        lastData.WriteLine(BA.NumberToString(siteElevation));
        lastData.WriteLine(BA.NumberToString(jupiterHoursOffset));
        lastData.WriteLine(BA.NumberToString(grsLongitude));
        // Four trailing "0" lines follow the ten values. The reader stops after ten lines.
        lastData.WriteLine("0");
        lastData.WriteLine("0");
        lastData.WriteLine("0");
        lastData.WriteLine("0");
        // The writer is flushed before it is closed so the file is complete on disk.
        lastData.Flush();
        lastData.Close();
        return "";
    }

    public static String _set_fov() throws Exception {
        InputDialog.NumberDialog dialog = new InputDialog.NumberDialog();
        dialog.setDigits(2);
        dialog.setNumber((int) fieldOfView);
        // The dialog edits whole degrees. The result is clamped to 1–90 before redrawing.
        dialog.setDecimal(0);
        dialog.setShowSign(false);
        int result = dialog.Show("Horizontal Field of View", "OK", "Cancel", "", mostCurrent.activityBA,
                dialogIconBitmap.getObject());
        if (result != DialogResponse.CANCEL) {
            fieldOfView = dialog.getNumber();
            if (fieldOfView < 1.0) {
                fieldOfView = 1.0;
            }
            if (fieldOfView > 90.0) {
                fieldOfView = 90.0;
            }
            _drawchart();
        }
        return "";
    }

    // Computes the position of body 0..8 (0 = Sun, 1 = Moon) and sets its symbol size.
    public static String _calc_planet(int body) throws Exception {
        // The position lands in calc._planet_ra/_planet_dec for _draw_solsys to project. Numbers
        // outside 0–8 leave the previous position and scale unchanged.
        switch (body) {
            case 0:
                calc._calc_sun(mostCurrent.activityBA);
                _solsys_scale = Common.DipToCurrent(48);
                break;
            case 1:
                calc._calc_moon(mostCurrent.activityBA);
                _solsys_scale = Common.DipToCurrent(24);
                break;
            case 2:
                calc._calc_mercury(mostCurrent.activityBA);
                _solsys_scale = Common.DipToCurrent(8);
                break;
            case 3:
                calc._calc_venus(mostCurrent.activityBA);
                _solsys_scale = Common.DipToCurrent(8);
                break;
            case 4:
                calc._calc_mars(mostCurrent.activityBA);
                _solsys_scale = Common.DipToCurrent(8);
                break;
            case 5:
                calc._calc_jupiter(mostCurrent.activityBA);
                _solsys_scale = Common.DipToCurrent(18);
                break;
            case 6:
                calc._calc_saturn(mostCurrent.activityBA);
                _solsys_scale = Common.DipToCurrent(24);
                break;
            case 7:
                calc._calc_uranus(mostCurrent.activityBA);
                _solsys_scale = Common.DipToCurrent(16);
                break;
            case 8:
                calc._calc_neptune(mostCurrent.activityBA);
                _solsys_scale = Common.DipToCurrent(16);
                break;
            default:
                break;
        }
        return "";
    }

    public static String _settings_click() throws Exception {
        Common.StartActivity(mostCurrent.activityBA, "setmenu");
        return "";
    }

    /**
     * A long press on the web view closes the sky-view panel.
     */
    public static String _webview1_longclick() throws Exception {
        mostCurrent._panel3.setVisible(false);
        return "";
    }

    public static String _webview1_pagefinished(String url) throws Exception {
        mostCurrent._webview1.Invalidate();
        // Hides the dialog opened by _load_skyview once the page has loaded.
        Common.ProgressDialogHide();
        return "";
    }
}
