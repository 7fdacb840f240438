/*
 * Shows the distance in space between two chosen stars and how bright each looks from the other,
 * inside an Android activity driven by the BA event runtime. A menu pick sets a query mode, and
 * _populatespinners loads the matching rows through _loadstarcursor and fills both spinners in
 * cursor order. Each spinner pick reads its row, turns it into cartesian parsecs and calls
 * _showresults, which writes the text and draws labels over a background image. All star state
 * lives in static fields shared by these methods, so each pick reuses the other star's last
 * values. The lifecycle methods create the BA contexts and wait for the first layout, then run
 * globals and activity_create before any spinner event can arrive.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import zentario.com_dateselector.library.base64;
import zentario.com_nz177jp.astro_planisphere.library.images;

public class stardistances extends Activity implements B4AActivity{
	/**
	 * Set by WaitForLayout once the root layout has a non-zero width. It is reset in onCreate so
	 * each new instance waits again.
	 */
	static boolean afterFirstLayout;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
	/**
	 * The instance currently in front. It is cleared in onPause, and checks against it stop stale
	 * posted runnables from acting on a finished instance.
	 */
	public static stardistances mostCurrent;
    /**
     * Set in onPause when the activity is not finishing, so that the next onCreate can finish that
     * older instance.
     */
    public static WeakReference<Activity> previousOne;
	public static BA processBA;
	/**
	 * True until the first activity_create has run in this process. It chooses between building
	 * processBA and finishing an earlier instance.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
/**
 * Set to 180/π in _globals, for example 57.2958 degrees per radian. _angularseparation uses it to
 * turn ACos radians into degrees.
 */
public static double _degreesperradian = 0;
/**
 * Scratch fields with two uses: _tocartesian returns its x, y, z here, and _showresults later
 * stores the B minus A differences here.
 */
public static double _deltax = 0;
public static double _deltay = 0;
public static double _deltaz = 0;
/**
 * 0 selects bright named stars and 1 selects the recons table. _menuselect_click sets it and
 * _loadstarcursor reads it.
 */
public static int _querymode = 0;
/**
 * Cartesian position in parsecs of the From star. It is copied out of _deltax/_deltay/_deltaz
 * right after _tocartesian.
 */
public static double _xa = 0;
public static double _ya = 0;
public static double _za = 0;
public static double _xb = 0;
public static double _yb = 0;
public static double _zb = 0;
/**
 * Names of the current From and To stars. Each item-click handler compares against the other name
 * to reject picking the same star twice.
 */
public static String _name_a = "";
public static String _name_b = "";
/**
 * Right ascension and declination as read from the raz and dez columns, treated as radians by the
 * trig calls.
 */
public static double _raz_a = 0;
public static double _dez_a = 0;
public static double _mag_a = 0;
public static double _pc_a = 0;
/**
 * Distance as stored in the dist column. It is shown with " ly" and divided by 3.2615 to give
 * _pc_a.
 */
public static double _dis_a = 0;
public static double _raz_b = 0;
public static double _dez_b = 0;
public static double _mag_b = 0;
public static double _pc_b = 0;
public static double _dis_b = 0;
	ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public Common __c = null;
public SQL.CursorWrapper _cursor = null;
public List _starnames = null;
public SpinnerWrapper _spnfrom = null;
public SpinnerWrapper _spnto = null;
public PanelWrapper _panel1 = null;
public LabelWrapper _labdata = null;
public LabelWrapper _labdesiga = null;
public LabelWrapper _labdesigb = null;
public ImageViewWrapper _imageview1 = null;
public CanvasWrapper _canvas = null;
public base64 _base64 = null;
public images _images = null;
public main _main = null;
public constels _constels = null;
public stars _stars = null;
public messier _messier = null;
public exoplanets _exoplanets = null;
public deepsky _deepsky = null;
public calc _calc = null;
public webview _webview = null;
public moremenus _moremenus = null;
public objectmenu _objectmenu = null;
public solsysmenu _solsysmenu = null;
public recons _recons = null;
public moonatlas _moonatlas = null;
public pleiades _pleiades = null;
public binaries _binaries = null;
public setmenu _setmenu = null;
public referencemenu _referencemenu = null;
public flight _flight = null;
public plamoons _plamoons = null;
public greek _greek = null;
public asteroids _asteroids = null;
public glossary _glossary = null;
public variables _variables = null;
public scope _scope = null;
public zodiac _zodiac = null;
public comets _comets = null;
public converter _converter = null;
public orbitsim _orbitsim = null;
public hubble _hubble = null;
public marsmoons _marsmoons = null;
public plutomoons _plutomoons = null;
public terminator _terminator = null;
public meteors _meteors = null;
public binos _binos = null;
public msriseset _msriseset = null;
public earthview _earthview = null;
public imaging _imaging = null;
public galilean _galilean = null;
public solareclipse _solareclipse = null;
public computemenu _computemenu = null;
public timeline _timeline = null;
public stories _stories = null;
public SkyModuleHub _c = null;
public seasons _seasons = null;
public mooncalendar _mooncalendar = null;
public spacecrafts _spacecrafts = null;
public planisphere _planisphere = null;
public rectangular _rectangular = null;
public variablesim _variablesim = null;
public msl_monitor _msl_monitor = null;
public http _http = null;
public caldwell _caldwell = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // isFirst is true only on the first creation in the process, so processBA and its handler
        // subs are built once and later instances reuse them.
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza",
                    "zentario.com_nz177jp.seizu_seiza.stardistances");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            // The older instance can still be alive here if it was paused without finishing. It is
            // finished so that only one copy holds the static state.
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (stardistances).");
                previous.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Clears the old activity context until afterFirstLayout installs a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // WaitForLayout is only posted from here when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending. In that case
        // nothing is initialized for the stale one.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza",
                "zentario.com_nz177jp.seizu_seiza.stardistances");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.stardistances",
                    processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must run before activity_create, because _activity_create uses the canvas,
        // spinners and image view that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (stardistances) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // From here on, onCreate takes the branch that finishes the previous instance instead of
        // rebuilding processBA.
        isFirst = false;
        // activity_create can finish or replace the activity, so the resume event is only raised
        // when this is still the current instance.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (stardistances) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The first resume event is raised here, not in onResume, because activityBA did not exist
        // when onResume first ran.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created lazily. Items added by _activity_create are held here until
        // onCreateOptionsMenu copies them into the real menu.
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is only enabled when a handler for its click exists. Any reflection
            // failure is printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true owns the menu, and the stored items are skipped. Without a hook
        // or items the method returns false.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            result = true;
        } else if (menuItems != null) {
            for (B4AMenuItem bmi : menuItems) {
                MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null) {
                    mi.setIcon(bmi.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (bmi.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both items here use the event name MenuSelect, so both clicks end in
                // _menuselect_click, which tells them apart by title.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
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
        return stardistances.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lookup for a keypress handler runs once per instance and is cached in onKeySubExist.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and up Back is consumed at once and handled on a later pass of the message
            // loop.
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
            // A null result, meaning no usable Boolean came back, counts as handled, just as true
            // does.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that comes before afterFirstLayout has built _activity raises no pause event.
        if (_activity == null) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (stardistances) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any pending ResumeMessage or WaitForLayout for this instance
        // return without doing anything.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
        }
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
        // activityBA is null until the first layout has completed, so the first resume is left to
        // afterFirstLayout.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Calls the main class's initializeProcessGlobals by reflection. Any failure is rethrown
     * unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
// Both menu items share the event prefix MenuSelect, so both route to _menuselect_click.
mostCurrent._activity.LoadLayout("layout_stardistances",mostCurrent.activityBA);
mostCurrent._activity.AddMenuItem("Bright Stars","MenuSelect");
mostCurrent._activity.AddMenuItem("Nearby Stars","MenuSelect");
mostCurrent._canvas.Initialize(mostCurrent._imageview1.getObject());
// The shared database in main is opened from internal storage only if no other activity has opened
// it yet.
if (!main.database.IsInitialized()) {
main.database.Initialize(File.getDirInternal(),"seizu.db",false);}
// Each creation starts in bright-star mode before the spinners are filled.
_querymode = 0;
_populatespinners();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The cursor is closed on every pause. _activity_resume opens it again if the activity comes back.
mostCurrent._cursor.Close();
return "";
}
public static String  _activity_resume() throws Exception{
// The cursor is reloaded only if it exists and was closed, which _activity_pause does on every
// pause. The stored query mode is kept.
if (mostCurrent._cursor.IsInitialized() && mostCurrent._cursor.getObject().isClosed()) {
_loadstarcursor();
 }
return "";
}
/** Angular separation in degrees of two positions given in radians. */
public static double _angularseparation(double _raz1,double _dez1,double _raz2,double _dez2) throws Exception{
// The spherical law of cosines gives the cosine of the separation. For two points on the equator
// with raz 0 and π/2 it is 0, so ACos gives 90 degrees.
double _arg = Common.Sin(_dez1)*Common.Sin(_dez2)+Common.Cos(_dez1)*Common.Cos(_dez2)*Common.Cos(_raz2-_raz1);
// A value at or beyond ±1, as rounding can give for the same point, skips ACos and yields 0.
if (_arg<1 && _arg>-1) {
return Common.ACos(_arg)*_degreesperradian;
 }
return 0;
}
public static String  _loadstarcursor() throws Exception{
// Each mode closes any earlier cursor before opening a new one. An unknown mode leaves the cursor
// as it was.
switch (_querymode) {
case 0: {
// Mode 0 takes named stars of magnitude 3.6 or brighter with a known distance (-999 marks an
// unknown one) from the stars table. They are sorted by name so spinner order matches cursor order.
if (mostCurrent._cursor.IsInitialized()) {
mostCurrent._cursor.Close();}
mostCurrent._cursor.setObject(main.database.ExecQuery("SELECT raz, dez, mag, dist, desig, name FROM stars WHERE name <> '' AND mag <= 3.6 AND dist <> -999 ORDER BY name ASC"));
 break; }
case 1: {
if (mostCurrent._cursor.IsInitialized()) {
mostCurrent._cursor.Close();}
// Mode 1 takes recons rows whose iscomp is not 1 and whose mag is not -999, also sorted by name so
// spinner index equals cursor row.
mostCurrent._cursor.setObject(main.database.ExecQuery("SELECT raz, dez, mag, dist, desig, name FROM recons WHERE iscomp <> 1 AND mag <> -999 ORDER BY name ASC"));
 break; }
default: {
break; }
}
return "";
}
public static String  _showresults() throws Exception{
// Label positions are laid out on a 640 by 500 dip design and scaled to the real view. A 320 dip
// wide view gives scalex 0.5, so x 320 dip lands at 160.
float _scalex = (float) (mostCurrent._imageview1.getWidth()/(double)Common.DipToCurrent(640));
float _scaley = (float) (mostCurrent._imageview1.getHeight()/(double)Common.DipToCurrent(500));
// The difference of the two cartesian positions is in parsecs. It overwrites the scratch fields
// that _tocartesian used.
_deltax = _xb-_xa;
_deltay = _yb-_ya;
_deltaz = _zb-_za;
// distance between the two stars in parsecs
double _d = Common.Sqrt(_deltax*_deltax+_deltay*_deltay+_deltaz*_deltaz);
// absolute magnitudes from apparent magnitude and distance
double _absmag_a = _mag_a+5*(Common.Logarithm(1/_pc_a,10)+1);
// _pc_b is a distance in parsecs, so 1/_pc_b feeds the usual distance
// modulus. A star of magnitude 1.0 at 100 pc gives 1.0 + 5(−2 + 1) = −4.0.
double _absmag_b = _mag_b+5*(Common.Logarithm(1/_pc_b,10)+1);
// The distance modulus applied again with the star-to-star distance d. A star of absolute
// magnitude −4.0 seen from 100 pc gives −4.0 + 5(2 − 1) = 1.0.
String _mag_a_from_b = Common.NumberFormat(_absmag_a+5*(Common.Logarithm(_d,10)-1),1,2);
String _mag_b_from_a = Common.NumberFormat(5*(Common.Logarithm(_d,10)-1)+_absmag_b,1,2);
// The Sun's absolute magnitude of 4.83 is put through the modulus at the star's distance. At 10 pc
// it stays 4.83, and at 100 pc it becomes 9.83.
String _sunmag_from_a = Common.NumberFormat(4.83+5*(Common.Logarithm(_pc_a,10)-1),1,2);
String _sunmag_from_b = Common.NumberFormat(4.83+5*(Common.Logarithm(_pc_b,10)-1),1,2);
String _msg = "The distance between "+_name_a+" and "+_name_b+" is ";
// One parsec or more is reported in light-years (2 pc gives 6.5 ly). Less than that is reported in
// AU (0.5 pc gives 103132.403 AU).
if (_d>=1) {
_msg = _msg+Common.NumberFormat(3.2615*_d,1,1)+" light-years.";
 }else {
_msg = _msg+Common.NumberFormat(206264.8062202*_d,1,3)+" AU.";
 }
String _sep = Common.NumberFormat(_angularseparation(_raz_a,_dez_a,_raz_b,_dez_b),1,1);
_msg = _msg+" The magnitude of "+_name_a+" from "+_name_b+" is "+_mag_a_from_b;
_msg = _msg+" and "+_mag_b_from_a+" vice-versa.";
_msg = _msg+" The magnitude of the Sun as seen from "+_name_a+" is "+_sunmag_from_a;
_msg = _msg+" and "+_sunmag_from_b+" as observed from "+_name_b+". ";
_msg = _msg+"The apparent angular distance as observed from Earth is "+_sep+BA.ObjectToString(Common.Chr(176));
mostCurrent._labdata.setText(_msg);
mostCurrent._imageview1.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"starstar.png").getObject());
// The canvas is rebuilt after the new background is set so the labels draw on the fresh image and
// not over earlier results.
mostCurrent._canvas.Initialize(mostCurrent._imageview1.getObject());
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_sep+BA.ObjectToString(Common.Chr(176)),Common.DipToCurrent(320)*_scalex,Common.DipToCurrent(84)*_scaley,TypefaceWrapper.DEFAULT,16f,Colors.Red,BA.getEnumFromString(Paint.Align.class,"CENTER"));
if (_d>=1) {
mostCurrent._canvas.DrawText(mostCurrent.activityBA,Common.NumberFormat(3.2615*_d,1,2)+" ly",Common.DipToCurrent(320)*_scalex,Common.DipToCurrent(120)*_scaley,TypefaceWrapper.DEFAULT,16f,Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }else {
// The AU label is placed at a different spot from the light-year label above it.
mostCurrent._canvas.DrawText(mostCurrent.activityBA,Common.NumberFormat(206264.8062202*_d,1,3)+" AU",Common.DipToCurrent(160)*_scalex,Common.DipToCurrent(62)*_scaley,TypefaceWrapper.DEFAULT,16f,Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_mag_a_from_b,Common.DipToCurrent(144)*_scalex,Common.DipToCurrent(120)*_scaley,TypefaceWrapper.DEFAULT,16f,Colors.Yellow,BA.getEnumFromString(Paint.Align.class,"CENTER"));
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_mag_b_from_a,Common.DipToCurrent(492)*_scalex,Common.DipToCurrent(120)*_scaley,TypefaceWrapper.DEFAULT,16f,Colors.Yellow,BA.getEnumFromString(Paint.Align.class,"CENTER"));
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_sunmag_from_a,Common.DipToCurrent(206)*_scalex,Common.DipToCurrent(380)*_scaley,TypefaceWrapper.DEFAULT,16f,Colors.Yellow,BA.getEnumFromString(Paint.Align.class,"CENTER"));
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_sunmag_from_b,Common.DipToCurrent(420)*_scalex,Common.DipToCurrent(380)*_scaley,TypefaceWrapper.DEFAULT,16f,Colors.Yellow,BA.getEnumFromString(Paint.Align.class,"CENTER"));
// Each star's distance from Earth comes from the stored dist value, formatted by _formatdistance.
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_formatdistance(_dis_a)+" ly",Common.DipToCurrent(160)*_scalex,Common.DipToCurrent(300)*_scaley,TypefaceWrapper.DEFAULT,16f,Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_formatdistance(_dis_b)+" ly",Common.DipToCurrent(470)*_scalex,Common.DipToCurrent(300)*_scaley,TypefaceWrapper.DEFAULT,16f,Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
return "";
}
public static String  _globals() throws Exception{
// Runs on the globals event before activity_create. It creates fresh wrappers and resets all star
// state, so a new instance starts with empty names.
mostCurrent._cursor = new SQL.CursorWrapper();
_degreesperradian = 0;
_degreesperradian = 57.29577951308232;
mostCurrent._starnames = new List();
mostCurrent._spnfrom = new SpinnerWrapper();
mostCurrent._spnto = new SpinnerWrapper();
_deltax = 0;
_deltay = 0;
_deltaz = 0;
_querymode = 0;
_xa = 0;
_ya = 0;
_za = 0;
_xb = 0;
_yb = 0;
_zb = 0;
_name_a = "";
_name_b = "";
_raz_a = 0;
_dez_a = 0;
_mag_a = 0;
_pc_a = 0;
_dis_a = 0;
_raz_b = 0;
_dez_b = 0;
_mag_b = 0;
_pc_b = 0;
_dis_b = 0;
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._labdata = new LabelWrapper();
mostCurrent._labdesiga = new LabelWrapper();
mostCurrent._labdesigb = new LabelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._canvas = new CanvasWrapper();
return "";
}
public static String  _populatespinners() throws Exception{
int _c = 0;
mostCurrent._spnfrom.Clear();
mostCurrent._spnto.Clear();
// The name list is rebuilt on each call, so switching modes never mixes names from two queries.
mostCurrent._starnames.Initialize();
_loadstarcursor();
// An empty result leaves both spinners empty and the previous star values unchanged.
if (mostCurrent._cursor.getRowCount()>0) {
{
final int step9 = 1;
final int limit9 = mostCurrent._cursor.getRowCount()-1;
_c = 0 ;
// Names are added in cursor order, so a spinner position can later be used directly as a cursor
// row in the item-click handlers.
for (;_c <= limit9 ;_c = _c + step9 ) {
mostCurrent._cursor.setPosition(_c);
mostCurrent._starnames.Add(mostCurrent._cursor.GetString("name"));
 }
}
mostCurrent._spnfrom.setPrompt("From star");
mostCurrent._spnto.setPrompt("To star");
mostCurrent._spnfrom.AddAll(mostCurrent._starnames);
mostCurrent._spnto.AddAll(mostCurrent._starnames);
// Selects the first and second rows as the starting pair, which fills A and then B and draws the
// result twice.
_spnfrom_itemclick(0,mostCurrent._spnfrom.GetItem(0));
mostCurrent._spnto.setSelectedIndex(1);
_spnto_itemclick(1,mostCurrent._spnto.GetItem(0));
 }
return "";
}
public static String  _menuselect_click() throws Exception{
// The sender is the title of the clicked menu item. "Bright Stars" maps to 0, "Nearby Stars" to 1,
// and any other title keeps the current mode.
switch (BA.switchObjectToInt(Common.Sender(mostCurrent.activityBA),"Bright Stars","Nearby Stars")) {
case 0: {
_querymode = 0;
 break; }
case 1: {
_querymode = 1;
 break; }
default: {
break; }
}
_populatespinners();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/** Converts a position (radians) and distance into cartesian coordinates stored in deltaX/Y/Z. */
public static String  _tocartesian(double _ra,double _dec,double _pc) throws Exception{
// Right ascension and declination in radians plus a distance give x, y, z in the same unit as
// _pc. The result goes into the shared _deltax/_deltay/_deltaz. Callers must copy it out before
// _showresults reuses those fields for the differences.
_deltax = Common.Cos(_dec)*_pc*Common.Cos(_ra);
_deltay = Common.Cos(_dec)*_pc*Common.Sin(_ra);
_deltaz = Common.Sin(_dec)*_pc;
return "";
}
public static String  _formatdistance(double _dist) throws Exception{
// Under 100 one decimal is kept, so 42.37 shows as 42.4. From 100 up no decimals are kept, so
// 150.6 shows as 151.
if (_dist<100) {
return Common.NumberFormat(_dist,1,1);
 }
return Common.NumberFormat(_dist,1,0);
}
public static String  _spnfrom_itemclick(int _position,Object _value) throws Exception{
// Makes sure a cursor exists if an event arrives before the spinners have loaded one.
if (!mostCurrent._cursor.IsInitialized()) {
_loadstarcursor();}
// The spinner position is used as a cursor row, which relies on both having been filled in the
// same order.
mostCurrent._cursor.setPosition(_position);
// A pick matching the To star only shows a toast. All A fields keep their earlier values and
// nothing is redrawn.
if (mostCurrent._cursor.GetString("name").equals(_name_b)) {
Common.ToastMessageShow("From-star is the same as To-star!",false);
 }else {
_name_a = mostCurrent._cursor.GetString("name");
_raz_a = mostCurrent._cursor.GetDouble("raz");
_dez_a = mostCurrent._cursor.GetDouble("dez");
_mag_a = mostCurrent._cursor.GetDouble("mag");
_dis_a = mostCurrent._cursor.GetDouble("dist");
// Light-years to parsecs: 32.615 ly becomes 10 pc.
_pc_a = _dis_a/3.2615;
_tocartesian(_raz_a,_dez_a,_pc_a);
// The result is copied out at once, because _showresults reuses the scratch fields for the
// differences.
_xa = _deltax;
_ya = _deltay;
_za = _deltaz;
// Each "|" in the designation gets spaces around it for display.
mostCurrent._labdesiga.setText(mostCurrent._cursor.GetString("desig").replace("|"," | "));
_showresults();
 }
return "";
}
public static String  _spnto_itemclick(int _position,Object _value) throws Exception{
if (!mostCurrent._cursor.IsInitialized()) {
_loadstarcursor();}
// Same row lookup as the From spinner, since both lists come from the same cursor.
mostCurrent._cursor.setPosition(_position);
if (mostCurrent._cursor.GetString("name").equals(_name_a)) {
Common.ToastMessageShow("From-star is the same as To-star!",false);
 }else {
_name_b = mostCurrent._cursor.GetString("name");
_raz_b = mostCurrent._cursor.GetDouble("raz");
_dez_b = mostCurrent._cursor.GetDouble("dez");
_mag_b = mostCurrent._cursor.GetDouble("mag");
_dis_b = mostCurrent._cursor.GetDouble("dist");
// For example 65.23 ly becomes about 20 pc.
_pc_b = _dis_b/3.2615;
_tocartesian(_raz_b,_dez_b,_pc_b);
_xb = _deltax;
_yb = _deltay;
_zb = _deltaz;
mostCurrent._labdesigb.setText(mostCurrent._cursor.GetString("desig").replace("|"," | "));
_showresults();
 }
return "";
}

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            // Skipped if the activity was paused again or replaced before this message ran.
            if (mostCurrent == null || mostCurrent != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (stardistances) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Runs the keypress handler. It is posted for Back on newer systems and called directly for
     * other keys.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // null or true consumes the key. An unhandled Back finishes the activity, and any
            // other unhandled key goes back to the system.
            if (handled == null || handled) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the sender, which is what _menuselect_click switches
            // on.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // It stops if layout already completed or no instance is current, so a stale post has
            // no effect.
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // Until the first measure the width is 0, so it polls again every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is fixed into the layout parameters before the activity's own
            // setup runs.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
