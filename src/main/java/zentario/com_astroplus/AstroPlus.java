/*
 * Computes Moon and Sun rise and set times for a calendar date and place, and also solar and lunar
 * longitude, latitude, distance, phase figures, sidereal time, season instants and a few text
 * helpers, as a class exposed to B4A. Most astronomical getters come in pairs: one builds a Julian
 * day from date parts through Julianday, the other takes a Julian day directly, and both pass it
 * to a private series routine. Moon runs computeJulianDayFromDate and then computeMoonPosition
 * three times, and hands values between them through shared instance fields rather than
 * parameters, so concurrent calls on one instance would clash over those fields. Moon and Sun both
 * fill and return the same RiseSet array, so each call overwrites what an earlier call returned.
 */
package zentario.com_astroplus;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Annotations read by the B4A tooling: the version, the author and the short name the class is
 * known by.
 */
@BA.Version(1.01F)
@BA.Author("sky-coder/star-coder")
@BA.ShortName("AstroPlus")
public class AstroPlus {

/**
 * Scratch fields that Moon, computeJulianDayFromDate and computeMoonPosition read and write in a
 * fixed order. Several are reused for unrelated values: day holds a day number, then a lunar
 * angle, then a discriminant. A field's name therefore does not tell what it holds at a given
 * step.
 */
double interpDiffA;
double prevRightAscension;
double moonRightAscension;
double interpCurvature;
double latitude;
double cosLatitude;
double hourIndex;
double day;
double prevDeclination;
double midDeclination;
double moonDeclination;
double eventRootFraction;
double dayFraction;
double sample0;
double sample1;
double sample2;
double sunMeanAnomaly;
double hourAngleStart;
double hourAngleMid;
double hourAngleEnd;
double julianDayNumber;
double meanLongitude;
double siderealStart;
double siderealEnd;
double longitudeTurns;
double meanAnomaly;
double month;
double ascendingNode;
double hourFraction;
double siderealFraction;
double daysSinceEpoch;
double centuriesSinceEpoch;
double eventTime;
double moonRadiusFactor;
double moonLatitudeTerm;
double altitudeMid;
double moonRaTerm;
double year;
double cosZenith;
double negZoneOffsetDays;
double zenithRadians;

/**
 * Zenith angles in degrees for the rise/set horizon; pass one of them to setZenith. Only tsun
 * reads czenith, so these affect Sun but not Moon, which derives its own zenith from the lunar
 * distance.
 */
public double OFFICIAL  = 90.83333333;
public double CIVIL = 96.0;
public double NAUTICAL = 102.0;
public double ASTRONOMICAL = 108.0;
private double czenith = OFFICIAL;

/**
 * The gravity constant and Earth mass feed OrbitVelocityMoon, where their product is about
 * 3.987e20.
 */
public double CONST_MASS_EARTH = 5.9736E27;
public double CONST_MASS_SUN = 1.98892E33;
public double CONST_AU_KM = 1.4959787E08;
public double CONST_GRAV = 6.67384e-8;

/**
 * Output of Moon and Sun: index 0 holds the rise text and index 1 the set text. The same array
 * object is returned every time, so a caller holding an earlier result sees it change on the next
 * call.
 */
private String[] RiseSet = new String[2];

/**
 * Rows 1 to 3 hold the Moon samples at day offsets 0, 0.5 and 1. Columns 1 to 3 hold right
 * ascension, declination and distance, all copied from computeMoonPosition.
 */
double[][] moonPositions = new double[4][4];

/**
 * Set to 1 inside Moon's hour loop when a rise or set crossing is seen. Moon clears both before
 * returning, so the next call starts from 0.
 */
double riseFound = 0.0;
double setFound = 0.0;
double raAtHour = 0.0;
double decAtHour = 0.0;
double altitudeStart = 0.0;
double altitudeEnd = 0.0;
double centuryCorrection = 0.0;
double moonDistance = 0.0;
double eventHour = 0.0;
double eventMinute = 0.0;
/**
 * Angle constants: a full turn, degrees to radians, and radians to degrees.
 */
double twoPi = 6.283185307179586;
double degToRad = 0.017453292519943295;
double radToDeg = 57.29577951308232;
/**
 * Radians the sidereal angle advances for each hour step in Moon's scan.
 */
double siderealStepPerHour = 0.26251616834300473;


public double getZenith() { return  czenith; }
/**
 * Takes degrees; the next Sun call uses the value, while Moon ignores it.
 */
public void setZenith(double z) { czenith = z; }



/**
 * Returns the Moon's rise in RiseSet[0] and set in RiseSet[1] for one local day, as "HH:MM" text.
 * A slot holds "--:--" where no crossing is found, and both hold "Date error" for a rejected date.
 * latitude and longitude are in degrees and tzh in hours; longitude is added to the sidereal angle
 * and tzh shifts the scan start to local midnight.
 */
public String[] Moon(int mesi_dd, int mesi_mm, int mesi_yyyy, double latitude, double longitude, double tzh)
{
// Defaults both slots so a day without a crossing keeps the placeholder.
RiseSet[0] = "--:--";
RiseSet[1] = "--:--";

// Rejects years below 100, days outside 1 to 31 and months outside 1 to 12. The day is not checked
// against the length of its month.
if (mesi_yyyy < 100 | mesi_dd < 1 | mesi_dd > 31 | mesi_mm < 1 | mesi_mm > 12)
{
RiseSet[0] = "Date error";
RiseSet[1] = "Date error";
return RiseSet;
}
// Rejects 5 to 14 October 1582, the days skipped at the Gregorian changeover.
if (mesi_dd < 15 & mesi_yyyy == 1582 & mesi_mm == 10 & mesi_dd > 4)
{
RiseSet[0] = "Date error";
RiseSet[1] = "Date error";
return RiseSet;
}

this.latitude = latitude;
longitudeTurns = longitude;
// Longitude becomes a fraction of a turn; for example, 90 degrees gives 0.25.
longitudeTurns = longitudeTurns / 360.0;
// Zone hours as a negated fraction of a day: tzh 2 gives about -0.0833, moving the start from UT
// midnight back to local midnight.
negZoneOffsetDays = -tzh / 24.0;
day = mesi_dd;
month = mesi_mm;
year = mesi_yyyy;

   // Sets julianDayNumber and dayFraction from the day, month and year fields.
   computeJulianDayFromDate();

// Days counted from day 2451545. dayFraction is -0.5 here, so for 2000-01-01 this gives 2451545 -
// 2451545 - 0.5 = -0.5.
daysSinceEpoch = julianDayNumber - 2451545.0 + dayFraction;

centuriesSinceEpoch = daysSinceEpoch / 36525.0;
// Sidereal angle at the scan start, built in seconds: a base plus a per-century rate, then the
// zone offset at a rate a little above 86400 per day, then the longitude's share of 86400.
// Dividing by 86400 and dropping the integer part leaves a fraction of a turn.
siderealFraction = 24110.5 + 8640184.813 * centuriesSinceEpoch;
siderealFraction = siderealFraction + 86636.6 * negZoneOffsetDays + 86400.0 * longitudeTurns;
siderealFraction = siderealFraction / 86400.0;
siderealFraction = siderealFraction - Math.floor(siderealFraction);
// centuriesSinceEpoch is reused to hold that angle in radians. computeMoonPosition does not write
// it, so the value survives to the hour loop.
centuriesSinceEpoch = siderealFraction * 360.0 * degToRad;
// Moves the sample time to local midnight before sampling.
daysSinceEpoch = daysSinceEpoch + negZoneOffsetDays;

// Three samples half a day apart. computeMoonPosition reads daysSinceEpoch and leaves its results
// in the moon fields.
int sampleIndex = 1;
while (sampleIndex < 4)
{
   computeMoonPosition();

moonPositions[sampleIndex][1] = moonRightAscension;
moonPositions[sampleIndex][2] = moonDeclination;
moonPositions[sampleIndex][3] = moonDistance;
daysSinceEpoch = daysSinceEpoch + 0.5;
sampleIndex = sampleIndex + 1;
}
// Unwraps right ascension across 0/2π so the three samples increase, which keeps the quadratic fit
// between them free of jumps.
if (moonPositions[2][1] <= moonPositions[1][1])
{
moonPositions[2][1] = moonPositions[2][1] + twoPi;
}
if (moonPositions[3][1] <= moonPositions[2][1])
{
moonPositions[3][1] = moonPositions[3][1] + twoPi;
}

// Moon horizon zenith in radians; it shrinks as the middle sample's distance grows, and it takes
// the place of czenith for this method.
zenithRadians = degToRad * (90.567 - 41.685 / moonPositions[2][3]);
// siderealFraction is reused as sin(latitude). This assignment must come after the sampling loop,
// because computeMoonPosition overwrites that field.
siderealFraction = Math.sin(this.latitude * degToRad);
cosLatitude = Math.cos(this.latitude * degToRad);
cosZenith = Math.cos(zenithRadians);
// Start-of-hour position for the first hour; at the end of each hour the end values roll into
// these.
prevRightAscension = moonPositions[1][1];
prevDeclination = moonPositions[1][2];

{
int hour = 0;
// Scans 24 one-hour steps from local midnight and tests the Moon's altitude against the horizon
// zenith at both ends of each hour.
while (hour < 24)
{
hourIndex = hour;
// End of this hour as a fraction of the day, running from 1/24 up to 1.
hourFraction = (hourIndex + 1.0) / 24.0;

sample0 = moonPositions[1][1];
sample1 = moonPositions[2][1];
sample2 = moonPositions[3][1];
// Quadratic through the samples at fractions 0, 0.5 and 1: with a = s1 - s0 and b = s2 - s1 - a,
// it yields s1 at 0.5 and s2 at 1. For s0=0, s1=1, s2=3 and f=0.25, a=1 and b=1, giving 0.25*(2 +
// 1*(-0.5)) = 0.375.
interpDiffA = sample1 - sample0;
interpCurvature = sample2 - sample1 - interpDiffA;
raAtHour = sample0 + hourFraction * (2.0 * interpDiffA + interpCurvature * (2.0 * hourFraction - 1.0));

// Same interpolation, applied to declination.
sample0 = moonPositions[1][2];
sample1 = moonPositions[2][2];
sample2 = moonPositions[3][2];
interpDiffA = sample1 - sample0;
interpCurvature = sample2 - sample1 - interpDiffA;
decAtHour = sample0 + hourFraction * (2.0 * interpDiffA + interpCurvature * (2.0 * hourFraction - 1.0));

// Sidereal angle at the start and end of this hour.
siderealStart = centuriesSinceEpoch + hourIndex * siderealStepPerHour;
siderealEnd = siderealStart + siderealStepPerHour;
// Keeps the end-of-hour right ascension on the same branch as the start value, so the hour angles
// stay continuous.
if (raAtHour < prevRightAscension)
{
   raAtHour = raAtHour + twoPi;
}

hourAngleStart = siderealStart - prevRightAscension;
hourAngleEnd = siderealEnd - raAtHour;
// Midpoint hour angle and declination, used for the third altitude sample.
hourAngleMid = (hourAngleEnd + hourAngleStart) / 2.0;
midDeclination = (decAtHour + prevDeclination) / 2.0;

// Start altitude is computed only for hour 0; later hours reuse the previous end value rolled over
// at the bottom of the loop.
if (hourIndex == 0.0)
{
// sinφ·sinδ + cosφ·cosδ·cos(H) minus the cosine of the zenith: positive above the horizon line,
// negative below it.
altitudeStart = siderealFraction * Math.sin(prevDeclination) + cosLatitude * Math.cos(prevDeclination) * Math.cos(hourAngleStart) - cosZenith;
}
altitudeEnd = siderealFraction * Math.sin(decAtHour) + cosLatitude * Math.cos(decAtHour) * Math.cos(hourAngleEnd) - cosZenith;
// Dividing by the absolute value yields the sign, so this branch runs only when the altitude term
// changes sign within the hour.
if (altitudeStart / Math.abs(altitudeStart) != altitudeEnd / Math.abs(altitudeEnd))
{
altitudeMid = siderealFraction * Math.sin(midDeclination) + cosLatitude * Math.cos(midDeclination) * Math.cos(hourAngleMid) - cosZenith;
// A·x² + B·x + C, with C equal to the start value, fits the start at x=0, the mid value at 0.5 and
// the end at 1. day is reused to hold the discriminant.
interpDiffA = 2.0 * altitudeEnd - 4.0 * altitudeMid + 2.0 * altitudeStart;
interpCurvature = 4.0 * altitudeMid - 3.0 * altitudeStart - altitudeEnd;
day = interpCurvature * interpCurvature - 4.0 * interpDiffA * altitudeStart;

if (day >= 0.0)
{
day = Math.pow(day, 0.5);

// Below at the start and above at the end marks a rise; the reverse marks a set.
if (altitudeStart < 0.0 & altitudeEnd > 0.0)
{
riseFound = 1.0;
}
if (altitudeStart > 0.0 & altitudeEnd < 0.0)
{
setFound = 1.0;
}

// Takes the root inside the hour and falls back to the other root. With start -1, mid 0.5 and end
// 1: A=-2, B=4, the discriminant is 8, and the first root is (-4+2.828)/(-4) ≈ 0.293.
eventRootFraction = (-interpCurvature + day) / (2.0 * interpDiffA);
if (eventRootFraction > 1.0 | eventRootFraction < 0.0)
{
eventRootFraction = (-interpCurvature - day) / (2.0 * interpDiffA);
}
// Local clock time of the event in hours. For 5 + 0.293, the hour is 5 and the minute is
// floor(17.58 + 0.5) = 18, giving "05:18".
eventTime = hourIndex + eventRootFraction + 0.0;
eventHour = Math.floor(eventTime);
eventMinute = Math.floor((eventTime - eventHour) * 60.0 + 0.5);
// Rounding can produce 60 minutes, which carries into the next hour.
if (eventMinute == 60.0)
{
eventHour = eventHour + 1.0;
eventMinute = 0.0;
}
// Zero-pads hour and minute to two digits. A later crossing of the same kind on the same day
// overwrites an earlier one.
if (altitudeStart < 0.0 & altitudeEnd > 0.0)
{
String schHH;
String schMM;
schHH = eventHour<10?"0"+Integer.toString((int)eventHour):Integer.toString((int)eventHour);
schMM = eventMinute<10?"0"+Integer.toString((int)eventMinute):Integer.toString((int)eventMinute);
RiseSet[0] = schHH + ":" + schMM;
}
if (altitudeStart > 0.0 & altitudeEnd < 0.0)
{
String schHH;
String schMM;
schHH = eventHour<10?"0"+Integer.toString((int)eventHour):Integer.toString((int)eventHour);
schMM = eventMinute<10?"0"+Integer.toString((int)eventMinute):Integer.toString((int)eventMinute);
RiseSet[1] = schHH + ":" + schMM;
}

}
}

// Rolls this hour's end values into the next hour's start.
prevRightAscension = raAtHour;
prevDeclination = decAtHour;

   altitudeStart = altitudeEnd;
hour = hour + 1;
}
}

// When neither crossing occurred, the sign of the final altitude picks which slot is reset. When
// only one occurred, the other slot gets the placeholder.
if (riseFound == 0.0 & setFound == 0.0)
{
if (altitudeEnd < 0.0) RiseSet[0] = "--:--";
if (altitudeEnd > 0.0) RiseSet[1] = "--:--";

} else {
if (riseFound == 0.0) RiseSet[0] = "--:--";
if (setFound == 0.0) RiseSet[1] = "--:--";

}

// The flags are fields, so they are cleared for the next call.
riseFound = 0.0;
setFound = 0.0;
return RiseSet;
}
/**
 * Converts the day, month and year fields into julianDayNumber and sets dayFraction to -0.5. Trace
 * for 2000-01-01: the leading term is -floor(7*2000/4) = -3500, the century term is -15 and
 * floor(275/9) = 30, so -3500 + 30 + 1 - 15 + 1721027 + 2 + 734000 = 2451545. It uses
 * midDeclination, interpDiffA and siderealFraction as scratch, and Moon reassigns all three later.
 */
private void computeJulianDayFromDate()
{
double gregorianFlag = 1.0;
// Years before 1582 drop the century correction and the +2 term.
if (year < 1582.0) gregorianFlag = 0.0;
midDeclination = day;
// day is whole, so day minus itself is 0 and this gives -0.5.
dayFraction = (day - midDeclination) - 0.5;


julianDayNumber = -Math.floor(7.0 * (Math.floor((month + 9.0) / 12.0) + year) / 4.0);
if (gregorianFlag != 0.0)
{
// January and February count toward the previous year for the century rule. For month 1, |1-9| =
// 8, floor(8/7) = 1 and the sign is -1; from March on, the floor term is 0.
if (month != 9.0)
{
interpDiffA = Math.abs(month - 9.0);
siderealFraction = (month - 9.0) / interpDiffA;
centuryCorrection = Math.floor(year + siderealFraction * Math.floor(interpDiffA / 7.0));
} else {
centuryCorrection = year;
}
// Century count turned into a negative leap-day correction: century 19 gives -floor(60/4) = -15.
centuryCorrection = Math.floor(centuryCorrection / 100.0);
centuryCorrection = -Math.floor((centuryCorrection + 1.0) * 3.0 / 4.0);
}

julianDayNumber = julianDayNumber + Math.floor(275.0 * month / 9.0) + midDeclination + centuryCorrection * gregorianFlag;
julianDayNumber = gregorianFlag * 2.0 + (julianDayNumber + 1721027.0) + 367.0 * year;

if (dayFraction >= 0.0)
{
dayFraction = dayFraction + 1.0;
julianDayNumber = julianDayNumber - 1.0;
}
}

/**
 * Derives the Moon's right ascension and declination in radians, plus its distance, for the time
 * in daysSinceEpoch, and writes them to moonRightAscension, moonDeclination and moonDistance. It
 * overwrites day, dayFraction and siderealFraction, which Moon also uses, so Moon reassigns those
 * after its sampling loop.
 */
private void computeMoonPosition()
{
// Six angles as linear functions of days, measured in turns. The next block keeps only each
// fractional part, and the block after that converts to radians.
meanLongitude = 0.606434 + 0.03660110129 * daysSinceEpoch;
meanAnomaly = 0.374897 + 0.03629164709 * daysSinceEpoch;
dayFraction = 0.259091 + 0.0367481952 * daysSinceEpoch;
day = 0.827362 + 0.03386319198 * daysSinceEpoch;
ascendingNode = 0.347343 - 0.00014709391 * daysSinceEpoch;
sunMeanAnomaly = 0.993126 + 0.0027377785 * daysSinceEpoch;

meanLongitude = meanLongitude - Math.floor(meanLongitude);
meanAnomaly = meanAnomaly - Math.floor(meanAnomaly);
dayFraction = dayFraction - Math.floor(dayFraction);
day = day - Math.floor(day);
ascendingNode = ascendingNode - Math.floor(ascendingNode);
sunMeanAnomaly = sunMeanAnomaly - Math.floor(sunMeanAnomaly);

meanLongitude = meanLongitude * twoPi;
meanAnomaly = meanAnomaly * twoPi;
dayFraction = dayFraction * twoPi;
day = day * twoPi;
ascendingNode = ascendingNode * twoPi;
sunMeanAnomaly = sunMeanAnomaly * twoPi;

// Series built from combinations of those angles: moonLatitudeTerm feeds the declination,
// moonRaTerm the right ascension, and moonRadiusFactor the distance.
moonLatitudeTerm = 0.39558 * Math.sin(dayFraction + ascendingNode);
moonLatitudeTerm = moonLatitudeTerm + 0.082 * Math.sin(dayFraction);
moonLatitudeTerm = moonLatitudeTerm + 0.03257 * Math.sin(meanAnomaly - dayFraction - ascendingNode);
moonLatitudeTerm = moonLatitudeTerm + 0.01092 * Math.sin(meanAnomaly + dayFraction + ascendingNode);
moonLatitudeTerm = moonLatitudeTerm + 0.00666 * Math.sin(meanAnomaly - dayFraction);
moonLatitudeTerm = moonLatitudeTerm - 0.00644 * Math.sin(meanAnomaly + dayFraction - 2.0 * day + ascendingNode);
moonLatitudeTerm = moonLatitudeTerm - 0.00331 * Math.sin(dayFraction - 2.0 * day + ascendingNode);
moonLatitudeTerm = moonLatitudeTerm - 0.00304 * Math.sin(dayFraction - 2.0 * day);
moonLatitudeTerm = moonLatitudeTerm - 0.0024 * Math.sin(meanAnomaly - dayFraction - 2.0 * day - ascendingNode);
moonLatitudeTerm = moonLatitudeTerm + 0.00226 * Math.sin(meanAnomaly + dayFraction);
moonLatitudeTerm = moonLatitudeTerm - 0.00108 * Math.sin(meanAnomaly + dayFraction - 2.0 * day);
moonLatitudeTerm = moonLatitudeTerm - 0.00079 * Math.sin(dayFraction - ascendingNode);
moonLatitudeTerm = moonLatitudeTerm + 0.00078 * Math.sin(dayFraction + 2.0 * day + ascendingNode);
moonRadiusFactor = 1.0 - 0.10828 * Math.cos(meanAnomaly);
moonRadiusFactor = moonRadiusFactor - 0.0188 * Math.cos(meanAnomaly - 2.0 * day);
moonRadiusFactor = moonRadiusFactor - 0.01479 * Math.cos(2.0 * day);
moonRadiusFactor = moonRadiusFactor + 0.00181 * Math.cos(2.0 * meanAnomaly - 2.0 * day);
moonRadiusFactor = moonRadiusFactor - 0.00147 * Math.cos(2.0 * meanAnomaly);
moonRadiusFactor = moonRadiusFactor - 0.00105 * Math.cos(2.0 * day - sunMeanAnomaly);
moonRadiusFactor = moonRadiusFactor - 0.00075 * Math.cos(meanAnomaly - 2.0 * day + sunMeanAnomaly);
moonRaTerm = 0.10478 * Math.sin(meanAnomaly);
moonRaTerm = moonRaTerm - 0.04105 * Math.sin(2.0 * dayFraction + 2.0 * ascendingNode);
moonRaTerm = moonRaTerm - 0.0213 * Math.sin(meanAnomaly - 2.0 * day);
moonRaTerm = moonRaTerm - 0.01779 * Math.sin(2.0 * dayFraction + ascendingNode);
moonRaTerm = moonRaTerm + 0.01774 * Math.sin(ascendingNode);
moonRaTerm = moonRaTerm + 0.00987 * Math.sin(2.0 * day);
moonRaTerm = moonRaTerm - 0.00338 * Math.sin(meanAnomaly - 2.0 * dayFraction - 2.0 * ascendingNode);
moonRaTerm = moonRaTerm - 0.00309 * Math.sin(sunMeanAnomaly);
moonRaTerm = moonRaTerm - 0.0019 * Math.sin(2.0 * dayFraction);
moonRaTerm = moonRaTerm - 0.00144 * Math.sin(meanAnomaly + ascendingNode);
moonRaTerm = moonRaTerm - 0.00144 * Math.sin(meanAnomaly - 2.0 * dayFraction - ascendingNode);
moonRaTerm = moonRaTerm - 0.00113 * Math.sin(meanAnomaly + 2.0 * dayFraction + 2.0 * ascendingNode);
moonRaTerm = moonRaTerm - 0.00094 * Math.sin(meanAnomaly - 2.0 * day + sunMeanAnomaly);
moonRaTerm = moonRaTerm - 0.00092 * Math.sin(2.0 * meanAnomaly - 2.0 * day);

// atan(x / sqrt(1 - x²)) equals asin(x) for |x| < 1. Right ascension is therefore the mean angle
// plus an arcsine correction, and declination is an arcsine.
siderealFraction = moonRaTerm / Math.pow(moonRadiusFactor - moonLatitudeTerm * moonLatitudeTerm, 0.5);
moonRightAscension = meanLongitude + Math.atan(siderealFraction / Math.pow(1.0 - siderealFraction * siderealFraction, 0.5));
siderealFraction = moonLatitudeTerm / Math.pow(moonRadiusFactor, 0.5);
moonDeclination = Math.atan(siderealFraction / Math.pow(1.0 - siderealFraction * siderealFraction, 0.5));
// Distance scales with the square root of moonRadiusFactor; Moon's zenith formula reads the middle
// sample of it.
moonDistance = 60.40974 * Math.pow(moonRadiusFactor, 0.5);
}



/**
 * Fills RiseSet with sunrise and sunset as "HH:MM" text for the date, the place and the zone
 * offset tzh in hours, using the zenith in czenith. It applies the same date checks and error text
 * as Moon, and stores empty strings before tsun replaces them.
 */
public String[] Sun(int mesi_dd, int mesi_mm, int mesi_yyyy, double latitude, double longitude, double tzh)
{
if (mesi_yyyy < 100 | mesi_dd < 1 | mesi_dd > 31 | mesi_mm < 1 | mesi_mm > 12)
{
RiseSet[0] = "Date error";
RiseSet[1] = "Date error";
} else {
if (mesi_dd < 15 & mesi_yyyy == 1582 & mesi_mm == 10 & mesi_dd > 4)
{
RiseSet[0] = "Date error";
RiseSet[1] = "Date error";
} else {
RiseSet[0] = "";
RiseSet[1] = "";
// day of the year
int N = (mesi_mm * 275 / 9 - (int) Math.floor((mesi_mm + 9) / 12) * (int) (1.0 + Math.floor((mesi_yyyy  - 4.0 * Math.floor(mesi_yyyy / 4) + 2.0) / 3.0)) + mesi_dd - 30);
// N comes from integer arithmetic. For 1 March 2023 it is 91 - 2 + 1 - 30 = 60; for 1 March 2024
// the year term is 1 instead of 2, giving 61.
RiseSet[0]= tsun(0,N,latitude,longitude,tzh);
RiseSet[1]= tsun(1,N,latitude,longitude,tzh);
}
}
 return RiseSet;
}

/**
 * Computes one event, a rise for rsm 0 or a set for rsm 1, stores it in RiseSet[rsm] and returns
 * it. It starts from an approximate time t in days: 06:00 or 18:00 local solar time, shifted by
 * longitude in hours. From t it gets the Sun's mean anomaly M, true longitude L, right ascension
 * and declination, then the hour angle at which the Sun reaches czenith.
 */
private String tsun(int rsm, int N, double latitude, double longitude, double tzh)
{
double lngHour = longitude / 15.0;
double t = N + ((rsm * 12 + 6) - lngHour) / 24.0;
double M = 0.9856 * t - 3.289;
double L = M + (1.916 * Math.sin(degToRad * M)) + (Math.sin(degToRad * (2 * M)) * 0.020) + 282.634;
// Adding 720 before % 360 keeps L non-negative for negative input.
L = (L + 720) % 360.0;
double RA = (Math.atan(0.91764 * Math.tan(degToRad * L)) * radToDeg) + 720.0;
RA = RA % 360;
// atan returns values within ±90 degrees, so right ascension is moved into L's quadrant. For L =
// 100°, RA comes out near 280.9°; the quadrants are 90 and 270, and (280.9 + 90 - 270 + 720) % 360
// ≈ 100.9°.
double Lquadrant =  Math.floor((L / 90.0)) * 90.0;
double RAquadrant =  Math.floor((RA / 90.0)) * 90.0;
RA = (RA + (Lquadrant - RAquadrant) + 720.0) % 360.0;
// Degrees to hours.
RA = RA / 15.0;
double sinDec = 0.39782 * Math.sin(L * degToRad);
double cosDec = Math.cos(Math.asin(sinDec));
double cosH = (Math.cos(czenith * degToRad) - (sinDec * Math.sin(latitude * degToRad))) / (Math.cos(latitude * degToRad) * cosDec);

// A |cosH| above 1 means the Sun never reaches that zenith on this date, so no time is given.
if (Math.abs(cosH) > 1) {
 RiseSet[rsm] = "--:--";
} else {
double H;
// A rise takes the eastern hour angle, 360 minus acos; a set takes acos directly.
if (rsm == 0) H = 360 - radToDeg * Math.acos(cosH);
else H = radToDeg * Math.acos(cosH);

H = H / 15.0;
// Local mean time of the event, in hours.
H = H + RA - (0.06571 * t) - 6.622;
// Converts back to UT by subtracting longitude hours, then into the zone with tzh; +48 keeps the
// operand positive before % 24.
double UT = (H - lngHour + tzh + 48.0) % 24.0;
 RiseSet[rsm] = Hours2HHMM(UT);
}
return RiseSet[rsm];
}



/**
 * Julian day for a local date and time, with TZ as the zone offset in hours. Hours minus TZ, plus
 * minutes, are added to UTC midnight in milliseconds; the sum is divided by a day's milliseconds
 * and offset by 2440587.5. For 2000-01-01 12:00 with TZ 0: (946684800000 + 43200000) / 86400000 =
 * 10957.5, and adding 2440587.5 gives 2451545.0.
 */
public double Julianday(int RES_dd, int RES_MM, int RES_yyyy, int RES_hh, int RES_mm, double TZ) throws ParseException {
	// Midnight of the date in UT, whatever the device's time zone and date format.
	Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
	// clear() drops the time fields the constructor filled from the current moment, so set()
	// leaves exactly midnight.
	date.clear();
	// Calendar months are zero-based, hence RES_MM - 1.
	date.set(RES_yyyy, RES_MM - 1, RES_dd);
	// The cast to long truncates the millisecond sum before the division.
	return (long) (date.getTimeInMillis()
			+ ((RES_hh - TZ) * 3600000.0 + RES_mm * 60000L)) / 86400000.0 + 2440587.5d;
}

	/**
	 * Same conversion from epoch milliseconds, subtracting 3.6e6 ms for each TZ hour.
	 */
	public double Julianday2(long millis, double TZ) {
		return ((millis - (36e5*(TZ)))/86400000.0 + 2440587.5d); }

	/**
	 * Each Get pair below works the same way: the first form builds the Julian day from date parts
	 * with Julianday, and the second takes a Julian day directly.
	 */
	public double GetSunLong(int RES_dd, int RES_MM, int RES_yyyy, int RES_hh, int RES_mm, double TZ) throws ParseException {
		return (sunlong(Julianday(RES_dd, RES_MM, RES_yyyy,RES_hh, RES_mm, TZ )));	}
	public double GetSunLong2(double jd) {
		return (sunlong(jd));	}

	/**
	 * Sun longitude in radians, from a series in t, which counts Julian years from day 2451545
	 * plus a small fixed offset. The terms are in degrees; the sum is reduced into 0..360 by
	 * floor-mod before conversion, and the last line adds a turn to any negative result.
	 */
	private double sunlong(double jd) {
		double t;	double d_l;	double d_r;
		t =  ( (jd-2451545.0) + 0.0011485	)	/ 365.25;
		d_l = 280.46030 + 360.00769  * t       + (1.9146E+00      - 0.00005E+00  * t) * Math.sin(degToRad *(359.99100  *  t   + 357.538))	+ 0.0200E+00   * Math.sin(degToRad *(719.98100  *  t   + 355.050))	+ 0.0048E+00   * Math.sin(degToRad *( 19.34100  *  t   + 234.950))	+ 0.0020E+00   * Math.sin(degToRad *(329.64000  *  t   + 247.100))	+ 0.0018E+00   * Math.sin(degToRad *(4452.6700  *  t   + 297.800))	+ 0.0018E+00   * Math.sin(degToRad *(  0.20000  *  t   + 251.300))	+ 0.0015E+00   * Math.sin(degToRad *(450.37000  *  t   + 343.200))	+ 0.0013E+00   * Math.sin(degToRad *(225.18000  *  t   +  81.400))	+ 0.0008E+00   * Math.sin(degToRad *(659.29000  *  t   + 132.500))	+ 0.0007E+00   * Math.sin(degToRad *( 90.38000  *  t   + 153.300))	+ 0.0007E+00   * Math.sin(degToRad *( 30.35000  *  t   + 206.800))	+ 0.0006E+00   * Math.sin(degToRad *(337.18000  *  t   +  29.800))	+ 0.0005E+00   * Math.sin(degToRad *(  1.50000  *  t   + 207.400))	+ 0.0005E+00   * Math.sin(degToRad *( 22.81000  *  t   + 291.200))	+ 0.0004E+00   * Math.sin(degToRad *(315.56000  *  t   + 234.900))	+ 0.0004E+00   * Math.sin(degToRad *(299.30000  *  t   + 157.300))	+ 0.0004E+00   * Math.sin(degToRad *(720.02000  *  t   +  21.100))	+ 0.0003E+00   * Math.sin(degToRad *(1079.9700  *  t   + 352.500));
		d_l = 0.0003E+00   * Math.sin(degToRad *( 44.43000  *  t   + 329.700)) + d_l;
		d_r = (d_l - Math.floor(d_l / 360.0) * 360.0) * degToRad;
		return d_r < 0.0 ? d_r + twoPi : d_r;
	}

	public double GetMoonLong(int RES_dd, int RES_MM, int RES_yyyy, int RES_hh, int RES_mm, double TZ) throws ParseException {
		return (moonlong(Julianday(RES_dd, RES_MM, RES_yyyy,RES_hh, RES_mm, TZ )));	}
	public double GetMoonLong2(double jd) {
		return (moonlong(jd));	}
	
	/**
	 * Moon longitude in radians, with t in Julian centuries and the same offset. It is a quadratic
	 * mean term plus cosine terms in degrees, reduced into 0..2π by floor-mod in the return
	 * expression.
	 */
	private double moonlong(double jd) {
        double t,d_t,l;
		t =  ( (jd-2451545.0) + 0.0011485	)	/ 36525;
		l =  (218.3166  + 481267.8811 * t -0.0015 * t*t );

	l=( l + 6.2888 * Math.cos(degToRad *( 477198.8680 * t   + 44.9630 	)) 
	      + 1.2740 * Math.cos(degToRad *( 413335.3500 * t   + 10.7400 	))  
	      + 0.6583 * Math.cos(degToRad *( 890534.2200 * t   + 145.700 	))   
	      + 0.2136 * Math.cos(degToRad *( 954397.7400 * t   + 179.930 	)) 
	      + 0.1851 * Math.cos(degToRad *(  35999.0500 * t   + 87.5300 	)) 
	      + 0.1144 * Math.cos(degToRad *( 966404.0000 * t   + 276.500 	)) 
	      + 0.0588 * Math.cos(degToRad *(  63863.5000 * t   + 124.200 	)) 
	      + 0.0571 * Math.cos(degToRad *( 377336.3000 * t   +  13.200 	)) 
	      + 0.0533 * Math.cos(degToRad *(1367733.100  * t   + 280.700 	))  
	      + 0.0458 * Math.cos(degToRad *( 854535.2000 * t   + 148.200 	)) 
	      + 0.0409 * Math.cos(degToRad *( 441199.8000 * t   + 47.4000 	)) 
	      + 0.0347 * Math.cos(degToRad *( 445267.1000 * t   + 27.9000 	)) 
	      + 0.0304 * Math.cos(degToRad *( 513197.9000 * t   + 222.500 	)) 
	      + 0.0154 * Math.cos(degToRad *(  75870.0000 * t   + 41.0000 	)) 
	      + 0.0125 * Math.cos(degToRad *(1443603.000  * t   + 52.0000 	)) 
	      + 0.0110 * Math.cos(degToRad *( 489205.0000 * t   + 142.000 	)) 
	      + 0.0107 * Math.cos(degToRad *(1303870.000  * t   + 246.000 	)) 
	      + 0.0100 * Math.cos(degToRad *(1431597.000  * t   + 315.000 	)) 
	      + 0.0085 * Math.cos(degToRad *( 826671.0000 * t   + 111.000 	)) 
	      + 0.0079 * Math.cos(degToRad *( 449334.0000 * t   + 188.000 	)) 
	      + 0.0068 * Math.cos(degToRad *( 926533.0000 * t   + 323.000 	)) 
	      + 0.0052 * Math.cos(degToRad *(  31932.0000 * t   + 107.000 	)) 
	      + 0.0050 * Math.cos(degToRad *( 481266.0000 * t   + 205.000 	))
	      + 0.0040 * Math.cos(degToRad *(1331734.000  * t   + 283.000 	)) 
	      + 0.0040 * Math.cos(degToRad *(1844932.000  * t   + 56.0000 	)) 
	      + 0.0040 * Math.cos(degToRad *( 133.0000    * t   + 29.0000 	)) 
	      + 0.0038 * Math.cos(degToRad *(1781068.000  * t  + 21.0000 	)) 
	      + 0.0037 * Math.cos(degToRad *( 541062.0000 * t   + 259.000 	)) 
	      + 0.0028 * Math.cos(degToRad *(   1934.0000 * t   + 145.000 	)) 
	      + 0.0027 * Math.cos(degToRad *( 918399.0000 * t   + 182.000 	)) 
	      + 0.0026 * Math.cos(degToRad *(1379739.000  * t   + 17.0000 	)) 
	      + 0.0024 * Math.cos(degToRad *(  99863.0000 * t   + 122.000 	)) 
	      + 0.0023 * Math.cos(degToRad *( 922466.0000 * t   + 163.000 	)) 
	      + 0.0022 * Math.cos(degToRad *( 818536.0000 * t   + 151.000 	)) 
	      + 0.0021 * Math.cos(degToRad *( 990397.0000 * t   + 357.000 	)) 
	      + 0.0021 * Math.cos(degToRad *(  71998.0000 * t   + 85.0000 	)) 
	      + 0.0021 * Math.cos(degToRad *( 341337.0000 * t   + 16.0000 	)) 
	      + 0.0018 * Math.cos(degToRad *( 401329.0000 * t   + 274.000 	)) 
	      + 0.0016 * Math.cos(degToRad *(1856938.000  * t   + 152.000 	)) 
	      + 0.0012 * Math.cos(degToRad *(1267871.000  * t   + 249.000 	)) 
	      + 0.0011 * Math.cos(degToRad *(1920802.000  * t   + 186.000 	)) 
	      + 0.0009 * Math.cos(degToRad *( 858602.0000 * t   + 129.000 	)) 
	      + 0.0008 * Math.cos(degToRad *(1403732.000  * t   + 98.0000 	)) 
	      + 0.0007 * Math.cos(degToRad *( 790672.0000 * t   + 114.000 	)) 
	      + 0.0007 * Math.cos(degToRad *( 405201.0000 * t   + 50.0000 	)) 
	      + 0.0007 * Math.cos(degToRad *( 485333.0000 * t   + 186.000 	)) 
	      + 0.0007 * Math.cos(degToRad *(  27864.0000 * t   + 127.000 	)) 
	      + 0.0006 * Math.cos(degToRad *( 111869.0000 * t   + 38.0000 	)) 
	      + 0.0006 * Math.cos(degToRad *(2258267.000  * t   + 156.000 	)) 
	      + 0.0005 * Math.cos(degToRad *(1908795.000  * t   + 90.0000 	)) 
	      + 0.0005 * Math.cos(degToRad *(1745069.000  * t   + 24.0000 	)) 
	      + 0.0005 * Math.cos(degToRad *( 509131.0000 * t   + 242.000 	)) 
	      + 0.0004 * Math.cos(degToRad *(  39871.0000 * t   + 223.000 	)) );

		d_t = (0.0004 * Math.cos(degToRad *(  12006.0000 * t   + 187.000 	)) + l) * degToRad;
		return (d_t - 2.0*Math.PI * Math.floor(d_t / (2.0*Math.PI)))<0?(d_t - 2.0*Math.PI * Math.floor(d_t / (2.0*Math.PI))+Math.PI*2):(d_t - 2.0*Math.PI * Math.floor(d_t / (2.0*Math.PI)));
	}

	public double GetMoonLat(int RES_dd, int RES_MM, int RES_yyyy, int RES_hh, int RES_mm, double TZ) throws ParseException {
		return (moonlat(Julianday(RES_dd, RES_MM, RES_yyyy,RES_hh, RES_mm, TZ )));	}
	public double GetMoonLat2(double jd) {
		return (moonlat(jd));	}
	
	/**
	 * Moon latitude in radians from a cosine series in degrees; unlike the longitudes, it is not
	 * range-reduced.
	 */
	private double moonlat(double jd) {
        double t,b;
		t =  ( (jd-2451545.0) + 0.0011485	)	/ 36525; 
		b=( + 5.1281  * Math.cos(degToRad *( 483202.0190 * t   + 3.2730 	))		   
		      + 0.2806 * Math.cos(degToRad *( 960400.8900 * t   + 138.240 	))  
		      + 0.2777 * Math.cos(degToRad *(  6003.1500  * t   + 48.3100 	))  
		      + 0.1733 * Math.cos(degToRad *( 407332.2000 * t   + 52.4300 	))    
		      + 0.0554 * Math.cos(degToRad *( 896537.4000 * t   + 104.000 	))     
		      + 0.0463 * Math.cos(degToRad *( 69866.7000  * t   + 82.5000 	))     
		      + 0.0326 * Math.cos(degToRad *( 1373736.200 * t   + 239.000 	)) 
		      + 0.0172 * Math.cos(degToRad *( 1437599.8000* t   + 273.200 	))  
		      + 0.0093 * Math.cos(degToRad *( 884531.0000 * t   + 187.000 	))   
		      + 0.0088 * Math.cos(degToRad *( 471196.0000 * t   + 87.0000 	))   
		      + 0.0082 * Math.cos(degToRad *( 371333.0000 * t   + 55.0000 	))   
		      + 0.0043 * Math.cos(degToRad *( 547066.0000 * t   + 217.000 	))   
		      + 0.0042 * Math.cos(degToRad *( 1850935.000 * t   + 14.0000 	))  
		      + 0.0034 * Math.cos(degToRad *( 443331.0000 * t   + 230.000 	))   
		      + 0.0025 * Math.cos(degToRad *( 860538.0000 * t   + 106.000 	))   
		      + 0.0022 * Math.cos(degToRad *( 481268.0000 * t   + 308.000 	)) 
		      + 0.0022 * Math.cos(degToRad *( 1337737.000 * t   + 241.000 	))   
		      + 0.0021 * Math.cos(degToRad *( 105866.0000 * t   + 80.0000 	))   
		      + 0.0019 * Math.cos(degToRad *( 924402.0000 * t   + 141.000 	))   
		      + 0.0018 * Math.cos(degToRad *( 820668.0000 * t   + 153.000 	))   
		      + 0.0018 * Math.cos(degToRad *( 519201.0000 * t   + 181.000 	))   
		      + 0.0018 * Math.cos(degToRad *( 1449606.000 * t   + 10.0000 	))   
		      + 0.0015 * Math.cos(degToRad *( 42002.0000  * t   + 46.0000 	)) 
		      + 0.0015 * Math.cos(degToRad *( 928469.0000 * t   + 121.000 	))   
		      + 0.0015 * Math.cos(degToRad *( 996400.0000 * t   + 316.000 	)) 
		      + 0.0014 * Math.cos(degToRad *( 29996.0000  * t   + 129.000 	))  
		      + 0.0013 * Math.cos(degToRad *( 447203.0000 * t   + 6.00000 	)) 
		      + 0.0013 * Math.cos(degToRad *( 37935.0000  * t   + 65.0000 	)) 
		      + 0.0011 * Math.cos(degToRad *( 1914799.000 * t   + 48.0000 	))  
		      + 0.0010 * Math.cos(degToRad *( 1297866.000 * t   + 288.000 	))  
		      + 0.0009 * Math.cos(degToRad *( 1787072.000 * t   + 340.000 	))  
		      + 0.0008 * Math.cos(degToRad *( 972407.0000 * t   + 235.000 	))   
		      + 0.0007 * Math.cos(degToRad *( 1309873.000 * t   + 205.000 	)) 
		      + 0.0006 * Math.cos(degToRad *( 559072.0000 * t   + 134.000 	)) 
		      + 0.0006 * Math.cos(degToRad *( 1361730.000 * t   + 322.000 	))    
		      + 0.0005 * Math.cos(degToRad *( 848532.0000 * t   + 190.000 	))  
		      + 0.0005 * Math.cos(degToRad *( 419339.0000 * t   + 149.000 	)) 
		      + 0.0005 * Math.cos(degToRad *( 948395.0000 * t   + 222.000 	)) 
		      + 0.0004 * Math.cos(degToRad *( 2328134.000 * t   + 149.000 	))   );
				
		return (0.0004 * Math.cos(degToRad *( 1024264.000 * t   + 352.000 	)) + b) * degToRad;
	}
	
        
        /**
         * Distance is 6378.14 divided by the sine of the parallax from moondistance, so it comes
         * out in the units of that constant.
         */
        public double GetMoonDistance(int RES_dd, int RES_MM, int RES_yyyy, int RES_hh, int RES_mm, double TZ) throws ParseException {
		return (6378.14/Math.sin(moondistance(Julianday(RES_dd, RES_MM, RES_yyyy,RES_hh, RES_mm, TZ )))) ;	}
	
	public double GetMoonDistance2(double jd) {
		return (6378.14/Math.sin(moondistance(jd)));	}
	
	// horizontal parallax of the moon, in radians
	private double moondistance(double jd) {
        double t,delta;
		t =  ((jd-2451545.0) + 0.0011485	)	/ 36525; 
		// Series in degrees, converted to radians on return; the constant term of about 0.95
		// degrees dominates.
		delta= + 0.950725 
				+ 0.051820 * Math.cos(degToRad *( 477198.8680 * t   + 134.963 	))  
		        + 0.009530 * Math.cos(degToRad *( 413335.3500 * t   + 100.740 	))  
		        + 0.007842 * Math.cos(degToRad *( 890534.2200 * t   + 235.700 	)) 
		        + 0.002824 * Math.cos(degToRad *( 954397.7400 * t   + 269.930 	)) 
		        + 0.000858 * Math.cos(degToRad *( 1367733.100 * t   + 10.7000 	)) 
		        + 0.000531 * Math.cos(degToRad *( 854535.2000 * t   + 238.200 	)) 
		        + 0.000400 * Math.cos(degToRad *( 377336.3000 * t   + 103.200 	)) 
		        + 0.000319 * Math.cos(degToRad *( 441199.8000 * t   + 137.400 	)) 
		        + 0.000271 * Math.cos(degToRad *( 445267.0000 * t   + 118.000 	)) 
		        + 0.000263 * Math.cos(degToRad *( 513198.0000 * t   + 312.000 	)) 
		        + 0.000197 * Math.cos(degToRad *( 489205.0000 * t   + 232.000 	)) 
		        + 0.000173 * Math.cos(degToRad *( 1431597.000 * t   + 45.0000 	))
		        + 0.000167 * Math.cos(degToRad *( 1303870.000 * t   + 336.000 	))  
		        + 0.000111 * Math.cos(degToRad *( 35999.0000  * t   + 178.000 	))  
		        + 0.000103 * Math.cos(degToRad *( 826671.0000 * t   + 201.000 	))  
		        + 0.000084 * Math.cos(degToRad *( 63864.0000  * t   + 214.000 	))  
		        + 0.000083 * Math.cos(degToRad *( 926533.0000 * t   + 53.0000 	))  
		        + 0.000078 * Math.cos(degToRad *( 1844932.000 * t   + 146.000 	)) 
		        + 0.000078 * Math.cos(degToRad *( 1781068.000 * t   + 111.000 	)) 
		        + 0.000064 * Math.cos(degToRad *( 1331734.000 * t   + 13.0000 	)) 
		        + 0.000063 * Math.cos(degToRad *( 449334.0000 * t   + 278.000 	)) 
		        + 0.000041 * Math.cos(degToRad *( 481266.0000 * t   + 295.000 	)) 
		        + 0.000034 * Math.cos(degToRad *( 918399.0000 * t   + 272.000 	)) 
		        + 0.000033 * Math.cos(degToRad *( 541062.0000 * t   + 349.000 	)) 
		        + 0.000031 * Math.cos(degToRad *( 922466.0000 * t   + 253.000 	)) 
		        + 0.000030 * Math.cos(degToRad *( 75870.0000  * t   + 131.000 	)) 
		        + 0.000029 * Math.cos(degToRad *( 990397.0000 * t   + 87.0000 	)) 
		        + 0.000026 * Math.cos(degToRad *( 818536.0000 * t   + 241.000 	)) 
		        + 0.000023 * Math.cos(degToRad *( 553069.0000 * t   + 266.000 	)) 
		        + 0.000019 * Math.cos(degToRad *( 1267871.000 * t   + 339.000 	)) 
		        + 0.000013 * Math.cos(degToRad *( 1403732.000 * t   + 188.000 	)) 
		        + 0.000013 * Math.cos(degToRad *( 341337.0000 * t   + 106.000 	)) 
		        + 0.000013 * Math.cos(degToRad *( 401329.0000 * t   + 4.00000 	))  
		        + 0.000012 * Math.cos(degToRad *( 2258267.000 * t   + 246.000 	))
		        + 0.000011 * Math.cos(degToRad *( 1908795.000 * t   + 180.000 	)) 
		        + 0.000011 * Math.cos(degToRad *( 858602.0000 * t   + 219.000 	))  
				;
       
			return (0.000010 * Math.cos(degToRad *( 1745069.000 * t   + 114.000 	)) + delta) * degToRad;
	}


 public double[] GetSunData(int RES_dd, int RES_MM, int RES_yyyy, int RES_hh, int RES_mm, double TZ) throws ParseException {
		return (sundata(Julianday(RES_dd, RES_MM, RES_yyyy,RES_hh, RES_mm, TZ ))); }
        
 public double[] GetSunData2(double jd) {
		return (sundata(jd));	}
 
	// 0: distance (AU), 1: apparent diameter (arc minutes), 2: magnitude
	private double[] sundata(double jd) {
		double t;	double d_r;	double mag;

		// The series gives log10 of the distance in AU, which the Math.pow(10, d_r) below turns back
		// into a distance.
		t =  ( (jd-2451545.0) + 0.00074074	)	/ 365.25; 
		d_r=
				  ( 		(0.007256      -0.0000002 * t)  * Math.sin(degToRad *(359.991          * t + 267.54   ))	+ 		0.000091E+0000      * Math.sin(degToRad *(719.9800            * t + 265.10    ))	+ 		0.000030E+0000      * Math.sin(degToRad * 90.0)	+ 		0.000013E+0000      * Math.sin(degToRad *(4452.67             * t +  27.80      ))	+ 		0.000007E+0000      * Math.sin(degToRad *(450.4             * t + 254)    )
				);
		d_r = 0.000007E+0000      * Math.sin(degToRad *(329.6             * t + 156     )) + d_r;
		// Diameter falls inversely with distance, and magnitude equals 5·log10(distance) - 26.74.
		// At distance 1 the diameter is 31.99 arc minutes and the magnitude is -26.74.
		d_r=Math.pow( 10,d_r);		double diameterArcmin =    31.98766670E+0000 / d_r;
		mag=       (Math.log10(d_r *d_r) * 2.5 - 26.74 );
		return new double[] {d_r, diameterArcmin, mag};
	}


	public double[] GetMoonData(int RES_dd, int RES_MM, int RES_yyyy, int RES_hh, int RES_mm, double TZ) throws ParseException {
		return (moondata(Julianday(RES_dd, RES_MM, RES_yyyy,RES_hh, RES_mm, TZ )));
	}
    
	public double[] GetMoonData2(double jd) {
		return (moondata(jd));
	}

	/**
	 * Returns five values for the Julian day, in the order the inline comments label them; phase
	 * is in radians from 0 to π, and age is in days.
	 */
	private double[] moondata(double jd) {
		double[] rm = new double[5];
		double b = moonlong(jd)-sunlong(jd);
		// Elongation wrapped into 0..2π. acos(cos(...)) then folds it into 0..π, so waxing and
		// waning give the same phase.
		double elongation = b - Math.floor(b / twoPi) * twoPi;
		double phase = rm[0] = Math.acos( Math.cos(elongation) );			// 0: phase
		// An elongation of π gives about 14.77 days.
		rm[1] = elongation / 0.21276871038558;  			// 1: age in days
		// Parallax in radians is turned into degrees, times 60 for arc minutes and times 2 for a
		// diameter, then scaled by 0.272493.
		rm[2] = 0.272493 * moondistance(jd) * 120.0 / degToRad;	// 2: apparent diameter (arc minutes)
		rm[3] = Math.acos(Math.cos(b) * Math.cos(moonlat(jd)));		// 3: angular distance from the sun
		double phaseDeg = phase / degToRad;
		double supplement = 180.0 - phaseDeg;
		// At full phase (180°) the supplement is 0 and the result is -12.73; at 90° it is 2.34 -
		// 12.73 + 90⁴·4e-9 ≈ -10.13.
		rm[4] = Math.abs(180.0 - phaseDeg) * 0.026 - 12.73 + supplement * (supplement * supplement * supplement) * 0.000000004;		// 4: magnitude
		return rm;
	}
	
	
/**
 * Inverse of Julianday2 with TZ 0: 2451545.0 maps back to 946728000000 ms.
 */
public long JulianToCalendar(double jdate) {
		return (long) ( (jdate-2440587.5d)*86400000 );		}




/**
 * Sidereal time in hours, 0 to 24, for an epoch-millisecond instant. TZ enters as TZ / radToDeg,
 * so it acts as degrees of angle: 15 shifts the result by one hour. EphemerisTime's seconds are
 * turned into days and enter only the century term.
 */
public double SiderealTime(long DateTimeObject, double TZ) {
	double jd = Julianday2(DateTimeObject,0);
	double deltaTDays = EphemerisTime(DateTime.GetYear(DateTimeObject))/86400.0;
	
	double centuriesTT = (deltaTDays+(jd-2451545.0))/36525;
	double gmt = normalizeRad((jd-2451545.0) * 6.300388098984957 + 4.894961212735793 + 0.000387933 * centuriesTT * centuriesTT - centuriesTT * (centuriesTT * centuriesTT) / 38710000 + (TZ / radToDeg));
	// Radians to degrees, then 15 degrees per hour.
	return ((gmt*radToDeg)/15);
	}
	/**
	 * Floor-mod into [0, 2π) for both signs; for example, -1 becomes about 5.283.
	 */
	private double normalizeRad(double x) { return x - Math.floor(x / (2*Math.PI)) * 2*Math.PI; }
	

/**
 * Julian day of an equinox or solstice for what 0 to 3 in the given year, from a quartic in T =
 * (year - 2000) / 1000. Any other what returns -1; 4 passes the range check but has no case, so it
 * also yields -1. For year 2000 and what 0, T is 0 and the result is 2451623.80984.
 */
public double Seasons(int what,int year_CE)  {
	double result = -1;   	if (    what> 4 |   what < 0 )  return -1;
		
    // Year 2100 gives T = 0.1.
    double absT = (Math.floor(year_CE) - 2000) / 1000;
    double absT2 = absT * absT;
    double absT3 = absT * absT * absT;
    double absT4 = absT * absT * absT * absT;
	switch (what)
	{
		case 0: // march
			result =  2451623.80984 + (365242.37404*absT) + (0.05169*absT2) - (0.00411*absT3) - (0.00057*absT4);
			break;						
		case 1: // june
			result =  2451716.56767 + (365241.62603*absT) + (0.00325*absT2) + (0.00888*absT3) - (0.00030*absT4);
			break;
		case 2: // sept
			result =  2451810.21715 + (365242.01767*absT) - (0.11575*absT2) + (0.00337*absT3) + (0.00078*absT4);
			break;
		case 3: // dec
			result =  2451900.05952 + (365242.74049*absT) - (0.06223*absT2) - (0.00823*absT3) + (0.00032*absT4);
			break;
		}
	
	return result;
}

/**
 * Maps a longitude in degrees to one of thirteen constellation names in unequal bands. Values
 * below 29 and from 352 upward both give Pisces, which also covers any input outside 0..360.
 */
public String GetZodiacConstellation(double d) {
	return d < 29.0 ? "Pisces"
			: d < 53.0 ? "Aries"
			: d < 90.0 ? "Taurus"
			: d < 118.0 ? "Gemini"
			: d < 138.0 ? "Cancer"
			: d < 174.0 ? "Leo"
			: d < 218.0 ? "Virgo"
			: d < 241.0 ? "Libra"
			: d < 247.0 ? "Scorpius"
			: d < 266.0 ? "Ophiuchus"
			: d < 299.0 ? "Sagittarius" : d < 328.0 ? "Capricorn" : d < 352.0 ? "Aquarius" : "Pisces";
}

/**
 * Maps a moon age in days to eight phase names. Each band is about 3.69 days, one eighth of 29.53,
 * and the edges sit half a band off at 1.84566, so New covers the half-bands on both sides of age
 * 0.
 */
public String GetPopularMoon(double d) {
	return d < 1.84566 ? "New"
			: d < 5.53699 ? "Waxing crescent"
			: d < 9.22831 ? "First quarter"
			: d < 12.91963 ? "Waxing gibbous"
			: d < 16.61096 ? "Full"
			: d < 20.30228 ? "Waning gibbous"
			: d < 23.99361 ? "Last quarter" : d < 27.68493 ? "Waning crescent" : "New";
}
	
/**
 * Offset in seconds, quadratic in centuries from 1820: year 2000 gives -20 + 32·1.8² = 83.68.
 */
public double EphemerisTime(double year) {
	return  ( -20.0 + (32.0 * Math.pow( (year-1820)/100,2.0) )  );	
}
	
// hour of the Martian sol, from the Mars Sol Date
public double MartianTime(long millis) {
		// The % 24 applies after scaling the sol date by 24, so only the hour within the current
		// sol remains.
		return (((Julianday2(millis, 0) - 2451549.5) / 1.02749125104167 + 44795.9998) * 24) % 24;
	}
	

/**
 * Days until the next full moon (n2 0) or new moon (any other n2), given the moon age n in days.
 * Full uses 1.5 synodic months minus n and drops one month when over: n = 5 gives 39.30 - 29.53 =
 * 9.77, while n = 20 gives 24.30 unchanged. New is one month minus n, so n = 5 gives 24.53.
 */
public double NextFullNew(double n, int n2) {
	double days;
	if (n2 == 0) { // full moon
		days = 44.29588327965 - n;
		if (days > 29.5305888531) { // synodic month
			days -= 29.5305888531;
		}
	} else { // new moon
		days = 29.5305888531 - n;
	}
	return days;
}

/**
 * Joins the date and time text that B4A's DateTime formats for the tick value, separated by a
 * space.
 */
public String DateAndTime(long ts) { return  DateTime.Date(ts)+" "+DateTime.Time(ts);	}

/**
 * Age in days from the elongation at TS, with TZ 0 so TS is read as UTC.
 */
public double MoonAge(long TS) {
	double d=(normalizeRad(moonlong(Julianday2(TS,0))-sunlong(Julianday2(TS,0))));
	// elongation divided by the mean daily motion of the moon relative to the sun
	return d/.21276871038558;
}

/**
 * Circular speed sqrt(G·M / r) using the stored constants; a Distance of 384400 gives about
 * 1018.4.
 */
public double OrbitVelocityMoon(double Distance)	 { return (Math.sqrt( (CONST_GRAV* CONST_MASS_EARTH / 1000.0 ) / (Distance) ) / 1000) ;}
    
    
    
/**
 * Year plus day-of-year over 365: day 73 adds 0.2, and day 366 of a leap year adds just over 1.
 */
public double YearDecimal(long TS) {
	return DateTime.GetYear(TS)+ (double) DateTime.GetDayOfYear(TS)/365;
	}


/**
 * Replaces upper-case Latin codes anywhere in the string with lower-case Greek letters, code
 * points 945 to 969. Replacements run in sequence and are case-sensitive. SIG2 comes before SIG so
 * it becomes final sigma (962) rather than sigma followed by 2. A code found inside a longer word
 * is replaced too.
 */
public String Greek(String fname) {
	return fname.replace("ALF", Character.toString((char) 945)) 
            .replace("BET", Character.toString((char) 946)) 
            .replace("GAM", Character.toString((char) 947)) 
            .replace("DEL", Character.toString((char) 948)) 
            
            .replace("EPS", Character.toString((char) 949)) 
            .replace("ZET", Character.toString((char) 950)) 
            .replace("ETA", Character.toString((char) 951)) 
            .replace("TET", Character.toString((char) 952)) 

            .replace("IOT", Character.toString((char) 953)) 
            .replace("KAP", Character.toString((char) 954)) 
            .replace("LAM", Character.toString((char) 955)) 
            .replace("MU", Character.toString((char) 956)) 

            .replace("NU", Character.toString((char) 957)) 
            .replace("XI", Character.toString((char) 958)) 
            .replace("OMI", Character.toString((char) 959)) 
            .replace("PI", Character.toString((char) 960)) 

            .replace("RHO", Character.toString((char) 961)) 
            .replace("SIG2", Character.toString((char) 962)) 
            .replace("SIG", Character.toString((char) 963)) 
            .replace("TAU", Character.toString((char) 964)) 

            .replace("UPS", Character.toString((char) 965)) 
            .replace("PHI", Character.toString((char) 966)) 
            .replace("CHI", Character.toString((char) 967)) 
            .replace("PSI", Character.toString((char) 968)) 

            .replace("OME", Character.toString((char) 969)) ; }

    
/**
 * Formats hours as HH:MM after reducing them into 0..24 by floor-mod: 25.5 gives "01:30", and
 * -1.25 becomes 22.75, giving "22:45". Minutes are truncated, so 6.999 gives "06:59".
 */
public String Hours2HHMM(double time){/* hh:mm format */
      double m;m=(time - 24 * (Math.floor(time / 24)));
        if ( m >=0) return (nFormat(Math.floor(Math.abs(m)),2,0)
		+":"+		nFormat(Math.floor((Math.abs(m) - Math.floor(Math.abs(m))) * 60 ) ,2,0));
    else 				return "-"+(nFormat(Math.floor(Math.abs(m)),2,0)
			 +":"+nFormat(Math.floor((Math.abs(m) - Math.floor(Math.abs(m))) * 60 ) ,2,0));
} 

/**
 * Formats with the default locale's NumberFormat: no grouping, fixed fraction digits and
 * zero-padding to minIntDigits, so nFormat(5, 2, 0) gives "05". A new formatter is built on each
 * call.
 */
private String nFormat(double num,int minIntDigits,int fractionDigits) {
    NumberFormat numformat = NumberFormat.getInstance();
    numformat.setMinimumFractionDigits(fractionDigits);
    numformat.setMaximumFractionDigits(fractionDigits);

    numformat.setMinimumIntegerDigits(minIntDigits);
    numformat.setGroupingUsed(false);
    return numformat.format(num);
}
}
