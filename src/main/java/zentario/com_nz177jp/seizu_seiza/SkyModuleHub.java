/*
 * A code module that keeps two shared records of 3D geometry and texture state, plus stateless
 * helpers for calendar and astronomy values: the Julian day of a season start, the Gregorian
 * Easter date, conversion from a Julian day to Unix milliseconds, and number formatting.
 * _process_globals must run before the shared records are read. The helpers use none of the
 * module's fields, and getObject throws, so the module is only reached through its static methods.
 */
package zentario.com_nz177jp.seizu_seiza;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import zentario.com_dateselector.library.base64;
import zentario.com_nz177jp.astro_planisphere.library.images;

public class SkyModuleHub {
/**
 * Holds a mesh (vertex, texture-coordinate and normal arrays with quad and triangle counts) and
 * its texture state. Initialize puts it in an empty, not-ready state: zero counts, empty arrays, a
 * blank texture name and a texture array with a single slot.
 */
public static class _globject {
public boolean IsInitialized;
public boolean ready;
public boolean filteredtexture;
public int[] texture;
public int numQuads;
public int numTris;
public float[] verts;
public float[] uvs;
public float[] normals;
public String texname;
public void Initialize() {
IsInitialized = true;
ready = false;
texname = "";
filteredtexture = false;
texture = new int[1];
numQuads = 0;
numTris = 0;
verts = new float[0];
uvs = new float[0];
normals = new float[0];
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
public Common __c = null;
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
public seasons _seasons = null;
public mooncalendar _mooncalendar = null;
public spacecrafts _spacecrafts = null;
public planisphere _planisphere = null;
public rectangular _rectangular = null;
public variablesim _variablesim = null;
public msl_monitor _msl_monitor = null;
public http _http = null;
public caldwell _caldwell = null;
/**
 * These stay null until _process_globals runs. It only constructs them and does not call
 * Initialize, so IsInitialized is false and the array fields are null until a caller initializes
 * them.
 */
public static _globject _sharedglobjecta = null;
public static _globject _sharedglobjectb = null;
private static SkyModuleHub mostCurrent = new SkyModuleHub();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
_sharedglobjecta = new _globject();
_sharedglobjectb = new _globject();
return "";
}
// Polynomial approximation of the Julian day of an equinox or solstice (0..3 = March, June, September, December).
public static double  _getseasonjulianday(BA _ba,int _which,int _year) throws Exception{
double _y = 0;
double _julianday = 0;
// Years are measured in millennia from 2000. For example, year 2000 gives y=0, so case 0 returns
// only its constant, 2451623.80984, and year 2500 gives y=0.5.
_y = (anywheresoftware.b4a.keywords.Common.Floor(_year)-2000)/(double)1000;
switch (_which) {
case 0:
_julianday = 2451623.80984+365242.37404*_y+0.05169*(_y*_y)-0.00411*(_y*_y*_y)-0.00057*_y*_y*_y*_y;
 break;
case 1:
_julianday = 2451716.56767+365241.62603*_y+0.00325*(_y*_y)+0.00888*(_y*_y*_y)-0.00030*_y*_y*_y*_y;
 break;
case 2:
_julianday = 2451810.21715+365242.01767*_y-0.11575*(_y*_y)+0.00337*(_y*_y*_y)+0.00078*_y*_y*_y*_y;
 break;
case 3:
_julianday = 2451900.05952+365242.74049*_y-0.06223*(_y*_y)-0.00823*(_y*_y*_y)+0.00032*_y*_y*_y*_y;
 break;
// Any season index outside 0..3 returns 0 instead of a Julian day.
default:
_julianday = 0;
 break;
}
return _julianday;
}
// Gregorian Easter Sunday as "March d" or "April d".
public static String  _geteasterdate(BA _ba,int _year) throws Exception{
// All steps use floor on doubles, so the integer divisions of the computus stay exact. Trace for
// 2024: century 20, golden 10, correction 0, epact 214, h 4, h28 0, i 4, weekbase 2516, j 2521, l
// 3, n 3, p 31, which gives March 31.
double _century = anywheresoftware.b4a.keywords.Common.Floor(_year/100.0);
double _golden = _year-19.0*anywheresoftware.b4a.keywords.Common.Floor(_year/19.0);
double _correction = anywheresoftware.b4a.keywords.Common.Floor((_century-17.0)/25.0);
double _epact = anywheresoftware.b4a.keywords.Common.Floor(_century-anywheresoftware.b4a.keywords.Common.Floor(_century/4.0)-anywheresoftware.b4a.keywords.Common.Floor((_century-_correction)/3.0)+19.0*_golden+15.0);
double _h = _epact-30.0*anywheresoftware.b4a.keywords.Common.Floor(_epact/30.0);
double _h28 = anywheresoftware.b4a.keywords.Common.Floor(_h/28.0);
double _adjust = anywheresoftware.b4a.keywords.Common.Floor(_h/28.0)*anywheresoftware.b4a.keywords.Common.Floor(29.0/(1.0+_h));
double _i = _h-(1.0-anywheresoftware.b4a.keywords.Common.Floor((21.0-_golden)/11.0)*_adjust)*_h28;
double _weekbase = _year+anywheresoftware.b4a.keywords.Common.Floor(_year/4.0)+_i+2.0-_century;
double _j = anywheresoftware.b4a.keywords.Common.Floor(_century/4.0)+_weekbase;
double _l = _i-(_j-7.0*anywheresoftware.b4a.keywords.Common.Floor(_j/7.0));
double _n = anywheresoftware.b4a.keywords.Common.Floor(3.0+(40.0+_l)/44.0);
double _p = _l+28.0-31.0*anywheresoftware.b4a.keywords.Common.Floor(_n/4.0);
if (_n==3) { 
return "March "+BA.NumberToString(_p);
 }else if(_n==4) { 
return "April "+BA.NumberToString(_p);
 }else {
// n can only be 3 or 4 in practice, so the empty string marks an unexpected result.
return "";
 }
}
public static long  _julianday_to_millis(BA _ba,double _jd) throws Exception{
long _a = 0L;
// 2440587.5 is the Julian day of the Unix epoch (1970-01-01 00:00 UTC), and 86,400,000 is the
// number of milliseconds in a day. For example, jd 2440588.5 gives 86400000. The cast to long
// truncates any fractional millisecond.
_a = (long) (24*60*60*1000*(_jd-2440587.5));
return _a;
}
// Formats a value with enough decimals for about three significant digits; none above 100.
public static String  _formatsignificant(BA _ba,double _value) throws Exception{
// The number of decimals shrinks as log10 of the value grows. For example, 0.5 gives 3 decimals,
// 12.3 gives 1, and anything above 100 is forced to 0.
int _decimals = (int) (3-anywheresoftware.b4a.keywords.Common.Logarithm(_value,10));
return anywheresoftware.b4a.keywords.Common.NumberFormat(_value,1,_value>100 ? 0 : _decimals);
}
}
