/*
 * Lists binary stars from the shared seizu.db database and, for a chosen star, shows computed
 * details, its orbital elements, or a plot of the companion's apparent orbit. The Android
 * lifecycle methods create a process-wide BA once, wait for the first layout, and then raise
 * activity_create, activity_resume and the other events. The static underscore handlers receive
 * those events by name. The handlers share one cursor whose current row is the selected star, and
 * a set of static orbit fields. _computeorbit fills those fields for the current date,
 * _plotorbitpoint overwrites them for a given mean anomaly, and _redrawplot and _builddetailtext
 * read them, so the call order decides which values are shown.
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import zentario.com_dateselector.library.base64;
import zentario.com_nz177jp.astro_planisphere.library.images;

/**
 * One instance is live at a time. mostCurrent points at it while it is resumed, and the static
 * handlers below reach views and the cursor through that field, so they need an instance to be
 * current when they run.
 */
public class binaries extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. WaitForLayout and ResumeMessage compare
	 * against it to drop work meant for an instance that is no longer in front.
	 */
	public static binaries mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per onCreate. onCreate resets it to
	 * false, and WaitForLayout sets it just before the call.
	 */
	static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has been raised. It decides whether
     * onCreate builds processBA, and it is passed to activity_create as the first-time flag.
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
     * Weak handle on an instance that paused without finishing. The next onCreate finishes it so
     * only one instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached results of subExists, looked up on the first key event; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
/**
 * Orbit state shared by _computeorbit, _plotorbitpoint, _redrawplot and _builddetailtext. Angles
 * are held in radians and converted with _degreesperradian only for display.
 */
public static double _decimalyear = 0;
public static double _perihelionangle = 0;
public static double _ascendingnode = 0;
public static double _meanmotion = 0;
public static double _degreesperradian = 0;
/**
 * Canvas position of the last computed companion point, written by _redrawplot and _plotorbitpoint
 * before each draw call.
 */
public static float _plotx = 0f;
public static float _ploty = 0f;
/**
 * Center of the image view, set in _activity_create. Companion points are offset from it by the
 * separation times _pixelscale.
 */
public static float _centerx = 0f;
public static float _centery = 0f;
public static double _period = 0;
public static double _periastron = 0;
public static double _semimajoraxis = 0;
public static double _eccentricity = 0;
public static double _inclination = 0;
public static double _separation = 0;
public static double _positionangle = 0;
/**
 * Screen units per unit of the semi-major axis, and the plot width in those same units. Both are
 * rebuilt from _zoom and column a in each _redrawplot.
 */
public static double _pixelscale = 0;
public static double _fieldofview = 0;
/**
 * Plot magnification. It is 0.8 when the orbit plot opens and moves in steps of 0.2 through the
 * minus and plus labels, with a floor of 0.1 and no ceiling.
 */
public static double _zoom = 0;
/**
 * Plot switches toggled by the INC label and by tapping the image; _globals starts both as true.
 */
public static boolean _showinclination = false;
public static boolean _showgrid = false;
public Common __c = null;
/**
 * Result set of the current list query. Its row position doubles as the selected star, so the
 * list, detail, elements and plot code all read whichever row was last set with setPosition.
 */
public SQL.CursorWrapper _datacursor = null;
public ListViewWrapper _listview1 = null;
public PanelWrapper _panel1 = null;
public ImageViewWrapper _imageview1 = null;
public CanvasWrapper _canvas = null;
public LabelWrapper _labpa = null;
public LabelWrapper _labsep = null;
public LabelWrapper _labminus = null;
public LabelWrapper _labplus = null;
public LabelWrapper _labelements = null;
public LabelWrapper _labincl = null;
public base64 _base64helper = null;
public images _imageshelper = null;
/**
 * Other modules of the program. main is read for its shared database and written with the chart
 * target before it is started, and calc's methods are called for time, angle and atlas-page
 * values.
 */
public main _main = null;
public constels _constels = null;
public stars _stars = null;
public messier _messier = null;
public exoplanets _exoplanets = null;
public deepsky _deepsky = null;
public calc _calc = null;
public webview _webview = null;
public moremenus _moremenus = null;
public stardistances _stardistances = null;
public objectmenu _objectmenu = null;
public solsysmenu _solsysmenu = null;
public recons _recons = null;
public moonatlas _moonatlas = null;
public pleiades _pleiades = null;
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
public SkyModuleHub _skymodulehub = null;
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
		super.onCreate(savedInstanceState);
		// The first creation in the process builds the process-wide BA, loads its event subs from
		// this class and records the display density. Later creations reuse that BA.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.binaries");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (binaries).");
				previous.finish();
			}
		}
		processBA.runHook("oncreate", this, null);
		// full screen window
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
		// Cleared here and set again in afterFirstLayout, so no activity-level BA is reachable
		// through the shared process BA until the layout is measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// The rest of startup waits for a measured layout. WaitForLayout is posted here only when
		// startFromActivity returns true, and it then reposts itself every 5 ms until the layout
		// has a width.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true))
			BA.handler.postDelayed(waitForLayout, 5);
	}

	/**
	 * Runs once the layout has a size. It builds the activity BA on the layout, resets the
	 * globals, raises activity_create and then activity_resume, and finally asks Android to
	 * rebuild the options menu so items added during activity_create appear.
	 */
	private void afterFirstLayout() {
		// WaitForLayout may fire after another instance has taken over; only the current one
		// continues.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.binaries");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.binaries", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Process globals come first and per-activity globals second, because _activity_create
		// reads the wrappers and static values that _globals sets.
		initializeProcessGlobals();
		initializeGlobals();

		BA.LogInfo("** Activity (binaries) Create, isFirst = " + isFirst + " **");
		// isFirst is passed before it is cleared, so only the first creation in the process sees
		// true.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, resume is not raised for this
		// instance.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (binaries) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// invalidateOptionsMenu exists from API 11 and is called through reflection; failures are
		// printed and ignored.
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
		// Created lazily. Items collected here become Android menu entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			// The action bar home button is enabled only when an activity_actionbarhomeclick
			// handler exists; onOptionsItemSelected raises that event for the home id.
			if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true replaces the default menu building below.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false when no items were added means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					if (bmi.addToBar) {
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased and given a _click suffix, so an item added with the
			// name NamedStars raises namedstars_click, the handler of that name below.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}

	/**
	 * Holds one item's event name. A click raises eventName_click with the item title as sender
	 * and always reports the click as handled.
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

	public static Class<?> getObject() {
		return binaries.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The lookup runs once and is cached for the lifetime of this instance.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// on API 18+ the back key event is raised asynchronously
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				// The back key is posted and reported handled at once; the posted run decides
				// later whether to finish.
				HandleKeyDelayed delayed = new HandleKeyDelayed();
				delayed.kc = keyCode;
				BA.handler.post(delayed);
				return true;
			}
			else {
				// Other keys are handled synchronously, so a false result can fall through to the
				// default Android handling.
				boolean handled = new HandleKeyDelayed().runDirectly(keyCode);
				if (handled)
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
		 * A null or true result from activity_keypress means the handler consumed the key. A false
		 * result on back finishes the activity, and a false result on any other key lets Android
		 * handle it. Combined with _activity_keypress below, pressing back while the orbit panel
		 * is hidden returns false and so closes this screen.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as onKeyDown: a null or true result from activity_keyup consumes the key.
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
		// setIntent keeps getIntent returning the newest intent for later code.
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	@Override
	public void onPause() {
		super.onPause();
		// _activity is null when the first layout never completed; in that case no pause event is
		// raised.
		if (_activity == null)
			return;
		Msgbox.dismiss(true);
		BA.LogInfo("** Activity (binaries) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// Clearing mostCurrent makes any pending WaitForLayout and ResumeMessage runs return
		// without effect.
		mostCurrent = null;
		// Only an instance that is not finishing is remembered, so onCreate can finish it if a new
		// instance is created.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// _activity_pause closes the cursor only when the user closed the screen; here it is
		// closed whenever it is still initialized.
		previousOne = null;
		if (_datacursor != null && _datacursor.IsInitialized())
			_datacursor.Close();
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		// activityBA is null before the first layout, and in that case afterFirstLayout raises
		// resume itself. Otherwise resume is posted so it runs after onResume returns.
		if (activityBA != null) {
			ResumeMessage resumeMessage = new ResumeMessage(mostCurrent);
			BA.handler.post(resumeMessage);
		}
		processBA.runHook("onresume", this, null);
	}

	/**
	 * Holds the instance weakly and drops the resume event if that instance is no longer
	 * mostCurrent when the message runs.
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
			BA.LogInfo("** Activity (binaries) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the process BA first, then to any registered hook.
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	/**
	 * Raises the globals event, which reaches _globals below, replacing the view wrappers and
	 * resetting the orbit state.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

	/**
	 * Looks up the main class by the package name and calls its static initializeProcessGlobals.
	 * Any failure is rethrown unchecked, which stops startup.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Polls every 5 ms until the layout has a nonzero width, then fixes the layout params to the
	 * measured size and runs afterFirstLayout once.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

/**
 * Loads the layout and sizes the list to the whole screen with the orbit panel over it. It then
 * places the plot controls relative to the square image view, adds two menu items and fills the
 * list with named stars.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layout_binary",mostCurrent.activityBA);
// Panel1 covers the full activity and holds the orbit plot; _listview1_itemclick shows it and the
// back key hides it.
mostCurrent._panel1.SetLayout((int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._listview1.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._listview1.getTwoLinesLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize((float) (20));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextSize((float) (14));
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The image view is square, as wide as the screen, and starts 10 dip below the top; the controls
// below are placed from its height.
mostCurrent._imageview1.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),mostCurrent._activity.getWidth(),mostCurrent._activity.getWidth());
mostCurrent._imageview1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._labminus.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Minus and plus sit 10 dip above the image's bottom edge, at the left and right with 20 dip
// margins.
mostCurrent._labminus.setTop((int) (mostCurrent._imageview1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._labplus.setLeft((int) (mostCurrent._activity.getWidth()-mostCurrent._labplus.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._labplus.setTop((int) (mostCurrent._imageview1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// The elements label starts at a quarter of the width and INC ends at three quarters, both 10 dip
// below the image. On a 400 px wide screen that puts the elements label at x = 100 and INC at 300
// minus its own width.
mostCurrent._labelements.setLeft((int) (mostCurrent._activity.getWidth()*0.25));
mostCurrent._labelements.setTop((int) (mostCurrent._imageview1.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._labincl.setLeft((int) (mostCurrent._activity.getWidth()*0.75-mostCurrent._labincl.getWidth()));
mostCurrent._labincl.setTop((int) (mostCurrent._imageview1.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// Separation fills the left half and position angle the right half of a row 80 dip above the
// bottom.
mostCurrent._labsep.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._labsep.setTop((int) (mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
mostCurrent._labpa.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._labpa.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._labpa.setTop((int) (mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
// Computed after the image view has its final size; for example, a 480 by 480 image gives a center
// of (240, 240).
_centerx = (float) (mostCurrent._imageview1.getWidth()/(double)2);
_centery = (float) (mostCurrent._imageview1.getHeight()/(double)2);
mostCurrent._listview1.setFastScrollEnabled(anywheresoftware.b4a.keywords.Common.True);
// Both items raise name_click through the menu listener, which reaches _namedstars_click and
// _allbinaries_click.
mostCurrent._activity.AddMenuItem2("Named Stars Only","NamedStars",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sel.png").getObject());
mostCurrent._activity.AddMenuItem2("All Binaries","AllBinaries",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sel.png").getObject());
// open the shared database if no other activity has done so yet
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main.database.IsInitialized())) { 
mostCurrent._main.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seizu.db",anywheresoftware.b4a.keywords.Common.False);
 };
// The list starts with the named-star query.
_namedstars_click();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Closed only when the user closed the screen; a pause for any other reason keeps the cursor and
// its current row.
if (_userclosed) { 
mostCurrent._datacursor.Close();};
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _imageview1_click() throws Exception{
// Tapping the plot swaps between the grid and the cross background and redraws at the current
// zoom.
_showgrid = anywheresoftware.b4a.keywords.Common.Not(_showgrid);
_redrawplot();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// the search key is always consumed; back closes the orbit plot when it is shown
if (_keycode!=KeyEvent.KEYCODE_SEARCH) { 
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._panel1.getVisible()) { 
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
// A false return makes HandleKeyDelayed finish the activity on back, or pass any other key to
// Android.
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _allbinaries_click() throws Exception{
if (mostCurrent._datacursor.IsInitialized()) { 
mostCurrent._datacursor.Close();};
// Replaces the cursor with every binary whose a exceeds 0.5, sorted by designation; the old cursor
// is closed first.
mostCurrent._datacursor.setObject(mostCurrent._main.database.ExecQuery("SELECT * FROM binaries WHERE a > 0.5 ORDER BY desig ASC"));
_filllist();
return "";
}
/**
 * Builds the text for the item dialog. Catalog values come from the given row, but the orbit
 * values come from _computeorbit, which reads the shared cursor, so callers pass that same cursor
 * with its position already set.
 */
public static String  _builddetailtext(anywheresoftware.b4a.sql.SQL.CursorWrapper _row) throws Exception{
String _txt = "";
// An empty name adds no line, so the text then starts with the designation.
if ((_row.GetString("name")).equals("") == false) { 
_txt = _row.GetString("name")+"\n";};
_txt = _txt+_row.GetString("desig")+"\n";
_txt = _txt+_row.GetString("con")+"\n\n";
// Order matters: _computeorbit fills the separation, position angle and mean motion read below,
// and the calc fields read below come from _updatetime followed by _computealtaz. The sky position
// takes the true inclination whatever the plot's switch shows.
boolean _plotinclination = _showinclination;
_showinclination = anywheresoftware.b4a.keywords.Common.True;
_computeorbit();
_showinclination = _plotinclination;
mostCurrent._calc._updatetime(mostCurrent.activityBA,DateTime.getNow());
mostCurrent._calc._computealtaz(mostCurrent.activityBA,_row.GetDouble("raz"),_row.GetDouble("dez"));
// Hour angle is sidereal time minus raz, passed through calc._normalizerad, converted to degrees
// and divided by 15 to give hours; 90° gives 6 hours.
_txt = _txt+"Hour angle: "+mostCurrent._calc._formathours(mostCurrent.activityBA,mostCurrent._calc._normalizerad(mostCurrent.activityBA,mostCurrent._calc._siderealtime-_row.GetDouble("raz"))*_degreesperradian/(double)15)+"\n";
_txt = _txt+"Rise: "+mostCurrent._calc._riseset(mostCurrent.activityBA,(int) (-1),_row.GetDouble("raz"),_row.GetDouble("dez"),0L,DateTime.getNow())+"\n";
_txt = _txt+"Transit: "+mostCurrent._calc._transittime(mostCurrent.activityBA,(int) (-999),0L,_row.GetDouble("raz"),DateTime.getNow())+"\n";
_txt = _txt+"Set: "+mostCurrent._calc._riseset(mostCurrent.activityBA,(int) (1),_row.GetDouble("raz"),_row.GetDouble("dez"),0L,DateTime.getNow())+"\n";
_txt = _txt+"Altitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._altitude*_degreesperradian,(int) (2)))+anywheresoftware.b4a.keywords.Common.Chr((int) (176))+"\n";
_txt = _txt+"Azimuth: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._azimuth*_degreesperradian,(int) (2)))+anywheresoftware.b4a.keywords.Common.Chr((int) (176))+"\n\n";
// Rounded to six decimals; day 73 shows as the year plus 0.2.
_txt = _txt+"Ephemerides for "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_decimalyear,(int) (6)))+"\n";
_txt = _txt+"------------------------------------------\n";
// Separation is printed with a double-quote mark, and divided by par for the figure in AU: 2 over
// 0.1 gives 20 AU.
_txt = _txt+"Separation: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_separation,(int) (1),(int) (2))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_separation/(double)_row.GetDouble("par"),(int) (1),(int) (2))+" AU)\n";
_txt = _txt+"Position Angle: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_positionangle*_degreesperradian,(int) (1),(int) (1))+anywheresoftware.b4a.keywords.Common.Chr((int) (176))+"\n";
_txt = _txt+"Orbit Period: "+BA.NumberToString(_row.GetDouble("per"))+" years\n";
_txt = _txt+"Mean Motion: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_meanmotion,(int) (1),(int) (3))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"/y\n";
// A position angle below π (180°) reports the companion as following.
if (_positionangle<anywheresoftware.b4a.keywords.Common.Pi) { 
_txt = _txt+"Companion follows primary\n\n";
 }else {
_txt = _txt+"Companion precedes primary\n\n";
 };
_txt = _txt+"Optical Requirements\n";
_txt = _txt+"------------------------------------------\n";
// Both optical figures scale inversely with separation; for a separation of 2 this line gives
// 240/2 = 120x.
_txt = _txt+"Min Magnification: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(240/(double)_separation))+"x\n";
// The aperture is rounded up to a multiple of 10 mm. For a separation of 2: 115.8/2·2 = 115.8, /10
// = 11.58, Ceil gives 12, so 120 mm.
_txt = _txt+"Min Aperture: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Ceil(115.8/(double)_separation*2/(double)10)*10)+" mm\n\n";
_txt = _txt+"Star Parameters\n";
_txt = _txt+"------------------------------------------\n";
_txt = _txt+"Center RA: "+mostCurrent._calc._formatra(mostCurrent.activityBA,_row.GetDouble("raz")*_degreesperradian)+"\n";
_txt = _txt+"Center Dec: "+mostCurrent._calc._formatdec(mostCurrent.activityBA,_row.GetDouble("dez")*_degreesperradian)+"\n";
_txt = _txt+"Spectrum: "+_row.GetString("spk")+"\n";
_txt = _txt+"Magnitude A: "+BA.NumberToString(_row.GetDouble("mag"))+" visual\n";
_txt = _txt+"Magnitude B: "+BA.NumberToString(_row.GetDouble("magb"))+" visual\n";
// Computed as 1/par times 3.2615, so par 0.1 gives 32.6 light-years; the list subtitle uses the
// same formula.
_txt = _txt+"Distance: "+anywheresoftware.b4a.keywords.Common.NumberFormat(1/(double)_row.GetDouble("par")*3.2615,(int) (1),(int) (1))+" light-years\n\n";
_txt = _txt+"Identifiers\n";
_txt = _txt+"------------------------------------------\n";
_txt = _txt+"WDS "+_row.GetString("wds")+"\n";
_txt = _txt+"ADS "+_row.GetString("ads")+"\n";
_txt = _txt+"HIP "+_row.GetString("hip")+"\n";
_txt = _txt+"HD "+_row.GetString("hd")+"\n";
_txt = _txt+"Star Atlases\n";
_txt = _txt+"------------------------------------------\n";
// raz times _degreesperradian over 15 gives hours, and dez times _degreesperradian gives degrees,
// for the three atlas page lookups.
_txt = _txt+"\nSkyAtlas 2000: p"+BA.NumberToString(mostCurrent._calc._skyatlaspage(mostCurrent.activityBA,_row.GetDouble("raz")*_degreesperradian/(double)15,_row.GetDouble("dez")*_degreesperradian))+"\n";
_txt = _txt+"Millenium: "+mostCurrent._calc._millenniumpage(mostCurrent.activityBA,_row.GetDouble("raz")*_degreesperradian/(double)15,_row.GetDouble("dez")*_degreesperradian)+"\n";
_txt = _txt+"Uranometria: p"+BA.NumberToString(mostCurrent._calc._uranometriapage(mostCurrent.activityBA,_row.GetDouble("raz")*_degreesperradian/(double)15,_row.GetDouble("dez")*_degreesperradian))+"\n";
return _txt;
}
/**
 * Shows the raw elements of the cursor's current row, which is the star last chosen in the list,
 * in a dialog whose only button is Close.
 */
public static String  _labelements_click() throws Exception{
String _s = "";
if ((mostCurrent._datacursor.GetString("name")).equals("") == false) { 
_s = mostCurrent._datacursor.GetString("name")+"\n";};
_s = _s+mostCurrent._datacursor.GetString("desig")+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"------------------------------------------\n";
_s = _s+"Period: "+BA.NumberToString(mostCurrent._datacursor.GetDouble("per"))+" years\n";
_s = _s+"Periastron: "+BA.NumberToString(mostCurrent._datacursor.GetDouble("peria"))+"\n";
_s = _s+"Semi-major axis: "+BA.NumberToString(mostCurrent._datacursor.GetDouble("a"))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"\n";
_s = _s+"Eccentricity: "+BA.NumberToString(mostCurrent._datacursor.GetDouble("ex"))+"\n";
_s = _s+"Inclination: "+BA.NumberToString(mostCurrent._datacursor.GetDouble("ic"))+anywheresoftware.b4a.keywords.Common.Chr((int) (176))+"\n";
_s = _s+"Ascending node: "+BA.NumberToString(mostCurrent._datacursor.GetDouble("kn"))+anywheresoftware.b4a.keywords.Common.Chr((int) (176))+"\n";
_s = _s+"Perihelion angle: "+BA.NumberToString(mostCurrent._datacursor.GetDouble("w"))+anywheresoftware.b4a.keywords.Common.Chr((int) (176))+"\n";
anywheresoftware.b4a.keywords.Common.Msgbox2(_s,"Orbital Elements","","Close","",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu-bin.png").getObject(),mostCurrent.activityBA);
return "";
}
public static String  _labincl_click() throws Exception{
// INC toggles whether _computeorbit keeps the inclination for the plot; the mean motion uses the
// true value either way.
_showinclination = anywheresoftware.b4a.keywords.Common.Not(_showinclination);
_redrawplot();
return "";
}
public static String  _labminus_click() throws Exception{
_zoom = _zoom-0.2;
if (_zoom<0.1) { 
_zoom = 0.1;};
_redrawplot();
return "";
}
public static String  _labplus_click() throws Exception{
// No upper limit; each step adds 0.2 and shrinks the field of view, which is 2a divided by _zoom.
_zoom = _zoom+0.2;
_redrawplot();
return "";
}
/**
 * The list was filled in cursor order with the row index as value, so the position maps straight
 * to the cursor row.
 */
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
String _s = "";
int _iresponse = 0;
mostCurrent._datacursor.setPosition(_position);
mostCurrent._activity.setTitle(mostCurrent._datacursor.GetString("desig")+" "+mostCurrent._datacursor.GetString("name"));
_s = _builddetailtext(mostCurrent._datacursor);
// There are three buttons: Orbit Plot is the positive answer, Close the cancel answer and Star
// Chart the negative one. The icon name is spk plus the first character of the spk column plus
// .png.
_iresponse = anywheresoftware.b4a.keywords.Common.Msgbox2(_s," ","Orbit Plot","Close","Star Chart",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"spk"+mostCurrent._datacursor.GetString("spk").substring((int) (0),(int) (1))+".png").getObject(),mostCurrent.activityBA);
// "Star Chart": show the star in the main chart
if ((_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) { 
// main is given the center, a field of view of 20, the label text and the redraw flag before it is
// started. This screen then finishes, so back does not return here.
mostCurrent._main.centerRa = mostCurrent._datacursor.GetDouble("raz");
mostCurrent._main.centerDec = mostCurrent._datacursor.GetDouble("dez");
mostCurrent._main.fieldOfView = 20;
mostCurrent._main.markerVisible = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main.pendingText = mostCurrent._datacursor.GetString("desig");
mostCurrent._main.pendingTextVisible = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main.redrawOnResume = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,main.getObject());
mostCurrent._activity.Finish();
 };
// "Orbit Plot": show the orbit panel
if ((_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) { 
// Each opening resets zoom to 0.8 before drawing.
_zoom = 0.8;
_redrawplot();
mostCurrent._panel1.BringToFront();
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imageview1.Invalidate();
 };
return "";
}
public static String  _namedstars_click() throws Exception{
if (mostCurrent._datacursor.IsInitialized()) { 
mostCurrent._datacursor.Close();};
// The default list holds binaries with a nonempty name and a above 0.5, sorted by name; closing
// first releases the previous result.
mostCurrent._datacursor.setObject(mostCurrent._main.database.ExecQuery("SELECT * FROM binaries WHERE name <>'' AND a > 0.5 ORDER BY name ASC"));
_filllist();
return "";
}
public static String  _panel1_click() throws Exception{
return "";
}
/**
 * Gives each new instance fresh view wrappers and reset orbit state. The static fields written
 * here also lose any values left by an earlier instance.
 */
public static String  _globals() throws Exception{
mostCurrent._datacursor = new SQL.CursorWrapper();
mostCurrent._listview1 = new ListViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._canvas = new CanvasWrapper();
mostCurrent._labpa = new LabelWrapper();
mostCurrent._labsep = new LabelWrapper();
_decimalyear = 0;
_positionangle = 0;
_separation = 0;
_meanmotion = 0;
_degreesperradian = 0;
// 360 / 2π ≈ 57.2958 degrees per radian; every angle conversion in this screen multiplies or
// divides by it.
_degreesperradian = 360/(double)(2*anywheresoftware.b4a.keywords.Common.Pi);
_plotx = 0f;
_ploty = 0f;
_centerx = 0f;
_centery = 0f;
_period = 0;
_periastron = 0;
_semimajoraxis = 0;
_eccentricity = 0;
_inclination = 0;
_perihelionangle = 0;
_ascendingnode = 0;
_pixelscale = 0;
_fieldofview = 0;
_zoom = 0;
mostCurrent._labminus = new LabelWrapper();
mostCurrent._labplus = new LabelWrapper();
mostCurrent._labelements = new LabelWrapper();
mostCurrent._labincl = new LabelWrapper();
_showinclination = false;
// Both switches begin on: inclination is applied and the grid background is shown.
_showinclination = anywheresoftware.b4a.keywords.Common.True;
_showgrid = false;
_showgrid = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Rebuilds the list from every cursor row. An empty result gives a limit of -1 and an empty list,
 * and the cursor is left on the last row.
 */
public static String  _filllist() throws Exception{
String _deftext = "";
mostCurrent._listview1.Clear();
final int limit4 = (int) (mostCurrent._datacursor.getRowCount()-1);
for (int _i = 0;_i <= limit4 ;_i = _i + 1 ) {
mostCurrent._datacursor.setPosition(_i);
// For example, a name X, par 0.1 and mag 3.5 give the subtitle "X, 32.6ly, Mag primary: 3.5".
_deftext = (mostCurrent._datacursor.GetString("name")).equals("") == false ? mostCurrent._datacursor.GetString("name")+", " : "";
mostCurrent._listview1.AddTwoLines2(mostCurrent._datacursor.GetString("desig"),_deftext+anywheresoftware.b4a.keywords.Common.NumberFormat(1/(double)mostCurrent._datacursor.GetDouble("par")*3.2615,(int) (1),(int) (1))+"ly, Mag primary: "+BA.NumberToString(mostCurrent._datacursor.GetDouble("mag")),_i);
 }
return "";
}
/**
 * Computes the companion's position angle, separation and mean motion for today from the cursor's
 * current row, leaving the results in the static fields for the caller to read.
 */
public static String  _computeorbit() throws Exception{
double _step = 0;
double _e = 0;
double _e0 = 0;
double _m = 0;
double _eccanomaly = 0;
double _radius = 0;
double _k = 0;
double _q = 0;
double _trueanomaly = 0;
double _e1 = 0;
double _e2 = 0;
double _e3 = 0;
double _trueinclination = 0;
// Day of year over 365 gives the fraction: day 73 gives the year plus 0.2.
_decimalyear = DateTime.GetYear(DateTime.getNow())+DateTime.GetDayOfYear(DateTime.getNow())/(double)365;
_period = mostCurrent._datacursor.GetDouble("per");
_periastron = mostCurrent._datacursor.GetDouble("peria");
_semimajoraxis = mostCurrent._datacursor.GetDouble("a");
_eccentricity = mostCurrent._datacursor.GetDouble("ex");
_inclination = mostCurrent._datacursor.GetDouble("ic")/(double)_degreesperradian;
// the true inclination is kept for the mean motion even when the plot ignores it
_trueinclination = _inclination;
if (anywheresoftware.b4a.keywords.Common.Not(_showinclination)) { 
_inclination = 0;};
_perihelionangle = mostCurrent._datacursor.GetDouble("w")/(double)_degreesperradian;
_ascendingnode = mostCurrent._datacursor.GetDouble("kn")/(double)_degreesperradian;
// mean anomaly at the current date
_m = (360/(double)_period)*(_decimalyear-_periastron)/(double)_degreesperradian;
// The mean anomaly above is in radians: 25 years after peria with per 50 gives 7.2° per year × 25
// = 180°, which is π. Newton's iteration then starts from E = M.
_e = _m;
_step = 1;
// solve Kepler's equation by Newton iteration
while (!(_step<0.001)) {
// Each step applies E − (E − e·sin E − M)/(1 − e·cos E) until the change is below 0.001 radian.
// With e = 0.5 and M = 1 the first step gives 1 + 0.4207/0.7298 ≈ 1.5765; with e = 0 it stops
// after one step with E = M.
_e0 = _e;
_e = _e0-(_e0-_eccentricity*anywheresoftware.b4a.keywords.Common.Sin(_e0)-_m)/(double)(1-_eccentricity*anywheresoftware.b4a.keywords.Common.Cos(_e0));
_step = anywheresoftware.b4a.keywords.Common.Abs(_e-_e0);
 }
;
// _eccanomaly is the eccentric anomaly reduced into [0, 2π), which also covers a negative mean
// anomaly before periastron; e.g. E = -1 gives -1 + 2π ≈ 5.283.
_eccanomaly = _e-anywheresoftware.b4a.keywords.Common.Floor(_e/(double)(2*anywheresoftware.b4a.keywords.Common.Pi))*(2*anywheresoftware.b4a.keywords.Common.Pi);
// Radius a·(1 − e·cos E), in the units of a: for e = 0.5 and E = 0 it is 0.5a.
_radius = _semimajoraxis*(1-_eccentricity*anywheresoftware.b4a.keywords.Common.Cos(_eccanomaly));
// _k is tan(acos(-e)/2), which equals sqrt((1+e)/(1-e)), so _trueanomaly = 2·atan(_k·tan(E/2))
// turns the eccentric anomaly into the true anomaly. For e = 0, _k = tan(45°) = 1 and _trueanomaly
// equals _eccanomaly.
_k = anywheresoftware.b4a.keywords.Common.Tan(0.5*anywheresoftware.b4a.keywords.Common.ACos(-_eccentricity));
// ATan returns a value between −π/2 and π/2, so twice it puts the true anomaly in (−π, π).
_q = _k*(anywheresoftware.b4a.keywords.Common.Tan(_eccanomaly/(double)2));
_trueanomaly = anywheresoftware.b4a.keywords.Common.ATan(_q)*2;
// The sine part is shortened by cos i. Since i is 0 when the INC switch is off, the plot then
// shows the orbit face-on.
_e1 = (anywheresoftware.b4a.keywords.Common.Sin(_perihelionangle+_trueanomaly))*anywheresoftware.b4a.keywords.Common.Cos(_inclination);
_e2 = anywheresoftware.b4a.keywords.Common.Cos(_perihelionangle+_trueanomaly);
// The angle from calc._atan2 is offset by the ascending node and passed through
// calc._normalizeangle; the result is what _builddetailtext compares with π.
_positionangle = mostCurrent._calc._atan2(mostCurrent.activityBA,_e1,_e2);
_positionangle = mostCurrent._calc._normalizeangle(mostCurrent.activityBA,_positionangle+_ascendingnode);
_e3 = anywheresoftware.b4a.keywords.Common.Cos(_trueanomaly+_perihelionangle);
// Projected separation is r·cos(v + w) / cos(PA − node), made nonnegative.
_separation = anywheresoftware.b4a.keywords.Common.Abs(_e3*_radius/anywheresoftware.b4a.keywords.Common.Cos(_positionangle-_ascendingnode));
// Mean motion is 2π·a·sin(i)/per: a = 1, i = 90° and per 50 give about 0.126 per year.
_meanmotion = 2*anywheresoftware.b4a.keywords.Common.Pi*_semimajoraxis*anywheresoftware.b4a.keywords.Common.Sin(_trueinclination)/(double)_period;
return "";
}
/**
 * Repeats the _computeorbit solution for a given mean anomaly in radians without reading the
 * cursor. It uses the element fields _computeorbit left behind and overwrites _positionangle,
 * _separation, _plotx and _ploty.
 */
public static String  _plotorbitpoint(double _meananomaly) throws Exception{
double _m = 0;
double _e = 0;
double _e0 = 0;
double _step = 0;
double _eccanomaly = 0;
double _radius = 0;
double _k = 0;
double _q = 0;
double _trueanomaly = 0;
double _e1 = 0;
double _e2 = 0;
double _e3 = 0;
_m = _meananomaly;
_e = _m;
_step = 1;
while (!(_step<0.001)) {
_e0 = _e;
_e = _e0-(_e0-_eccentricity*anywheresoftware.b4a.keywords.Common.Sin(_e0)-_m)/(double)(1-_eccentricity*anywheresoftware.b4a.keywords.Common.Cos(_e0));
_step = anywheresoftware.b4a.keywords.Common.Abs(_e-_e0);
 }
;
_eccanomaly = _e-anywheresoftware.b4a.keywords.Common.Floor(_e/(double)(2*anywheresoftware.b4a.keywords.Common.Pi))*(2*anywheresoftware.b4a.keywords.Common.Pi);
_radius = _semimajoraxis*(1-_eccentricity*anywheresoftware.b4a.keywords.Common.Cos(_eccanomaly));
_k = anywheresoftware.b4a.keywords.Common.Tan(0.5*anywheresoftware.b4a.keywords.Common.ACos(-_eccentricity));
_q = _k*(anywheresoftware.b4a.keywords.Common.Tan(_eccanomaly/(double)2));
_trueanomaly = anywheresoftware.b4a.keywords.Common.ATan(_q)*2;
// Uses _inclination as _computeorbit last left it, so the traced curve matches the INC switch.
_e1 = (anywheresoftware.b4a.keywords.Common.Sin(_perihelionangle+_trueanomaly))*anywheresoftware.b4a.keywords.Common.Cos(_inclination);
_e2 = anywheresoftware.b4a.keywords.Common.Cos(_perihelionangle+_trueanomaly);
_positionangle = mostCurrent._calc._atan2(mostCurrent.activityBA,_e1,_e2);
_positionangle = mostCurrent._calc._normalizeangle(mostCurrent.activityBA,_positionangle+_ascendingnode);
_e3 = anywheresoftware.b4a.keywords.Common.Cos(_trueanomaly+_perihelionangle);
_separation = _e3*_radius/anywheresoftware.b4a.keywords.Common.Cos(_positionangle-_ascendingnode);
_separation = anywheresoftware.b4a.keywords.Common.Abs(_separation);
// A position angle of 0 puts the point below the center and π/2 puts it to the right, since screen
// y grows downward.
_plotx = (float) (_centerx+(_separation*anywheresoftware.b4a.keywords.Common.Sin(_positionangle)*_pixelscale));
_ploty = (float) (_centery+(_separation*anywheresoftware.b4a.keywords.Common.Cos(_positionangle)*_pixelscale));
return "";
}
/**
 * Draws the background, the current companion position, three text labels and a 361-point orbit
 * trace onto the image view, and sets the separation and angle labels. The chosen row must be
 * current in the cursor.
 */
public static String  _redrawplot() throws Exception{
double _i = 0;
if ((_showgrid)) { 
mostCurrent._imageview1.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"binarygrid.png").getObject());
 }else {
mostCurrent._imageview1.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"binarycross.png").getObject());
 };
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._imageview1.getObject()));
// Elements and today's position are computed first; the scale below reads the _semimajoraxis set
// by this call.
_computeorbit();
// Field width is 2a/zoom: a = 1 with zoom 0.8 gives 2.5.
_fieldofview = (_semimajoraxis/(double)_zoom)*2;
// 135 dip per unit of a at zoom 1, so a = 1 with zoom 0.8 gives 108. A screen wider than 640 px at
// density 1 doubles this.
_pixelscale = (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (135))/(double)_semimajoraxis)*_zoom;
if (((mostCurrent._activity.getWidth()>640) && (anywheresoftware.b4a.keywords.Common.Density==1))) { 
_pixelscale = 2*_pixelscale;};
// Today's position is placed and drawn as a filled 5 dip circle before the trace, which overwrites
// the orbit fields.
_plotx = (float) (_centerx+(_separation*anywheresoftware.b4a.keywords.Common.Sin(_positionangle)*_pixelscale));
_ploty = (float) (_centery+(_separation*anywheresoftware.b4a.keywords.Common.Cos(_positionangle)*_pixelscale));
mostCurrent._canvas.DrawCircle(_plotx,_ploty,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,(float) (1));
mostCurrent._canvas.DrawText(mostCurrent.activityBA,"FOV: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fieldofview,(int) (1),(int) (2))+anywheresoftware.b4a.keywords.Common.Chr((int) (34)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13)),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (16),anywheresoftware.b4a.keywords.Common.Colors.Red,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
// Field width divided by par gives the AU label: 2.5 over 0.1 is 25 AU.
mostCurrent._canvas.DrawText(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat(_fieldofview/(double)mostCurrent._datacursor.GetDouble("par"),(int) (1),(int) (1))+"AU",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28)),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (16),anywheresoftware.b4a.keywords.Common.Colors.Red,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
mostCurrent._canvas.DrawText(mostCurrent.activityBA,"INC: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_inclination*_degreesperradian,(int) (1),(int) (0))+anywheresoftware.b4a.keywords.Common.Chr((int) (176)),mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13)),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (16),anywheresoftware.b4a.keywords.Common.Colors.Red,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
// The labels are filled now because the trace loop below changes _separation and _positionangle to
// the values of each traced point.
mostCurrent._labsep.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_separation,(int) (1),(int) (2))+anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
mostCurrent._labpa.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_positionangle*_degreesperradian,(int) (1),(int) (1))+anywheresoftware.b4a.keywords.Common.Chr((int) (176)));
// trace the whole orbit one degree of mean anomaly at a time
for (_i = 0;_i <= 360;_i = _i + 1) {
// Each whole degree from 0 to 360 is converted to radians, so the last point ends back where the
// first began and closes the curve.
_plotorbitpoint(_i/_degreesperradian);
mostCurrent._canvas.DrawPoint(_plotx,_ploty,anywheresoftware.b4a.keywords.Common.Colors.White);
 }
return "";
}
}
