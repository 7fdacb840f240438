package zentario.com.astro_assist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Reference values: Meeus, Astronomical Algorithms (2nd ed.), examples as named; rise, set and
 * transit times for Tokyo worked out with PyEphem (upper limb, 34' refraction).
 */
public class AstroAssistTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();
    private final AstroAssist astro = new AstroAssist();

    @Before
    public void tokyo() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Locale.setDefault(Locale.US);
        astro.Initialize(35.6895, 139.6917, 9, 0);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    static long utc(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(y, mo - 1, d, h, mi, s);
        return c.getTimeInMillis();
    }

    static double deg(double rad) {
        return Math.toDegrees(rad);
    }

    /** "HH:MM" within the given minutes of the expected time. */
    static void assertTime(String expected, String actual, int minutes) {
        assertEquals(expected + " / " + actual, minutes(expected), minutes(actual), minutes);
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    @Test
    public void sunAndMoonDataMatchMeeus() {
        // Example 25.a, 1992 October 13.0 TD (ΔT 59 s); semidiameter 959.63" at 1 AU
        double[] sun = astro.SunData(utc(1992, 10, 13, 0, 0, 0) - 59000);
        assertEquals(198.38083, deg(sun[0]), 0.01);
        assertEquals(-7.78507, deg(sun[1]), 0.01);
        assertEquals(199.90895, deg(sun[2]), 0.01);
        assertEquals(0.99761, sun[3], 0.0001);
        assertEquals(2 * 959.63 / 0.99761 / 60, sun[4], 0.05);
        // Example 47.a, 1992 April 12.0 TD; illuminated fraction 0.6786 (example 48.a)
        double[] moon = astro.MoonData(utc(1992, 4, 12, 0, 0, 0) - 59000);
        assertEquals(134.68847, deg(moon[0]), 0.01);
        assertEquals(13.76837, deg(moon[1]), 0.01);
        assertEquals(133.16727, deg(moon[2]), 0.01);
        assertEquals(-3.22913, deg(moon[3]), 0.01);
        assertEquals(368409.7, moon[4], 20);
        assertEquals(2 * 358473400 / 368409.7 / 60, moon[5], 0.05);
        assertEquals(67.86, moon[10], 0.5);
    }

    @Test
    public void riseSetAndTransitInTokyo() {
        // 2024-06-21: rise 04:25:44 at azimuth 60.0, set 19:00:23, transit 11:43:04, day 14.42 h
        String[] sun = astro.SunRiseSet(utc(2024, 6, 21, 3, 0, 0), 90.8333);
        assertTime("04:26", sun[0], 2);
        assertTime("19:00", sun[1], 2);
        assertTime("11:43", sun[2], 2);
        assertTime("14:25", sun[3], 2);
        assertEquals(60.0, Double.parseDouble(sun[4]), 1.5);
        AstroAssist tromso = new AstroAssist();
        tromso.Initialize(69.65, 18.96, 2, 0);
        String[] midnightSun = tromso.SunRiseSet(utc(2024, 6, 21, 10, 0, 0), 90.8333);
        assertEquals("--:--", midnightSun[0]);
        assertEquals("--:--", midnightSun[1]);
        // Sirius (J2000 6h45m08.9s, -16°42'58"), 2024-02-01: rise 16:30, set 02:59, transit 21:43;
        // one hour of daylight saving moves all three
        double ra = Math.toRadians(15 * (6 + 45 / 60.0 + 8.9 / 3600));
        double dec = -Math.toRadians(16 + 42 / 60.0 + 58 / 3600.0);
        long day = utc(2024, 2, 1, 3, 0, 0);
        assertTime("16:30", astro.RiseSetTransit(-1, ra, dec, day), 5);
        assertTime("02:59", astro.RiseSetTransit(1, ra, dec, day), 5);
        assertTime("21:43", astro.RiseSetTransit(0, ra, dec, day), 3);
        astro.setDSTValue(1);
        assertTime("17:30", astro.RiseSetTransit(-1, ra, dec, day), 5);
        assertTime("03:59", astro.RiseSetTransit(1, ra, dec, day), 5);
        assertTime("22:43", astro.RiseSetTransit(0, ra, dec, day), 3);
    }

    @Test
    public void moonRiseSetInTokyo() {
        // 2024-03-20: rise 13:05:50 at azimuth 60.0 (Moon at +23.4°, Sun at 0°), set 03:20:00,
        // transit 20:34:41
        String[] moon = astro.MoonRiseSet(utc(2024, 3, 20, 3, 0, 0));
        assertTime("13:06", moon[0], 3);
        assertTime("03:20", moon[1], 3);
        assertTime("20:35", moon[2], 3);
        assertEquals(60.0, Double.parseDouble(moon[3]), 3);
        assertEquals(300.0, Double.parseDouble(moon[4]), 3);
    }

    @Test
    public void siderealTimeAndCoordinateConversions() {
        // Example 12.a and 12.b: mean sidereal time at Greenwich 13h10m46.3668s and 8h34m57.0896s
        astro.Initialize(0, 0, 0, 0);
        assertEquals(13 + 10 / 60.0 + 46.3668 / 3600, deg(astro.SiderealTime(utc(1987, 4, 10, 0, 0, 0))) / 15, 1e-4);
        assertEquals(8 + 34 / 60.0 + 57.0896 / 3600, deg(astro.SiderealTime(utc(1987, 4, 10, 19, 21, 0))) / 15, 1e-4);
        // seen from the equator, the equinox point then lies due west: 270°, not -90°
        astro.Equator2Horizontal(0, 0, utc(1987, 4, 10, 19, 21, 0));
        assertEquals(270, deg(astro.New_Lon), 1e-9);
        // Example 13.b: Venus from Washington, azimuth 68.0337° from the south, altitude 15.1249°
        astro.Initialize(38 + 55 / 60.0 + 17 / 3600.0, -(77 + 3 / 60.0 + 56 / 3600.0), 0, 0);
        astro.Equator2Horizontal(Math.toRadians(15 * (23 + 9 / 60.0 + 16.641 / 3600)),
                -Math.toRadians(6 + 43 / 60.0 + 11.61 / 3600), utc(1987, 4, 10, 19, 21, 0));
        assertEquals(180 + 68.0337, deg(astro.New_Lon), 0.01);
        assertEquals(15.1249, deg(astro.New_Lat), 0.01);
        // Example 13.a: Pollux, α 116.328942°, δ 28.026183° is λ 113.215630°, β 6.684170°
        astro.Equator2GeoEcliptic(Math.toRadians(116.328942), Math.toRadians(28.026183));
        assertEquals(113.215630, deg(astro.New_Lon), 0.01);
        assertEquals(6.684170, deg(astro.New_Lat), 0.01);
        astro.Ecliptic2Equator(Math.toRadians(113.215630), Math.toRadians(6.684170));
        assertEquals(116.328942, deg(astro.New_Lon), 0.01);
        assertEquals(28.026183, deg(astro.New_Lat), 0.01);
        // Sgr A* (J2000 266.40499°, -28.93617°) lies at the galactic centre, l 359.944°, b -0.046°
        astro.Equatorial2Galactic(Math.toRadians(266.40499), Math.toRadians(-28.93617), 0, false);
        assertEquals(0, (deg(astro.New_Lon) + 180) % 360 - 180, 0.1);
        assertEquals(0, deg(astro.New_Lat), 0.1);
        // mean refraction: about 34' at the horizon, 1' at 45°
        assertEquals(34, astro.Refraction(0, 0, 0, true), 0.5);
        assertEquals(0.97, astro.Refraction(45, 0, 0, true), 0.02);
    }

    @Test
    public void calendar() {
        // Example 7.a: 1957 October 4.81 is JD 2436116.31; MJD 0 is 1858 November 17.0
        assertEquals(2436116.31, astro.JulianDate(utc(1957, 10, 4, 19, 26, 24)), 1e-6);
        assertEquals(0, astro.ModifiedJD(utc(1858, 11, 17, 0, 0, 0)), 1e-6);
        // Example 27.a: June solstice 1962, JDE0 2437837.38589; March equinox 2024 at 03:06 UT
        assertEquals(astro.JD2Calendar(2437837.38589), astro.Seasons(1, 1962), 1000);
        assertEquals(utc(2024, 3, 20, 3, 6, 0), astro.Seasons(0, 2024), 10 * 60000);
        // Easter Sunday (Gregorian)
        String[] easter = new String[8];
        int[] years = {1818, 1954, 1991, 2001, 2021, 2025, 2285, 2000};
        for (int i = 0; i < 7; i++) easter[i] = astro.DateOfEaster(years[i], false);
        easter[7] = astro.DateOfEaster(2000, true);
        assertArrayEquals(new String[] {"March 22", "April 18", "March 31", "April 15", "April 4", "April 20",
                "March 22", "April 23, 2000"}, easter);
        assertEquals(28, astro.DaysInMonth(1900)[1]);
        assertEquals(29, astro.DaysInMonth(2000)[1]);
        // the new moon of 2024 January 11 starts lunation 297 counted from 2000 January 6
        assertEquals(296, astro.LunationNumber(utc(2024, 1, 10, 0, 0, 0)));
        assertEquals(297, astro.LunationNumber(utc(2024, 1, 12, 0, 0, 0)));
    }

    @Test
    public void formatting() {
        assertEquals("06:30", astro.Hours2HHMM(6.5));
        assertEquals("-01:30", astro.Hours2HHMM(-1.5));
        assertEquals("06h40m00s", astro.Degree2RA(100, 0));
        assertEquals("-12°30'00\"", astro.Degree2DE(-12.5, 0));
        assertEquals("+05:30", astro.TZFormat(5.5));
        assertEquals("2.50", astro.RoundOptimal(2.5));
        assertEquals("First quarter", astro.MoonPhaseName(7.4));
        assertEquals("Full", astro.MoonPhaseName(14.77));
        assertEquals("α CMa", astro.Greek("ALF CMa"));
        assertEquals("Capricorn", astro.Zodiac(300));
        assertEquals("山羊座", astro.ZodiacJPN(300));
        assertEquals("魚座", astro.ZodiacJPN(10));
        assertEquals("蛇遣座", astro.ZodiacJPN(250));
        String[] cardinal = new String[6];
        double[] azimuths = {10, 45, 70, 202, 203, 340};
        for (int i = 0; i < 6; i++) cardinal[i] = astro.GetCardinal(azimuths[i]);
        assertArrayEquals(new String[] {"N", "NE", "E", "S", "SW", "N"}, cardinal);
        assertEquals("Main sequence star", astro.DecodeSpectrum("G2V"));
        assertEquals("Giant star", astro.DecodeSpectrum("K1.5III"));
        assertEquals("Very luminous supergiant", astro.DecodeSpectrum("B8Ia"));
        assertEquals("Medium luminous supergiant", astro.DecodeSpectrum("M2Iab"));
    }

    @Test
    public void starPhysics() {
        // the Sun: 1 L at 5770 K and 1 R; flux density L/(4πR²); 1361 W/m² at 1 AU
        assertEquals(1, astro.StarLuminosity(5770, 1), 1e-9);
        assertEquals(1, astro.StarRadius(1, 5785), 1e-9);
        assertEquals(1 / (4 * Math.PI), astro.StarFluxDensity(1, 0, 1), 1e-9);
        assertEquals(1 / (4 * Math.PI), astro.StarFluxDensity(0, 5770, 2), 1e-9);
        assertEquals(1361, astro.StarEnergyFlux(5772, 1, 1, true), 10);
        assertEquals(1, astro.StarEnergyFlux(5772, 1, 1, false), 0.01);
        // Sirius: m -1.46 at 2.64 pc is M 1.42; 5 magnitudes are a factor 100
        assertEquals(1.42, astro.AbsMagnitude(-1.46, 2.64), 0.02);
        assertEquals(100, astro.MagRatio(0, 5), 0.1);
        assertEquals(4.83, astro.SunVisMag(32.6156), 0.001);
        // Earth's sidereal year, 365.256 days; the Sun's inner habitable zone limit in the code's comment
        assertEquals(365.256 / 365.25, astro.PlanetPeriod(1), 1e-5);
        assertEquals(0.72, astro.StarHBZ(0, 5700, 1, 0), 1e-9);
    }

    @Test
    public void optics() {
        // 200 mm f/5 telescope, 25 mm eyepiece with a 50° field
        double[] scope = astro.ScopeCalculateOptics(200, 1000, 0, 25, 50, 1, true);
        assertEquals(5, scope[0], 1e-6);          // focal ratio
        assertEquals(40, scope[1], 1e-6);         // magnification
        assertEquals(0.58, scope[7], 0.01);       // Dawes limit, arcsec
        assertEquals(14.0, scope[8], 0.01);       // limiting magnitude
        assertEquals(1.25, scope[10], 1e-6);      // true field, degrees
        assertEquals(5, scope[11], 1e-6);         // exit pupil, mm
        assertEquals(300, scope[13], 1e-6);       // transit time of a star on the equator, s
        assertEquals(5.08, astro.ScopeCalculateOptics(8, 1000, 0, 25, 50, 1, false)[11], 1e-6); // 8 inches
        // no focal length: a zero for each label, the transit time too
        assertEquals(0, astro.ScopeCalculateOptics(0, 1000, 0, 25, 50, 1, true)[astro.GetScopeParams().length - 1], 0);
        // 10x50 binoculars with a 6.5° field
        double[] bino = astro.BinoCalculateOptics(50, 10, 6.5);
        assertEquals(5, bino[0], 1e-6);           // exit pupil
        assertEquals(65, bino[2], 1e-6);          // apparent field
        assertEquals(113.2, bino[3], 0.1);        // metres at 1000 m
        assertEquals(22.36, bino[4], 0.01);       // twilight factor
    }

    @Test
    public void atlasPages() {
        // Sky Atlas 2000.0: M31 on chart 4, Polaris on chart 1; equator 0h on 17, 2.5h on 10
        assertEquals(4, AstroAssist.PageSkyAtlas2000(0.712, 41.27));
        assertEquals(1, AstroAssist.PageSkyAtlas2000(2.53, 89.26));
        assertEquals(17, AstroAssist.PageSkyAtlas2000(0, 0));
        assertEquals(10, AstroAssist.PageSkyAtlas2000(2.5, 0));
        // Uranometria 2000.0: chart 1 at the north pole, 473 at the south pole
        assertEquals(1, AstroAssist.PageNewUranometria(2.53, 89.26, false));
        assertEquals(473, AstroAssist.PageNewUranometria(18, -89, false));
        // Millennium Star Atlas: the example in the code's comment
        assertEquals(10, AstroAssist.PageMillenium(5, 80));
    }
}
