/*
 * An optics calculator screen that takes magnification, lens diameter and field of view, lists
 * figures derived from them, and shows a draggable object image sized to the field. The lifecycle
 * methods create one shared BA for the process on the first creation, poll until the root layout
 * has a size, then build the activity BA and raise globals, activity_create and activity_resume as
 * named events. The static underscore methods share state through static fields and through the
 * view wrappers held by mostCurrent. Because of this, _globals must create the wrappers before
 * _activity_create loads the layout into them. The three settings are read from bino.ini on create
 * and written back on pause.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class binos extends Activity implements B4AActivity{
	/**
	 * Holds the instance that is currently in front. onCreate and onResume set it, and onPause
	 * clears it to null. The static event methods reach every view through it, and the posted
	 * runnables compare against it so that they act only for the live instance.
	 */
	public static binos mostCurrent;
	/**
	 * Becomes true once WaitForLayout has run for the current creation. onCreate resets it, and it
	 * stops any further polls that are still queued.
	 */
	static boolean afterFirstLayout;
	/**
	 * Static, so it stays true only until the first afterFirstLayout in this process finishes.
	 * That value is passed to activity_create as its first-time flag, and it decides whether
	 * onCreate builds processBA or instead finishes an old instance.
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
    public static WeakReference<Activity> previousOne;

    public static Class<?> getObject() {
		return binos.class;
	}
    /**
     * These two caches hold whether the key handlers exist. They start as null and are looked up
     * once per instance on the first key event, which saves a subExists lookup on every key press
     * afterwards.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // processBA is static, so it is built only on the first creation in the process and then
        // reused by every later instance of this screen.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.binos");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (binos).");
				p.finish();
			}
		}
        // The hook runs before the content view is set. The window flags therefore apply before
        // the layout is attached.
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		mostCurrent = this;
        // The old activity BA reference is cleared until afterFirstLayout makes a new one. Until
        // then, nothing shared points at a BA from an instance that may be gone.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout poll is posted here only when startFromActivity returns true, 5 ms
        // after this method returns.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout params
	 * to the measured size and runs afterFirstLayout on the current instance, so the event code
	 * gets real view dimensions.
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
			// Copying the measured size into the layout params pins the root to that size for the
			// views loaded later.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A creation that was replaced before its layout finished does nothing here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.binos");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter is reset before any views are made for this activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.binos", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from the package's main class by reflection, and then this screen's
        // own globals are set. Both run before activity_create, which relies on the wrappers made
        // in _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (binos) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after activity_create has seen it. The check after it returns
		// early if activity_create caused another instance to become current.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (binos) Resume **");
        // On first creation, onResume posts nothing because activityBA was still null then. The
        // resume event for a fresh creation is therefore raised here.
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// invalidateOptionsMenu is called through reflection and only on SDK 11 and later.
				// Any failure is printed and ignored.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
        // When the hook returns true, the menu it prepared is used, and the collected items are
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The methods are looked up by reflection because they exist only from SDK 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Clicks raise the event named by the item's event name in lower case plus "_click",
			// with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here. It is turned into the activity_actionbarhomeclick
    // event, and every other item goes to the platform.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
    	public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
    		return true;
    	}
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
			// With no activity_keypress handler, every key falls through to the platform default.
			if (onKeySubExist == null)
				onKeySubExist = processBA.subExists("activity_keypress");
			if (onKeySubExist) {
                // On SDK 18 and later, the back key is consumed at once and its handler runs in a
                // later message on the handler. Other keys run the handler inline, so its answer
                // decides whether the key is consumed.
                if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed hk = new HandleKeyDelayed();
                    hk.kc = keyCode;
                    BA.handler.post(hk);
                    return true;
                }
                else {
                    if (new HandleKeyDelayed().runDirectly(keyCode))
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result consumes the key. A false result for the back key finishes the
            // activity, and any other key returns false so the platform handles it.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with key presses, a null or true result from activity_keyup consumes the key, and
			// false passes it on.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
 @Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the stored one, so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before its first layout completed. In that
        // case the pause event and the saving it triggers are skipped.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // The user-closed flag passed to activity_pause is isFinishing: true when the activity is
        // being finished, false when it is only going to the background.
        BA.LogInfo("** Activity (binos) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any pending ResumeMessage or WaitForLayout do nothing.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next creation can finish
        // it.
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
        // The resume event is posted rather than raised here, so it runs after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The resume is dropped if another instance became current, or this one paused, before
			// the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (binos) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the result first. The hook then gets only the request code and the
		// result code, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			// Any reflection failure, including a missing main class or method, is rethrown
			// unchecked and so aborts the creation.
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _magnification, _lensmm and _fieldofview are the three user settings. They are shared by the
 * click handlers, _updatedisplay, _loadsettings and _savesettings.
 */
public static double _magnification = 0;
public static double _lensmm = 0;
public static double _fieldofview = 0;
/**
 * Multiplies list item heights and text sizes. _activity_create sets it to 1 on narrow screens and
 * to 2 divided by Density otherwise.
 */
public static double _scalefactor = 0;
public anywheresoftware.b4a.objects.collections.List _objectnames = null;
/**
 * Index into _objectnames of the object now shown. _labobj_click moves it forward by one and wraps
 * around.
 */
public static int _selectedindex = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dialogbackground = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttape = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttfov = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttmag = null;
/**
 * Last touch position in panfov, kept between touch events so each move shifts the image by the
 * change since the previous event.
 */
public static float _touchx = 0f;
public static float _touchy = 0f;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labtripod = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvfov = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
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
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layout_bino",mostCurrent.activityBA);
// Worked example: a width of 300 gives a factor of 1. A width of 1080 with Density 3 gives 2/3 =
// 0.667, so 16 sp text becomes about 10.7.
if (mostCurrent._activity.getWidth()<=330) { 
_scalefactor = 1;
 }else {
_scalefactor = 1/(double)anywheresoftware.b4a.keywords.Common.Density*2;
 };
mostCurrent._dialogbackground.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dlg_bino.png");
// The first two size calls are replaced by the next two. imageview1 ends as a square half the
// activity width wide; for width 720 it is 360 by 360.
mostCurrent._imageview1.setWidth(mostCurrent._activity.getWidth());
mostCurrent._imageview1.setHeight((int) (mostCurrent._imageview1.getWidth()*((double) (3) / (double) (8))));
mostCurrent._imageview1.setWidth((int) ((mostCurrent._activity.getWidth()/(double)2)));
mostCurrent._imageview1.setHeight(mostCurrent._imageview1.getWidth());
// This places labtripod in the bottom-right corner of imageview1.
mostCurrent._labtripod.setLeft((int) (mostCurrent._imageview1.getWidth()-mostCurrent._labtripod.getWidth()));
mostCurrent._labtripod.setTop((int) (mostCurrent._imageview1.getHeight()-mostCurrent._labtripod.getHeight()));
// panfov is a square of the same size as imageview1, placed to its right. For width 720 it spans
// left 360 with a size of 360 by 360.
mostCurrent._panfov.setWidth((int) ((mostCurrent._activity.getWidth()/(double)2)));
mostCurrent._panfov.setHeight(mostCurrent._panfov.getWidth());
mostCurrent._panfov.setLeft((int) ((mostCurrent._activity.getWidth()/(double)2)));
mostCurrent._labobj.setWidth(mostCurrent._panfov.getWidth());
mostCurrent._laboverlay.SetLayout((int) (0),(int) (0),mostCurrent._panfov.getWidth(),mostCurrent._panfov.getHeight());
// panel2 sits under imageview1, centred across the width. listview1 fills everything from below
// panel2 to the bottom of the activity.
mostCurrent._panel2.setTop(mostCurrent._imageview1.getHeight());
mostCurrent._panel2.setLeft((int) ((mostCurrent._activity.getWidth()-mostCurrent._panel2.getWidth())/(double)2));
mostCurrent._listview1.setTop((int) (mostCurrent._imageview1.getHeight()+mostCurrent._panel2.getHeight()));
mostCurrent._listview1.setWidth(mostCurrent._activity.getWidth());
mostCurrent._listview1.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._listview1.getTop()));
mostCurrent._listview1.getSingleLineLayout().setItemHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))*_scalefactor));
mostCurrent._listview1.getSingleLineLayout().Label.setTextSize((float) (16*_scalefactor));
mostCurrent._listview1.getSingleLineLayout().Label.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._listview1.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (80),(int) (0)));
mostCurrent._listview1.getTwoLinesLayout().setItemHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))*_scalefactor));
mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize((float) (16*_scalefactor));
mostCurrent._listview1.getTwoLinesLayout().Label.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
// In two-line items, the first label takes 65% of the width from the left. The second,
// right-aligned label starts at 65% and is 30% wide.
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
mostCurrent._objectnames.Initialize();
mostCurrent._objectnames.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"M31","M42","M45","Moon"}));
// Starting at 2 means the _labobj_click call advances to index (2+1) mod 4 = 3, so "Moon" is shown
// first and moonbino.jpg is loaded. At that point the settings are still the zeros from _globals,
// so the later _updatedisplay, after _loadsettings, redraws the label and image size with the
// loaded values.
_selectedindex = (int) (2);
_labobj_click();
_loadsettings();
mostCurrent._buttmag.setText(BA.ObjectToCharSequence("Magnification"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_magnification)+"x"));
mostCurrent._buttape.setText(BA.ObjectToCharSequence("Lens"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_lensmm)+" mm"));
mostCurrent._buttfov.setText(BA.ObjectToCharSequence("Field"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_fieldofview)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))));
_updatedisplay();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The current settings are written on every pause, whether or not the user closed the screen.
_savesettings();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _buttape_click() throws Exception{
// Lens is edited as a 3-digit whole number. Any entry below 20, such as 15, is raised to 20 before
// the display is refreshed.
_lensmm = _inputnumber((int) (3),_lensmm,(int) (0),"Lens");
if (_lensmm<20) { 
_lensmm = 20;};
mostCurrent._buttape.setText(BA.ObjectToCharSequence("Lens"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_lensmm)+"mm"));
_updatedisplay();
return "";
}
public static String  _buttfov_click() throws Exception{
// Field of view uses 3 digits with 1 decimal, so up to 99.9. Values below 1 are raised to 1, which
// also keeps the image-width division in _updatedisplay away from zero.
_fieldofview = _inputnumber((int) (3),_fieldofview,(int) (1),"Field of View");
if (_fieldofview<1) { 
_fieldofview = 1;};
mostCurrent._buttfov.setText(BA.ObjectToCharSequence("Field"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_fieldofview)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))));
_updatedisplay();
return "";
}
public static String  _buttmag_click() throws Exception{
// Magnification uses 2 whole digits, so up to 99. The minimum is 5, so the lens-over-magnification
// divisions in _updatedisplay never divide by zero from here.
_magnification = _inputnumber((int) (2),_magnification,(int) (0),"Magnification");
if (_magnification<5) { 
_magnification = (double) (5);};
mostCurrent._buttmag.setText(BA.ObjectToCharSequence("Magnification"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_magnification)+"x"));
_updatedisplay();
return "";
}
public static String  _updatedisplay() throws Exception{
// The tripod label shows only at magnification 12 or more. At the default of 10 it is hidden.
if (_magnification>=12) { 
mostCurrent._labtripod.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._labtripod.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._listview1.Clear();
mostCurrent._listview1.AddSingleLine("Derived Specifications");
// Worked values with the defaults of 10x magnification, 50 mm lens and 7 field: exit pupil 50/10 =
// 5 mm, relative brightness 5² = 25.0, apparent field 7×10 = 70.0.
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Exit pupil:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_lensmm/(double)_magnification))+"mm");
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Relative brightness:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Power(_lensmm/(double)_magnification,2),(int) (1))));
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Apparent FOV:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_fieldofview*_magnification,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176))));
// More worked defaults: linear field round(sin 7° × 1000) = 122 m, twilight factor √500 = 22.4,
// limiting magnitude 7.5 + 5·log10(5) = 11.0, light gathering round((50/7)²) = 51x, resolving
// limit 115.8/50 = 2.3.
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Linear FOV on 1000m:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.SinD(_fieldofview)*1000))+"m");
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Twilight factor:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Sqrt(_lensmm*_magnification),(int) (1))));
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Limiting magnitude:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((double)(7.5)+(double)(5)*anywheresoftware.b4a.keywords.Common.Logarithm(_lensmm/(double)10,10),(int) (1))));
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Light gathering:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.Power(_lensmm/(double)7,2)))+"x");
mostCurrent._listview1.AddTwoLines(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8226)))+" Resolving limit:",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(115.8/(double)_lensmm,(int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
// The image width is inversely proportional to the field, equal to the panel width at a field of
// 7. For a 360 panel, a field of 3.5 gives 720 wide, centred at left (360−720)/2 = −180.
mostCurrent._imvfov.setWidth((int) (((mostCurrent._panfov.getWidth()*7)/(double)_fieldofview)));
mostCurrent._imvfov.setHeight(mostCurrent._imvfov.getWidth());
mostCurrent._imvfov.setLeft((int) ((mostCurrent._panfov.getWidth()-mostCurrent._imvfov.getWidth())/(double)2));
mostCurrent._imvfov.setTop((int) ((mostCurrent._panfov.getHeight()-mostCurrent._imvfov.getHeight())/(double)2));
// The label is rewritten here too, so it shows the current field after any setting change, not
// only after an object change.
mostCurrent._labobj.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._objectnames.Get(_selectedindex))+" FOV "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_fieldofview,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))));
return "";
}
public static String  _loadsettings() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _r = null;
// bino.ini holds three lines in this order: magnification, lens and field, matching the order
// _savesettings writes. A missing or non-numeric line throws from parseDouble and stops the
// caller.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bino.ini")) { 
_r = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_r.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bino.ini").getObject()));
_magnification = Double.parseDouble(_r.ReadLine());
_lensmm = Double.parseDouble(_r.ReadLine());
_fieldofview = Double.parseDouble(_r.ReadLine());
_r.Close();
 }else {
// The defaults when no file exists are 10x, 50 mm and a field of 7.
_magnification = (double) (10);
_lensmm = (double) (50);
_fieldofview = (double) (7);
 };
return "";
}
public static String  _globals() throws Exception{
_magnification = 0;
_lensmm = 0;
_fieldofview = 0;
_scalefactor = 0;
// The views are created here as empty wrappers. LoadLayout in _activity_create later binds them to
// the views of layout_bino, so this must run first.
mostCurrent._objectnames = new anywheresoftware.b4a.objects.collections.List();
_selectedindex = (int) (0);
mostCurrent._dialogbackground = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._buttape = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttfov = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttmag = new anywheresoftware.b4a.objects.ButtonWrapper();
_touchx = 0f;
_touchy = 0f;
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._labtripod = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imvfov = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panfov = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._laboverlay = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labobj = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _imageview1_click() throws Exception{
_labobj_click();
return "";
}
public static String  _labobj_click() throws Exception{
String _filename = "";
// The index wraps with modulo of the list size. With four names, index 3 advances to 0, which is
// M31. The image file name is the name in lower case plus bino.jpg, so M42 gives m42bino.jpg.
_selectedindex = (int) ((_selectedindex+1)%mostCurrent._objectnames.getSize());
_filename = BA.ObjectToString(mostCurrent._objectnames.Get(_selectedindex)).toLowerCase();
mostCurrent._imvfov.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_filename+"bino.jpg").getObject()));
mostCurrent._labobj.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._objectnames.Get(_selectedindex))+" FOV "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_fieldofview,(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))));
_updatedisplay();
return "";
}
public static String  _panfov_touch(int _action,float _x,float _y) throws Exception{
// case 0: touch down, case 1: move; the view is dragged and kept within bounds
switch (BA.switchObjectToInt(_action,mostCurrent._activity.ACTION_DOWN,mostCurrent._activity.ACTION_MOVE,mostCurrent._activity.ACTION_UP)) {
case 0: {
_touchx = _x;
_touchy = _y;
 break; }
case 1: {
// Each move shifts the image by the finger's change since the last event. The left and top are
// then clamped between minus half the image size and 0. For a 720-wide image, the left stays
// within −360 to 0.
mostCurrent._imvfov.setLeft((int) (mostCurrent._imvfov.getLeft()+(_x-_touchx)));
_touchx = _x;
if (mostCurrent._imvfov.getLeft()<-mostCurrent._imvfov.getWidth()/(double)2) { 
mostCurrent._imvfov.setLeft((int) (-mostCurrent._imvfov.getWidth()/(double)2));};
if (mostCurrent._imvfov.getLeft()>0) { 
mostCurrent._imvfov.setLeft((int) (0));};
mostCurrent._imvfov.setTop((int) (mostCurrent._imvfov.getTop()+(_y-_touchy)));
_touchy = _y;
if (mostCurrent._imvfov.getTop()<-mostCurrent._imvfov.getHeight()/(double)2) { 
mostCurrent._imvfov.setTop((int) (-mostCurrent._imvfov.getHeight()/(double)2));};
if (mostCurrent._imvfov.getTop()>0) { 
mostCurrent._imvfov.setTop((int) (0));};
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _savesettings() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _w = null;
_w = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Append is false, so each save replaces the whole file with the three current values.
_w.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bino.ini",anywheresoftware.b4a.keywords.Common.False).getObject()));
_w.WriteLine(BA.NumberToString(_magnification));
_w.WriteLine(BA.NumberToString(_lensmm));
_w.WriteLine(BA.NumberToString(_fieldofview));
_w.Flush();
_w.Close();
return "";
}
/**
 * Shows a number dialog for a setting and returns the value entered, or _defaultvalue when the
 * dialog is cancelled. The dialog uses _dialogbackground as its background image.
 */
public static double  _inputnumber(int _digits,double _defaultvalue,int _decimaldigit,String _itemname) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog _nd = null;
int _res = 0;
_nd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog();
_nd.setDigits(_digits);
// the dialog edits an integer, so the value is scaled by the number of decimal digits
_nd.setNumber((int) ((_defaultvalue*anywheresoftware.b4a.keywords.Common.Power(10,_decimaldigit))));
_nd.setDecimal(_decimaldigit);
_nd.setShowSign(anywheresoftware.b4a.keywords.Common.False);
_res = _nd.Show(_itemname,"OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(mostCurrent._dialogbackground.getObject()));
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
return _defaultvalue;
 };
// Undoes the scaling. For example, a field of 7 with 1 decimal is shown as 70, and an entry of 65
// returns 6.5.
return _nd.getNumber()/(double)anywheresoftware.b4a.keywords.Common.Power(10,_decimaldigit);
}
}
