/*
 * Shows a full-screen list of atlas categories and, on a tap, starts the screen named by the value
 * stored with that entry. onCreate builds the process-wide BA once, sets mostCurrent and posts
 * WaitForLayout. WaitForLayout calls afterFirstLayout once the layout has a width, which raises
 * "globals" and then "activity_create". The static subs below handle those events through
 * mostCurrent.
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
 * The "Atlas Objects" menu of main: a list whose entries start the atlas's list screens.
 */
public class objectmenu extends Activity implements B4AActivity{
	/**
	 * Set by onCreate and onResume and cleared by onPause; the static subs reach the views only
	 * through it, and WaitForLayout stops polling while it is null.
	 */
	public static objectmenu mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process, so processBA is built once; its
	 * value becomes activity_create's first-time flag.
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
            processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.objectmenu");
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
            // A width of 0 means no layout pass has happened yet, so the runnable is posted again
            // for 5 ms later.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.objectmenu");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        // Must come before activity_create, because _globals makes the ListViewWrapper that
        // _activity_create initializes.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
    }
    /**
     * No menu items are added on this screen, so nothing is kept.
     */
    public void addMenuItem(B4AMenuItem item) {
    }
    @Override
	public void onPause() {
		super.onPause();
        mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle("Atlas Objects");
// The event prefix ListView1 sends taps to _listview1_itemclick.
mostCurrent._listview1.Initialize(mostCurrent.activityBA,"ListView1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview1.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// each entry carries the name of the screen it starts
mostCurrent._listview1.AddSingleLine2("Hipparcos Stars",(Object)("stars"));
mostCurrent._listview1.AddSingleLine2("Nearby Stars",(Object)("recons"));
mostCurrent._listview1.AddSingleLine2("Double Stars",(Object)("binaries"));
mostCurrent._listview1.AddSingleLine2("Exoplanets",(Object)("exoplanets"));
mostCurrent._listview1.AddSingleLine2("Photographed Comets",(Object)("comets"));
mostCurrent._listview1.AddSingleLine2("Asteroids",(Object)("asteroids"));
mostCurrent._listview1.AddSingleLine2("The Solar System Planets",(Object)("solsysmenu"));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
// The position is unused; the value is the stored name, so tapping "Exoplanets" passes
// "exoplanets" to StartActivity.
Common.StartActivity(mostCurrent.activityBA,_value);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
