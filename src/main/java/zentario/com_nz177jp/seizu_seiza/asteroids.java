/*
 * Lists the minor bodies stored in the asteroids table of seizu.db. For a tapped row it works out
 * the body's present sky position from its orbital elements and shows a detail dialog. The
 * Activity lifecycle methods drive the BA event bridge: onCreate builds the process-wide BA once,
 * WaitForLayout waits for a measured layout, and afterFirstLayout then raises globals,
 * activity_create and activity_resume, which are dispatched by name to the static underscore
 * methods. Those methods share mostCurrent's cursor, bitmap and list view and the static angle and
 * distance fields. _computeobjectposition fills those statics from the cursor's current row, so
 * the cursor must be positioned before it runs.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import zentario.com_dateselector.library.base64;
import zentario.com_nz177jp.astro_planisphere.library.images;

/**
 * Bridges Android lifecycle callbacks to BA events; the static underscore methods below reach
 * instance state only through mostCurrent, so they assume an instance has been created and not yet
 * paused.
 */
public class asteroids extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; afterFirstLayout, ResumeMessage and
	 * WaitForLayout compare against it to ignore stale instances.
	 */
	public static asteroids mostCurrent;
	/**
	 * Reset to false on each onCreate and set by WaitForLayout just before afterFirstLayout runs,
	 * so the layout wait fires at most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed as the
	 * firsttime argument and also decides whether onCreate builds processBA.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process in the isFirst branch of onCreate and reused by every later instance,
	 * so its subs, hooks and paused state outlive single activities.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Null means not yet looked up; after the first key event each holds whether the matching
     * event sub exists, so the lookup runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing, so the next non-first onCreate can finish
     * it and leave only one instance alive.
     */
    public static WeakReference<Activity> previousOne;
/**
 * Kept across activity recreation because it is static; empty means activity_create runs the
 * default name-ordered query instead.
 */
public static String _filterquery = "";
/**
 * Used as the row loop index in _loadrows and also as the result holder of both dialogs, so its
 * value after a dialog is a button or list index, not a row.
 */
public static int _rowindex = 0;
/**
 * Set in _globals to 180/π; degree columns are divided by it and radian results multiplied by it,
 * so it must be nonzero before any position is computed.
 */
public static double _radtodeg = 0;
/**
 * Equatorial right ascension and declination in radians, written by _computeobjectposition and
 * read by _builddetailtext and the Star Chart branch of the click handler.
 */
public static double _rarad = 0;
public static double _decrad = 0;
/**
 * Elongation from the Sun and phase angle, both in radians, computed at the end of
 * _computeobjectposition.
 */
public static double _center_ea = 0;
public static double _center_pa = 0;
/**
 * Distances in AU from Earth and from the Sun, matching the units printed in the detail text.
 */
public static double _dist_earth = 0;
public static double _dist_sun = 0;
public static double _heliocentricl = 0;
/**
 * Rows of the current query; replaced in _selection_click after closing the old one, closed on a
 * user close in _activity_pause, and closed again in onDestroy if still initialized.
 */
public SQL.CursorWrapper cursor = null;
/**
 * One wrapper reused for every image load, so each Initialize replaces the bitmap handed to the
 * previous caller.
 */
public CanvasWrapper.BitmapWrapper bitmap = null;
public ListViewWrapper _listview1 = null;
public base64 _base64 = null;
public images _images = null;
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

/**
 * Calls initializeProcessGlobals on the package's main class by reflection; any failure, such as a
 * missing class or method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public static Class<?> getObject() {
		return asteroids.class;
	}
/**
 * Sets up the window and an empty BALayout, then defers all BA events until the layout has a
 * measured size.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			// Only the first creation in a process reaches here; the device density is stored for
			// BALayout before any view is sized.
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.asteroids");
			
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (asteroids).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mostCurrent = this;
        // Cleared so no stale activity BA is reachable until afterFirstLayout installs the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the new WaitForLayout runs even if a previous instance already set the flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here with a 5 ms delay only when startFromActivity returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs once the layout is measured: builds the activity BA, raises globals and
	 * activity_create, then activity_resume, and refreshes the options menu.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while the layout wait was pending; then
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.asteroids");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created by activity_create number from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, extra SHELL and CREATE events are raised and the activity wrapper is
        // reinitialized before normal creation continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.asteroids", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set before instance globals, and both before activity_create,
        // because _activity_create reads the cursor, bitmap and list view that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (asteroids) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so that call still receives true on the first run in
		// the process.
		isFirst = false;
		// activity_create can lead to a pause, which nulls mostCurrent in onPause; in that case
		// resume is not raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (asteroids) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection; failures are only
        // printed, so the menu may simply not refresh.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects items added during activity_create, for example the Selection item, until
	 * onCreateOptionsMenu turns them into real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the Android menu from menuItems, enabling the action bar home button only when an
	 * activity_actionbarhomeclick sub exists.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    this.getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
		// A hook returning true takes over menu creation, and the stored items are not added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no stored items, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are shown in the action bar when there is room;
                    // setShowAsAction is reached by reflection since it needs API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the BA culture, so the item "Selection" raises
			// "selection_click", which reaches _selection_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the action bar home button is handled here; other items fall through because their
        // own click listeners already raised their events.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
        
	}
 @Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
    /**
     * Forwards focus changes only when a handler sub exists, so there is no cost otherwise.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName + "_click" with the item title as sender and always consumes the click.
	 */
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
    /**
     * Key presses go to activity_keypress when that sub exists; otherwise Android's default
     * handling runs.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (onKeySubExist == null)
	    	onKeySubExist = processBA.subExists("activity_keypress");
	    if (onKeySubExist) {
	    	// From API 18 the back key is handled on a later handler turn and consumed at once, so
	    	// the event sub runs outside the key dispatch.
	    	if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
	    		HandleKeyDelayed hke = new HandleKeyDelayed();
	    		hke.kc = keyCode;
	    		BA.handler.post(hke);
	    		return true;
	    	}
	    	else {
				// Other keys are handled synchronously; a false result lets Android process the
				// key as usual.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
	    	}
	    }
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress either posted (back key) or directly (other keys).
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as handled, as does true; only an explicit false on the back
			// key finishes the activity, and false on any other key returns false.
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
    /**
     * Like onKeyDown but without deferral; a null or true result from activity_keyup consumes the
     * key.
     */
    @Override
 	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    if (onKeyUpSubExist == null) 
	    	onKeyUpSubExist = processBA.subExists("activity_keyup");
	    if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls see it, then passes it to hooks.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause with whether the activity is finishing, marks BA paused and clears
     * mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the pause comes before afterFirstLayout ran, and then no pause
        // event is raised.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (asteroids) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * The cursor may already be closed by _activity_pause; the IsInitialized check guards the
	 * second close.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        if (cursor != null && cursor.IsInitialized())
            cursor.Close();
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this the current instance again and raises activity_resume on a later handler turn
     * through ResumeMessage.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume activityBA is still null because the layout wait has not finished;
        // afterFirstLayout raises that first resume itself.
        if (activityBA != null) { //will skip on the first time
			BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Passes results to processBA so the waiting BA callback gets them; hooks see only the two
     * codes, not the data intent.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals and recreates the per-instance objects.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Builds the screen: title, the Selection menu item with sel.png, and a full-size list view styled
 * for two lines and a bitmap, then fills it from the database.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle("Asteroids");
// The last argument puts the item in the action bar, which onCreateOptionsMenu honours through
// addToBar.
mostCurrent._activity.AddMenuItem3("Selection","Selection",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sel.png").getObject(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._listview1.Initialize(mostCurrent.activityBA,"ListView1");
mostCurrent._listview1.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextSize((float) (20));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM);
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (16));
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// PerXToCurrent(100) and PerYToCurrent(100) make the list cover the whole activity area.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._listview1.setFastScrollEnabled(anywheresoftware.b4a.keywords.Common.True);
// The shared database on main is opened from the internal directory only if no other screen has
// opened it; the false argument means the file is not created when missing.
if (mostCurrent._main.database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seizu.db",anywheresoftware.b4a.keywords.Common.False);
 };
// An empty _filterquery means no selection has been made in this process, so the complete list
// sorted by name is used; otherwise the last chosen query is rerun after recreation.
if ((_filterquery).equals("")) { 
mostCurrent.cursor.setObject(mostCurrent._main.database.ExecQuery("SELECT * FROM asteroids ORDER BY name ASC"));
 }else {
mostCurrent.cursor.setObject(mostCurrent._main.database.ExecQuery(_filterquery));
 };
_loadrows();
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// The cursor is closed here when the user closes the activity, and otherwise in onDestroy.
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.cursor.Close();
 };
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
/**
 * Computes the current position of the cursor's row by Keplerian orbit propagation, writing
 * results to the static fields rather than returning them.
 */
public static String  _computeobjectposition() throws Exception{
double _datadate = 0;
double _smajor = 0;
double _ecc = 0;
double _ma = 0;
double _meanmotion = 0;
double _inc = 0;
double _ascnode = 0;
double _argperi = 0;
double _m = 0;
double _se = 0;
double _e = 0;
double _k = 0;
double _ke = 0;
double _xprime = 0;
double _yprime = 0;
double _factor = 0;
double _v = 0;
double _a = 0;
double _b = 0;
double _c = 0;
double _d = 0;
double _f = 0;
double _g = 0;
double _x = 0;
double _y = 0;
double _z = 0;
// The Julian date and the Sun's position must be computed first, because the calc fields
// _jdttearth, _x_sun, _y_sun, _z_sun, _obliquity, _sundec, _sunra and _r_sun are read below.
mostCurrent._calc._computejdtt(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._calc._computesunposition(mostCurrent.activityBA);
_datadate = mostCurrent.cursor.GetDouble("epoch");
_smajor = mostCurrent.cursor.GetDouble("a");
_ecc = mostCurrent.cursor.GetDouble("e");
// Angle columns are stored in degrees and converted to radians here; a and e stay in AU and
// unitless.
_ma = mostCurrent.cursor.GetDouble("ma")/(double)_radtodeg;
_meanmotion = mostCurrent.cursor.GetDouble("n")/(double)_radtodeg;
_inc = mostCurrent.cursor.GetDouble("i")/(double)_radtodeg;
_ascnode = mostCurrent.cursor.GetDouble("kn")/(double)_radtodeg;
_argperi = mostCurrent.cursor.GetDouble("w")/(double)_radtodeg;
// mean anomaly at the current date
_m = mostCurrent._calc._trange(mostCurrent.activityBA,(mostCurrent._calc._jdttearth-_datadate)*_meanmotion+_ma);
// solve Kepler's equation for the eccentric anomaly by Newton iteration
_se = 1;
// Newton iteration starts from E = M, which is close for small eccentricities.
_e = _m;
// Loops until one Newton step moves E by less than 0.0001 rad; with M = 1 and e = 0.1, E goes 1 →
// 1.08896 → 1.08860, and the next step is far below the limit.
while (!(_se<0.0001)) {
_k = _e-(_e-anywheresoftware.b4a.keywords.Common.Sin(_e)*_ecc-_m)/(double)(1-anywheresoftware.b4a.keywords.Common.Cos(_e)*_ecc);
_se = anywheresoftware.b4a.keywords.Common.Abs(_k-_e);
_e = _k;
 }
;
// Reduces E into [0, 2π) with 2π = 6.283185307179586; for E = 7 the result is 7 − 6.2832 = 0.7168.
_ke = _e-anywheresoftware.b4a.keywords.Common.Floor(_e/(double)6.283185307179586)*6.283185307179586;
// position in the orbital plane
_xprime = (anywheresoftware.b4a.keywords.Common.Cos(_ke)-_ecc)*_smajor;
_yprime = anywheresoftware.b4a.keywords.Common.Sqrt(1-_ecc*_ecc)*_smajor*anywheresoftware.b4a.keywords.Common.Sin(_ke);
// The radius is a(1 − e·cosE); at E = 0 this is the perihelion distance a(1 − e).
_dist_sun = (1-anywheresoftware.b4a.keywords.Common.Cos(_ke)*_ecc)*_smajor;
// true anomaly
_factor = anywheresoftware.b4a.keywords.Common.Tan(0.5*anywheresoftware.b4a.keywords.Common.ACos(-_ecc));
// The factor tan(½·acos(−e)) equals √((1+e)/(1−e)), so v = 2·atan(factor·tan(E/2)); for e = 0 the
// factor is tan(π/4) = 1 and v equals E.
_v = anywheresoftware.b4a.keywords.Common.ATan(anywheresoftware.b4a.keywords.Common.Tan(_ke/(double)2)*_factor)*2;
// Heliocentric longitude is true anomaly plus _argperi (column w) plus _ascnode (column kn), wrapped by
// _trange.
_heliocentricl = mostCurrent._calc._trange(mostCurrent.activityBA,_v+(_argperi+_ascnode));
// rotation from the orbital plane to equatorial coordinates
_a = anywheresoftware.b4a.keywords.Common.Cos(_argperi)*anywheresoftware.b4a.keywords.Common.Cos(_ascnode)-anywheresoftware.b4a.keywords.Common.Sin(_argperi)*anywheresoftware.b4a.keywords.Common.Cos(_inc)*anywheresoftware.b4a.keywords.Common.Sin(_ascnode);
// The _b/_f and _c/_g pairs rotate the ecliptic y and z components by calc's _obliquity into
// equatorial y and z; _a/_d need no obliquity because both frames share the x axis.
_b = anywheresoftware.b4a.keywords.Common.Sin(_argperi)*anywheresoftware.b4a.keywords.Common.Cos(_inc)*anywheresoftware.b4a.keywords.Common.Cos(_ascnode)*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._obliquity)+anywheresoftware.b4a.keywords.Common.Cos(_argperi)*anywheresoftware.b4a.keywords.Common.Sin(_ascnode)*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._obliquity)-anywheresoftware.b4a.keywords.Common.Sin(_argperi)*anywheresoftware.b4a.keywords.Common.Sin(_inc)*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._obliquity);
_c = anywheresoftware.b4a.keywords.Common.Sin(_argperi)*anywheresoftware.b4a.keywords.Common.Sin(_inc)*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._obliquity)+anywheresoftware.b4a.keywords.Common.Sin(_argperi)*anywheresoftware.b4a.keywords.Common.Cos(_inc)*anywheresoftware.b4a.keywords.Common.Cos(_ascnode)*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._obliquity)+anywheresoftware.b4a.keywords.Common.Cos(_argperi)*anywheresoftware.b4a.keywords.Common.Sin(_ascnode)*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._obliquity);
_d = -anywheresoftware.b4a.keywords.Common.Sin(_argperi)*anywheresoftware.b4a.keywords.Common.Cos(_ascnode)-anywheresoftware.b4a.keywords.Common.Cos(_argperi)*anywheresoftware.b4a.keywords.Common.Cos(_inc)*anywheresoftware.b4a.keywords.Common.Sin(_ascnode);
_f = anywheresoftware.b4a.keywords.Common.Cos(_argperi)*anywheresoftware.b4a.keywords.Common.Cos(_inc)*anywheresoftware.b4a.keywords.Common.Cos(_ascnode)*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._obliquity)-anywheresoftware.b4a.keywords.Common.Sin(_argperi)*anywheresoftware.b4a.keywords.Common.Sin(_ascnode)*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._obliquity)-anywheresoftware.b4a.keywords.Common.Cos(_argperi)*anywheresoftware.b4a.keywords.Common.Sin(_inc)*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._obliquity);
_g = anywheresoftware.b4a.keywords.Common.Cos(_inc)*anywheresoftware.b4a.keywords.Common.Cos(_argperi)*anywheresoftware.b4a.keywords.Common.Cos(_ascnode)*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._obliquity)+anywheresoftware.b4a.keywords.Common.Cos(_argperi)*anywheresoftware.b4a.keywords.Common.Sin(_inc)*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._obliquity)-anywheresoftware.b4a.keywords.Common.Sin(_ascnode)*anywheresoftware.b4a.keywords.Common.Sin(_argperi)*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._obliquity);
// geocentric position
_x = _a*_xprime+_d*_yprime+mostCurrent._calc._x_sun;
// Adding the Sun's coordinates from calc moves the origin from the Sun to Earth, which assumes
// those coordinates are equatorial and in AU like the orbit here.
_y = _b*_xprime+_f*_yprime+mostCurrent._calc._y_sun;
_z = _xprime*_c+_yprime*_g+mostCurrent._calc._z_sun;
_dist_earth = anywheresoftware.b4a.keywords.Common.Sqrt(_x*_x+_y*_y+_z*_z);
// Declination comes from the z share of the Earth distance; right ascension comes from _mrange2
// applied to _y and _x.
_decrad = anywheresoftware.b4a.keywords.Common.ASin(_z/(double)_dist_earth);
_rarad = mostCurrent._calc._mrange2(mostCurrent.activityBA,_y,_x);
// Elongation is the angle between the object and the Sun on the sky, by the spherical law of
// cosines using calc's _sundec and _sunra.
_center_ea = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Sin(_decrad)*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._calc._sundec)+anywheresoftware.b4a.keywords.Common.Cos(_decrad)*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._sundec)*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._calc._sunra-_rarad));
// Phase angle by the plane law of cosines in the Sun–Earth–object triangle with calc's _r_sun as
// the third side; r = 2, Δ = 1, R = 1 gives (4+1−1)/4 = 1, so the angle is 0.
_center_pa = anywheresoftware.b4a.keywords.Common.ACos((_dist_sun*_dist_sun+_dist_earth*_dist_earth-mostCurrent._calc._r_sun*mostCurrent._calc._r_sun)/(double)(2*_dist_sun*_dist_earth));
return "";
}
/**
 * Recomputes the position for the current cursor row and returns the multi-line text used by the
 * detail dialog, mixing computed sky data with raw database columns.
 */
public static String  _builddetailtext() throws Exception{
String _det = "";
_computeobjectposition();
// Called after the position is known and before the calc fields _midnightsidereal, _altitude and
// _azimuth are read below.
mostCurrent._calc._ratransitmidnight(mostCurrent.activityBA,_rarad,_decrad);
// The normalized angle is turned into degrees and divided by 15 to give hours; 1.5708 rad becomes
// 90° and then 6 hours.
_det = "Hour angle: "+mostCurrent._calc._hourangletotext(mostCurrent.activityBA,mostCurrent._calc._normalizeangle(mostCurrent.activityBA,mostCurrent._calc._midnightsidereal-_rarad)*_radtodeg/(double)15)+"\n";
// Rise and set use the same formatter with −1 and +1; transit uses a separate call with −999.
_det = _det+"Rise: "+mostCurrent._calc._ratransitformat(mostCurrent.activityBA,(int) (-1),_rarad,_decrad,0L,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_det = _det+"Transit: "+mostCurrent._calc._ratransitmidnight2(mostCurrent.activityBA,(int) (-999),0L,_rarad,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_det = _det+"Set: "+mostCurrent._calc._ratransitformat(mostCurrent.activityBA,(int) (+1),_rarad,_decrad,0L,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
// Chr(176) is the degree sign; values are rounded to two decimals.
_det = _det+"Altitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._altitude*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_det = _det+"Azimuth: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._azimuth*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_det = _det+"------------------------------------------\n";
_det = _det+"Center R.A.: "+mostCurrent._calc._ratotext(mostCurrent.activityBA,_rarad*_radtodeg)+"\n";
_det = _det+"Center Dec.: "+mostCurrent._calc._dectotext(mostCurrent.activityBA,_decrad*_radtodeg)+"\n";
_det = _det+"Sun dist.: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_dist_sun,(int) (1),(int) (5))+"AU\n";
_det = _det+"Earth dist.: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_dist_earth,(int) (1),(int) (5))+"AU\n";
_det = _det+"Heliocentric: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_heliocentricl*_radtodeg,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_det = _det+"Elongation: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_center_ea*_radtodeg,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_det = _det+"Phase: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_center_pa*_radtodeg,(int) (1),(int) (2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_det = _det+"------------------------------------------\n";
_det = _det+"Class: "+mostCurrent.cursor.GetString("cat")+"\n";
// The extent line is shown only for a positive size, so rows with size 0 omit it.
if (mostCurrent.cursor.GetDouble("size")>0) { 
_det = _det+"Max extention: "+BA.NumberToString(mostCurrent.cursor.GetDouble("size"))+" km\n";};
_det = _det+"Period: "+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.Power(mostCurrent.cursor.GetDouble("a"),1.5),(int) (1),(int) (4))+" years\n";
_det = _det+"Semi-major axis: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent.cursor.GetDouble("a"),(int) (1),(int) (5))+" AU\n";
_det = _det+"Eccentricity: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent.cursor.GetDouble("e"),(int) (1),(int) (5))+"\n";
_det = _det+"Inclination: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent.cursor.GetDouble("i"),(int) (1),(int) (5))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_det = _det+"Ascending node: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent.cursor.GetDouble("kn"),(int) (1),(int) (5))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_det = _det+"Perihelion: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent.cursor.GetDouble("w"),(int) (1),(int) (5))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_det = _det+"Mean motion: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent.cursor.GetDouble("n"),(int) (1),(int) (5))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"/day\n";
_det = _det+"Mean anomaly: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent.cursor.GetDouble("ma"),(int) (1),(int) (5))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_det = _det+"Periastron: "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent.cursor.GetDouble("tp"),(int) (1),(int) (5))+"\n";
_det = _det+"Data epoch: "+BA.NumberToString(mostCurrent.cursor.GetDouble("epoch"))+"\n";
_det = _det+"Satellite: "+mostCurrent.cursor.GetString("moon")+"\n\n";
_det = _det+mostCurrent.cursor.GetString("desc");
return _det;
}
/**
 * Rebuilds the list from every cursor row in order, so list position n always matches cursor row n
 * as the click handler needs.
 */
public static String  _loadrows() throws Exception{
String _code = "";
mostCurrent._listview1.Clear();
{
final int step8 = 1;
// An empty cursor gives limit −1, so the loop does not run and the list stays empty.
final int limit8 = (int) (mostCurrent.cursor.getRowCount()-1);
_rowindex = (int) (0) ;
for (;_rowindex <= limit8 ;_rowindex = _rowindex + step8 ) {
mostCurrent.cursor.setPosition(_rowindex);
// Each row's image file is loaded from the asteroids folder in assets before its list item is
// added.
mostCurrent.bitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"asteroids/"+mostCurrent.cursor.GetString("image"));
_code = "";
// The code is appended in parentheses only when it is neither null nor empty, for example "name
// (code)".
if (mostCurrent.cursor.GetString("code")!= null && mostCurrent.cursor.GetString("code").equals("") == false) { 
_code = " ("+mostCurrent.cursor.GetString("code")+")";};
// The row index is stored as the item value, though the click handler uses the position argument.
mostCurrent._listview1.AddTwoLinesAndBitmap2(mostCurrent.cursor.GetString("name")+_code,mostCurrent.cursor.GetString("cat"),(android.graphics.Bitmap)(mostCurrent.bitmap.getObject()),_rowindex);
 }
};
return "";
}
/**
 * Creates fresh per-instance wrappers and resets the statics; it runs before activity_create on
 * every creation.
 */
public static String  _globals() throws Exception{
mostCurrent.cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent.bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_rowindex = 0;
_radtodeg = 0;
// 180/π, the degrees-per-radian factor that every angle conversion here relies on.
_radtodeg = 57.29577951308232;
_rarad = 0;
_decrad = 0;
_center_ea = 0;
_center_pa = 0;
_dist_earth = 0;
_dist_sun = 0;
_heliocentricl = 0;
return "";
}
/**
 * Shows the detail dialog for the tapped row and, on Star Chart, hands the object's position to
 * main and switches to it.
 */
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
// Positioning the cursor must precede _builddetailtext, which reads the current row.
mostCurrent.cursor.setPosition(_position);
mostCurrent.bitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"asteroids/"+mostCurrent.cursor.GetString("image"));
// Msgbox2 blocks until a button is chosen; the result goes into _rowindex, which no longer holds a
// row index afterwards.
_rowindex = anywheresoftware.b4a.keywords.Common.Msgbox2(_builddetailtext(),mostCurrent.cursor.GetString("name"),"","Close","Star Chart",(android.graphics.Bitmap)(mostCurrent.bitmap.getObject()),mostCurrent.activityBA);
// "Star Chart" button: open the chart centered on the object
if (_rowindex==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
mostCurrent._main.centerRa = _rarad;
mostCurrent._main.centerDec = _decrad;
// The chart opens with a 30° field of view centred on _rarad and _decrad, which were computed for
// this row inside _builddetailtext.
mostCurrent._main.fieldOfView = (double) (30);
mostCurrent._main.markerVisible = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main.pendingText = mostCurrent.cursor.GetString("name");
mostCurrent._main.pendingTextVisible = anywheresoftware.b4a.keywords.Common.True;
// Asks main to redraw with the new centre and label when it resumes.
mostCurrent._main.redrawOnResume = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
// This screen finishes, so returning from the chart does not come back here.
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Runs once per process, so the chosen filter survives activity recreation but not a new process.
 */
public static String  _process_globals() throws Exception{
_filterquery = "";
return "";
}
/**
 * InputList returns the picked index, or DialogResponse.CANCEL on cancel. switchObjectToInt maps
 * CANCEL to case 6.
 */
public static String  _selection_click() throws Exception{
// The six options map by index to the query cases below; their order must match the case numbers.
anywheresoftware.b4a.objects.collections.List _selmenu = null;
_selmenu = new anywheresoftware.b4a.objects.collections.List();
_selmenu.Initialize();
_selmenu.Add((Object)("Complete List"));
_selmenu.Add((Object)("Near Earth Objects"));
_selmenu.Add((Object)("Asteroids"));
_selmenu.Add((Object)("Dwarf Planets"));
_selmenu.Add((Object)("TNO's/Kuiper Belt Objects"));
_selmenu.Add((Object)("Centaurs"));
// An index of −1 means no entry is preselected.
_rowindex = anywheresoftware.b4a.keywords.Common.InputList(_selmenu,"Select a Criteria",(int) (-1),mostCurrent.activityBA);
// The picked index maps to the case of the same number, for example 3 to Dwarf Planets; cancel
// maps to 6 and leaves the list unchanged.
switch (BA.switchObjectToInt(_rowindex,0,1,2,3,4,5,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL)) {
case 0: {
_filterquery = "SELECT * FROM asteroids ORDER BY name ASC";
 break; }
case 1: {
_filterquery = "SELECT * FROM asteroids WHERE cat LIKE '%NEO%' ORDER BY name ASC";
 break; }
case 2: {
_filterquery = "SELECT * FROM asteroids WHERE cat LIKE '%Asteroid%' ORDER BY name ASC";
 break; }
case 3: {
// Dwarf planets, TNOs and centaurs are sorted by size, largest first; the other cases sort by
// name.
_filterquery = "SELECT * FROM asteroids WHERE cat LIKE '%Dwarf Planet%' ORDER BY size DESC";
 break; }
case 4: {
_filterquery = "SELECT * FROM asteroids WHERE cat LIKE '%TNO%' ORDER BY size DESC";
 break; }
case 5: {
_filterquery = "SELECT * FROM asteroids WHERE cat LIKE '%Centaur%' ORDER BY size DESC";
 break; }
case 6: {
// dialog cancelled
return ""; }
}
;
// The old cursor is closed before being replaced, so it is not left open.
mostCurrent.cursor.Close();
mostCurrent.cursor.setObject(mostCurrent._main.database.ExecQuery(_filterquery));
// The title becomes the option text plus the row count, for example "Centaurs (12)" when 12 rows
// match.
mostCurrent._activity.setTitle(BA.ObjectToString(_selmenu.Get(_rowindex))+" ("+BA.NumberToString(mostCurrent.cursor.getRowCount())+")");
_loadrows();
return "";
}
/**
 * Raises activity_resume on a later handler turn, holding the activity only weakly so a destroyed
 * instance can be collected.
 */
private static class ResumeMessage implements java.lang.Runnable {
    private final java.lang.ref.WeakReference<android.app.Activity> activity;
    public ResumeMessage(android.app.Activity activity) {
        this.activity = new java.lang.ref.WeakReference<android.app.Activity>(activity);
    }

    @Override
    public void run() {
		// Skips the event if a pause or a newer instance has changed mostCurrent since it was
		// posted.
		if (asteroids.mostCurrent != null && asteroids.mostCurrent == activity.get()) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (asteroids) Resume **");
            processBA.raiseEvent(asteroids.mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
}
/**
 * Polls every 5 ms until the layout has a nonzero width, then fixes its size and starts
 * afterFirstLayout once.
 */
static class WaitForLayout implements Runnable{
    @Override
    public void run() {
        // Stops if the first layout was already handled or if the activity paused before it was
        // measured.
        if (afterFirstLayout || mostCurrent == null)
            return;
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
			
            return;
        }
        // Pins the layout params to the measured size, so later layout passes keep the first
        // measured size.
        mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
        mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
        afterFirstLayout = true;
        mostCurrent.afterFirstLayout();
    }
}
}
