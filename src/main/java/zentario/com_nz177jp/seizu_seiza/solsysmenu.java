/*
 * Lists the Solar System planets from the "solsys" table of the shared database in main, and shows
 * a detail dialog for the one tapped. onCreate builds the process-wide processBA on the first
 * instance, then WaitForLayout polls until the layout has a size and calls afterFirstLayout. That
 * method creates this instance's activityBA and runs the process globals, then _globals,
 * activity_create and activity_resume in that order. The static mostCurrent ties the static event
 * subs to the instance in front: it is set on create and resume and cleared on pause. A tap
 * combines calc's live position figures with the table rows for that planet, and can hand the
 * planet's coordinates to main's star chart.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class solsysmenu extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. It is set in onCreate and onResume and cleared in onPause.
	 * Every static sub below dereferences it, so they may only run while it is non-null.
	 */
	public static solsysmenu mostCurrent;
	/**
	 * Reset to false by each onCreate and set true once WaitForLayout sees a measured layout. This
	 * keeps afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. It makes onCreate
	 * build processBA only once and passes firsttime = true to that single create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event router built by the first onCreate. Later instances reuse it for events,
	 * hooks and sub lookups.
	 */
	public static BA processBA;
    /**
     * Per-instance BA, null until afterFirstLayout. onResume tests it to tell whether creation has
     * finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem. While null, onCreateOptionsMenu reports no menu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next non-first onCreate
     * finishes that instance, so at most one instance stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
        public Common __c = null;
/**
 * Reinitialized from a new asset image on each pass of the list loop in _activity_create.
 */
public CanvasWrapper.BitmapWrapper _planetbitmap = null;
public ListViewWrapper _listview1 = null;
/**
 * Shared cursor, reassigned by each query in this file and closed after each read pass.
 */
public SQL.CursorWrapper _cursor = null;
/**
 * Static counter shared by the loops in _activity_create and _listview1_itemclick. The item-click
 * handler also reuses it to hold the dialog's result.
 */
public static int _i = 0;
/**
 * Set in _globals to 180/π, so multiplying radians by it gives degrees, e.g. π/2 × 57.2958 ≈ 90.
 */
public static double _radtodeg = 0;
/**
 * Of these module references, only _main and _calc are read in this file.
 */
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first instance builds processBA and loads its subs. Later instances only finish a
        // leftover paused instance other than themselves.
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.solsysmenu");
            processBA.loadHtSubs(this.getClass());
            // Stores the screen density so dip sizes, such as the list item height in
            // _activity_create, scale to pixels.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (solsysmenu).");
                previous.finish();
            }
        }
        // Hooks run after processBA exists, so on the first instance they follow its creation.
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Stays null until afterFirstLayout stores a weak reference to the new instance's BA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Cleared so the WaitForLayout for this new instance is allowed to run.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable goes to the starter helper. It is also posted after 5 ms only when
        // startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true))
            BA.handler.postDelayed(waitForLayout, 5);
    }
/**
 * Polls every 5 ms until the layout has a nonzero width. It then pins the layout params to the
 * measured size and calls afterFirstLayout on the current instance once.
 */
static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops if layout already finished or if the instance was paused (mostCurrent null)
            // while waiting.
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured pixel height and width into the layout params, fixing the size
            // views are added against.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout. In that case
        // this stale one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.solsysmenu");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the shared view id counter before this instance adds views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises extra SHELL (first instance only) and CREATE events and rebinds the
        // activity wrapper before globals run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.solsysmenu", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals of main run before this module's _globals, and both run before
        // activity_create reads the fields they set.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (solsysmenu) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has been raised, so that event sees firsttime = true
		// exactly once per process.
		isFirst = false;
		// activity_create can leave another instance current. In that case resume is not raised
		// for this one.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (solsysmenu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up, invalidateOptionsMenu is called reflectively so the menu is rebuilt
        // with items added during create. A failure is only printed.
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
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
                if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
		        e.printStackTrace();
			}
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
			// Lower-cased with BA.cul so the raised name matches lower-case event names such as
			// "activity_create".
			final String eventName = bmi.eventName.toLowerCase(BA.cul);
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(eventName));
		}
        return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick. Other ids fall through to the platform.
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
    // The hook's result is ignored; the menu is shown regardless.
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
       // Raised only when the sub exists, so focus changes cost nothing otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventname>_click" with the item's title as sender and reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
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
     * Returns the class object, the form StartActivity takes, as with main.getObject() in
     * _listview1_itemclick.
     */
    public static Class<?> getObject() {
		return solsysmenu.class;
	}
    /**
     * Cached sub-existence checks. They are null until the first key event and then fixed for this
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
	        // With a keypress sub present, Back on API 18 and up is consumed at once and handled
	        // on a later handler pass. Other keys are handled inline. Here _activity_keypress
	        // returns false, so Back ends in finish() and, e.g., a volume key falls through to
	        // super.onKeyDown.
	        if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
	            HandleKeyDelayed hk = new HandleKeyDelayed();
	            hk.kc = keyCode;
	            BA.handler.post(hk);
	            return true;
	        }
	        else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
			    	return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result on Back finishes the activity. A
		 * false result on any other key lets the platform handle it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as keypress: null or true consumes the key-up, and false hands it to the
		// platform.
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
		// Replaces the stored intent so later getIntent calls return the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	 }
    @Override 
	 public void onPause() {
		super.onPause();
        // Pausing before afterFirstLayout built the wrapper raises no pause event.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (solsysmenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(): true when the activity is closing, false when it is only
        // going to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// Clearing this turns pending WaitForLayout and ResumeMessage runs into no-ops.
		mostCurrent = null;
		// Only an instance that may come back is remembered, so a later onCreate can finish it.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
		mostCurrent = this;
        Msgbox.isDismissing = false;
        // Posting a ResumeMessage only after creation avoids a second resume, because
        // afterFirstLayout already raises activity_resume for the first start.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume. It holds the instance weakly and does nothing if another instance, or none,
     * is current by the time it runs.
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
            BA.LogInfo("** Activity (solsysmenu) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
		       // Forwards the result to processBA first. The hook receives only the two codes, not
		       // the data intent.
		       processBA.onActivityResult(requestCode, resultCode, data);
               processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	        }
	private static void initializeGlobals() {
		// Raises "globals", which runs _globals and allocates this module's wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Calls main.initializeProcessGlobals by reflection. Any failure is rethrown unchecked
            // and aborts creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Builds a full-screen two-line list with a bitmap per item, opens the database if needed, and
 * adds one item per planet column of solsys.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle("The Solar System Planets");
mostCurrent._listview1.Initialize(mostCurrent.activityBA,"ListView1");
mostCurrent._listview1.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextSize((float) (20));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM);
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (16));
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// 100%x by 100%y, so the list covers the whole activity.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The database object lives in main and is shared across activities. It is opened from the
// internal directory only if not yet open, and not created if the file is absent.
if ((mostCurrent._main.database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._main.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seizu.db",anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._cursor.setObject(mostCurrent._main.database.ExecQuery("SELECT * FROM solsys"));
mostCurrent._listview1.Clear();
// column 1 holds the row labels; each further column is one planet
{
final int step5 = 1;
final int limit5 = mostCurrent._cursor.getColumnCount();
// Columns run from 2 to the column count inclusive. With 9 columns, i goes 2..9, giving 8 items
// and images p1.jpg to p8.jpg.
_i = (int) (2) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
mostCurrent._planetbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"solsys/p"+BA.NumberToString(_i-1)+".jpg");
mostCurrent._cursor.setPosition((int) (0));
// Row 0 supplies the item's first line and row 1 its second line for column i.
String _title = mostCurrent._cursor.GetString("field"+BA.NumberToString(_i));
mostCurrent._cursor.setPosition((int) (1));
String _sub = mostCurrent._cursor.GetString("field"+BA.NumberToString(_i));
// The item's return value is the title, which becomes _value in _listview1_itemclick.
mostCurrent._listview1.AddTwoLinesAndBitmap2(_title,_sub,(Object)(mostCurrent._planetbitmap.getObject()),(Object)(_title));
 }
};
mostCurrent._cursor.Close();
return "";
}
/**
 * Returning false makes Back finish the activity and lets every other key reach the platform.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The cursor is closed only when the user closes the activity.
if (_userclosed) { 
mostCurrent._cursor.Close();
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * _planetindex is the list position, used by calc as the planet index. The rise and set calls
 * differ only in the first argument (-1 rise, 1 set).
 */
public static String  _buildinfotext(int _planetindex) throws Exception{
String _text = "";
// Rise, transit and set are each computed from the current time before calc is set to that time
// below.
_text = "Rise: "+mostCurrent._calc._risesettime(mostCurrent.activityBA,(int) (-1),_planetindex,0L,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_text = _text+"Transit: "+mostCurrent._calc._transittime(mostCurrent.activityBA,_planetindex,0L,0.0,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_text = _text+"Set: "+mostCurrent._calc._risesettime(mostCurrent.activityBA,(int) (1),_planetindex,0L,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n";
_text = _text+"-------------------------------------\n";
// These calls run in this order for the same planet and moment. Every calc field read below is
// read only after them.
mostCurrent._calc._settime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._calc._updatesun(mostCurrent.activityBA);
mostCurrent._calc._updateobject(mostCurrent.activityBA,_planetindex);
mostCurrent._calc._updateorbit(mostCurrent.activityBA,_planetindex);
mostCurrent._calc._setobjectposition(mostCurrent.activityBA,_planetindex,mostCurrent._calc._rightascension,mostCurrent._calc._declination,anywheresoftware.b4a.keywords.Common.True);
// Hour angle is normalized (sidereal time − RA) in radians, turned to degrees and divided by 15.
// For example, 0.5236 rad → 30° → 2 hours.
_text = _text+"Hour angle: "+mostCurrent._calc._formathours(mostCurrent.activityBA,mostCurrent._calc._normalizeangle(mostCurrent.activityBA,(mostCurrent._calc._siderealtime-mostCurrent._calc._rightascension))*_radtodeg/(double)15)+"\n";
// Chr(176) is the degree sign. Altitude and azimuth are rounded to 2 decimals.
_text = _text+"Altitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._altitude*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"Azimuth: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._azimuth*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"-------------------------------------\n";
_text = _text+"Center RA: "+mostCurrent._calc._formatra(mostCurrent.activityBA,mostCurrent._calc._rightascension*_radtodeg)+"\n";
_text = _text+"Center Dec: "+mostCurrent._calc._formatdec(mostCurrent.activityBA,mostCurrent._calc._declination*_radtodeg)+"\n";
_text = _text+"Earth distance: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._earthdistance,(int) (5)))+" AU\n";
_text = _text+"Sun distance: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._r_p,(int) (5)))+" AU\n";
_text = _text+"Phase: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._phaseangle*_radtodeg,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"Elongation: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._elongation*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
// The diameter is shown with a double-quote sign, and again divided by 60 with a prime sign, e.g.
// 36.5 gives 0.61.
_text = _text+"Diameter: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._diameter,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+" ("+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._diameter/(double)60,(int) (2)))+"')\n";
_text = _text+"Magnitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._magnitude,(int) (2)))+" vis\n";
_text = _text+"Orbit speed: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._orbitspeed,(int) (2)))+" km/s\n";
// The light time value is multiplied by 24 before formatting, e.g. 0.01 becomes 0.24.
_text = _text+"Light time: "+mostCurrent._calc._formatduration(mostCurrent.activityBA,mostCurrent._calc._lighttime*24)+"\n";
_text = _text+"-------------------------------------\n";
_text = _text+"Central meridian: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._centralmeridian*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"Rotation axis: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._rotationaxis*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"Earth declination: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._earthdeclination*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"Sun longitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._sunlongitude*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"Sun latitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._sunlatitude*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
// Both sizes vary inversely with distance: at r_p = 2 the sun figure is half its value at r_p = 1.
_text = _text+"Sun diameter: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(31.98767/(double)mostCurrent._calc._r_p,(int) (2)))+"'\n";
_text = _text+"Earth diameter: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(17.588/(double)mostCurrent._calc._earthdistance,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+"\n";
_text = _text+"-------------------------------------\n";
_text = _text+"Heliocentric longitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._l_p*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"Heliocentric latitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._b_p*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"Geocentric longitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._geo_l*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"Geocentric latitude: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._calc._geo_b*_radtodeg,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"\n";
_text = _text+"-------------------------------------\n";
return _text;
}
public static String  _globals() throws Exception{
mostCurrent._planetbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_radtodeg = 180/(double)anywheresoftware.b4a.keywords.Common.Pi;
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
// The list position maps to table column position + 2, e.g. position 0 reads field2, the first
// planet column loaded in _activity_create.
String _rowlabel = "";
int _lastrow = 0;
String _text = "";
String _info = "";
mostCurrent._cursor.setObject(mostCurrent._main.database.ExecQuery("SELECT field1,field"+BA.NumberToString((_position+2))+" FROM solsys"));
// An empty table yields no dialog.
if (mostCurrent._cursor.getRowCount()<1) { 
return "";};
_lastrow = (int) (mostCurrent._cursor.getRowCount()-1);
{
final int step4 = 1;
final int limit4 = _lastrow;
// Rows 0 and 1 are skipped because they are already shown as the item's two lines. Rows 2 to the
// last become bullet lines.
_i = (int) (2) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
mostCurrent._cursor.setPosition(_i);
// Unit text is prettified: "/m3" becomes "/m³", "/s2" becomes "/s²" and "(C)" becomes "(°C)".
_rowlabel = mostCurrent._cursor.GetString("field1").replace("/m3","/m"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(179))).replace("/s2","/s"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(178))).replace("(C)","("+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(176))+"C)");
_text = _text+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(8226))+" "+_rowlabel+" "+mostCurrent._cursor.GetString("field"+BA.NumberToString((_position+2)))+"\n";
 }
};
mostCurrent._cursor.Close();
// The computed position block comes first, followed by the table rows for that planet.
_info = _buildinfotext(_position)+_text;
// Buttons are Close (positive), no cancel button and Star Chart (negative). The icon
// p(position+1).jpg is the same image the list item got from p(i−1) with i = position + 2.
_i = anywheresoftware.b4a.keywords.Common.Msgbox2(_info,BA.ObjectToString(_value),"","Close","Star Chart",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"solsys/p"+BA.NumberToString((_position+1))+".jpg").getObject(),mostCurrent.activityBA);
// "Star Chart" opens the main chart centred on the selected planet
if (_i == anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) {
// calc still holds this planet's RA and Dec from _buildinfotext, which ran just before the dialog.
mostCurrent._main.centerRa = mostCurrent._calc._rightascension;
mostCurrent._main.centerDec = mostCurrent._calc._declination;
mostCurrent._main.fieldOfView = 30;
mostCurrent._main.markerVisible = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main.pendingText = BA.ObjectToString(_value);
mostCurrent._main.pendingTextVisible = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main.redrawOnResume = anywheresoftware.b4a.keywords.Common.True;
// main is started with a 30-unit field of view, no marker, the planet title as pending text and a
// redraw requested on resume. Then this activity finishes.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
}
return "";
}
/**
 * This module has no process-wide globals of its own.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
