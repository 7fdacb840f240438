package zentario.com.astro_assist;

import android.text.format.Time;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Main class for reduction algorithms 
 *
 * Provides all the necessary functions for astronomy, astrophysics,
 * time reckoning and observing in the B4A language.
 */
@BA.Author("Example Astro Software") 
@BA.ShortName("AstroAssist") 
@BA.Version(1.02f)  
@BA.DesignerName("Jane Example")
public class AstroAssist {
	
	private static final float Version = 1.01f;
	
	private final static double PI2 = (Math.PI * 2); 			//  2*PI
	private final static double rad = (180 / Math.PI);			//  180/PI
	public  final static double CONST_JD2000 = 2451545;			//  Julian day on 2000 January 1 12:00 UTC
	public  final static double CONST_JD1950 = 2433282.5;		//  Julian day on 1950 January 1 00:00 UTC

	public  final static double CONST_SUN_DIAMETER = 1392680; 	//  km
	public  final static double CONST_MASS_SUN = 1.98892e33; 	//  g
	private final static double CONST_MASS_SUN_KG = 1.98892e30; //  kg
	public  final static double CONST_MASS_EARTH = 5.9736e27; 	//  g
	private final static double CONST_MASS_EARTH_KG = 5.9736e24;//  kg
	private final static double CONST_MASS_MOON_KG = 7.347673e22;//  kg
	public  final static double CONST_GAUSS = 0.01720209895; 	//  Gaussian gravitational constant
	public  final static double CONST_DPY = 365.242199; 		//  days per tropical year
	public  final static double CONST_AU_KM = 1.49597870691e8; 	//  km
	public  final static double CONST_BOLTZ = 5.6701e-8; 		//  [W/(m^2*K^4)]
	public  final static double CONST_RADIUS_EARTH = 6378.137; 	//  km
	public  final static double CONST_SIDEREAL_DAY = 23.93446959; //  hours
	private final static double r_sun_meter = 6.957e8; 			//  m
	private final static double au_meter = 1.49597870691e11; 	//  m
	public  final static double CONST_GRAV = (6.67384 * Math.pow(10,-8)); //   [cm^3*g^(-1)*s^(-2)]
	public  final static double CONST_GRAV2 = (6.67384 * Math.pow(10,-11)); //   [m^3*kg^(-1)*s^(-2)]

	/**
	 * Hours added to the times from RiseSetTransit, SunTransit and MoonTransit.
	 */
	private double dstHours;
	private double Latitude;
	private double Longitude;
	private double TimeZone;	
	public  double New_Lat;
	public  double New_Lon;	
	private double transitDeclDeg;
	private double equ_ra = 0;
	private double equ_de = 0;
	private double p_moon = 0;	// lunar horizontal parallax, radians
	private String[] sunRS = new String[10];		
	private String[] moonRS = new String[10];	
	
	// State of the moon rise/set computation
    private double [][] dayTable = new double [4][4];	
    /**
     * Set while MoonRiseSet scans the day and cleared at the end of each call.
     */
    private double riseFound = 0;
    private double setFound = 0;
    private double interpRA = 0;
    private double interpDec = 0;
    private double eventHour;    
    private double altStart = 0;
    private double altEnd = 0;
    private double hourIndex;    
    private double siderealStart;
    private double siderealEnd;
    private double hourAngleMid;
    private double altMid;
    private double cosZenith;
    private double prevRA;
    private double prevDec;
    private double ra0;
    private double ra1;
    private double ra2;
    private double interpDelta;
    private double interpSlope;
    private double interpE;
    private double dayInt;
    private double tzFraction;    
    private double dayOfMonth;
    private double monthNum;
    private double yearNum;
    private double fracDay;
    private double julianDay;
    private double centuryCorr = 0;
    private double zenithRad;    
    private double daysFromJ2000;
    private double gmstRad;
    private double sinPhi;
    private double cosLat;    
    private double meanLong;
    private double meanAnomaly;    
    private double sunAnomaly;
    private double nodeLong;    
    private double latDeg;
    private double lonTurns;    
    private double parallaxR = 0;
    private double latSum;
    private double distFactor;
    private double sineSum;
    private double hourFrac;    	
    private double moonRA;
    private double moonDec;
	private double degToRad = 0.017453292519943295; 
	/**
	 * 0.26251616834300473 radians is 15.041 degrees.
	 */
	private double hourStepRad = 0.26251616834300473;	// sidereal angle advanced per hour, radians
	private double hourAngle0;			
	private double hourAngle2;			
	
	public boolean IsInitialized = false;
	public String[] MonthAbbr = {"Jan.","Feb.","Mar.","Apr.","May ","June","July","Aug.","Sep.","Oct.","Nov.","Dec."};
	
	public AstroAssist(){
	}	

	public float Version(){
		return Version;
	}	
		
	/**
	 * Return DST offset value
	 */
	public double getDSTValue(){
		return dstHours;
	}
	
	/**
	 * Set DST offset value
	 */	
	public void setDSTValue(double vDST){
		 dstHours = vDST;
	}
	
	/**
	 * Return Lattitude
	 */	
	public double getLatitudeValue(){
		return Latitude;
	}
	
	/**
	 * Set Lattitude
	 */	
	public void setLatitudeValue(double vLat){
		 Latitude = vLat;
	}		
	
	/**
	 * Return Longitude
	 */	
	public double getLongitudeValue(){
		return Longitude;
	}
	
	/**
	 * Set Longitude
	 */	
	public void setLongitudeValue(double vLong){
		 Longitude = vLong;
	}	
	
	/**
	 * Return Timezone value
	 */	
	public double getTimeZoneValue(){
		return TimeZone;
	}
	
	/**
	 * Set Timezone value
	 */	
	public void setTimeZoneValue(double vTZ){
		 TimeZone = vTZ;
	}
	
	/**
	 * Intialize observing location and timezone info
	 */	
	public void Initialize(double vLat,double vLong,double vTZ,double vDST){
		 Latitude = vLat;
		 Longitude = vLong;
		 TimeZone = vTZ;	
		 dstHours = vDST;	
		 // Only Initialize sets IsInitialized; the individual setters do not.
		 IsInitialized = true;
	}	
	
	/**
	 * Velocity in an elliptical orbit with semimajor axis (a)
	 * at the distance (r).
	 */
	public double OrbitVelocityE(double a, double r){
		double mr=42.1219, v=0;
		v = mr * Math.sqrt((1/r) - 1/(2*a));
		return v;
	}

	/**
	 MATH - Velocity in any point of a parabolic orbit,
	 given by argument:

	 p           - distance
	**/
	public double OrbitVelocityP(double p){
		double mr=42.1219, v=0;
		v = mr * Math.sqrt((1/p));
		return v;
	}
	
	/**
	 * MATH - Velocity of an object at perihelion and aphelion of an elliptical or parabolic orbit.
	 */
	public double OrbitVelocityPerihelion(double a, double e){
		double k=29.7847, v=0;
		v = (k/Math.sqrt(a)) * Math.sqrt((1+e)/(1-e));
		return v;
	}
	
	// aphelion
	public double OrbitVelocityAphelion(double a, double e){
		double k=29.7847, v=0;
		v = (k/Math.sqrt(a)) * Math.sqrt((1-e)/(1+e));
		return v;
	}	

	/**
	 *  Returns the velocity of an exoplanet
	 *
	 *  m = mass of the star (M)
	 *  mp = mass of planet (Mearth)
	 *  r = semimajor axis (AU)
	 *  r0 = current distance (AU)
	 *   
	**/
	public double OrbitVelocityExo(double m, double mp, double r, double r0){
		double v=0;
		// Masses are in grams and distances are converted from AU to cm (km × 100000). The square
		// root is therefore in cm/s, and the last division gives km/s.
		v = Math.sqrt(((CONST_MASS_EARTH * mp) + (CONST_MASS_SUN * m)) * CONST_GRAV * ((2/(CONST_AU_KM * r0 * 100000 )) - 1/(CONST_AU_KM * r * 100000))) / 100000;
		return v;
	}

	/**
	 * Orbital velocity of the Moon
	 * 
	 * dmoon - distance to the moon
	**/		
	public double OrbitVelocityMoon(double dmoon){
		double vmoon=0;
		vmoon = Math.sqrt(CONST_GRAV * CONST_MASS_EARTH / 1000.0 / dmoon) / 1000.0;
		return vmoon;
	}
	
	/**
	  Function to calculate the length of an orbit given
	  (a) - semi major axis length
	  (e) - orbital eccentricity
	**/
	public double OrbitLength(double a, double e){
		double b=0, len=0;		
		b = Math.sqrt(1 - (e * e)) * a;
		// Ramanujan's perimeter approximation. Example: a 1 and e 0 give 3·2 - √16 = 2, so the
		// result is 2π.
		len = 3*(a+b)-Math.sqrt((3*a+b)*(3*b+a));
		return len*Math.PI;
	}	

	/**
	 * This function gives the surface area of an eliptical orbit
	 * given by the parameters (a) semi major axis and (e) eccentricity.
	**/
	public double OrbitArea(double a, double e){
		double b=0, area=0;
		b = Math.sqrt(1 - (e*e)) * a;
		area = Math.PI * a * b;
		return area;
	}
		
	/**
	 * convert time/date to julian centuries
	 * return eccentricity of earths orbit in a time period
	 */
	public double EarthOrbitEcc(long t){		         
		double T=0, ecc = 0;
		T = (JulianDate(t)-CONST_JD2000)/36525; 	//  T = Julian day in Julian centuries from epoch 2000
		ecc = 0.01670862+(-0.000042037-0.0000001236*T+0.00000000004*T*T)*T;
		return ecc;		
	}	
		
	public double SunMeanAnomaly(long t){
		double T=0;
		T = (JulianDate(t)-CONST_JD2000)/36525; 	//  T = Julian day in Julian centuries from epoch 2000
		return (ReduceAng(357.5291092+35999.0502909*T-0.0001536*T*T+T*T*T/24490000));
	}	
		
	public double ShadowRatio(long t){
		// Index 9 of SunData is the Sun's altitude in radians.
		double d = SunData(t)[9];
		double s = (d>0 && d<(Math.PI/2.0))?1/Math.tan(d):0;		
		return s;
	}	
	
	public double MoonMeanAnomaly(long t){
		double T=0;
		T = (JulianDate(t)-CONST_JD2000)/36525; 
		return (ReduceAng(134.9634114 + (477198.8676313*T) + (0.008997*T*T) + (T*T*T/69699.0) + (T*T*T*T/14712000)));
	}
	
	public double MoonArgLat(long t){
		double T=0;
		T = (JulianDate(t)-CONST_JD2000)/36525; 
		return (ReduceAng(93.2720993 + (483202.0175273*T) - (0.0034029*T*T) - (T*T*T/3526000.0) + (T*T*T*T/863310000.0)));
	}
		
		
	/**
	 * Returns the local time (minutes) as measured by solar motion 
	*/
	public double SolarTime(long t){
		double lto = LongOffset() + GetEOT(t); 
		return lto;
	}
	
	/**
	 * Returns time as a string
	*/		
	public String SolarTimeString(long t){
		// SolarTime is in minutes.
		return(DateTime.Time((long)(t+(SolarTime(t)*DateTime.TicksPerMinute))));
	}	
		
	/**
	 * Offset bt real time and mean time
	 * as measured by a meridian
	*/		
	public double LongOffset(){
		double lono=0;
		// Result in minutes. Example: Longitude 20 and TimeZone 1 give 5 × 3.931667 = 19.66.
		lono = (Longitude - (TimeZone)*15)*3.931667;
		return lono;
	}	
	
	/**
	 * Returns the number of lunations elapsed since
	 * the reference new moon
	*/	
	public int LunationNumber(long t){
		int ln;
		double jd = JulianDate(t)-2451550.259722;	//  days since the reference new moon
		// floor makes dates before the reference new moon give negative numbers.
		ln = (int) Math.floor(jd / 29.530588853);	//  synodic month
		return ln;		
	}		
	
	/**
	 * Estimates the equlibrium temperature of
	 * an object with a given AIbedo reflectivity(a),
	 * star luminosity(l), and star distance(d)
	 * from energy balance given spherical symmetry(s)
	*/
	public double EqlTemp(double a,double l,double d,double s){
		double k=273.15,g=0.25,Ts=0,u=0.00464913;
		Ts = ((Math.pow((1-a),g)/Math.sqrt(2)*(Math.pow((u*l/d),0.5))*s) - k);
		return Ts;	
	}
	
	/**
	 * Returns planetary radius based upon
	 * a  - mass
	 * JO - coefficient for Jupiter radii
	 * RE - coefficient for Earth radii
	 * type - 0 = Jupiter Radii
	 *		  1 - Earth Radii
	 *		  
	*/
	public double Planetradius(double a, double JO, double RE, int type){
		double l=0,m=0,rb=0;	
		// A type other than 0 or 1 leaves every coefficient at 0, so the result is 0.
		if (type==0){
			l = (0.0592*JO) + 0.0975;
			m = (0.2337*JO) + 0.4938;
			rb = (0.3102*JO) + 0.7932;				
		}else if (type==1){
			l = (0.0912*RE) + 0.1603;
			m = (0.3330*RE) + 0.7387;
			rb = (0.4639*RE) + 1.1193;				
		}
		return (l*Math.pow(Math.log10(a),2)) + (m*(Math.log10(a))) + rb;			
	}
	
	/**
	 * To find out the period of a planet in its orbit (a), in years
	*/
	public double PlanetPeriod(double a){
		double t=0;
		// Example: a = 1 gives 2π/0.01720209895 = 365.257 days, returned as 1.00002 years.
		t = (PI2 * Math.pow(a,1.5))/CONST_GAUSS;
		return t/365.25;
	}	

	/**
	 * This is a simple approximation of the HZB around a star based upon
	   its limit type (ST), luminosity (SL) and temperature (CT) in K.
	   type = 0 - conservative HZB limit / otherwise - extended HZB limit
	*/
	public double StarHBZ(int ST, double CT, double SL, int type){
		double SBR=0, SBH=0, r1=0, r2=0;
		double S0 = 0.72;
		double S02 = 0.84;
		double S03 = 0.68;
		double S04 = 0.46;
		
		double alf = 1.77;
		double alf2 = 1.67;
		double alf3 = 1.95;
		double alf4 = 2.40;		
		
		// Temperature is clamped to 3700–7200 K before the polynomial is applied.
		if (CT < 3700) {CT = 3700;}  
		if (CT > 7200) {CT = 7200;}		
		
		if (type ==0){
			// ST outside 0 to 3 leaves SBH at 0.
			if (ST==0) {SBH = S0;}
			if (ST==1) {SBH = S02;}
			if (ST==2) {SBH = S03;}
			if (ST==3) {SBH = S04;}			
			r1 = (-2.7619E-5*(CT-5700));	
			r2 = (-3.8095E-9*(Math.pow((CT - 5700),2.0)));	
			SBR = SBH + r1 + r2;
		}else{
			if (ST==0) {SBH = alf;}
			if (ST==1) {SBH = alf2;}
			if (ST==2) {SBH = alf3;}	
			if (ST==3) {SBH = alf4;}									
			r1 = (-0.00013786*(CT-5700));
			r2 = (-1.4286E-9*(Math.pow((CT - 5700),2.0)));
			SBR = SBH + r1 + r2;
		}
		// Example: ST 0, type 0, CT 5700 and SL 1 give 0.72.
		return (SBR * (Math.sqrt(SL)));			
	}

	/**
	 Return Julian days 
	*/	
	public double JulianDate(long t){
		//  Returns an absolute day number having applied a millisecond to Julian date conversion
		return (t/86400000.0) + 2440587.5;
	}
	
	public double ModifiedJD(long t){
		//  Returns the Julian date reduced to the modified Julian date
		return (JulianDate(t)-(2400000+0.5));
	}	
	
	public double JD2Calendar(double jd) {        		
		// Inverse of JulianDate, giving milliseconds since 1970 as a double; 2440587.5 gives 0.
		return (jd-2440587.5)*DateTime.TicksPerDay;
	}
	
	public long MJD2Calendar(double mjd){		
		// The cast drops the fraction of the day toward zero, so only whole days survive; MJD
		// 40587 gives 0.
		return (((long)(mjd-40587)) *DateTime.TicksPerDay);
	}
	
	public double DayYearDecimal(long t){
		return (DateTime.GetYear(t)+DateTime.GetDayOfYear(t)/365.0);
	}
	
	public String DeviceTZString(){
		return Time.getCurrentTimezone();
	}
	
	/**
	 Return decimalized year 
	*/	
	public double DateYearDecimal(long t){
		return (DateTime.GetYear(t)+DateTime.GetDayOfYear(t)/CONST_DPY + (DateTime.GetHour(t)+DateTime.GetMinute(t)/60f+DateTime.GetSecond(t)/3600f)/24f/CONST_DPY);
	}	
	
	public int JulianDay(long t){
		return DateTime.GetDayOfYear(t);
	}	
	
	public double MartianTime(String ttyp, double tz, double longt, long t){	
		double msd = ((JulianDate(t)-2451549.5)/1.02749125104167 + 44795.9998)*24 % 24;	
		
		// "amt" returns the raw hours, "lmzt" adds tz, "lmst" subtracts longt/15, and any other
		// string returns 0.
		if(!"amt".equals(ttyp)){
			if("lmzt".equals(ttyp)){
				msd = Hrs(msd+tz);	
			}
			else if("lmst".equals(ttyp)){
				msd = Hrs(msd-longt/15);
			}
			else{
				msd = 0;
			}
		}
		return msd;
	}	
	
	/**
	 * Floor-based, so negative hours also land in [0, 24).
	 */
	private double Hrs(double ht){
		return ht-Math.floor(ht/24)*24;	
	}	
	
	public double SiderealTime(long t){		
		double jd = JulianDate(t); 
		double t2 = (EphemerisTime(DateTime.GetYear(t))/86400.0+(jd-CONST_JD2000))/36525.0;	// Julian centuries in Dynamical Time
		// 6.300388098984957 radians per day is 360.9856 degrees per day. Adding Longitude/rad
		// gives local sidereal time, reduced to [0, 2π).
		return ReducePai((jd-CONST_JD2000)*6.300388098984957+4.894961212735793+0.000387933*t2*t2-t2*(t2*t2)/38710000+Longitude/rad);
	}	

	/**
	 * Ecliptical inclination angle (radians) of the earth equator
	 */	
	public double EarthEqtInc(long t){
		double tdt=0,t2=0,eqlt=0;			
		tdt = (JulianDate(t)-CONST_JD2000+0.0011485);
		t2 = (tdt)/(36525); // Julian centuries from J2000
		eqlt = t2*(0.000000503611*t2*t2)+(23.4392911-0.0130041*t2-0.000000163888*t2*t2);//Mean ecliptic inclination
		return eqlt/rad;
	}	
	
	/**
	 *returns the date and time of the equinoxes and solstices of a year.
	 */	
	public double Seasons(int s1, int y){
		double seas=0;
		double s0,s2,s3;
		double Y,Y2,Y3,Y4;
		// Y counts millennia from 2000, so y 2025 gives 0.025.
		Y = (y-2000.0)/1000;
		Y2 = Y*Y;
		Y3 = Y*Y*Y;
		Y4 = Y*Y*Y*Y;
		// s1 selects one of the four events, 0 to 3; any other value leaves seas at 0.
		switch(s1){
			case 0: 
				s0 = 365242.37404;
				s2 = 0.05169;
				s3 = 0.00411;
				seas = 2451623.80984+Y*s0+s2*Y2-s3*Y3-0.00057*Y4;
				break;					
			case 1: 
				s0 = 365241.62603;
				s2 = 0.00325;
				s3 = 0.00888;
				seas = 2451716.56767+Y*s0+s2*Y2+s3*Y3-0.00030*Y4;
				break;		
			case 2: 
				s0=365242.01767;
				s2=0.11575;
				s3=0.00337;
				seas = 2451810.21715+Y*s0-s2*Y2+s3*Y3+0.00078*Y4;
				break;					
			case 3: 
				s0=365242.74049;
				s2=0.06223;
				s3=0.00823;
				seas = 2451900.05952+Y*s0-s2*Y2-s3*Y3+0.00032*Y4;
				break;	
		}
		// Returns milliseconds since 1970 as a double.
		return JD2Calendar(seas);
	}

	public String DateAndTime(long t){
		return (DateTime.Date(t)+" "+DateTime.Time(t));
	}		
	
	/**
	 Returns the age of the moon 
	 *
	 *  l(sun) = ecliptic longitude of the sun
	 *  l(moon) = ecliptic longitude of the moon
	*/
	public double MoonAge(long t){
		// 0.21276871038558 × 29.530588 is about 2π, so the result is in days; an elongation of π
		// gives 14.77.
		return (ReducePai(MoonLong(t)-SunLong(t)))/0.21276871038558;		
	}

	/**
	 Returns the phase of the moon 
	 *
	 *  l(sun) = ecliptic longitude of the sun
	 *  l(moon) = ecliptic longitude of the moon
	*/	
	public double MoonPhase(long t){
		return (Math.acos(Math.cos(ReducePai(MoonLong(t)-SunLong(t)))));	
	}

	/**
	 *	Takes strings of the Greek alphabet and substitutes them for their symbols
	*/	
	public String Greek(String str){
		String s = "";
		// Order matters: codes that contain shorter codes are replaced first, such as SIG2 before
		// SIG and ZET before ETA. Matching is case-sensitive.
		s = (str.replace("ALF",Character.toString ((char) 945))); 
		s = (s.replace("BET",Character.toString ((char) 946)));
		s = (s.replace("GAM",Character.toString ((char) 947)));
		s = (s.replace("DEL",Character.toString ((char) 948)));		
		s = (s.replace("EPS",Character.toString ((char) 949)));		
		s = (s.replace("ZET",Character.toString ((char) 950)));
		s = (s.replace("ETA",Character.toString ((char) 951)));
		s = (s.replace("TET",Character.toString ((char) 952)));		
		s = (s.replace("IOT",Character.toString ((char) 953)));		
		s = (s.replace("KAP",Character.toString ((char) 954)));
		s = (s.replace("LAM",Character.toString ((char) 955)));
		s = (s.replace("MU",Character.toString ((char) 956)));		
		s = (s.replace("NU",Character.toString ((char) 957)));		
		s = (s.replace("XI",Character.toString ((char) 958)));
		s = (s.replace("OMI",Character.toString ((char) 959)));
		s = (s.replace("PI",Character.toString ((char) 960)));		
		s = (s.replace("RHO",Character.toString ((char) 961)));		
		s = (s.replace("SIG2",Character.toString ((char) 962)));
		s = (s.replace("SIG",Character.toString ((char) 963)));
		s = (s.replace("TAU",Character.toString ((char) 964)));		
		s = (s.replace("UPS",Character.toString ((char) 965)));
		s = (s.replace("PHI",Character.toString ((char) 966)));
		s = (s.replace("CHI",Character.toString ((char) 967)));		
		s = (s.replace("PSI",Character.toString ((char) 968)));		
		s = (s.replace("OME",Character.toString ((char) 969)));
	return s;	
	}		
	
	public double ReplaceNumber(double k,double d2,double d3){
		// Exact comparison: d2 is returned only when k equals d3 exactly.
		if(k == d3){
			return d2;
		}
		else{
			return k;
		}
	}	
	
	public double RoundTen(double k){
		// Math.round rounds halves up, so 25 gives 30 and -25 gives -20.
		return (Math.round(k/10) *10);
	}	
	
	/**
	 *	 Returns a number formatted with a precision suited to its size
	*/			
	public String RoundOptimal(double d){
		// Decimals shrink as d grows: 2.5 gets 2 decimals and 50 gets 1, while above 100 there are
		// none. log10 needs d above 0.
		double pow = (3-Math.log10(d));
		return nFormat(d,1,(d>100?0:(int) pow),true);
	}					
		
	/**
	 Converts degrees into cardinal direction
	*/			
	public String GetCardinal(double d){
		String c;	
		// Input is degrees from north; 337.5 and above, and negative values, give N.
		c = (d<22.5?"N":(d<67.5?"NE":(d<112.5?"E":(d<157.5?"SE":(d<202.5?"S":(d<247.5?"SW":(d<292.5?"W":(d<337.5?"NW":"N"))))))));
		return c;
	}	
		
	/**
	 *Returns a string with the name of the current moon phase based on the moon age
	 */			
	public String MoonPhaseName(double a){
		String mpn;	
		// Boundaries are odd multiples of 29.53/16 = 1.84566 days, so each name covers about 3.69
		// days centred on its phase.
		mpn = (a < 1.84566?"New":(a < 5.53699?"Waxing crescent":(a < 9.22831?"First quarter":(a < 12.91963?"Waxing gibbous":(a < 16.61096?"Full":(a < 20.30228?"Waning gibbous":(a < 23.99361?"Last quarter":(a < 27.68493?"Waning crescent":"New"))))))));
		return mpn;
	}		
	
	/**
	 *	Returns the name of the current astrological sign based on solar longitude
	 */	
	public String Zodiac(double a){
		String z;
		// a is ecliptic longitude in degrees. The boundaries are uneven, and 352 or more wraps
		// back to Pisces. ZodiacAbbr and ZodiacJPN use the same boundaries.
		z = (a < 29?"Pisces":(a < 53?"Aries":(a < 90?"Taurus":(a < 118?"Gemini":(a < 138?"Cancer":(a < 174?"Leo":(a < 218?"Virgo":(a < 241?"Libra":(a < 247?"Scorpius":(a < 266?"Ophiuchus":(a < 299?"Sagittarius":(a < 328?"Capricorn":(a < 352?"Aquarius":"Pisces")))))))))))));
		return z;
	}		
	
	
	/**
	 *	Returns the abbreviation of the current astrological sign based on solar longitude
	 */	
	public String ZodiacAbbr(double a){
		String z;
		z = (a < 29?"Psc":(a < 53?"Ari":(a < 90?"Tau":(a < 118?"Gem":(a < 138?"Cnc":(a < 174?"Leo":(a < 218?"Vir":(a < 241?"Lib":(a < 247?"Sco":(a < 266?"Oph":(a < 299?"Sgt":(a < 328?"Cap":(a < 352?"Aqu":"Psc")))))))))))));
		return z;
	}	
	
	/**
	 *	Returns the name of the current astrological sign based on solar longitude
	 */	
	public String ZodiacJPN(double a){
		String z;
		z = (a < 29?"魚座":(a < 53?"牡羊座":(a < 90?"牡牛座":(a < 118?"双子座":(a < 138?"蟹座":(a < 174?"獅子座":(a < 218?"乙女座":(a < 241?"天秤座":(a < 247?"蠍座":(a < 266?"蛇遣座":(a < 299?"射手座":(a < 328?"山羊座":(a < 352?"水瓶座":"魚座")))))))))))));
		return z;
	}	
	
	/**
	 *Returns the description of a stars spectal class
	 */		
	public String DecodeSpectrum(String s){
		String ss;
		// Tests use contains and the first match wins, so a code containing a shorter one must be
		// tested earlier: VI before V, and III before II before I.
		if(s.contains("VI")){
			ss = "Subdwarf";
		}
		else if(s.contains("IV")){
			ss = "Subgiant star";
		}
		else if(s.contains("V")){
			ss = "Main sequence star";
		}		
		else if(s.contains("III")){
			ss = "Giant star";
		}		
		else if(s.contains("II")){
			ss = "Bright giant star";
		}	
		else if(s.contains("Iab")){
			ss = "Medium luminous supergiant";
		}		
		else if(s.contains("Ia")){
			ss = "Very luminous supergiant";
		}
		else if(s.contains("Ib")){
			ss = "Low luminosity supergiant";
		}		
		else if(s.contains("I")){
			ss = "Supergiant star";
		}						
		else if(s.contains("D")){
			ss = "White dwarf";
		}			
		else if(s.contains("L")){
			ss = "Brown dwarf";
		}	
		else if(s.contains("Y")){
			ss = "Sub brown dwarf";
		}			
		else if(s.contains("T")){
			ss = "Cool brown dwarf";
		}	
		else if(s.contains("W")){
			ss = "Wolf-Rayet star";
		}
		else if(s.contains("C")){
			ss = "Carbon stars";
		}
		else if(s.contains("pv")){
			ss = "Peculiar velocity star";
		}
		else{
			ss = "Unknown";	
		}		
		return ss;
	}
	
	public double DewPoint(double T, double RH, boolean F){
		// vapour pressure from temperature and relative humidity, then solved back for the temperature
		double D,es;
		es = Math.pow(10, 7.5*T/(237.3f+T)+0.66077f)*RH/100;
		D = (0.66077f-Math.log10(es))*237.3f/(Math.log10(es)-8.16077f);
			
		// F true converts the result to Fahrenheit.
		if(F){
			return D*1.8+32;		
		}		
		else{
			return D;
		}		
	}	

	
	public double MaximumElevation(double d){		
		double el=0;
		if(Latitude > 0){		
			// d is the declination in radians. Elevations above 90 are folded back, so 100 becomes
			// 80.
			el = (90-Latitude+(d*rad));
		}
		else{		
			el = (90+Latitude-(d * rad));		
		}
		if(el > 90){el = 90.0-(el-90);}
		return el;
	}
	
	public double ZenithLongitude(double ra, long t){
		double zenith = ReducePai((SiderealTime(t) - ra - (Longitude / rad)));
		if (zenith > Math.PI) { zenith -= PI2; }
		if (zenith < -Math.PI) { zenith += PI2; }
		// The angle is folded into ±π and returned as absolute degrees from 0 to 180.
		return Math.abs(zenith * rad);	
	}		
	
    public double NextFullNew(double p, int d){
		double synodicMonth = 29.5305888531;
		if(d==0){
			// 44.29588327965 is 1.5 synodic months, so the result lies in (0, 29.53]. Age 10 gives
			// 4.765 days and age 20 gives 24.296.
			return (44.29588327965 -p) > synodicMonth?(44.29588327965 -p)-synodicMonth :(44.29588327965 -p);		
		}
		else{
			return (synodicMonth-p);
		}
	}	 
	
	/**
	 Given a timestamp, returns the Islamic lunation number 
	*/	 
	public int IslamicLunation(long t){
		int ln;
		double jd = JulianDate(t) - 2451550.259722;	//  days since the reference new moon
		ln = (int) Math.floor( (jd / 29.530589) + 17038 );	//  offset to the Islamic lunation count
		return ln;		
	}

	/**
	 * Given a year number, returns a calendar string of the date of EASTER
	*/	
	public String DateOfEaster(int year, boolean adYear){
		double a,b,c,d,e,f,g,h,i,k,m,n;
		
		// Example: 2000 gives c 5, g 28, i 2 and k 26, so m is 4 and n is 23, which is April 23.
		a=year;
		b=Math.floor(a/100);
		c=a-19*(Math.floor(a/19));
		d=Math.floor((b-17)/25);
		e=Math.floor(b-Math.floor(b/4)-Math.floor((b-d)/3)+19*c+15);		
		f=e-30*(Math.floor(e/30));
		g=f-(Math.floor(f/28))*(1-(Math.floor(f/28))*(Math.floor(29/(f+1)))*(Math.floor((21-c)/11)));		
		h=Math.floor(a/4)+a+g+2-b+Math.floor(b/4);
		i=h-7*(Math.floor(h/7));
		k=g-i;		
		m=Math.floor(3+(k+40)/44);		
		n=Math.floor(k+28-31*(Math.floor(m/4)));
		
		if (adYear){
			if (m==3){
				return "March "+nFormat(n,1,0,false)+", "+nFormat(year,1,0,false);
			}
			else if (m==4) {
				return "April "+nFormat(n,1,0,false)+", "+nFormat(year,1,0,false);
			}
		}
		else{
			if (m==3){
				return "March "+nFormat(n,1,0,false);
			}
			else if (m==4) {
				return "April "+nFormat(n,1,0,false);
			}			
		}
		
		// Reached only when the month is neither 3 nor 4.
		return "";
	}	
	
	/**
	 * Gives the difference between Ephemeris Time and Universal Time, in seconds, for the given year
	*/	 	
	public double EphemerisTime(double r){
		double deltaT=0;
		// Example: year 2020 gives -20 + 32 × 2² = 108 seconds.
		deltaT = -20+32*(Math.pow(((r-1820)/100),2));
		return deltaT;		
	}
	
	// Converts an equatorial position in decimal degrees to hours, minutes and seconds. 
	public String Degree2RA(double d, int dec){
		double hr,min,sec;
		// 15 degrees make one hour, so d 100 gives 06h40m00s.
		hr = Math.floor(d/15);		
		min = 60*(d/15-Math.floor(d/15));
		sec = 60*(min-Math.floor(min));			
		
		return (nFormat(hr,2,0,false)+"h"+nFormat(Math.floor(min),2,0,false)+"m"+nFormat(Math.floor(sec),2,dec,false)+"s");	
	}	
	
	// Converts an equatorial position in decimal degrees to degrees, minutes and seconds.
	public String Degree2DE(double d,  int dec){
		double deg,min,sec;
		// Works on |d| and puts the sign in front, so -12.5 gives -12°30'00".
		deg = Math.floor(Math.abs(d));		
		min = 60*(Math.abs(d)-Math.floor(Math.abs(d)));
		sec = 60*(min-Math.floor(min));			
		if(d >= 0){	
			return ("+"+nFormat(deg,2,0,false)+Character.toString ((char) 176)+nFormat(Math.floor(min),2,0,false)+"'"+nFormat(Math.floor(sec),2,dec,false)+Character.toString ((char) 34));	
		}
		else{
			return ("-"+nFormat(Math.abs(deg),2,0,false)+Character.toString ((char) 176)+nFormat(Math.floor(min),2,0,false)+"'"+nFormat(Math.floor(sec),2,dec,false)+Character.toString ((char) 34));				
		}
	}		

	/**
	 Determines no. days in month 
	 returns arrays
	*/		
	public int[] DaysInMonth(int yr){
		//  February length depends on whether year is a leap year
		int februaryDays;
		if ((yr % 400) == 0){
			//  Every year divisible by 400 is a leap year.
			februaryDays = 29;
		}
		else if ((yr % 100) == 0){
			//  Other years divisible by 100 are not leap years
			februaryDays = 28;
		}
		else if ((yr % 4) == 0){
			//  Other years divisible by 4 are leap years
			februaryDays = 29;
		}
		else {
			februaryDays = 28;
		}
	
		//  List of Gregorian calendar month lengths in days
		int testMonths[] = { 31, februaryDays, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		// A new array is built on each call. Year 1900 gives 28 days for February and 2000 gives
		// 29.
		return testMonths;
	}
	
	public int February(int yr){
		int februaryDays;
		if ((yr % 400) == 0){
			//  Every year divisible by 400 is a leap year.
			februaryDays = 29;
		}
		else if ((yr % 100) == 0){
			//  Other years divisible by 100 are not leap years
			februaryDays = 28;
		}
		else if ((yr % 4) == 0){
			//  Other years divisible by 4 are leap years
			februaryDays = 29;
		}
		else {
			februaryDays = 28;
		}
		return februaryDays;
	}		
	
	/**
	 * Returns the sky atlas 2000 page of particular star
	 */	
	public static int PageSkyAtlas2000(double ra, double de){
		int s2000Page = 0;
	
		if( Math.abs(de) < 18.5 )
		{
			// ra is in hours. The band is cut into 3-hour slices offset by 2.5 hours, giving pages
			// 9 to 17, and 9 is folded onto 17. ra 0 gives 17 and ra 2.5 gives 10.
			s2000Page = (int) ((ra/3) + 0.8333333333333334) + 9;
			if( s2000Page == 9 )
			{
				s2000Page = 17;
			}
		}
		else if( Math.abs(de) < 52 )
		{
			// Pages 4 to 9 north of the equator band and 18 to 23 south of it.
			s2000Page = (int) (ra/4) + 4;
			if( de < 0 )
			{
				s2000Page = s2000Page + 14;
			}
		}
		else
		{
			// Pages 1 to 3 in the north and 24 to 26 in the south.
			s2000Page = (int) (ra/8) + 1;
			if( de < 0 )
			{
				s2000Page = s2000Page + 23;
			}
		}
	
		return s2000Page;
	}	
	
	/**
	 * Returns the new uranometria page of particular star
       New Uranometria
	 */		
	public static int PageNewUranometria(double ra, double de, boolean south){	
		int newUranometriaPage = 0;
		// Band edges are in tenths of a degree and are compared with 10 × de; i3 holds the page
		// count of each band.
		int de3[] = {-900, -845, -725, -610, -500, -390, -280, -170, -55, 55, 170, 280, 390, 500, 610, 725, 845, 900};
		int i3[] = {2, 12, 20, 24, 30, 36, 45, 45, 45, 45, 45, 36, 30, 24, 20, 12, 2};	
		int i = 0;
	
		newUranometriaPage = 472;
		// Walks north band by band, taking each band's pages off 472, until the band holding de is
		// reached. A de above +90 would run past the end of the table.
		while( de3[i+1] < 10*de)
		{
			newUranometriaPage -= i3[i+1];
			i++;
		}
	
		// ra in hours is scaled to the band's page count, then shifted part of a page for bands
		// with 20 or 12 pages.
		double pageOffset = ra*i3[i]/24;											
	
		if (i3[i] >= 20)
		{
			pageOffset += 0.5;
		} else if(i3[i] == 12){			
			pageOffset += 0.4166666666666667;
		}
	
		pageOffset = pageOffset%i3[i];
	
		newUranometriaPage += (int) pageOffset;
	
		// With south set, pages at or above 472 are mirrored to 945 minus the page.
		if (newUranometriaPage >= 472&& south == true)
		{
			newUranometriaPage = 945-newUranometriaPage;
		}
	
		return newUranometriaPage;
	}	
	
	/**
	 * Returns the millennium atlas page of a particular star
       Millennium Atlas
	 */		
	public static int PageMillenium(double ra, double de){		
		int millenniumAtlasPage = 0;	
	
		// Number of pages in each 6 degree declination zone
		int i_nom[] = {2, 4, 8, 10, 12, 14, 16, 20, 20, 22, 22, 24, 24, 24, 24, 24, 24, 24, 24, 24, 22, 22, 20, 20, 16, 14, 12, 10, 8, 4, 2};
	
		if( de >= 87)
		{
			if (ra < 4 || ra > 16)
			{
				return 2;
			}
			else
			{
				return 1;
			}
		}
		else if (de <= -87)
		{
			if (ra < 4 || ra > 16)
			{
				return 516;
			}
			else
			{
				return 515;
			}
		}
	
		// Declination zone index and position inside the 8 hour section
		int nom = (int) ((93.0 - de)/6);
		// Hours from the east edge of the 8-hour section; an ra on a multiple of 8 gives 0.
		double zoneOffset = Math.ceil(ra/8)*8 - ra;
	
		// Each 8-hour section adds 516 pages, and the loop below adds the pages of all zones north
		// of this one. Example: ra 5 and de 80 give 4 + 6 = 10.
		millenniumAtlasPage = (int)(ra/8) * 516 + ((int)(zoneOffset*i_nom[nom]/8) + 1);
	
		while(nom > 0) { millenniumAtlasPage = millenniumAtlasPage + i_nom[nom-1];nom = nom - 1;}
	
		return millenniumAtlasPage;
	}	
	
	/**
	 * Travel over the distance M at the constant acceleration r.
	 * 
	 * Returns elapsed time, on board time, peak speed in percent of c
	 * and peak speed in km/s.
	**/	
	public double[] Relativity(double M,double  r){
		
		double rs = 1.03137421 * r; 
				
		double x = M/2;
		double s = Math.sqrt(x*2/rs + x*x);
		double s1 = rs*s;
		double s2 = 1;
		if(s1<0){
			s2=-1;	
		}
		
		double absS = Math.abs(s1);	
		//  Starting value for the iteration
		double asinhS = Math.log(absS + 1);
		
		//  Iterate until the correction is negligible
		double dt=1+asinhS;
		while(Math.abs(dt)>0.0000001){
			// Each step moves asinhS toward the y with sinh(y) = absS, and the loop ends when a
			// step falls below 1e-7. The result is therefore asinh(absS).
			dt = (((Math.pow(Math.E,asinhS)-Math.pow(Math.E,-asinhS))/2)-absS)/(Math.pow(Math.E,asinhS)+Math.pow(Math.E,-asinhS))/2;	
			asinhS = asinhS - dt;		
		}	
		
		double beta = rs*s/Math.sqrt(1+rs*s*(rs*s));
		// Returns total time 2s, on-board time, and peak speed both as a percentage of c and in
		// km/s.
		return new double[]{2*s,s2*(1/rs*asinhS)*2,100*beta,299792.458*beta}; 
	}	
	
	/**
	 * 
	 * Calculates the on board time
	**/		
	public double BoardTime(double M,double  r){		
		double rs = 1.03137421 * r; 
				
		double x = M/2;
		double s1 = rs*Math.sqrt(x*2/rs + x*x);
		double s2 = 1;
		if(s1<0){
			s2=-1;	
		}
		
		double absS = Math.abs(s1);	
		//  Starting value for the iteration
		double asinhS = Math.log(absS + 1);
		
		//  Iterate until the correction is negligible
		double dt=1+asinhS;
		while(Math.abs(dt)>0.0000001){
			dt = (((Math.pow(Math.E,asinhS)-Math.pow(Math.E,-asinhS))/2)-absS)/(Math.pow(Math.E,asinhS)+Math.pow(Math.E,-asinhS))/2;	
			asinhS = asinhS - dt;		
		}		
		return s2*(1/rs*asinhS)*2;
	}
	
	/**
	 * Returns the absolute magnitude of any star
	 *  
	 * m-M+5 = 5 log (d)
	 * 
	 * m - apparent Magnitude
	 * d - distance in pc (parsecs)
	 *  
	**/
	public double AbsMagnitude(double m,double  d){
		// At d 10 parsecs, m is returned unchanged.
		return m - (5 * (Math.log10(d))) + 5;
	}
	
	/**
	 * Returns the mass of a planet using its mass-luminosity relation
	 * 
	 * absoluate Magnitude of Sun given as
	 * ABSMsun = 4.84
	**/
	public double PlanetMass(double ABSM){
		double ABSMsun = 4.84f;
		// ABSM 4.84 gives 1.
		return Math.pow(10,0.4f*(ABSMsun-ABSM)/3.3f);
	}
	
	/**
	 * Main sequence star with temperature Tsun = 5785
	 * Radius^sun
	 * L^sun = 1
	**/	
	public double StarRadius(double L, double T){
		return (Math.sqrt(L)) * (Math.pow((5785/T),2));	
	}
	
	/**
	 * Main sequence star with temperature Tsun =  5770
	 * Luminosity^sun
	 * R - radius
	**/	
	public double StarLuminosity(double T, double R){
		return (Math.pow(R,2)) * (Math.pow((T/5770), 4));
	}		

	/**
	 * Returns the flux density from the luminosity L,
	 * or from temperature T and radius R when L is 0
	**/	
	public double StarFluxDensity(double L, double T, double R){		
		// L exactly 0 selects the temperature and radius path.
		return (L != 0?L:(StarLuminosity(T,R)))/(4*Math.PI*Math.pow(R,2));
	}
	

	/**
	 * Returns the ENERGY FLUX falling upon the planet and returned in W/m2,
	 * or relative to the solar constant when ele is false
	 * 
	 * T = Effective temperature [K] star
	 * R = Star radius [Rsun]
	 * a = Distance star-planet [AU]	
	**/	
	public double StarEnergyFlux(double T, double R, double a, boolean ele){	
		double f1,f2,f3,f4=0;			
		R = r_sun_meter * R;
		a = au_meter * a;		
		f1 = (CONST_BOLTZ * (Math.pow(T,4)) * 4 * Math.PI * R) * R;
		f2 = (4 * Math.PI * a) * a;
		f3 = f1/f2;		
		// With ele false, the result is divided by 1361 W/m², the solar constant, giving a ratio
		// to Earth's value.
		f4 = ele?f3:(f3/1361);
		return f4;			
	}		
	
	public double[] InterStellar(double ra1,double dec1,double r1,double apparentMagnitude1,double ra2,double dec2,double r2,double apparentMagnitude2,boolean radians){
		double x1,y1,z1,x2,y2,z2,dis=0,ra=0,dec=0,absoluteMagnitude1=0,absoluteMagnitude2=0,appMag1,appMag2;
		// Get x1, y1, z1
		if(radians){
			x1= r1*(Math.cos(dec1))*(Math.cos(ra1));
			y1= r1*(Math.cos(dec1))*(Math.sin(ra1));
			z1= r1*(Math.sin(dec1));
			x2= r2*(Math.cos(dec2))*(Math.cos(ra2));
			y2= r2*(Math.cos(dec2)*(Math.sin(ra2)));		
			z2= r2*(Math.sin(dec2));
		}
		else{
			x1= r1*(Math.cos(dec1/rad))*(Math.cos(ra1/rad));
			y1= r1*(Math.cos(dec1/rad))*(Math.sin(ra1/rad));
			z1= r1*(Math.sin(dec1/rad));
			x2= r2*(Math.cos(dec2/rad))*(Math.cos(ra2/rad));
			y2= r2*(Math.cos(dec2/rad)*(Math.sin(ra2/rad)));		
			z2= r2*(Math.sin(dec2/rad));		
		}		
		
		double dx = x2-x1;
		double dy = y2-y1;
		double dz = z2-z1;
		dis = Math.sqrt(dx*dx + dy*dy + dz*dz);
		ra = AtnQ(dy,dx);
		dec = Math.asin(dz/dis);
		absoluteMagnitude1 = apparentMagnitude1-(5*(Math.log10(r1)-1));
		absoluteMagnitude2 = apparentMagnitude2-(5*(Math.log10(r2)-1));		
		appMag1 = 4.83+(5*(Math.log10(r1/3.2615)-1));
		appMag2 = 4.83+(5*(Math.log10(r2/3.2615)-1));		
		
		return new double[]{ra,dec,dis,absoluteMagnitude1+(5*(Math.log10(dis)-1)),absoluteMagnitude2+(5*(Math.log10(dis)-1)),absoluteMagnitude1,absoluteMagnitude2,appMag1,appMag2};			      
	}	
	
	/**
	 * Apparent visual magnitude of the Sun at the distance d
	 * 
	 * Absolute magnitude: 4.83
	 * 
	**/	
	public double SunVisMag(double d){	
		double apparentMagnitude=0;
		apparentMagnitude = 4.83+(5*(Math.log10((d)/3.2615)-1));
		return apparentMagnitude;	
	}
	
	/**
	 * Luminosity ratio of two magnitudes
	 * 
	**/	
	public double MagRatio(double m1,double  m2){	
		// A difference of 5 magnitudes gives 2.512^5 ≈ 100.
		return Math.pow(2.512,m2-m1);
	}
	
	/**
	 * Motion of Stars in 3D
	 * 
	 * Vx, Vy - Tangential star motion
	 * Vr - radial velocity
	 * t - elapsed time
	 **/
	public double[] StarMotion(double ra,double dec,double r,double absoluteMagnitude,double Vr,double µ1,double µ2,double t){			
		double x,y,z,Vx,Vy,Vt,spaceVelocity,spaceVelocityAuYr,velocityOverC,dec1,properMotion,velocityAngle,distXY,newRa,newDec,newDist,newMag,relMotion,relPos;
		double gc = 0.21095;
		double ngc = 3.3357e-6;		
		double raRad = ra/rad;
		double decRad = dec/rad;	
		Vx = 4.7406*(µ1*r);
		Vy = 4.7406*(µ2*r);	
		properMotion = Math.sqrt(µ1*µ1 + µ2*µ2);
		velocityAngle = rad*( AtnQ(µ1, µ2));
		Vt = Math.sqrt( (Vx*Vx) + (Vy*Vy) );
		spaceVelocity = Math.sqrt( (Vr*Vr) + (Vt*Vt) );
		spaceVelocityAuYr = spaceVelocity*gc;
		velocityOverC = spaceVelocity*ngc;
		dec1 = -((Math.atan(Vt/Vr)) * rad);
		if( Vr > 0 ){dec1=180-dec1;	}				
		x = ((Math.cos(decRad))*Vr*(Math.cos(raRad))-(Math.sin(raRad)*Vx)-(Math.sin(decRad)*Vy*(Math.cos(raRad))));	
		y = ((Math.cos(decRad))*Vr*(Math.sin(raRad))+(Math.cos(raRad)*Vx)-(Math.sin(decRad)*Vy*(Math.sin(raRad))));	
		z = (Math.sin(decRad)*Vr)+(Math.cos(decRad)*Vy);
		x = (x/977780)*t+((Math.cos(decRad))*r*(Math.cos(raRad)));
		y = (Math.sin(raRad)*(Math.cos(decRad)*r))+(y/977780)*t;
		z = (Math.sin(decRad)*r) + (z/977780)*t;	
		distXY = Math.sqrt(x*x + y*y);
		newRa = AtnQ(y, x)*rad;
		newDec = Math.atan(z/distXY)*rad;
		newDist = Math.sqrt((y*y)+ (x*x) + (z*z));
		newMag =  5*Math.log10(newDist/r)+absoluteMagnitude;
		relMotion = Math.abs(Math.sin(dec1/rad)*r);
		relPos = Math.round(Math.cos(dec1/rad)*r/(spaceVelocity/977780));
		return new double[]{newRa,newDec,newDist,newMag,Vx,Vy,properMotion,velocityAngle,Vt,spaceVelocity,spaceVelocityAuYr,velocityOverC,relMotion,absoluteMagnitude-(5*Math.log10(r/relMotion)),relPos};			
	}

	/**
	 Escape velocity of a planet with mass M(Earth masses) and 
     * radius R(Earth radii)
	 */
	public double PlanetEscape(double m, double r){		
		return Math.sqrt((CONST_MASS_EARTH_KG * m) * (2 * CONST_GRAV) / (CONST_RADIUS_EARTH * r)) / (Math.pow(10, 6));		
	}	
	
	/**
	 Density of given planet from its mass (m) and radius (r)
	 */
	public double PlanetDensity(double m, double r){
		return ((CONST_MASS_EARTH_KG * m) / (Math.pow((CONST_RADIUS_EARTH * r), 3) * ((4 * Math.PI) / 3))) / Math.pow(10, 12);				
	}	
	
	/**
	 * Returns the equation of time in minutes.
	 */
	public double GetEOT(long t){
		double B,DecOut;
		int DayOfYear = DateTime.GetDayOfYear(t);		
		B = 0.9856473347976967*(DayOfYear + 10);
		DecOut = 0.9856473347976967/rad*(DayOfYear-2);
		DecOut = B - Math.atan(Math.tan((1.9149659*Math.sin(DecOut)+B)/rad)/Math.cos(0.4090624941170145))*rad;
		DecOut = DecOut/180;
		// Subtracting the nearest whole number keeps the difference within ±0.5 of 180 degrees.
		// Multiplying by 720 turns it into minutes at 4 minutes per degree: 1 degree gives 1/180 ×
		// 720 = 4.
		return (((DecOut) - (Math.round(DecOut)))*720);
	}	
	
	// Formats d with the given integer and fraction digits using Java's number formatting
	private String nFormat(double d, int minIntDigits, int minFracDigits, boolean setGroupingUsed) {    
		// Uses the device's default locale, so digits and separators follow it.
		NumberFormat n = NumberFormat.getInstance(); 
		n.setMinimumFractionDigits(minFracDigits); 
		n.setMaximumFractionDigits(minFracDigits);
		n.setMinimumIntegerDigits(minIntDigits); 
		n.setGroupingUsed(setGroupingUsed);   // Group separators only when requested
		return n.format(d);
	}		
	
	/**
	 * Returns the number with a prefix
	 */	
	public String NumPrefix(double n){		
		return (n > 0?("+"+n):(""+n));
	}	
	
	/**
	 * Uses floor rather than %, so negative inputs also land in [0, 2π); -1 becomes 2π - 1.
	 */
	private double ReducePai(double a) {
		double b = 0;
		b = (a - (PI2 * Math.floor(a / PI2)));
		return b;
	}
	
	/**
	 * -30 becomes 330.
	 */
	private double ReduceAng(double a) {
		double b = 0;
		b = (a - (360 * Math.floor(a / 360))); 
		return b;
	}
	
	/**
	 * -2 becomes 22.
	 */
	private double ReduceHrs(double a) {
		double b = 0;
		b = (a - (24 * Math.floor(a / 24))); 
		return b;
	}	
	
	public String Hours2HHMM(double h){		
		String str;
		// A negative hour shows its sign and the hours and minutes of its magnitude: -1.5 is -01:30.
		double ts1 = Math.floor(h);
		double ts2 = (h - ts1)*60; // Convert decimal hours to minute
		if(h >= 0){
			str = nFormat(ts1,2,0,false)+":"+nFormat(Math.floor(ts2),2,0,false);
		}else{
			str = "-"+Hours2HHMM(-h);
		}		
		return (str);
	}

	public String Twilight2HHMM(double h){		
		String str;
		double ts1 = Math.floor(h);
		double ts2 = (h - ts1)*60; // Convert decimal hours to minute
		// Exactly 0 is the value the Vals methods store when there is no event.
		if(h == 0){
			str = "---:---";
		}
		else{
			str = nFormat(ts1,2,0,false)+":"+nFormat(Math.floor(ts2),2,0,false);
		}
		
		return (str);
	}	
	
	
	//  Formats a time zone offset in hours as a signed hh:mm string.
	public String TZFormat(double h){		
		String str;
		// The magnitude is split into hours and minutes and the sign is put in front: -3.5 gives -03:30 and 5.5 gives +05:30.
		double ts1 = Math.floor(Math.abs(h));
		double ts2 = (Math.abs(h) - ts1)*60; // Convert decimal hours to minute
		
		if(h >= 0){
			str = "+"+nFormat(ts1,2,0,false)+":"+nFormat(Math.floor(ts2),2,0,false);
		}else{
			str = "-"+nFormat(ts1,2,0,false)+":"+nFormat(Math.floor(ts2),2,0,false);		
		}		
		
		return (str);
	}
	
	/**
	  Calculate current Sun's ecliptic longitude,
    * approximate form, ecliptic and equinox of the date
	 */
	public double SunLong(long t){
		
		double tdt,v;
		tdt = (JulianDate(t)-CONST_JD2000+EphemerisTime(DateTime.GetYear(t))/86400)/365.25; //  Julian years from epoch 2000 in Dynamical Time
		v = ((280.4603+360.00769*tdt+((1.9146-0.00005*tdt))*Math.sin((357.538+359.991*tdt)/rad)+0.02*Math.sin((355.05+719.981*tdt)/rad) + 0.0048*Math.sin((234.95+19.341*tdt)/rad) +0.002*Math.sin((247.1+329.64*tdt)/rad)+0.0018*Math.sin((297.8+4452.67*tdt)/rad)+0.0018*Math.sin((251.3+0.20*tdt)/rad)+0.0015*Math.sin((343.2+450.37*tdt)/rad)+0.0013*Math.sin((81.4+225.18*tdt)/rad)+0.0008*Math.sin((132.5+659.29*tdt)/rad)+0.0007*Math.sin((153.3+90.38*tdt)/rad)+0.0007*Math.sin((206.8+30.35*tdt)/rad)+0.0006*Math.sin((29.8+337.18*tdt)/rad)+0.0005*Math.sin((207.4+1.5*tdt)/rad)+0.0005*Math.sin((291.2+22.81*tdt)/rad)+0.0004*Math.sin((234.9+315.56*tdt)/rad)+0.0004*Math.sin((157.3+299.3*tdt)/rad)+0.0004*Math.sin((21.1+720.02*tdt)/rad)+0.0003*Math.sin((352.5+1079.97*tdt)/rad)+0.0003*Math.sin((329.7+44.43*tdt)/rad)));
		v = ReduceAng(v)/rad; // Converted to radians
		return v;
	}
	
	public double SunRA(long t){
		// The result comes through the shared equ_ra field, so it must be read right after this
		// call.
		Ecliptic2Equator(SunLong(t),0);
		return equ_ra;
	}	
	
	public double SunDE(long t){
		Ecliptic2Equator(SunLong(t),0);
		return equ_de;
	}	
	
	public double MoonRA(long t){
		Ecliptic2Equator(MoonLong(t),MoonLat(t));
		return equ_ra;
	}	
	
	public double MoonDE(long t){
		Ecliptic2Equator(MoonLong(t),MoonLat(t));
		return equ_de;
	}			
	
	/**
	  Calculate current Moon's ecliptic longitude,
    * approximate form, ecliptic and equinox of the date
	 */	
	public double MoonLong(long t){
		
		double v ;
		double T = (JulianDate(t)-CONST_JD2000+EphemerisTime(DateTime.GetYear(t))/86400)/36525; // Julian centuries from epoch 2000 in Dynamical Time
		v = (218.3166+481267.8811*T-0.0015*T*T+6.2888*Math.cos((44.963+477198.868*T)/rad)+1.274*Math.cos((10.74+413335.35*T)/rad)+0.6583*Math.cos((145.7+890534.22*T)/rad)+0.2136*Math.cos((179.93+954397.74*T)/rad)+0.1851*Math.cos((87.53+35999.05*T)/rad)+0.1144*Math.cos((276.5+966404.0*T)/rad)+0.0588*Math.cos((124.2+63863.5*T)/rad)+0.0571*Math.cos((13.2+377336.3*T)/rad)+0.0533*Math.cos((280.7+1367733.1*T)/rad)+0.0458*Math.cos((148.2+854535.2*T)/rad) +0.0409*Math.cos((47.4+441199.8*T)/rad) +0.0347*Math.cos((27.9+445267.1*T)/rad) +0.0304*Math.cos((222.5+513197.9*T)/rad)+0.0154*Math.cos((41.0+75870*T)/rad)+0.0125*Math.cos((52.0+1443603*T)/rad) +0.0110*Math.cos((142.0+489205*T)/rad) +0.0107*Math.cos((246.0+1303870*T)/rad)+0.0100*Math.cos((315.0+1431597*T)/rad)+0.0085*Math.cos((111.0+826671*T)/rad) +0.0079*Math.cos((188.0+449334*T)/rad) +0.0068*Math.cos((323.0+926533*T)/rad) +0.0052*Math.cos((107.0+31932*T)/rad) +0.0050*Math.cos((205.0+481266*T)/rad) +0.0040*Math.cos((283.0+1331734*T)/rad)+0.0040*Math.cos((56.0+1844932*T)/rad) +0.0040*Math.cos((29.0+133*T)/rad)+0.0038*Math.cos((21.0+1781068*T)/rad)+0.0037*Math.cos((259.0+541062*T)/rad)+0.0028*Math.cos((145.0+1934*T)/rad)+0.0027*Math.cos((182.0+918399*T)/rad) +0.0026*Math.cos((17.0+1379739*T)/rad) +0.0024*Math.cos((122.0+99863*T)/rad) +0.0023*Math.cos((163.0+922466*T)/rad) +0.0022*Math.cos((151.0+818536*T)/rad) +0.0021*Math.cos((357.0+990397*T)/rad) +0.0021*Math.cos((85.0+71998*T)/rad) +0.0021*Math.cos((16.0+341337*T)/rad) +0.0018*Math.cos((274.0+401329*T)/rad) +0.0016*Math.cos((152.0+1856938*T)/rad)+0.0012*Math.cos((249.0+1267871*T)/rad)+0.0011*Math.cos((186.0+1920802*T)/rad)+0.0009*Math.cos((129.0+858602*T)/rad) +0.0008*Math.cos((98.0+1403732*T)/rad) +0.0007*Math.cos((114.0+790672*T)/rad) +0.0007*Math.cos((50.0+405201*T)/rad) +0.0007*Math.cos((186.0+485333*T)/rad) +0.0007*Math.cos((127.0+27864*T)/rad) +0.0006*Math.cos((38.0+111869*T)/rad) +0.0006*Math.cos((156.0+2258267*T)/rad) +0.0005*Math.cos((90.0+1908795*T)/rad) +0.0005*Math.cos((24.0+1745069*T)/rad) +0.0005*Math.cos((242.0+509131*T)/rad) +0.0004*Math.cos((223.0+39871*T)/rad) +0.0004*Math.cos((187.0+12006*T)/rad));
		v = ReduceAng(v)/rad; // Converted to radians
		return v;
	}		
	
	/**
	  Calculate current Moon's ecliptic latitude,
    * approximate form, ecliptic and equinox of the date
	 */		
	public double MoonLat(long t){
		double v;
		double T = (JulianDate(t)-CONST_JD2000+EphemerisTime(DateTime.GetYear(t))/86400)/36525; // Julian centuries from epoch 2000 in Dynamical Time
		v = (5.1281*Math.cos((3.273+483202.019*T)/rad)+0.2806*Math.cos((138.24+960400.89*T)/rad)+0.2777*Math.cos((48.31+6003.15*T)/rad)+0.1733*Math.cos((52.43+407332.2*T)/rad)+0.0554*Math.cos((104.0+896537.4*T)/rad)+0.0463*Math.cos((82.5+69866.7*T)/rad)+0.0326*Math.cos((239.0+1373736.2*T)/rad)+0.0172*Math.cos((273.2+1437599.8*T)/rad)+0.0093*Math.cos((187.0+884531*T)/rad)+0.0088*Math.cos((87.0+471196*T)/rad)+0.0082*Math.cos((55.0+371333*T)/rad)+0.0043*Math.cos((217.0+547066*T)/rad)+0.0042*Math.cos((14.0+1850935*T)/rad)+0.0034*Math.cos((230.0+443331*T)/rad)+0.0025*Math.cos((106.0+860538*T)/rad)+0.0022*Math.cos((308.0+481268*T)/rad)+0.0022*Math.cos((241.0+1337737*T)/rad)+0.0021*Math.cos((80.0+105866*T)/rad)+0.0019*Math.cos((141.0+924402*T)/rad)+0.0018*Math.cos((153.0+820668*T)/rad)+0.0018*Math.cos((181.0+519201*T)/rad)+0.0018*Math.cos((10.0+1449606*T)/rad)+0.0015*Math.cos((46.0+42002*T)/rad)+0.0015*Math.cos((121.0+928469*T)/rad)+0.0015*Math.cos((316.0+996400*T)/rad)+0.0014*Math.cos((129.0+29996*T)/rad)+0.0013*Math.cos((6.0+447203*T)/rad)+0.0013*Math.cos((65.0+37935*T)/rad)+0.0011*Math.cos((48.0+1914799*T)/rad)+0.0010*Math.cos((288.0+1297866*T)/rad)+0.0009*Math.cos((340.0+1787072*T)/rad)+0.0008*Math.cos((235.0+972407*T)/rad)+0.0007*Math.cos((205.0+1309873*T)/rad)+0.0006*Math.cos((134.0+559072*T)/rad)+0.0006*Math.cos((322.0+1361730*T)/rad)+0.0005*Math.cos((190.0+848532*T)/rad)+0.0005*Math.cos((149.0+419339*T)/rad)+0.0005*Math.cos((222.0+948395*T)/rad)+0.0004*Math.cos((149.0+2328134*T)/rad)+0.0004*Math.cos((352.0+1024264*T)/rad));
		v = v/rad; // Converted to radians 
		return v;
	}	
	
	/**
	  Calculate current Moon's distance in km, nutation excluded
	 */		
	public double MoonDistance(long t){		
		double T = (JulianDate(t)-CONST_JD2000+EphemerisTime(DateTime.GetYear(t))/86400)/36525; // Julian centuries from epoch 2000 in Dynamical Time
		p_moon = 0.950725;
		p_moon += 0.0518200*Math.cos((134.963+477198.868*T)/rad);
		p_moon += 0.0095300*Math.cos((100.740+413335.350*T)/rad);
		p_moon += 0.0078420*Math.cos((235.700+890534.220*T)/rad);
		p_moon += 0.0028240*Math.cos((269.930+954397.740*T)/rad);
		p_moon += 0.0008580*Math.cos((10.700+1367733.100*T)/rad);
		p_moon += 0.0005310*Math.cos((238.200+854535.200*T)/rad);
		p_moon += 0.0004000*Math.cos((103.200+377336.300*T)/rad);
		p_moon += 0.0003190*Math.cos((137.400+441199.800*T)/rad);
		p_moon += 0.0002710*Math.cos((118.000+445267.000*T)/rad);
		p_moon += 0.0002630*Math.cos((312.000+513198.000*T)/rad);
		p_moon += 0.0001970*Math.cos((232.000+489205.000*T)/rad);
		p_moon += 0.0001730*Math.cos((45.000+1431597.000*T)/rad);
		p_moon += 0.0001670*Math.cos((336.000+1303870.000*T)/rad);
		p_moon += 0.0001110*Math.cos((178.000+35999.000*T)/rad);
		p_moon += 0.0001030*Math.cos((201.000+826671.000*T)/rad);
		p_moon += 0.0000840*Math.cos((214.000+63864.000*T)/rad);
		p_moon += 0.0000830*Math.cos((53.000+926533.000*T)/rad);
		p_moon += 0.0000780*Math.cos((146.000+1844932.000*T)/rad);
		p_moon += 0.0000780*Math.cos((111.000+1781068.000*T)/rad);
		p_moon += 0.0000640*Math.cos((13.000+1331734.000*T)/rad);
		p_moon += 0.0000630*Math.cos((278.000+449334.000*T)/rad);
		p_moon += 0.0000410*Math.cos((295.000+481266.000*T)/rad);
		p_moon += 0.0000340*Math.cos((272.000+918399.000*T)/rad);
		p_moon += 0.0000330*Math.cos((349.000+541062.000*T)/rad);
		p_moon += 0.0000310*Math.cos((253.000+922466.000*T)/rad);
		p_moon += 0.0000300*Math.cos((131.000+75870.000*T)/rad);
		p_moon += 0.0000290*Math.cos((87.000+990397.000*T)/rad);
		p_moon += 0.0000260*Math.cos((241.000+818536.000*T)/rad);
		p_moon += 0.0000230*Math.cos((266.000+553069.000*T)/rad);
		p_moon += 0.0000190*Math.cos((339.000+1267871.000*T)/rad);
		p_moon += 0.0000130*Math.cos((188.000+1403732.000*T)/rad);
		p_moon += 0.0000130*Math.cos((106.000+341337.000*T)/rad);
		p_moon += 0.0000130*Math.cos((4.000+401329.000*T)/rad);
		p_moon += 0.0000120*Math.cos((246.000+2258267.000*T)/rad);
		p_moon += 0.0000110*Math.cos((180.000+1908795.000*T)/rad);
		p_moon += 0.0000110*Math.cos((219.000+858602.000*T)/rad);
		p_moon += 0.0000100*Math.cos((114.000+1745069.000*T)/rad);
		p_moon /= rad; // parallax in radians
		return 6378.140/Math.sin(p_moon); // distance Earth-Moon, from the centre of masses of the Earth, km		
	}	
	
	/**
	  Calculate current Moon's diameter in arc minutes
	 */			
	public double MoonSize(long t){
		// Called for its side effect: MoonDistance leaves the parallax in p_moon, in radians.
		MoonDistance(t);
		return 0.272493*p_moon*60*rad*2;
	}	
	
	/**
	 * Sun Data
	 *
	 * Return array of various state, nutation excluded
	 * rectascension	
	 * declination	
	 * longitude
	 * distance	
	 * size	
	 * magnitude	
	 * lighttime	
	 * hourangle	
	 * azimuth	
	 * altitude	
	 * maximum elevation	
	 * zenithlongitude	
	 * shadow ratio
	 */	
	public double[] SunData(long t){
		double distance,diameter,magnitude,longitude,e,v,hourangle,azimuth,altitude,lighttime,maxElevation,zenithlon,shadow;
		double T = (JulianDate(t)-CONST_JD2000+EphemerisTime(DateTime.GetYear(t))/86400)/365.25; // Julian years from epoch 2000 in Dynamical Time
		v = (280.4603+360.00769*T+((1.9146-0.00005*T))*Math.sin((357.538+359.991*T)/rad) + 0.02*Math.sin((355.05+719.981*T)/rad) + 0.0048*Math.sin((234.95+19.341*T)/rad) + 0.0020*Math.sin((247.1+329.64*T)/rad) + 0.0018*Math.sin((297.8+4452.67*T)/rad) + 0.0018*Math.sin((251.3+0.20*T)/rad) + 0.0015*Math.sin((343.2+450.37*T)/rad) + 0.0013*Math.sin((81.4+225.18*T)/rad) + 0.0008*Math.sin((132.5+659.29*T)/rad) + 0.0007*Math.sin((153.3+90.38*T)/rad) + 0.0007*Math.sin((206.8+30.35*T)/rad) + 0.0006*Math.sin((29.8+337.18*T)/rad) + 0.0005*Math.sin((207.4+1.50*T)/rad) + 0.0005*Math.sin((291.2+22.81*T)/rad) + 0.0004*Math.sin((234.9+315.56*T)/rad) + 0.0004*Math.sin((157.3+299.30*T)/rad) + 0.0004*Math.sin((21.1+720.02*T)/rad) + 0.0003*Math.sin((352.5+1079.97*T)/rad) + 0.0003*Math.sin((329.7+44.43*T)/rad));
		longitude = ReduceAng(v)/rad; // Converted to radians
		e = (0.007256-0.0000002*T)*Math.sin((267.54+359.991*T)/rad) + 0.000091*Math.sin((265.1+719.98*T)/rad) + 0.00003*Math.sin(Math.PI/2) + 0.000013*Math.sin((27.8+4452.67*T)/rad) + 0.000007*Math.sin((254.0+450.4*T)/rad);
		// e is the base-10 logarithm of the distance, so the distance is 10^e AU.
		distance = Math.pow(10, 0.000007*Math.sin((156.0+329.6*T)/rad) + e); // distance Earth-Sun, AU
		magnitude = -26.74+5*Math.log10(distance*distance); // magnitude
		// Ecliptic2Equator fills equ_ra and equ_de, and Equator2Horizontal then overwrites New_Lon
		// and New_Lat, so azimuth and altitude must be read right after.
		Ecliptic2Equator(longitude,0);
		Equator2Horizontal(equ_ra,equ_de,t);
		azimuth = New_Lon;
		altitude = New_Lat;
		hourangle = CorrectHA(SiderealTime(t)-equ_ra);
		diameter = 1920.24/distance/60; // diameter, arc minutes
		// Light time in hours: distance divided by 173.14 AU per day, times 24.
		lighttime = 24*(distance/173.14463348442);
		maxElevation = MaximumElevation(equ_de);
		zenithlon = ZenithLongitude(equ_ra,t);
		// Cotangent of the altitude, which is 0 when the Sun is at or below the horizon; an
		// altitude of 45 degrees gives 1.
		shadow = (altitude>0 && altitude<(Math.PI/2))?1/Math.tan(altitude):0;
		return new double[]{equ_ra,equ_de,longitude,distance,diameter,magnitude,lighttime,hourangle,azimuth,altitude,maxElevation,zenithlon,shadow};
	}			
	
	/**
	  Calculate current Moon's data,  nutation excluded
	  
	 * rectascension
	 * declination
	 * longitude
	 * latitude
	 * distance
	 * size
	 * elongation
	 * velocity
	 * age
	 * phaseangle
	 * illumination
	 * magnitude
	 * hourangle
	 * azimuth
	 * altitude
	 * maximum elevation
	 * zenithlongitude
	 * lighttime
	 */		
	public double[] MoonData(long t){
		double longitude,latitude,parallax,sunLong,distance,hourangle,azimuth,altitude,lonDiff,phase,illumination,elongation,velocity,phaseDeg,phaseSupp,magnitude,maxElevation,zenithlon;
		double T = (JulianDate(t)-CONST_JD2000+EphemerisTime(DateTime.GetYear(t))/86400)/36525; // Julian centuries from epoch 2000 in Dynamical Time
		longitude = (218.3166+481267.8811*T-0.0015*T*T+6.2888*Math.cos((44.963+477198.868*T)/rad)+1.274*Math.cos((10.74+413335.35*T)/rad)+0.6583*Math.cos((145.7+890534.22*T)/rad)+0.2136*Math.cos((179.93+954397.74*T)/rad)+0.1851*Math.cos((87.53+35999.05*T)/rad)+0.1144*Math.cos((276.5+966404.0*T)/rad)+0.0588*Math.cos((124.2+63863.5*T)/rad)+0.0571*Math.cos((13.2+377336.3*T)/rad)+0.0533*Math.cos((280.7+1367733.1*T)/rad)+0.0458*Math.cos((148.2+854535.2*T)/rad) +0.0409*Math.cos((47.4+441199.8*T)/rad) +0.0347*Math.cos((27.9+445267.1*T)/rad) +0.0304*Math.cos((222.5+513197.9*T)/rad)+0.0154*Math.cos((41.0+75870*T)/rad)+0.0125*Math.cos((52.0+1443603*T)/rad) +0.0110*Math.cos((142.0+489205*T)/rad) +0.0107*Math.cos((246.0+1303870*T)/rad)+0.0100*Math.cos((315.0+1431597*T)/rad)+0.0085*Math.cos((111.0+826671*T)/rad) +0.0079*Math.cos((188.0+449334*T)/rad) +0.0068*Math.cos((323.0+926533*T)/rad) +0.0052*Math.cos((107.0+31932*T)/rad) +0.0050*Math.cos((205.0+481266*T)/rad) +0.0040*Math.cos((283.0+1331734*T)/rad)+0.0040*Math.cos((56.0+1844932*T)/rad) +0.0040*Math.cos((29.0+133*T)/rad)+0.0038*Math.cos((21.0+1781068*T)/rad)+0.0037*Math.cos((259.0+541062*T)/rad)+0.0028*Math.cos((145.0+1934*T)/rad)+0.0027*Math.cos((182.0+918399*T)/rad) +0.0026*Math.cos((17.0+1379739*T)/rad) +0.0024*Math.cos((122.0+99863*T)/rad) +0.0023*Math.cos((163.0+922466*T)/rad) +0.0022*Math.cos((151.0+818536*T)/rad) +0.0021*Math.cos((357.0+990397*T)/rad) +0.0021*Math.cos((85.0+71998*T)/rad) +0.0021*Math.cos((16.0+341337*T)/rad) +0.0018*Math.cos((274.0+401329*T)/rad) +0.0016*Math.cos((152.0+1856938*T)/rad)+0.0012*Math.cos((249.0+1267871*T)/rad)+0.0011*Math.cos((186.0+1920802*T)/rad)+0.0009*Math.cos((129.0+858602*T)/rad) +0.0008*Math.cos((98.0+1403732*T)/rad) +0.0007*Math.cos((114.0+790672*T)/rad) +0.0007*Math.cos((50.0+405201*T)/rad) +0.0007*Math.cos((186.0+485333*T)/rad) +0.0007*Math.cos((127.0+27864*T)/rad) +0.0006*Math.cos((38.0+111869*T)/rad) +0.0006*Math.cos((156.0+2258267*T)/rad) +0.0005*Math.cos((90.0+1908795*T)/rad) +0.0005*Math.cos((24.0+1745069*T)/rad) +0.0005*Math.cos((242.0+509131*T)/rad) +0.0004*Math.cos((223.0+39871*T)/rad) +0.0004*Math.cos((187.0+12006*T)/rad))/rad;
		longitude = ReducePai(longitude); // Converted to radians 
		latitude = (5.1281*Math.cos((3.273+483202.019*T)/rad)+0.2806*Math.cos((138.24+960400.89*T)/rad)+0.2777*Math.cos((48.31+6003.15*T)/rad)+0.1733*Math.cos((52.43+407332.2*T)/rad)+0.0554*Math.cos((104.0+896537.4*T)/rad)+0.0463*Math.cos((82.5+69866.7*T)/rad)+0.0326*Math.cos((239.0+1373736.2*T)/rad)+0.0172*Math.cos((273.2+1437599.8*T)/rad)+0.0093*Math.cos((187.0+884531*T)/rad)+0.0088*Math.cos((87.0+471196*T)/rad)+0.0082*Math.cos((55.0+371333*T)/rad)+0.0043*Math.cos((217.0+547066*T)/rad)+0.0042*Math.cos((14.0+1850935*T)/rad)+0.0034*Math.cos((230.0+443331*T)/rad)+0.0025*Math.cos((106.0+860538*T)/rad)+0.0022*Math.cos((308.0+481268*T)/rad)+0.0022*Math.cos((241.0+1337737*T)/rad)+0.0021*Math.cos((80.0+105866*T)/rad)+0.0019*Math.cos((141.0+924402*T)/rad)+0.0018*Math.cos((153.0+820668*T)/rad)+0.0018*Math.cos((181.0+519201*T)/rad)+0.0018*Math.cos((10.0+1449606*T)/rad)+0.0015*Math.cos((46.0+42002*T)/rad)+0.0015*Math.cos((121.0+928469*T)/rad)+0.0015*Math.cos((316.0+996400*T)/rad)+0.0014*Math.cos((129.0+29996*T)/rad)+0.0013*Math.cos((6.0+447203*T)/rad)+0.0013*Math.cos((65.0+37935*T)/rad)+0.0011*Math.cos((48.0+1914799*T)/rad)+0.0010*Math.cos((288.0+1297866*T)/rad)+0.0009*Math.cos((340.0+1787072*T)/rad)+0.0008*Math.cos((235.0+972407*T)/rad)+0.0007*Math.cos((205.0+1309873*T)/rad)+0.0006*Math.cos((134.0+559072*T)/rad)+0.0006*Math.cos((322.0+1361730*T)/rad)+0.0005*Math.cos((190.0+848532*T)/rad)+0.0005*Math.cos((149.0+419339*T)/rad)+0.0005*Math.cos((222.0+948395*T)/rad)+0.0004*Math.cos((149.0+2328134*T)/rad)+0.0004*Math.cos((352.0+1024264*T)/rad))/rad; // Converted to radians
	
		parallax = (0.950725);
		parallax += 0.0518200*Math.cos((134.963+477198.868*T)/rad);
		parallax += 0.0095300*Math.cos((100.740+413335.350*T)/rad);
		parallax += 0.0078420*Math.cos((235.700+890534.220*T)/rad);
		parallax += 0.0028240*Math.cos((269.930+954397.740*T)/rad);
		parallax += 0.0008580*Math.cos((10.700+1367733.100*T)/rad);
		parallax += 0.0005310*Math.cos((238.200+854535.200*T)/rad);
		parallax += 0.0004000*Math.cos((103.200+377336.300*T)/rad);
		parallax += 0.0003190*Math.cos((137.400+441199.800*T)/rad);
		parallax += 0.0002710*Math.cos((118.000+445267.000*T)/rad);
		parallax += 0.0002630*Math.cos((312.000+513198.000*T)/rad);
		parallax += 0.0001970*Math.cos((232.000+489205.000*T)/rad);
		parallax += 0.0001730*Math.cos((45.000+1431597.000*T)/rad);
		parallax += 0.0001670*Math.cos((336.000+1303870.000*T)/rad);
		parallax += 0.0001110*Math.cos((178.000+35999.000*T)/rad);
		parallax += 0.0001030*Math.cos((201.000+826671.000*T)/rad);
		parallax += 0.0000840*Math.cos((214.000+63864.000*T)/rad);
		parallax += 0.0000830*Math.cos((53.000+926533.000*T)/rad);
		parallax += 0.0000780*Math.cos((146.000+1844932.000*T)/rad);
		parallax += 0.0000780*Math.cos((111.000+1781068.000*T)/rad);
		parallax += 0.0000640*Math.cos((13.000+1331734.000*T)/rad);
		parallax += 0.0000630*Math.cos((278.000+449334.000*T)/rad);
		parallax += 0.0000410*Math.cos((295.000+481266.000*T)/rad);
		parallax += 0.0000340*Math.cos((272.000+918399.000*T)/rad);
		parallax += 0.0000330*Math.cos((349.000+541062.000*T)/rad);
		parallax += 0.0000310*Math.cos((253.000+922466.000*T)/rad);
		parallax += 0.0000300*Math.cos((131.000+75870.000*T)/rad);
		parallax += 0.0000290*Math.cos((87.000+990397.000*T)/rad);
		parallax += 0.0000260*Math.cos((241.000+818536.000*T)/rad);
		parallax += 0.0000230*Math.cos((266.000+553069.000*T)/rad);
		parallax += 0.0000190*Math.cos((339.000+1267871.000*T)/rad);
		parallax += 0.0000130*Math.cos((188.000+1403732.000*T)/rad);
		parallax += 0.0000130*Math.cos((106.000+341337.000*T)/rad);
		parallax += 0.0000130*Math.cos((4.000+401329.000*T)/rad);
		parallax += 0.0000120*Math.cos((246.000+2258267.000*T)/rad);
		parallax += 0.0000110*Math.cos((180.000+1908795.000*T)/rad);
		parallax += 0.0000110*Math.cos((219.000+858602.000*T)/rad);
		parallax += 0.0000100*Math.cos((114.000+1745069.000*T)/rad);
		parallax /= rad;	
		sunLong = SunLong(t);
		distance = 6378.140/Math.sin(parallax); // distance Earth-Moon, from the centre of masses of the Earth, km
		Ecliptic2Equator(longitude,latitude);
		hourangle = CorrectHA(SiderealTime(t)-equ_ra);
		Equator2Horizontal(equ_ra,equ_de,t);
		azimuth = New_Lon;
		altitude = New_Lat;
		lonDiff = ReducePai(longitude-sunLong);
		phase = Math.acos(Math.cos(lonDiff)); // phase angle
		illumination = 0.5*(1-Math.cos(phase))*100;
		elongation = Math.acos(Math.cos(longitude-sunLong)*Math.cos(latitude));
		velocity = Math.sqrt(CONST_GRAV*CONST_MASS_EARTH_KG/distance)/1000;
		phaseDeg = rad*phase;
		phaseSupp = 180-phaseDeg;
		magnitude = Math.abs(180-phaseDeg)*0.026 + -12.73 + phaseSupp*(phaseSupp*phaseSupp*phaseSupp)*4e-9;
		maxElevation = MaximumElevation(equ_de);
		zenithlon = ZenithLongitude(equ_ra,t);
		// Index 8 is the age in days and the last entry is the light time in seconds.
		return new double[]{equ_ra,equ_de,longitude,latitude,distance,parallax*0.272493*60*rad*2,elongation,velocity,lonDiff/0.21276871038558,phase,illumination,magnitude,hourangle,azimuth,altitude,maxElevation,zenithlon,distance/CONST_AU_KM/173.14463348442*24*3600};
	}	
		
	public void Ecliptic2Equator(double Lon,double Lat){
		double x1,y1,z1;		
		long t = DateTime.getNow();		
		double e = EarthEqtInc(t); // epsilon   		
		
		x1 = (Math.cos(Lat)*Math.cos(Lon));   
		y1 = (Math.cos(Lat)*Math.sin(Lon)* Math.cos(e)-Math.sin(Lat) * Math.sin(e));
		z1 = (Math.cos(Lat)*Math.sin(Lon)*Math.sin(e)+Math.sin(Lat) * Math.cos(e));      		
		
		equ_ra = AtnQ(y1,x1);
		equ_de = Math.atan(z1/Math.sqrt((x1*x1)+(y1*y1)));
		New_Lon = equ_ra;
		New_Lat = equ_de;		
	}	
	
	public void Equatorial2Galactic(double ra,double de,int t2,boolean t1) {
		double h,k,k1,x1,y1,z1,eK,T;
		if (t1){
			T = (JulianDate(DateTime.getNow())-2433282.0)/365.25;
		}
		else{
			// (2451545 - 2433282) / 365.25 = 50.0014 years, which is epoch 2000 counted from the
			// 1950 base.
			T = 50.001368925393564;  
		}
		k = (62.6+T*0.005438)/rad;
		eK = (282.25+T*0.012187)/rad;
		k1 = (33-T*0.001344)/rad;
		x1 = (Math.cos(de) * Math.cos(ra-eK)); //x
		y1 = (Math.cos(de) * Math.sin(ra-eK)*Math.cos(k)+Math.sin(de) * Math.sin(k)); //y
		z1 = Math.sin(de)*Math.cos(k)-Math.cos(de)*Math.sin(ra-eK)*Math.sin(k); //z
		
		h = AtnQ(y1,x1);
		if (t2 == 1) { h += PI2; }
		New_Lon = ReducePai(h+k1);
		New_Lat =  Math.atan(z1/Math.sqrt((x1*x1)+(y1*y1)));			    
	}	
	
	// Converts right ascension and declination to azimuth and altitude for a given date and time.
	public void Equator2Horizontal(double ra,double de,long t1){
		double x1,y1,z1,lo,lst;
		lst = SiderealTime(t1);
		lo = Latitude/rad; // latitude of observer in radians 		
		x1 = -Math.cos(de) * Math.sin(lst-ra);
		y1 = (Math.sin(de) * Math.cos(lo)-Math.cos(de)*Math.cos(lst-ra)* Math.sin(lo));
		z1 = (Math.sin(de) * Math.sin(lo)+Math.cos(de) *Math.cos(lst-ra) * Math.cos(lo));            		
		
		New_Lon = AtnQ(x1,y1);
		New_Lat = Math.atan(z1/Math.sqrt(x1*x1+y1*y1));
	}	
	
	//Converts equatorial to geocentric ecliptic coordinates for the current date and time.		
	public void Equator2GeoEcliptic(double ra,double de){
		double x1,y1,z1,e;
		long t = DateTime.getNow();
		e = EarthEqtInc(t); // epsilon
		x1 = (Math.cos(de)*Math.cos(ra));   
		y1 = (Math.cos(de)*Math.sin(ra)*Math.cos(e)+Math.sin(de)*Math.sin(e));
		z1 = (Math.sin(de)*Math.cos(e)-Math.cos(de)*Math.sin(ra)*Math.sin(e));          		
		
		New_Lon = AtnQ(y1,x1);
		New_Lat = Math.atan(z1/Math.sqrt(x1*x1+y1*y1));
	}		
	
	public void GeoEcliptic2HelioEcliptic(double ra,double de,long t1){
		double sunLong;
		sunLong = SunLong(t1); // longitude of the sun
		double x1 = Math.cos(0) * Math.cos(sunLong+Math.PI)+Math.cos(de)*Math.cos(ra);
		double y1 = Math.cos(0)*Math.sin(sunLong+Math.PI)+Math.cos(de)*Math.sin(ra);
		double z1 = Math.sin(0)+Math.sin(de);
		New_Lon = AtnQ(y1,x1);
		New_Lat = Math.atan(z1/Math.sqrt((y1*y1)+(x1*x1))); 
	}		
	
	public void Geocentric2Topocentric(double ra,double de,double r,double altitude,long t1){
		double g,lat,lst,K,p,x1,y1,z1;
		lst = SiderealTime(t1);
		lat = Latitude/rad;
		// altitude is given in metres; r and the station offsets are in AU.
		g = altitude/1000; // km
		p = (6356.752299350619*(1/(0.9983271-0.0016764*Math.cos(2*lat)-0.0000035*Math.cos(4*lat)))+g)/CONST_AU_KM;
		K = (CONST_RADIUS_EARTH+g)/CONST_AU_KM;
		x1 = Math.cos(de)*r*Math.cos(ra)-K*Math.cos(lat)*Math.cos(lst);   
		y1 = (Math.cos(de)*r*Math.sin(ra)-K*Math.cos(lat)*Math.sin(lst));
		z1 = (Math.sin(de)*r-p*Math.sin(lat));  
		New_Lon = AtnQ(y1, x1);		
		New_Lat =  Math.atan(z1/Math.sqrt((y1*y1)+(x1*x1)));		 
	}			
	
	/**
	 * Returns atan(x/y) moved into [0, 2π) by quadrant, with x as the numerator. With y exactly 0,
	 * x/y is ±Infinity, giving ±π/2, and a negative x then stays at -π/2.
	 */
	private double AtnQ(double x,double y){
		double a = Math.atan(x/y);
		if (y<0) a=Math.PI+a;
		if ((y>=0) && (x<0)) { a += PI2; }
		return a;
	}
	
	public double Refraction(double a, double T, double p, boolean metric){
		double a1;
		if(a > 15){
			a1 = (0.97127 / Math.tan(a / rad)) - (0.00137 / Math.pow(Math.tan(a / rad),3));
		}
		else{
			a1 = (34.133+4.197*a+0.00428*Math.pow(a,2))/(1+0.505*a+0.0845*(Math.pow(a,2)));
		}
		// Exactly 0 for T or p skips the weather correction, so a reading of exactly 0 degrees is
		// handled the same way.
		if ((T != 0) && (p != 0)) {
			if(metric){
				a1 = a1 * (p / 1010 * 283 / (273 + T));	// pressure mb, temperature C
			}else{
				a1 = a1 * (p / 29.83 * 510 / (460 + T));	// pressure inHg, temperature F
			}	
		}			
		
		return a1;
	}	
	
	/**
	 Returns the time of rise, set or transit of an object
	 * t1 - 0 = TRANSIT
	 *      otherwise the sign selects rise or set
	 * p  - right ascension, Dec - declination (radians)
	*/	
	public String RiseSetTransit(int t1, double p, double Dec, long timestamp){
		double v,i;
		String ts = "ERROR";
		long day;
		// The timestamp is cut to its date and moved to noon; a date that fails to parse returns
		// ERROR.
		try {
			day = DateTime.DateParse(DateTime.Date(timestamp)); 
		} catch (ParseException e) {
			return ts;
		}			
		long noon = (long) (day + DateTime.TicksPerDay * 0.5); // mid day;
		v = SiderealTime(noon);
		if (t1 != 0){
			double cosH0Num = (Math.sin((-0.585556-0.0353333*Math.sqrt(50))/rad)-Math.sin(Dec) * Math.sin(Latitude/rad));
			double cosH0Den = (Math.cos(Dec)*Math.cos(Latitude/rad));        			
			// Ratios beyond 0.99, not 1, already count as no rise or set, so objects that barely
			// graze the horizon show --:--.
			if (Math.abs(cosH0Num/cosH0Den) > 0.99) {
				ts = "--:--";
			}
			else{
				// acos gives the half-arc above the horizon, from 0 to π; the sign of t1 places
				// the event before or after transit.
				double ha = Math.acos(cosH0Num/cosH0Den) * t1 - (v-p);           
				if (ha > Math.PI) ha -= PI2;
				if (ha < -Math.PI) ha += PI2;
				ts = Hours2HHMM(ReduceHrs((ha*rad/361 + 0.5)*24+dstHours));
			}
		}
		else if (t1 == 0){
		     i = CorrectHArad(v-p)*rad/15;
			ts = Hours2HHMM(ReduceHrs(12-(i+0.0002737900067586452 *i) + dstHours));	               			
	     }
		else{
			ts = "";
		}
		return ts;
	 }      
	
	private double CorrectHArad(double ha){
		if (ha < -Math.PI) ha += PI2;
		if (ha > Math.PI) ha -= PI2;
		return ha;
	}	
	
	/**
	 *Returns the SunRS function as an array of double type for various uses
	 * 
	 * rising, setting, transit, duration, (azimuth) rise, set
	 */	
	public double[] SunRiseSetVals(long time,double zenithDistance){
		// Slots after index 5 stay 0, even though sunRS holds more values.
		double[] sunRSDouble = new double[sunRS.length];
		SunRiseSet(time,zenithDistance);
		for (int i = 0; i < 4; ++i) { 
			// Times are read back as HH:MM, so the hour must be exactly two characters before the
			// colon. Hours2HHMM gives that for 0 to 99 hours. The placeholder becomes 0.
			if(sunRS[i].startsWith("--:--")){
				sunRSDouble[i] = 0;
			}else{
				sunRSDouble[i] = Double.valueOf(sunRS[i].substring(0,2)) + (Double.valueOf(sunRS[i].substring(3))/60);				
			}
		}
		// Azimuths were stored as whole degrees through String.valueOf(int).
		sunRSDouble[4] = (Double.valueOf(sunRS[4]));
		sunRSDouble[5] = (Double.valueOf(sunRS[5]));
		return sunRSDouble;
	}
	
	/**
	 * Sun Rise / Set,
	 *
	 * Return array of various state, nutation excluded
	 */
	public String[] SunRiseSet(long timestamp,double zenithDistance){
		int y = (DateTime.GetYear(timestamp));		
		int M = (DateTime.GetMonth(timestamp));		
		int d = (DateTime.GetDayOfMonth(timestamp));		
		// di is 1 when y is divisible by 4 and 2 otherwise; it is the day dropped from March on in
		// a common year.
		int di = (int) (1.0+(Math.floor (((y- 4.0*Math.floor(y/4) + 2.0)/ 3.0))));
		int mi = M*275/ 9-(int)Math.floor((9+M)/ 12)*di;   	
		// Example: 1 March gives mi = 91 - 2 = 89 and doy 60 in a common year, or 61 when di is 1.
		int doy = (d + mi - 30); // day of the year
		
		// zenithDistance is in degrees and enters tsun's cosine; 90 puts the event on the geometric
		// horizon.
		sunRS[0] = tsun(0,doy,Latitude,Longitude,TimeZone,zenithDistance); // rising
		// Each tsun call also rewrites sunRS[6] to sunRS[8], so after this they hold the values
		// for setting. sunRS[9] is never filled.
		sunRS[1] = tsun(1,doy,Latitude,Longitude,TimeZone,zenithDistance); // setting
		// SunTransit stores transitDeclDeg, which the day length and both azimuths below read,
		// so it must come before them.
		sunRS[2] = SunTransit(timestamp);
		sunRS[3] = Hours2HHMM(DayLength(transitDeclDeg)); // duration of the day
		sunRS[4] = String.valueOf(AzimuthOfRise(transitDeclDeg));
		sunRS[5] = String.valueOf(360-AzimuthOfRise(transitDeclDeg));
		return  sunRS;
	}
	
	private String tsun(int shift,int doy,double l_latitude,double l_longitude,double l_timezone,double zenithDistance){      
		// shift - 0 = rising, 1 = setting
		// doy - day of the year;
		double lngHour = l_longitude/15;
	
		// The event time is first guessed as 06:00 local mean time for rising and 18:00 for
		// setting. Example: doy 100 at longitude 15 gives t = 100 + 5/24 = 100.208.
		double t = doy + (shift*12 + 6 - lngHour)/24;   //  approximate time of the event
		double M = 0.9856 * t-3.289;                //  Sun's mean anomaly
		double E = M + 1.916 * Math.sin((Math.PI/180)*M);
		// Java's % keeps the sign of the dividend. Adding 720 first keeps a negative angle
		// positive; the +720 and +48 below serve the same purpose.
		double l_ = (0.02 * Math.sin(M*(2*(Math.PI/180))) + E + 282.634 + 720)%360;        //  Sun's true longitude (Reduced to 00-360 Deg)
		double A = (Math.atan(0.91764 * Math.tan((Math.PI/180) * l_)) * rad + 720)%360;     //  right ascension
	
		// atan only returns angles within ±90 degrees, so the right ascension is moved into the
		// same 90-degree quadrant as the longitude.
		A = (A + ((        Math.floor( (l_/90))*90) - (Math.floor(A/90)*90)) + 720)%360;
	
		sunRS[6] = String.valueOf(A);
		sunRS[8] = String.valueOf(l_);
	
		double I = A/15;
		double C = Math.sin(l_*(Math.PI/180)) * 0.39782;     //  sine of the declination
		sunRS[7] = String.valueOf(Math.asin(C) * rad);
		double u = Math.cos(Math.asin(C));
		double b = (Math.cos((Math.PI/180) *zenithDistance)-C * Math.sin((Math.PI/180) * l_latitude))/(Math.cos((Math.PI/180)* l_latitude) *u);
	
		// |b| above 1 means the Sun stays on one side of the chosen zenith distance all day.
		if (Math.abs(b) > 1){
			sunRS[shift] = "--:--";          //  Sun never rises / never sets.
		} 
		else{
			double H;
			if(shift == 0){
				// Rising comes before transit, so its hour angle is 360 minus the arc.
				H = 360-rad * Math.acos(b);         //  H = Hour angle in degrees
			}
			else{
				H = rad * Math.acos(b);}
			// Hour angle plus right ascension in hours, less the mean-time terms and longitude,
			// plus the time zone. The +48 keeps the sum positive before it is reduced to 0..24.
			H = (H/15 + I-0.06571 * t-6.622-lngHour+l_timezone+48)%24;
			sunRS[shift] = Hours2HHMM(H);
		}return sunRS[shift];
	  }
	  
	private String SunTransit(long t){	 			
		try {
			// If the date does not parse, the original timestamp is used instead of mid-day.
			t = (long) (DateTime.DateParse(DateTime.Date(t)) + DateTime.TicksPerDay * 0.5); // mid day
		} catch (ParseException e) {}		    
		double v = SiderealTime(t);
		double RA = SunRA(t);
		transitDeclDeg = SunDE(t) * rad;
		// CorrectHA keeps the hour angle within ±π, so i is within ±12 hours before it becomes a
		// clock time.
		double i = CorrectHA(v-RA)*rad/15;
		i = 12-(i+0.00027379 * i); 
		return Hours2HHMM(i-Math.floor(i/24)*24+dstHours);     
	}	
	
	/**
	 * Adds or removes only one turn, so the result is within ±π only for inputs within ±3π.
	 */
	private double CorrectHA(double ha){
		if (ha < -Math.PI) ha += PI2;
		if (ha > Math.PI) ha -= PI2;
		return ha;
	}	
	
	private String MoonTransit(long t){	 			
		try {
			t = (long) (DateTime.DateParse(DateTime.Date(t)) + DateTime.TicksPerDay * 0.5); // mid day
		} catch (ParseException e) {}		    		
		double v = SiderealTime(t);
		double RA = MoonRA(t);
		transitDeclDeg = MoonDE(t) * rad;
		String moonTransit;
		double i = CorrectHA(v-RA)*rad/15;
		i +=  0.03666667 * i; 
		// A transit more than 12 - dstHours hours from noon is reported as none.
		if (Math.abs(i) <= 12-dstHours){
			i = 12-i; 
			moonTransit = Hours2HHMM(i-Math.floor(i/24)*24+dstHours);  
		}
		else{
			moonTransit = "--:--";
		}
		return moonTransit;
	}	
	
	
	/**
	 *Returns the MoonRS function as an array of double type for various uses
	 * 
	 */	
	public double[] MoonRiseSetVals(long a){		
		double[] moonRSDouble = new double[moonRS.length];
		MoonRiseSet(a);
		// Slots 0 to 2 are rise, set and transit, and slots 3 and 4 are the azimuths; the rest
		// stay 0.
		for (int i = 0; i < 3; ++i) { 
			if(moonRS[i].startsWith("--:--")){
				moonRSDouble[i] = 0;
			}else{
				moonRSDouble[i] = Double.valueOf(moonRS[i].substring(0,2)) + (Double.valueOf(moonRS[i].substring(3))/60);				
			}
		}
		moonRSDouble[3] = (Double.valueOf(moonRS[3]));
		moonRSDouble[4] = (Double.valueOf(moonRS[4]));
		return moonRSDouble;
	}	
	
	/**
	 *Returns the MOON Rise/Set time for various uses
	 */		
	public String[] MoonRiseSet(long timestamp){
		/*
		  Moon rise and set times for the day in local time:
		  right ascension and declination are interpolated hour by hour
		  and the hours where the altitude changes sign are searched.
		*/		
		moonRS[0] = "--:--";
		moonRS[1] = "--:--";
		int d = (DateTime.GetDayOfMonth(timestamp));		
		int M = (DateTime.GetMonth(timestamp));		
		int y = (DateTime.GetYear(timestamp));	

		latDeg =  Latitude; // geographic latitude, degrees
		lonTurns = Longitude; // geographic longitude, degrees
		lonTurns /= 360.0; // longitude, turns
		tzFraction = -TimeZone/24; // time zone, days
			
		dayOfMonth = d;
		monthNum = M;
		yearNum = y;
		
		// CalendarToJulian must run, and daysFromJ2000 must be taken from julianDay and fracDay,
		// before the first ComputeMoonEphemeris call. That method overwrites fracDay and
		// dayOfMonth with angles. For 1 January 2000 it yields julianDay 2451545 and fracDay -0.5,
		// so daysFromJ2000 starts at -0.5 days, which is 0h UT of that date.
		CalendarToJulian();
		daysFromJ2000 = julianDay - CONST_JD2000 + fracDay; // days from epoch 2000
		gmstRad = daysFromJ2000 / 36525; // Julian centuries
		// From here sinPhi holds sidereal time in seconds and gmstRad holds Julian centuries. Both
		// are reused further down: gmstRad as radians and sinPhi as the sine of the latitude.
		// These steps cannot be reordered.
		sinPhi = 24110.5 + 8640184.813 * gmstRad; // sidereal time in seconds
		// tzFraction is in days and lonTurns in turns, so these terms move the sidereal time to
		// the observer's local midnight and meridian. 86636.6 is 86400 × 1.0027379, the sidereal
		// seconds in one solar day.
		sinPhi += 86636.6 * tzFraction + 86400 * lonTurns;
		sinPhi /= 86400;
		// Only the fraction of a turn is kept, so sinPhi is in [0, 1) before it is turned into
		// radians.
		sinPhi -= Math.floor(sinPhi); 
		gmstRad = sinPhi * 360 * degToRad; 
	
		// tzFraction is -TimeZone/24. With TimeZone +2, the first sample falls 0.0833 days before
		// 0h UT, which is local midnight.
		daysFromJ2000 += tzFraction; // argument related to local time;
		// Rows 1 to 3 of dayTable hold the Moon at local midnight, at noon and at the next
		// midnight. Row 0 and column 0 are never used.
		for (int i3=1; i3<4; i3++) { // three positions half a day apart
			ComputeMoonEphemeris();
			dayTable[i3][1] = moonRA; // right ascension
			dayTable[i3][2] = moonDec; // declination
			dayTable[i3][3] = parallaxR; // distance in earth radii
			daysFromJ2000 += 0.5;
		}
		
		// Right ascension can drop back by 2π between samples. Lifting the later samples keeps the
		// three values increasing, so the quadratic below does not swing through the wrap.
		if(dayTable[2][1] <= dayTable[1][1]) dayTable[2][1] = dayTable[2][1] + PI2; // keep right ascension increasing
		if(dayTable[3][1] <= dayTable[2][1]) dayTable[3][1] = dayTable[3][1] + PI2;
	
		// The rise/set zenith distance shrinks as the Moon comes closer. With dayTable[2][3] at 60
		// Earth radii it is 90.567 - 0.695 = 89.872 degrees.
		zenithRad = degToRad * (90.567 - 41.685 / dayTable[2][3]); // Moon's zenith distance at rise/set, radians
	
		sinPhi = Math.sin(latDeg * degToRad); // sine of geographic latitude
		cosLat = Math.cos(latDeg * degToRad); // cosine of geographic latitude
		cosZenith = Math.cos(zenithRad);
	
		//  Quadratic interpolation of three right ascension and declination values
		//  to find the hours where the Moon crosses the horizon
	
		prevRA = dayTable[1][1];
		prevDec = dayTable[1][2];
	
		// Each pass covers one local hour. The altitude at the start of the hour is carried over
		// from the previous pass, so only the end of the hour is computed fresh.
		for(int i = 0; i < 24; i++) { // hourly points of the day
			hourIndex = i;
			// hourFrac runs from 1/24 to 1. It is the end of hour i as a fraction of the day
			// spanned by the three samples.
			hourFrac = (hourIndex + 1.0) / 24.0; // hourly interpolation argument
			ra0 = dayTable[1][1];
			ra1 = dayTable[2][1];
			ra2 = dayTable[3][1];
			interpDelta = ra1 - ra0; interpSlope = ra2 - ra1 - interpDelta; // INTERPOLATION of RIGHT ASC.
			// The quadratic passes through all three samples. hourFrac 0 gives ra0, 0.5 gives ra1,
			// and 1 gives ra2, because ra0 + 2·interpDelta + interpSlope equals ra2.
			interpRA = ra0 + hourFrac * (2.0 * interpDelta +interpSlope * (2.0 * hourFrac - 1)); // INTERPOLATION OF RIGHT ASC.
			// From here ra0, ra1 and ra2 hold declinations, so right ascension must be
			// interpolated before this point.
			ra0 = dayTable[1][2];
			ra1 = dayTable[2][2];
			ra2 = dayTable[3][2];
			
			interpDelta = ra1 - ra0; interpSlope = ra2 - ra1 - interpDelta; // INTERPOLATION of DECLINATION
			interpDec = ra0 + hourFrac * (2.0*interpDelta + interpSlope * (2.0*hourFrac-1)); // INTERP. OF DECLIN.
			
			siderealStart = gmstRad + hourIndex * hourStepRad; // sidereal time at the beginning of the hour
			siderealEnd = siderealStart + hourStepRad; // sidereal time at the end of the hour
	
			// Keeps the interpolated right ascension from falling below the previous hour's value
			// after a 2π wrap.
			if(interpRA < prevRA) interpRA += PI2;
			hourAngle0 = siderealStart - prevRA; // hour angle at the beginning of the hour;
			hourAngle2 = siderealEnd - interpRA; // hour angle at the end of the hour;
			hourAngleMid = (hourAngle2+hourAngle0) / 2; // hour angle at the middle of the hour;
			dayInt = (interpDec + prevDec) / 2 ; // declination at the middle of the hour;
			// Only the first hour computes its starting altitude; later hours inherit altEnd at
			// the end of the loop. Each altitude is the sine of the altitude minus the cosine of
			// the rise/set zenith distance, so zero means the Moon is on the horizon.
			if(hourIndex == 0) altStart = sinPhi * Math.sin(prevDec) + cosLat * Math.cos(prevDec) * Math.cos(hourAngle0) - cosZenith;
			altEnd = sinPhi * Math.sin(interpDec) + cosLat * Math.cos(interpDec) * Math.cos(hourAngle2) - cosZenith;
			
			// x/|x| compares the signs of the two altitudes. If either is exactly 0, the quotient
			// is NaN and the test reports a change of sign.
			if((altStart/Math.abs(altStart)) != (altEnd/Math.abs(altEnd))) { // there is a root of the equation in the hour
				altMid = sinPhi * Math.sin(dayInt) + cosLat * Math.cos(dayInt) * Math.cos(hourAngleMid) - cosZenith;
	
				// These are the coefficients of a·x² + b·x + c through altStart at x = 0, altMid
				// at 0.5 and altEnd at 1. Since c is altStart, the discriminant below is b² - 4ac.
				interpDelta = 2 * altEnd - 4 * altMid + 2 * altStart; interpSlope = 4 * altMid - 3 * altStart - altEnd;  // INTERPOLATION OF HOURLY ALTITUDES
				// dayOfMonth is reused as scratch for the discriminant; the calendar day is no
				// longer needed here.
				dayOfMonth = interpSlope * interpSlope - 4 * interpDelta * altStart; // discriminant of the hour;
				if(dayOfMonth >= 0) { // hour contains rise and/or set
					dayOfMonth = Math.pow(dayOfMonth, 0.5); // square root;
					if ( (altStart < 0) & (altEnd > 0) ) riseFound = 1; // rise event found
					if ( (altStart > 0) & (altEnd < 0) ) setFound = 1; // setting event found
					// The first root is kept only if it lies inside the hour, between 0 and 1;
					// otherwise the other root is used.
					interpE = (-interpSlope + dayOfMonth) / (2 * interpDelta); // first root of equation
					if((interpE > 1) | (interpE < 0)) interpE = (-interpSlope - dayOfMonth) / (2 * interpDelta); // second root of eq.
					eventHour = hourIndex + interpE; // local hour of the event;	
					
					// A crossing from below to above is a rise, and the reverse is a set. A later
					// crossing of the same kind in the day overwrites an earlier one.
					if((altStart < 0) & (altEnd > 0)) moonRS[0] = Hours2HHMM(eventHour);
					if((altStart > 0) & (altEnd < 0)) moonRS[1] = Hours2HHMM(eventHour);
				}
			}
			// This hour's end values become the next hour's start values.
			prevRA = interpRA; prevDec = interpDec; altStart = altEnd;
		}
	
		// moonRS[0] and moonRS[1] already hold the placeholder from the start of the call. These
		// branches only restate it when no crossing of that kind was found.
		if((riseFound == 0) & (setFound == 0)) {  // neither rise nor set found;
			if(altEnd < 0) moonRS[0] = "--:--";
			if(altEnd > 0) moonRS[1] = "--:--";
		}
		else {
			if(riseFound == 0) moonRS[0] = "--:--";
			if(setFound == 0) moonRS[1] = "--:--";
		}		
		// riseFound and setFound are fields, so they are cleared here; otherwise the next call
		// would start with the flags from this one.
		riseFound = 0; setFound = 0;
				
		// MoonTransit stores transitDeclDeg, which the two azimuth entries after it read, so
		// the transit must be computed first.
		moonRS[2] = MoonTransit(timestamp);
		moonRS[3] = String.valueOf(AzimuthOfRise(transitDeclDeg));
		moonRS[4] = String.valueOf(360-AzimuthOfRise(transitDeclDeg));
		return moonRS;
	}
	
	/**
	 * Reads dayOfMonth, monthNum and yearNum, and writes julianDay, fracDay, dayInt and
	 * centuryCorr. dayOfMonth comes from an int in MoonRiseSet, so fracDay is -0.5 there and the
	 * result is 0h UT of that day. Example: 1 January 2000 gives julianDay 2451545.
	 */
	private void CalendarToJulian(){
		// Converts dayOfMonth, monthNum, yearNum to a Julian day number and day fraction
		double gregorian = 1;
		// Years before 1582 drop both the century correction and the +2 offset.
		if(yearNum < 1582) {
			gregorian = 0; // Year prior to Gregorian Calendar
		}		 
		dayInt = dayOfMonth;
		fracDay = dayOfMonth - dayInt - 0.5;
		julianDay = -Math.floor(7*(Math.floor((monthNum+9)/12) + yearNum)/4);
		if (gregorian != 0) {
			if(monthNum != 9) {
				// sign is ±1, and floor(span/7) is 1 only for January and February (span 8 and 7).
				// Those two months therefore take the century of the previous year.
				double span = Math.abs(monthNum-9);
				double sign = (monthNum-9)/span;
				centuryCorr = Math.floor(yearNum + sign * Math.floor(span/7));
			} else {
				centuryCorr = yearNum;
			}
			centuryCorr = Math.floor(centuryCorr / 100);
			centuryCorr = -Math.floor((centuryCorr + 1) * 3 / 4);
		}
		julianDay = julianDay + Math.floor(275 * monthNum / 9) + dayInt + centuryCorr * gregorian; 
		julianDay = gregorian * 2 + (julianDay + 1721027) + 367 * yearNum;
		if(fracDay >= 0) {fracDay ++; julianDay --;}
	}	

	/**
	 * Low-precision lunar position for the day count in daysFromJ2000, measured in days from
	 * epoch 2000. Results go to moonRA and moonDec in radians and parallaxR in Earth radii. It
	 * overwrites fracDay and dayOfMonth, which here hold the argument of latitude and the mean
	 * elongation.
	 */
	private void ComputeMoonEphemeris(){
		double sinLon;
	
		meanLong = 0.606434 + 0.03660110129 * daysFromJ2000; // the Moon's mean longitude
		meanAnomaly = 0.374897 + 0.03629164709 * daysFromJ2000; // the Moon's mean anomaly
		fracDay = 0.259091 + 0.0367481952 * daysFromJ2000; // the Moon's argument of latitude
		dayOfMonth = 0.827362 + 0.03386319198 * daysFromJ2000; // the Moon's mean elongation
		nodeLong = 0.347343 - 0.00014709391 * daysFromJ2000; // longitude of the Moon's mean ascending node
		sunAnomaly = 0.993126 + 0.0027377785 * daysFromJ2000; // the Sun's mean anomaly
	
		// Arguments are in turns. Whole turns are dropped before scaling by 2π, which keeps the
		// sine arguments small for dates far from epoch 2000.
		meanLong -= Math.floor(meanLong);
		meanAnomaly -= Math.floor(meanAnomaly);
		fracDay -= Math.floor(fracDay);
		dayOfMonth -= Math.floor(dayOfMonth);
		nodeLong -= Math.floor(nodeLong);
		sunAnomaly -= Math.floor(sunAnomaly);
		meanLong *= PI2;
		meanAnomaly *= PI2;
		fracDay *= PI2;
		dayOfMonth *= PI2;
		nodeLong *= PI2;
		sunAnomaly *= PI2;
	
		latSum = 0.39558 * Math.sin(fracDay + nodeLong);
		latSum += 0.082000 * Math.sin(fracDay);
		latSum += 0.032570 * Math.sin(meanAnomaly - fracDay - nodeLong);
		latSum += 0.010920 * Math.sin(meanAnomaly + fracDay + nodeLong);
		latSum += 0.006660 * Math.sin(meanAnomaly - fracDay);
		latSum -= 0.006440 * Math.sin(meanAnomaly + fracDay - 2 * dayOfMonth + nodeLong);
		latSum -= 0.003310 * Math.sin(fracDay - 2 * dayOfMonth + nodeLong);
		latSum -= 0.003040 * Math.sin(fracDay - 2 * dayOfMonth);
		latSum -= 0.002400 * Math.sin(meanAnomaly - fracDay - 2 * dayOfMonth - nodeLong);
		latSum += 0.002260 * Math.sin(meanAnomaly + fracDay);
		latSum -= 0.001080 * Math.sin(meanAnomaly + fracDay - 2 * dayOfMonth);
		latSum -= 0.000790 * Math.sin(fracDay - nodeLong);
		latSum += 0.000780 * Math.sin(fracDay + 2 * dayOfMonth + nodeLong);
	
		distFactor = 1 - 0.10828 * Math.cos(meanAnomaly); // distance terms;
		distFactor -= 0.01880 * Math.cos(meanAnomaly - 2*dayOfMonth);
		distFactor -= 0.01479 * Math.cos(2 * dayOfMonth);
		distFactor += 0.00181 * Math.cos(2 * meanAnomaly - 2 * dayOfMonth);
		distFactor -= 0.00147 * Math.cos(2 * meanAnomaly);
		distFactor -= 0.00105 * Math.cos(2 * dayOfMonth - sunAnomaly);
		distFactor -= 0.00075 * Math.cos(meanAnomaly - 2 * dayOfMonth + sunAnomaly);
	
		sineSum = 0.10478 * Math.sin(meanAnomaly); // longitude terms;
		sineSum -= 0.04105 * Math.sin(2 * fracDay + 2 * nodeLong);
		sineSum -= 0.02130 * Math.sin(meanAnomaly - 2 * dayOfMonth);
		sineSum -= 0.01779 * Math.sin(2 * fracDay + nodeLong);
		sineSum += 0.01774 * Math.sin(nodeLong);
		sineSum += 0.00987 * Math.sin(2 * dayOfMonth);
		sineSum -= 0.00338 * Math.sin(meanAnomaly - 2 * fracDay - 2 * nodeLong);
		sineSum -= 0.00309 * Math.sin(sunAnomaly);
		sineSum -= 0.00190 * Math.sin(2 * fracDay);
		sineSum -= 0.00144 * Math.sin(meanAnomaly + nodeLong);
		sineSum -= 0.00144 * Math.sin(meanAnomaly - 2 * fracDay - nodeLong);
		sineSum -= 0.00113 * Math.sin(meanAnomaly + 2 * fracDay + 2 * nodeLong);
		sineSum -= 0.00094 * Math.sin(meanAnomaly - 2 * dayOfMonth + sunAnomaly);
		sineSum -= 0.00092 * Math.sin(2 * meanAnomaly - 2 * dayOfMonth);
	
		// atan of x/√(1 - x²) is the arcsine of x, so this is asin(sineSum / √(distFactor -
		// latSum²)).
		sinLon = sineSum / Math.pow(distFactor - latSum * latSum,0.5);
		moonRA = meanLong + Math.atan(sinLon / Math.pow(1 - sinLon * sinLon,0.5)); // right ascension and declination
	
		sinLon = latSum / Math.pow(distFactor,0.5);
		moonDec = Math.atan(sinLon / Math.pow(1-sinLon*sinLon,0.5));
	
		// With distFactor at 1 the distance is 60.41 Earth radii.
		parallaxR = 60.40974 * Math.pow(distFactor,0.5); // distance in earth radii
	}
	
	public int AzimuthOfRise(double Decl){
		int az=0;
		double ang = Math.sin(Decl/rad)/Math.cos(Latitude/rad);
		// Returns 0 when the object never rises or sets, which looks the same as a true azimuth of
		// 0. Declination 0 gives 90.
		if(Math.abs(ang)>1) {return az;}
		  else az = (int) Math.round(Math.acos(ang)*rad);
		return az;
	}	
			
	public double DiurnalAngle(double a,double b){
		double t=0;
		t = Math.asin(Math.sin(a)*Math.cos(Latitude/rad)/Math.cos(b))*rad;
		return t;
	}	
	
	public double Bearing(double λ1,double φ1,double λ2,double φ2){
		// Inputs are in radians and the result is in degrees from 0 to 360. Adding 2π before %
		// keeps it non-negative.
		return (Math.atan2(Math.sin(λ2-λ1)*Math.cos(φ2),Math.cos(φ1)*Math.sin(φ2)-Math.sin(φ1)*Math.cos(φ2)*Math.cos(λ2-λ1))+PI2)%PI2*rad;
	} 
	
	public double BearingD(double λ1,double φ1,double λ2,double φ2){
		double λ1r = λ1/rad;
		double φ1r = φ1/rad;
		double λ2r = λ2/rad;
		double φ2r = φ2/rad;
		return (Math.atan2(Math.sin(λ2r-λ1r)*Math.cos(φ2r),Math.cos(φ1r)*Math.sin(φ2r)-Math.sin(φ1r)*Math.cos(φ2r)*Math.cos(λ2r-λ1r))+PI2)%PI2*rad;
	} 	
	
	// Parallactic angle in degrees for right ascension and declination in degrees
	public double DiurnalAngleD(long t,double ra,double de){
		ra/=rad;de/=rad;
		double lst = SiderealTime(t);
		double sin = Math.sin(lst-ra);
		double tan = Math.tan(Latitude/rad)*Math.cos(de);
		double sin2 = Math.sin(de);
		double cos = Math.cos(lst-ra);
		return ReducePai(Math.atan(sin/(tan-(cos*sin2))))*rad;
	} 	
	
	public String GetElongationQuadrant(double Planet, double Sun){
		double din = Planet - Sun;
		if(din > 180){din -= 360;}if (din < -180){din += 360;}
		// The difference is wrapped to ±180; exactly 0 reports W.
		return din > 0 ? "E " : "W ";
	}	
	
	public String GetEW(double Longt){
		return Longt > 0 ? "E " : "W ";
	}	
		
	public String GetNS(double Lat){
		return Lat > 0 ? "N " : "S ";
	}		

	public double DayLength(double dec){
		// duration of daylight in hours
		double Lat = Latitude/rad;
		double dec2 = dec/rad;
		// Example: at latitude 0, A is 0 and acos gives π/2, so 180 degrees of arc make 12 hours.
		double A = -Math.tan(Lat)*Math.tan(dec2);
		double dH = 0;
		if(A < -1) {dH = 24;} // Polar day (no sunset) and polar night (no sunrise)
			else if(A > 1) {dH = 0;} 
				else {dH = (Math.acos(A)*2)*rad/15;}
			
		return dH;
	}
	
	public double Insolation(double solarElevation){
		// direct insolation from the air mass at the given solar elevation
		double zenith = (90 - solarElevation)/rad;
		double g = .678;
		double p = .7;
		double I_dir = 1.4883000000000002;
		double r = 708.0;		
		// Air mass estimate. At elevation 90 it is √502681 - 708 = 709 - 708 = 1, so the result is
		// 0.7 × 1.4883 × 1000 ≈ 1042.
		double SC = (Math.sqrt(Math.pow(Math.cos(zenith)*r,2)+1416.0+1.0)-(Math.cos(zenith)*r));
		double MA = Math.pow(SC,g); 		
		return Math.pow(p,MA)*I_dir*1000;		
	}	
	
	
	/**
	* Polaris clock positions
	**/		
	public String PolarisClockPosition(long t){
		double A = 0.7305919450915604;
		double ts = (SiderealTime(t)-A);
		// A clock hour is 30 degrees. ReducePai keeps i in [0, 12), so the else branch runs only
		// when i is exactly 0, and it shows 12:00.
		double i = ReducePai(Math.PI-ts)*rad / 30;
		if (i > 0){
			return Hours2HHMM(i);
		}
		else{
			return Hours2HHMM((12-i));
		}		
	}
	
	/**
	 * Returns the hour angle of Polaris
	**/		
	public String PolarisHourAngle(long t){
		double A = 0.7305919450915604;
		double i = CorrectHA(SiderealTime(t)-A)*rad/15;
		return Hours2HHMM(i);
	}	

	public double[] ScopeCalculateOptics(double F, double A, double Ara, double B, double Ne, double D,boolean foi){
		
		double[] scopeCalArr;
		
		if( (F == 0) | (B == 0) )
		{
			// Fourteen zeros, one for each of GetScopeParams' labels, as in the normal result.
			scopeCalArr = new double[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		}
		else
		{
			if( foi==false )
			{
				// With foi false, F is converted from inches to millimetres.
				F = (F*25.4f); 
			}
			double d = ((1-Math.pow((Ara * 0.01f), 2))*F);
			double p = ((A*D)/B);
			scopeCalArr = new double[]{(A*D)/F,p,d*1.8f,d/5,(A*D)/43,(Math.PI*d)/2*d/2/10,(d/7)*(d/7), 115.824f/d,7.5+5*Math.log10(d/10),(350/d)*3476/(60*30),Ne/p,F/p,B*Ne/rad,(Ne/p)*240};
		}
		return scopeCalArr;
	}
	
	public String[] GetScopeParams(){
		return new String[]{"Focal ratio:","Magnification:","Max magnification:","Min magnification:","Focal point magnification:","Light gathering area:","Light gathering power:","Angular resolution:","Limiting magnitude:","Moon feature:","True field of view:","Exit pupil:","Field stop diameter:","Star transit time:"};
	}

	public double[] BinoCalculateOptics(double A, double B, double C){
		
		double exitpupilSq = Math.pow((A/B), 2);
		double linearField = Math.sin((C * 1.0/rad)) * 1000;
		double twilightFactor = Math.sqrt((A * B));
		double limitingMagnitude = 7.5+5*Math.log10(A/10);	
		
		return new double[]{A/B,exitpupilSq,C*B, linearField, twilightFactor, Math.pow((A/7), 2), 115.8f/A, limitingMagnitude};
	}
	
	public String[] GetBinoParams(){
		return new String[]{"Exit pupil:","Relative brightness:","True field of view:","Linear field of view:","Twilight factor:","Light gathering power:","Angular resolution:","Limiting magnitude:"};
	}	
	
	public double[] SatOrbit(double RE){
		//R km
		double R = 6378.137f + RE;
		//MU km^3secs^-2
		double MU = 398600.5;
		//VEL km/s
		double VEL = Math.sqrt(MU/R);
		//ORB Hrs
		double ORB = PI2*(R/VEL)/3600;
		return new double[]{R,VEL,ORB};
	}	

	public double GravForceEarthMoon(double dMoon){
		//dMoon kilometers
		return CONST_GRAV2*(CONST_MASS_EARTH_KG*CONST_MASS_MOON_KG)/ Math.pow(dMoon, 2) /1e6 / 1.9824272134381443E20;			
	}	
	
	public double TidalForceEarthMoon(double dMoon){
		//dMoon kilometers

		return 2*CONST_GRAV2*CONST_MASS_EARTH_KG*CONST_MASS_MOON_KG/ Math.pow(dMoon, 3) * CONST_RADIUS_EARTH /1e6 / 6.578681193154364E18;		
	}
	
	public double GravForceEarthSun(double AU){
		//AU astronomical units
		return CONST_GRAV2*(CONST_MASS_EARTH_KG*CONST_MASS_SUN_KG)/ Math.pow((CONST_AU_KM*AU), 2) /1e6 / 3.543053163691727E22;	
	}	
	
	public double TidalForceEarthSun(double AU){
		//AU astronomical units
		return 2*CONST_GRAV2*CONST_MASS_EARTH_KG*CONST_MASS_SUN_KG/ Math.pow((CONST_AU_KM*AU), 3) * CONST_RADIUS_EARTH /1e6 / 3.021173876162684E18;	
	}	
}
