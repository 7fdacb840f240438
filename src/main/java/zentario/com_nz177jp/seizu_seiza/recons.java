/*
 * Runs a full-screen list screen that shows the nearby stars from the "recons" table of the shared
 * SQLite database, nearest first, and pops up a detail dialog with a spectral icon when a row is
 * tapped. Android lifecycle callbacks are turned into named events on the static processBA
 * ("activity_create", "activity_resume", "activity_pause", key and menu events). The static
 * _activity_create, _activity_resume, _activity_pause and _listview1_itemclick handle those
 * events. Setup is split in two: onCreate installs an empty BALayout, and WaitForLayout polls
 * until it has a size before afterFirstLayout builds activityBA and raises the create and resume
 * events. A single open cursor, _starcursor, is shared by the list loader, the item-click handler
 * and the pause/resume pair; its row positions match the list positions.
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

public class recons extends Activity implements B4AActivity{
	/**
	 * The instance currently in the foreground; set in onCreate and onResume and cleared in
	 * onPause, so the static handlers and the posted runnables check it before touching an
	 * activity.
	 */
	public static recons mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a width, so afterFirstLayout runs at most once per
	 * onCreate; onCreate resets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it decides whether
	 * processBA must be built and is passed to activity_create as the first-time flag.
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
     * The last instance that paused without finishing; the next onCreate finishes it so that only
     * one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached result of subExists("activity_keypress"), so the lookup runs once per
     * instance; null means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // processBA is static and built only on the first creation in the process; later creations
        // reuse it and instead finish a paused earlier instance other than this one.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza",
                    "zentario.com_nz177jp.seizu_seiza.recons");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (recons).");
                previous.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // The old activity BA is dropped here and only replaced in afterFirstLayout, so process
        // code does not reach a stale activity in between.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first layout poll is posted here only when startFromActivity returns true;
        // WaitForLayout then re-posts itself every 5 ms until the layout has a width.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // If another instance became current while the layout was pending, this one skips all
        // setup and raises no events.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza",
                    "zentario.com_nz177jp.seizu_seiza.recons");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.recons", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Globals are set up before activity_create because _globals creates the _starcursor
            // and _listview1 wrappers that _activity_create then initializes and fills.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (recons) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared only after activity_create has seen it, so the very first create gets true
            // and every later one gets false.
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (recons) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // On API 11 and later the options menu is rebuilt through reflection, so menu
                // items added during activity_create are shown.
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
            // The action bar home button is turned on by reflection only when an
            // activity_actionbarhomeclick handler exists; onOptionsItemSelected routes the home id
            // to that event.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu wins; otherwise the items collected by addMenuItem are
        // added in insertion order, and with neither the method returns false.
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
                            // Items flagged addToBar are shown in the action bar if there is room,
                            // set by reflection so the call is only made on API 11 and later.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased with BA.cul so that the click event raised by the
                // listener matches the handler lookup.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return recons.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null) {
            // Checked once per instance and then reused on each key press.
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // Back key is handled asynchronously on newer Android versions
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null or true result consumes the key-up; only an explicit false passes it on to
            // the default handling.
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
        // The new intent replaces the stored one so that later getIntent calls see it.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before the first layout
        // raises no pause event and leaves mostCurrent as it is.
        if (_activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (recons) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // Only an instance that is not finishing is remembered, so the next onCreate can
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
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null on the first resume after onCreate, because afterFirstLayout raises
        // that first resume itself; later resumes are posted through ResumeMessage.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA receives the result first; the hook only gets the request and result codes,
        // not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event with no arguments, which runs _globals and recreates the
        // per-activity wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

	/**
	 * Radians-to-degrees factor, 180/π ≈ 57.2958, set in _globals.
	 */
	public static double radToDeg;
	/**
	 * Shared by _loadrows as the loop counter and by _listview1_itemclick to hold the dialog
	 * response.
	 */
	public static int rowIndex;

public Common __c = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _starcursor = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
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

public static void initializeProcessGlobals() {
     try {
                // Process globals are kept by the main activity class and reached by reflection
                // via the package name; any failure is rethrown unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The list fills the whole activity, 100% of width and height, and each row uses a 55 dip two-line
// layout: an orange name line over a white detail line.
mostCurrent._activity.setTitle("Nearby Stars");
mostCurrent._listview1.Initialize(mostCurrent.activityBA,"ListView1");
mostCurrent._listview1.getTwoLinesLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(55)));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize((float)(20));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(255),(int)(165),(int)(0)));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextSize((float)(14));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview1.getObject()),(int)(0),(int)(0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float)(100),mostCurrent.activityBA));
mostCurrent._listview1.setFastScrollEnabled(anywheresoftware.b4a.keywords.Common.True);
// Open the shared database if the main activity has not done so yet
if (mostCurrent._main.database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// The database file seizu.db is opened from the internal files directory with createIfNecessary
// false, so it must already exist there.
mostCurrent._main.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seizu.db",anywheresoftware.b4a.keywords.Common.False);
 };
// On a first launch, activity_resume follows this call with the cursor still open, so the rows are
// loaded once.
_loadrows();
return "";
}
/**
 * The cursor is closed on every pause, and activity_resume opens it again if the activity stays.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._starcursor.Close();
return "";
}
public static String  _activity_resume() throws Exception{
// Rows are reloaded only when pause has closed the cursor, which rebuilds the list and resets its
// scroll position.
if (mostCurrent._starcursor.getObject().isClosed()) { 
_loadrows();
 };
return "";
}

public static String  _builddetailtext(anywheresoftware.b4a.sql.SQL.CursorWrapper _c) throws Exception{
String _s = "";

// Builds the dialog text line by line, each ending in CRLF, from the cursor's current row; the
// caller must have set the position first.
_s = _c.GetString("name")+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+_c.GetString("desig")+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Components: "+_c.GetString("comp")+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
// Position calculations below use the current time and the star's coordinates
mostCurrent._calc._settimemillis(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._calc._setcenter(mostCurrent.activityBA,_c.GetDouble("raz"),_c.GetDouble("dez"));
// Sidereal time minus RA, both in radians, is normalized by calc, turned into degrees and divided
// by 15 to give hours; a difference of π/2 gives 90° and then 6 h.
_s = _s+"Hour angle: "+mostCurrent._calc._formathours(mostCurrent.activityBA,(mostCurrent._calc._normalizehours(mostCurrent.activityBA,mostCurrent._calc._siderealtime-_c.GetDouble("raz"))*recons.radToDeg/(double)15))+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Rise: "+mostCurrent._calc._risesettime(mostCurrent.activityBA,(int) (-1),_c.GetDouble("raz"),_c.GetDouble("dez"),(long) (0),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Transit: "+mostCurrent._calc._transittime(mostCurrent.activityBA,(int) (-999),(long) (0),_c.GetDouble("raz"),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Set: "+mostCurrent._calc._risesettime(mostCurrent.activityBA,(int) (1),_c.GetDouble("raz"),_c.GetDouble("dez"),(long) (0),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
// Altitude in radians is shown in degrees rounded to two places with a degree sign, e.g. 0.5 rad →
// 28.65°.
_s = _s+"Altitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._altitude*recons.radToDeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Azimuth: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._azimuth*recons.radToDeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Const: "+_c.GetString("con")+anywheresoftware.b4a.keywords.Common.CRLF;
// RA and Dec are stored in radians and converted to degrees for formatting.
_s = _s+"Center RA: "+mostCurrent._calc._formatra(mostCurrent.activityBA,(_c.GetDouble("raz")*recons.radToDeg))+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Center Dec: "+mostCurrent._calc._formatdec(mostCurrent.activityBA,(_c.GetDouble("dez")*recons.radToDeg))+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Spectrum: "+_c.GetString("spk")+anywheresoftware.b4a.keywords.Common.CRLF;
// 0 and -999 mark missing values in the database
if (_c.GetDouble("teff")!=0) { 
_s = _s+"Eff temperature: "+BA.NumberToString(_c.GetDouble("teff"))+anywheresoftware.b4a.keywords.Common.CRLF;};
if (_c.GetDouble("lum")!=0) { 
_s = _s+"Luminosity: "+BA.NumberToString(_c.GetDouble("lum"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857)))+anywheresoftware.b4a.keywords.Common.CRLF;};
if (_c.GetDouble("mag")!=-999) { 
_s = _s+"Vis Magnitude: "+BA.NumberToString(_c.GetDouble("mag"))+anywheresoftware.b4a.keywords.Common.CRLF;};
if (_c.GetDouble("magabs")!=-999) { 
_s = _s+"Abs Magnitude: "+BA.NumberToString(_c.GetDouble("magabs"))+anywheresoftware.b4a.keywords.Common.CRLF;};
_s = _s+"Distance: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_c.GetDouble("dist"),(int) (1),(int) (2))+" light-years"+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Mass: "+BA.NumberToString(_c.GetDouble("mass"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857)))+anywheresoftware.b4a.keywords.Common.CRLF;
if (_c.GetDouble("radius")!=0) { 
_s = _s+"Radius: "+BA.NumberToString(_c.GetDouble("radius"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857)))+anywheresoftware.b4a.keywords.Common.CRLF;};
// Proper motion is followed by a double quote mark and "/y".
_s = _s+"Proper Motion: "+BA.NumberToString(_c.GetDouble("pm"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"/y"+anywheresoftware.b4a.keywords.Common.CRLF;
if (_c.GetDouble("ang")!=-999) { 
_s = _s+"Motion Angle: "+BA.NumberToString(_c.GetDouble("ang"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+anywheresoftware.b4a.keywords.Common.CRLF;};
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF+"Star Atlases"+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
// The atlas page lookups take RA in hours (degrees / 15) and Dec in degrees; an RA of π rad
// becomes 180° and then 12 h.
_s = _s+"SkyAtlas 2000: p"+BA.NumberToString(mostCurrent._calc._skyatlas2000page(mostCurrent.activityBA,(_c.GetDouble("raz")*recons.radToDeg/(double)15),(_c.GetDouble("dez")*recons.radToDeg)))+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Millenium: "+mostCurrent._calc._milleniumpage(mostCurrent.activityBA,(_c.GetDouble("raz")*recons.radToDeg/(double)15),(_c.GetDouble("dez")*recons.radToDeg))+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"Uranometria: p"+BA.NumberToString(mostCurrent._calc._uranometriapage(mostCurrent.activityBA,(_c.GetDouble("raz")*recons.radToDeg/(double)15),(_c.GetDouble("dez")*recons.radToDeg)))+anywheresoftware.b4a.keywords.Common.CRLF;
// The description and its separator are added only when the desc column is not empty.
if (anywheresoftware.b4a.keywords.Common.Not(_c.GetString("desc").equals(""))) { 
_s = _s+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+_c.GetString("desc")+anywheresoftware.b4a.keywords.Common.CRLF;
 };
return _s;
}
/**
 * Opens the cursor on the recons table, nearest first, and fills the list from all of it. The static
 * rowIndex is the loop variable.
 */
public static String  _loadrows() throws Exception{
int _lastrow = 0;
String _label = "";
String _dist = "";
String _des = "";
mostCurrent._listview1.Clear();
// Any earlier result in the shared cursor is replaced by a new query sorted by ascending dist, so
// row i of the cursor is row i of the list.
mostCurrent._starcursor.setObject(mostCurrent._main.database.ExecQuery("SELECT * FROM recons ORDER BY dist ASC"));
// An empty table gives -1 here, so the loop body never runs and the list stays empty.
_lastrow = (int) (mostCurrent._starcursor.getRowCount()-1);
{
final int step9 = (int) (1);
final int limit9 = _lastrow;
recons.rowIndex = (int) (0) ;
// Counts rowIndex up by 1 from 0 through _lastrow inclusive; the negative-step branch never
// applies because the step is fixed at 1.
for (;(step9 > 0 && recons.rowIndex <= limit9) || (step9 < 0 && recons.rowIndex >= limit9) ;recons.rowIndex = ((int)(0 + recons.rowIndex + step9))  ) {
mostCurrent._starcursor.setPosition(recons.rowIndex);
// Labels are numbered from 1, so cursor row 0 shows as "1. <name>".
_label = BA.NumberToString(recons.rowIndex+1)+". "+mostCurrent._starcursor.GetString("name");
// Distance in light-years from the parallax; a companion's row has none (empty) and gives its dist.
_dist = anywheresoftware.b4a.keywords.Common.NumberFormat((mostCurrent._starcursor.GetDouble("par")==0 ? mostCurrent._starcursor.GetDouble("dist") : 1/mostCurrent._starcursor.GetDouble("par")*3.26151),(int) (1),(int) (3));
_des = "";
// The designation leads the second line only when it is non-empty and does not contain "et a";
// otherwise that line is just the distance.
if (mostCurrent._starcursor.GetString("desig").indexOf("et a")>-1 == false && mostCurrent._starcursor.GetString("desig").equals("") == false) { 
_des = mostCurrent._starcursor.GetString("desig")+", ";};
_des = _des+_dist+" light-years";
// Rows with a description are marked with an asterisk
if ((mostCurrent._starcursor.GetString("desc")).equals("") == false) { 
_label = _label+" *";};
// The row index is stored as the item value, but the click handler uses the list position, which
// is equal because the list is cleared before each fill.
mostCurrent._listview1.AddTwoLines2(_label,_des,(Object)(recons.rowIndex));
 }
};
return "";
}

public static String _globals() throws Exception{
// Fresh wrappers are created on each globals event; they are initialized only later, in
// _activity_create and _loadrows.
mostCurrent._starcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
recons.radToDeg = 0;
// The 0 assignment just above is replaced straight away by 180/π.
recons.radToDeg = 180/anywheresoftware.b4a.keywords.Common.cPI;
recons.rowIndex = 0;
recons.rowIndex = (int) (0);
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
String _s = "";
// The list position selects the matching cursor row, since the list was filled from the cursor in
// order.
mostCurrent._starcursor.setPosition(_position);
_s = _builddetailtext(mostCurrent._starcursor);
// A modal dialog with "Close" as the positive button, an empty cancel label and "Star Chart" as
// the negative button; its icon is assets file "spk" + the first letter of the spectrum + ".png",
// so spk must be non-empty because substring(0,1) throws on an empty string.
recons.rowIndex = anywheresoftware.b4a.keywords.Common.Msgbox2(_s," ","","Close","Star Chart",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"spk"+mostCurrent._starcursor.GetString("spk").substring((int) (0),(int) (1))+".png").getObject()),mostCurrent.activityBA);
// "Star Chart" opens the main chart centered on the selected star
if (recons.rowIndex==anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE) { 
// The main activity is told to centre on this star's RA/Dec with a 30° field, the star name as
// pending text and the marker hidden, then started; this screen finishes so back does not return
// to it.
mostCurrent._main.centerRa = mostCurrent._starcursor.GetDouble("raz");
mostCurrent._main.centerDec = mostCurrent._starcursor.GetDouble("dez");
mostCurrent._main.fieldOfView = 30;
mostCurrent._main.markerVisible = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main.pendingText = mostCurrent._starcursor.GetString("name");
mostCurrent._main.pendingTextVisible = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main.redrawOnResume = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
public static String _process_globals() throws Exception{
return "";
}

    /**
     * Raises activity_resume on a later turn of the handler and only while the same instance is
     * still current, so a resume queued for an instance that has since been replaced does nothing.
     */
    private static class ResumeMessage implements Runnable {
        /**
         * Weak so a queued message does not keep a finished activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (recons.mostCurrent != null && recons.mostCurrent == activity.get()) {
                recons.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (recons) Resume **");
                recons.processBA.raiseEvent(recons.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        /**
         * Key code stored for the posted back-key case; runDirectly is called with it when the
         * runnable runs.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result from activity_keypress consumes the key. A false result finishes
         * the activity only for the back key, and lets every other key go to the default
         * handling.
         */
        public boolean runDirectly(int keyCode) {
            // Example: back with a false result finishes and returns true; volume-up with a false
            // result returns false, and onKeyDown then passes it to super.
            boolean handled = false;
            Boolean result = (Boolean) recons.processBA.raiseEvent2(recons.this._activity, false, "activity_keypress", false,
                    keyCode);
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    recons.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the event sender, and the click is always reported as
            // handled.
            recons.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls the current instance's layout until it has a non-zero width, then fixes its layout
     * params to the measured size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling if setup already ran or no instance is current, for example after a
            // pause cleared mostCurrent.
            if (!recons.afterFirstLayout && recons.mostCurrent != null) {
                if (recons.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Pinning height and width to the measured values keeps the layout at its
                    // first measured size.
                    recons.mostCurrent.layout.getLayoutParams().height = recons.mostCurrent.layout.getHeight();
                    recons.mostCurrent.layout.getLayoutParams().width = recons.mostCurrent.layout.getWidth();
                    recons.afterFirstLayout = true;
                    recons.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
