/*
 * Draws a rotatable 3D view on a square panel, using an orthographic projection. It shows either
 * stars and other objects from a chosen database table or the eight planets computed for the
 * current time. Picking a list entry runs a query and sets the distance scale. The seek bars, the
 * orientation sensor or the reset button set three rotation angles, and every change ends in
 * updatelabels, which redraws the axes and then each point through projectpoint. Drawing state
 * lives in static fields shared by all handlers: projectpoint returns its result through
 * projX/projY, and pixelsPerUnit is recomputed wherever distance or the panel size changes. The
 * Android lifecycle methods at the end pass events into the BA runtime, which calls the underscore
 * handlers by name: globals first, then activity_create, then activity_resume.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class rectangular extends Activity implements B4AActivity{
	/**
	 * The instance that the static handlers draw on. It is set in onCreate and onResume and
	 * cleared in onPause, so a handler that runs while the screen is paused would see null here.
	 */
	public static rectangular mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width, so the first-layout work runs only
	 * once per create.
	 */
	static boolean afterFirstLayout;
    /**
     * True until the first activity_create event has been raised. onCreate uses it to build
     * processBA only once per process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object used to raise events and start or stop the sensors. activityBA
	 * is tied to one instance and is rebuilt after each first layout.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Holds a paused, unfinished instance, so that a later onCreate can finish it rather than keep
     * two copies alive.
     */
    public static WeakReference<Activity> previousOne;
public anywheresoftware.b4a.keywords.Common __c = null;
public static double _screencenterx = 0;
public static double _screencentery = 0;
/**
 * Output of projectpoint: the rotated point's screen-plane X in scene units. Callers read it right
 * after each call, because the next call overwrites it.
 */
public static double _projx = 0;
public static double _projy = 0;
/**
 * Screen pixels per scene unit, always (screenCenterY - 20 dip) / distance. A point at exactly
 * distance units from the origin therefore lands 20 dip inside the panel's half-height.
 */
public static double _pixelsperunit = 0;
/**
 * Outer distance bound: only rows with dist below this are drawn. It also sets the scale and the
 * seek bar value.
 */
public static double _distance = 0;
/**
 * Tag of the chosen list entry ("hip", "rec", "exo", "mes" or "sol"). It stays empty until the
 * user picks one, and resume uses that empty value to set default scales.
 */
public static String _selecteditem = "";
/**
 * Column names read from the cursor. The exoplanet query uses sName for the name, so the column is
 * stored rather than fixed.
 */
public static String _db_raz = "";
public static String _db_dez = "";
public static String _db_name = "";
public static String _db_dist = "";
public static String _db_dist_unit = "";
/**
 * Inner distance bound, always distance minus dist_range but never below 0. Only rows strictly
 * between min_dist and distance are drawn, so the view shows a shell of the catalogue.
 */
public static double _min_dist = 0;
public static double _dist_range = 0;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _datacursor = null;
public static double _rotx = 0;
public static double _roty = 0;
public static double _rotz = 0;
public anywheresoftware.b4a.phone.Phone.PhoneSensors _sensors = null;
/**
 * Half the side, in pixels, of the square that a planet image is scaled into. selectbody sets it
 * for each body.
 */
public static double _bodyradius = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _solsysbitmap = null;
/**
 * Planet labels indexed by the same id that selectbody switches on (0 to 7), so their order must
 * match its cases.
 */
public anywheresoftware.b4a.objects.collections.List _solsysnames = null;
/**
 * Degrees taken off the first sensor value before it becomes rotX: 90 in landscape, 0 in portrait.
 */
public static int _sensor_offset = 0;
/**
 * When true, orientation events drive the rotation. Clicking the panel toggles it, and the reset
 * button clears it.
 */
public static boolean _use_sensor = false;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _canvasrect = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _udrot0 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _udrot1 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _udrot2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pancontrol = null;
public anywheresoftware.b4a.objects.LabelWrapper _labudrot0 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labudrot1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labudrot2 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _sbdist = null;
public anywheresoftware.b4a.objects.LabelWrapper _labsbdist = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvwobjects = null;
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
public zentario.com_nz177jp.seizu_seiza.variablesim _variablesim = null;
public zentario.com_nz177jp.seizu_seiza.msl_monitor _msl_monitor = null;
public zentario.com_nz177jp.seizu_seiza.http _http = null;
public zentario.com_nz177jp.seizu_seiza.caldwell _caldwell = null;

/**
 * Uses reflection to call the process-wide initializer in the package's main class. Any failure,
 * including a missing class or method, is rethrown unchecked and stops the activity from being set
 * up.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
/**
 * Loads the layout, sets up the orientation sensor without starting it and fills the list. Nothing
 * is drawn here: activity_resume runs next and sizes the panel before the first updatelabels call.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layout_rectangular",mostCurrent.activityBA);
mostCurrent._sensors.Initialize(anywheresoftware.b4a.phone.Phone.PhoneSensors.TYPE_ORIENTATION);
_filllist();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Listening stops on every pause and starts again on resume. The cursor is released here only when
// the user closes the screen.
mostCurrent._sensors.StopListening(processBA);
// The IsInitialized check matters because no query has been run until the user picks one of the
// first four entries.
if (_userclosed && mostCurrent._datacursor.IsInitialized()) { 
mostCurrent._datacursor.Close();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Makes the drawing panel the largest square that fits: the full height in landscape, with the
// control panel on the right edge, or the full width in portrait, with the control panel at the
// bottom. In both layouts the object list is aligned with the bottom of the control panel.
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
mostCurrent._panel1.SetLayout((int) (0),(int) (0),mostCurrent._activity.getHeight(),mostCurrent._activity.getHeight());
mostCurrent._pancontrol.setLeft((int) (mostCurrent._activity.getWidth()-mostCurrent._pancontrol.getWidth()));
mostCurrent._pancontrol.setHeight(mostCurrent._activity.getHeight());
mostCurrent._lvwobjects.setTop((int) (mostCurrent._pancontrol.getHeight()-mostCurrent._lvwobjects.getHeight()));
// In landscape the sensor's first value is shifted by 90 degrees, so turning the device does not
// change the view's starting rotation.
_sensor_offset = (int) (90);
 }else {
mostCurrent._panel1.SetLayout((int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getWidth());
mostCurrent._pancontrol.setWidth(mostCurrent._panel1.getWidth());
mostCurrent._pancontrol.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pancontrol.getHeight()));
mostCurrent._lvwobjects.setTop((int) (mostCurrent._pancontrol.getHeight()-mostCurrent._lvwobjects.getHeight()));
_sensor_offset = (int) (0);
 };
// Centre of the square panel, used as the screen origin by every projection. On a 1080-pixel-wide
// portrait screen both values are 540.
_screencenterx = mostCurrent._panel1.getWidth()/(double)2;
_screencentery = mostCurrent._panel1.getHeight()/(double)2;
// Until a catalogue is chosen, resume sets the scale to 20 units and the seek bar to a maximum of
// 50.
if ((_selecteditem).equals("")) { 
_distance = 20;
mostCurrent._sbdist.setMax((int) (50));
 };
// Example: centreY 540 and 20 dip = 20 px at density 1 give (540 - 20) / 20 = 26 px per unit.
_pixelsperunit = (_screencentery-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)_distance;
// The angles are read back from the rotation seek bars, so a resumed screen keeps the orientation
// the bars show.
_rotx = mostCurrent._udrot0.getValue();
_roty = mostCurrent._udrot1.getValue();
_rotz = mostCurrent._udrot2.getValue();
mostCurrent._sbdist.setValue((int) (_distance));
// The sensor restarts only if it was on before the pause, because activity_pause always stops it.
if (_use_sensor) { 
mostCurrent._sensors.StartListening(processBA,"Sensor");
 };
_updatelabels();
return "";
}
// Wraps an angle into the range [0, 360).
public static double  _normalizedegrees(double _degrees) throws Exception{
// Example: -30 gives -30 - 360 * Floor(-0.083) = -30 + 360 = 330, and 725 gives 725 - 720 = 5.
return _degrees-360*anywheresoftware.b4a.keywords.Common.Floor(_degrees/(double)360);
}
/**
 * Handles the buttons that share this click event. The choice depends on the button's tag, not its
 * text. A tag other than "reset" or "setmax" matches no case but still causes a redraw.
 */
public static String  _buttonselect_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
switch (BA.switchObjectToInt(_b.getTag(),(Object)("reset"),(Object)("setmax"))) {
case 0: {
// Reset turns the sensor off first, because otherwise the next sensor event would overwrite the
// preset angles.
mostCurrent._sensors.StopListening(processBA);
_use_sensor = anywheresoftware.b4a.keywords.Common.False;
_rotz = 180;
// The solar-system view gets its own reset angles, the same ones set when "sol" is chosen in the
// list.
if ((_selecteditem).equals("sol")) { 
_rotx = 270;
_roty = 180;
 }else {
_rotx = 170;
_roty = 160;
 };
 break; }
case 1: {
// Makes the current distance the new top of the seek bar, so the bar's travel covers a smaller
// range. For example, after sliding a 40000 range down to 2000, each step of the bar now covers a
// finer part of 0 to 2000. The cast truncates, so a distance of 19.2 becomes a maximum of 19.
mostCurrent._sbdist.setMax((int) (_distance));
mostCurrent._sbdist.setValue(mostCurrent._sbdist.getMax());
_pixelsperunit = (_screencentery-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)_distance;
 break; }
}
;
_updatelabels();
return "";
}
/**
 * Redraws the background and three labelled axes whose ends sit size units from the origin.
 * updatelabels passes distance, so the ends reach the edge of the scale, 20 dip inside the panel.
 * Every later drawing in updatelabels depends on this running first.
 */
public static String  _drawaxes(double _size) throws Exception{
float _x1 = 0f;
float _y1 = 0f;
float _z1 = 0f;
float _px1 = 0f;
float _py1 = 0f;
float _x2 = 0f;
float _y2 = 0f;
float _z2 = 0f;
float _px2 = 0f;
float _py2 = 0f;

// Each redraw recolours the panel and binds a new canvas to it, so the previous frame's points are
// not carried over.
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._panel1.getObject()));
// The first pair of ends is (0, 0, size) and (0, 0, -size), apart from rounding in the cosine of
// 90 degrees. They are labelled 90X and 270X and joined by a blue line.
_x1 = (float) (anywheresoftware.b4a.keywords.Common.CosD(0)*_size*anywheresoftware.b4a.keywords.Common.CosD(90));
_y1 = (float) (anywheresoftware.b4a.keywords.Common.SinD(0)*_size);
_z1 = (float) (anywheresoftware.b4a.keywords.Common.CosD(0)*_size*anywheresoftware.b4a.keywords.Common.SinD(90));
_projectpoint(_x1,_y1,_z1,_rotx,_roty,_rotz);
_px1 = (float) (_screencenterx+_projx*_pixelsperunit);
_py1 = (float) (_screencentery-_projy*_pixelsperunit);
mostCurrent._canvas.DrawText(mostCurrent.activityBA,"90X",_px1,_py1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.Magenta,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_x2 = (float) (anywheresoftware.b4a.keywords.Common.CosD(0)*_size*anywheresoftware.b4a.keywords.Common.CosD(270));
_y2 = (float) (anywheresoftware.b4a.keywords.Common.SinD(0)*_size);
_z2 = (float) (anywheresoftware.b4a.keywords.Common.CosD(0)*_size*anywheresoftware.b4a.keywords.Common.SinD(270));
_projectpoint(_x2,_y2,_z2,_rotx,_roty,_rotz);
_px2 = (float) (_screencenterx+_projx*_pixelsperunit);
_py2 = (float) (_screencentery-_projy*_pixelsperunit);
mostCurrent._canvas.DrawText(mostCurrent.activityBA,"270X",_px2,_py2,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.Magenta,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
mostCurrent._canvas.DrawLine(_px1,_py1,_px2,_py2,anywheresoftware.b4a.keywords.Common.Colors.Blue,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// The second pair is (size, 0, 0) and (-size, 0, 0), labelled 0Y and 180Y.
_x1 = (float) (anywheresoftware.b4a.keywords.Common.CosD(0)*_size*anywheresoftware.b4a.keywords.Common.CosD(0));
_y1 = (float) (anywheresoftware.b4a.keywords.Common.SinD(0)*_size);
_z1 = (float) (anywheresoftware.b4a.keywords.Common.CosD(0)*_size*anywheresoftware.b4a.keywords.Common.SinD(0));
_projectpoint(_x1,_y1,_z1,_rotx,_roty,_rotz);
_px1 = (float) (_screencenterx+_projx*_pixelsperunit);
_py1 = (float) (_screencentery-_projy*_pixelsperunit);
mostCurrent._canvas.DrawText(mostCurrent.activityBA,"0Y",_px1,_py1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.Magenta,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_x2 = (float) (anywheresoftware.b4a.keywords.Common.CosD(0)*_size*anywheresoftware.b4a.keywords.Common.CosD(180));
_y2 = (float) (anywheresoftware.b4a.keywords.Common.SinD(0)*_size);
_z2 = (float) (anywheresoftware.b4a.keywords.Common.CosD(0)*_size*anywheresoftware.b4a.keywords.Common.SinD(180));
_projectpoint(_x2,_y2,_z2,_rotx,_roty,_rotz);
_px2 = (float) (_screencenterx+_projx*_pixelsperunit);
_py2 = (float) (_screencentery-_projy*_pixelsperunit);
mostCurrent._canvas.DrawText(mostCurrent.activityBA,"180Y",_px2,_py2,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.Magenta,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
mostCurrent._canvas.DrawLine(_px1,_py1,_px2,_py2,anywheresoftware.b4a.keywords.Common.Colors.Blue,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// The third pair is (0, size, 0) and (0, -size, 0). The -90 end uses Cos and Sin of 0 radians,
// which give the same 1 and 0 as CosD and SinD. This axis is drawn as two halves from the centre,
// blue towards +90Z and light blue towards -90Z, so the two directions can be told apart.
_x1 = (float) (anywheresoftware.b4a.keywords.Common.CosD(90)*_size*anywheresoftware.b4a.keywords.Common.CosD(0));
_y1 = (float) (anywheresoftware.b4a.keywords.Common.SinD(90)*_size);
_z1 = (float) (anywheresoftware.b4a.keywords.Common.CosD(90)*_size*anywheresoftware.b4a.keywords.Common.SinD(0));
_projectpoint(_x1,_y1,_z1,_rotx,_roty,_rotz);
_px1 = (float) (_screencenterx+_projx*_pixelsperunit);
_py1 = (float) (_screencentery-_projy*_pixelsperunit);
mostCurrent._canvas.DrawText(mostCurrent.activityBA,"+90Z",_px1,_py1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.Magenta,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_x2 = (float) (anywheresoftware.b4a.keywords.Common.CosD(-90)*_size*anywheresoftware.b4a.keywords.Common.Cos(0));
_y2 = (float) (anywheresoftware.b4a.keywords.Common.SinD(-90)*_size);
_z2 = (float) (anywheresoftware.b4a.keywords.Common.CosD(-90)*_size*anywheresoftware.b4a.keywords.Common.Sin(0));
_projectpoint(_x2,_y2,_z2,_rotx,_roty,_rotz);
_px2 = (float) (_screencenterx+_projx*_pixelsperunit);
_py2 = (float) (_screencentery-_projy*_pixelsperunit);
mostCurrent._canvas.DrawText(mostCurrent.activityBA,"-90Z",_px2,_py2,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.Magenta,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
mostCurrent._canvas.DrawLine(_px1,_py1,(float) (_screencenterx),(float) (_screencentery),anywheresoftware.b4a.keywords.Common.Colors.Blue,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
mostCurrent._canvas.DrawLine((float) (_screencenterx),(float) (_screencentery),_px2,_py2,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (180),(int) (255)),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// The filled yellow dot marks the origin, at the panel centre, which in the solar-system view is
// the Sun's place.
mostCurrent._canvas.DrawCircle((float) (_screencenterx),(float) (_screencentery),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
mostCurrent._panel1.Invalidate();
return "";
}
/**
 * Fills the planet-name list, sets up the list's row style and adds the five catalogue entries.
 * Each entry's tag becomes selectedItem. The order sets the click position used by
 * lvwobjects_itemclick, so an entry cannot be moved without changing that switch.
 */
public static String  _filllist() throws Exception{
mostCurrent._solsysnames.Initialize();
mostCurrent._solsysnames.Add((Object)("Mercury"));
mostCurrent._solsysnames.Add((Object)("Venus"));
mostCurrent._solsysnames.Add((Object)("Earth"));
mostCurrent._solsysnames.Add((Object)("Mars"));
mostCurrent._solsysnames.Add((Object)("Jupiter"));
mostCurrent._solsysnames.Add((Object)("Saturn"));
mostCurrent._solsysnames.Add((Object)("Uranus"));
mostCurrent._solsysnames.Add((Object)("Neptune"));
mostCurrent._lvwobjects.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._lvwobjects.getSingleLineLayout().Label.setTextSize((float) (16));
mostCurrent._lvwobjects.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._lvwobjects.Clear();
mostCurrent._lvwobjects.AddSingleLine2("HIP Stars",(Object)("hip"));
mostCurrent._lvwobjects.AddSingleLine2("Nearby Stars",(Object)("rec"));
mostCurrent._lvwobjects.AddSingleLine2("Exoplanet Stars",(Object)("exo"));
mostCurrent._lvwobjects.AddSingleLine2("Messier Objects",(Object)("mes"));
mostCurrent._lvwobjects.AddSingleLine2("Solar System",(Object)("sol"));
return "";
}
/**
 * Resets every per-activity field and creates new, uninitialised view and cursor wrappers. It runs
 * from initializeGlobals before activity_create, so the layout load that follows works on these
 * fresh objects. Running it later would discard them. The cleared selectedItem makes the next
 * resume fall back to the default scale.
 */
public static String  _globals() throws Exception{
mostCurrent._datacursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._sensors = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
mostCurrent._solsysbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._solsysnames = new anywheresoftware.b4a.objects.collections.List();
_screencenterx = 0;
_screencentery = 0;
_projx = 0;
_projy = 0;
_pixelsperunit = 0;
_distance = 0;
_selecteditem = "";
_db_raz = "";
_db_dez = "";
_db_name = "";
_db_dist = "";
_db_dist_unit = "";
_min_dist = 0;
_dist_range = 0;
_bodyradius = 0;
_rotx = 0;
_roty = 0;
_rotz = 0;
_sensor_offset = 0;
_use_sensor = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._canvasrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
mostCurrent._udrot0 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._udrot1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._udrot2 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pancontrol = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._labudrot0 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labudrot1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labudrot2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sbdist = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._labsbdist = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lvwobjects = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * Switches on the click position, while selectedItem comes from the row's tag. The two agree only
 * while filllist keeps its order. Each catalogue case sets the scale, names the columns to read
 * and opens the shell so that only the farthest dist_range units show. For example, HIP stars draw
 * only between 70 and 100 ly.
 */
public static String  _lvwobjects_itemclick(int _position,Object _value) throws Exception{
_selecteditem = BA.ObjectToString(_value);
// The old cursor is closed only when a new query is about to replace it. Choosing the solar system
// leaves the cursor open but unused, because updatelabels takes the "sol" branch.
if (_position <= 3 && mostCurrent._datacursor.IsInitialized()) { 
mostCurrent._datacursor.Close();
 };
switch (_position) {
case 0: {
mostCurrent._datacursor.setObject(main.database.ExecQuery("SELECT raz,dez,dist,name FROM stars WHERE dist < 100 AND name <> '' AND name NOT LIKE '% B%'"));
_distance = 100;
_pixelsperunit = (_screencentery-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)_distance;
_db_raz = "raz";
_db_dez = "dez";
_db_name = "name";
_db_dist = "dist";
_db_dist_unit = " ly";
mostCurrent._sbdist.setMax((int) (_distance));
mostCurrent._sbdist.setValue((int) (_distance));
_dist_range = 30;
_min_dist = _distance-_dist_range;
 break; }
case 1: {
// Here the distance is 19.2, but the seek bar holds only whole numbers, so it shows 19 while
// drawing still uses 19.2 until the bar is moved. The first shell is 14.2 to 19.2 ly.
mostCurrent._datacursor.setObject(main.database.ExecQuery("SELECT raz,dez,dist,name FROM recons WHERE dist < 19.2 AND name NOT LIKE '% B%' AND name NOT LIKE '% C%' AND name NOT LIKE '% D%'"));
_distance = 19.2;
_pixelsperunit = (_screencentery-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)_distance;
_db_raz = "raz";
_db_dez = "dez";
_db_name = "name";
_db_dist = "dist";
_db_dist_unit = " ly";
mostCurrent._sbdist.setMax((int) (_distance));
mostCurrent._sbdist.setValue((int) (_distance));
_dist_range = 5;
_min_dist = _distance-_dist_range;
 break; }
case 2: {
// This table is read with sName as the name column. Its RA, Dec and distance are later converted
// from hours, degrees and parsecs in updatelabels.
mostCurrent._datacursor.setObject(main.database.ExecQuery("SELECT raz,dez,dist,sName FROM phlhec WHERE dist < 100 AND dist <> 0 AND name LIKE '% b%'"));
_distance = 100;
_pixelsperunit = (_screencentery-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)_distance;
_db_raz = "raz";
_db_dez = "dez";
_db_name = "sName";
_db_dist = "dist";
_db_dist_unit = " ly";
mostCurrent._sbdist.setMax((int) (_distance));
mostCurrent._sbdist.setValue((int) (_distance));
_dist_range = 10;
_min_dist = _distance-_dist_range;
 break; }
case 3: {
// The largest scale: 40000 with a 5000 range, so the first view shows objects between 35000 and
// 40000 ly.
mostCurrent._datacursor.setObject(main.database.ExecQuery("SELECT raz,dez,dist,name, popular FROM messier WHERE DIST <> 0"));
_distance = 40000;
_pixelsperunit = (_screencentery-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)_distance;
_db_raz = "raz";
_db_dez = "dez";
_db_name = "name";
_db_dist = "dist";
_db_dist_unit = " ly";
mostCurrent._sbdist.setMax((int) (_distance));
mostCurrent._sbdist.setValue((int) (_distance));
_dist_range = 5000;
_min_dist = _distance-_dist_range;
 break; }
case 4: {
// For the solar system the inner bound is 0, so every planet within 30 units falls inside the
// shell. The same rotation as the reset button is applied.
_distance = 30;
_pixelsperunit = (_screencentery-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)_distance;
mostCurrent._sbdist.setMax((int) (_distance));
mostCurrent._sbdist.setValue((int) (_distance));
_dist_range = 30;
_min_dist = 0;
_rotz = 180;
_rotx = 270;
_roty = 180;
_db_dist_unit = " AU";
 break; }
}
;
_updatelabels();
return "";
}
/**
 * A tap on the drawing panel turns sensor control on or off. The rotation seek bars stay usable in
 * both states but are overwritten by the next sensor event.
 */
public static String  _panel1_click() throws Exception{
_use_sensor = anywheresoftware.b4a.keywords.Common.Not(_use_sensor);
if (_use_sensor) { 
mostCurrent._sensors.StartListening(processBA,"Sensor");
 }else {
mostCurrent._sensors.StopListening(processBA);
 };
return "";
}
/**
 * Despite its name, this is the full redraw: it writes the angle and range labels, draws the axes,
 * then draws either the planets for the current time or each cursor row inside the distance shell.
 */
public static String  _updatelabels() throws Exception{
double _x_sol = 0;
double _y_sol = 0;
double _z_sol = 0;
double _px_sol = 0;
double _py_sol = 0;
double _star_x = 0;
double _star_y = 0;
double _star_z = 0;
double _px_star = 0;
double _py_star = 0;
double _ra = 0;
double _dec = 0;
double _dist = 0;

mostCurrent._labudrot0.setText("X"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_rotx)));
mostCurrent._labudrot1.setText("Y"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_roty)));
mostCurrent._labudrot2.setText("Z"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_rotz)));
// Example: min_dist 70, distance 100 and unit " ly" give "70 to 100 ly".
mostCurrent._labsbdist.setText(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_min_dist))+" to "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_distance))+_db_dist_unit);
_drawaxes(_distance);
if ((_selecteditem).equals("sol")) { 
// The time and the Sun are computed first, because the Earth case in selectbody copies the Sun's
// values.
calc._computetime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.DateTime.getNow());
calc._computesun(mostCurrent.activityBA);
{
final double step37 = 1;
final double limit37 = 7;
// Runs i from 0 to 7, matching the eight names and the eight selectbody cases. The loop expects
// selectbody to leave the body's values in calc._r_p, _b_p and _l_p, which are turned into 3D
// coordinates the same way a star's are, with _b_p going to Y.
for (double _i = 0 ; (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i += step37) {
_selectbody((int) (_i));
_x_sol = (calc._r_p*anywheresoftware.b4a.keywords.Common.Cos(calc._b_p)*anywheresoftware.b4a.keywords.Common.Cos(calc._l_p));
_y_sol = (calc._r_p*anywheresoftware.b4a.keywords.Common.Sin(calc._b_p));
_z_sol = (calc._r_p*anywheresoftware.b4a.keywords.Common.Cos(calc._b_p)*anywheresoftware.b4a.keywords.Common.Sin(calc._l_p));
_projectpoint(_x_sol,_y_sol,_z_sol,_rotx,_roty,_rotz);
_px_sol = _screencenterx+(_projx*_pixelsperunit);
_py_sol = _screencentery-(_projy*_pixelsperunit);
// The image file is picked by the loop index, so the solsys assets must follow the same 0 to 7
// order as the names.
mostCurrent._solsysbitmap.Initialize(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"solsys/"+BA.NumberToString(_i)+".png");
// The bitmap is scaled into a square 2 * bodyRadius wide, centred on the projected point. A null
// source rectangle draws the whole bitmap.
mostCurrent._canvasrect.Initialize((int) (_px_sol-_bodyradius),(int) (_py_sol-_bodyradius),(int) (_bodyradius+_px_sol),(int) (_bodyradius+_py_sol));
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(mostCurrent._solsysbitmap.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._canvasrect.getObject());
mostCurrent._canvas.DrawText(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._solsysnames.Get((int) (_i))),(float) (_px_sol),(float) (_py_sol-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (10),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }
};
 }else {
// Before a catalogue has been picked the cursor is uninitialised, so only the axes are drawn.
if (mostCurrent._datacursor.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
{
final double step57 = 1;
// For an empty result the limit is -1, so the loop body never runs.
final double limit57 = mostCurrent._datacursor.getRowCount()-1;
for (double _i = 0 ; (step57 > 0 && _i <= limit57) || (step57 < 0 && _i >= limit57); _i += step57) {
mostCurrent._datacursor.setPosition((int) (_i));
// raz and dez are passed to Cos and Sin, which take radians. The exoplanet table gives RA in hours,
// Dec in degrees and distances in parsecs, so its rows are turned into radians and light-years.
_ra = mostCurrent._datacursor.GetDouble(_db_raz);
_dec = mostCurrent._datacursor.GetDouble(_db_dez);
_dist = mostCurrent._datacursor.GetDouble(_db_dist);
// Example: RA 6 h becomes 6 * 15 = 90 degrees = PI/2 radians, and 10 pc becomes 32.615 ly.
if ((_selecteditem).equals("exo")) { 
_ra = _ra*15/(double)180*anywheresoftware.b4a.keywords.Common.PI;
_dec = _dec/(double)180*anywheresoftware.b4a.keywords.Common.PI;
_dist = _dist*3.2615;
 };
// Both bounds are strict, so a row exactly at distance or at min_dist is skipped.
if (_dist<_distance && _dist>_min_dist) { 
// Declination goes to Y (up) and RA turns in the X-Z plane, the same layout that drawaxes labels.
_star_x = _dist*anywheresoftware.b4a.keywords.Common.Cos(_dec)*anywheresoftware.b4a.keywords.Common.Cos(_ra);
_star_z = _dist*anywheresoftware.b4a.keywords.Common.Cos(_dec)*anywheresoftware.b4a.keywords.Common.Sin(_ra);
_star_y = _dist*anywheresoftware.b4a.keywords.Common.Sin(_dec);
_projectpoint(_star_x,_star_y,_star_z,_rotx,_roty,_rotz);
_px_star = _screencenterx+(_projx*_pixelsperunit);
_py_star = _screencentery-(_projy*_pixelsperunit);
mostCurrent._canvas.DrawCircle((float) (_px_star),(float) (_py_star),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.True,(float) (1));
mostCurrent._canvas.DrawText(mostCurrent.activityBA,mostCurrent._datacursor.GetString(_db_name),(float) (_px_star),(float) (_py_star-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (10),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
 }
};
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// Rotates the point about Y, then X, then Z and stores the screen-plane result in projX/projY.
public static String  _projectpoint(double _x,double _y,double _z,double _rotxdeg,double _rotydeg,double _rotzdeg) throws Exception{
// The Y rotation is done first, and its X and Z results feed the next two steps. The Z value after
// the X rotation is never computed, because the projection keeps only X and Y, which drops depth.
double _x1 = 0;
double _y1 = 0;
double _z1 = 0;
double _x2 = 0;
double _y2 = 0;

_x1 = _x*anywheresoftware.b4a.keywords.Common.CosD(_rotydeg)+_z*anywheresoftware.b4a.keywords.Common.SinD(_rotydeg);
_z1 = -_x*anywheresoftware.b4a.keywords.Common.SinD(_rotydeg)+_z*anywheresoftware.b4a.keywords.Common.CosD(_rotydeg);
// Example: point (0, 0, 1) with rotX 90, rotY 0 and rotZ 0 gives x1 = 0, z1 = 1, y1 = -1, and then
// projX 0, projY -1, so it is drawn one unit below the centre.
_y1 = _y*anywheresoftware.b4a.keywords.Common.CosD(_rotxdeg)-_z1*anywheresoftware.b4a.keywords.Common.SinD(_rotxdeg);
_x2 = _x1*anywheresoftware.b4a.keywords.Common.CosD(_rotzdeg)-_y1*anywheresoftware.b4a.keywords.Common.SinD(_rotzdeg);
_y2 = _x1*anywheresoftware.b4a.keywords.Common.SinD(_rotzdeg)+_y1*anywheresoftware.b4a.keywords.Common.CosD(_rotzdeg);
_projx = _x2;
_projy = _y2;
return "";
}
/**
 * Moves the outer bound and rescales, so the shell keeps its width while it slides. Code that sets
 * the bar's value, such as itemclick, passes false and does not redraw here.
 */
public static String  _sbdist_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
// A value of 0 is raised to 1, which also keeps pixelsPerUnit from dividing by zero.
if (_value<1) { 
_value = (int) (1);};
_distance = _value;
_min_dist = _distance-_dist_range;
// Example: with a range of 30 and the bar at 20, min_dist would be -10, so it is set to 0 and the
// whole inner region is drawn.
if (_distance<_dist_range) { 
_min_dist = 0;};
_pixelsperunit = (_screencentery-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)_distance;
_updatelabels();
 };
return "";
}
/**
 * Sets the chosen planet's values in calc's shared fields and the size of its image. Ids outside 0
 * to 7 change nothing, which would leave the previous body's values in place.
 */
public static String  _selectbody(int _body_id) throws Exception{
switch (_body_id) {
case 0: {
calc._computemercury(mostCurrent.activityBA);
_bodyradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3));
 break; }
case 1: {
calc._computevenus(mostCurrent.activityBA);
_bodyradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7));
 break; }
case 2: {
// Earth is placed opposite the Sun's geocentric position
calc._r_p = calc._r_sun;
calc._b_p = -calc._b_sun;
calc._l_p = calc._l_sun+anywheresoftware.b4a.keywords.Common.PI;
_bodyradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
 break; }
case 3: {
calc._computemars(mostCurrent.activityBA);
_bodyradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4));
 break; }
case 4: {
calc._computejupiter(mostCurrent.activityBA);
_bodyradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
 break; }
case 5: {
calc._computesaturn(mostCurrent.activityBA);
_bodyradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26));
 break; }
case 6: {
calc._computeuranus(mostCurrent.activityBA);
_bodyradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
 break; }
case 7: {
calc._computeneptune(mostCurrent.activityBA);
_bodyradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
 break; }
}
;
return "";
}
/**
 * Maps the orientation sensor's three values onto the three rotations. Example: in landscape a
 * first value of 100 gives rotX = normalize(100 - 90) = 10.
 */
public static String  _sensor_sensorchanged(float[] _values) throws Exception{
_rotx = _normalizedegrees(_values[(int) (0)]-_sensor_offset);
_roty = _values[(int) (1)]+180;
_rotz = _values[(int) (2)]+90;
// The seek bars are moved after the redraw. Their valuechanged handlers then see userChanged false
// and do not redraw a second time.
_updatelabels();
// The cast truncates, so a rotation of 10.7 shows as 10 on the bar while the drawing uses 10.7.
mostCurrent._udrot0.setValue((int) (_rotx));
mostCurrent._udrot1.setValue((int) (_roty));
mostCurrent._udrot2.setValue((int) (_rotz));
return "";
}
/**
 * Only a drag by the user changes the angle, so the sensor's own updates to this bar do not
 * trigger another redraw. The same rule holds for the other two rotation bars.
 */
public static String  _udrot0_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
_rotx = mostCurrent._udrot0.getValue();
_updatelabels();
 };
return "";
}
public static String  _udrot1_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
_roty = mostCurrent._udrot1.getValue();
_updatelabels();
 };
return "";
}
public static String  _udrot2_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
_rotz = mostCurrent._udrot2.getValue();
_updatelabels();
 };
return "";
}

/**
 * Caches whether a key handler exists. Each instance checks once, on the first key event.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;

@Override
public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
		    processBA = new BA(getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.rectangular");
			processBA.loadHtSubs(getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (rectangular).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mostCurrent = this;
        // The activity-level runtime is cleared until the layout has been measured.
        // afterFirstLayout then sets it again.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout check is posted 5 ms later only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then fixes its size to the measured
	 * values, so later view changes do not resize it. The first-layout work runs once, and only
	 * for the current instance.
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
	 * Runs the startup in a set order: the runtime for this instance, process globals, activity
	 * globals, activity_create, then activity_resume. Globals must come before create, because
	 * create relies on the fresh view fields.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.rectangular");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zentario.com_nz177jp.seizu_seiza.rectangular", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (rectangular) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can replace or pause this instance, and then resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (rectangular) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Refreshes the options menu through reflection, and only on API 11 or later.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
			// Each item raises its lower-cased event name plus "_click", with the item title as
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action-bar home button is turned into its own event and consumed. Other items go to the
    // default handling.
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
    /**
     * Passes focus changes on only when a handler exists, which avoids raising an event that
     * nothing handles.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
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
		return rectangular.class;
	}
	@Override 
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A missing or true result consumes the key. A false result on back closes
            // the screen.
            if (res == null || res == true) {
                // A null result, for example from a handler that returns nothing, counts as
                // handled, so the key is not passed on.
                return true;
            }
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		// If the layout has not been measured yet, _activity is null and no pause event is raised.
		super.onPause();
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is passed as activity_pause's userClosed flag. Only a screen that is
        // finishing skips the previousOne record, so a paused, unfinished instance can be found
        // and finished later.
        BA.LogInfo("** Activity (rectangular) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new java.lang.ref.WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        // A second place where the cursor is released, covering a destroy that follows a pause
        // where the user had not closed the screen.
        if (_datacursor != null && _datacursor.IsInitialized())
            _datacursor.Close();
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		// A first resume, while activityBA is null, is left to afterFirstLayout. Later resumes are
		// posted so activity_resume runs after the rest of onResume.
		super.onResume();
        mostCurrent = this; 
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
			// Skips the resume if another instance became current or this one was paused again
			// before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (rectangular) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results from started activities go to the runtime first, then to any hook, which gets
		// only the two codes and not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which resets this screen's fields through _globals. The raise
	 * call is made synchronously, so the reset is done before activity_create.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
}
