/*
 * Lists exoplanet records from the phlhec table of the app's seizu.db database in a full-screen
 * two-line list, and shows a per-planet detail dialog that can hand the star's position to the
 * star chart. onCreate sets up the window and polls through WaitForLayout until the layout has a
 * size; afterFirstLayout then raises the globals, create and resume events, which reach _globals,
 * _activity_create and _activity_resume. _activity_create opens the database, runs a query into
 * _cursor and fills the list with _filllistview. The Selection menu runs _selection_click, which
 * builds a new filtered query, runs it and refills the list. A list click runs _builddetailtext
 * for the clicked row and may pass that row's coordinates to main. The static fields
 * _selectedindex, _rarad, _decrad and _filterquery, and the row position of _cursor, are shared by
 * these handlers.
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
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import zentario.com_dateselector.library.base64;
import zentario.com_nz177jp.astro_planisphere.library.images;

public class exoplanets extends Activity implements B4AActivity{
	/**
	 * Set to true by WaitForLayout once the layout has a non-zero width; onCreate resets it to
	 * false so each new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
public static final boolean fullScreen = true;
public static final boolean includeTitle = true;
	/**
	 * Instance whose events are currently delivered; onResume sets it, onPause clears it, and the
	 * deferred runnables check it so a replaced instance raises no events.
	 */
	public static exoplanets mostCurrent;
    /**
     * Paused instance that has not finished; a later onCreate finishes it so only one instance
     * stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
	/**
	 * Process-wide event dispatcher, created once on the first onCreate and reused by every later
	 * instance and every static handler below.
	 */
	public static BA processBA;
	/**
	 * True until the first activity_create has run; the value is passed to activity_create as its
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
/**
 * Shared integer with three uses: the loop counter in _filllistview, the dialog result in
 * _listview1_itemclick and the chosen filter index in _selection_click, so each use overwrites the
 * previous one.
 */
public static int _selectedindex = 0;
/**
 * Radians-to-degrees factor, set by _globals and used by every angle conversion in
 * _builddetailtext.
 */
public static double _radtodeg = 0;
/**
 * Right ascension and declination of the last row shown in the detail dialog, in radians;
 * _listview1_itemclick copies them to main for the star chart.
 */
public static double _rarad = 0;
public static double _decrad = 0;
/**
 * SQL text of the active filter; an empty string selects the default query in _activity_create.
 */
public static String _filterquery = "";
	ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
    /**
     * Menu entries collected through addMenuItem before the options menu is built; stays null when
     * none were added.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached results of the activity_keypress and activity_keyup lookups; null means the lookup
     * has not run yet, so it runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public Common __c = null;
/**
 * Cursor over the current query result; filling the list, clicking an item and building the detail
 * text all move and read its row position.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _classbitmap = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public base64 _base64 = null;
public images _images = null;
public zentario.com_nz177jp.seizu_seiza.main _main = null;
public zentario.com_nz177jp.seizu_seiza.constels _constels = null;
public zentario.com_nz177jp.seizu_seiza.stars _stars = null;
public zentario.com_nz177jp.seizu_seiza.messier _messier = null;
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the first instance in the process builds processBA and loads the handler table;
        // later instances reuse it and instead finish any paused earlier instance.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza",
                    "zentario.com_nz177jp.seizu_seiza.exoplanets");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (exoplanets).");
                activity.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        // FLAG_FULLSCREEN is set as both value and mask to match fullScreen = true.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Clears the activity-level dispatcher reference until afterFirstLayout creates a new one
        // for this instance.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // The layout has no size yet; WaitForLayout polls every 5 ms until it has a width and then
        // calls afterFirstLayout.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is passed to the starter helper, and the first poll is posted here only
        // when that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the layout has a size and raises the create and resume events in that order.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; in that case
        // nothing is created here.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza",
                    "zentario.com_nz177jp.seizu_seiza.exoplanets");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Resets the view id counter so views added by this instance are numbered from the
            // start again.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.exoplanets",
                        processBA, activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Globals must be initialized before activity_create, because _activity_create uses
            // the _listview1 and _cursor wrappers that _globals creates.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (exoplanets) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared only after activity_create has seen the true value, so later instances get
            // firstTime = false.
            isFirst = false;
            // Checked again because activity_create may have paused or replaced this instance.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (exoplanets) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Called through reflection so older API levels skip it; it rebuilds the options
                // menu so items added during activity_create appear.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button on the action bar is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            // The call is made by reflection so older API levels skip it.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased and "_click" is appended on click, so an item with
                // event name "Selection" raises selection_click, which runs _selection_click.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button raises activity_actionbarhomeclick; every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true, so the menu is shown whenever it has entries.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // The focus event is raised only when a handler for it exists.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return exoplanets.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // The back key is handled asynchronously on newer devices
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return handled;
            }
            // For other keys, a false result from the handler passes the key to the default
            // handling, for example volume keys the handler does not claim.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return handled;
            }
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null or true result consumes the key; only an explicit false passes it on to the
            // default handling.
            Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (result == null || result) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the one that started
        // the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null) {
            Msgbox.dismiss(true);
            // isFinishing is passed as the UserClosed flag, and _activity_pause closes the cursor
            // only when it is true.
            BA.LogInfo("** Activity (exoplanets) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            // Cleared so ResumeMessage and the deferred layout poll ignore this paused instance.
            mostCurrent = null;
            // A paused instance that is not finishing is remembered so that the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the remembered instance and closes the cursor if it is still open; the check
        // avoids closing a cursor that was never set up.
        previousOne = null;
        if (_cursor != null && _cursor.IsInitialized()) {
            _cursor.Close();
        }
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result goes to the dispatcher first; the hook then receives only the request and
        // result codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event for this activity with no arguments.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Builds the class name from the application package name plus ".main" and calls its static
     * initializeProcessGlobals through reflection; any failure is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Sets up the two-line list, adds the Selection menu item, opens the database if needed, runs the
 * active query and fills the list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle("Exoplanets");
mostCurrent._listview1.Initialize(mostCurrent.activityBA,"ListView1");
// Items are 30 dip high, with a 20-size orange first line and a 16-size white second line;
// _filllistview leaves the second line empty.
mostCurrent._listview1.getTwoLinesLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize((float) (20));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
mostCurrent._listview1.getTwoLinesLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM);
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextSize((float) (16));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// The event name "Selection" makes the menu item's clicks raise selection_click.
mostCurrent._activity.AddMenuItem2("Selection","Selection",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sel.png").getObject());
// The list fills the whole activity: 100% of the width and 100% of the height from the top-left
// corner.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._listview1.setFastScrollEnabled(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main.database.IsInitialized())) { 
mostCurrent._main.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seizu.db",anywheresoftware.b4a.keywords.Common.False);
 };
// A non-empty _filterquery is run as it stands; otherwise the default query lists only planets
// with non-zero, non-empty mass, semi-major axis and period and a non-empty zone class, sorted by
// name.
if ((_filterquery).equals("") == false) { 
mostCurrent._cursor.setObject(mostCurrent._main.database.ExecQuery(_filterquery));
 }else {
mostCurrent._cursor.setObject(mostCurrent._main.database.ExecQuery("SELECT * FROM phlhec WHERE pMass <> 0 AND pMass <> '' AND pSemMajorAxis <> 0 AND pSemMajorAxis <> '' AND pPeriod <> 0 AND pPeriod <> '' AND pZoneClass <> '' ORDER BY NAME ASC"));
 };
_filllistview();
// The title shows the result row count, for example "Exoplanets - Complete List (120)" for 120
// rows.
mostCurrent._activity.setTitle("Exoplanets - Complete List ("+BA.NumberToString(mostCurrent._cursor.getRowCount())+")");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The cursor is closed only when the user closed the activity; on other pauses it stays open for
// the next resume.
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._cursor.Close();
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Builds the detail text for the cursor's current row and, as a side effect, sets _rarad, _decrad
 * and _classbitmap; the caller must position the cursor first.
 */
public static String  _builddetailtext() throws Exception{
String _detailtext = "";
String _filename_im = "";
_detailtext = "";
_filename_im = "";
// Right ascension is stored in hours. ×15 gives degrees, then ÷57.2958 gives radians: 6 h → 90° →
// 1.5708 rad. _rarad and _decrad stay set after this call, and the Star Chart action reads them.
_rarad = mostCurrent._cursor.GetDouble("raz")*15/(double)_radtodeg;
_decrad = mostCurrent._cursor.GetDouble("dez")/(double)_radtodeg;
// Time and target are set before LocalSiderealTime, Altitude and Azimuth are read below, so those
// values belong to this row at the current moment.
mostCurrent._calc.SetTime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._calc.SetTarget(mostCurrent.activityBA,_rarad,_decrad);
// Hour angle is sidereal time minus right ascension in radians, normalized, then turned into hours
// by ×57.2958 ÷15: 0.5236 rad → 30° → 2 h.
_detailtext = "Hour angle: "+mostCurrent._calc.FormatHMS(mostCurrent.activityBA,mostCurrent._calc.NormalizeHours(mostCurrent.activityBA,mostCurrent._calc.LocalSiderealTime-_rarad)*_radtodeg/(double)15)+"\n";
// Rise uses -1 and set uses 1 as the second argument; transit is computed with -999.
_detailtext = _detailtext+"Rise: "+mostCurrent._calc.RiseOrSetTime(mostCurrent.activityBA,-1,_rarad,_decrad,(long) (0),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_detailtext = _detailtext+"Transit: "+mostCurrent._calc.TransitTime(mostCurrent.activityBA,-999,(long) (0),_rarad,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_detailtext = _detailtext+"Set: "+mostCurrent._calc.RiseOrSetTime(mostCurrent.activityBA,1,_rarad,_decrad,(long) (0),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_detailtext = _detailtext+"Altitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc.Altitude*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n";
_detailtext = _detailtext+"Azimuth: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc.Azimuth*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"\n\n";
_detailtext = _detailtext+"PLANET"+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
// The zone class and mass class are joined with a space on the first planet line.
_detailtext = _detailtext+mostCurrent._cursor.GetString("pZoneClass")+" "+mostCurrent._cursor.GetString("pMassClass")+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Discovered in: "+mostCurrent._cursor.GetString("pDiscYear")+anywheresoftware.b4a.keywords.Common.CRLF;
// The word "detected " is removed from the discovery method text, so a method containing "detected
// " loses that word here.
_detailtext = _detailtext+"   "+mostCurrent._cursor.GetString("pDiscMethod").replace("detected ","")+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Orbital Period: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._cursor.GetDouble("pPeriod").doubleValue(),(int) (5)))+" days"+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Eccentricity: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._cursor.GetDouble("pEccentricity").doubleValue(),(int) (5)))+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Semi-major axis: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._cursor.GetDouble("pSemMajorAxis").doubleValue(),(int) (5)))+"AU"+anywheresoftware.b4a.keywords.Common.CRLF;
// The habitable-zone bounds are shown unrounded, next to the semi-major axis.
_detailtext = _detailtext+"  [HBZ: "+BA.NumberToString(mostCurrent._cursor.GetDouble("sHabZoneMin"))+" ~ "+BA.NumberToString(mostCurrent._cursor.GetDouble("sHabZoneMax"))+"AU]"+anywheresoftware.b4a.keywords.Common.CRLF;
// Equilibrium temperatures are stored in kelvin and shown in Celsius by subtracting 273 and
// rounding: 288 K → 15 °C.
_detailtext = _detailtext+"Equilibrium: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._cursor.GetDouble("pTeqMin").doubleValue()-273))+" ~ "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._cursor.GetDouble("pTeqMax").doubleValue()-273))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"C"+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Earth similarity index: "+BA.NumberToString(mostCurrent._cursor.GetDouble("pESI"))+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Mass: "+mostCurrent._skymodulehub._formatsignificant(mostCurrent.activityBA,mostCurrent._cursor.GetDouble("pMass"))+" x Earth"+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+anywheresoftware.b4a.keywords.Common.CRLF+"HOST STAR"+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
// Coordinates are converted back to degrees for formatting: 1.5708 rad × 57.2958 → 90°.
_detailtext = _detailtext+"R.A.: "+mostCurrent._calc.FormatRA(mostCurrent.activityBA,_rarad*_radtodeg)+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Dec.: "+mostCurrent._calc.FormatDec(mostCurrent.activityBA,_decrad*_radtodeg)+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Constellation: "+mostCurrent._cursor.GetString("con")+anywheresoftware.b4a.keywords.Common.CRLF;
// Star fields treat an empty string or a zero value as missing, and those lines are left out.
if ((mostCurrent._cursor.GetString("spk")).equals("") == false) { 
_detailtext = _detailtext+"Spectrum: "+mostCurrent._cursor.GetString("spk")+anywheresoftware.b4a.keywords.Common.CRLF;
 };
if (mostCurrent._cursor.GetDouble("mag")!=0) { 
_detailtext = _detailtext+"Magnitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._cursor.GetDouble("mag").doubleValue(),(int) (2)))+" vis"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// Distance is shown to one decimal place: 10 pc × 3.2615 = 32.615, shown as 32.6 ly.
if (mostCurrent._cursor.GetDouble("dist")!=0) { 
 // Parsecs to light-years
_detailtext = _detailtext+"Distance: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._cursor.GetDouble("dist").doubleValue()*3.2615,(int) (1)))+" ly"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
if (mostCurrent._cursor.GetDouble("sMass")!=0) { 
_detailtext = _detailtext+"Mass: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._cursor.GetDouble("sMass").doubleValue(),(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857)))+anywheresoftware.b4a.keywords.Common.CRLF;
 };
if (mostCurrent._cursor.GetDouble("sRadius")!=0) { 
_detailtext = _detailtext+"Radius: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._cursor.GetDouble("sRadius").doubleValue(),(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857)))+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// The star's temperature is rounded to a whole number of kelvin.
if (mostCurrent._cursor.GetDouble("sTeff")!=0) { 
_detailtext = _detailtext+"Temperature: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._cursor.GetDouble("sTeff").doubleValue()))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"K"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
if (mostCurrent._cursor.GetDouble("sLuminosity")!=0) { 
_detailtext = _detailtext+"Luminosity: "+mostCurrent._skymodulehub._formatsignificant(mostCurrent.activityBA,mostCurrent._cursor.GetDouble("sLuminosity"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857)))+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// The planet count is always shown, even when it is zero.
_detailtext = _detailtext+"Known planets: "+BA.NumberToString(mostCurrent._cursor.GetDouble("sNoPlanets"))+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+anywheresoftware.b4a.keywords.Common.CRLF+"IDENTIFIERS"+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+mostCurrent._cursor.GetString("sNameHIP")+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+mostCurrent._cursor.GetString("sNameHD")+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+anywheresoftware.b4a.keywords.Common.CRLF+"Star Atlases"+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
// The atlas page lookups take right ascension in hours and declination in degrees: 1.5708 rad →
// 90° → 6 h.
_detailtext = _detailtext+"SkyAtlas 2000: p"+BA.NumberToString(mostCurrent._calc.SkyAtlas2000Page(mostCurrent.activityBA,_rarad*_radtodeg/(double)15,_decrad*_radtodeg))+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Millenium: "+mostCurrent._calc.MilleniumPage(mostCurrent.activityBA,_rarad*_radtodeg/(double)15,_decrad*_radtodeg)+anywheresoftware.b4a.keywords.Common.CRLF;
_detailtext = _detailtext+"Uranometria: p"+BA.NumberToString(mostCurrent._calc.UranometriaPage(mostCurrent.activityBA,_rarad*_radtodeg/(double)15,_decrad*_radtodeg))+anywheresoftware.b4a.keywords.Common.CRLF;
// The class image name is the zone class followed directly by the mass class, with no separator,
// lowercased under classes/ in the assets.
_filename_im = mostCurrent._cursor.GetString("pZoneClass")+mostCurrent._cursor.GetString("pMassClass")+".png";
 // Pick the class image; above 13 Jupiter masses the object counts as a brown dwarf
if (mostCurrent._cursor.GetDouble("pMass")/(double)317.8>13) { 
mostCurrent._classbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"classes/browndwarf.png");
 }else {
// When no asset exists for the class combination, loading throws, the exception is recorded and
// the unclassified image is loaded instead, so _classbitmap is always set before the dialog shows
// it.
try {
mostCurrent._classbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"classes/"+_filename_im.toLowerCase());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._classbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"classes/unclassified.png");
 };
 };
if (true) return _detailtext;
return "";
}
/**
 * Rebuilds the list from the cursor, one item per row, with the row's name on the first line.
 */
public static String  _filllistview() throws Exception{
int _lastrow = 0;
mostCurrent._listview1.Clear();
// For an empty result, _lastrow is -1 and the loop adds nothing. Each list position equals its cursor
// row, which _listview1_itemclick relies on when it calls setPosition(_position).
_lastrow = (int) (mostCurrent._cursor.getRowCount()-1);
{
final int step2 = 1;
final int limit2 = _lastrow;
// The shared _selectedindex is the loop counter, so after the loop it holds the row count, and any
// earlier value stored there is lost.
_selectedindex = (int) (0) ;
for (;_selectedindex <= limit2 ;_selectedindex = _selectedindex + step2 ) {
mostCurrent._cursor.setPosition(_selectedindex);
// The row index is stored as the item value, and the second line is left empty.
mostCurrent._listview1.AddTwoLines2(mostCurrent._cursor.GetString("name"),"",(Object)(_selectedindex));
}
};
return "";
}
/**
 * Inserts the completeness conditions just before "ORDER", so the query must already contain a
 * WHERE clause; every query built in _selection_click has one.
 */
public static String  _adddatafilters() throws Exception{
 // Restricts the filter query to planets with complete orbital data
_filterquery = _filterquery.replace("ORDER","AND pMass <> 0 AND pMass <> '' AND pSemMajorAxis <> 0 AND pSemMajorAxis <> '' AND pPeriod <> 0 AND pPeriod <> '' AND pZoneClass <> '' ORDER");
return "";
}
public static String  _globals() throws Exception{
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._classbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_selectedindex = 0;
_radtodeg = 0;
// Equals 180/π, so one radian is about 57.2958 degrees.
_radtodeg = 57.29577951308232;
_rarad = 0;
_decrad = 0;
_filterquery = "";
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
// Moves the cursor to the clicked row so that _builddetailtext and the name lookups read that
// planet.
mostCurrent._cursor.setPosition(_position);
// The detail text must be built before the class bitmap is read: Java evaluates arguments left to
// right, so _builddetailtext() loads _classbitmap and sets _rarad and _decrad before getObject()
// runs. The button result is stored in the shared _selectedindex.
_selectedindex = anywheresoftware.b4a.keywords.Common.Msgbox2(_builddetailtext(),mostCurrent._cursor.GetString("name"),"","Close","Star Chart",(android.graphics.Bitmap)(mostCurrent._classbitmap.getObject()),mostCurrent.activityBA);
 // "Star Chart" is the negative button
if (_selectedindex==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
mostCurrent._main.centerRa = _rarad;
mostCurrent._main.centerDec = _decrad;
mostCurrent._main.fieldOfView = 30;
mostCurrent._main.markerVisible = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main.pendingText = mostCurrent._cursor.GetString("name");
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
/**
 * Offers 13 filters, builds the matching query, adds the completeness conditions, requeries and
 * refills the list.
 */
public static String  _selection_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _filterlist = null;
_filterlist = new anywheresoftware.b4a.objects.collections.List();
_filterlist.Initialize();
_filterlist.Add((Object)("Ground-based Detections"));
_filterlist.Add((Object)("Kepler Planets"));
_filterlist.Add((Object)("Planets in Warm Zone"));
_filterlist.Add((Object)("Northern Hemisphere"));
_filterlist.Add((Object)("Southern Hemisphere"));
_filterlist.Add((Object)("Multiple Planet Systems"));
_filterlist.Add((Object)("Bright Stars < 5mv"));
_filterlist.Add((Object)("Within 100 light-years"));
_filterlist.Add((Object)("High Earth Similarity Index"));
_filterlist.Add((Object)("Terran Planets"));
_filterlist.Add((Object)("Within 1 Jupiter mass"));
_filterlist.Add((Object)("Possible Brown Dwarfs"));
_filterlist.Add((Object)("Transiting Planets"));
// The dialog returns the chosen index from 0 to 12, or DialogResponse.CANCEL, which the switch
// maps to case 13.
_selectedindex = anywheresoftware.b4a.keywords.Common.InputList(_filterlist,"Select a Criteria",-1,mostCurrent.activityBA);
switch (BA.switchObjectToInt(_selectedindex,0,1,2,3,4,5,6,7,8,9,10,11,12,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL)) {
case 0: {
// Ground-based means the name contains none of Kepler, KOI or KIC.
_filterquery = "SELECT * FROM phlhec WHERE name NOT LIKE '%Kepler%' AND name NOT LIKE '%KOI%' AND name NOT LIKE '%KIC%' ORDER BY name ASC";
 break; }
case 1: {
// SQLite LIKE ignores case for ASCII letters, so the lowercase 'kepler' still matches names
// containing "Kepler"; the parentheses keep the added AND conditions applying to the whole OR
// group.
_filterquery = "SELECT * FROM phlhec WHERE (name LIKE '%kepler%' OR name LIKE '%KOI%' OR name LIKE '%KIC%') ORDER BY name ASC";
 break; }
case 2: {
_filterquery = "SELECT * FROM phlhec WHERE pZoneClass = 'Warm' ORDER BY name ASC";
 break; }
case 3: {
// Declination above zero counts as northern; a star with declination exactly 0 is listed under
// southern.
_filterquery = "SELECT * FROM phlhec WHERE dez > 0 ORDER BY name ASC";
 break; }
case 4: {
_filterquery = "SELECT * FROM phlhec WHERE dez <= 0 ORDER BY name ASC";
 break; }
case 5: {
_filterquery = "SELECT * FROM phlhec WHERE sNoPlanets > 1 ORDER BY name ASC";
 break; }
case 6: {
_filterquery = "SELECT * FROM phlhec WHERE mag < 5 ORDER BY name ASC";
 break; }
case 7: {
// The limit is in parsecs: 30.6 × 3.2615 ≈ 99.8 ly, just under 100 light-years.
_filterquery = "SELECT * FROM phlhec WHERE dist < 30.6 ORDER BY name ASC";
 break; }
case 8: {
// This filter is sorted by Earth similarity index, highest first, rather than by name.
_filterquery = "SELECT * FROM phlhec WHERE pESI > 0.63 ORDER BY pESI DESC";
 break; }
case 9: {
// Terran means a mass above 0 and below 1.5 Earth masses.
_filterquery = "SELECT * FROM phlhec WHERE pMass > 0 AND pMass < 1.5 ORDER BY name ASC";
 break; }
case 10: {
// 317 Earth masses is just under one Jupiter mass of 317.8.
_filterquery = "SELECT * FROM phlhec WHERE pMass > 0 AND pMass < 317 ORDER BY name ASC";
 break; }
case 11: {
// 13 × 317.8 = 4131.4, so 4132 Earth masses matches the brown dwarf threshold used for the class
// image.
_filterquery = "SELECT * FROM phlhec WHERE pMass > 4132 ORDER BY name ASC";
 break; }
case 12: {
_filterquery = "SELECT * FROM phlhec WHERE pDiscMethod LIKE '%transit%' ORDER BY name ASC";
 break; }
case 13: {
// Cancel returns before anything changes, so the cursor, list and title keep the previous result.
if (true) return "";
 break; }
}
;
_adddatafilters();
// The old cursor is closed before the new result replaces it.
mostCurrent._cursor.Close();
mostCurrent._cursor.setObject(mostCurrent._main.database.ExecQuery(_filterquery));
// The title must be set before _filllistview, because that method overwrites _selectedindex, which
// still holds the chosen filter index here.
mostCurrent._activity.setTitle("Exoplanets - "+BA.ObjectToString(_filterlist.Get(_selectedindex))+" ("+BA.NumberToString(mostCurrent._cursor.getRowCount())+")");
_filllistview();
return "";
}

    /**
     * Raises activity_resume on a later pass of the main handler, and only if the instance it was
     * created for is still the current one.
     */
    private static class ResumeMessage implements Runnable {
        /**
         * Weak reference, so a queued message does not keep a finished activity in memory.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (exoplanets.mostCurrent != null && exoplanets.mostCurrent == activity.get()) {
                exoplanets.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (exoplanets) Resume **");
                exoplanets.processBA.raiseEvent(exoplanets.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Runs the activity_keypress handler either at once or later on the main handler for the back
     * key.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) exoplanets.processBA.raiseEvent2(exoplanets.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false from the handler leaves a key unhandled; for the back key
            // this finishes the activity and counts as handled.
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exoplanets.this.finish();
                    handled = true;
                }
            } else {
                // A null or true result counts as handled.
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises the item's click event, with the item title as the sender, and always reports the
     * click as consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            exoplanets.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Re-posts itself every 5 ms while the layout width is still 0; it does nothing once the first
     * layout has been handled or when no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!exoplanets.afterFirstLayout && exoplanets.mostCurrent != null) {
                if (exoplanets.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Fixes the layout's height and width at their measured pixel values before
                    // creation continues.
                    exoplanets.mostCurrent.layout.getLayoutParams().height = exoplanets.mostCurrent.layout.getHeight();
                    exoplanets.mostCurrent.layout.getLayoutParams().width = exoplanets.mostCurrent.layout.getWidth();
                    exoplanets.afterFirstLayout = true;
                    exoplanets.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
