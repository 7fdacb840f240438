package zentario.com_moonphases;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

/*
 * Moon phase times, lunation numbers and Earth-Moon forces.
 */

@BA.Author("Sample Studio, Harbor Town")
@BA.ShortName("MoonPhasesAssist")
@BA.Version(1.0f)
@BA.DesignerName ("Alex Sample")
public class MoonPhases {

	
	private static final double CONST_RADIUS_EARTH = 6378.137;
	private static final double CONST_MASS_EARTH_KG = 5.9736E24;   // kilograms
	private static final double CONST_MASS_MOON_KG = 7.347673E22;   // kilograms
	private static final double CONST_GRAV2 = 6.67384*Math.pow(10,-11);
	
	// The offset is taken for the current instant and applied to every phase time, whatever offset
	// holds on that date.
	private double timeZoneOffset = DateTime.GetTimeZoneOffsetAt(DateTime.getNow());
	public boolean IsInitialized = false;

	public float Version()
	{
		return 1.00f;
	}
	
	/**
     * Init ()
     */
	public void Initialize()
	{
		// Calling this overwrites any value given earlier through setTimeZoneOffset.
		timeZoneOffset = DateTime.GetTimeZoneOffsetAt(DateTime.getNow());
		IsInitialized = true;
	}
	
	/**
     * Get Time Zone
     */
	public double getTimeZoneOffset() {
         return timeZoneOffset;
     }	 
	 /**
     * Set Time Zone
     */	
     public void setTimeZoneOffset(double value) {
         timeZoneOffset = value; 
     }	
     
     
     
 
 
	/**
	 * get back - milliseconds since Jan 1, 1970
	 * next, phases: [0] New Moon [1] First Quarter [2] Full Moon [3] Last Quarter	 
	 */
 
 public double MoonPhaseByLunation(int lunation, int phase)
 {
	   // k is the lunation plus a quarter per phase, so lunation 10 with phase 2 gives k = 10.5.
	   // The offset is in hours, and dividing by 24 gives days, for example -5 gives about -0.2083
	   // day.
	   double moontime =  ComputeMoonPhase((double) lunation + (0.25 * phase), phase) + (timeZoneOffset / 24.0);
	   
	   return JD2Calendar(moontime);
 }
 
 public double MoonPhaseByDate(long theDate, int phase)
 {
   int lunation = LunationNumber(theDate);
   // The phase is taken within the lunation that contains theDate, so the returned time can lie
   // before theDate.
   double moontime = ComputeMoonPhase(lunation + (0.25 * phase), phase) + (timeZoneOffset / 24.0);
   
   return JD2Calendar(moontime);   
 }
 
 
 public int LunationNumber(long theDate)
 {
	  int lunations = 0;
	  double newMoonEpochJd = 2451550.259722;
	  // This is the same per-lunation day count used in ComputeMoonPhase.
	  double synodicMonth = 29.530588853;
	  // Milliseconds are turned into days, so 86400000 ms adds exactly one day to 2440587.5.
	  double currentdate = 2440587.5 + (theDate / 86400000.0);  // milliseconds to Julian Day
	  double lunationsSinceEpoch = currentdate - newMoonEpochJd;
	  
	  lunationsSinceEpoch = (lunationsSinceEpoch / synodicMonth);	 	  
	  // Because of the floor, dates before newMoonEpochJd give negative numbers, so -0.2 gives -1
	  // rather than 0.
	  lunations = (int) Math.floor(lunationsSinceEpoch);	  
	  return lunations;
 }
 
 public double TidalForceEarthMoon(double moondistance)
 {// mass moon * radius earth / distance moon cubed 
	// then convert over to match equivalent result of Gravity force
	 double numerator,distanceCubed = 0;
	 
	 numerator = CONST_GRAV2 * CONST_MASS_EARTH_KG * CONST_MASS_MOON_KG * 2;
	 // The result falls with the cube of the distance, so doubling the distance gives one eighth.
	 distanceCubed = Math.pow(moondistance, 3);	  
     double tidalforce = ((numerator / distanceCubed) * CONST_RADIUS_EARTH) / 1000000;
     tidalforce = tidalforce / 6578681193154364000.0;   // additional scalar for tidal force
     return tidalforce;
 
 }
  
 
 
 // Gravity force of Earth on Moon
 // force of Moon on Earth should be the same result....
 public double GravForceEarthMoon(double moondistance)
 {// earth mass * moon mass / distance squared
	 double numerator,distanceSquared = 0;
	 
	 
	 numerator = CONST_GRAV2 * (CONST_MASS_EARTH_KG * CONST_MASS_MOON_KG);
	 // The result falls with the square of the distance, so doubling the distance gives one
	 // quarter.
	 distanceSquared = Math.pow(moondistance, 2);
	 double gforce = (numerator / distanceSquared);		 
	 
	  gforce = gforce * 1.0 / 1000000.0;	 // scale down
	  gforce = gforce / 198242721343814430000.0;    // additional scalar for gravity force
		 		 
	 return gforce;	 
 }
 
/**** private methods & formulas ****/ 
 
  private double ComputeMoonPhase( double k, int phase)
  {
	// ************************* PLEASE NOTE *****************************
	// Input phase: 0 New Moon, 1 First Quarter, 2 Full Moon, 3 Last Quarter
	    
	/* Compute the time of one of the 4 phases of the Moon, for a given
     * lunation k
     * Phase can have values 0,1,2,3 for New, First Quarter, Full and Last Quarter
     * Phase must be an integer
     * We return here Julian Day in TD
     */

    double[] A = new double[15];
    final double DEG_PER_RAD = 57.29577951308232; // Radians To Angle conversion factor
    
	    double moonphase = 0.0;
		// t grows by 1 for every 1236.85 lunations and feeds only the small squared and cubed
		// terms.
		double t  = (k) / 1236.85;
	    double t2 = t*t;
	    double Epoch = 2451550.09765; // Epoch 2000-01-06
	    // k must be a whole lunation plus 0, 0.25, 0.5 or 0.75 matching phase. The series below is
	    // chosen by phase alone.
	    moonphase = Epoch + 29.530588853*k + t2*(0.0001337 + (-0.00000015 + 0.00000000073*t)*t);
	    double E = 1.0 + (-0.002516 + -0.0000074*t)*t;
	    double Ms = 2.5534 + 29.10535669*k + t2*(-0.0000218 + -0.00000011*t);  // SUN mean anomaly
	    double Mm = 201.5643 + 385.81693528*k + t2*(0.0107438 + (0.00001239 + -0.000000058*t)*t);   // MOON mean anomaly
	    double F = 160.7108 + 390.67050274*k + t2*(-0.0016341 + (-0.00000227 + 0.000000011*t)*t);   // arg Latitude
	    double Omega = 124.7746 - 1.56375580*k + t2*(0.0020691 + 0.00000215*t); // longitude of the ascending node
	    
	    // planetary arguments for the additional corrections
	    A[0] = 0;
	    A[1] = 299.77 + 0.107408*k - t*(0.009173*t);
	    A[2] = 251.88 + 0.016321*k;
	    A[3] = 251.83 + 26.651886*k;
	    A[4] = 349.42 + 36.412478*k;
	    A[5] = 84.66 + 18.206239*k;
	    A[6] = 141.74 + 53.303771*k;
	    A[7] = 207.14 + 2.453732*k;
	    A[8] = 154.84 + 7.306860*k;
	    A[9] = 34.52 + 27.261239*k;
	    A[10] = 207.19 + 0.121824*k;
	    A[11] = 291.34 + 1.844379*k;
	    A[12] = 161.72 + 24.198154*k;
	    A[13] = 239.56 + 25.513099*k;
	    A[14] = 331.55 + 3.592518*k;
	    
	    
	    
	     // All angles above are in degrees, and dividing by DEG_PER_RAD turns them into radians for
	     // Math.sin and Math.cos.
	     double Ms2 = Ms / DEG_PER_RAD;
	     double Mm2 = Mm / DEG_PER_RAD;
	     double F2 = F / DEG_PER_RAD;
	     double Om2 = Omega / DEG_PER_RAD;
	     double a2  = 0.0;
	     
	     
	    // The loop starts at 1, so A[0] is never converted or used.
	    for (int i = 1; i < A.length; i++)
	    {
	      A[i] = A[i] / DEG_PER_RAD;
	    }
	    
         switch(phase)
         {
	     // Terms with one multiple of Ms2 carry E, and terms with 2 * Ms2 carry E * E. A new term
	     // must follow that rule.
	     case 0: // NEW, JDE
	                   moonphase = moonphase
	                 - 0.40720 * Math.sin(Mm2)
	                 + 0.17241 * E * Math.sin(Ms2)	                
	                 + 0.01608 * Math.sin(2 * Mm2)	                 
	                 + 0.01039 * Math.sin(2 * F2)	                 
	                 + 0.00739 * E * Math.sin(Mm2 - Ms2)	                 
	                 - 0.00514 * E * Math.sin(Mm2 + Ms2)	               	                
	                 + 0.00208 * E * E * Math.sin(2 * Ms2)	                
	                 - 0.00111 * Math.sin(Mm2 - 2 * F2)	                
	                 - 0.00057 * Math.sin(Mm2 + 2 * F2)
	                 + 0.00056 * E * Math.sin(2 * Mm2 + Ms2)
	                 - 0.00042 * Math.sin(3 * Mm2)	                	                
	                 + 0.00042 * E * Math.sin(2 * F2 + Ms2)	                 
	                 + 0.00038 * E * Math.sin(Ms2 - 2 * F2)	                 
	                 - 0.00024 * E * Math.sin(2 * Mm2 - Ms2)	                 
	                 - 0.00017 * Math.sin(Om2)	                 
	                 - 0.00007 * Math.sin(Mm2 + 2 * Ms2)	                 
	                 + 0.00004 * Math.sin(2 * Mm2 - 2 * F2)
	                 + 0.00004 * Math.sin(3 * Ms2)
	                 + 0.00003 * Math.sin(Mm2 + Ms2 - 2 * F2)
	                 + 0.00003 * Math.sin(2 * Mm2 + 2 * F2)
	                 - 0.00003 * Math.sin(Mm2 + Ms2 + 2 * F2)
	                 + 0.00003 * Math.sin(Mm2 - Ms2 + 2 * F2)
	                 - 0.00002 * Math.sin(Mm2 - Ms2 - 2 * F2)
	                 - 0.00002 * Math.sin(3 * Mm2 + Ms2)
	                 + 0.00002 * Math.sin(4 * Mm2);	               
	                 break;
	     // First and last quarter share one series and differ only in the sign of a2 below.
	     case 1:  // FIRST QUARTER               
	     case 3:  // LAST QUARTER
	                   moonphase = moonphase
	                  - 0.62801 * Math.sin(Mm2)
	                  + 0.17172 * E * Math.sin(Ms2)
	                  - 0.01183 * E * Math.sin(Mm2 + Ms2)	                
	                  + 0.00862 * Math.sin(2 * Mm2)	                 
	                  + 0.00804 * Math.sin(2 * F2)	                 
	                  + 0.00454 * E * Math.sin(Mm2 - Ms2)	                  
	                  + 0.00204 * E * E * Math.sin(2 * Ms2)	                  
	                  - 0.00180 * Math.sin(Mm2 - 2 * F2)	                  
	                  - 0.00070 * Math.sin(Mm2 + 2 * F2)
	                  - 0.00040 * Math.sin(3 * Mm2)
	                  - 0.00034 * E * Math.sin(2 * Mm2 - Ms2)	                  
	                  + 0.00032 * E * Math.sin(2 * F2 + Ms2)
	                  + 0.00032 * E * Math.sin(Ms2 - 2 * F2)	                
	                  - 0.00028 * E * E * Math.sin(2 * Ms2 + Mm2)	                  
	                  + 0.00027 * E * Math.sin(2 * Mm2 + Ms2)	                
	                  - 0.00017 * Math.sin(Om2)	                  
	                  - 0.00005 * Math.sin(Mm2 - Ms2 - 2 * F2)	                  
	                  + 0.00004 * Math.sin(2 * Mm2 + 2 * F2)	                  
	                  - 0.00004 * Math.sin(Mm2 + Ms2 + 2 * F2)	                  
	                  + 0.00004 * Math.sin(Mm2 - 2 * Ms2)	                  
	                  + 0.00003 * Math.sin(Mm2 + Ms2 - 2 * F2)	                  
	                  + 0.00003 * Math.sin(3 * Ms2)	                
	                  + 0.00002 * Math.sin(2 * Mm2 - 2 * F2)	                  
	                  + 0.00002 * Math.sin(Mm2 - Ms2 + 2 * F2)	                  
	                  - 0.00002 * Math.sin(3 * Mm2 + Ms2);	                
	                  
	                  // a2 must be computed after the shared series, since its sign depends on
	                  // phase.
	                  a2= 0.00306 - 0.00038 * E * Math.cos(Ms2) + 0.00026 * Math.cos(Mm2) - 0.00002 * Math.cos(Mm2 - Ms2) + 0.00002 * Math.cos(Ms2 + Mm2) + 0.00002 * Math.cos(2 * F2);	                  
	                  
	                  if (phase == 3)
	                  {
	                    moonphase = moonphase - a2; // Last Quarter                  
	                  }
	                  else
	                  {
	                    moonphase = moonphase + a2;    // First Quarter                  
	                  }
	                  break;
	                  
	      case 2: // FULL	      
	    		  moonphase = moonphase
	                  - 0.40614 * Math.sin(Mm2)
	                  + 0.17302 * E * Math.sin(Ms2)	                  
	                  + 0.01614 * Math.sin(2 * Mm2)	                  
	                  + 0.01043 * Math.sin(2 * F2)	                
	                  + 0.00734 * E * Math.sin(Mm2 - Ms2)	                  
	                  - 0.00515 * E * Math.sin(Mm2 + Ms2)	                  
	                  + 0.00209 * E * E * Math.sin(2 * Ms2)
	                  - 0.00111 * Math.sin(Mm2 - 2 * F2)	                  
	                  - 0.00057 * Math.sin(Mm2 + 2 * F2)	                  
	                  + 0.00056 * E * Math.sin(2 * Mm2 + Ms2)	                  
	                  - 0.00042 * Math.sin(3 * Mm2)	                 
	                  + 0.00042 * E * Math.sin(2 * F2 + Ms2)	                  
	                  + 0.00038 * E * Math.sin(Ms2 - 2 * F2)	                  
	                  - 0.00024 * E * Math.sin(2 * Mm2 - Ms2)
	                  - 0.00017 * Math.sin(Om2)
	                  - 0.00007 * Math.sin(Mm2 + 2 * Ms2)
	                  + 0.00004 * Math.sin(2 * Mm2 - 2 * F2)
	                  + 0.00004 * Math.sin(3 * Ms2)
	                  + 0.00003 * Math.sin(Mm2 + Ms2 - 2 * F2)	                  
	                  + 0.00003 * Math.sin(2 * Mm2 + 2 * F2)
	                  - 0.00003 * Math.sin(Mm2 + Ms2 + 2 * F2)	                  
	                  + 0.00003 * Math.sin(Mm2 - Ms2 + 2 * F2)
	                  - 0.00002 * Math.sin(Mm2 - Ms2 - 2 * F2)
	                  - 0.00002 * Math.sin(3 * Mm2 + Ms2)
	                  + 0.00002 * Math.sin(4 * Mm2);	     
	     
	                 break;	                  
        // A phase outside 0..3 still returns the mean time plus the planetary corrections.
        default: // unsupported phase; only the additional corrections apply	           
	              break;	       
         }
         
         // additional corrections
         moonphase = moonphase
                    + 0.000325 * Math.sin(A[1])
                    + 0.000165 * Math.sin(A[2])
                    + 0.000164 * Math.sin(A[3])
                    + 0.000126 * Math.sin(A[4])
                    + 0.000110 * Math.sin(A[5])
                    + 0.000062 * Math.sin(A[6])
                    + 0.000060 * Math.sin(A[7])
                    + 0.000056 * Math.sin(A[8])
                    + 0.000047 * Math.sin(A[9])
                    + 0.000042 * Math.sin(A[10])
                    + 0.000040 * Math.sin(A[11])
                    + 0.000037 * Math.sin(A[12])
                    + 0.000035 * Math.sin(A[13])
                    + 0.000023 * Math.sin(A[14]);

		// The planetary corrections above apply to every phase, including the default case.
		return moonphase;
  }
 
 
 private double JD2Calendar(double julianday)
 {// Julian Day to milliseconds since Jan 1, 1970
    // For example, 2440588.5 becomes one day and returns 86400000 ms. Any zone shift must already
    // be in julianday.
    julianday = julianday - 2440587.50000;
    return (julianday * 86400000.0);
    
 }

}
