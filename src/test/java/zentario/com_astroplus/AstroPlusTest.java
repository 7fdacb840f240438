package zentario.com_astroplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.keywords.DateTime;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Reference values: Meeus, Astronomical Algorithms (2nd ed.), examples as named; rise and set
 * times for Tokyo (35.6895° N, 139.6917° E, UTC+9) worked out with PyEphem.
 */
public class AstroPlusTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();
    private final String dateFormat = DateTime.getDateFormat();
    private final AstroPlus astro = new AstroPlus();

    @Before
    public void tokyo() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
        DateTime.setDateFormat(dateFormat);
    }

    @Test
    public void sunAndMoonRiseAndSet() {
        // 2024-06-21: sunrise 04:25:44, sunset 19:00:23; 2024-03-20: civil dawn 05:19:30, dusk
        // 18:18:26, moonrise 13:05:50, moonset 03:20:00; midnight sun at Tromsø
        assertArrayEquals(new String[] {"04:25", "19:00"}, astro.Sun(21, 6, 2024, 35.6895, 139.6917, 9));
        assertArrayEquals(new String[] {"--:--", "--:--"}, astro.Sun(21, 6, 2024, 69.65, 18.96, 2));
        astro.setZenith(astro.CIVIL);
        assertArrayEquals(new String[] {"05:19", "18:18"}, astro.Sun(20, 3, 2024, 35.6895, 139.6917, 9));
        assertArrayEquals(new String[] {"13:06", "03:20"}, astro.Moon(20, 3, 2024, 35.6895, 139.6917, 9));
    }

    @Test
    public void positionsFromLocalDateAndTime() throws Exception {
        // Example 7.a: 1957 October 4.81 UT is JD 2436116.31, here given as 04:26 of October 5 at UTC+9,
        // whatever the device's zone and date format
        assertEquals(2436116.30972, astro.Julianday(5, 10, 1957, 4, 26, 9), 1e-5);
        DateTime.setDateFormat("yyyy-MM-dd");
        assertEquals(2436116.30972, astro.Julianday(5, 10, 1957, 4, 26, 9), 1e-5);
        // Example 25.a, 1992 October 13.0 TD (08:59 at UTC+9): apparent longitude 199.90895°, 0.99761 AU
        assertEquals(199.90895, Math.toDegrees(astro.GetSunLong(13, 10, 1992, 8, 59, 9)), 0.01);
        assertEquals(0.99761, astro.GetSunData(13, 10, 1992, 8, 59, 9)[0], 0.0001);
        // Example 47.a, 1992 April 12.0 TD: λ 133.16727°, β -3.22913°, 368409.7 km
        assertEquals(133.16727, Math.toDegrees(astro.GetMoonLong(12, 4, 1992, 8, 59, 9)), 0.01);
        assertEquals(-3.22913, Math.toDegrees(astro.GetMoonLat(12, 4, 1992, 8, 59, 9)), 0.01);
        assertEquals(368409.7, astro.GetMoonDistance(12, 4, 1992, 8, 59, 9), 20);
        assertEquals(2 * 358473400 / 368409.7 / 60, astro.GetMoonData(12, 4, 1992, 8, 59, 9)[2], 0.05);
    }

    @Test
    public void seasonsAreJulianDays() {
        // Example 27.a: June solstice 1962, JDE0 2437837.38589; March equinox 2024 at 03:06 UT
        assertEquals(2437837.38589, astro.Seasons(1, 1962), 1e-5);
        assertEquals(2460389.62917, astro.Seasons(0, 2024), 0.007);
        assertEquals(-1, astro.Seasons(5, 2024), 0);
    }
}
