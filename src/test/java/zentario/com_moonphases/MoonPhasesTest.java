package zentario.com_moonphases;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Reference values: Meeus, Astronomical Algorithms (2nd ed.), examples 49.a and 49.b. */
public class MoonPhasesTest {
    private final MoonPhases phases = new MoonPhases();

    static double jd(double millis) {
        return millis / 86400000.0 + 2440587.5;
    }

    static long millis(double jd) {
        return Math.round((jd - 2440587.5) * 86400000.0);
    }

    @Test
    public void phaseTimes() {
        phases.setTimeZoneOffset(0);
        // new moon of 1977 February, JDE 2443192.65118; last quarter of 2044 January, JDE 2467636.49186
        assertEquals(2443192.65118, jd(phases.MoonPhaseByLunation(-283, 0)), 1e-4);
        assertEquals(2467636.49186, jd(phases.MoonPhaseByLunation(544, 3)), 1e-4);
        // full moon in the lunation of 1977 February 25: March 5, 17:13 UT
        assertEquals(2443208.21750, jd(phases.MoonPhaseByDate(millis(2443199.5), 2)), 1e-3);
        phases.setTimeZoneOffset(9);
        assertEquals(2443192.65118 + 9 / 24.0, jd(phases.MoonPhaseByLunation(-283, 0)), 1e-4);
    }

    @Test
    public void lunationNumber() {
        // the new moon of 2024 January 11 (JD 2460321.0) starts lunation 297 from 2000 January 6
        assertEquals(296, phases.LunationNumber(millis(2460320.0)));
        assertEquals(297, phases.LunationNumber(millis(2460322.0)));
        assertEquals(-1, phases.LunationNumber(millis(2451544.5)));
    }
}
