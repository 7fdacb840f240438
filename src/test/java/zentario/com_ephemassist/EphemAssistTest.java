package zentario.com_ephemassist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// Published examples are from Meeus, Astronomical Algorithms (2nd ed.); times there are TT.
public class EphemAssistTest {
    private static long tt(double jde) {
        return Math.round((jde - EphemAssist.DeltaT(jde) / 86400 - 2440587.5) * 86400000);
    }

    private static EphemAssist observer() {
        EphemAssist e = new EphemAssist();
        e.Initialize(50, 10, 1, 200);
        return e;
    }

    @Test
    public void selectPlanetPlacesTheSunAndGivesTheMoonsAge() {
        EphemAssist e = observer();
        // Example 26.b: the Sun on 1992 Oct 13.0 at X -0.93739590, Y -0.31316793, Z -0.13577924 (J2000)
        e.SelectPlanet(0, tt(2448908.5));
        assertEquals(Math.atan2(-0.31316793, -0.93739590) + 2 * Math.PI, e.pla_ra, 1e-4);
        assertEquals(Math.asin(-0.13577924 / 0.99760775), e.pla_de, 1e-4);
        // Example 49.a: new moon on 1977 Feb 18, 3h37m42s
        e.SelectPlanet(9, tt(2443192.65118));
        assertEquals(0, Math.min(e.pla_mage, 29.530589 - e.pla_mage), 0.02);
    }

    // Example 33.b: comet Encke on 1990 Oct 6.0 is at RA 158.558965°, Dec +19.158496° (J2000).
    @Test
    public void cometFromPerihelionElements() {
        EphemAssist e = observer();
        e.Comet(2448193.04502, 2.2091404 * (1 - 0.8502196), 0.8502196, 11.94524, 334.75006, 186.23352, 0, 0,
                tt(2448170.5));
        assertEquals(158.558965, Math.toDegrees(e.pla_ra), 0.01);
        assertEquals(19.158496, Math.toDegrees(e.pla_de), 0.01);
    }

    // The same orbit given as an asteroid's: mean anomaly 0 at perihelion, n = k / a^1.5.
    @Test
    public void asteroidFromMeanAnomaly() {
        EphemAssist e = observer();
        e.Asteroid(2448193.04502, 11, 2.2091404, 0.8502196, 0, 0.9856076686 / Math.pow(2.2091404, 1.5), 11.94524,
                334.75006, 186.23352, tt(2448170.5));
        assertEquals(158.558965, Math.toDegrees(e.pla_ra), 0.01);
        assertEquals(19.158496, Math.toDegrees(e.pla_de), 0.01);
    }

    // Rising due east on the equator, an object's parallactic angle is 90° less the latitude.
    @Test
    public void diurnalAngleAtRising() {
        assertEquals(40, observer().DiurnalAngle(Math.PI / 2, 0), 1e-9);
    }
}
