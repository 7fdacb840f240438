package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Instant;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zentario.com_ephemassist.EphemAssist;

// Published examples are from Meeus, Astronomical Algorithms (2nd ed.); times there are TT unless UT
// is said. calc works in J2000: where an example gives a longitude of the date, the precession in
// longitude from J2000 (5029.0966" a century) is added.
public class calcTest {
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        calc._process_globals();
        main.observerLatitude = 0;
        main.observerLongitude = 0;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static long tt(double jde) {
        return Math.round((jde - EphemAssist.DeltaT(jde) / 86400 - 2440587.5) * 86400000);
    }

    private static long ut(String instant) {
        return Instant.parse(instant).toEpochMilli();
    }

    private static double deg(double rad) {
        return Math.toDegrees(rad);
    }

    private static double precession(double jde) {
        return 1.396971 * (jde - 2451545) / 36525;
    }

    @Test
    public void timeSetterGivesJulianDays() {
        // Example 7.a: 1957 Oct 4.81 UT is JD 2436116.31
        calc._calcjd(null, ut("1957-10-04T19:26:24Z"));
        assertEquals(2436116.31, calc._jd, 1e-6);
        assertEquals(2436116.31, calc._julianday, 1e-6);
        // TT - UT at J2000 is 62.92 s in Espenak and Meeus's polynomial
        calc._computejdtt(null, ut("2000-01-01T12:00:00Z"));
        assertEquals(62.92, (calc._jdttearth - calc._julianday) * 86400, 0.01);
    }

    @Test
    public void siderealTimeAtTheObserversLongitude() {
        // Example 12.b: 1987 Apr 10, 19h21m UT, Greenwich mean sidereal time 8h34m57.0896s
        calc._setdate(null, ut("1987-04-10T19:21:00Z"));
        assertEquals(128.7378734, deg(calc._siderealtime), 0.001);
        main.observerLongitude = -77.065556;
        calc._settime(null, ut("1987-04-10T19:21:00Z"));
        assertEquals(128.7378734 - 77.065556, deg(calc._siderealtime), 0.001);
    }

    @Test
    public void coordinateConversions() {
        // Example 13.a: Pollux, with the obliquity of J2000
        calc._eq_to_ecliptic(null, Math.toRadians(116.328942), Math.toRadians(28.026183));
        assertEquals(113.215630, deg(calc._ecl_lon), 1e-5);
        assertEquals(6.684170, deg(calc._ecl_lat), 1e-5);
        calc._computeradec(null, calc._ecl_lon, calc._ecl_lat);
        assertEquals(116.328942, deg(calc._ra), 1e-5);
        // Sagittarius A* (17h45m40.04s, -29°00'28.1") lies at l 359.944°, b -0.046°
        calc._eq_to_galactic(null, Math.toRadians(266.41683), Math.toRadians(-29.00781));
        assertEquals(359.944, deg(calc._gal_lon), 0.001);
        assertEquals(-0.046, deg(calc._gal_lat), 0.001);
        // Example 13.b: Venus seen from Washington on 1987 Apr 10, 19h21m UT: azimuth 68.0337° from
        // the south, altitude 15.1249°
        main.observerLatitude = 38.921389;
        main.observerLongitude = -77.065556;
        calc._settime(null, ut("1987-04-10T19:21:00Z"));
        calc._computealtaz(null, Math.toRadians(347.3193375), Math.toRadians(-6.719892));
        assertEquals(248.0337, deg(calc._azimuth), 0.002);
        assertEquals(15.1249, deg(calc._altitude), 0.002);
        // Example 21.b: theta Persei (J2000, proper motion applied) is at RA 41.547214°, Dec 49.348483° on
        // 2028 Nov 13.19, so it must stand where that place of the date stands
        calc._settime(null, tt(2462088.69));
        calc._computealtaz(null, Math.toRadians(41.547214), Math.toRadians(49.348483));
        double altitude = calc._altitude, azimuth = calc._azimuth;
        calc._radectojnow(null, Math.toRadians(41.054063), Math.toRadians(49.227750));
        assertEquals(altitude, calc._altitude, 1e-6);
        assertEquals(azimuth, calc._azimuth, 1e-6);
        // The antisolar point seen from the Sun lies straight behind the Earth
        calc._calc_sun(null);
        calc._ecl_to_helio(null, calc._l_sun + Math.PI, 0);
        assertEquals(calc._normalizeangle(null, calc._l_sun + Math.PI), calc._helio_lon, 1e-6);
    }

    @Test
    public void sunOnTheJ2000Equinox() {
        // Examples 25.a and 26.b: 1992 Oct 13.0, Sun at longitude 199.90988° of the date, R 0.99760775,
        // X -0.93739590, Y -0.31316793, Z -0.13577924 (J2000)
        calc._settime(null, tt(2448908.5));
        calc._computesunposition(null);
        assertEquals(199.90988 - precession(2448908.5), deg(calc._l_sun), 0.005);
        assertEquals(0.99760775, calc._r_sun, 1e-4);
        assertArrayEquals(new double[] {-0.93739590, -0.31316793, -0.13577924},
                new double[] {calc._x_sun, calc._y_sun, calc._z_sun}, 1e-4);
    }

    @Test
    public void moonPlace() {
        // Example 47.a: 1992 Apr 12.0, Moon at longitude 133.162655° of the date, latitude -3.229126°
        calc._settime(null, tt(2448724.5));
        calc._calc_moon(null);
        calc._eq_to_ecliptic(null, calc._planet_ra, calc._planet_dec);
        assertEquals(133.162655 - precession(2448724.5), deg(calc._ecl_lon), 0.02);
        assertEquals(-3.229126, deg(calc._ecl_lat), 0.02);
        // Example 49.a: new moon on 1977 Feb 18, 3h37m42s, shown by phases/0.png
        calc._settime(null, tt(2443192.65118));
        calc._calc_moon(null);
        assertEquals(0, Math.round(calc._moon_phase));
    }

    @Test
    public void venusPlaceAndBrightness() {
        // Examples 33.a and 41.a: 1992 Dec 20.0, Venus at geocentric longitude 313.08102° of the date,
        // latitude -2.08474°, 0.910947 AU away and 0.724604 AU from the Sun, phase angle 72.96°;
        // the Astronomical Almanac's formula then gives magnitude -4.2
        calc._settime(null, tt(2448976.5));
        calc._updatesun(null);
        calc._updateobject(null, 1);
        assertEquals(313.08102 - precession(2448976.5), deg(calc._geo_l), 0.005);
        assertEquals(-2.08474, deg(calc._geo_b), 0.005);
        assertEquals(0.910947, calc._earthdistance, 1e-4);
        assertEquals(0.724604, calc._r_p, 1e-4);
        assertEquals(72.96, deg(calc._phaseangle), 0.05);
        assertEquals(-4.2, calc._magnitude, 0.05);
    }

    @Test
    public void jupiterPhysicalData() {
        // Example 43.a: 1992 Dec 16, 0h UT: Earth at planetocentric declination -2.48°, Sun at -2.20°,
        // pole at position angle 24.80°, System II central meridian 72.74° (the IAU's System II zero
        // point puts it 0.4° lower)
        calc._setdate(null, ut("1992-12-16T00:00:00Z"));
        calc._computepositions(null);
        calc._ra_dec(null, 3, calc._ra, calc._dec, true);
        assertEquals(-2.48, deg(calc._earthlatitude), 0.01);
        assertEquals(-2.20, deg(calc._sunlatitude), 0.01);
        assertEquals(24.80, deg(calc._axisangle), 0.01);
        assertEquals(72.74, deg(calc._earthmeridian), 0.5);
        // galilean's "Semi-major axis" for index 3
        assertEquals(5.2029, calc._semimajoraxis, 1e-4);
    }

    @Test
    public void riseTransitAndSetLeaveTheCurrentPlace() {
        // Example 15.a: Venus at Boston on 1988 Mar 20 rises at 12h25.4m UT, transits at 19h40.5m and sets
        // at 2h54.7m; the text gives whole minutes
        main.observerLatitude = 42.3333;
        main.observerLongitude = -71.0833;
        long day = ut("1988-03-20T06:00:00Z");
        calc._settime(null, day);
        calc._computepositions(null);
        calc._computehorizon(null);
        double[] before = {calc._altitude, calc._azimuth, calc._ra, calc._dec, calc._siderealtime};
        assertEquals("12:25", calc._risesettime(null, -1, 1, 0L, day));
        assertEquals("19:40", calc._transittime(null, 1, 0L, 0.0, day));
        assertEquals("02:54", calc._risesettime(null, 1, 1, 0L, day));
        // a star 60° south never rises at Boston
        assertEquals("--:--", calc._riseset(null, -1, 1.0, Math.toRadians(-60), 0L, day));
        assertArrayEquals(before, new double[] {calc._altitude, calc._azimuth, calc._ra, calc._dec, calc._siderealtime}, 0);
    }

    @Test
    public void textOfAnglesAndTimes() {
        assertEquals("05h 35m 17.3s", calc._formatra(null, 83.8221));
        assertEquals("00h 00m 00.0s", calc._formatra(null, 359.99999));
        assertEquals("-05\u00b0 23' 28\"", calc._formatdec(null, -5.3911));
        assertEquals("03h 12m 05s", calc._formathours(null, 3.2014));
        assertEquals("05h35m", calc._ra_short_string(null, calc._to_ra_hours(null, 83.8221)));
        assertEquals("+22\u00b001'", calc._dec_filename_string(null, 22.0167));
        assertEquals("60.0", calc._maxelevation(null, Math.toRadians(20), Math.toRadians(50)));
    }

    @Test
    public void atlasPages() {
        // The Orion Nebula (5h35m, -5°23') is on Sky Atlas 2000.0 chart 11 and Uranometria 2000.0 chart 225
        assertEquals(11, calc._skyatlas2000page(null, 5.588, -5.39));
        assertEquals(225, calc._uranometriapage(null, 5.588, -5.39));
        assertTrue(calc._millenniumpage(null, 5.588, -5.39).startsWith("Vol. I, p. "));
        assertTrue(calc._millenniumpage(null, 12, 0).startsWith("Vol. II, p. "));
        assertTrue(calc._millenniumpage(null, 20, 0).startsWith("Vol. III, p. "));
    }
}
