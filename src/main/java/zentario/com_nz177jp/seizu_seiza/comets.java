/*
 * Lists photographed comets from a SQLite table and, when one is tapped, computes where it is in
 * the sky now and shows its orbit figures in a dialog. The Android lifecycle methods build the
 * framework context, wait until the layout has a real size, and then raise globals,
 * activity_create and activity_resume, which fill the list from a cursor over the comets table.
 * _computeorbit writes its results into static fields. _getcometdetails formats those fields, and
 * _listview1_itemclick passes them to main before the star chart opens. The cursor's current row
 * is shared state, and each of these methods reads whichever row was last selected.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class comets extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. WaitForLayout and ResumeMessage check
	 * it so that work queued for an instance that has since paused or been replaced is dropped.
	 */
	public static comets mostCurrent;
	/**
	 * Stops the layout poll once afterFirstLayout has run, so the create and resume events are
	 * raised once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first afterFirstLayout finishes. It decides whether onCreate builds
	 * processBA and is passed to activity_create as its first-time flag.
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
     * Weak reference to an instance that paused without finishing. The next non-first onCreate
     * finishes it, so two copies of this screen are not left alive.
     */
    public static WeakReference<Activity> previousOne;

			
	/**
	 * Runs main's process-wide initializer through reflection on the class named package +
	 * ".main". Any reflection failure is rethrown unchecked, so a missing class or method stops
	 * activity creation.
	 */
	public static void initializeProcessGlobals() {
		
        try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
                
        } catch (Exception e) {
                throw new RuntimeException(e);
        }
		
		
	}
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The process-level BA and the device scale are set up only for the first instance in the
		// process. Later instances reuse the static processBA.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.comets");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (comets).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        if (fullScreen) 
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        
		
        mostCurrent = this;
		// Clears the shared activity context until afterFirstLayout publishes the new one, so code
		// running before then does not see the old activity.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for every new instance so that the poll below runs again even when an earlier
		// instance had finished its layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is passed to the starter helper. When the helper returns true, the poll is also
        // scheduled here after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then fixes the layout's width and
	 * height to their measured values and starts afterFirstLayout. Views added in activity_create
	 * are sized against those measurements.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet. Percent-based sizes such
			// as PerXToCurrent would come out as zero, so the poll is posted again.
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
	 * Builds the activity-level BA and wrapper, raises globals and then activity_create, and
	 * raises activity_resume directly. This is needed because onResume skips the resume event
	 * while activityBA is still null.
	 */
	private void afterFirstLayout() {
        // The activity may have been replaced while the poll was waiting. In that case only the
        // newest instance goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.comets");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode gets an extra CREATE event with the contexts it needs, and a SHELL event the
        // first time only. The activity wrapper is then reinitialised for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.comets", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        // Globals must run before activity_create, because _activity_create uses the list view and
        // cursor that _globals creates.
        initializeGlobals();
        
        BA.LogInfo("** Activity (comets) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Event handlers in activity_create can start another activity or finish this one. If this
		// is no longer the current instance, resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (comets) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so menu items added
        // during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects items in order, creating the list on first use. onCreateOptionsMenu adds them to
	 * the real menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null) {
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		}
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists. Failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu completely. The collected items are then
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// No items were ever added, so returning false shows no menu.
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
            // The event name is lower-cased with BA.cul. For example, an eventName of "mnuAbout"
            // raises "mnuabout_click" with the item title as the sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home/up button raises activity_actionbarhomeclick and is consumed. Any other item goes
    // to the default handling.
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
       // Raised only when the handler exists, so screens without one skip the event dispatch.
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
		return comets.class;
	}
    /**
     * Lazy caches of whether the keypress and keyup handlers exist. They are filled on the first
     * key event so later events skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later the Back key is handled on a later message loop pass and always
            // reported as consumed. Whether the activity then finishes is decided by runDirectly's
            // result.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else {
                // Other keys are handled at once, and the key falls through to the default only
                // when the handler returns False.
                boolean consumed = new HandleKeyDelayed().runDirectly(keyCode);
                if (consumed)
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
		 * A handler result of True, or no result (null), consumes the key. False on Back finishes
		 * the activity. False on any other key returns false so Android's default runs.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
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
        	// A keyup handler result of True or null consumes the key. False lets it go to the
        	// default.
        	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
        	if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one after a re-launch.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before afterFirstLayout has run. In that case
        // no pause event is raised.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is true when the activity is closing for good, for example after Back. It is
        // passed to activity_pause as UserClosed.
        BA.LogInfo("** Activity (comets) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any pending WaitForLayout or ResumeMessage for this instance
        // do nothing.
        mostCurrent = null;
        // Only an instance that is paused but not finishing is remembered, so a later onCreate can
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
        // The comet cursor is closed here when it is still open. activity_pause closes it only
        // when the user closed the screen.
        if (_cometcursor != null && _cometcursor.IsInitialized())
            _cometcursor.Close();
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume, activityBA is still null because afterFirstLayout has not run. That
        // path raises activity_resume itself, so posting here would raise it twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly and raises activity_resume on a later message loop pass. It does
      * nothing if that activity is no longer current, for example after a quick pause.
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
            BA.LogInfo("** Activity (comets) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
     }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to BA first, so a waiting framework callback receives it before the hook
		// runs.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
	}
	/**
	 * Raises the globals event, which runs _globals and creates fresh per-instance objects such as
	 * the cursor, bitmap and list view.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Cursor over all comet rows sorted by name. Its current position selects the comet that
 * _computeorbit, _getcometdetails and the item click read.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cometcursor = null;
/**
 * One bitmap wrapper that is reused. It is reloaded from assets for every list row and again for
 * the dialog icon.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _cometbitmap = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
/**
 * References to the app's other modules. Only _main and _calc are read in this file.
 */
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
/**
 * Loop index in _loadcomets. _listview1_itemclick also stores the dialog's result in it.
 */
public static int _currentrow = 0;
/**
 * Set to 180/π (57.29577951308232) in _globals. Angles are kept in radians and are multiplied by
 * this value only for display.
 */
public static double _radtodeg = 0;
/**
 * Outputs of _computeorbit for the current cursor row: right ascension, declination and the angles
 * in radians, distances in AU. _getcometdetails formats them and the item click passes the
 * position to main.
 */
public static double _centerra = 0;
public static double _centerdec = 0;
public static double _earthdistance = 0;
public static double _sundistance = 0;
public static double _elongation = 0;
public static double _phaseangle = 0;
public static double _meananomaly = 0;
public static double _semimajoraxis = 0;
public static double _meanmotion = 0;
public static double _heliocentriclongitude = 0;
public static double _periodyears = 0;
public static double _magnitude = 0;
public zentario.com_nz177jp.seizu_seiza.http _http = null;
public zentario.com_nz177jp.seizu_seiza.caldwell _caldwell = null;
public zentario.com_dateselector.library.base64 _base64 = null;
public zentario.com_nz177jp.astro_planisphere.library.images _images = null;
/**
 * Builds a full-screen two-line-with-bitmap list, opens main's database if it is not open yet, and
 * queries every comet by name. The list is then filled from that cursor.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle("Photographed Comets");
mostCurrent._listview1.Initialize(mostCurrent.activityBA,"ListView1");
mostCurrent._listview1.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextSize((float) (20));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM);
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (16));
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// The list covers the whole activity, 100% of the width and height. This depends on the layout
// size fixed by WaitForLayout.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._listview1.setFastScrollEnabled(anywheresoftware.b4a.keywords.Common.True);
// The database belongs to main and is shared. It is opened from seizu.db in the internal folder
// only when main has not opened it already. The False argument means it is not created when
// missing.
if (mostCurrent._main.database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seizu.db",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._cometcursor.setObject(mostCurrent._main.database.ExecQuery("SELECT * FROM comets ORDER BY name ASC"));
_loadcomets();
return "";
}
/**
 * The cursor is closed only when the user closes the screen. A pause caused by leaving for another
 * activity keeps it open, and onDestroy closes it later.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
mostCurrent._cometcursor.Close();
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Builds the dialog text for the cursor's current row. It runs _computeorbit first so that every
 * static field shown belongs to this row and the present time.
 */
public static String  _getcometdetails() throws Exception{
String _text = "";
_computeorbit();
// Hands the computed position to calc, which fills the altitude and azimuth read below.
mostCurrent._calc._setlocation(mostCurrent.activityBA,_centerra,_centerdec);
// Hour angle is sidereal time minus right ascension, normalised, converted to degrees and divided
// by 15 to get hours. For example, a 45° difference shows as 3 hours.
_text = "Hour angle: "+mostCurrent._calc._formathours(mostCurrent.activityBA,mostCurrent._calc._normalizeangle(mostCurrent.activityBA,(mostCurrent._calc._siderealtime-_centerra))*_radtodeg/(double)15)+"\n";
_text = _text+"Rise: "+mostCurrent._calc._risesettime(mostCurrent.activityBA,(int) (-1),_centerra,_centerdec,(long) (0),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_text = _text+"Transit: "+mostCurrent._calc._transittime(mostCurrent.activityBA,(int) (-999),(long) (0),_centerra,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_text = _text+"Set: "+mostCurrent._calc._risesettime(mostCurrent.activityBA,(int) (1),_centerra,_centerdec,(long) (0),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_text = _text+"Altitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._altitude*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_text = _text+"Azimuth: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._azimuth*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_text = _text+"------------------------------------------\n";
_text = _text+"Center R.A.: "+mostCurrent._calc._formathms(mostCurrent.activityBA,_centerra*_radtodeg)+"\n";
_text = _text+"Center Dec.: "+mostCurrent._calc._formatdms(mostCurrent.activityBA,_centerdec*_radtodeg)+"\n";
_text = _text+"Sun distance: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_sundistance,(int) (1),(int) (5))+"AU\n";
_text = _text+"Earth distance: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_earthdistance,(int) (1),(int) (5))+"AU\n";
_text = _text+"Heliocentric: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_heliocentriclongitude*_radtodeg,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_text = _text+"Elongation: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_elongation*_radtodeg,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_text = _text+"Phase: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_phaseangle*_radtodeg,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_text = _text+"Magnitude: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_magnitude,(int) (1),(int) (2))+"\n";
_text = _text+"------------------------------------------\n";
// This test reads the raw eccentricity, not the clamped value from _computeorbit. A comet with e ≥
// 1 therefore shows as non-periodic, with no period or semi-major axis.
if (mostCurrent._cometcursor.GetDouble("e")<1) { 
// Period bands: above 200 and below 1000 years is long period, and above 1000 years shows no
// number. Anything else, such as 5.3 years, is short period.
if (_periodyears>200 && _periodyears<1000) { 
_text = _text+"Long Period: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_periodyears,(int) (3)))+" years\n";
 }else if (_periodyears>1000) { 
_text = _text+"Long period over 1000 years"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_text = _text+"Short Period: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_periodyears,(int) (3)))+" years\n";
 };
// The semi-major axis is shown only below 1000 years, so very long orbits list neither period nor
// axis.
if (_periodyears<1000) { 
_text = _text+"Semi-major axis: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_semimajoraxis,(int) (1),(int) (5))+" AU\n";
 };
 }else {
_text = _text+"Period: "+"non-periodic comet"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// The orbital elements are printed straight from the row. Angles here are the stored degrees, not
// the radians used in _computeorbit.
_text = _text+"Periastron: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._cometcursor.GetDouble("tp"),(int) (1),(int) (5))+"\n";
_text = _text+"Perihelion dist: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._cometcursor.GetDouble("q"),(int) (1),(int) (5))+" AU\n";
_text = _text+"Eccentricity: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._cometcursor.GetDouble("e"),(int) (1),(int) (7))+"\n";
_text = _text+"Inclination: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._cometcursor.GetDouble("i"),(int) (1),(int) (7))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_text = _text+"Perihelion: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._cometcursor.GetDouble("w"),(int) (1),(int) (7))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_text = _text+"Ascending node: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._cometcursor.GetDouble("kn"),(int) (1),(int) (7))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_text = _text+"Epoch: "+BA.NumberToString(mostCurrent._cometcursor.GetDouble("epoch"))+"\n";
_text = _text+"Discovered: "+mostCurrent._cometcursor.GetString("ddate")+"\n";
// The description, when it is not empty, is appended after a blank line.
if ((mostCurrent._cometcursor.GetString("desc")).equals("") == false) { 
_text = _text+"\n"+mostCurrent._cometcursor.GetString("desc");};
return _text;
}
// Computes the comet's current position and distances from the orbital elements of the current cursor row.
public static String  _computeorbit() throws Exception{
double _tp = 0;
double _q = 0;
double _e = 0;
double _ii = 0;
double _kn = 0;
double _w = 0;
double _m1 = 0;
double _k1 = 0;
double _ea = 0;
double _xv = 0;
double _yv = 0;
double _xh1 = 0;
double _yh1 = 0;
double _zh1 = 0;
double _r = 0;
double _slon1 = 0;
double _lat1 = 0;
double _xg1 = 0;
double _yg1 = 0;
double _zg1 = 0;
double _slon = 0;
double _lat = 0;
// calc's time and the Sun's position must be set before the Earth-distance step, which adds calc's
// _r_sun and _l_sun.
mostCurrent._calc._settime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._calc._computesun(mostCurrent.activityBA);
_tp = mostCurrent._cometcursor.GetDouble("tp");
_q = mostCurrent._cometcursor.GetDouble("q");
_e = mostCurrent._cometcursor.GetDouble("e");
// Inclination, node and argument of perihelion are stored in degrees and converted to radians for
// the trigonometry.
_ii = mostCurrent._cometcursor.GetDouble("i")/(double)_radtodeg;
_kn = mostCurrent._cometcursor.GetDouble("kn")/(double)_radtodeg;
_w = mostCurrent._cometcursor.GetDouble("w")/(double)_radtodeg;
_m1 = mostCurrent._cometcursor.GetDouble("m1");
_k1 = mostCurrent._cometcursor.GetDouble("k1");
// Orbits with e ≥ 1 are treated as ellipses with e = 0.9999999 so the formulas below stay finite.
// For q = 1 AU this gives a = 1e7 AU and a period of about 3.16e10 years.
if (_e>=1) { 
_e = 0.9999999;};
// Semi-major axis a = q / (1 − e). For example, q = 0.6 and e = 0.85 gives a = 4 AU, and the next
// line gives a period of 4^1.5 = 8 years.
_semimajoraxis = _q/(double)(1-_e);
_periodyears = anywheresoftware.b4a.keywords.Common.Power(_semimajoraxis,1.5);
// Mean motion n = sqrt(0.000295912208 / a³). For a = 1 this is about 0.0172 per unit of calc's
// Julian day.
_meanmotion = anywheresoftware.b4a.keywords.Common.Sqrt(0.000295912208/(double)(_semimajoraxis*_semimajoraxis*_semimajoraxis));
// Mean anomaly is the time since perihelion passage multiplied by n. It is not reduced to 0–2π,
// and the Kepler solver accepts any size.
_meananomaly = (mostCurrent._calc._julianday-_tp)*_meanmotion;
_ea = _solvekepler(_meananomaly,_e);
// Position in the orbit plane with perihelion on the x axis: x = a(cos E − e), y = a·sqrt(1 −
// e²)·sin E. For E = 0 the comet is at x = a(1 − e) = q.
_xv = _semimajoraxis*(anywheresoftware.b4a.keywords.Common.Cos(_ea)-_e);
_yv = _semimajoraxis*anywheresoftware.b4a.keywords.Common.Sqrt(1-_e*_e)*anywheresoftware.b4a.keywords.Common.Sin(_ea);
// The next five lines rotate the in-plane position by the argument of perihelion, the inclination
// and the node longitude to get heliocentric ecliptic x, y and z.
_xh1 = (anywheresoftware.b4a.keywords.Common.Cos(_kn)*anywheresoftware.b4a.keywords.Common.Cos(_w)-anywheresoftware.b4a.keywords.Common.Sin(_kn)*anywheresoftware.b4a.keywords.Common.Cos(_ii)*anywheresoftware.b4a.keywords.Common.Sin(_w))*_xv;
_xh1 = _xh1-(anywheresoftware.b4a.keywords.Common.Cos(_kn)*anywheresoftware.b4a.keywords.Common.Sin(_w)+anywheresoftware.b4a.keywords.Common.Sin(_kn)*anywheresoftware.b4a.keywords.Common.Cos(_ii)*anywheresoftware.b4a.keywords.Common.Cos(_w))*_yv;
_yh1 = (anywheresoftware.b4a.keywords.Common.Sin(_kn)*anywheresoftware.b4a.keywords.Common.Cos(_w)+anywheresoftware.b4a.keywords.Common.Cos(_kn)*anywheresoftware.b4a.keywords.Common.Cos(_ii)*anywheresoftware.b4a.keywords.Common.Sin(_w))*_xv;
_yh1 = _yh1-(anywheresoftware.b4a.keywords.Common.Sin(_kn)*anywheresoftware.b4a.keywords.Common.Sin(_w)-anywheresoftware.b4a.keywords.Common.Cos(_kn)*anywheresoftware.b4a.keywords.Common.Cos(_ii)*anywheresoftware.b4a.keywords.Common.Cos(_w))*_yv;
_zh1 = _xv*(anywheresoftware.b4a.keywords.Common.Sin(_ii)*anywheresoftware.b4a.keywords.Common.Sin(_w))+_yv*(anywheresoftware.b4a.keywords.Common.Sin(_ii)*anywheresoftware.b4a.keywords.Common.Cos(_w));
// The length of the heliocentric vector is the Sun distance r. The latitude comes from asin(z /
// r).
_sundistance = anywheresoftware.b4a.keywords.Common.Sqrt(_xh1*_xh1+_yh1*_yh1+_zh1*_zh1);
_slon1 = mostCurrent._calc._atan2(mostCurrent.activityBA,_yh1,_xh1);
_heliocentriclongitude = _slon1;
_lat1 = anywheresoftware.b4a.keywords.Common.ASin(_zh1/(double)_sundistance);
_r = _sundistance*anywheresoftware.b4a.keywords.Common.Cos(_lat1);
// The Sun's geocentric vector from calc is added in the ecliptic plane, so the comet's position
// becomes Earth-centred. z is not changed.
_xg1 = _r*anywheresoftware.b4a.keywords.Common.Cos(_slon1)+mostCurrent._calc._r_sun*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._l_sun);
_yg1 = _r*anywheresoftware.b4a.keywords.Common.Sin(_slon1)+mostCurrent._calc._r_sun*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._l_sun);
_zg1 = _sundistance*anywheresoftware.b4a.keywords.Common.Sin(_lat1);
_earthdistance = anywheresoftware.b4a.keywords.Common.Sqrt(_xg1*_xg1+_yg1*_yg1+_zg1*_zg1);
_slon = mostCurrent._calc._atan2(mostCurrent.activityBA,_yg1,_xg1);
_lat = anywheresoftware.b4a.keywords.Common.ASin(_zg1/(double)_earthdistance);
mostCurrent._calc._computeradec(mostCurrent.activityBA,_slon,_lat);
_centerra = mostCurrent._calc._ra;
_centerdec = mostCurrent._calc._dec;
// Elongation is the angle from the Sun: acos(cos β · cos(λ − λsun)).
_elongation = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Cos(_lat)*anywheresoftware.b4a.keywords.Common.Cos(_slon-mostCurrent._calc._l_sun));
// Phase angle by the law of cosines, cos φ = (r² + Δ² − R²) / (2rΔ). For example, r = Δ = R = 1
// gives cos φ = 0.5, which is 60°.
_phaseangle = anywheresoftware.b4a.keywords.Common.ACos((_sundistance*_sundistance+_earthdistance*_earthdistance-mostCurrent._calc._r_sun*mostCurrent._calc._r_sun)/(double)(2*_sundistance*_earthdistance));
// Magnitude is m1 + 5·log10(Δ) + k1·log10(r). It is only computed when both m1 and k1 are
// positive; otherwise it is 0, as before any comet was shown.
if (_m1>0 && _k1>0) { 
// Example: m1 = 5, k1 = 10, Δ = 2 and r = 1 gives 5 + 5·0.301 + 0 ≈ 6.51.
_magnitude = 5*anywheresoftware.b4a.keywords.Common.Logarithm(_earthdistance,10)+_m1+anywheresoftware.b4a.keywords.Common.Logarithm(_sundistance,10)*_k1;
 }else {
_magnitude = 0;
 };
return "";
}
/**
 * Refills the list with one entry per cursor row in name order. Each entry shows the name, an
 * orbit type and the row's image from the comets asset folder, with the row index as its value.
 */
public static String  _loadcomets() throws Exception{
String _type = "";
double _e = 0;
_type = "";
mostCurrent._listview1.Clear();
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._cometcursor.getRowCount()-1);
_currentrow = (int) (0) ;
// The loop runs for rows 0 to rowCount − 1. An empty table gives a limit of −1, so no items are
// added.
for (;(step3 > 0 && _currentrow <= limit3) || (step3 < 0 && _currentrow >= limit3) ;_currentrow = ((int)(0 + _currentrow + step3))  ) {
mostCurrent._cometcursor.setPosition(_currentrow);
mostCurrent._cometbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"comets/"+mostCurrent._cometcursor.GetString("image"));
_e = mostCurrent._cometcursor.GetDouble("e");
// The index of the first condition that is True picks the case. e ≤ 0.98 is Periodic, 0.98 < e < 1
// is Long Periodic and e ≥ 1 is Non-Periodic. For example, e = 0.995 picks case 1. Exactly one
// condition holds for any number.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,_e<=0.98,_e<1 && _e>0.98,_e>=1)) {
case 0: {
_type = "Periodic";
 break; }
case 1: {
_type = "Long Periodic";
 break; }
case 2: {
_type = "Non-Periodic";
 break; }
}
;
// The bitmap is read from the shared wrapper right after it is loaded, before the next row reloads
// it.
mostCurrent._listview1.AddTwoLinesAndBitmap2(mostCurrent._cometcursor.GetString("name"),_type,(android.graphics.Bitmap)(mostCurrent._cometbitmap.getObject()),(Object)(_currentrow));
 }
};
return "";
}
/**
 * Creates fresh wrappers for this instance and resets every computed value. It must run before
 * _activity_create uses the cursor and list view.
 */
public static String  _globals() throws Exception{
mostCurrent._cometcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._cometbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_currentrow = (int) (0);
_radtodeg = 0;
_radtodeg = 57.29577951308232;
_centerra = 0;
_centerdec = 0;
_earthdistance = 0;
_sundistance = 0;
_elongation = 0;
_phaseangle = 0;
_meananomaly = 0;
_semimajoraxis = 0;
_meanmotion = 0;
_heliocentriclongitude = 0;
_periodyears = 0;
_magnitude = 0;
return "";
}
// Solves Kepler's equation for the eccentric anomaly by Newton iteration.
public static double  _solvekepler(double _m,double _e) throws Exception{
double _ea = 0;
double _dea = 0;
_ea = 0;
_dea = 0;
_ea = _m;
while (_m!=1000) {
// The new estimate is computed and then turned back into the step size on the next line, so the
// test checks how far E moved.
_dea = (_m-_ea+_e*anywheresoftware.b4a.keywords.Common.Sin(_ea))/(double)(1-_e*anywheresoftware.b4a.keywords.Common.Cos(_ea))+_ea;
_dea = _dea-_ea;
if ((_dea>=0 && _dea<=0.00000001) || (_dea<0 && _dea>=-0.00000001)) { 
if (true) return _ea;
 }else {
_ea = _dea+_ea;
 };
 }
;
if (true) return 0;
return 0;
}
/**
 * The list position is used as the cursor row. This is valid because _loadcomets adds one item per
 * row in the same order.
 */
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
mostCurrent._cometcursor.setPosition(_position);
mostCurrent._cometbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"comets/"+mostCurrent._cometcursor.GetString("image"));
// Msgbox2 blocks until a button is pressed. "Close" is the cancel button and "Star Chart" is the
// negative button. The result is kept in _currentrow.
_currentrow = anywheresoftware.b4a.keywords.Common.Msgbox2(_getcometdetails(),mostCurrent._cometcursor.GetString("name"),"","Close","Star Chart",(android.graphics.Bitmap)(mostCurrent._cometbitmap.getObject()),mostCurrent.activityBA);
// For "Star Chart", the computed position, a 30° field of view and the comet's name as label are
// written into main. Main is then started and this screen finishes.
if (_currentrow==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
mostCurrent._main.centerRa = _centerra;
mostCurrent._main.centerDec = _centerdec;
mostCurrent._main.fieldOfView = 30;
mostCurrent._main.markerVisible = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main.pendingText = mostCurrent._cometcursor.GetString("name");
mostCurrent._main.pendingTextVisible = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main.redrawOnResume = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
