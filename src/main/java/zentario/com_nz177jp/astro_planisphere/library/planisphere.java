/*
 * Draws a rotatable planisphere for the observer's position onto a panel the caller supplies: a
 * sky disc in azimuthal equidistant projection with stars, constellation lines and names from a
 * bundled SQLite database, plus the sun, moon, planets, two asteroids and a fixed list of comets
 * computed by EphemAssist and AstroAssist. _initialize must run first; it resets all fields
 * through _class_globals, copies the database, builds and stacks the child views and starts a
 * four-minute timer. Every redraw goes through _plani_draw, which computes sidereal time for
 * _currentmillis and then projects each object through _chart_draw, whose results come back in the
 * shared fields _az_chart, _ho_chart, _xchart and _ychart. The shared canvas _cv and cursor _cs
 * are rebound by several methods in turn, so each drawing step relies on the step before it having
 * finished with them. Touch, menu, rotate-button and sun or moon label events change the time,
 * layer flags, colours, language or rotation and then redraw.
 */
package zentario.com_nz177jp.astro_planisphere.library;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

import zentario.com.astro_assist.AstroAssist;
import zentario.com_base64.Base64EncDec;
import zentario.com_dateselector.library.base64;
import zentario.com_dateselector.library.datetimeselector;
import zentario.com_ephemassist.EphemAssist;

/**
 * Runs as a B4A class instance: child views and the timer are initialised with event prefixes, and
 * their events arrive at the underscore methods named after prefix and event, for example the
 * "Timer1" timer at _timer1_tick and the "panTouch" panel at _pantouch_touch.
 */
public class planisphere extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Method table for this class. The first innerInitialize call fills it by reflection, and
     * because the field is static every later instance reuses it.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates the BA context only once per instance. A second call skips that block but still
     * reaches the class_globals event at the end, which resets every field, so calling _initialize
     * twice discards all state set by the first call. In a shell-mode runtime check it raises
     * CREATE and returns before that reset.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "zentario.com_nz177jp.astro_planisphere.library.planisphere");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(this.ba)) {
                this.ba.raiseEvent2(null, true, "CREATE", true,
                        "zentario.com_nz177jp.astro_planisphere.library.planisphere", this.ba);
                return;
            }
        }
        // class_globals is dispatched to _class_globals, so any field assigned before this point
        // is overwritten here.
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    /**
     * The time being charted, in milliseconds. _timer1_tick sets it to now, touch steps and
     * _set_datetime move it away from now, and every ephemeris call reads it.
     */
    public long _currentmillis = 0L;
    /**
     * Local sidereal time as text, refreshed at the end of each _plani_draw from _sidtim_rad.
     */
    public String _sidereal_time = "";
    public double _longitude = 0;
    /**
     * In degrees: _chart_draw passes it to SinD and CosD. Its sign also picks the direction of the
     * meridian line and the value of _rotadj.
     */
    public double _latitude = 0;
    public double _timezone = 0;
    public double _elevation = 0;
    /**
     * Time step for a press in the lower half of the touch panel; _initialize sets 30 minutes and
     * _set_timeinterval changes it.
     */
    public long _timeinterval = 0L;
    /**
     * When set, the palette turns red, the sky disc is drawn black, sun and moon icons are left
     * off the chart, the date picker entry in the menu does nothing and the rotate buttons are not
     * added by _initialize.
     */
    public boolean _night_mode = false;
    public boolean _fullscreen = false;
    /**
     * Language index last passed to _applylang. Only the value 1 changes how text is built, in
     * planet labels and in the sun and moon reports; other values only change the strings.
     */
    public int _cur_lang = 0;
    public String _label_activitytitle = "";
    public String _label_starnames = "";
    public String _label_constellationnames = "";
    public String _label_constellationlines = "";
    public String _label_solarsystem = "";
    public String _label_comets = "";
    public String _label_azimuthscale = "";
    public String _label_showall = "";
    public String _label_shownone = "";
    public String _label_savetosd = "";
    public String _label_fontsize = "";
    public String _label_closemenu = "";
    public String _label_siderealtime = "";
    public String _label_suninformation = "";
    public String _label_mooninformation = "";
    public String _label_constellation = "";
    public String _label_rightascension = "";
    public String _label_declination = "";
    public String _label_phase = "";
    public String _label_moonage = "";
    public String _label_size = "";
    public String _label_distance = "";
    public String _label_elongation = "";
    public String _label_magnitude = "";
    public String _label_latitude = "";
    public String _label_longitude = "";
    public String _label_shadow = "";
    public String _label_tidalforce = "";
    public String _label_rise = "";
    public String _label_set = "";
    public String _label_transit = "";
    public String _label_maxelev = "";
    public String _label_civiltwilight = "";
    public String _label_nauticaltwilight = "";
    public String _label_astronomicaltwilight = "";
    public String _label_begin = "";
    public String _label_end = "";
    public String _label_azimuth = "";
    public String _label_altitude = "";
    public String _label_language = "";
    public String _label_datetime = "";
    public Base64EncDec _ac = null;
    /**
     * Folder under the external storage root where _snapshot writes PNG files; _initialize creates
     * it when the name is not empty.
     */
    public String _fld_snap = "";
    /**
     * Date and time picker hosted on _panel_dts; its chosen value is read back in _ondate_changed.
     */
    public datetimeselector _dtsel = null;
    /**
     * One ephemeris engine reused for every body. Each SelectPlanet, Comet or Asteroid call
     * overwrites its pla_ fields, so they must be read, usually through _chart_draw, before the
     * next body is selected.
     */
    public EphemAssist _ephasi = null;
    /**
     * Supplies sidereal time, the sun and moon data arrays, rise and set times and the text
     * formatting helpers.
     */
    public AstroAssist _plani = null;
    /**
     * _rad2deg, _hpi and _twopi get their values (180/π, π/2 and 2π) only when _class_globals
     * runs.
     */
    public double _rad2deg = 0;
    public double _hpi = 0;
    public double _twopi = 0;
    /**
     * Local sidereal time in radians for _currentmillis. _plani_draw sets it first, and every
     * _chart_draw call reads it, so projections made before any draw use 0.
     */
    public double _sidtim_rad = 0;
    /**
     * User rotation of the chart in degrees. The ±45° steps keep it in 0..360 through _wrapa, and
     * the long clicks set 0 or 180 directly.
     */
    public double _chartrotation = 0;
    /**
     * Extra turn in degrees applied to the moon label image; 180 when the latitude given to
     * _initialize is negative, otherwise 0.
     */
    public int _rotadj = 0;
    /**
     * Language counter for the menu, cycling 0..4.
     */
    public int _lang_cycle = 0;
    /**
     * Font size given to _initialize. _fontsize is this value times 1, 1.25 or 1.5 according to
     * _fontsize_cycle, and text sizes are multiples of _fontsize.
     */
    public float _def_fs = 0f;
    public float _fontsize = 0f;
    /**
     * Internal storage folder into which the bundled plani.db asset is copied and from which it is
     * opened.
     */
    public String _db_path = "";
    public SQL _db = null;
    /**
     * One cursor shared by the star, constellation-name and line queries. Each of those methods
     * closes it before the next method reassigns it; _comet_orbiting_setupdata uses its own cursor
     * instead.
     */
    public SQL.CursorWrapper _cs = null;
    public Timer _timer1 = null;
    /**
     * Object that receives OnPlanisphere_TimeChanged with the charted time after each redraw.
     */
    public Object _callback = null;
    /**
     * Comet symbol bitmap, loaded in red or normal form by _apply_colorscheme.
     */
    public CanvasWrapper.BitmapWrapper _comet_mark = null;
    public CanvasWrapper.BitmapWrapper _bp_deg = null;
    public PanelWrapper _plcontainer = null;
    public PanelWrapper _panel_dts = null;
    public PanelWrapper _panel_touch = null;
    public LabelWrapper _labsid = null;
    public LabelWrapper _labdate = null;
    public LabelWrapper _lableft = null;
    public LabelWrapper _labright = null;
    /**
     * _lim_name and _lim_mag are magnitude cut-offs for star labels and star dots: 2 and 5.5 in
     * windowed mode, 3 and 6.4 in fullscreen. Lower magnitudes are brighter, so a lower limit
     * shows fewer stars.
     */
    public double _lim_name = 0;
    public double _lim_mag = 0;
    /**
     * Indexed by the body number _gl_solarsystem passes to SelectPlanet. The abbreviation and
     * English tables hold empty strings at the sun and moon slots; all four tables are set to ten
     * entries in _initialize.
     */
    public String[] _planet_abbr = null;
    public String[] _planet_en = null;
    public String[] _planet_ja = null;
    /**
     * Dot radius in pixels for each body, same indexing as the name tables.
     */
    public int[] _planet_size = null;
    /**
     * Side of the square moon-phase label, 15% of the panel height at initialisation.
     */
    public int _phase_size = 0;
    public int _fontsize_cycle = 0;
    /**
     * Outputs of _chart_draw: azimuth and altitude, in radians, of the point projected last.
     */
    public double _az_chart = 0;
    public double _ho_chart = 0;
    /**
     * Single canvas that is rebound in turn to the panel (_plani_draw, _snapshot), the moon label
     * and the scale label (_draw_degscale). Whatever bound it last receives the next draws.
     */
    public CanvasWrapper _cv = null;
    /**
     * Scratch rectangle for bitmap draws, reinitialised before each use.
     */
    public CanvasWrapper.RectWrapper _dest_rect = null;
    /**
     * Screen position from the last _chart_draw call, in panel pixels.
     */
    public double _xchart = 0;
    public double _ychart = 0;
    /**
     * Pixels per radian of zenith distance, _chartsize/π, so the horizon falls on a circle of
     * radius _chartsize/2.
     */
    public double _chart_prjz = 0;
    /**
     * Centre of the sky disc on the panel. _yc is 0 in fullscreen, which places the disc's centre
     * on the panel's top edge.
     */
    public double _xc = 0;
    public double _yc = 0;
    /**
     * Layer flags, all true after _class_globals. The _set_show setters change them without
     * redrawing; the _toggle methods redraw.
     */
    public boolean _show_const_names = false;
    public boolean _show_const_lines = false;
    public boolean _show_star_names = false;
    public boolean _show_planet_names = false;
    public boolean _show_solsys = false;
    public boolean _show_comets = false;
    public boolean _show_times = false;
    /**
     * Colours set by _apply_colorscheme and read by every drawing routine; held as long and cast
     * to int when drawn.
     */
    public long _col_line = 0L;
    public long _col_constname = 0L;
    public long _col_starname = 0L;
    public long _col_nesw = 0L;
    public long _col_frame = 0L;
    public long _col_sidereal = 0L;
    public long _col_solsys = 0L;
    public long _col_comet = 0L;
    public long _col_ast = 0L;
    public long _col_menu = 0L;
    /**
     * Diameter of the sky disc in pixels; equal to the panel width except in portrait fullscreen,
     * where it is twice the width.
     */
    public double _chartsize = 0;
    public LabelWrapper _labmoon = null;
    public LabelWrapper _labsun = null;
    /**
     * Glow image label behind the scale; _sky_blue_level sets its image for day or twilight.
     */
    public LabelWrapper _labglow = null;
    public LabelWrapper _deg_scale = null;
    public ListViewWrapper _lvmenu = null;
    /**
     * Device layout values, read once in _class_globals; _gl_solarsystem uses the approximate
     * screen size to choose icon sizes.
     */
    public LayoutValues _lv = null;
    public base64 _b64 = null;
    public images _imgs = null;

    // wrap angle in degrees into 0..360
    public double _wrapa(double _angle) throws Exception {
        // Subtracts whole turns found with Floor, so negatives wrap upward: -45 gives -45 -
        // (-1)·360 = 315, and 405 gives 405 - 360 = 45.
        return _angle - Common.Floor(_angle / 360.0) * 360.0;
    }

    // quadrant-aware arctangent, result in 0..2pi
    public double _atan2q(double _y, double _x) throws Exception {
        // ATan alone returns -π/2..π/2. Adding π when _x is negative moves the left half-plane
        // into place, and adding 2π when _x > 0 and _y < 0 lifts the fourth quadrant. Example: _y
        // = -1, _x = 1 gives -π/4 + 2π = 7π/4; _y = 1, _x = -1 gives -π/4 + π = 3π/4.
        double _rad = Common.ATan(_y / _x);
        if (_x < 0.0) {
            _rad = _rad + Common.cPI;
        }
        return _x > 0.0 && _y < 0.0 ? _rad + _twopi : _rad;
    }

    // sets the sky glow image and returns the blue level of the sky disc from the sun's altitude
    public int _sky_blue_level() throws Exception {
        // Index 9 of the sun data is the altitude in radians, the same value _labsun_click reports
        // as altitude; it is converted to degrees for the thresholds below.
        double[] _sun = _plani.SunData(_currentmillis);
        double _el = _sun[9] * _rad2deg;
        if (_el > 0.0) {
            _labglow.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "planis/dayglow.png").getObject());
        } else {
            _labglow.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "planis/twilightglow.png").getObject());
        }
        // The blue level steps through the twilight bands: -18° or lower gives 0, up to -12° gives
        // 20, up to -6° gives 40, up to 0° gives 60, and above the horizon 100. For example, -10°
        // passes the first two tests and returns 40.
        return _el <= -18.0 ? 0 : _el <= -12.0 ? 20 : _el <= -6.0 ? 40 : _el <= 0.0 ? 60 : _el >= 0.0 && _sun[9] > -6.0 ? 100 : 100;
    }

    /**
     * Restores every field to its starting value and builds fresh helper objects, views, cursor
     * and an unopened database handle. It runs from innerInitialize, so it wipes any state set
     * before _initialize.
     */
    public String _class_globals() throws Exception {
        _currentmillis = 0L;
        _sidereal_time = "";
        _longitude = 0;
        _latitude = 0;
        _timezone = 0;
        _elevation = 0;
        _timeinterval = 0L;
        _night_mode = false;
        _fullscreen = false;
        _cur_lang = 0;
        _label_activitytitle = "";
        _label_starnames = "";
        _label_constellationnames = "";
        _label_constellationlines = "";
        _label_solarsystem = "";
        _label_comets = "";
        _label_azimuthscale = "";
        _label_showall = "";
        _label_shownone = "";
        _label_savetosd = "";
        _label_fontsize = "";
        _label_closemenu = "";
        _label_siderealtime = "";
        _label_suninformation = "";
        _label_mooninformation = "";
        _label_constellation = "";
        _label_rightascension = "";
        _label_declination = "";
        _label_phase = "";
        _label_moonage = "";
        _label_size = "";
        _label_distance = "";
        _label_elongation = "";
        _label_magnitude = "";
        _label_latitude = "";
        _label_longitude = "";
        _label_shadow = "";
        _label_tidalforce = "";
        _label_rise = "";
        _label_set = "";
        _label_transit = "";
        _label_maxelev = "";
        _label_civiltwilight = "";
        _label_nauticaltwilight = "";
        _label_astronomicaltwilight = "";
        _label_begin = "";
        _label_end = "";
        _label_azimuth = "";
        _label_altitude = "";
        _label_language = "";
        _label_datetime = "";
        _ac = new Base64EncDec();
        _fld_snap = "";
        _dtsel = new datetimeselector();
        _ephasi = new EphemAssist();
        _plani = new AstroAssist();
        _rad2deg = 0;
        // The derived constants get their values here, so they are valid only after this method
        // has run.
        _rad2deg = 180 / Common.cPI;
        _hpi = 0;
        _hpi = Common.cPI / 2;
        _twopi = 0;
        _twopi = 2 * Common.cPI;
        _sidtim_rad = 0;
        _chartrotation = 0;
        _rotadj = 0;
        _lang_cycle = 0;
        _def_fs = 0f;
        _fontsize = 0f;
        // The database location is internal storage; _initialize copies the asset there before
        // opening it.
        _db_path = File.getDirInternal();
        _db = new SQL();
        _cs = new SQL.CursorWrapper();
        _timer1 = new Timer();
        _callback = new Object();
        _comet_mark = new CanvasWrapper.BitmapWrapper();
        _bp_deg = new CanvasWrapper.BitmapWrapper();
        _plcontainer = new PanelWrapper();
        _panel_dts = new PanelWrapper();
        _panel_touch = new PanelWrapper();
        _labsid = new LabelWrapper();
        _labdate = new LabelWrapper();
        _lableft = new LabelWrapper();
        _labright = new LabelWrapper();
        _lim_name = 0;
        _lim_mag = 0;
        // Zero-length placeholders; _initialize replaces them with ten-entry tables before any
        // drawing reads them.
        _planet_abbr = new String[0];
        Arrays.fill(_planet_abbr, "");
        _planet_en = new String[0];
        Arrays.fill(_planet_en, "");
        _planet_ja = new String[0];
        Arrays.fill(_planet_ja, "");
        _planet_size = new int[0];
        _phase_size = 0;
        _fontsize_cycle = 0;
        _az_chart = 0;
        _ho_chart = 0;
        _cv = new CanvasWrapper();
        _dest_rect = new CanvasWrapper.RectWrapper();
        _xchart = 0;
        _ychart = 0;
        _chart_prjz = 0;
        _xc = 0;
        _yc = 0;
        // Every layer starts visible.
        _show_const_names = true;
        _show_const_lines = true;
        _show_star_names = true;
        _show_planet_names = true;
        _show_solsys = true;
        _show_comets = true;
        _show_times = true;
        _col_line = 0L;
        _col_constname = 0L;
        _col_starname = 0L;
        _col_nesw = 0L;
        _col_frame = 0L;
        _col_sidereal = 0L;
        _col_solsys = 0L;
        _col_comet = 0L;
        _col_ast = 0L;
        _col_menu = 0L;
        _chartsize = 0;
        _labmoon = new LabelWrapper();
        _labsun = new LabelWrapper();
        _labglow = new LabelWrapper();
        _deg_scale = new LabelWrapper();
        _lvmenu = new ListViewWrapper();
        _lv = new LayoutValues();
        // The device layout values replace the empty object just created.
        _lv = Common.GetDeviceLayoutValues(ba);
        return "";
    }

    /**
     * Marks an arbitrary equatorial position (radians) with a filled circle of radius _size and a
     * centred label _size·2 pixels above it. It draws only when the projected point lies strictly
     * inside the panel bounds, and draws on whatever view _cv is currently bound to.
     */
    public String _draw_circ(String _target, double _raz, double _dez, int _size, long _color) throws Exception {
        _chart_draw(_raz, _dez);
        if (_xchart > 0.0 && _xchart < _plcontainer.getWidth() && _ychart > 0.0
                && _ychart < _plcontainer.getHeight()) {
            _cv.DrawCircle((float) _xchart, (float) _ychart, _size, (int) _color, true, 1f);
            _cv.DrawText(ba, _target, (float) _xchart, (float) (_ychart - _size * 2), TypefaceWrapper.DEFAULT,
                    (float) (1.6 * _fontsize), (int) _color, BA.getEnumFromString(Paint.Align.class, "CENTER"));
            _plcontainer.Invalidate();
        }
        return "";
    }

    /**
     * Places a bitmap centred on a projected equatorial position, rotated by _angle degrees, with
     * a label at the bitmap's top edge. An empty _target draws no text; points outside the panel
     * bounds are skipped.
     */
    public String _draw_bitmap(String _target, long _color, double _raz, double _dez,
            CanvasWrapper.BitmapWrapper _bmp, float _angle) throws Exception {
        _chart_draw(_raz, _dez);
        if (_xchart > 0.0 && _xchart < _plcontainer.getWidth() && _ychart > 0.0
                && _ychart < _plcontainer.getHeight()) {
            // A fresh rect replaces the shared _dest_rect, which the other drawing routines reuse
            // as scratch.
            _dest_rect = new CanvasWrapper.RectWrapper();
            // The rectangle is the bitmap's size centred on the point: a 32×32 bitmap at (100,
            // 200) gets 84,184 to 116,216.
            _dest_rect.Initialize((int) (_xchart - _bmp.getWidth() / 2.0), (int) (_ychart - _bmp.getHeight() / 2.0),
                    (int) (_xchart + _bmp.getWidth() / 2.0), (int) (_ychart + _bmp.getHeight() / 2.0));
            _cv.DrawBitmapRotated(_bmp.getObject(), (Rect) Common.Null, _dest_rect.getObject(), _angle);
            if (!_target.equals("")) {
                _cv.DrawText(ba, _target, (float) _xchart, (float) (_ychart - _bmp.getHeight() / 2.0),
                        TypefaceWrapper.DEFAULT, (float) (1.6 * _fontsize), (int) _color,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
            }
            _plcontainer.Invalidate();
        }
        return "";
    }

    /**
     * Redraws the whole chart for _currentmillis: disc, meridian, lines, stars, names, sun, moon,
     * planets and comets, then the moon label and time labels. The ring drawn after the comets has
     * radius _chartsize/2 + 50 dip and stroke width 100 dip, so it covers the band from the disc
     * rim out to 100 dip beyond it, where line segments whose first end is below the horizon can
     * reach.
     */
    public String _plani_draw() throws Exception {
        // Sidereal time must come first: every _chart_draw call below reads _sidtim_rad.
        _sidtim_rad = _plani.SiderealTime(_currentmillis);
        // _chartsize/180·(180/π) = _chartsize/π. A point at altitude 0 lies (π/2)·_chartsize/π =
        // _chartsize/2 from the centre, on the rim; with _chartsize 1000, a star at 45° altitude
        // lands (π/4)·1000/π = 250 px from the centre.
        _chart_prjz = _chartsize / 180.0 * _rad2deg;
        _plcontainer.setColor(Colors.Transparent);
        // Binding the canvas to the panel each time undoes any earlier binding to the moon or
        // scale label.
        _cv.Initialize(_plcontainer.getObject());
        if (_night_mode) {
            _cv.DrawCircle((float) _xc, (float) _yc, (float) (_chartsize / 2.0), Colors.RGB(0, 0, 0), true, 1f);
        } else {
            // _sky_blue_level also sets the glow image, so the glow changes only when day mode
            // draws the disc.
            _cv.DrawCircle((float) _xc, (float) _yc, (float) (_chartsize / 2.0), Colors.RGB(0, 0, _sky_blue_level()),
                    true, 1f);
        }
        // meridian line, from the zenith to the south (to the north in the southern hemisphere)
        _cv.DrawLine((float) _xc, (float) _yc, (float) _xc,
                (float) (_yc + (_latitude < 0.0 ? -1 : 1) * _chartsize / 2.0), (int) _col_sidereal, 1f);
        // Lines are drawn before the stars, so the star dots paint over the line ends.
        if (_show_const_lines) {
            _drawconstlines();
        }
        // Only stars at or brighter than _lim_mag are fetched.
        _cs.setObject(_db.ExecQuery("SELECT raz,dez,mag,cspk FROM stars WHERE mag <= "
                + BA.NumberToString(_lim_mag)));
        int _last = _cs.getRowCount() - 1;
        for (int _cnt = 0; _cnt <= _last; _cnt++) {
            _cs.setPosition(_cnt);
            _chart_draw(_cs.GetDouble("raz"), _cs.GetDouble("dez"));
            // Stars are plotted only above 0.1 rad, about 5.7°. The dot radius is _lim_mag + 0.2 -
            // mag: with _lim_mag 5.5, a magnitude 1.0 star gets 4.7 px and a star right at the
            // limit 0.2 px. Outside night mode the cspk column gives the colour.
            if (_ho_chart > 0.1) {
                if (_night_mode) {
                    _cv.DrawCircle((float) _xchart, (float) _ychart, (float) (_lim_mag + 0.2 - _cs.GetDouble("mag")),
                            Colors.RGB(160, 0, 0), true, 1f);
                } else {
                    _cv.DrawCircle((float) _xchart, (float) _ychart, (float) (_lim_mag + 0.2 - _cs.GetDouble("mag")),
                            _cs.GetInt("cspk"), true, 1f);
                }
            }
        }
        // The cursor is closed here because _draw_constnames and _gl_starname reassign it next.
        _cs.Close();
        if (_show_const_names) {
            _draw_constnames();
        }
        if (_show_star_names) {
            _gl_starname();
        }
        if (_show_solsys) {
            _gl_solarsystem();
        }
        if (_show_comets) {
            _gl_comet();
        }
        // transparent ring around the chart disc
        _cv.DrawCircle((float) _xc, (float) _yc, (float) (_chartsize / 2.0 + Common.DipToCurrent(50)),
                Colors.Transparent, false, Common.DipToCurrent(100));
        // Drawn only while the moon label is visible; _apply_fullscreen hides it in fullscreen and
        // _set_moonvisible controls it directly.
        if (_labmoon.getVisible()) {
            _dest_rect.Initialize(0, 0, _labmoon.getWidth(), _labmoon.getHeight());
            // Selecting body 9 fills pla_mage, pla_az and pla_de for the image below; the rounded
            // pla_mage picks the phase bitmap, and the diurnal angle, offset by _rotadj, sets its
            // turn.
            _ephasi.SelectPlanet(9, _currentmillis);
            _labmoon.setColor(Colors.Transparent);
            // From here on _cv targets the moon label, not the chart. _draw_degscale rebinds it to
            // the scale label the same way; _snapshot binds it to the chart again.
            _cv.Initialize(_labmoon.getObject());
            Bitmap _phase = Base64EncDec.Decode(images._moon_phases[(int) Common.Round(_ephasi.pla_mage)]);
            _cv.DrawBitmapRotated(_phase, (Rect) Common.Null, _dest_rect.getObject(),
                    (float) (_rotadj - _ephasi.DiurnalAngle(_ephasi.pla_az, _ephasi.pla_de)));
        }
        _plcontainer.Invalidate();
        // Radians to degrees, then 15° per hour: π rad gives 180° and 12 hours.
        _sidereal_time = _plani.Hours2HHMM(_sidtim_rad * _rad2deg / 15.0);
        // Sent after every redraw, including touch steps, rotations and menu changes, not only
        // timer ticks.
        Common.CallSubNew2(ba, _callback, "OnPlanisphere_TimeChanged", _currentmillis);
        if (_show_times) {
            _labsid.setText(" " + _label_siderealtime + _sidereal_time);
            int _datecolor;
            // White marks a live clock and red a paused or picked time; night mode overrides both
            // with red.
            if (_timer1.getEnabled()) {
                _datecolor = Colors.White;
            } else {
                _datecolor = Colors.Red;
            }
            if (_night_mode) {
                _datecolor = Colors.Red;
            }
            _labdate.setTextColor(_datecolor);
            _labdate.setText(DateTime.Date(_currentmillis) + "  " + DateTime.Time(_currentmillis) + " ");
        }
        return "";
    }

    /**
     * Resizes the panel and its overlay labels for fullscreen or windowed display, sets the chart
     * centre, disc size and star limits, and redraws.
     */
    public String _apply_fullscreen(boolean _full) throws Exception {
        _fullscreen = _full;
        if (_fullscreen) {
            // Landscape fullscreen: the panel fills the screen and the disc, as wide as the panel,
            // is centred on the top edge (_yc = 0), so only its lower half shows. The scale and
            // glow labels are moved up by half their size to share that centre.
            if (Common.PerXToCurrent(100f, ba) > Common.PerYToCurrent(100f, ba)) {
                _plcontainer.setWidth(Common.PerXToCurrent(100f, ba));
                _plcontainer.setHeight(Common.PerYToCurrent(100f, ba));
                _chartsize = _plcontainer.getWidth();
                _deg_scale.SetLayout(0, (int) (-_plcontainer.getWidth() / 2.0), _plcontainer.getWidth(),
                        _plcontainer.getWidth());
                _labglow.SetLayout(0, (int) (-_plcontainer.getWidth() / 2.0), _plcontainer.getWidth(),
                        _plcontainer.getWidth());
            } else {
                // Portrait fullscreen: a square panel as wide as the screen, with a disc twice
                // that width centred at (width/2, 0). For a 1080 px wide screen the disc is 2160
                // px, and the scale label spans -540..1620 across and -1080..1080 down, centred on
                // (540, 0).
                _plcontainer.setWidth(Common.PerXToCurrent(100f, ba));
                _plcontainer.setHeight(Common.PerXToCurrent(100f, ba));
                _chartsize = _plcontainer.getWidth() * 2;
                _deg_scale.SetLayout((int) (-_plcontainer.getWidth() / 2.0), -_plcontainer.getWidth(),
                        _plcontainer.getWidth() * 2, _plcontainer.getWidth() * 2);
                _labglow.SetLayout((int) (-_plcontainer.getWidth() / 2.0), -_plcontainer.getWidth(),
                        _plcontainer.getWidth() * 2, _plcontainer.getWidth() * 2);
            }
            _plcontainer.setLeft(0);
            _yc = 0;
            _lim_name = 3;
            _lim_mag = 6.4;
        } else {
            // Windowed: the square panel takes the shorter screen side and is centred across; on a
            // 1920×1080 landscape screen it is 1080 wide at left (1920 - 1080)/2 = 420.
            if (Common.PerXToCurrent(100f, ba) > Common.PerYToCurrent(100f, ba)) {
                _plcontainer.setWidth(Common.PerYToCurrent(100f, ba));
                _plcontainer.setHeight(Common.PerYToCurrent(100f, ba));
            } else {
                _plcontainer.setWidth(Common.PerXToCurrent(100f, ba));
                _plcontainer.setHeight(Common.PerXToCurrent(100f, ba));
            }
            _chartsize = _plcontainer.getWidth();
            _plcontainer.setLeft((int) ((Common.PerXToCurrent(100f, ba) - _plcontainer.getWidth()) / 2.0));
            _deg_scale.SetLayout(0, 0, _plcontainer.getWidth(), _plcontainer.getWidth());
            _labglow.SetLayout(0, 0, _plcontainer.getWidth(), _plcontainer.getWidth());
            _yc = _plcontainer.getHeight() / 2.0;
            _lim_name = 2;
            _lim_mag = 5.5;
        }
        // Sun and moon labels are shown only outside fullscreen, and the moon label's visibility
        // also gates the moon drawing in _plani_draw.
        _labsun.setVisible(Common.Not(_fullscreen));
        _labmoon.setVisible(_labsun.getVisible());
        _xc = _plcontainer.getWidth() / 2.0;
        _panel_touch.SetLayout(0, 0, _plcontainer.getWidth(), _plcontainer.getHeight());
        _labright.setLeft(_plcontainer.getWidth() - _labright.getWidth());
        _labdate.setWidth((int) (_plcontainer.getWidth() / 2.0));
        _labdate.setLeft((int) (_plcontainer.getWidth() / 2.0));
        // The rotate buttons are raised above the resized overlays so they stay tappable.
        _lableft.BringToFront();
        _labright.BringToFront();
        _plani_draw();
        return "";
    }

    /**
     * Rebuilds the menu from the current language strings. Each item's value equals its position,
     * and _lvmenu_itemclick switches on that position, so the order here and there must match; the
     * close entry appears both first and last.
     */
    public String _fill_menu() throws Exception {
        _lvmenu.Clear();
        _lvmenu.AddSingleLine2(_label_closemenu, 0);
        _lvmenu.AddSingleLine2(_label_starnames, 1);
        _lvmenu.AddSingleLine2(_label_constellationnames, 2);
        _lvmenu.AddSingleLine2(_label_constellationlines, 3);
        _lvmenu.AddSingleLine2(_label_solarsystem, 4);
        _lvmenu.AddSingleLine2(_label_comets, 5);
        _lvmenu.AddSingleLine2(_label_showall, 6);
        _lvmenu.AddSingleLine2(_label_shownone, 7);
        _lvmenu.AddSingleLine2(_label_savetosd, 8);
        _lvmenu.AddSingleLine2(_label_datetime, 9);
        _lvmenu.AddSingleLine2(_label_fontsize, 10);
        _lvmenu.AddSingleLine2(_label_language, 11);
        _lvmenu.AddSingleLine2(_label_closemenu, 12);
        return "";
    }

    /**
     * Reads the orbital elements of the named comet and computes its position for _currentmillis
     * into _ephasi's pla_ fields. It uses a local cursor, leaving the shared _cs alone, and reads
     * only the first matching row, so the name must be present in the table.
     */
    public String _comet_orbiting_setupdata(String _cometname) throws Exception {
        SQL.CursorWrapper _cs = new SQL.CursorWrapper();
        // The name is bound as a query parameter rather than joined into the SQL text.
        _cs.setObject(_db.ExecQuery2("SELECT * FROM comets_jpl WHERE name = ?", new String[]{_cometname}));
        _cs.setPosition(0);
        double _tp = _cs.GetDouble("tp");
        double _q = _cs.GetDouble("q");
        double _e = _cs.GetDouble("e");
        double _i = _cs.GetDouble("i");
        double _kn = _cs.GetDouble("kn");
        double _w = _cs.GetDouble("w");
        _cs.Close();
        _ephasi.Comet(_tp, _q, _e, _i, _kn, _w, 0, 0, _currentmillis);
        return "";
    }

    // converts equatorial coordinates (radians) to horizon coordinates and chart position
    public String _chart_draw(double _raz, double _dez) throws Exception {
        // _sidtim_rad - _raz is the hour angle. _x, _y and _z are the unit direction in the
        // horizon frame: _z is sin(altitude), _y the northward part and _x the eastward part,
        // negative when the hour angle is positive, west of the meridian.
        double _x = -Common.Cos(_dez) * Common.Sin(_sidtim_rad - _raz);
        double _y = Common.Sin(_dez) * Common.CosD(_latitude)
                - Common.Cos(_dez) * Common.Cos(_sidtim_rad - _raz) * Common.SinD(_latitude);
        double _z = Common.Sin(_dez) * Common.SinD(_latitude)
                + Common.Cos(_dez) * Common.Cos(_sidtim_rad - _raz) * Common.CosD(_latitude);
        // _x goes in as the first (y) argument of _atan2q, so azimuth runs from north (0) toward
        // east (π/2).
        _az_chart = _atan2q(_x, _y);
        // Altitude from its sine and the horizontal length, in -π/2..π/2.
        _ho_chart = Common.ATan(_z / Common.Sqrt(_x * _x + _y * _y));
        // The radius is the zenith distance times _chart_prjz. With no rotation, north (azimuth 0)
        // gives sin(-π) = 0 and cos(-π) = -1, so it plots straight above the centre; east (π/2)
        // gives sin(-π/2) = -1 and plots left of centre. _chartrotation is in degrees, hence the
        // division by _rad2deg.
        _xchart = _xc + (_hpi - _ho_chart) * Common.Sin(_az_chart + _chartrotation / _rad2deg - Common.cPI) * _chart_prjz;
        _ychart = _yc + (_hpi - _ho_chart) * Common.Cos(_az_chart + _chartrotation / _rad2deg - Common.cPI) * _chart_prjz;
        return "";
    }

    public boolean _getmenuvisible() throws Exception {
        return _lvmenu.getVisible();
    }

    public boolean _getnightmode() throws Exception {
        return _night_mode;
    }

    /**
     * Takes degrees. Below 10° altitude, azimuths under 180°, on the left half of an unrotated
     * chart, get LEFT so the text runs rightward toward the centre, and those over 180° get RIGHT.
     * Exactly 180° and all points at 10° or higher get CENTER.
     */
    public String _label_align(double _azd, double _hod) throws Exception {
        return _hod < 10.0 && _azd < 180.0 ? "LEFT" : _hod < 10.0 && _azd > 180.0 ? "RIGHT" : "CENTER";
    }

    /**
     * Returns the value from the last _plani_draw; nothing is recomputed for the current time.
     */
    public double _sidereal_radians() throws Exception {
        return _sidtim_rad;
    }

    /**
     * Formats the stored sidereal time afresh rather than returning _sidereal_time, though both
     * come from the same radians.
     */
    public String _sidereal_hhmm() throws Exception {
        return _plani.Hours2HHMM(_sidtim_rad * _rad2deg / 15.0);
    }

    /**
     * Must be the first call on an instance: innerInitialize resets all fields, so every
     * assignment below comes after it. It stores the observer and callback, prepares the database
     * and the views on _sf_panel, sizes everything from the panel's current width and height, and
     * ends by starting the timer and drawing.
     */
    public String _initialize(BA _ba, Object _caller, PanelWrapper _sf_panel, int _font_size, double _latitude,
            double _longitude, double _timezone, double _elevation, String _folder_snap, boolean _night_mode)
            throws Exception {
        innerInitialize(_ba);
        // The image table is prepared before any decoded image is needed below.
        images._prepare(this.ba);
        this._callback = _caller;
        // TicksPerMinute is 60,000 ms, so each touch step is 1,800,000 ms.
        this._timeinterval = 30L * DateTime.TicksPerMinute;
        this._latitude = _latitude;
        this._longitude = _longitude;
        this._timezone = _timezone;
        this._elevation = _elevation;
        // southern hemisphere
        if (_latitude < 0.0) {
            this._rotadj = 180;
        }
        this._night_mode = _night_mode;
        this._fld_snap = _folder_snap;
        // A folder is created only when a name was given; an empty name leaves snapshots going to
        // the storage root.
        if (!_folder_snap.equals("")) {
            File.MakeDir(File.getDirRootExternal(), this._fld_snap);
        }
        // The asset database is copied over the internal copy on every initialisation, before the
        // handle is opened; the handle is opened only if it is not open already.
        File.Copy(File.getDirAssets(), "planis/plani.db", this._db_path, "plani.db");
        if (!this._db.IsInitialized()) {
            this._db.Initialize(this._db_path, "plani.db", false);
        }
        this._plcontainer = _sf_panel;
        // 240,000 ms: while enabled, the live chart redraws every four minutes.
        this._timer1.Initialize(this.ba, "Timer1", 240000L);
        this._planet_abbr = new String[]{"", "Mer", "Ven", "Mar", "Jup", "Sat", "Ura", "Nep", "Plu", ""};
        this._planet_en = new String[]{"", "Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune",
                "Pluto", ""};
        this._planet_ja = new String[]{"\u592a\u967d", "\u6c34\u661f", "\u91d1\u661f", "\u706b\u661f", "\u6728\u661f",
                "\u571f\u661f", "\u5929\u738b\u661f", "\u6d77\u738b\u661f", "\u51a5\u738b\u661f", "\u6708"};
        // DipToCurrent scales by density and the division takes it back out, so each entry ends up
        // near the plain number: at density 2, 10 dip is 20 px and 20 / 2 = 10. The sun and moon
        // slots get 10, the eight planets 4.
        this._planet_size = new int[]{(int) (Common.DipToCurrent(10) / (double) Common.Density),
                (int) (Common.DipToCurrent(4) / (double) Common.Density),
                (int) (Common.DipToCurrent(4) / (double) Common.Density),
                (int) (Common.DipToCurrent(4) / (double) Common.Density),
                (int) (Common.DipToCurrent(4) / (double) Common.Density),
                (int) (Common.DipToCurrent(4) / (double) Common.Density),
                (int) (Common.DipToCurrent(4) / (double) Common.Density),
                (int) (Common.DipToCurrent(4) / (double) Common.Density),
                (int) (Common.DipToCurrent(4) / (double) Common.Density),
                (int) (Common.DipToCurrent(10) / (double) Common.Density)};
        // The date label shows 24-hour hours and minutes; after a snapshot the device default time
        // format is used instead.
        DateTime.setTimeFormat("HH:mm");
        // The event prefixes given here route view events to the matching methods, for example
        // labMoon clicks to _labmoon_click and lvMenu item clicks to _lvmenu_itemclick.
        this._labsid.Initialize(this.ba, "labSID");
        this._labdate.Initialize(this.ba, "labDate");
        this._labmoon.Initialize(this.ba, "labMoon");
        this._labsun.Initialize(this.ba, "labSun");
        this._labglow.Initialize(this.ba, "labGlow");
        this._deg_scale.Initialize(this.ba, "labScale");
        this._lableft.Initialize(this.ba, "labLeft");
        this._labright.Initialize(this.ba, "labRight");
        this._panel_touch.Initialize(this.ba, "panTouch");
        this._panel_dts.Initialize(this.ba, "panDTS");
        this._lvmenu.Initialize(this.ba, "lvMenu");
        // The sun icon is 9% of the panel height square, 90 px on a 1000 px panel.
        float _sunsize = (float) (this._plcontainer.getHeight() * 0.09);
        this._plcontainer.AddView(this._labsun.getObject(), 0, 15, (int) _sunsize, (int) _sunsize);
        this._phase_size = (int) (this._plcontainer.getHeight() * 0.15);
        // The menu is 80% of the panel width and centred: for a 1000 px panel, left is (1000 -
        // 800)/2 = 100 and width 800.
        this._plcontainer.AddView(this._lvmenu.getObject(),
                (int) ((this._plcontainer.getWidth() - this._plcontainer.getWidth() * 0.8) / 2.0), 0,
                (int) (this._plcontainer.getWidth() * 0.8), this._plcontainer.getHeight());
        this._lvmenu.getSingleLineLayout().setItemHeight((int) (45f * Common.Density));
        this._lvmenu.getSingleLineLayout().Label.setTextSize(24f);
        this._lvmenu.setVisible(false);
        this._lvmenu.setColor(Colors.ARGB(127, 0, 0, 0));
        this._lvmenu.setScrollingBackgroundColor(Colors.Transparent);
        this._labsun.SetBackgroundImage(Base64EncDec.Decode(images._sun_icon));
        this._lableft.SetBackgroundImage(Base64EncDec.Decode(images._rotate_left));
        this._labright.SetBackgroundImage(Base64EncDec.Decode(images._rotate_right));
        this._lableft.SendToBack();
        this._labright.SendToBack();
        // Colours are set before anything is drawn; this also loads the comet mark and the scale
        // background image.
        _apply_colorscheme();
        // Views added later sit above earlier ones: moon label, glow, scale, the touch panel, the
        // time labels and, outside night mode, the rotate buttons. Sun and moon are brought to the
        // front further down, and the picker panel is added last, over all of them.
        this._plcontainer.AddView(this._labmoon.getObject(), this._plcontainer.getWidth() - this._phase_size,
                Common.DipToCurrent(5), this._phase_size, this._phase_size);
        this._plcontainer.AddView(this._labglow.getObject(), 0, 0, this._plcontainer.getWidth(),
                this._plcontainer.getHeight());
        this._plcontainer.AddView(this._deg_scale.getObject(), 0, 0, this._plcontainer.getWidth(),
                this._plcontainer.getHeight());
        this._plcontainer.AddView(this._panel_touch.getObject(), 0, 0, this._plcontainer.getWidth(),
                this._plcontainer.getHeight());
        this._plcontainer.AddView(this._labsid.getObject(), 0,
                this._plcontainer.getHeight() - Common.DipToCurrent(50), (int) (this._plcontainer.getWidth() / 2.0),
                Common.DipToCurrent(50));
        this._plcontainer.AddView(this._labdate.getObject(), (int) (this._plcontainer.getWidth() / 2.0),
                this._plcontainer.getHeight() - Common.DipToCurrent(50), (int) (this._plcontainer.getWidth() / 2.0),
                Common.DipToCurrent(50));
        // In night mode the rotate buttons are never added, and nothing later adds them if night
        // mode is switched off.
        if (!this._night_mode) {
            this._plcontainer.AddView(this._lableft.getObject(), 0, (int) (this._plcontainer.getHeight() * 0.85),
                    (int) (this._plcontainer.getWidth() * 0.1), (int) (this._plcontainer.getWidth() * 0.1));
            this._plcontainer.AddView(this._labright.getObject(), (int) (this._plcontainer.getWidth() * 0.9),
                    (int) (this._plcontainer.getHeight() * 0.85), (int) (this._plcontainer.getWidth() * 0.1),
                    (int) (this._plcontainer.getWidth() * 0.1));
        }
        this._labsid.setTextSize(16f);
        this._labdate.setTextSize(16f);
        this._labsid.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        this._labdate.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // EphemAssist receives the elevation; AstroAssist receives 0 in that place.
        this._ephasi.Initialize(this._latitude, this._longitude, this._timezone, this._elevation);
        this._plani.Initialize(this._latitude, this._longitude, this._timezone, 0);
        // _applylang redraws through _plani_draw while _chartsize, _xc and _yc still hold the
        // zeros from _class_globals; the draw at the end of this method repaints with the real
        // geometry.
        _applylang(0);
        this._labsun.BringToFront();
        this._labmoon.BringToFront();
        this._fontsize = _font_size;
        this._def_fs = this._fontsize;
        // Windowed geometry: the disc fills the panel width and is centred on the panel.
        this._chartsize = this._plcontainer.getWidth();
        this._xc = this._plcontainer.getWidth() / 2.0;
        this._yc = this._plcontainer.getHeight() / 2.0;
        this._lim_name = 2;
        this._lim_mag = 5.5;
        this._plcontainer.AddView(this._panel_dts.getObject(), 0, 0, this._plcontainer.getWidth(),
                this._plcontainer.getHeight());
        // The picker receives this instance as its caller and lives on _panel_dts.
        this._dtsel._initialize(this.ba, this, this._panel_dts);
        this._dtsel._setselectedcolor(Colors.DarkGray);
        this._currentmillis = DateTime.getNow();
        DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
        // The timer was just enabled, so the tick branch runs: it loads the current time and
        // draws.
        this._timer1.setEnabled(true);
        if (this._timer1.getEnabled()) {
            _timer1_tick();
        } else {
            _refresh();
        }
        return "";
    }

    /**
     * Only changes the timer. Enabling does not redraw until the next tick, up to four minutes
     * later; disabling keeps _currentmillis at its last value.
     */
    public String _enable_timer(boolean _enabled) throws Exception {
        _timer1.setEnabled(_enabled);
        return "";
    }

    /**
     * Each tap adds 45°, wrapped into 0..360, so 315 + 45 becomes 0. The chart is redrawn first,
     * then _draw_degscale rebinds _cv to the scale label and turns the scale image to match.
     */
    public String _lableft_click() throws Exception {
        _chartrotation = _wrapa(_chartrotation + 45);
        _plani_draw();
        _draw_degscale();
        return "";
    }

    /**
     * A long press sets the rotation to 180° directly, with no wrapping needed.
     */
    public String _lableft_longclick() throws Exception {
        _chartrotation = 180;
        _plani_draw();
        _draw_degscale();
        return "";
    }

    /**
     * Builds a multi-line report from MoonData for _currentmillis and shows it in a dialog. Angles
     * held in radians are converted to degrees and rounded for display.
     */
    public String _labmoon_click() throws Exception {
        double[] _pla_data_moon = _plani.MoonData(_currentmillis);
        String _ret_str;
        // Japanese (1) leaves out the phase-name line and uses the Japanese zodiac lookup; the
        // other languages start with the phase name looked up from the moon age.
        switch (_cur_lang) {
            case 1:
                _ret_str = _label_constellation + _plani.ZodiacJPN(_pla_data_moon[2] * _rad2deg) + "\n";
                break;
            default:
                _ret_str = _plani.MoonPhaseName(_pla_data_moon[8]) + "\n" + _label_constellation
                        + _plani.Zodiac(_pla_data_moon[2] * _rad2deg) + "\n";
                break;
        }
        // Chr(176) is appended after each angle in the report.
        String _deg = BA.ObjectToString(Common.Chr(176));
        _ret_str = _ret_str + _label_rightascension + _plani.Degree2RA(_pla_data_moon[0] * _rad2deg, 0) + "\n";
        _ret_str = _ret_str + _label_declination + _plani.Degree2DE(_pla_data_moon[1] * _rad2deg, 0) + "\n";
        _ret_str = _ret_str + _label_phase + BA.NumberToString(Common.Round2(_pla_data_moon[9] * _rad2deg, 2))
                + _deg + "\n";
        _ret_str = _ret_str + _label_moonage + BA.NumberToString(Common.Round2(_pla_data_moon[8], 2)) + " days\n";
        _ret_str = _ret_str + _label_size + BA.NumberToString(Common.Round2(_pla_data_moon[5], 2)) + " arcmin\n";
        _ret_str = _ret_str + _label_distance + BA.NumberToString(Common.Round2(_pla_data_moon[4], 0)) + " km\n";
        _ret_str = _ret_str + _label_elongation + BA.NumberToString(Common.Round2(_pla_data_moon[6] * _rad2deg, 2))
                + _deg + "\n";
        _ret_str = _ret_str + _label_magnitude + BA.NumberToString(Common.Round2(_pla_data_moon[11], 2)) + " mv\n";
        _ret_str = _ret_str + _label_latitude + BA.NumberToString(Common.Round2(_pla_data_moon[3] * _rad2deg, 2))
                + _deg + "\n";
        _ret_str = _ret_str + _label_longitude + BA.NumberToString(Common.Round2(_pla_data_moon[2] * _rad2deg, 2))
                + _deg + "\n";
        _ret_str = _ret_str + _label_tidalforce
                + BA.NumberToString(Common.Round2(_plani.TidalForceEarthMoon(_pla_data_moon[4]), 3)) + "\n\n";
        _ret_str = _ret_str + _label_azimuth + BA.NumberToString(Common.Round2(_pla_data_moon[13] * _rad2deg, 1))
                + _deg + "\n";
        _ret_str = _ret_str + _label_altitude + BA.NumberToString(Common.Round2(_pla_data_moon[14] * _rad2deg, 1))
                + _deg + "\n\n";
        // MoonRiseSet gives the rise, set and transit times as text in entries 0, 1 and 2.
        String[] _mm = _plani.MoonRiseSet(_currentmillis);
        _ret_str = _ret_str + _label_rise + _mm[0] + "  " + _label_set + _mm[1] + "\n";
        _ret_str = _ret_str + _label_transit + _mm[2] + "\n";
        _ret_str = _ret_str + _label_maxelev + BA.NumberToString(Common.Round2(_pla_data_moon[15], 1)) + _deg + "\n";
        // The dialog icon is the phase image picked by the moon age rounded to whole days, so 14.6
        // days selects entry 15; the moon label on the chart uses pla_mage instead.
        Common.Msgbox2(_ret_str, _label_mooninformation, "", "Close", "",
                Base64EncDec.Decode(images._moon_phases[(int) Common.Round(_pla_data_moon[8])]), ba);
        return "";
    }

    /**
     * Each tap subtracts 45°, wrapped into 0..360, so 0 - 45 becomes 315; the redraw order matches
     * _lableft_click.
     */
    public String _labright_click() throws Exception {
        _chartrotation = _wrapa(_chartrotation - 45);
        _plani_draw();
        _draw_degscale();
        return "";
    }

    /**
     * A long press returns the rotation to 0.
     */
    public String _labright_longclick() throws Exception {
        _chartrotation = 0;
        _plani_draw();
        _draw_degscale();
        return "";
    }

    /**
     * Builds a report from SunData for _currentmillis, with rise, set and three twilight windows,
     * and shows it in a dialog with the sun icon.
     */
    public String _labsun_click() throws Exception {
        double[] _pla_data_sun = _plani.SunData(_currentmillis);
        String _ret_str;
        // Japanese leaves out the constellation label and prints only the zodiac name.
        switch (_cur_lang) {
            case 1:
                _ret_str = _plani.ZodiacJPN(_pla_data_sun[2] * _rad2deg) + "\n";
                break;
            default:
                _ret_str = _label_constellation + _plani.Zodiac(_pla_data_sun[2] * _rad2deg) + "\n";
                break;
        }
        String _deg = BA.ObjectToString(Common.Chr(176));
        _ret_str = _ret_str + _label_rightascension + _plani.Degree2RA(_pla_data_sun[0] * _rad2deg, 0) + "\n";
        _ret_str = _ret_str + _label_declination + _plani.Degree2DE(_pla_data_sun[1] * _rad2deg, 0) + "\n";
        _ret_str = _ret_str + _label_size + BA.NumberToString(Common.Round2(_pla_data_sun[4], 2)) + " arcmin\n";
        _ret_str = _ret_str + _label_distance + BA.NumberToString(Common.Round2(_pla_data_sun[3], 5)) + " AU\n";
        _ret_str = _ret_str + _label_magnitude + BA.NumberToString(Common.Round2(_pla_data_sun[5], 2)) + " mv\n";
        _ret_str = _ret_str + _label_longitude + BA.NumberToString(Common.Round2(_pla_data_sun[2] * _rad2deg, 2))
                + _deg + "\n";
        _ret_str = _ret_str + _label_tidalforce
                + BA.NumberToString(Common.Round2(_plani.TidalForceEarthSun(_pla_data_sun[3]), 3)) + "\n";
        _ret_str = _ret_str + _label_shadow + BA.NumberToString(Common.Round2(_pla_data_sun[12], 3)) + "\n\n";
        _ret_str = _ret_str + _label_azimuth + BA.NumberToString(Common.Round2(_pla_data_sun[8] * _rad2deg, 1))
                + _deg + "\n";
        _ret_str = _ret_str + _label_altitude + BA.NumberToString(Common.Round2(_pla_data_sun[9] * _rad2deg, 1))
                + _deg + "\n\n";
        // Rise and set use a zenith angle of 90.8333°; 96, 102 and 108 below are 90° plus 6, 12
        // and 18°, the civil, nautical and astronomical twilight limits that the labels name.
        String[] _mm = _plani.SunRiseSet(_currentmillis, 90.8333);
        _ret_str = _ret_str + _label_rise + _mm[0] + "  " + _label_set + _mm[1] + "\n";
        _ret_str = _ret_str + _label_transit + _mm[2] + "\n";
        _ret_str = _ret_str + _label_maxelev + BA.NumberToString(Common.Round2(_pla_data_sun[10], 1)) + _deg
                + "\n\n";
        _mm = _plani.SunRiseSet(_currentmillis, 96.0);
        _ret_str = _ret_str + _label_civiltwilight + "\n";
        _ret_str = _ret_str + _label_begin + _mm[0] + "  " + _label_end + _mm[1] + "\n";
        _mm = _plani.SunRiseSet(_currentmillis, 102.0);
        _ret_str = _ret_str + _label_nauticaltwilight + "\n";
        _ret_str = _ret_str + _label_begin + _mm[0] + "  " + _label_end + _mm[1] + "\n";
        _mm = _plani.SunRiseSet(_currentmillis, 108.0);
        _ret_str = _ret_str + _label_astronomicaltwilight + "\n";
        _ret_str = _ret_str + _label_begin + _mm[0] + "  " + _label_end + _mm[1] + "\n";
        Common.Msgbox2(_ret_str, _label_suninformation, "", "Close", "", Base64EncDec.Decode(images._sun_icon), ba);
        return "";
    }

    /**
     * Positions match the values set in _fill_menu; both 0 and 12 only close the menu, and the
     * other entries leave it open.
     */
    public String _lvmenu_itemclick(int _position, Object _value) throws Exception {
        switch (_position) {
            case 0:
                _lvmenu.setVisible(false);
                break;
            case 1:
                _toggle_starnames();
                break;
            case 2:
                _toggle_constnames();
                break;
            case 3:
                _toggle_constlines();
                break;
            case 4:
                _toggle_solsys();
                break;
            case 5:
                _toggle_comets();
                break;
            // The setters do not redraw, so all five flags are set first and the chart is
            // refreshed once.
            case 6:
                _set_showstarnames(true);
                _set_showconstnames(true);
                _set_showconstlines(true);
                _set_showsolsys(true);
                _set_showcomets(true);
                _refresh();
                break;
            case 7:
                _set_showstarnames(false);
                _set_showconstnames(false);
                _set_showconstlines(false);
                _set_showsolsys(false);
                _set_showcomets(false);
                _refresh();
                break;
            case 8:
                _snapshot();
                break;
            case 9:
                // In night mode the date picker entry does nothing and the menu stays open.
                if (_night_mode) {
                    break;
                }
                _dtsel._show();
                _lvmenu.setVisible(false);
                break;
            case 10:
                // Cycles the font through 1, 1.25 and 1.5 times the default: with a default of 10
                // the sizes are 10, 12.5, 15, then 10 again.
                _fontsize_cycle = (_fontsize_cycle + 1) % 3;
                switch (_fontsize_cycle) {
                    case 0:
                        _fontsize = _def_fs;
                        break;
                    case 1:
                        _fontsize = (float) (_def_fs * 1.25);
                        break;
                    case 2:
                        _fontsize = (float) (_def_fs * 1.5);
                        break;
                    default:
                        break;
                }
                _refresh();
                break;
            case 11:
                // Steps through the five languages and wraps 4 back to 0; _applylang rebuilds the
                // menu and redraws.
                _lang_cycle = (_lang_cycle + 1) % 5;
                _applylang(_lang_cycle);
                break;
            case 12:
                _lvmenu.setVisible(false);
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * When not cleared, the time comes from _dtsel's selected date rather than from _datemillis,
     * and _set_datetime pauses the timer and redraws. The picker is hidden in both cases.
     */
    public String _ondate_changed(long _datemillis, boolean _cleared) throws Exception {
        if (!_cleared) {
            _set_datetime(_dtsel._getselecteddate());
        }
        _dtsel._hide();
        return "";
    }

    /**
     * ACTION_DOWN is a press. The upper half returns to live time. The lower half pauses the timer
     * and steps back (left of centre) or forward (right of centre) by _timeinterval. A press
     * exactly on _xc only redraws.
     */
    public String _pantouch_touch(int _action, float _x, float _y) throws Exception {
        // ACTION_DOWN: upper half resets to now, lower half steps the time back or forward
        if (_action == ActivityWrapper.ACTION_DOWN) {
            if (_y < _panel_touch.getHeight() / 2.0) {
                // Enabling alone would wait up to four minutes for the next tick, so the tick runs
                // at once to load the current time and draw.
                _timer1.setEnabled(true);
                _timer1_tick();
                if (Common.Not(_night_mode)) {
                    Common.ToastMessageShow("Reset to current time.", false);
                }
            } else {
                // Pausing first stops the next tick from jumping back to now. With the default
                // interval each press moves the chart by 1,800,000 ms.
                _timer1.setEnabled(false);
                if (_x < _xc) {
                    _currentmillis -= _timeinterval;
                }
                if (_x > _xc) {
                    _currentmillis += _timeinterval;
                }
                _plani_draw();
            }
        }
        return "";
    }

    /**
     * Draws eight fixed comets by name, each with the same steps: load elements from the database,
     * project the position, and if it is above the horizon draw the comet mark and a short name.
     * Each name must be present in the comets table.
     */
    public String _gl_comet() throws Exception {
        // Half-size of the mark, so each mark fills a 128 dip square around its point.
        int _marksize = Common.DipToCurrent(64);
        _comet_orbiting_setupdata("C/2013 A1 (Siding Spring)");
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _dest_rect.Initialize((int) (_xchart - _marksize), (int) (_ychart - _marksize),
                    (int) (_xchart + _marksize), (int) (_ychart + _marksize));
            // The mark is turned by the comet's pla_pa in degrees; the label sits 14 dip above the
            // point, aligned by _label_align from the same projection.
            _cv.DrawBitmapRotated(_comet_mark.getObject(), (Rect) Common.Null, _dest_rect.getObject(),
                    (float) (_ephasi.pla_pa * _rad2deg));
            _cv.DrawText(ba, "Siding", (float) _xchart, (float) (_ychart - Common.DipToCurrent(14)),
                    TypefaceWrapper.DEFAULT, (float) (1.4 * _fontsize), (int) _col_comet,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        _comet_orbiting_setupdata("C/2013 R1 (Lovejoy)");
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _dest_rect.Initialize((int) (_xchart - _marksize), (int) (_ychart - _marksize),
                    (int) (_xchart + _marksize), (int) (_ychart + _marksize));
            _cv.DrawBitmapRotated(_comet_mark.getObject(), (Rect) Common.Null, _dest_rect.getObject(),
                    (float) (_ephasi.pla_pa * _rad2deg));
            _cv.DrawText(ba, "Lovejoy", (float) _xchart, (float) (_ychart - Common.DipToCurrent(14)),
                    TypefaceWrapper.DEFAULT, (float) (1.4 * _fontsize), (int) _col_comet,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        _comet_orbiting_setupdata("C/2012 X1 (LINEAR)");
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _dest_rect.Initialize((int) (_xchart - _marksize), (int) (_ychart - _marksize),
                    (int) (_xchart + _marksize), (int) (_ychart + _marksize));
            _cv.DrawBitmapRotated(_comet_mark.getObject(), (Rect) Common.Null, _dest_rect.getObject(),
                    (float) (_ephasi.pla_pa * _rad2deg));
            _cv.DrawText(ba, "LINEAR", (float) _xchart, (float) (_ychart - Common.DipToCurrent(14)),
                    TypefaceWrapper.DEFAULT, (float) (1.4 * _fontsize), (int) _col_comet,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        _comet_orbiting_setupdata("C/2013 V3 (Nevski)");
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _dest_rect.Initialize((int) (_xchart - _marksize), (int) (_ychart - _marksize),
                    (int) (_xchart + _marksize), (int) (_ychart + _marksize));
            _cv.DrawBitmapRotated(_comet_mark.getObject(), (Rect) Common.Null, _dest_rect.getObject(),
                    (float) (_ephasi.pla_pa * _rad2deg));
            _cv.DrawText(ba, "Nevski", (float) _xchart, (float) (_ychart - Common.DipToCurrent(14)),
                    TypefaceWrapper.DEFAULT, (float) (1.4 * _fontsize), (int) _col_comet,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        _comet_orbiting_setupdata("C/2014 E2 (Jacques)");
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _dest_rect.Initialize((int) (_xchart - _marksize), (int) (_ychart - _marksize),
                    (int) (_xchart + _marksize), (int) (_ychart + _marksize));
            _cv.DrawBitmapRotated(_comet_mark.getObject(), (Rect) Common.Null, _dest_rect.getObject(),
                    (float) (_ephasi.pla_pa * _rad2deg));
            _cv.DrawText(ba, "Jacques", (float) _xchart, (float) (_ychart - Common.DipToCurrent(14)),
                    TypefaceWrapper.DEFAULT, (float) (1.4 * _fontsize), (int) _col_comet,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        _comet_orbiting_setupdata("67P/Churyumov\u2013Gerasimenko");
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _dest_rect.Initialize((int) (_xchart - _marksize), (int) (_ychart - _marksize),
                    (int) (_xchart + _marksize), (int) (_ychart + _marksize));
            _cv.DrawBitmapRotated(_comet_mark.getObject(), (Rect) Common.Null, _dest_rect.getObject(),
                    (float) (_ephasi.pla_pa * _rad2deg));
            _cv.DrawText(ba, "67P", (float) _xchart, (float) (_ychart - Common.DipToCurrent(14)),
                    TypefaceWrapper.DEFAULT, (float) (1.4 * _fontsize), (int) _col_comet,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        _comet_orbiting_setupdata("C/2014 Q2 (Lovejoy)");
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _dest_rect.Initialize((int) (_xchart - _marksize), (int) (_ychart - _marksize),
                    (int) (_xchart + _marksize), (int) (_ychart + _marksize));
            _cv.DrawBitmapRotated(_comet_mark.getObject(), (Rect) Common.Null, _dest_rect.getObject(),
                    (float) (_ephasi.pla_pa * _rad2deg));
            _cv.DrawText(ba, "C/2014 Q2", (float) _xchart, (float) (_ychart - Common.DipToCurrent(14)),
                    TypefaceWrapper.DEFAULT, (float) (1.4 * _fontsize), (int) _col_comet,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        _comet_orbiting_setupdata("C/2014 Q1 (Panstarrs)");
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _dest_rect.Initialize((int) (_xchart - _marksize), (int) (_ychart - _marksize),
                    (int) (_xchart + _marksize), (int) (_ychart + _marksize));
            _cv.DrawBitmapRotated(_comet_mark.getObject(), (Rect) Common.Null, _dest_rect.getObject(),
                    (float) (_ephasi.pla_pa * _rad2deg));
            _cv.DrawText(ba, "C/2014 Q1", (float) _xchart, (float) (_ychart - Common.DipToCurrent(14)),
                    TypefaceWrapper.DEFAULT, (float) (1.4 * _fontsize), (int) _col_comet,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        return "";
    }

    /**
     * Writes each constellation's abbr column, centred at its stored position, when that position
     * is above 0.2 rad, about 11.5°.
     */
    public String _draw_constnames() throws Exception {
        _cs.setObject(_db.ExecQuery("SELECT raz,dez,name,abbr FROM const"));
        int _last = _cs.getRowCount() - 1;
        for (int _cnt = 0; _cnt <= _last; _cnt++) {
            _cs.setPosition(_cnt);
            _chart_draw(_cs.GetDouble("raz"), _cs.GetDouble("dez"));
            if (_ho_chart > 0.2) {
                _cv.DrawText(ba, _cs.GetString("abbr"), (float) _xchart, (float) _ychart, TypefaceWrapper.DEFAULT,
                        (float) (1.6 * _fontsize), (int) _col_constname,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
            }
        }
        _cs.Close();
        return "";
    }

    /**
     * Each row holds two endpoints, (x0, y0) and (x1, y1), in radians. The first projection is
     * copied out before the second call overwrites the shared results.
     */
    public String _drawconstlines() throws Exception {
        _cs.setObject(_db.ExecQuery("SELECT * FROM lines"));
        int _last = _cs.getRowCount() - 1;
        for (int _cnt = 0; _cnt <= _last; _cnt++) {
            _cs.setPosition(_cnt);
            _chart_draw(_cs.GetDouble("x0"), _cs.GetDouble("y0"));
            double _x0 = _xchart;
            double _y0 = _ychart;
            _chart_draw(_cs.GetDouble("x1"), _cs.GetDouble("y1"));
            double _x1 = _xchart;
            double _y1 = _ychart;
            // The altitude tested is the one left by the second _chart_draw call, so only the (x1,
            // y1) end must be above 0.17 rad, about 9.7°.
            if (_ho_chart > 0.17) {
                _cv.DrawLine((float) _x0, (float) _y0, (float) _x1, (float) _y1, (int) _col_line,
                        Common.DipToCurrent(1));
            }
        }
        _cs.Close();
        return "";
    }

    public String _gl_solarsystem() throws Exception {
        int _iconsize;
        // Icons are larger on screens reported above 6 inches; the sun image spans twice the
        // half-size, 64 or 36 dip.
        if (_lv.getApproximateScreenSize() > 6.0) {
            _iconsize = Common.DipToCurrent(32);
        } else {
            _iconsize = Common.DipToCurrent(18);
        }
        // 0 = sun, 1..8 = planets, 9 = moon
        for (int _i = 0; _i <= 9; _i++) {
            _ephasi.SelectPlanet(_i, _currentmillis);
            _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
            if (_ho_chart > 0.0) {
                // Every body above the horizon gets a dot of its _planet_size; the icon images are
                // added only outside night mode.
                _cv.DrawCircle((float) _xchart, (float) _ychart, _planet_size[_i], (int) _col_solsys, true, 1f);
                if (Common.Not(_night_mode)) {
                    if (_i == 0) {
                        _dest_rect.Initialize((int) (_xchart - _iconsize), (int) (_ychart - _iconsize),
                                (int) (_xchart + _iconsize), (int) (_ychart + _iconsize));
                        _cv.DrawBitmap(Base64EncDec.Decode(images._chart_sun), (Rect) Common.Null,
                                _dest_rect.getObject());
                    }
                    if (_i == 9) {
                        // The moon image fills a 24 dip square; unlike the moon label, its turn
                        // carries no _rotadj offset.
                        _dest_rect.Initialize((int) (_xchart - Common.DipToCurrent(12)),
                                (int) (_ychart - Common.DipToCurrent(12)), (int) (_xchart + Common.DipToCurrent(12)),
                                (int) (_ychart + Common.DipToCurrent(12)));
                        Bitmap _phase = Base64EncDec.Decode(images._moon_phases[(int) Common.Round(_ephasi.pla_mage)]);
                        _cv.DrawBitmapRotated(_phase, (Rect) Common.Null, _dest_rect.getObject(),
                                (float) -_ephasi.DiurnalAngle(_ephasi.pla_az, _ephasi.pla_de));
                    }
                }
                if (_show_planet_names) {
                    // Japanese uses the full name table for all ten slots; the other languages use
                    // the abbreviations, whose sun and moon entries are empty, so those two bodies
                    // get no text.
                    switch (_cur_lang) {
                        case 1:
                            _cv.DrawText(ba, _planet_ja[_i], (float) _xchart,
                                    (float) (_ychart - Common.DipToCurrent(12)), TypefaceWrapper.DEFAULT,
                                    (float) (1.6 * _fontsize), (int) _col_solsys,
                                    BA.getEnumFromString(Paint.Align.class,
                                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
                            break;
                        default:
                            _cv.DrawText(ba, _planet_abbr[_i], (float) _xchart,
                                    (float) (_ychart - Common.DipToCurrent(12)), TypefaceWrapper.DEFAULT,
                                    (float) (1.6 * _fontsize), (int) _col_solsys,
                                    BA.getEnumFromString(Paint.Align.class,
                                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
                            break;
                    }
                }
            }
        }
        // Each Asteroid call takes a fixed set of elements and overwrites the pla_ fields that the
        // projection right after it reads; the labels drawn name these two points Cer and Ves.
        _ephasi.Asteroid(2.4515445E06, 3.34, 2.766494291360058, 0.07837509905156444, 6.06964041305782, 0.214195032,
                10.58335837260837, 80.49436623158127, 73.92276455517975, _currentmillis);
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _cv.DrawCircle((float) _xchart, (float) _ychart, Common.DipToCurrent(2), (int) _col_ast, true, 1f);
        }
        // The altitude test is repeated because this label is also gated by _show_planet_names.
        if (_ho_chart > 0.0 && _show_planet_names) {
            _cv.DrawText(ba, "Cer", (float) _xchart, (float) (_ychart - Common.DipToCurrent(12)),
                    TypefaceWrapper.DEFAULT, (float) (1.6 * _fontsize), (int) _col_ast,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        _ephasi.Asteroid(2.4515445E06, 3.2, 2.361535059561293, 0.09002258422539088, 340.8879587395919, 0.271589181,
                7.133936541718016, 103.9514346862076, 149.5867755441192, _currentmillis);
        _chart_draw(_ephasi.pla_ra, _ephasi.pla_de);
        if (_ho_chart > 0.0) {
            _cv.DrawCircle((float) _xchart, (float) _ychart, Common.DipToCurrent(2), (int) _col_ast, true, 1f);
        }
        if (_ho_chart > 0.0 && _show_planet_names) {
            _cv.DrawText(ba, "Ves", (float) _xchart, (float) (_ychart - Common.DipToCurrent(12)),
                    TypefaceWrapper.DEFAULT, (float) (1.6 * _fontsize), (int) _col_ast,
                    BA.getEnumFromString(Paint.Align.class,
                            _label_align(_az_chart * _rad2deg, _ho_chart * _rad2deg)));
        }
        return "";
    }

    public String _gl_starname() throws Exception {
        // Only stars at or brighter than _lim_name get a label, drawn 8 dip above the point at 1.3
        // times the font size when above 0.1 rad.
        _cs.setObject(_db.ExecQuery("SELECT raz,dez,name FROM stars WHERE mag <= " + BA.NumberToString(_lim_name)));
        int _last = _cs.getRowCount() - 1;
        for (int _cnt = 0; _cnt <= _last; _cnt++) {
            _cs.setPosition(_cnt);
            _chart_draw(_cs.GetDouble("raz"), _cs.GetDouble("dez"));
            if (_ho_chart > 0.1) {
                String _name = _cs.GetString("name");
                _cv.DrawText(ba, _name, (float) _xchart, (float) (_ychart - Common.DipToCurrent(8)),
                        TypefaceWrapper.DEFAULT, (float) (1.3 * _fontsize), (int) _col_starname,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
            }
        }
        _cs.Close();
        return "";
    }

    /**
     * Public alias for a full redraw; the toggles and setters rely on it.
     */
    public String _refresh() throws Exception {
        _plani_draw();
        return "";
    }

    /**
     * Saves the current chart as a PNG named from the charted time into _fld_snap under the
     * external storage root, then shows a toast with the path.
     */
    public String _snapshot() throws Exception {
        File.OutputStreamWrapper _op = new File.OutputStreamWrapper();
        // The formats are switched so Date and Time give digit-only parts, joined as
        // yyyyMMdd-HHmmss.png.
        DateTime.setDateFormat("yyyyMMdd");
        DateTime.setTimeFormat("HHmmss");
        String _fn = DateTime.Date(_currentmillis) + "-" + DateTime.Time(_currentmillis) + ".png";
        // The canvas is bound to the panel again, since it may still target the moon or scale
        // label, and its bitmap is what gets written.
        _cv.Initialize(_plcontainer.getObject());
        _op = File.OpenOutput(File.getDirRootExternal(), _fld_snap + "/" + _fn, false);
        try {
            _cv.getBitmap().WriteToStream(_op.getObject(), 100,
                    BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
        } finally {
            _op.Close();
            DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
            DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
        }
        Common.ToastMessageShow("Planisphere snap saved as /" + _fld_snap + "/" + _fn, true);
        return "";
    }

    /**
     * Picks the night (red) or day palette, loads the matching comet mark and scale background,
     * and recolours the menu and time labels. It does not redraw, so callers refresh afterwards,
     * as _setnightmode does.
     */
    public String _apply_colorscheme() throws Exception {
        if (_night_mode) {
            _col_line = Colors.RGB(127, 0, 0);
            _col_constname = Colors.RGB(200, 0, 0);
            _col_starname = Colors.RGB(200, 0, 0);
            _col_nesw = Colors.RGB(200, 0, 0);
            _col_frame = Colors.RGB(200, 0, 0);
            _col_sidereal = Colors.RGB(200, 0, 0);
            _col_solsys = Colors.RGB(200, 60, 0);
            _col_comet = Colors.RGB(200, 0, 0);
            _col_ast = Colors.RGB(200, 0, 0);
            _col_menu = Colors.RGB(200, 0, 0);
            _comet_mark.Initialize3(Base64EncDec.Decode(images._chart_comet_red));
            _deg_scale.SetBackgroundImage(
                    Common.LoadBitmap(File.getDirAssets(), "planis/degreescale_red.png").getObject());
        } else {
            _col_line = Colors.Gray;
            _col_constname = Colors.RGB(200, 200, 200);
            _col_starname = Colors.Cyan;
            _col_nesw = Colors.White;
            _col_frame = Colors.RGB(0, 0, 60);
            _col_sidereal = Colors.RGB(0, 130, 0);
            _col_solsys = Colors.Yellow;
            _col_comet = Colors.Magenta;
            _col_ast = Colors.Green;
            _col_menu = Colors.LightGray;
            _comet_mark.Initialize3(Base64EncDec.Decode(images._chart_comet));
            _deg_scale.SetBackgroundImage(
                    Common.LoadBitmap(File.getDirAssets(), "planis/degreescale.png").getObject());
        }
        _lvmenu.getSingleLineLayout().Label.setTextColor((int) _col_menu);
        _labdate.setTextColor((int) _col_menu);
        _labsid.setTextColor((int) _col_menu);
        return "";
    }

    // 0 = English, 1 = Japanese, 2 = French, 3 = German, 4 = Spanish
    public String _applylang(int _lang) throws Exception {
        // Sets every UI string for the chosen language, then stores the index, rebuilds the menu
        // and redraws so the labels and planet names follow. An index outside 0..4 changes no
        // strings but is still stored in _cur_lang.
        switch (_lang) {
            case 0:
                _label_activitytitle = "Planisphere";
                _label_starnames = " Star Names";
                _label_constellationnames = " Constellation Names";
                _label_constellationlines = " Constellation Lines";
                _label_solarsystem = " Solar System";
                _label_comets = " Comets";
                _label_azimuthscale = " Azimuth Scale";
                _label_showall = " Show All";
                _label_shownone = " Show None";
                _label_savetosd = " Save to SD";
                _label_datetime = " Set Date & Time";
                _label_fontsize = " Font Size";
                _label_language = " Language";
                _label_closemenu = " CLOSE MENU";
                _label_siderealtime = "Sidereal Time: ";
                _label_suninformation = "Sun Information";
                _label_mooninformation = "Moon Information";
                _label_constellation = "Constellation: ";
                _label_rightascension = "Right ascension: ";
                _label_declination = "Declination: ";
                _label_phase = "Phase: ";
                _label_moonage = "Age: ";
                _label_size = "Size: ";
                _label_distance = "Distance: ";
                _label_elongation = "Elongation: ";
                _label_magnitude = "Magnitude: ";
                _label_latitude = "Ecliptical latitude: ";
                _label_longitude = "Ecliptical longitude: ";
                _label_shadow = "Shadow ratio: ";
                _label_tidalforce = "Tidal force ratio: ";
                _label_rise = "Rise: ";
                _label_set = "Set: ";
                _label_transit = "Transit: ";
                _label_azimuth = "Azimuth: ";
                _label_altitude = "Altitude: ";
                _label_civiltwilight = "Civil twilight";
                _label_nauticaltwilight = "Nautical twilight";
                _label_astronomicaltwilight = "Astronomical twilight";
                _label_begin = "Beg: ";
                _label_end = "End: ";
                _label_maxelev = "Maximum elevation: ";
                break;
            case 1:
                _label_activitytitle = "\u661f\u5ea7\u65e9\u898b\u8868";
                _label_starnames = " \u6052\u661f\u540d";
                _label_constellationnames = " \u661f\u5ea7\u540d";
                _label_constellationlines = " \u661f\u5ea7\u7dda";
                _label_solarsystem = " \u592a\u967d\u7cfb";
                _label_comets = " \u5f57\u661f";
                _label_azimuthscale = " \u65b9\u4f4d\u30b9\u30b1\u30fc\u30eb";
                _label_showall = " \u5168\u3066\u8868\u793a";
                _label_shownone = " \u5168\u3066\u975e\u8868\u793a";
                _label_savetosd = " \u5916\u90e8\u30e1\u30e2\u30ea\u306b\u4fdd\u5b58";
                _label_datetime = " \u65e5\u4ed8\u6642\u9593\u306e\u8a2d\u5b9a";
                _label_fontsize = " \u6587\u5b57\u30b5\u30a4\u30ba";
                _label_language = " \u8a00\u8a9e";
                _label_closemenu = " \u30e1\u30cb\u30e5\u30fc\u3092\u9589\u3058\u308b";
                _label_siderealtime = "\u6052\u661f\u6642: ";
                _label_suninformation = "\u592a\u967d\u60c5\u5831";
                _label_mooninformation = "\u6708\u60c5\u5831";
                _label_constellation = "\u661f\u5ea7: ";
                _label_rightascension = "\u8d64\u7d4c: ";
                _label_declination = "\u8d64\u7def: ";
                _label_phase = "\u6e80\u3061\u6b20\u3051: ";
                _label_moonage = "\u6708\u9f62: ";
                _label_size = "\u8996\u76f4\u5f84: ";
                _label_distance = "\u5730\u5fc3\u8ddd\u96e2: ";
                _label_elongation = "\u96e2\u89d2: ";
                _label_magnitude = "\u5149\u5ea6: ";
                _label_latitude = "\u9ec4\u7def: ";
                _label_longitude = "\u9ec4\u7d4c: ";
                _label_shadow = "\u5f71\u306e\u6bd4\u7387: ";
                _label_tidalforce = "\u6f6e\u529b\u6bd4: ";
                _label_rise = "\u51fa: ";
                _label_set = "\u6ca1: ";
                _label_transit = "\u5357\u4e2d: ";
                _label_azimuth = "\u65b9\u4f4d: ";
                _label_altitude = "\u9ad8\u5ea6: ";
                _label_civiltwilight = "\u5e02\u6c11\u8584\u660e";
                _label_nauticaltwilight = "\u822a\u6d77\u8584\u660e";
                _label_astronomicaltwilight = "\u5929\u6587\u8584\u660e";
                _label_begin = "\u958b\u59cb: ";
                _label_end = "\u7d42\u4e86: ";
                _label_maxelev = "\u6700\u5927\u9ad8\u5ea6: ";
                break;
            case 2:
                _label_activitytitle = "Planisph\u00e8re";
                _label_starnames = " Noms des \u00e9toiles";
                _label_constellationnames = " Noms des constellations";
                _label_constellationlines = " Lignes de constellation";
                _label_solarsystem = " Syst\u00e8me solaire";
                _label_comets = " Com\u00e8tes";
                _label_azimuthscale = " Echelle azimut";
                _label_showall = " Voir tous";
                _label_shownone = " Voir aucun";
                _label_savetosd = " Enregistrer au SD";
                _label_datetime = " Date et heure";
                _label_fontsize = " Taille de police";
                _label_language = " Langue";
                _label_closemenu = " FERMER LE MENU";
                _label_siderealtime = "Temps sid\u00e9ral: ";
                _label_suninformation = "Informations Soleil";
                _label_mooninformation = "Informations Lunaire";
                _label_constellation = "Constellation: ";
                _label_rightascension = "Ascension droite: ";
                _label_declination = "D\u00e9clinaison: ";
                _label_phase = "Phase: ";
                _label_moonage = "\u00c2ge: ";
                _label_size = "Diam\u00e8tre: ";
                _label_distance = "Distance: ";
                _label_elongation = "Elongation: ";
                _label_magnitude = "Magnitude: ";
                _label_latitude = "Latitude \u00e9cl.: ";
                _label_longitude = "Longitude \u00e9cl.: ";
                _label_shadow = "Rapport de l'ombre: ";
                _label_tidalforce = "Rapport de force de mare: ";
                _label_rise = "Lever: ";
                _label_set = "Coucher: ";
                _label_transit = "Passage: ";
                _label_maxelev = "Altitude maximale: ";
                _label_azimuth = "Azimut: ";
                _label_altitude = "Altitude: ";
                _label_civiltwilight = "Cr\u00e9puscule civil";
                _label_nauticaltwilight = "Cr\u00e9puscule nautique";
                _label_astronomicaltwilight = "Cr\u00e9puscule astronomique";
                _label_begin = "Com: ";
                _label_end = "Fin: ";
                break;
            case 3:
                _label_activitytitle = "Planisph\u00e4re";
                _label_starnames = " Sternnamen";
                _label_constellationnames = " Sternbildnamen";
                _label_constellationlines = " Sternbildlinien";
                _label_solarsystem = " Sonnensystem";
                _label_comets = " Kometen";
                _label_azimuthscale = " Azimutskala";
                _label_showall = " Alles anzeigen";
                _label_shownone = " Nichts anzeigen";
                _label_savetosd = " Speichern auf SD";
                _label_datetime = " Datum und Zeit";
                _label_fontsize = " Schriftgr\u00f6\u00dfe";
                _label_language = " Sprache";
                _label_closemenu = " MENU SCHLIESSEN";
                _label_siderealtime = "Sternzeit: ";
                _label_suninformation = "Information Sonne";
                _label_mooninformation = "Information Mond";
                _label_constellation = "Sternbild: ";
                _label_rightascension = "Rektaszension: ";
                _label_declination = "Deklination: ";
                _label_phase = "Phase: ";
                _label_moonage = "Alter: ";
                _label_size = "Durchmesser: ";
                _label_distance = "Entfernung: ";
                _label_elongation = "Abstandswinkel: ";
                _label_magnitude = "Helligkeit: ";
                _label_latitude = "Ekliptikale Breite: ";
                _label_longitude = "Ekliptikale L\u00e4nge: ";
                _label_shadow = "Schattenverh\u00e4ltnis: ";
                _label_tidalforce = "Gezeitenkraftverh\u00e4ltnis: ";
                _label_rise = "Aufgang: ";
                _label_set = "Untergang: ";
                _label_transit = "Kulmination: ";
                _label_maxelev = "Maximale H\u00f6he: ";
                _label_azimuth = "Azimut: ";
                _label_altitude = "H\u00f6he: ";
                _label_civiltwilight = "B\u00fcrgerliche D\u00e4mmerung";
                _label_nauticaltwilight = "Nautische D\u00e4mmerung";
                _label_astronomicaltwilight = "Astronomische D\u00e4mmerung";
                _label_begin = "Anfang: ";
                _label_end = "Ende: ";
                break;
            case 4:
                _label_activitytitle = "Planisferio";
                _label_starnames = " Nombres de las estrellas";
                _label_constellationnames = " Nombres de las constelaci\u00f3nes";
                _label_constellationlines = " L\u00edneas de las constelaci\u00f3nes";
                _label_solarsystem = " Sistema solar";
                _label_comets = " Cometas";
                _label_azimuthscale = " Escala azimut";
                _label_showall = " Ver todas";
                _label_shownone = " Ver nada";
                _label_savetosd = " Registrarse en SD";
                _label_datetime = " Fecha y hora";
                _label_fontsize = " Tama\u00f1o de letra";
                _label_language = " Idioma";
                _label_closemenu = " CERRAR EL MEN\u00da";
                _label_siderealtime = "Tiempo sideral: ";
                _label_suninformation = "Informaci\u00f3n Solar";
                _label_mooninformation = "Informaci\u00f3n Lunar";
                _label_constellation = "Constelaci\u00f3n: ";
                _label_rightascension = "Ascensi\u00f3n recta: ";
                _label_declination = "Declinaci\u00f3n: ";
                _label_phase = "Fase: ";
                _label_moonage = "Edad: ";
                _label_size = "Di\u00e1metro: ";
                _label_distance = "Distancia: ";
                _label_elongation = "Elongaci\u00f3n: ";
                _label_magnitude = "Magnitud: ";
                _label_latitude = "Latitud ecl.: ";
                _label_longitude = "Longitud ecl.: ";
                _label_shadow = "Relaci\u00f3n de sombra: ";
                _label_tidalforce = "Relacion fuerza de marea: ";
                _label_rise = "Salida: ";
                _label_set = "Puesta: ";
                _label_transit = "Culminaci\u00f3n: ";
                _label_maxelev = "Altitud maxima: ";
                _label_azimuth = "Azimut: ";
                _label_altitude = "Altitud: ";
                _label_civiltwilight = "Crep\u00fasculo civil";
                _label_nauticaltwilight = "Crep\u00fasculo n\u00e1utico";
                _label_astronomicaltwilight = "Crep\u00fasculo astron\u00f3mico";
                _label_begin = "Com: ";
                _label_end = "Fin: ";
                break;
            default:
                break;
        }
        _cur_lang = _lang;
        _fill_menu();
        _plani_draw();
        return "";
    }

    public String _setmenuvisible(boolean _visible) throws Exception {
        _lvmenu.setVisible(_visible);
        return "";
    }

    /**
     * Recolours and redraws. The rotate buttons still follow the mode that was in force when
     * _initialize ran, since only _initialize adds them.
     */
    public String _setnightmode(boolean _enabled) throws Exception {
        _night_mode = _enabled;
        _apply_colorscheme();
        _refresh();
        return "";
    }

    /**
     * Picking a time pauses the live clock, so the next timer tick does not overwrite it and the
     * date label turns red.
     */
    public String _set_datetime(long _millis) throws Exception {
        _currentmillis = _millis;
        _enable_timer(false);
        _refresh();
        return "";
    }

    /**
     * Redraws the scale label: a new rectangle the label's size, the canvas rebound to the label,
     * the red or normal scale image loaded from assets and drawn turned by -_chartrotation.
     * Afterwards _cv targets the scale label until the next _plani_draw or _snapshot.
     */
    public String _draw_degscale() throws Exception {
        _dest_rect = new CanvasWrapper.RectWrapper();
        _dest_rect.Initialize(0, 0, _deg_scale.getWidth(), _deg_scale.getHeight());
        _deg_scale.setColor(Colors.Transparent);
        _cv.Initialize(_deg_scale.getObject());
        if (_night_mode) {
            _bp_deg.Initialize(File.getDirAssets(), "planis/degreescale_red.png");
        } else {
            _bp_deg.Initialize(File.getDirAssets(), "planis/degreescale.png");
        }
        _cv.DrawBitmapRotated(_bp_deg.getObject(), (Rect) Common.Null, _dest_rect.getObject(),
                (float) -_chartrotation);
        return "";
    }

    public String _set_timeinterval(int _minutes) throws Exception {
        // An int of minutes times the long TicksPerMinute is computed as a long, so large values
        // do not overflow int: 15 gives 900,000 ms.
        _timeinterval = _minutes * DateTime.TicksPerMinute;
        return "";
    }

    public String _set_degscalevisible(boolean _visible) throws Exception {
        // Takes effect at once, since the scale is its own view; no redraw is needed.
        _deg_scale.setVisible(_visible);
        return "";
    }

    public String _set_showcomets(boolean _visible) throws Exception {
        // Like the other _set_show setters, this only changes the flag; call _refresh to see the
        // result.
        _show_comets = _visible;
        return "";
    }

    public String _set_showconstlines(boolean _visible) throws Exception {
        _show_const_lines = _visible;
        return "";
    }

    public String _set_showconstnames(boolean _visible) throws Exception {
        _show_const_names = _visible;
        return "";
    }

    public String _open_menu() throws Exception {
        // Bringing the menu to the front puts it above the touch and picker panels, which would
        // otherwise catch the taps.
        _lvmenu.setVisible(true);
        _lvmenu.BringToFront();
        return "";
    }

    public String _set_moonvisible(boolean _visible) throws Exception {
        // Also gates the moon drawing in _plani_draw, which checks this visibility; there is no
        // redraw here.
        _labmoon.setVisible(_visible);
        return "";
    }

    public String _set_showsolsys(boolean _visible) throws Exception {
        _show_solsys = _visible;
        return "";
    }

    public String _set_showplanetnames(boolean _visible) throws Exception {
        _show_planet_names = _visible;
        return "";
    }

    public String _set_showstarnames(boolean _visible) throws Exception {
        _show_star_names = _visible;
        return "";
    }

    public String _set_sunvisible(boolean _visible) throws Exception {
        // Only the label's visibility changes; the sun drawn on the chart follows _show_solsys.
        _labsun.setVisible(_visible);
        return "";
    }

    public String _set_showtimes(boolean _visible) throws Exception {
        // Hides both time labels and stops _plani_draw from updating their text.
        _show_times = _visible;
        _labsid.setVisible(_visible);
        _labdate.setVisible(_visible);
        return "";
    }

    public String _timer1_tick() throws Exception {
        // Each tick resets the time to now, undoing any touch steps, which is why stepping
        // disables the timer.
        _currentmillis = DateTime.getNow();
        _plani_draw();
        return "";
    }

    public String _toggle_degscale() throws Exception {
        // The scale view's visibility flips at once; the chart redraw after it does not involve
        // the scale.
        _deg_scale.setVisible(Common.Not(_deg_scale.getVisible()));
        _refresh();
        return "";
    }

    public String _toggle_comets() throws Exception {
        _show_comets = Common.Not(_show_comets);
        _refresh();
        return "";
    }

    public String _toggle_constlines() throws Exception {
        _show_const_lines = Common.Not(_show_const_lines);
        _refresh();
        return "";
    }

    public String _toggle_constnames() throws Exception {
        _show_const_names = Common.Not(_show_const_names);
        _refresh();
        return "";
    }

    public String _toggle_menu() throws Exception {
        // Bringing the menu to the front only when it becomes visible keeps it above the touch and
        // picker panels.
        _lvmenu.setVisible(Common.Not(_lvmenu.getVisible()));
        if (_lvmenu.getVisible()) {
            _lvmenu.BringToFront();
        }
        return "";
    }

    public String _toggle_solsys() throws Exception {
        _show_solsys = Common.Not(_show_solsys);
        _refresh();
        return "";
    }

    public String _toggle_planetnames() throws Exception {
        _show_planet_names = Common.Not(_show_planet_names);
        _refresh();
        return "";
    }

    public String _toggle_starnames() throws Exception {
        _show_star_names = Common.Not(_show_star_names);
        _refresh();
        return "";
    }

    @Override
    public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
        // The sender is recorded and SubNotFound is returned, so the runtime handles every sub
        // through the method table built in innerInitialize.
        BA.senderHolder.set(_sender);
        return BA.SubDelegator.SubNotFound;
    }
}
