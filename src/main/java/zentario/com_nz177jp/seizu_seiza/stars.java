/*
 * Shows a scrollable list of named stars read from an SQLite table. For a tapped or searched star
 * it shows a text summary of position, motion and physical data, and can then plot the star on a
 * Hertzsprung-Russell diagram or pass its coordinates to main. The Activity half runs the Android
 * lifecycle: onCreate attaches a layout, WaitForLayout polls until the layout has a size, then
 * afterFirstLayout runs the globals and raises activity_create and activity_resume through
 * processBA, which calls the static underscore methods below. Those methods share state in static
 * fields: the current SQL filter, the star cursor, scale factors, and the values
 * _computephysicaldata writes for _buildstarinfo to print.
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * mostCurrent points at the instance in the foreground and is null between onPause and the next
 * onResume; the static underscore methods reach views and activityBA only through it.
 */
public class stars extends Activity implements B4AActivity{
	public static stars mostCurrent;
	/**
	 * Static flag, reset on each onCreate and set once WaitForLayout has seen a non-zero width,
	 * which ends its polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, so processBA is
	 * built only once and firsttime is true only on that first create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Holds the instance that paused without finishing; the next onCreate finishes it if it still
     * exists, so an old instance does not linger behind the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached subExists answers for activity_keypress and activity_keyup; null means not yet asked,
     * so each lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first creation in the process builds the process-wide BA and registers this class's
		// handler subs; later creations reuse it and instead finish a leftover instance.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.stars");
			processBA.loadHtSubs(this.getClass());
	        // Display density is passed to BALayout only on the first creation, since processBA
	        // and this scale are kept for the whole process.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (stars).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
        // Clearing the shared activityBA reference leaves no activity context in place until
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset on every creation so the new layout is waited for again, even if an earlier
		// instance already finished its wait.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to startFromActivity and is posted here, 5 ms later, only when that call
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Polls every 5 ms until the layout has a non-zero width, copies the measured width and height
	 * into its layout params, and then runs afterFirstLayout once on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null after onPause, so a pause during the wait ends the polling.
			if (mostCurrent == null)
				return;
            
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
	 * Builds the activity-level BA on top of processBA, wraps this activity as _activity, then
	 * runs process globals, activity globals, activity_create and activity_resume in that order;
	 * the globals must exist before activity_create loads the layout into them.
	 */
	private void afterFirstLayout() {
        // A run left over from an instance that is no longer current does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.stars");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each newly created activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event (first creation only) and CREATE hand this activity's
        // objects over before the normal create runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.stars", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Runs on every creation, not only the first, and delegates to main through reflection.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (stars) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has received the true value.
		isFirst = false;
		// Code run by activity_create can change mostCurrent; the resume steps are then skipped
		// for this stale instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (stars) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on and is called by reflection so that
        // onCreateOptionsMenu runs again after activity_create; any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
    /**
     * The list is created on the first call; until then it stays null, which onCreateOptionsMenu
     * treats as having no menu.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick sub exists; failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        // A hook that returns true takes over building the menu entirely.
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
                    // Show-as-action is set by reflection and only for items flagged addToBar, on
                    // API 11 and later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each item raises its event name, lowercased with BA.cul, plus _click; the items
            // named Selection and ManualInput thus reach _selection_click and _manualinput_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home id only arrives when the home button was enabled in onCreateOptionsMenu.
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
    // The hook result is ignored; the menu is always shown.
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
       // Focus changes are raised only when the sub exists, so no event work is done otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's event with the tapped item's title as sender and always reports the click
	 * as handled.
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
    public static Class<?> getObject() {
		return stars.class;
	}
	/**
	 * Returns TRUE when the key is consumed and null to let the platform handle it; it never
	 * returns FALSE. Without an activity_keypress sub every key falls through.
	 */
	private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 on, the back key is reported consumed at once and the keypress sub runs
			// later from a posted HandleKeyDelayed, after onKeyDown has returned.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res;
				HandleKeyDelayed hk = new HandleKeyDelayed();
				// Other keys run the sub synchronously; a false result lets the key fall through
				// to the platform.
				res = hk.runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return null;
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A sub returning null or true consumes the key; false on back finishes this activity;
			// false on other keys returns false. With _activity_keypress below, back while the
			// diagram panel is hidden returns false, so back leaves this screen.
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
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A null result from the handler means not consumed, so the default key handling runs.
		Boolean res = onKeyDownHandler(keyCode, event);
		if (res != null)
			return res;
		else
			return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// activity_keyup consumes the key when it returns null or true; false passes it on to
			// the default handling.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during the layout wait
        // skips all pause events.
        if (_activity == null)
            return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (stars) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause receives isFinishing as its userclosed flag; _activity_pause closes the
        // star cursor in both cases.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here the static code sees no current activity until onResume sets it again.
        mostCurrent = null;
        // Only an instance that is staying alive is remembered, for the next onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before anything else so the resume message and static code find this instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted, so activity_resume runs after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity only weakly and drops the event if that activity was paused or replaced
     * before the message ran.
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
            BA.LogInfo("** Activity (stars) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to processBA first, then the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which resets this activity's fields before activity_create.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Finds the main class by the application package name at run time; any failure, such as a
	 * missing method, is rethrown unchecked and stops the creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set to 180/π in _globals; angles in the database are in radians, so a raz of π/2 becomes 90
 * degrees, or 6 hours after dividing by 15.
 */
public static double _radtodeg = 0;
/**
 * Shared scratch value: the list-building loop counter, the Msgbox2 answer in _showstardetails and
 * the InputList answer in _selection_click all write it, so it only ever holds the latest of
 * these.
 */
public static int _selectedindex = 0;
/**
 * These computed fields are written by _computephysicaldata (and _absmagnitude again by the
 * diagram branch) and always describe the star computed last.
 */
public static double _absmagnitude = 0;
public static double _luminosity = 0;
public static double _propermotion = 0;
public static double _efftemp = 0;
public static double _mass = 0;
public static double _radius = 0;
public static double _transvel = 0;
public static double _spacevel = 0;
public static double _positionangle = 0;
/**
 * Device width and height relative to 320 by 480, set in _globals; diagram positions are laid out
 * for that size and multiplied by these.
 */
public static double _scalex = 0;
public static double _scaley = 0;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _searchdialog = null;
/**
 * The full SELECT of the last chosen selection, empty until one is chosen; being static it
 * outlives the activity and is reused by _openstarcursor after a resume or recreation.
 */
public static String _sqlfilter = "";
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labstar = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdata = null;
/**
 * Used only inside _showmanualinput and closed there; _starcursor backs the list and stays open
 * while the activity runs.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _searchcursor = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _starcursor = null;
public anywheresoftware.b4a.keywords.LayoutValues _layoutvalues = null;
public zentario.com_dateselector.library.base64 _base64 = null;
public zentario.com_nz177jp.astro_planisphere.library.images _images = null;
public zentario.com_nz177jp.seizu_seiza.main _main = null;
public zentario.com_nz177jp.seizu_seiza.constels _constels = null;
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
 * Loads the layout, styles the two-line list and stretches it over the whole activity, sizes the
 * panel that later holds the diagram, adds both menu items, opens the database if needed and fills
 * the list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layout_stars",mostCurrent.activityBA);
mostCurrent._activity.setTitle("Hipparcos Stars");
mostCurrent._listview1.Initialize(mostCurrent.activityBA,"ListView1");
// Each two-line row is 50 dip high, with the name line in 20-point orange over a 12-point white
// details line.
mostCurrent._listview1.getTwoLinesLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize((float) (20));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextSize((float) (12));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._panel1.setWidth(mostCurrent._activity.getWidth());
mostCurrent._panel1.setHeight(mostCurrent._activity.getHeight());
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._listview1.setFastScrollEnabled(anywheresoftware.b4a.keywords.Common.True);
// The second argument is the event name, so taps call _selection_click and _manualinput_click.
mostCurrent._activity.AddMenuItem2("Selection","Selection",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sel.png").getObject()));
mostCurrent._activity.AddMenuItem2("Search","ManualInput",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lupe.png").getObject()));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main.database /*anywheresoftware.b4a.sql.SQL*/ .IsInitialized())) { 
mostCurrent._main.database /*anywheresoftware.b4a.sql.SQL*/ .Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seizu.db",anywheresoftware.b4a.keywords.Common.False);};
// The cursor must be open before _fillstarlist reads its rows.
_openstarcursor();
_fillstarlist();
return "";
}
/** Opens the cursor on the selection made last, or on all named stars before any selection. */
public static String  _openstarcursor() throws Exception{
// The filter is run as it stands; it only ever holds one of the fixed queries from
// _selection_click.
if ((_sqlfilter).equals("")) { 
mostCurrent._starcursor.setObject(mostCurrent._main.database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM stars WHERE name <> '' ORDER BY name ASC"));
 }else {
mostCurrent._starcursor.setObject(mostCurrent._main.database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(_sqlfilter));
 };
return "";
}
/**
 * Returns true to consume the key. The search key opens manual search; back while the diagram
 * panel shows hides it and restores the title instead of leaving. Any other key returns false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _handled = false;
_handled = anywheresoftware.b4a.keywords.Common.False;
if (_keycode==android.view.KeyEvent.KEYCODE_SEARCH) { 
_showmanualinput();
_handled = anywheresoftware.b4a.keywords.Common.True;
 }else if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._panel1.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.setTitle("Select a Star");
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_handled = anywheresoftware.b4a.keywords.Common.True;
 };
return _handled;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The cursor is closed on every pause; activity_resume reopens it when this activity is kept.
mostCurrent._starcursor.Close();
return "";
}
/**
 * Only reopens a closed cursor, so the resume right after creation does nothing. The list is not
 * refilled; its positions still index the reopened cursor, which runs the same query.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._starcursor.getObject().isClosed()) { 
_openstarcursor();
 };
return "";
}
/**
 * Builds the multi-line detail text for the row _c is on. It sets calc's time to now and passes
 * the star's raz and dez to calc before the hour angle, altitude and azimuth lines read calc's
 * fields, so these describe the present moment. Stored lum, mass, radius and teff values win when
 * non-zero; otherwise computed ones are printed.
 */
public static String  _buildstarinfo(anywheresoftware.b4a.sql.SQL.CursorWrapper _c) throws Exception{
String _stardetails = "";
// A distance of -999 is unknown (the nearby filter leaves it out): what rests on it is shown as unknown.
boolean _unknowndist = _c.GetDouble("dist")==-999;
_stardetails = _c.GetString("name")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+_c.GetString("desig")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
mostCurrent._calc._setdatetime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._calc._radectojnow(mostCurrent.activityBA,_c.GetDouble("raz"),_c.GetDouble("dez"));
// The hour angle is sidereal time minus RA, normalized, turned into degrees and divided by 15: a
// difference of π/2 gives 90 degrees, printed as 6 hours.
_stardetails = _stardetails+("Hour angle: ")+mostCurrent._calc._formathours(mostCurrent.activityBA,mostCurrent._calc._normalizeangle(mostCurrent.activityBA,mostCurrent._calc._localsiderealtime-_c.GetDouble("raz"))*_radtodeg/15.0)+anywheresoftware.b4a.keywords.Common.CRLF;
// Rise, transit and set all use the star's RA and the current time; rise and set differ only in
// the sign of the first argument.
_stardetails = _stardetails+("Rise: ")+mostCurrent._calc._computeriseset(mostCurrent.activityBA,(int) (-1),_c.GetDouble("raz"),_c.GetDouble("dez"),(long) (0),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Transit: ")+mostCurrent._calc._computetransit(mostCurrent.activityBA,(int) (-999),(long) (0),_c.GetDouble("raz"),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Set: ")+mostCurrent._calc._computeriseset(mostCurrent.activityBA,(int) (1),_c.GetDouble("raz"),_c.GetDouble("dez"),(long) (0),anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
// Altitude and azimuth are converted to degrees and rounded to two places, e.g. 0.5 rad gives
// 28.65.
_stardetails = _stardetails+("Altitude: ")+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._altitude*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Azimuth: ")+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._azimuth*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Center RA: ")+mostCurrent._calc._convertra(mostCurrent.activityBA,_c.GetDouble("raz")*_radtodeg)+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Center Dec: ")+mostCurrent._calc._convertdec(mostCurrent.activityBA,_c.GetDouble("dez")*_radtodeg)+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Spectrum: ")+_c.GetString("spk")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Magnitude: ")+BA.NumberToString(_c.GetDouble("mag"))+" visual"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Distance: ")+(_unknowndist ? "unknown" : BA.NumberToString(_c.GetDouble("dist"))+" light-years")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("\n")+"Stellar Motion"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Radial velocity: ")+BA.NumberToString(_c.GetDouble("rad"))+" km/s"+anywheresoftware.b4a.keywords.Common.CRLF;
// NumberFormat keeps at least one integer digit and up to five decimals.
_stardetails = _stardetails+("PM in RA: ")+anywheresoftware.b4a.keywords.Common.NumberFormat(_c.GetDouble("pmra"),(int) (1),(int) (5))+" mas/y"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("PM in Dec: ")+anywheresoftware.b4a.keywords.Common.NumberFormat(_c.GetDouble("pmde"),(int) (1),(int) (5))+" mas/y"+anywheresoftware.b4a.keywords.Common.CRLF;
// Must run before the lines below that read _propermotion, _transvel, _spacevel, _positionangle,
// _absmagnitude, _luminosity, _mass, _radius and _efftemp.
_computephysicaldata(_c);
_stardetails = _stardetails+("True movement: ")+anywheresoftware.b4a.keywords.Common.NumberFormat(_propermotion,(int) (1),(int) (5))+" mas/y"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Transverse velocity: ")+(_unknowndist ? "unknown" : anywheresoftware.b4a.keywords.Common.NumberFormat(_transvel,(int) (1),(int) (1))+" km/s")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("True space velocity: ")+(_unknowndist ? "unknown" : anywheresoftware.b4a.keywords.Common.NumberFormat(_spacevel,(int) (1),(int) (1))+" km/s")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Position (motion) angle: ")+anywheresoftware.b4a.keywords.Common.NumberFormat(_positionangle,(int) (1),(int) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Physical Data")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Abs Magnitude: ")+(_unknowndist ? "unknown" : anywheresoftware.b4a.keywords.Common.NumberFormat(_absmagnitude,(int) (1),(int) (2))+" visual")+anywheresoftware.b4a.keywords.Common.CRLF;
// A zero column means no stored value: the computed figure is printed through _formatmeasure, or
// unknown without a distance. A stored value is printed unchanged.
if (_c.GetDouble("lum")==0) { 
_stardetails = _stardetails+("Luminosity: ")+(_unknowndist ? "unknown" : _formatmeasure(_luminosity)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857))))+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_stardetails = _stardetails+("Luminosity: ")+BA.NumberToString(_c.GetDouble("lum"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857)))+anywheresoftware.b4a.keywords.Common.CRLF;
 };
if (_c.GetDouble("mass")==0) { 
_stardetails = _stardetails+("Mass: ")+(_unknowndist ? "unknown" : _formatmeasure(_mass)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857))))+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_stardetails = _stardetails+("Mass: ")+BA.NumberToString(_c.GetDouble("mass"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857)))+anywheresoftware.b4a.keywords.Common.CRLF;
 };
if (_c.GetDouble("radius")==0) { 
_stardetails = _stardetails+("Radius: ")+(_unknowndist ? "unknown" : _formatmeasure(_radius)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857))))+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_stardetails = _stardetails+("Radius: ")+BA.NumberToString(_c.GetDouble("radius"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8857)))+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_stardetails = _stardetails+("B-V Color Index: ")+BA.NumberToString(_c.GetDouble("bvc"))+anywheresoftware.b4a.keywords.Common.CRLF;
// Temperature has no unknown case, because the computed value depends only on B-V and not on
// distance.
if (_c.GetDouble("teff")==0) { 
_stardetails = _stardetails+("Temperature: ")+BA.NumberToString(_efftemp)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"K"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_stardetails = _stardetails+("Temperature: ")+BA.NumberToString(_c.GetDouble("teff"))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"K"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// Rotation is left out entirely when the column is zero.
if (_c.GetDouble("rot")!=0) { 
_stardetails = _stardetails+("Rotation: ")+BA.NumberToString(_c.GetDouble("rot"))+" km/s"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_stardetails = _stardetails+("\nIdentifiers")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("HIP ")+BA.NumberToString(_c.GetInt("hip"))+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("HD ")+BA.NumberToString(_c.GetInt("hd"))+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("SAO ")+BA.NumberToString(_c.GetInt("sao"))+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+"\nStar Atlases"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
// Atlas lookups get RA in hours and Dec in degrees, e.g. a raz of π becomes 12 hours.
_stardetails = _stardetails+("SkyAtlas 2000: p")+BA.NumberToString(mostCurrent._calc._skyatlas2000(mostCurrent.activityBA,_c.GetDouble("raz")*_radtodeg/(double)15,_c.GetDouble("dez")*_radtodeg))+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Millenium: ")+mostCurrent._calc._millenium(mostCurrent.activityBA,_c.GetDouble("raz")*_radtodeg/(double)15,_c.GetDouble("dez")*_radtodeg)+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Uranometria: p")+BA.NumberToString(mostCurrent._calc._uranometria(mostCurrent.activityBA,_c.GetDouble("raz")*_radtodeg/(double)15,_c.GetDouble("dez")*_radtodeg))+anywheresoftware.b4a.keywords.Common.CRLF;
// The free-text description is appended only when present; _fillstarlist marks such stars with an
// asterisk.
if ((_c.GetString("desc")).equals("") == false) { 
_stardetails = _stardetails+"------------------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+_c.GetString("desc")+anywheresoftware.b4a.keywords.Common.CRLF;
 };
return _stardetails;
}
/**
 * Reads the row the cursor _c is positioned on and writes the results into the static fields that
 * _buildstarinfo prints.
 */
public static String  _computephysicaldata(anywheresoftware.b4a.sql.SQL.CursorWrapper _c) throws Exception{
double _parallax = 0;
double _pmra = 0;
double _pmdec = 0;
// dist is in light-years; dividing by 3.2615 gives parsecs, and the inverse gives the parallax in
// arcseconds. Example: dist 32.615 gives 10 pc, parallax 0.1, log10 of -1, so the absolute
// magnitude equals the visual magnitude.
_parallax = 1/(double)(_c.GetDouble("dist")/(double)3.2615);
_absmagnitude = _c.GetDouble("mag")+5*(anywheresoftware.b4a.keywords.Common.Logarithm(_parallax,10)+1);
// An absolute magnitude of 4.84 gives 10^0 = 1; each 2.5 magnitudes brighter multiplies the
// luminosity by 10.
_luminosity = anywheresoftware.b4a.keywords.Common.Power(10,0.4*(4.84-_absmagnitude));
// Temperature from B-V: bvc 0.65 gives (14.551 - 0.65) / 3.684 ≈ 3.773, so about 5934 K before
// rounding.
_efftemp = (14.551-_c.GetDouble("bvc"))/(double)3.684;
_efftemp = anywheresoftware.b4a.keywords.Common.Power(10,_efftemp);
// Uses the unrounded temperature, since rounding to tens happens last. With luminosity 1 and 5934
// K: (5785 / 5934)^2 ≈ 0.95.
_radius = anywheresoftware.b4a.keywords.Common.Sqrt(_luminosity)*anywheresoftware.b4a.keywords.Common.Power((5785/(double)_efftemp),2);
// Absolute magnitude 4.84 gives mass 1; at -3.41 the exponent is 0.4 × 8.25 / 3.3 = 1, so mass 10.
_mass = 0.4*(4.84-_absmagnitude)/(double)3.3;
_mass = anywheresoftware.b4a.keywords.Common.Power(10,_mass);
_pmra = _c.GetDouble("pmra");
_pmdec = _c.GetDouble("pmde");
// Total proper motion combines both components: 600 and 800 mas/yr give 1000.
_propermotion = (anywheresoftware.b4a.keywords.Common.Sqrt((_pmra*_pmra)+(_pmdec*_pmdec)));
// Proper motion in mas/yr, parallax in arcseconds: 4.74 km/s per arcsecond per year at 1 pc.
_transvel = _propermotion/(double)1000/_parallax*4.74;
// With 1000 mas/yr and parallax 0.1, transverse velocity is 47.4 km/s; a radial velocity of 20
// km/s then gives a space velocity of about 51.4 km/s.
_spacevel = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_c.GetDouble("rad"),2)+anywheresoftware.b4a.keywords.Common.Power(_transvel,2));
// _posangle works from the two proper-motion components, and its result is converted from radians
// to degrees.
_positionangle = mostCurrent._calc._posangle(mostCurrent.activityBA,_pmra,_pmdec)*_radtodeg;
// Rounded to tens last: 5934 becomes 5930.
_efftemp = anywheresoftware.b4a.keywords.Common.Round(_efftemp/(double)10)*10;
return "";
}
/**
 * Moves _c to the row at _position, shows _buildstarinfo's text in a three-button dialog and acts
 * on the answer: HRD (positive) draws the star on the diagram panel, Star Chart (negative) sends
 * its coordinates to main and closes this screen, and Close does nothing further.
 */
public static String  _showstardetails(anywheresoftware.b4a.sql.SQL.CursorWrapper _c,int _position,Object _value) throws Exception{
String _stardetails = "";
double _parallax = 0;
double _bvindex = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
float _xpos = 0f;
float _ypos = 0f;
float _sunx = 0f;
float _suny = 0f;
boolean _unknowndist = false;
_c.setPosition(_position);
_stardetails = _buildstarinfo(_c);
// The icon name comes from the first letter of the spectrum, e.g. spk G2V gives spkG.png. The
// button chosen is stored in _selectedindex.
_selectedindex = anywheresoftware.b4a.keywords.Common.Msgbox2(_stardetails," ","HRD","Close","Star Chart",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"spk"+_c.GetString("spk").substring((int) (0),(int) (1))+".png").getObject()),mostCurrent.activityBA);
if (_selectedindex==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The absolute magnitude is recomputed with the same formula as _computephysicaldata; _efftemp is
// still the value from the _buildstarinfo call just made.
_absmagnitude = (double) (0);
_parallax = 1/(double)(_c.GetDouble("dist")/(double)3.2615);
_absmagnitude = _c.GetDouble("mag")+5*(anywheresoftware.b4a.keywords.Common.Logarithm(_parallax,10)+1);
_bvindex = _c.GetDouble("bvc");
_unknowndist = _c.GetDouble("dist")==-999;
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._imageview1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._imageview1.setWidth(mostCurrent._activity.getWidth());
// The image is 0.9375 of the width tall, e.g. 320 wide gives 300 high.
mostCurrent._imageview1.setHeight((int) (mostCurrent._imageview1.getWidth()*.9375));
mostCurrent._imageview1.BringToFront();
_b.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hrd.png");
_cv.Initialize((android.view.View)(mostCurrent._imageview1.getObject()));
_r.Initialize((int) (0),(int) (0),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
// A null source rectangle draws the whole bitmap scaled into r.
_cv.DrawBitmap((android.graphics.Bitmap)(_b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),_r.getObject());
// B-V runs along x at 70 units per index step and absolute magnitude down y at 10 per magnitude,
// from bases of 41 and 82 dip, all scaled. On a 320 by 480 device at density 1, bvc 0.65 gives x =
// 41 + 45.5 = 86.5.
_xpos = (float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (41))+_bvindex*70)*_scalex);
_ypos = (float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (82))+_absmagnitude*10)*_scaley);
// The vertical line at the star's B-V spans 7 to 132 dip in height, scaled.
_cv.DrawLine((float) (_xpos),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7))*_scaley),(float) (_xpos),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (132))*_scaley),anywheresoftware.b4a.keywords.Common.Colors.White,(float) (1));
// Without a distance there is no absolute magnitude: only the B-V line marks the star.
if (_unknowndist==false) { 
_cv.DrawLine((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (23))*_scalex),(float) (_ypos),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (146))*_scalex),(float) (_ypos),anywheresoftware.b4a.keywords.Common.Colors.White,(float) (1));
_cv.DrawCircle(_xpos,_ypos,(float) (10*_scalex),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.False,(float) (1));
 };
// position of the Sun in the diagram
_sunx = (float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (41))+45.92)*_scalex);
_suny = (float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (82))+48.4)*_scaley);
_cv.DrawCircle(_sunx,_suny,(float) (3*_scalex),anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.True,(float) (1));
_cv.DrawText(mostCurrent.activityBA,"Sun",_sunx,(float) (_suny-6*_scalex),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (6*_scalex),anywheresoftware.b4a.keywords.Common.Colors.Yellow,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
// The star picture also uses the spectrum's first letter, e.g. star-G.png for G2V.
mostCurrent._labstar.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"star-"+_c.GetString("spk").substring((int) (0),(int) (1))+".png").getObject()));
_stardetails = _c.GetString("name")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+_c.GetString("desig")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("BVC: ")+BA.NumberToString(_bvindex)+", "+("Spectrum: ")+_c.GetString("spk")+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Eff. temperature: ")+BA.NumberToString(_efftemp)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"K"+anywheresoftware.b4a.keywords.Common.CRLF;
_stardetails = _stardetails+("Vis Mag: ")+BA.NumberToString(_c.GetDouble("mag"))+", "+("Abs Mag: ")+(_unknowndist ? "unknown" : BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_absmagnitude,(int) (2))));
mostCurrent._labdata.setText(_stardetails);
// The text sits 20 dip below the diagram, with the star picture at the same height, 80 dip from
// the panel's right edge.
mostCurrent._labdata.setTop((int) (mostCurrent._imageview1.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._labstar.setTop(mostCurrent._labdata.getTop());
mostCurrent._labstar.setLeft(mostCurrent._panel1.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
mostCurrent._imageview1.Invalidate();
// The panel is shown on top of the list; back hides it again through _activity_keypress.
mostCurrent._panel1.BringToFront();
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.setTitle("Hertzsprung-Russell Diagram");
 };
if (_selectedindex==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
// main's fields are set before StartActivity: the star's RA and Dec in radians, a field of view of
// 20, and its designation as pending text.
mostCurrent._main.centerRa /*double*/  = _c.GetDouble("raz");
mostCurrent._main.centerDec /*double*/  = _c.GetDouble("dez");
mostCurrent._main.fieldOfView /*double*/  = 20;
mostCurrent._main.markerVisible /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main.pendingText /*String*/  = _c.GetString("desig");
mostCurrent._main.pendingTextVisible /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main.redrawOnResume /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(zentario.com_nz177jp.seizu_seiza.main.getObject()));
// Finishing removes this screen, so back from main does not return here.
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Rebuilds the list from row 0 to the last row of _starcursor in cursor order, so a list position
 * equals the cursor row that _listview1_itemclick later uses. An empty cursor gives a limit of -1
 * and an empty list. The loop counter is the shared _selectedindex.
 */
public static String  _fillstarlist() throws Exception{
String _m = "";
mostCurrent._listview1.Clear();
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._starcursor.getRowCount()-1);
_selectedindex = (int) (0) ;
for (;_selectedindex <= limit3 ;_selectedindex = _selectedindex + step3 ) {
mostCurrent._starcursor.setPosition(_selectedindex);
_m = "";
if ((mostCurrent._starcursor.GetString("desc")).equals("") == false) { 
_m = " *";
 };
// Second line example: desig a|b, dist 12.5 and mag 1.2 give "a | b, 12.5ly, Mag 1.2"; a dist of
// -999 shows "distance unknown". The row index is stored as the item value.
mostCurrent._listview1.AddTwoLines2(mostCurrent._starcursor.GetString("name")+_m,mostCurrent._starcursor.GetString("desig").replace("|"," | ")+", "+(mostCurrent._starcursor.GetDouble("dist")==-999 ? "distance unknown" : BA.NumberToString(mostCurrent._starcursor.GetDouble("dist"))+"ly")+", Mag "+BA.NumberToString(mostCurrent._starcursor.GetDouble("mag")),(Object)(_selectedindex));
}
};
return "";
}
/**
 * Recreates this activity's view and cursor wrappers and resets the computed fields; it runs from
 * initializeGlobals before activity_create loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._searchdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_radtodeg = 0;
// π radians equal 180 degrees, so multiplying by this turns radians into degrees.
_radtodeg = 180/(double)anywheresoftware.b4a.keywords.Common.cPI;
_selectedindex = (int) (0);
_absmagnitude = 0;
_luminosity = 0;
_efftemp = 0;
_mass = 0;
_radius = 0;
_propermotion = 0;
_transvel = 0;
_spacevel = 0;
_positionangle = 0;
_scalex = 0;
_scaley = 0;
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._labstar = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labdata = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._searchcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._starcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._layoutvalues = new anywheresoftware.b4a.keywords.LayoutValues();
mostCurrent._layoutvalues = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// Example: a 640 by 960 layout gives a scale of 2 on both axes.
_scalex = mostCurrent._layoutvalues.Width/320.0;
_scaley = mostCurrent._layoutvalues.Height/480.0;
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
// The tapped position is used directly as the row of _starcursor, which holds because
// _fillstarlist adds rows in cursor order.
_showstardetails(mostCurrent._starcursor,_position,_value);
return "";
}
public static String  _manualinput_click() throws Exception{
_showmanualinput();
return "";
}
public static String  _panel1_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
// Starts empty, so _openstarcursor lists every named star until a selection is made.
_sqlfilter = "";
return "";
}
/**
 * Offers six fixed queries, stores the chosen one in _sqlfilter, reruns it on _starcursor and
 * refills the list. Cancel returns with the filter and list unchanged.
 */
public static String  _selection_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _dl = null;
_dl = new anywheresoftware.b4a.objects.collections.List();
_dl.Initialize();
_dl.Add((Object)("Northern Hemisphere"));
_dl.Add((Object)("Southern Hemisphere"));
_dl.Add((Object)("Bright stars <= 2mv"));
_dl.Add((Object)("Nearby stars <= 50ly"));
_dl.Add((Object)("Sun-like stars"));
_dl.Add((Object)("Complete List"));
_selectedindex = anywheresoftware.b4a.keywords.Common.InputList(_dl,"Select a Criteria",(int) (-1),mostCurrent.activityBA);
// switchObjectToInt returns the position of the matching value among those listed: choices 0 to 5
// map to cases 0 to 5, and CANCEL to case 6.
switch (BA.switchObjectToInt(_selectedindex,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL)) {
case 0: {
// dez is in radians, so a value above 0 means north of the celestial equator.
_sqlfilter = "SELECT * FROM stars WHERE dez > 0 AND name <> '' ORDER BY name ASC";
 break; }
case 1: {
_sqlfilter = "SELECT * FROM stars WHERE dez <= 0 AND name <> '' ORDER BY name ASC";
 break; }
case 2: {
// Sorted by magnitude ascending, so the brightest star comes first.
_sqlfilter = "SELECT * FROM stars WHERE mag <= 2 AND name <> '' ORDER BY mag ASC";
 break; }
case 3: {
// -999 marks an unknown distance and would pass dist <= 50, so it is excluded by name.
_sqlfilter = "SELECT * FROM stars WHERE dist <= 50 AND dist <> -999 AND name <> '' ORDER BY dist ASC";
 break; }
case 4: {
// Spectrum containing G, with B-V strictly between 0.45 and 0.85.
_sqlfilter = "SELECT * FROM stars WHERE spk LIKE '%G%' AND bvc > 0.45 AND bvc < 0.85 AND name <> '' ORDER BY name ASC";
 break; }
case 5: {
_sqlfilter = "SELECT * FROM stars WHERE name <> '' ORDER BY name ASC";
 break; }
case 6: {
return "";
 }
default: {
 break; }
}
;
// The old cursor is closed before its wrapper takes the new result.
mostCurrent._starcursor.Close();
mostCurrent._starcursor.setObject(mostCurrent._main.database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(_sqlfilter));
// The title names the choice and the row count, e.g. "Stars - Nearby stars <= 50ly (37)".
mostCurrent._activity.setTitle("Stars - "+BA.ObjectToString(_dl.Get(_selectedindex))+" ("+BA.NumberToString(mostCurrent._starcursor.getRowCount())+")");
_fillstarlist();
return "";
}
/**
 * Asks for text, searches designation and name with LIKE and the text wrapped in % through bound
 * parameters, and shows the first match with _showstardetails; no match shows a toast. Empty input
 * becomes %% and matches every row.
 */
public static String  _showmanualinput() throws Exception{
int _i = 0;
String _searchtext = "";
_i = mostCurrent._searchdialog.Show("Enter a star designation such as"+anywheresoftware.b4a.keywords.Common.CRLF+"'alf per' or '33 per'"+anywheresoftware.b4a.keywords.Common.CRLF+" ","Manual Search","Search","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lupe.png").getObject()));
if (_i==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_searchtext = mostCurrent._searchdialog.getInput();
mostCurrent._searchcursor.setObject(mostCurrent._main.database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2("SELECT * FROM stars WHERE desig LIKE ? OR name LIKE ?",new String[] {"%"+_searchtext+"%","%"+_searchtext+"%"}));
if (mostCurrent._searchcursor.getRowCount()>0) { 
mostCurrent._searchcursor.setPosition((int) (0));
// Only row 0 is shown even when several rows match, e.g. per matches every name or designation
// containing it.
_showstardetails(mostCurrent._searchcursor,(int) (0),(Object)(_buildstarinfo(mostCurrent._searchcursor)));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_searchtext+" not found!",anywheresoftware.b4a.keywords.Common.False);
 };
// The search cursor is closed once the details dialog has returned, whichever button was pressed.
mostCurrent._searchcursor.Close();
 };
return "";
}
/**
 * Above 10 the value is rounded to tens (123.4 gives 120); from 1 to 10 it keeps one decimal (5.67
 * gives 5.7, and exactly 10 gives 10); below 1 it keeps as many decimals as needed for the first
 * significant digit (0.034 gives log10 1.47, floor 1, plus 1, so 0.03). NaN fails every test and
 * gives an empty string.
 */
public static String  _formatmeasure(double _value) throws Exception{
return _value > 10.0 ? anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.Round(_value/10.0)*10L,(int) (1),(int) (0))
        : _value >= 1.0 ? anywheresoftware.b4a.keywords.Common.NumberFormat(_value,(int) (1),(int) (1))
        : _value < 1.0 ? anywheresoftware.b4a.keywords.Common.NumberFormat(_value,(int) (1),(int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(1.0/_value,10.0))+1.0)) : "";
}
}
