package zentario.com_ephemassist;

import java.util.function.DoubleFunction;

import anywheresoftware.b4a.BA;
import zentario.com.astro_assist.AstroAssist;

/**
 * Places of the Sun, the Moon, the planets, comets and asteroids as seen from the Earth.
 *
 * The planets move on mean Keplerian orbits (JPL's approximate elements for 1800-2050, ecliptic and
 * equinox J2000); comets and asteroids on the orbit their elements give. Every place is astrometric
 * J2000, corrected for light time, so it fits star positions of the same equinox. The Moon comes from
 * AstroAssist's series. Times are milliseconds since 1970 (UT); the orbits run in TT.
 *
 * This library was written for the project from its callers (calc and the screens).
 */
@BA.ShortName("EphemAssist")
public class EphemAssist {
	public static final double OBLIQUITY_J2000 = Math.toRadians(23.4392911);
	private static final double GAUSS = 0.01720209895;			// Gaussian gravitational constant
	private static final double LIGHT_DAYS_PER_AU = 0.0057755183;

	// Per body: a (AU), e, I, L, long. perihelion, long. node (degrees), each followed by its rate per
	// Julian century. Rows follow the body numbers of SelectPlanet, with the Earth-Moon barycentre in
	// row 0: Mercury 1, Venus 2, Mars 3, Jupiter 4, Saturn 5, Uranus 6, Neptune 7, Pluto 8.
	private static final double[][] ELEMENTS = {
		{1.00000261, 0.00000562, 0.01671123, -0.00004392, -0.00001531, -0.01294668, 100.46457166, 35999.37244981, 102.93768193, 0.32327364, 0, 0},
		{0.38709927, 0.00000037, 0.20563593, 0.00001906, 7.00497902, -0.00594749, 252.25032350, 149472.67411175, 77.45779628, 0.16047689, 48.33076593, -0.12534081},
		{0.72333566, 0.00000390, 0.00677672, -0.00004107, 3.39467605, -0.00078890, 181.97909950, 58517.81538729, 131.60246718, 0.00268329, 76.67984255, -0.27769418},
		{1.52371034, 0.00001847, 0.09339410, 0.00007882, 1.84969142, -0.00813131, -4.55343205, 19140.30268499, -23.94362959, 0.44441088, 49.55953891, -0.29257343},
		{5.20288700, -0.00011607, 0.04838624, -0.00013253, 1.30439695, -0.00183714, 34.39644051, 3034.74612775, 14.72847983, 0.21252668, 100.47390909, 0.20469106},
		{9.53667594, -0.00125060, 0.05386179, -0.00050991, 2.48599187, 0.00193609, 49.95424423, 1222.49362201, 92.59887831, -0.41897216, 113.66242448, -0.28867794},
		{19.18916464, -0.00196176, 0.04725744, -0.00004397, 0.77263783, -0.00242939, 313.23810451, 428.48202785, 170.95427630, 0.40805281, 74.01692503, 0.04240589},
		{30.06992276, 0.00026291, 0.00859048, 0.00005105, 1.77004347, 0.00035372, -55.12002969, 218.45945325, 44.96476227, -0.32241464, 131.78422574, -0.00508664},
		{39.48211675, -0.00031596, 0.24882730, 0.00005170, 17.14001206, 0.00004818, 238.92903833, 145.20780515, 224.06891629, -0.04062942, 110.30393684, -0.01183482}};

	/** Right ascension and declination (radians, J2000) of the last body placed. */
	public double pla_ra, pla_de;
	/** Its azimuth (radians, from north through east) for the observer. */
	public double pla_az;
	/** Position angle (radians, north through east) of the direction away from the Sun: a comet's tail. */
	public double pla_pa;
	/** Age of the Moon in days (0 to 29.5), set by SelectPlanet(9). */
	public double pla_mage;
	public boolean IsInitialized = false;
	private final AstroAssist astro = new AstroAssist();

	/** Observer latitude and longitude in degrees (north and east positive); the time zone and the
	 * elevation are not needed for geocentric places. */
	public void Initialize(double lat, double lon, double tz, double elevation) {
		astro.Initialize(lat, lon, tz, 0);
		IsInitialized = true;
	}

	/** Places body 0 Sun, 1 Mercury .. 8 Pluto or 9 Moon at the time ms. */
	public void SelectPlanet(int body, long ms) {
		double jde = JulianEphemerisDay(ms);
		double[] e = Heliocentric(0, jde);
		double[] g;
		if (body == 0) {
			g = new double[] {-e[0], -e[1], -e[2]};
		} else if (body == 9) {
			// AstroAssist gives the longitude of date; taking off the precession since J2000 puts it
			// on the equinox of the chart.
			double lon = astro.MoonLong(ms) - Math.toRadians(1.396971 * (jde - 2451545) / 36525);
			double lat = astro.MoonLat(ms);
			double r = astro.MoonDistance(ms) / 149597870.7;
			g = new double[] {r * Math.cos(lat) * Math.cos(lon), r * Math.cos(lat) * Math.sin(lon), r * Math.sin(lat)};
			pla_mage = astro.MoonAge(ms);
		} else {
			g = Geocentric(body, jde);
		}
		place(g, e, ms);
	}

	/** Places a comet from its perihelion time tp (JD), perihelion distance q (AU), eccentricity e and
	 * inclination, node and argument of perihelion (degrees, J2000). The two values after w are not
	 * used. */
	public void Comet(final double tp, final double q, final double e, final double i, final double node, final double w,
			double unused1, double unused2, long ms) {
		double jde = JulianEphemerisDay(ms);
		place(geocentric(t -> {
			double dt = t - tp;
			if (e < 1) {
				double a = q / (1 - e);
				return ellipse(a, e, Math.toDegrees(GAUSS * dt / Math.pow(a, 1.5)), i, node, w);
			}
			double v, r;
			if (e > 1) {
				double a = q / (e - 1);
				double m = GAUSS * dt / Math.pow(a, 1.5);
				double h = Math.log(2 * Math.abs(m) / e + 1.8);
				for (int k = 0; k < 50; k++) {
					h -= (e * Math.sinh(h) - h - Math.abs(m)) / (e * Math.cosh(h) - 1);
				}
				h = Math.copySign(h, m);
				v = 2 * Math.atan(Math.sqrt((e + 1) / (e - 1)) * Math.tanh(h / 2));
				r = a * (e * Math.cosh(h) - 1);
			} else {
				// Barker's equation for the parabola
				double W = 0.03649116245 * dt / (q * Math.sqrt(q));
				double y = Math.cbrt(W / 2 + Math.sqrt(W * W / 4 + 1));
				double s = y - 1 / y;
				v = 2 * Math.atan(s);
				r = q * (1 + s * s);
			}
			return orbit(v, r, i, node, w);
		}, jde), Heliocentric(0, jde), ms);
	}

	/** Places an asteroid from the epoch (JD) of its mean anomaly m (degrees), its mean motion n
	 * (degrees a day), a (AU), e and inclination, node and argument of perihelion (degrees, J2000). The
	 * absolute magnitude H is not used. */
	public void Asteroid(final double epoch, double H, final double a, final double e, final double m, final double n,
			final double i, final double node, final double w, long ms) {
		double jde = JulianEphemerisDay(ms);
		place(geocentric(t -> ellipse(a, e, m + n * (t - epoch), i, node, w), jde), Heliocentric(0, jde), ms);
	}

	/** Parallactic angle in degrees of an object at azimuth az and declination dec (radians). */
	public double DiurnalAngle(double az, double dec) {
		return astro.DiurnalAngle(az, dec);
	}

	private void place(double[] g, double[] earth, long ms) {
		double[] eq = Equatorial(g[0], g[1], g[2]);
		pla_ra = eq[0];
		pla_de = eq[1];
		double[] sun = Equatorial(g[0] + earth[0], g[1] + earth[1], g[2] + earth[2]);
		pla_pa = PositionAngle(pla_ra, pla_de, sun[0], sun[1]);
		astro.Equator2Horizontal(pla_ra, pla_de, ms);
		pla_az = astro.New_Lon;
	}

	/** Julian day (TT) of the time ms (UT). */
	public static double JulianEphemerisDay(long ms) {
		double jd = ms / 86400000.0 + 2440587.5;
		return jd + DeltaT(jd) / 86400;
	}

	/** TT - UT in seconds (Espenak and Meeus's polynomial for 2005-2050). */
	public static double DeltaT(double jd) {
		double t = (jd - 2451545) / 365.25;
		return 62.92 + 0.32217 * t + 0.005589 * t * t;
	}

	/** Heliocentric ecliptic x, y, z (AU, J2000) of body row (0 Earth, 1 Mercury .. 8 Pluto) at jde,
	 * then the semi-major axis of its orbit. */
	public static double[] Heliocentric(int row, double jde) {
		double t = (jde - 2451545) / 36525;
		double[] k = new double[6];
		for (int j = 0; j < 6; j++) {
			k[j] = ELEMENTS[row][2 * j] + ELEMENTS[row][2 * j + 1] * t;
		}
		double[] p = ellipse(k[0], k[1], k[3] - k[4], k[2], k[5], k[4] - k[5]);
		return new double[] {p[0], p[1], p[2], k[0]};
	}

	/** Geocentric ecliptic x, y, z (AU, J2000) of planet row (1 Mercury .. 8 Pluto) at jde, corrected
	 * for light time, then the planet's heliocentric x, y, z when the light left and its semi-major
	 * axis. */
	public static double[] Geocentric(final int row, double jde) {
		return geocentric(t -> Heliocentric(row, t), jde);
	}

	private static double[] geocentric(DoubleFunction<double[]> body, double jde) {
		double[] e = Heliocentric(0, jde);
		double tau = 0;
		double[] h = null;
		double[] g = new double[3];
		for (int k = 0; k < 3; k++) {
			h = body.apply(jde - tau);
			for (int j = 0; j < 3; j++) {
				g[j] = h[j] - e[j];
			}
			tau = LIGHT_DAYS_PER_AU * Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);
		}
		return new double[] {g[0], g[1], g[2], h[0], h[1], h[2], h.length > 3 ? h[3] : 0};
	}

	/** Right ascension [0, 2π) and declination (radians, J2000) of the ecliptic vector x, y, z. */
	public static double[] Equatorial(double x, double y, double z) {
		double c = Math.cos(OBLIQUITY_J2000), s = Math.sin(OBLIQUITY_J2000);
		double ye = y * c - z * s, ze = y * s + z * c;
		double ra = Math.atan2(ye, x);
		return new double[] {ra < 0 ? ra + 2 * Math.PI : ra, Math.atan2(ze, Math.sqrt(x * x + ye * ye))};
	}

	/** Position angle [0, 2π), north through east, that the direction (raDir, decDir) shows at the
	 * place (ra, dec) in the sky; all radians. */
	public static double PositionAngle(double ra, double dec, double raDir, double decDir) {
		double p = Math.atan2(Math.cos(decDir) * Math.sin(raDir - ra),
				Math.sin(decDir) * Math.cos(dec) - Math.cos(decDir) * Math.sin(dec) * Math.cos(raDir - ra));
		return p < 0 ? p + 2 * Math.PI : p;
	}

	// Position on an ellipse with semi-major axis a and eccentricity e at mean anomaly m; angles in degrees.
	private static double[] ellipse(double a, double e, double m, double i, double node, double w) {
		double M = Math.IEEEremainder(Math.toRadians(m), 2 * Math.PI);
		// Newton's method from ±π comes down on the root from one side, whatever the eccentricity.
		double E = Math.copySign(Math.PI, M);
		for (int k = 0; k < 50; k++) {
			E -= (E - e * Math.sin(E) - M) / (1 - e * Math.cos(E));
		}
		double v = 2 * Math.atan2(Math.sqrt(1 + e) * Math.sin(E / 2), Math.sqrt(1 - e) * Math.cos(E / 2));
		return orbit(v, a * (1 - e * Math.cos(E)), i, node, w);
	}

	// Ecliptic x, y, z of the point at true anomaly v (radians) and distance r on the orbit with
	// inclination i, ascending node and argument of perihelion w (degrees).
	private static double[] orbit(double v, double r, double i, double node, double w) {
		double u = v + Math.toRadians(w), o = Math.toRadians(node), inc = Math.toRadians(i);
		return new double[] {r * (Math.cos(o) * Math.cos(u) - Math.sin(o) * Math.sin(u) * Math.cos(inc)),
				r * (Math.sin(o) * Math.cos(u) + Math.cos(o) * Math.sin(u) * Math.cos(inc)),
				r * Math.sin(u) * Math.sin(inc)};
	}
}
