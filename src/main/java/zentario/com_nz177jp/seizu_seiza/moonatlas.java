/*
 * Shows a textured sphere as a turnable Moon globe in an OpenGL view, and lets the user pick,
 * search and inspect lunar features stored in a moon table of the shared database. The Android
 * lifecycle methods create a process-wide BA once and wait until the layout has a size. They then
 * raise the script events globals, activity_create and activity_resume, which land in the static
 * underscore methods. Camera state lives in static fields: touch drags, zoom labels, spinner
 * choices and search results write yaw, pitch and distance, request a render and refresh the
 * coordinate label, and _glsv_draw reads the same fields on each frame. The sphere model is parsed
 * from an asset file into SkyModuleHub._sharedglobjecta through shared parser fields, and its
 * texture is built on the GL side whenever its ready flag is false.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import anywheresoftware.b4a.agraham.opengl.GLWrapper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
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

public class moonatlas extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the root layout has a nonzero width; onCreate clears it so each
     * new instance waits again.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = true;
    /**
     * The instance now in the foreground; every static event method dereferences it, so they only
     * work while an instance is current. onPause sets it to null, and onCreate and onResume set it
     * again.
     */
    public static moonatlas mostCurrent;
    /**
     * Held weakly while an instance pauses without finishing, so that a later onCreate can finish
     * that older instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created on the first onCreate in the process and reused by later instances; it dispatches
     * the script events by name.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has run; it is passed to that event as the first-time
     * flag and cleared right after.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static String _texturefile = "";
    /**
     * Parser state: the rest of the model line being read, and the index of the next line in
     * _modellines.
     */
    public static String _dataline = "";
    public static int _lineindex = 0;
    /**
     * Counter shared by the model parser, the spinner fill and the search loop, and also used to
     * hold dialog results; a method using it must not call another user of it from inside its
     * loop.
     */
    public static int _loopindex = 0;
    /**
     * Position of the feature last chosen in spinner1, with lon0 already mapped: a negative value
     * is made positive, and any other value is subtracted from 360.
     */
    public static double _featurelon = 0.0;
    public static double _featurelat = 0.0;
    /**
     * Position and name of the previously chosen feature, the start point of the distance shown in
     * _labdist.
     */
    public static double _last_lon = 0.0;
    public static double _last_lat = 0.0;
    /**
     * Degrees subtracted in every mapping between lunar longitude and camera yaw; with the value
     * 50 set at create, yaw 130 reads as longitude 0.0°E.
     */
    public static double _viewoffset = 0.0;
    /**
     * Zoom range for _cameradistance, enforced by the plus and minus labels: 5 is the closest view
     * and 19 the farthest.
     */
    public static double _distz_max = 0.0;
    public static double _distz_min = 0.0;
    /**
     * How far the model is pushed back along z before it is rotated; it also scales the altitude
     * text.
     */
    public static double _cameradistance = 0.0;
    public static double _camerapitch = 0.0;
    public static double _camerayaw = 0.0;
    public static double _cameraroll = 0.0;
    /**
     * Last touch point, updated on each down and move event so that a drag rotates only by the
     * step since the previous event.
     */
    public static double _touchx = 0.0;
    public static double _touchy = 0.0;
    /**
     * Vertical field of view in degrees, passed to gluPerspective whenever the surface size
     * changes.
     */
    public static double _initial_fov = 0.0;
    public static String _last_feature = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached results of looking up the key subs, filled on the first key event so that later
     * events skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public GLWrapper.GLSurfaceViewWrapper _glsurfaceview = null;
    /**
     * Lines of the model asset being parsed; only the _globject_ parsing methods read it.
     */
    public List _modellines = null;
    public SpinnerWrapper _spinner1 = null;
    public SpinnerWrapper _spinner2 = null;
    public LabelWrapper _labcross = null;
    public CanvasWrapper.BitmapWrapper _emblembitmap = null;
    public LabelWrapper _labapollo = null;
    public MediaPlayerWrapper _soundplayer = null;
    /**
     * Rows of the selected category that back spinner1; each category choice reopens it, and it is
     * read at the spinner's positions.
     */
    public SQL.CursorWrapper _featurecursor = null;
    /**
     * Rows of the full moon table used by a search; _showfeature reads it, so it stays open until
     * _searchfeatures is done with the chosen row.
     */
    public SQL.CursorWrapper _resultcursor = null;
    public LabelWrapper _labdist = null;
    public LabelWrapper _labminus = null;
    public LabelWrapper _labplus = null;
    public LabelWrapper _labcoords = null;
    public LabelWrapper _labname = null;
    public LabelWrapper _labseek = null;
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
    public stardistances _stardistances = null;
    public objectmenu _objectmenu = null;
    public solsysmenu _solsysmenu = null;
    public recons _recons = null;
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
        // Only the first instance in the process builds processBA and loads the script subs; later
        // instances reuse it and instead finish any older instance left paused.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza",
                    "zentario.com_nz177jp.seizu_seiza.moonatlas");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (moonatlas).");
                activity.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // The shared activity BA is cleared here and set again in afterFirstLayout, once this
        // instance has a sized layout.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Layout sizes stay zero until Android measures the view, so WaitForLayout polls every 5
        // ms and then calls afterFirstLayout; it is posted here only when startFromActivity
        // returns true.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current during the wait; only the current one builds
        // its BA and raises the events.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza",
                    "zentario.com_nz177jp.seizu_seiza.moonatlas");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the CREATE event receives this activity's BA objects, and the activity
            // wrapper is then rebuilt for shell use.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.moonatlas", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Globals run before activity_create: _globals makes fresh wrappers and zeroes the
            // camera fields, which _activity_create then sets to their start values.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (moonatlas) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the first create, so later instances pass false.
            isFirst = false;
            // The first resume of an instance is raised here, because onResume ran earlier while
            // activityBA was still null and posted nothing.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (moonatlas) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Reached by reflection so the menu is rebuilt on API 11 and above; a
                        // failure is only printed.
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
        // Items collect here until onCreateOptionsMenu turns them into real menu entries.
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
            // The home button is enabled only when a script handles its click; reflection reaches
            // the ActionBar, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true owns the menu; otherwise entries come from menuItems. With
        // neither, the method returns false.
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
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lowercased with the BA culture, so an item with event name
                // "Save" raises "save_click".
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button id raises activity_actionbarhomeclick; every other item falls to the
        // default handling, since the entries carry their own click listeners.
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
        // Always returns true, so the menu is shown whatever the hook did.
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
        // The event is raised only when the script defines it.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return moonatlas.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // the back key is handled asynchronously on newer Android versions
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys, and back on older systems, are handled at once; when the script does not
            // consume the key, the default handling runs.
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
            // A null result is treated as consumed, just like true; only an explicit false falls
            // through to the default handling.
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
        // setIntent makes getIntent return the newest intent for later code.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before the first layout
        // raises nothing.
        if (_activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (moonatlas) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            // The finishing flag reaches activity_pause as UserClosed; _activity_pause closes the
            // feature cursor only in that case.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            // Static event methods read mostCurrent, so it is cleared while paused.
            mostCurrent = null;
            // Only a pause that is not finishing records this instance, so a later onCreate can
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
        // The feature cursor is closed here too if it is still open, which covers a pause that did
        // not close it.
        if (_featurecursor != null && _featurecursor.IsInitialized())
            _featurecursor.Close();
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until afterFirstLayout, which raises the first resume itself; later
        // resumes are posted so that they run after this lifecycle call returns.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The BA gets the full result including the data intent, while the hook receives only the
        // request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the script's globals event, which lands in _globals.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals belong to the main class of the package and are run by reflection;
            // any failure is rethrown unchecked, which stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Start values put the camera 19 units away, the farthest zoom, level with the equator,
        // and turned so that the label reads 0.0°E (yaw 180 − 50 = 130).
        _viewoffset = 50.0;
        _distz_max = 19.0;
        _distz_min = 5.0;
        _cameradistance = 19.0;
        _camerapitch = 0.0;
        _camerayaw = 180.0 - _viewoffset;
        _cameraroll = 0.0;
        _initial_fov = 5.0;
        _texturefile = "moon-topographic.jpg";
        // The model is loaded into the shared object before the view exists; its texture is only
        // built on the GL side at the first draw.
        SkyModuleHub._sharedglobjecta.Initialize();
        SkyModuleHub._sharedglobjecta.filteredtexture = false;
        _globject_load(SkyModuleHub._sharedglobjecta, "sphere.model");
        // The model header's texture name is overwritten by _texturefile, so the file's own name
        // is not what gets drawn.
        SkyModuleHub._sharedglobjecta.texname = _texturefile;
        // render mode 0: redraw only on RequestRender
        mostCurrent._glsurfaceview.Initialize(mostCurrent.activityBA, 0, "glsv");
        // The GL view is square, as wide as the activity and 40 dip below the top; the label
        // positions below read its size, so it has to be added first.
        mostCurrent._activity.AddView(mostCurrent._glsurfaceview.getObject(), 0, Common.DipToCurrent(40),
                mostCurrent._activity.getWidth(), mostCurrent._activity.getWidth());
        mostCurrent._activity.LoadLayout("layout_moonatlas", mostCurrent.activityBA);
        mostCurrent._spinner1.setWidth(Common.PerXToCurrent(63.0F, mostCurrent.activityBA));
        mostCurrent._spinner2.setWidth(Common.PerXToCurrent(42.0F, mostCurrent.activityBA));
        // Spinner2's left edge sits 12 dip inside spinner1's right edge.
        mostCurrent._spinner2.setLeft(mostCurrent._spinner1.getWidth() - Common.DipToCurrent(12));
        // The cross is centred on the GL view, the point the camera is turned toward.
        mostCurrent._labcross.setLeft((int) (mostCurrent._glsurfaceview.getWidth() / 2.0
                - mostCurrent._labcross.getWidth() / 2.0));
        mostCurrent._labcross.setTop((int) (mostCurrent._glsurfaceview.getHeight() / 2.0
                - mostCurrent._labcross.getHeight() / 2.0 + mostCurrent._glsurfaceview.getTop()));
        mostCurrent._labapollo.setLeft(0);
        mostCurrent._labapollo.setTop(mostCurrent._glsurfaceview.getTop() + Common.DipToCurrent(3));
        mostCurrent._labseek.setLeft(mostCurrent._activity.getWidth() - mostCurrent._labseek.getWidth());
        mostCurrent._labseek.setTop(mostCurrent._glsurfaceview.getTop());
        // Plus sits at the bottom right and minus at the bottom left corner of the GL view.
        mostCurrent._labplus.setLeft(mostCurrent._activity.getWidth() - mostCurrent._labplus.getWidth());
        mostCurrent._labplus.setTop(mostCurrent._glsurfaceview.getTop() + mostCurrent._glsurfaceview.getHeight()
                - mostCurrent._labplus.getHeight());
        mostCurrent._labminus.setLeft(0);
        mostCurrent._labminus.setTop(mostCurrent._glsurfaceview.getTop() + mostCurrent._glsurfaceview.getHeight()
                - mostCurrent._labminus.getHeight());
        mostCurrent._labdist.setTop(mostCurrent._activity.getHeight() - mostCurrent._labdist.getHeight());
        mostCurrent._labdist.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._labcoords.setLeft(0);
        // Because the view starts 40 dip down, a top of height plus 50 dip puts the coordinates
        // label 10 dip below the view's bottom edge.
        mostCurrent._labcoords.setTop(mostCurrent._glsurfaceview.getHeight() + Common.DipToCurrent(50));
        mostCurrent._labcoords.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._labname.setLeft(0);
        mostCurrent._labname.setTop(mostCurrent._labcoords.getTop() + mostCurrent._labcoords.getHeight());
        mostCurrent._labname.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Only the search key is consumed; for back, the false result makes HandleKeyDelayed
        // finish the activity.
        return _keycode == KeyEvent.KEYCODE_SEARCH;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Release frees the player, and _activity_resume initializes it again.
        mostCurrent._soundplayer.Release();
        mostCurrent._glsurfaceview.Pause();
        if (_userclosed) {
            // The feature cursor is closed only when the user leaves for good; after a plain pause
            // it stays open, and on resume the category refill closes it and opens a new one.
            mostCurrent._featurecursor.Close();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Resume rebuilds the feature list from scratch: category 0, Photos, is selected, which
        // fills spinner1 and shows its first row.
        mostCurrent._soundplayer.Initialize();
        _fillcategoryspinner();
        // Row 19 of that list is then shown; this needs the Photos query to return at least 20
        // rows.
        _spinner1_itemclick(19, 0);
        mostCurrent._spinner1.setSelectedIndex(19);
        mostCurrent._glsurfaceview.Resume();
        // Clearing ready makes the next draw run _globject_inittexture again after the GL view
        // resumes.
        SkyModuleHub._sharedglobjecta.ready = false;
        mostCurrent._glsurfaceview.RequestRender();
        _updatecoordslabel();
        return "";
    }

    public static String _activity_touch(int _action, float _x, float _y) throws Exception {
        // Touches with y greater than the GL view's height are ignored; any other touch updates
        // the view and always triggers a render and a label refresh.
        if (!(_y > mostCurrent._glsurfaceview.getHeight())) {
            // switchObjectToInt gives the index of the matching action, 0 for down, 1 for move and
            // 2 for up, and other values fall to the default.
            switch (BA.switchObjectToInt(_action, mostCurrent._activity.ACTION_DOWN, mostCurrent._activity.ACTION_MOVE, mostCurrent._activity.ACTION_UP)) {
                case 0:
                    // Down only records the start point; rotation happens on the moves that
                    // follow.
                    _touchx = _x;
                    _touchy = _y;
                    break;
                // Index 1 is ACTION_MOVE. A drag of 165 px turns the view by 100 degrees, and
                // the touch point is updated so the next move adds only the new delta.
                case 1:
                    _camerayaw += (_x - _touchx) / 1.65;
                    _camerapitch += (_y - _touchy) / 1.65;
                    // Pitch is held just inside ±90: from pitch 80, a 33 px downward drag adds 20
                    // and the result of 100 is replaced by 89.99.
                    if (_camerapitch > 90.0) {
                        _camerapitch = 89.99;
                    }
                    if (_camerapitch < -90.0) {
                        _camerapitch = -89.99;
                    }
                    _touchx = _x;
                    _touchy = _y;
                    break;
                // Index 2 is ACTION_UP, the lift. It clears the feature name and hides the mission
                // label, because the view no longer shows the selected feature.
                case 2:
                    mostCurrent._labname.setText("");
                    mostCurrent._labapollo.setVisible(false);
                    break;
                default:
                    break;
            }
            mostCurrent._glsurfaceview.RequestRender();
            _updatecoordslabel();
        }
        return "";
    }

    public static float _angle_format(float _a) throws Exception {
        // Wraps an angle into the range 0 to under 360: 370 gives 10, and -30 gives 330 because
        // Floor turns -0.083 into -1.
        return (float) (_a - Common.Floor(_a / 360.0) * 360.0);
    }

    // great-circle distance in km between two points on the lunar sphere
    public static int _distance_km(double _x1, double _y1, double _x2, double _y2) throws Exception {
        // The spherical law of cosines gives the cosine of the central angle, with x as longitude
        // and y as latitude in degrees.
        double _distance = Common.SinD(_y1) * Common.SinD(_y2)
                + Common.CosD(_y1) * Common.CosD(_y2) * Common.CosD(_x2 - _x1);
        // The angle in degrees is scaled so that a full 360° turn is 10921.055709821127 km, then
        // floored: two equator points 90° apart give cosine 0, angle 90 and 2730 km. A cosine at
        // or beyond ±1 skips ACosD and yields 0, so identical points give 0.
        return (int) Common.Round(_distance < 1.0 && _distance > -1.0
                ? Common.Floor(Common.ACosD(_distance) * 10921.055709821127 / 360.0)
                : 0.0);
    }

    public static String _missiontext() throws Exception {
        String _missiontext;
        // The text depends on the feature cursor's current row name; only the six listed names
        // have text, and any other name gives an empty string.
        switch (BA.switchObjectToInt(mostCurrent._featurecursor.GetString("name"), "Apollo-11", "Apollo-12",
                "Apollo-14", "Apollo-15", "Apollo-16", "Apollo-17")) {
            case 0:
                _missiontext = "The mission plan of Apollo 11 was to land two men on the lunar surface and return them safely to Earth. The launch took place at Kennedy Space Center Launch Complex 39A on July 16, 1969, at 08:32 a.m. EST. The spaccraft carried a crew of three: Mission Commander Neil Armstrong, Command Module Pilot Michael Collins, and Lunar Module Pilot Edwin E. Aldrin Jr. The mission evaluation concluded that all mission tasks were completed satisfactorily.The first manned spacecraft landing on the Moon was at 3:17 p.m. EST on July 20, 1969, when the Apollo 11 Lunar Module, the Eagle, landed in Mare Tranquillitatis. The Eagle landed approximately 50 kilometers from the closest highland material and approximately 400 meters west of a sharp-rimmed blocky crater about 180 meters in diameter.";
                break;
            case 1:
                _missiontext = "Apollo 12 was launched at 11:22:00 a.m. EST on November 14, 1969. The mission plan called for a landing in the Oceanus Procellarum (Ocean of Storms) area. The launch took place from Launch Complex 39A at the Kennedy Space Center in Florida. The spacecraft was boosted into space atop a Saturn 5 rocket. After confirming that there was no damage from lightning strikes during the launch, the crew proceeded with the mission as planned. The post-flight evaluation of the mission was that all mission goals had been successfully completed.The Apollo 12 lunar module made a precision landing on the lunar surface on November 19, 1969, in Oceanus Procellarum. The touchdown point was on the northwest rim of Surveyor Crater only 600 feet from the target point, the Surveyor III spacecraft, which landed on April 20, 1967. This precision landing was of great significance to the future exploration program because landing points in rough terrain of great scientific interest could then be targeted.";
                break;
            case 2:
                _missiontext = "The Apollo 14 mission, with a crew including Alan Shepard Jr., Stuart A. Roosa, and Edgar D. Mitchell, was launched from Kennedy Space Center, Florida, on January 31, 1971. It was the third mission to achieve lunar landing. The spacecraft landed in the Fra Mauro highlands, the same area that was to have been explored on Apollo 13. Although the primary mission objectives for Apollo 14 were the same as those of Apollo 13, provisions were made for returning a significantly greater quantity of lunar material and scientific data than had been possible previously. An innovation that allowed an increase in the range of lunar surface exploration and the amount of material collected was the provision of a collapsible, two-wheeled cart, the modular equipment transporter (MET), for carrying tools, cameras, a portable magnetometer, and lunar samples. Lunar liftoff occurred on February 6 with mission completion on February 9.";
                break;
            case 3:
                _missiontext = "Apollo 15 was the first of the three 'J' missions designed to conduct exploration of the Moon over longer periods, over greater ranges, and with more instruments for scientific data acquisition than on previous Apollo missions. Major modifications and augmentations to the basic Apollo hardware were made. The most significant change was the installation of a scientific instrument module in one of the service module bays for scientific investigations from lunar orbit. Other hardware changes consisted of lunar module modifications to accommodate a greater payload and a longer stay on the lunar surface, and the provision of a lunar roving vehicle. The landing site chosen for the mission was an area near the foot of the Montes Apenniuns and adjacent to Hadley Rille.";
                break;
            case 4:
                _missiontext = "The successful Apollo 16 manned lunar-landing mission was the second in a series of three J-type missions planned for the Apollo program. These missions were characterized by a larger scientific payload, increased hardware capabiblity, and the battery-powered lunar roving vehicle. These additions resulted in benefits to the Apollo 16 mission, such as a mission of 11.1 days, a stay on the lunar surface of 71 hours, a lunar surface traverse distance of approximately 27 kilometers, and a scientific instrument module containing equipment for orbital experiments and photographic tasks. The crew were on the lunar surface for 20.2 hours and collected approximately 96 kilograms of samples.";
                break;
            case 5:
                _missiontext = "The splashdown and recovery of the Apollo 17 crew marked the end of the Apollo flight program. The mission plan was for the spacecraft to land in the Moon's Taurus-Littrow region near the rim of the Serenitatis Basin, which seemed to have all the elements geologists would want to explore in this final mission. Cinder cones and steep-walled valleys with large boulders at their base presented the possibility of sampling both young volcanic rock from depth and older mountainous wall material at the same location. Thus, the setting for the Apollo 17 landing was a unique place in which to carry out many investigations and to return lunar materials that could aid in answering many fundamental questions. In every aspect, Apollo 17 was indeed a fitting capstone to the Apollo missions. Its awesome and magnificent midnight launch, its flawless operation, its 72-hour lunar staytime, its deployment of scientific instrumentation, its return of the richest collection of lunar materials from any lunar site, its orbital science coverage, and its glorious splashdown in the Pacific Ocean surely marked Apollo 17, according to previous mission evaluations, as the mission most impressively exemplifying the Apollo program.";
                break;
            default:
                _missiontext = "";
                break;
        }
        return _missiontext;
    }

    public static String _updatecoordslabel() throws Exception {
        // Pitch is shown as latitude, and yaw is mapped back to longitude through the view offset.
        String _latlon = _formatlatitude((float) _camerapitch) + " | " + _formatlongitude((float) _camerayaw);
        // Altitude grows linearly with distance and is rounded to tens of km: distance 19 gives
        // 355·19·1738/6371 ≈ 1840.03, which becomes 184 after dividing by 10 and rounding, then
        // 1,840 km; distance 5 gives 480 km.
        _latlon = _latlon + "    Altitude: " + Common.NumberFormat2(Common.Round(355.0
                * _cameradistance * 1738.0 / 6371.0 / 10.0) * 10L, 0, 0, 0, true) + " km";
        mostCurrent._labcoords.setText(_latlon);
        return "";
    }

    public static String _globals() throws Exception {
        // Every view field gets a fresh wrapper and every number is zeroed here, including the
        // camera values, so _activity_create must set the start values after this runs, which
        // afterFirstLayout ensures.
        mostCurrent._glsurfaceview = new GLWrapper.GLSurfaceViewWrapper();
        _texturefile = "";
        _dataline = "";
        mostCurrent._modellines = new List();
        _lineindex = 0;
        mostCurrent._spinner1 = new SpinnerWrapper();
        mostCurrent._spinner2 = new SpinnerWrapper();
        mostCurrent._labcross = new LabelWrapper();
        mostCurrent._emblembitmap = new CanvasWrapper.BitmapWrapper();
        mostCurrent._labapollo = new LabelWrapper();
        mostCurrent._soundplayer = new MediaPlayerWrapper();
        _loopindex = 0;
        mostCurrent._featurecursor = new SQL.CursorWrapper();
        mostCurrent._resultcursor = new SQL.CursorWrapper();
        _featurelon = 0.0;
        _featurelat = 0.0;
        _last_lon = 0.0;
        _last_lat = 0.0;
        _viewoffset = 0.0;
        _distz_max = 0.0;
        _distz_min = 0.0;
        _cameradistance = 0.0;
        _camerapitch = 0.0;
        _camerayaw = 0.0;
        _cameraroll = 0.0;
        _touchx = 0.0;
        _touchy = 0.0;
        _initial_fov = 0.0;
        _last_feature = "";
        mostCurrent._labdist = new LabelWrapper();
        mostCurrent._labminus = new LabelWrapper();
        mostCurrent._labplus = new LabelWrapper();
        mostCurrent._labcoords = new LabelWrapper();
        mostCurrent._labname = new LabelWrapper();
        mostCurrent._labseek = new LabelWrapper();
        return "";
    }

    public static String _globject_draw(SkyModuleHub._globject _globjectb, GLWrapper _gl) throws Exception {
        // Vertex arrays are always enabled; texture and normal arrays are enabled only when the
        // model has that data, and both are disabled again at the end so later drawing does not
        // inherit them.
        _gl.glEnableClientState(_gl.GL_VERTEX_ARRAY);
        // Texture upload happens here, on the GL side, whenever ready is false: after a load,
        // after a texture change, or after a resume.
        if (!_globjectb.ready) {
            _globject_inittexture(_globjectb, _gl);
        }
        // A model with no vertex data draws nothing.
        if (_globjectb.verts.length > 0) {
            _gl.glVertexPointerf(3, _globjectb.verts);
            if (_globjectb.uvs.length > 0) {
                _gl.glTexCoordPointerf(2, 0, _globjectb.uvs);
                _gl.glEnable(_gl.GL_TEXTURE_2D);
                _gl.glEnable(_gl.GL_BLEND);
                _gl.glEnableClientState(_gl.GL_TEXTURE_COORD_ARRAY);
                _gl.glBindTexture(_gl.GL_TEXTURE_2D, _globjectb.texture[0]);
            }
            if (_globjectb.normals.length > 0) {
                _gl.glNormalPointerf(0, _globjectb.normals);
                _gl.glEnableClientState(_gl.GL_NORMAL_ARRAY);
            }
            // glDrawArrays counts vertices, not floats: each quad takes 4 vertices from the
            // running index and each triangle takes 3, in the order _globject_getfloatdata stored
            // them. With 2 quads and 1 triangle, the draws start at vertices 0, 4 and 8.
            int _lastindex = 0;
            int _limit = _globjectb.numQuads - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                _gl.glDrawArrays(_gl.GL_TRIANGLE_STRIP, _lastindex, 4);
                _lastindex += 4;
            }
            _limit = _globjectb.numTris - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                _gl.glDrawArrays(_gl.GL_TRIANGLE_STRIP, _lastindex, 3);
                _lastindex += 3;
            }
        }
        _gl.glDisableClientState(_gl.GL_TEXTURE_COORD_ARRAY);
        _gl.glDisableClientState(_gl.GL_NORMAL_ARRAY);
        return "";
    }

    /**
     * Reads one line per quad with ss × 4 values, then one line per triangle with ss × 3 values.
     * The lines come from _modellines, starting at _lineindex, and _lineindex is advanced past
     * them.
     */
    public static float[] _globject_getfloatdata(SkyModuleHub._globject _globjectb, int _ss) throws Exception {
        // Size for ss floats per vertex: with 2 quads, 1 triangle and ss 3 it is 2·4·3 + 1·3·3 =
        // 33.
        float[] _vals = new float[_globjectb.numQuads * 4 * _ss + _globjectb.numTris * 3 * _ss];
        int _k = 0;
        int _limit = _globjectb.numQuads - 1;
        for (_loopindex = 0; _loopindex <= _limit; _loopindex++) {
            _dataline = BA.ObjectToString(mostCurrent._modellines.Get(_lineindex));
            _lineindex++;
            int _valuelimit = _ss * 4 - 1;
            for (int _j = 0; _j <= _valuelimit; _j++) {
                _vals[_k] = _globject_getnextvalue();
                _k++;
            }
        }
        _limit = _globjectb.numTris - 1;
        for (_loopindex = 0; _loopindex <= _limit; _loopindex++) {
            _dataline = BA.ObjectToString(mostCurrent._modellines.Get(_lineindex));
            _lineindex++;
            int _valuelimit = _ss * 3 - 1;
            for (int _j = 0; _j <= _valuelimit; _j++) {
                _vals[_k] = _globject_getnextvalue();
                _k++;
            }
        }
        return _vals;
    }

    // takes the next comma-separated value off the current data line
    public static float _globject_getnextvalue() throws Exception {
        // With no comma left, the whole rest is the value and _dataline is kept as it is until the
        // next data line replaces it. For "1.0, 2.5,3" the calls return 1.0, 2.5 and 3.0, and text
        // that is not a number throws NumberFormatException.
        int _commaindex = _dataline.indexOf(",");
        float _value;
        if (_commaindex == -1) {
            _value = (float) Double.parseDouble(_dataline.trim());
        } else {
            _value = (float) Double.parseDouble(_dataline.substring(0, _commaindex).trim());
            _dataline = _dataline.substring(_commaindex + 1);
        }
        return _value;
    }

    public static String _globject_getparam(String _s) throws Exception {
        // Returns the text after the first "=": "a=b" gives "b". Without an "=", indexOf gives -1
        // and the whole string comes back.
        return _s.substring(_s.indexOf("=") + 1);
    }

    public static String _globject_inittexture(SkyModuleHub._globject _globjectb, GLWrapper _gl) throws Exception {
        // An id of 0 means no texture was made, so only a real earlier id is deleted before the
        // array is replaced.
        if (_globjectb.texture[0] != 0) {
            _gl.glDeleteTextures(1, _globjectb.texture, 0);
        }
        _globjectb.texture = new int[1];
        // An empty name leaves the id at 0 and still marks the object ready, so the upload is not
        // retried on every frame.
        if (_globjectb.texname.length() > 0) {
            _gl.glGenTextures(1, _globjectb.texture, 0);
            _gl.glBindTexture(_gl.GL_TEXTURE_2D, _globjectb.texture[0]);
            // filteredtexture selects linear filtering; _activity_create sets it false, so the
            // Moon texture uses nearest filtering.
            if (_globjectb.filteredtexture) {
                _gl.glTexParameteri(_gl.GL_TEXTURE_2D, _gl.GL_TEXTURE_MIN_FILTER, _gl.GL_LINEAR);
                _gl.glTexParameteri(_gl.GL_TEXTURE_2D, _gl.GL_TEXTURE_MAG_FILTER, _gl.GL_LINEAR);
            } else {
                _gl.glTexParameteri(_gl.GL_TEXTURE_2D, _gl.GL_TEXTURE_MIN_FILTER, _gl.GL_NEAREST);
                _gl.glTexParameteri(_gl.GL_TEXTURE_2D, _gl.GL_TEXTURE_MAG_FILTER, _gl.GL_NEAREST);
            }
            _gl.glBindTexture(_gl.GL_TEXTURE_2D, _globjectb.texture[0]);
            CanvasWrapper.BitmapWrapper _image1 = new CanvasWrapper.BitmapWrapper();
            // The bitmap is read from the assets folder under the texture name and handed to
            // glTexImage2D at mip level 0.
            _image1.Initialize(File.getDirAssets(), _globjectb.texname);
            _gl.glTexImage2D(_gl.GL_TEXTURE_2D, 0, _image1.getObject(), 0);
        }
        _globjectb.ready = true;
        return "";
    }

    // reads a model file: texture name, quad count and triangle count, then VERTS/UVS/NORMALS blocks up to END
    public static String _globject_load(SkyModuleHub._globject _globjectb, String _ufilepath) throws Exception {
        // ready is cleared first so that the next draw uploads the texture for the new model.
        _globjectb.ready = false;
        if (mostCurrent._modellines.IsInitialized()) {
            mostCurrent._modellines.Clear();
        }
        mostCurrent._modellines = File.ReadList(File.getDirAssets(), _ufilepath);
        // The first three lines are header lines read as key=value: texture name, quad count and
        // triangle count. The counts are parsed as doubles and truncated, so "12.0" reads as 12.
        _globjectb.texname = _globject_getparam(BA.ObjectToString(mostCurrent._modellines.Get(0)));
        _globjectb.numQuads = (int) Double.parseDouble(_globject_getparam(BA.ObjectToString(mostCurrent._modellines.Get(1))));
        _globjectb.numTris = (int) Double.parseDouble(_globject_getparam(BA.ObjectToString(mostCurrent._modellines.Get(2))));
        _lineindex = 3;
        _dataline = "";
        // A model with no quads and no triangles returns here, before the texture name check and
        // before the data arrays are set.
        if (_globjectb.numQuads == 0 && _globjectb.numTris == 0) {
            return "";
        }
        // The name "N/A" means no texture and becomes empty, which _globject_inittexture treats as
        // untextured.
        if (_globjectb.texname.equals("N/A")) {
            _globjectb.texname = "";
        }
        // All three arrays start empty, so a model without a section draws without it;
        // _globject_draw tests each length.
        float[] _empty = new float[0];
        _globjectb.verts = _empty;
        _globjectb.uvs = _empty;
        _globjectb.normals = _empty;
        // Lines are scanned from index 3 until one equals "END"; each section header hands control
        // to _globject_getfloatdata, which moves _lineindex past that section's data lines, and
        // lines matching no header are skipped. A file with no "END" runs past the end of the
        // list, and Get throws.
        while (!_dataline.equals("END")) {
            _dataline = BA.ObjectToString(mostCurrent._modellines.Get(_lineindex));
            _lineindex++;
            if (_dataline.startsWith("VERTS")) {
                _globjectb.verts = _globject_getfloatdata(_globjectb, 3);
            } else if (_dataline.startsWith("UVS")) {
                _globjectb.uvs = _globject_getfloatdata(_globjectb, 2);
            } else if (_dataline.startsWith("NORMALS")) {
                _globjectb.normals = _globject_getfloatdata(_globjectb, 3);
            }
        }
        return "";
    }

    public static String _globject_settexture(SkyModuleHub._globject _globjectb, String _texturefile) throws Exception {
        // Only records the name and clears ready; the upload itself waits for the next draw on the
        // GL side.
        _globjectb.texname = _texturefile;
        _globjectb.ready = false;
        return "";
    }

    public static String _glsv_draw(GLWrapper _g) throws Exception {
        // Each frame starts from identity: the model is halved in size, pushed back by the camera
        // distance, then pitched about x, turned about y and rolled about the (1,0,1) axis. In
        // this call order, pitch acts last on the vertices, so dragging up or down tilts about the
        // screen's horizontal axis at any yaw.
        _g.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        _g.glClear(Bit.Or(_g.GL_COLOR_BUFFER_BIT, _g.GL_DEPTH_BUFFER_BIT));
        _g.glLoadIdentity();
        _g.glScalef(0.5F, 0.5F, 0.5F);
        _g.glTranslatef(0.0F, 0.0F, (float) -_cameradistance);
        _g.glRotatef((float) _camerapitch, 1.0F, 0.0F, 0.0F);
        _g.glRotatef((float) _camerayaw, 0.0F, 1.0F, 0.0F);
        _g.glRotatef((float) _cameraroll, 1.0F, 0.0F, 1.0F);
        _globject_draw(SkyModuleHub._sharedglobjecta, _g);
        return "";
    }

    public static String _glsv_surfacechanged(GLWrapper _g, int _w, int _h) throws Exception {
        // The projection is rebuilt on every size change with a 5° field of view, near plane 0.5,
        // far plane 100 and aspect w/h, which is 1 for the square view; the mode is left at
        // MODELVIEW for _glsv_draw.
        _g.glViewport(0, 0, _w, _h);
        _g.glMatrixMode(_g.GL_PROJECTION);
        _g.glLoadIdentity();
        _g.gluPerspective((float) _initial_fov, (float) ((double) _w / _h), 0.5F, 100.0F);
        _g.glMatrixMode(_g.GL_MODELVIEW);
        return "";
    }

    public static String _glsv_surfacecreated(GLWrapper _g) throws Exception {
        // Depth testing uses LEQUAL, and back faces are culled with counter-clockwise triangles as
        // front faces, so a model wound the other way would not appear.
        _g.glClearDepthf(1.0F);
        _g.glEnable(_g.GL_DEPTH_TEST);
        _g.glDepthFunc(_g.GL_LEQUAL);
        _g.glHint(_g.GL_PERSPECTIVE_CORRECTION_HINT, _g.GL_NICEST);
        _g.glFrontFace(_g.GL_CCW);
        _g.glEnable(_g.GL_CULL_FACE);
        _g.glCullFace(_g.GL_BACK);
        // A first frame is requested because render mode 0 draws only on request.
        mostCurrent._glsurfaceview.RequestRender();
        return "";
    }

    public static String _labapollo_click() throws Exception {
        // The emblem path is built from the lowercased feature name: "Apollo-11" gives
        // "features/apollo-11-emblem.png".
        mostCurrent._emblembitmap.Initialize(File.getDirAssets(),
                "features/" + mostCurrent._featurecursor.GetString("name").toLowerCase() + "-emblem.png");
        if (mostCurrent._featurecursor.GetString("name").equals("Apollo-11")) {
            // Only Apollo-11 gets the extra Sound button; _loopindex holds the button pressed.
            _loopindex = Common.Msgbox2(_missiontext(),
                    mostCurrent._featurecursor.GetString("name") + " Mission", "", "Close", "Sound",
                    mostCurrent._emblembitmap.getObject(), mostCurrent.activityBA);
            // "Sound" is the negative button
            if (_loopindex == Common.DialogResponse.NEGATIVE) {
                // The clip plays while the second dialog is open, and Stop runs once that dialog
                // returns.
                mostCurrent._soundplayer.Load(File.getDirAssets(), "stepmoon.wav");
                mostCurrent._soundplayer.Play();
                Common.Msgbox2("Authentic voice of Commander Neil Armstrong, the first man on the moon.", " ", "",
                        "Close", "", Common.LoadBitmap(File.getDirAssets(), "features/neil.jpg").getObject(),
                        mostCurrent.activityBA);
                mostCurrent._soundplayer.Stop();
            }
        } else {
            Common.Msgbox2(_missiontext(),
                    mostCurrent._featurecursor.GetString("name") + " Mission", "", "Close", "",
                    mostCurrent._emblembitmap.getObject(), mostCurrent.activityBA);
        }
        return "";
    }

    public static String _labcoords_click() throws Exception {
        // Resets the camera to the start view of _activity_create (yaw 130, pitch 0, distance 19),
        // labelled 0.0°N | 0.0°E with 1,840 km.
        _camerapitch = 0.0;
        _camerayaw = 180.0 - _viewoffset;
        _cameraroll = 0.0;
        _cameradistance = 19.0;
        mostCurrent._glsurfaceview.RequestRender();
        mostCurrent._labname.setText("");
        _updatecoordslabel();
        return "";
    }

    public static String _labminus_click() throws Exception {
        // Minus moves the camera away in steps of 0.5, capped at _distz_max.
        _cameradistance += 0.5;
        if (_cameradistance > _distz_max) {
            _cameradistance = _distz_max;
        }
        mostCurrent._glsurfaceview.RequestRender();
        _updatecoordslabel();
        return "";
    }

    public static String _labminus_longclick() throws Exception {
        // A long click moves away by 5: from 16 it would reach 21 and is held at 19.
        _cameradistance += 5.0;
        if (_cameradistance > _distz_max) {
            _cameradistance = _distz_max;
        }
        mostCurrent._glsurfaceview.RequestRender();
        _updatecoordslabel();
        return "";
    }

    public static String _labplus_click() throws Exception {
        // Plus moves the camera closer in steps of 0.5, floored at _distz_min.
        _cameradistance -= 0.5;
        if (_cameradistance < _distz_min) {
            _cameradistance = _distz_min;
        }
        mostCurrent._glsurfaceview.RequestRender();
        _updatecoordslabel();
        return "";
    }

    public static String _labplus_longclick() throws Exception {
        // A long click moves closer by 5: from 9 it would reach 4 and is held at 5.
        _cameradistance -= 5.0;
        if (_cameradistance < _distz_min) {
            _cameradistance = _distz_min;
        }
        mostCurrent._glsurfaceview.RequestRender();
        _updatecoordslabel();
        return "";
    }

    public static String _labseek_click() throws Exception {
        _searchfeatures();
        return "";
    }

    public static String _formatlatitude(float _latc) throws Exception {
        // The modulo keeps the shown value below 90 in magnitude, the sign picks N or S, and the
        // magnitude is rounded to one decimal, so -12.34 gives 12.3°S.
        double _lat = _latc % 90.0F;
        String _ns = _lat < 0.0 ? "S" : "N";
        return BA.NumberToString(Common.Round2(Common.Abs(_lat), 1)) + BA.ObjectToString(Common.Chr(176)) + _ns;
    }

    public static String _fillcategoryspinner() throws Exception {
        // Category 0, Photos, is chosen by the image flag; the other names are matched as
        // substrings of the comment column in _spinner2_itemclick.
        mostCurrent._spinner2.Clear();
        mostCurrent._spinner2.setPrompt("Select a Category");
        mostCurrent._spinner2.Add("Photos");
        mostCurrent._spinner2.Add("Bay");
        mostCurrent._spinner2.Add("Crater");
        mostCurrent._spinner2.Add("Chain");
        mostCurrent._spinner2.Add("Lake");
        mostCurrent._spinner2.Add("Landing Site");
        mostCurrent._spinner2.Add("Lunar Plain");
        mostCurrent._spinner2.Add("Mountain");
        mostCurrent._spinner2.Add("Ocean");
        mostCurrent._spinner2.Add("Sea");
        mostCurrent._spinner2.Add("Valley");
        // The first category is applied directly, which reopens the feature cursor and refills
        // spinner1.
        _spinner2_itemclick(0, "");
        mostCurrent._spinner2.setSelectedIndex(0);
        mostCurrent._spinner2.Invalidate();
        return "";
    }

    public static String _populatefeaturespinner() throws Exception {
        mostCurrent._spinner1.Clear();
        mostCurrent._spinner1.setPrompt("Select a Feature");
        // One entry per cursor row, in the query's name order, so a spinner position equals a
        // cursor row for _spinner1_itemclick.
        int _limit = mostCurrent._featurecursor.getRowCount() - 1;
        for (_loopindex = 0; _loopindex <= _limit; _loopindex++) {
            mostCurrent._featurecursor.setPosition(_loopindex);
            mostCurrent._spinner1.Add(mostCurrent._featurecursor.GetString("name"));
        }
        mostCurrent._spinner1.Invalidate();
        // The first row is then shown, which moves the camera to it and updates the distance
        // label.
        mostCurrent._spinner1.setSelectedIndex(0);
        _spinner1_itemclick(0, "");
        return "";
    }

    public static String _formatlongitude(float _lonc) throws Exception {
        // Inverse of the yaw mapping used for features: yaw 100 gives 180 − 100 − 50 = 30, shown
        // as 30.0°E, and yaw 150 gives -20, wrapped to 340 and shifted back to -20, shown as
        // 20.0°W.
        double _lon = _angle_format((float) (180.0F - _lonc - _viewoffset));
        if (_lon > 180.0) {
            _lon -= 360.0;
        }
        String _ew = _lon < 0.0 ? "W" : "E";
        return BA.NumberToString(Common.Round2(Common.Abs(_lon), 1)) + BA.ObjectToString(Common.Chr(176)) + _ew;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    // lists the features within 4 degrees of the current view centre
    public static String _searchfeatures() throws Exception {
        List _loc = new List();
        List _locn = new List();
        _loopindex = 0;
        _loc.Initialize();
        _locn.Initialize();
        mostCurrent._labname.setText("");
        mostCurrent._labdist.setText("");
        // Yaw is wrapped into 0 to 360 first, so it can be compared with feature yaws that are
        // wrapped the same way.
        _camerayaw = _angle_format((float) _camerayaw);
        mostCurrent._resultcursor.setObject(main.database.ExecQuery("SELECT * FROM moon"));
        int _limit = mostCurrent._resultcursor.getRowCount() - 1;
        for (_loopindex = 0; _loopindex <= _limit; _loopindex++) {
            mostCurrent._resultcursor.setPosition(_loopindex);
            double _lon0 = mostCurrent._resultcursor.GetDouble("lon0");
            // Each feature's lon0 is mapped to a yaw exactly as in _showfeature, and a feature
            // counts as found when both its yaw and its latitude lie strictly within 4 degrees of
            // the camera's.
            double _lon = _angle_format((float) ((_lon0 < 0.0 ? Common.Abs(_lon0) : 360.0 - _lon0) + 180.0
                    - _viewoffset));
            double _lat = mostCurrent._resultcursor.GetDouble("lat");
            if (_camerapitch < _lat + 4.0 && _camerapitch > _lat - 4.0
                    && _camerayaw < _lon + 4.0 && _camerayaw > _lon - 4.0) {
                _loc.Add(mostCurrent._resultcursor.GetString("name"));
                // _locn keeps the cursor row of each match, so the name picked in the list leads
                // back to its row.
                _locn.Add(_loopindex);
            }
        }
        // No match shows a toast, a single match is shown at once, and two or more go through a
        // list dialog in which Cancel shows nothing.
        switch (BA.switchObjectToInt(_loc.getSize(), 0, 1)) {
            case 0:
                Common.ToastMessageShow("Search without result.", false);
                break;
            case 1:
                _showfeature((int) BA.ObjectToNumber(_locn.Get(0)));
                break;
            default:
                _loopindex = Common.InputList(_loc, "Search Result", -1, mostCurrent.activityBA);
                if (_loopindex != Common.DialogResponse.CANCEL) {
                    _showfeature((int) BA.ObjectToNumber(_locn.Get(_loopindex)));
                }
                break;
        }
        // The cursor is closed only after _showfeature has read the chosen row.
        mostCurrent._resultcursor.Close();
        return "";
    }

    public static String _showfeature(int _row) throws Exception {
        _featurelon = 0.0;
        // _resultcursor must be open and contain this row, so this method only runs from inside
        // _searchfeatures.
        mostCurrent._resultcursor.setPosition(_row);
        _featurelon = mostCurrent._resultcursor.GetDouble("lon0");
        // lon0 mapping: -20 gives 20 and 30 gives 330; then yaw is 180 + 330 − 50 = 460, wrapped
        // to 100, which _formatlongitude shows as 30.0°E.
        if (_featurelon < 0.0) {
            _featurelon = Common.Abs(_featurelon);
        } else {
            _featurelon = 360.0 - _featurelon;
        }
        _camerayaw = _angle_format((float) (180.0 + _featurelon - _viewoffset));
        _camerapitch = mostCurrent._resultcursor.GetDouble("lat");
        // Found features get a fixed closer zoom of 10, shown as 970 km.
        _cameradistance = 10.0;
        mostCurrent._glsurfaceview.RequestRender();
        _updatecoordslabel();
        mostCurrent._labname.setText(mostCurrent._resultcursor.GetString("name"));
        // The info text lists the name, the comment, the raw lat and lon0 from the table, and the
        // diameter only when it is nonzero.
        String _info = mostCurrent._resultcursor.GetString("name") + "\n"
                + mostCurrent._resultcursor.GetString("comment") + "\n";
        _info = _info + "Latitude: " + BA.NumberToString(mostCurrent._resultcursor.GetDouble("lat"))
                + BA.ObjectToString(Common.Chr(176)) + "\n";
        _info = _info + "Longitude: " + BA.NumberToString(mostCurrent._resultcursor.GetDouble("lon0"))
                + BA.ObjectToString(Common.Chr(176)) + "\n";
        if (mostCurrent._resultcursor.GetDouble("diam").doubleValue() != 0.0) {
            _info = _info + "Diameter: " + BA.NumberToString(mostCurrent._resultcursor.GetDouble("diam")) + " km\n";
        }
        // An image flag of -1 marks a feature with a photo, the same test the Photos category
        // uses; the picture is loaded from features/ followed by the lowercased name and ".jpg".
        if (mostCurrent._resultcursor.GetDouble("image").doubleValue() == -1.0) {
            mostCurrent._emblembitmap.Initialize(File.getDirAssets(),
                    "features/" + mostCurrent._resultcursor.GetString("name").toLowerCase() + ".jpg");
            Common.Msgbox2(_info, " ", "", "Close", "", mostCurrent._emblembitmap.getObject(),
                    mostCurrent.activityBA);
        } else {
            Common.Msgbox2(_info, "No image available", "", "Close", "", (Bitmap) Common.Null,
                    mostCurrent.activityBA);
        }
        return "";
    }

    public static String _spinner1_itemclick(int _position, Object _value) throws Exception {
        // _position must be a valid row of _featurecursor, since the spinner entries were filled
        // from it in order.
        mostCurrent._featurecursor.setPosition(_position);
        _featurelon = mostCurrent._featurecursor.GetDouble("lon0");
        if (_featurelon < 0.0) {
            _featurelon = Common.Abs(_featurelon);
        } else {
            _featurelon = 360.0 - _featurelon;
        }
        _camerayaw = _angle_format((float) (180.0 + _featurelon - _viewoffset));
        _featurelat = mostCurrent._featurecursor.GetDouble("lat");
        _camerapitch = _featurelat;
        mostCurrent._glsurfaceview.RequestRender();
        _updatecoordslabel();
        // The mission label is shown only for names containing "Apollo-", and tapping it opens
        // _labapollo_click.
        if (mostCurrent._featurecursor.GetString("name").indexOf("Apollo-") > -1) {
            mostCurrent._labapollo.setVisible(true);
        } else {
            mostCurrent._labapollo.setVisible(false);
        }
        // The distance runs from the previously chosen feature to this one; this feature then
        // becomes the previous one for the next pick.
        mostCurrent._labdist.setText("Distance to " + _last_feature + ": "
                + BA.NumberToString(_distance_km(_last_lon, _last_lat, _featurelon, _featurelat)) + " km");
        _last_feature = mostCurrent._featurecursor.GetString("name");
        mostCurrent._labname.setText(_last_feature);
        _last_lon = _featurelon;
        _last_lat = _featurelat;
        return "";
    }

    public static String _spinner2_itemclick(int _position, Object _value) throws Exception {
        // Any earlier cursor is closed before a new query replaces it.
        if (mostCurrent._featurecursor.IsInitialized()) {
            mostCurrent._featurecursor.Close();
        }
        if (_position == 0) {
            mostCurrent._featurecursor.setObject(main.database.ExecQuery("SELECT * FROM moon WHERE Image = -1 ORDER BY name ASC"));
        } else {
            // Other categories match their name anywhere in the comment, passed as a bound
            // parameter: "Crater" becomes "%Crater%".
            mostCurrent._featurecursor.setObject(main.database.ExecQuery2(
                    "SELECT * FROM moon WHERE comment LIKE ? ORDER BY name ASC",
                    new String[]{"%" + BA.ObjectToString(_value) + "%"}));
        }
        // Row 0 has to exist, because the first feature seeds _last_feature and its position, so
        // the first distance shown starts from that feature.
        mostCurrent._featurecursor.setPosition(0);
        _last_feature = mostCurrent._featurecursor.GetString("name");
        mostCurrent._labname.setText(_last_feature);
        _last_lon = 360.0 - mostCurrent._featurecursor.GetDouble("lon0");
        _last_lat = mostCurrent._featurecursor.GetDouble("lat");
        _populatefeaturespinner();
        return "";
    }

    /**
     * Posted from onResume; holds the activity weakly and raises activity_resume only if that
     * activity is still the current one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (moonatlas.mostCurrent != null && moonatlas.mostCurrent == activity.get()) {
                moonatlas.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (moonatlas) Resume **");
                moonatlas.processBA.raiseEvent(moonatlas.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress either at once through runDirectly or later through run when back
     * is posted.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) moonatlas.processBA.raiseEvent2(moonatlas.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false leaves the key unhandled: for back that finishes the
            // activity, and for other keys the default handling runs. Both null and true count as
            // handled.
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    moonatlas.this.finish();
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
            // The event is raised with the item's title as sender, and the click is always
            // reported as consumed.
            moonatlas.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Polling stops once a layout pass has been handled or no instance is current.
            if (!moonatlas.afterFirstLayout && moonatlas.mostCurrent != null) {
                if (moonatlas.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured size is written into the layout params before afterFirstLayout
                    // runs.
                    moonatlas.mostCurrent.layout.getLayoutParams().height = moonatlas.mostCurrent.layout.getHeight();
                    moonatlas.mostCurrent.layout.getLayoutParams().width = moonatlas.mostCurrent.layout.getWidth();
                    moonatlas.afterFirstLayout = true;
                    moonatlas.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
