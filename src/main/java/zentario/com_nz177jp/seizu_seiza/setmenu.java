/*
 * Lists five of main's static observer fields as two-line rows and edits the tapped one in a
 * number dialog. Startup works like the other menus: it polls until the layout is measured, then
 * raises globals and activity_create, which build the list and fill it through _filllist. A tap is
 * routed by its position to _inputnumber, the result is written straight into main's field, and
 * the list is then rebuilt so the rows show the new values. The row order in _filllist must match
 * the case numbers in _listview1_itemclick.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;

import java.lang.ref.WeakReference;

/**
 * The "Settings" screen of main: the observer's values that main keeps, each edited with a number
 * dialog. They go to main's fields, which main saves with the chart when it pauses.
 */
public class setmenu extends Activity implements B4AActivity{
	public static setmenu mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Gates building processBA to the first creation in the process, and is passed to
	 * activity_create as firsttime.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
public ListViewWrapper _listview1 = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.setmenu");
            processBA.loadHtSubs(this.getClass());
        }
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);
    }
static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means the layout has not been measured yet, so the check is posted
            // again after 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.setmenu");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        // globals runs before activity_create because it creates the ListViewWrapper that
        // activity_create initializes.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
    }
    public void addMenuItem(B4AMenuItem item) {
    }
    @Override
	public void onPause() {
		super.onPause();
        // While paused mostCurrent is null, and a pending WaitForLayout stops at its null check.
        mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle("Settings");
mostCurrent._listview1.Initialize(mostCurrent.activityBA,"ListView1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview1.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_filllist();
return "";
}
public static String  _filllist() throws Exception{
// Clearing first makes each refill replace the five rows instead of appending five more after
// every edit.
mostCurrent._listview1.Clear();
// Row positions used by the click handler: 0 latitude, 1 longitude, 2 elevation, 3 Jupiter hours
// offset, 4 GRS longitude; Chr(176) appends a degree sign.
mostCurrent._listview1.AddTwoLines("Latitude (north +)",BA.NumberToString(main.observerLatitude)+BA.ObjectToString(Common.Chr(176)));
mostCurrent._listview1.AddTwoLines("Longitude (east +)",BA.NumberToString(main.observerLongitude)+BA.ObjectToString(Common.Chr(176)));
mostCurrent._listview1.AddTwoLines("Elevation",BA.NumberToString(main.siteElevation)+" m");
mostCurrent._listview1.AddTwoLines("Jupiter: hours offset",BA.NumberToString(main.jupiterHoursOffset)+" h");
mostCurrent._listview1.AddTwoLines("Jupiter: GRS longitude",BA.NumberToString(main.grsLongitude)+BA.ObjectToString(Common.Chr(176))+" (II)");
return "";
}
public static String  _globals() throws Exception{
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
// Shows a number dialog; returns the entered value, or the old one on cancel.
public static double  _inputnumber(int _digits,double _number,int _decimal,String _msg,boolean _sign) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog _nd = null;
_nd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog();
_nd.setDigits(_digits);
// The dialog holds an integer with _decimal implied places: a latitude of 35.6895 with 2 decimals
// becomes Round(3568.95) = 3569, shown as 35.69, so any extra precision is rounded away when the
// value is edited.
_nd.setNumber((int) (Common.Round(_number*Common.Power(10,_decimal))));
_nd.setDecimal(_decimal);
_nd.setShowSign(_sign);
// Only CANCEL keeps the old value; any other response returns the dialog's number.
if (_nd.Show(_msg,"OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.Null))==Common.DialogResponse.CANCEL) {
return _number;};
// The division is done in double, so 3569 / 100 gives 35.69 rather than a truncated 35.
return _nd.getNumber()/(double)Common.Power(10,_decimal);
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
switch (_position) {
case 0: {
main.observerLatitude = _inputnumber((int) (4),main.observerLatitude,(int) (2),"Latitude (north +)",Common.True);
// main sets the azimuth offset so when it reads the saved latitude
main.azimuthOffset = 0;
// Southern latitudes get an offset of 180 and others 0; resetting to 0 first clears the offset
// when the latitude moves back north, for example -33.87 gives 180 and then 35.69 gives 0.
if (main.observerLatitude<0) {
main.azimuthOffset = 180;};
 break; }
case 1: {
main.observerLongitude = _inputnumber((int) (5),main.observerLongitude,(int) (2),"Longitude (east +)",Common.True);
 break; }
case 2: {
// No decimals and no sign, so elevation is entered in whole metres.
main.siteElevation = _inputnumber((int) (4),main.siteElevation,(int) (0),"Elevation (m)",Common.False);
 break; }
case 3: {
main.jupiterHoursOffset = _inputnumber((int) (3),main.jupiterHoursOffset,(int) (1),"Jupiter: hours offset",Common.True);
 break; }
case 4: {
// Whole degrees with no sign.
main.grsLongitude = _inputnumber((int) (3),main.grsLongitude,(int) (0),"Jupiter: GRS longitude (System II)",Common.False);
 break; }
}
// The list is refilled after every tap, including a cancelled dialog or a position outside 0 to 4.
_filllist();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
