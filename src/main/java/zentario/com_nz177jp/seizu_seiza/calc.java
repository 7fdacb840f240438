package zentario.com_nz177jp.seizu_seiza;

import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import zentario.com.astro_assist.AstroAssist;
import zentario.com_ephemassist.EphemAssist;

/**
 * Astronomy for the screens: time, sidereal time, coordinates, the Sun, the Moon and the planets,
 * rise and set, text and star-atlas pages. A caller sets the time first, then computes, then reads
 * the fields. Angles in fields are radians, distances AU; places are J2000 (as the catalogues and the
 * chart are). Several names stand for one value or one job, because the screens were written with
 * different names; each value is written under all of its names.
 *
 * This module was written for the project from its callers in the screens.
 *
 * The observer comes from main's saved position: main keeps the latitude in observerLatitude and
 * the longitude in observerLongitude, both in degrees, north and east positive.
 */
public class calc {
// Time: JD (UT) under two names, JDE (TT), local sidereal time under four names, obliquity (J2000)
public static double _jd = 0;
public static double _julianday = 0;
public static double _jdttearth = 0;
public static double _siderealtime = 0;
public static double _localsiderealtime = 0;
public static double LocalSiderealTime = 0;
public static double _midnightsidereal = 0;
public static double _obliquity = 0;
// Horizon (azimuth from north through east) and other coordinates
public static double _altitude = 0;
public static double Altitude = 0;
public static double _azimuth = 0;
public static double Azimuth = 0;
public static double _ecl_lon = 0;
public static double _ecl_lat = 0;
public static double _helio_lon = 0;
public static double _helio_lat = 0;
public static double _gal_lon = 0;
public static double _gal_lat = 0;
// The Sun seen from the Earth
public static double _l_sun = 0;
public static double _b_sun = 0;
public static double _r_sun = 0;
public static double _sunra = 0;
public static double _sundec = 0;
public static double _x_sun = 0;
public static double _y_sun = 0;
public static double _z_sun = 0;
// Age of the Moon in days, which names its phase image
public static double _moon_phase = 0;
// The object computed last (a planet, or the Sun and the Moon for the chart's _planet_ pair)
public static double _ra = 0;
public static double _dec = 0;
public static double _rightascension = 0;
public static double _declination = 0;
public static double _planet_ra = 0;
public static double _planet_dec = 0;
public static double _l_p = 0;
public static double _b_p = 0;
public static double _r_p = 0;
public static double _geo_l = 0;
public static double _geo_b = 0;
public static double _earthdistance = 0;
public static double _phaseangle = 0;
public static double _elongation = 0;
// Equatorial diameter in arc seconds, light time in days, orbit speed in km/s
public static double _diameter = 0;
public static double _magnitude = 0;
public static double _orbitspeed = 0;
public static double _lighttime = 0;
public static double _semimajoraxis = 0;
// Physical ephemeris: longitude of the central meridian (Jupiter: System II), position angle of the
// north pole, planetocentric declination of the Earth; longitude and declination of the Sun's point
public static double _centralmeridian = 0;
public static double _earthmeridian = 0;
public static double _rotationaxis = 0;
public static double _axisangle = 0;
public static double _earthdeclination = 0;
public static double _earthlatitude = 0;
public static double _sunlongitude = 0;
public static double _sunmeridian = 0;
public static double _sunlatitude = 0;
public static double _gconstant = 0;
public static double _jupitermass = 0;
private static long _ticks = 0;
private static AstroAssist _astro = null;
private static EphemAssist _ephem = null;
// Per planet 0 Mercury .. 6 Neptune: semi-diameter at 1 AU ("), magnitude V0 and the terms in the
// phase angle i (degrees, Meeus ch. 41 after the Astronomical Almanac), then the north pole α0, δ0
// (degrees and their rate a century) and the prime meridian W (degrees and a day) after the IAU.
private static final double[][] PLANETS = {
{3.36, -0.42, 0.0380, -0.000273, 0.000002, 281.0097, -0.0328, 61.4143, -0.0049, 329.5469, 6.1385025},
{8.41, -4.40, 0.0009, 0.000239, -0.00000065, 272.76, 0, 67.16, 0, 160.20, -1.4813688},
{4.68, -1.52, 0.016, 0, 0, 317.68143, -0.1061, 52.88650, -0.0609, 176.630, 350.89198226},
{98.44, -9.40, 0.005, 0, 0, 268.056595, -0.006499, 64.495303, 0.002413, 43.3, 870.270},
{82.73, -8.88, 0, 0, 0, 40.589, -0.036, 83.537, -0.004, 38.90, 810.7939024},
{35.02, -7.19, 0, 0, 0, 257.311, 0, -15.175, 0, 203.81, -501.1600928},
{33.50, -6.87, 0, 0, 0, 299.36, 0, 43.46, 0, 253.18, 536.3128492}};
private static calc mostCurrent = new calc();
/**
 * This module is used only through its static members.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals(){
_jd = _julianday = _jdttearth = 0;
_siderealtime = _localsiderealtime = LocalSiderealTime = _midnightsidereal = 0;
_obliquity = EphemAssist.OBLIQUITY_J2000;
_altitude = Altitude = _azimuth = Azimuth = 0;
_ecl_lon = _ecl_lat = _helio_lon = _helio_lat = _gal_lon = _gal_lat = 0;
_l_sun = _b_sun = _r_sun = _sunra = _sundec = _x_sun = _y_sun = _z_sun = 0;
_moon_phase = 0;
_ra = _dec = _rightascension = _declination = _planet_ra = _planet_dec = 0;
_l_p = _b_p = _r_p = _geo_l = _geo_b = _earthdistance = _phaseangle = _elongation = 0;
_diameter = _magnitude = _orbitspeed = _lighttime = _semimajoraxis = 0;
_centralmeridian = _earthmeridian = _rotationaxis = _axisangle = 0;
_earthdeclination = _earthlatitude = _sunlongitude = _sunmeridian = _sunlatitude = 0;
// G in cm³/(g s²) and Jupiter's mass in kg
_gconstant = 6.67384e-8;
_jupitermass = 1.8986e27;
_ticks = 0;
_astro = new AstroAssist();
_ephem = new EphemAssist();
return "";
}

// ---- Time ----

// Sets the time (ms since 1970) that everything after it uses: JD, JDE, sidereal time.
public static String  _settime(BA _ba,long _t){
site();
_ticks = _t;
_jd = _julianday = _t / 86400000.0 + 2440587.5;
_jdttearth = EphemAssist.JulianEphemerisDay(_t);
_siderealtime = _localsiderealtime = LocalSiderealTime = _midnightsidereal = _astro.SiderealTime(_t);
return "";
}
public static String  _set_time(BA _ba,long _t){return _settime(_ba,_t);}
public static String  SetTime(BA _ba,long _t){return _settime(_ba,_t);}
public static String  _setdate(BA _ba,long _t){return _settime(_ba,_t);}
public static String  _setdatetime(BA _ba,long _t){return _settime(_ba,_t);}
public static String  _settimemillis(BA _ba,long _t){return _settime(_ba,_t);}
public static String  _updatetime(BA _ba,long _t){return _settime(_ba,_t);}
public static String  _computetime(BA _ba,long _t){return _settime(_ba,_t);}
public static String  _calcjd(BA _ba,long _t){return _settime(_ba,_t);}
public static String  _computejdtt(BA _ba,long _t){return _settime(_ba,_t);}

private static void site(){
_astro.Initialize(main.observerLatitude, main.observerLongitude, 0, 0);
_ephem.Initialize(main.observerLatitude, main.observerLongitude, 0, 0);
}

// ---- Angles ----

// Any angle in radians to [0, 2π).
public static double  _normalizeangle(BA _ba,double _a){
return _a - 2 * Math.PI * Math.floor(_a / (2 * Math.PI));
}
public static double  _normalizerad(BA _ba,double _a){return _normalizeangle(_ba,_a);}
public static double  _normalizehours(BA _ba,double _a){return _normalizeangle(_ba,_a);}
public static double  NormalizeHours(BA _ba,double _a){return _normalizeangle(_ba,_a);}
public static double  _reduceangle(BA _ba,double _a){return _normalizeangle(_ba,_a);}
public static double  _posradians(BA _ba,double _a){return _normalizeangle(_ba,_a);}
public static double  _trange(BA _ba,double _a){return _normalizeangle(_ba,_a);}
public static double  _wrap_angle(BA _ba,double _a){return _normalizeangle(_ba,_a);}
public static double  _normalizedegrees(BA _ba,double _d){
return _d - 360 * Math.floor(_d / 360);
}
// atan2 in [0, 2π); as a position angle of a proper motion, y is the RA part and x the Dec part.
public static double  _atan2(BA _ba,double _y,double _x){
return _normalizeangle(_ba, Math.atan2(_y, _x));
}
public static double  _mrange2(BA _ba,double _y,double _x){return _atan2(_ba,_y,_x);}
public static double  _posangle(BA _ba,double _y,double _x){return _atan2(_ba,_y,_x);}

// ---- Coordinates ----

// Altitude and azimuth now of the place (ra, dec), taken as given.
public static String  _eq_to_horizontal(BA _ba,double _r,double _d){
_astro.Equator2Horizontal(_r, _d, _ticks);
_azimuth = Azimuth = _astro.New_Lon;
_altitude = Altitude = _astro.New_Lat;
return "";
}
public static String  _computealtaz(BA _ba,double _r,double _d){return _eq_to_horizontal(_ba,_r,_d);}
public static String  _setlocation(BA _ba,double _r,double _d){return _eq_to_horizontal(_ba,_r,_d);}
public static String  SetTarget(BA _ba,double _r,double _d){return _eq_to_horizontal(_ba,_r,_d);}
public static String  _setcenter(BA _ba,double _r,double _d){return _eq_to_horizontal(_ba,_r,_d);}
public static String  _ratransitmidnight(BA _ba,double _r,double _d){return _eq_to_horizontal(_ba,_r,_d);}
public static String  _computehorizon(BA _ba){return _eq_to_horizontal(_ba,_ra,_dec);}
// Altitude and azimuth of a J2000 place, moved to the equinox of the time set first.
public static String  _radectojnow(BA _ba,double _r,double _d){
double[] p = precess(_r, _d, (_jdttearth - 2451545) / 36525);
return _eq_to_horizontal(_ba, p[0], p[1]);
}

// Precession from J2000 to t centuries later (Meeus ch. 21).
private static double[] precess(double _r,double _d,double _t){
double as = Math.toRadians(1 / 3600.0);
double zeta = (2306.2181 + (0.30188 + 0.017998 * _t) * _t) * _t * as;
double z = (2306.2181 + (1.09468 + 0.018203 * _t) * _t) * _t * as;
double theta = (2004.3109 - (0.42665 + 0.041833 * _t) * _t) * _t * as;
double a = Math.cos(_d) * Math.sin(_r + zeta);
double b = Math.cos(theta) * Math.cos(_d) * Math.cos(_r + zeta) - Math.sin(theta) * Math.sin(_d);
double c = Math.sin(theta) * Math.cos(_d) * Math.cos(_r + zeta) + Math.cos(theta) * Math.sin(_d);
return new double[] {_normalizeangle(null, Math.atan2(a, b) + z), Math.asin(c)};
}

public static String  _eq_to_ecliptic(BA _ba,double _r,double _d){
double e = _obliquity;
_ecl_lon = _atan2(_ba, Math.sin(_r) * Math.cos(e) + Math.tan(_d) * Math.sin(e), Math.cos(_r));
_ecl_lat = Math.asin(Math.sin(_d) * Math.cos(e) - Math.cos(_d) * Math.sin(e) * Math.sin(_r));
return "";
}
// Ecliptic longitude and latitude to _ra, _dec.
public static String  _computeradec(BA _ba,double _l,double _b){
double[] q = EphemAssist.Equatorial(Math.cos(_b) * Math.cos(_l), Math.cos(_b) * Math.sin(_l), Math.sin(_b));
_ra = q[0];
_dec = q[1];
return "";
}
// A direction has no distance: as AstroAssist's GeoEcliptic2HelioEcliptic does, the point is put at
// 1 AU from the Earth and seen from the Sun of the last Sun computation.
public static String  _ecl_to_helio(BA _ba,double _l,double _b){
double x = Math.cos(_b) * Math.cos(_l) - _r_sun * Math.cos(_b_sun) * Math.cos(_l_sun);
double y = Math.cos(_b) * Math.sin(_l) - _r_sun * Math.cos(_b_sun) * Math.sin(_l_sun);
double z = Math.sin(_b) - _r_sun * Math.sin(_b_sun);
_helio_lon = _atan2(_ba, y, x);
_helio_lat = Math.atan2(z, Math.sqrt(x * x + y * y));
return "";
}
// Galactic coordinates with the IAU pole for J2000.
public static String  _eq_to_galactic(BA _ba,double _r,double _d){
double ap = Math.toRadians(192.85948), dp = Math.toRadians(27.12825);
_gal_lat = Math.asin(Math.sin(_d) * Math.sin(dp) + Math.cos(_d) * Math.cos(dp) * Math.cos(_r - ap));
_gal_lon = _normalizeangle(_ba, Math.toRadians(122.93192) - Math.atan2(Math.cos(_d) * Math.sin(_r - ap),
        Math.sin(_d) * Math.cos(dp) - Math.cos(_d) * Math.sin(dp) * Math.cos(_r - ap)));
return "";
}
// Highest altitude in degrees, as text, of declination dec at latitude lat (radians).
public static String  _maxelevation(BA _ba,double _d,double _lat){
return String.format(Locale.US, "%.1f", 90 - Math.abs(Math.toDegrees(_lat - _d)));
}

// ---- Text ----

private static String pad2(long _n){
return _n < 10 ? "0" + _n : String.valueOf(_n);
}
// RA in degrees as "05h 35m 17.3s".
public static String  _formatra(BA _ba,double _deg){
long s = Math.round(_normalizedegrees(_ba, _deg) / 15 * 36000) % 864000;
return pad2(s / 36000) + "h " + pad2(s / 600 % 60) + "m " + pad2(s / 10 % 60) + "." + s % 10 + "s";
}
public static String  FormatRA(BA _ba,double _deg){return _formatra(_ba,_deg);}
public static String  _formathms(BA _ba,double _deg){return _formatra(_ba,_deg);}
public static String  _convertra(BA _ba,double _deg){return _formatra(_ba,_deg);}
public static String  _ratotext(BA _ba,double _deg){return _formatra(_ba,_deg);}
public static String  _ra_string(BA _ba,double _deg){return _formatra(_ba,_deg);}
// Dec in degrees as "+22° 00' 52"".
public static String  _formatdec(BA _ba,double _deg){
long s = Math.round(Math.abs(_deg) * 3600);
return (_deg < 0 ? "-" : "+") + pad2(s / 3600) + "\u00b0 " + pad2(s / 60 % 60) + "' " + pad2(s % 60) + "\"";
}
public static String  FormatDec(BA _ba,double _deg){return _formatdec(_ba,_deg);}
public static String  _formatdms(BA _ba,double _deg){return _formatdec(_ba,_deg);}
public static String  _convertdec(BA _ba,double _deg){return _formatdec(_ba,_deg);}
public static String  _dectotext(BA _ba,double _deg){return _formatdec(_ba,_deg);}
public static String  _dec_string(BA _ba,double _deg){return _formatdec(_ba,_deg);}
// Hours as "03h 12m 05s".
public static String  _formathours(BA _ba,double _h){
long s = Math.round(_h * 3600);
return pad2(s / 3600) + "h " + pad2(s / 60 % 60) + "m " + pad2(s % 60) + "s";
}
public static String  FormatHMS(BA _ba,double _h){return _formathours(_ba,_h);}
public static String  _hourangletotext(BA _ba,double _h){return _formathours(_ba,_h);}
public static String  _formatduration(BA _ba,double _h){return _formathours(_ba,_h);}
public static double  _to_ra_hours(BA _ba,double _deg){
return _normalizedegrees(_ba, _deg) / 15;
}
// Short RA for the status line and file names, from hours: "05h35m".
public static String  _ra_short_string(BA _ba,double _h){
long m = (long) Math.floor(_h * 60) % 1440;
return pad2(m / 60) + "h" + pad2(m % 60) + "m";
}
public static String  _ra_filename_string(BA _ba,double _h){return _ra_short_string(_ba,_h);}
// Short Dec from degrees: "+22°01'", with no seconds sign, so that it can stand in a file name.
public static String  _dec_short_string(BA _ba,double _deg){
long m = (long) Math.floor(Math.abs(_deg) * 60);
return (_deg < 0 ? "-" : "+") + pad2(m / 60) + "\u00b0" + pad2(m % 60) + "'";
}
public static String  _dec_filename_string(BA _ba,double _deg){return _dec_short_string(_ba,_deg);}

// ---- The Sun and the Moon ----

// The Sun seen from the Earth at the time set: ecliptic l, b, R, equatorial RA, Dec and x, y, z.
public static String  _computesun(BA _ba){
double[] e = EphemAssist.Heliocentric(0, _jdttearth);
_r_sun = Math.sqrt(e[0] * e[0] + e[1] * e[1] + e[2] * e[2]);
_l_sun = _atan2(_ba, -e[1], -e[0]);
_b_sun = Math.asin(-e[2] / _r_sun);
double[] q = EphemAssist.Equatorial(-e[0], -e[1], -e[2]);
_sunra = _planet_ra = q[0];
_sundec = _planet_dec = q[1];
_x_sun = _r_sun * Math.cos(_sundec) * Math.cos(_sunra);
_y_sun = _r_sun * Math.cos(_sundec) * Math.sin(_sunra);
_z_sun = _r_sun * Math.sin(_sundec);
return "";
}
public static String  _calc_sun(BA _ba){return _computesun(_ba);}
public static String  _computesunposition(BA _ba){return _computesun(_ba);}
public static String  _updatesun(BA _ba){return _computesun(_ba);}
public static String  _calc_moon(BA _ba){
_ephem.SelectPlanet(9, _ticks);
_planet_ra = _ephem.pla_ra;
_planet_dec = _ephem.pla_de;
// main shows phases/0..29.png: from 29.5 days on it is the new moon again
_moon_phase = _ephem.pla_mage >= 29.5 ? 0 : _ephem.pla_mage;
return "";
}

// ---- Planets: 0 Mercury, 1 Venus, 2 Mars, 3 Jupiter, 4 Saturn, 5 Uranus, 6 Neptune ----

// Everything about planet i at the time set, light time taken into account.
public static String  _updateobject(BA _ba,int _i){
double[] p = EphemAssist.Geocentric(_i + 1, _jdttearth);
double[] k = PLANETS[_i];
double delta = Math.sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]);
double r = Math.sqrt(p[3] * p[3] + p[4] * p[4] + p[5] * p[5]);
double rr = (p[3] - p[0]) * (p[3] - p[0]) + (p[4] - p[1]) * (p[4] - p[1]) + (p[5] - p[2]) * (p[5] - p[2]);
_earthdistance = delta;
_r_p = r;
_l_p = _atan2(_ba, p[4], p[3]);
_b_p = Math.asin(p[5] / r);
_geo_l = _atan2(_ba, p[1], p[0]);
_geo_b = Math.asin(p[2] / delta);
double[] q = EphemAssist.Equatorial(p[0], p[1], p[2]);
_ra = _rightascension = _planet_ra = q[0];
_dec = _declination = _planet_dec = q[1];
_lighttime = delta / 173.14463348442;
_phaseangle = Math.acos((r * r + delta * delta - rr) / (2 * r * delta));
_elongation = Math.acos((rr + delta * delta - r * r) / (2 * Math.sqrt(rr) * delta));
_diameter = 2 * k[0] / delta;
_semimajoraxis = p[6];
_orbitspeed = _astro.OrbitVelocityE(p[6], r);
// The planet's pole and prime meridian when the light left it
double d = _jdttearth - _lighttime - 2451545;
double a0 = Math.toRadians(k[5] + k[6] * d / 36525), d0 = Math.toRadians(k[7] + k[8] * d / 36525);
double w = Math.toRadians(k[9] + k[10] * d);
_rotationaxis = _axisangle = EphemAssist.PositionAngle(_ra, _dec, a0, d0);
double[] earth = subpoint(a0, d0, w, _ra + Math.PI, -_dec);
_earthdeclination = _earthlatitude = earth[0];
_centralmeridian = _earthmeridian = earth[1];
double[] s = EphemAssist.Equatorial(-p[3], -p[4], -p[5]);
double[] sun = subpoint(a0, d0, w, s[0], s[1]);
_sunlatitude = sun[0];
_sunlongitude = _sunmeridian = sun[1];
double i = Math.toDegrees(_phaseangle);
_magnitude = k[1] + 5 * Math.log10(r * delta) + ((k[4] * i + k[3]) * i + k[2]) * i;
if (_i == 4) {
    // Saturn's rings, by their tilt towards the Earth
    double b = Math.sin(Math.abs(_earthlatitude));
    _magnitude += -2.60 * b + 1.25 * b * b;
}
return "";
}
// Planetocentric latitude and west longitude of the point in direction (ra, dec) from the planet,
// whose pole is (a0, d0) and whose prime meridian stands at w from the node on the equator.
private static double[] subpoint(double _a0,double _d0,double _w,double _r,double _d){
double lat = Math.asin(Math.sin(_d0) * Math.sin(_d) + Math.cos(_d0) * Math.cos(_d) * Math.cos(_r - _a0));
double theta = Math.atan2(Math.sin(_d) * Math.cos(_d0) - Math.cos(_d) * Math.sin(_d0) * Math.cos(_r - _a0),
        Math.cos(_d) * Math.sin(_r - _a0));
return new double[] {lat, _normalizeangle(null, _w - theta)};
}
public static String  _updateorbit(BA _ba,int _i){return _updateobject(_ba,_i);}
public static String  _computemagnitude(BA _ba,int _i){return _updateobject(_ba,_i);}
// Planet i, then altitude and azimuth of the place (ra, dec) given.
public static String  _setobjectposition(BA _ba,int _i,double _r,double _d,boolean _apparent){
_updateobject(_ba, _i);
return _eq_to_horizontal(_ba, _r, _d);
}
public static String  _ra_dec(BA _ba,int _i,double _r,double _d,boolean _apparent){return _setobjectposition(_ba,_i,_r,_d,_apparent);}
// The Sun, then Jupiter.
public static String  _computepositions(BA _ba){
_computesun(_ba);
return _updateobject(_ba, 3);
}
public static String  _calc_mercury(BA _ba){return _updateobject(_ba,0);}
public static String  _calc_venus(BA _ba){return _updateobject(_ba,1);}
public static String  _calc_mars(BA _ba){return _updateobject(_ba,2);}
public static String  _calc_jupiter(BA _ba){return _updateobject(_ba,3);}
public static String  _calc_saturn(BA _ba){return _updateobject(_ba,4);}
public static String  _calc_uranus(BA _ba){return _updateobject(_ba,5);}
public static String  _calc_neptune(BA _ba){return _updateobject(_ba,6);}
public static String  _computemercury(BA _ba){return _updateobject(_ba,0);}
public static String  _computevenus(BA _ba){return _updateobject(_ba,1);}
public static String  _computemars(BA _ba){return _updateobject(_ba,2);}
public static String  _computejupiter(BA _ba){return _updateobject(_ba,3);}
public static String  _computesaturn(BA _ba){return _updateobject(_ba,4);}
public static String  _computeuranus(BA _ba){return _updateobject(_ba,5);}
public static String  _computeneptune(BA _ba){return _updateobject(_ba,6);}

// ---- Rise, transit and set ----

// Local clock time "HH:MM" of the rise (dir -1), transit (0) or set (+1) on the local day of ticks,
// or "--:--" when the object does not cross the horizon that day (Meeus ch. 15, h0 = -0.5667°).
// planet -999 is the object at (ra, dec) as given; 0..6 a planet, taken of date at the time found.
// Writes no field, so the place computed before stays.
private static String event(int _dir,int _planet,double _r,double _d,long _t){
site();
long midnight = _t - ((DateTime.GetHour(_t) * 60L + DateTime.GetMinute(_t)) * 60L + DateTime.GetSecond(_t)) * 1000L
        - Math.floorMod(_t, 1000L);
double lst0 = _astro.SiderealTime(midnight), phi = Math.toRadians(main.observerLatitude), hours = 12;
for (int k = 0; k < (_planet == -999 ? 1 : 3); k++) {
    if (_planet != -999) {
        long at = midnight + Math.round(hours * 3600000);
        double jde = EphemAssist.JulianEphemerisDay(at);
        double[] g = EphemAssist.Geocentric(_planet + 1, jde);
        double[] q = EphemAssist.Equatorial(g[0], g[1], g[2]);
        q = precess(q[0], q[1], (jde - 2451545) / 36525);
        _r = q[0];
        _d = q[1];
    }
    double c = (Math.sin(Math.toRadians(-0.5667)) - Math.sin(phi) * Math.sin(_d)) / (Math.cos(phi) * Math.cos(_d));
    if (_dir != 0 && Math.abs(c) > 1) {
        return "--:--";
    }
    // sidereal hours after midnight to clock hours
    hours = _normalizeangle(null, _r - lst0 + (_dir == 0 ? 0 : _dir * Math.acos(c))) * 12 / Math.PI / 1.00273790935;
}
long at = midnight + Math.round(hours * 3600000);
return pad2(DateTime.GetHour(at)) + ":" + pad2(DateTime.GetMinute(at));
}
// The long before ticks is 0 at every call; it is taken as an offset to ticks.
public static String  _riseset(BA _ba,int _dir,double _r,double _d,long _offset,long _t){return event(_dir,-999,_r,_d,_t + _offset);}
public static String  _riseset(BA _ba,int _dir,int _planet,long _offset,long _t){return event(_dir,_planet,0,0,_t + _offset);}
public static String  _risesettime(BA _ba,int _dir,double _r,double _d,long _offset,long _t){return event(_dir,-999,_r,_d,_t + _offset);}
public static String  _risesettime(BA _ba,int _dir,int _planet,long _offset,long _t){return event(_dir,_planet,0,0,_t + _offset);}
public static String  RiseOrSetTime(BA _ba,int _dir,double _r,double _d,long _offset,long _t){return event(_dir,-999,_r,_d,_t + _offset);}
public static String  _computeriseset(BA _ba,int _dir,double _r,double _d,long _offset,long _t){return event(_dir,-999,_r,_d,_t + _offset);}
public static String  _ratransitformat(BA _ba,int _dir,double _r,double _d,long _offset,long _t){return event(_dir,-999,_r,_d,_t + _offset);}
// Transit of planet i, or with -999 of the place at right ascension ra.
public static String  _transittime(BA _ba,int _planet,long _offset,double _r,long _t){return event(0,_planet,_r,0,_t + _offset);}
public static String  TransitTime(BA _ba,int _planet,long _offset,double _r,long _t){return event(0,_planet,_r,0,_t + _offset);}
public static String  _computetransit(BA _ba,int _planet,long _offset,double _r,long _t){return event(0,_planet,_r,0,_t + _offset);}
public static String  _ratransitmidnight2(BA _ba,int _planet,long _offset,double _r,long _t){return event(0,_planet,_r,0,_t + _offset);}
public static String  _transit(BA _ba,int _planet,long _offset,double _r,long _t){return event(0,_planet,_r,0,_t + _offset);}

// ---- Star atlases: RA in hours, Dec in degrees ----

public static int  _atlas_chart(BA _ba,double _r,double _d){return AstroAssist.PageSkyAtlas2000(_r,_d);}
public static int  _skyatlaspage(BA _ba,double _r,double _d){return AstroAssist.PageSkyAtlas2000(_r,_d);}
public static int  SkyAtlas2000Page(BA _ba,double _r,double _d){return AstroAssist.PageSkyAtlas2000(_r,_d);}
public static int  _skyatlas2000(BA _ba,double _r,double _d){return AstroAssist.PageSkyAtlas2000(_r,_d);}
public static int  _skyatlas2000page(BA _ba,double _r,double _d){return AstroAssist.PageSkyAtlas2000(_r,_d);}
// Millennium Star Atlas: volume (516 pages each, 8 hours of RA) and page, "Vol. II, p. 612".
public static String  _millennium_chart(BA _ba,double _r,double _d){
int p = AstroAssist.PageMillenium(_r, _d);
return "Vol. " + new String[] {"I", "II", "III"}[Math.min((p - 1) / 516, 2)] + ", p. " + p;
}
public static String  _millenniumpage(BA _ba,double _r,double _d){return _millennium_chart(_ba,_r,_d);}
public static String  MilleniumPage(BA _ba,double _r,double _d){return _millennium_chart(_ba,_r,_d);}
public static String  _millenium(BA _ba,double _r,double _d){return _millennium_chart(_ba,_r,_d);}
public static String  _milleniumpage(BA _ba,double _r,double _d){return _millennium_chart(_ba,_r,_d);}
public static int  _uranometria_page(BA _ba,double _r,double _d){return AstroAssist.PageNewUranometria(_r,_d,false);}
public static int  _uranometriapage(BA _ba,double _r,double _d){return AstroAssist.PageNewUranometria(_r,_d,false);}
public static int  UranometriaPage(BA _ba,double _r,double _d){return AstroAssist.PageNewUranometria(_r,_d,false);}
public static int  _uranometria(BA _ba,double _r,double _d){return AstroAssist.PageNewUranometria(_r,_d,false);}
}
