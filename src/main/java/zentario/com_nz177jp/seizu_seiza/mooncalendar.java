/*
 * Hosts the moon calendar view full screen and connects the options menu and the pause event to
 * it. onCreate builds the process-wide BA once, asks for a full-screen window and posts
 * WaitForLayout. Once the layout is measured, WaitForLayout runs afterFirstLayout a single time.
 * That raises "globals", which makes a fresh panel and calendar, then "activity_create", which
 * places the panel and draws the calendar. Items given to addMenuItem become option-menu entries
 * whose taps raise name_click events. activity_pause turns off the calendar's two timers when the
 * screen is finishing.
 */
package zentario.com_nz177jp.seizu_seiza;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that shows the moon calendar: the library view mooncalendar on a panel that fills the
 * screen, for the observer's place and time zone that main keeps. The menu shows or hides the list
 * of major phases.
 */
public class mooncalendar extends Activity implements B4AActivity{
	public static mooncalendar mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem while activity_create runs and read by onCreateOptionsMenu; each
     * instance starts with an empty list.
     */
    ArrayList<B4AMenuItem> menuItems = new ArrayList<B4AMenuItem>();
public anywheresoftware.b4a.objects.PanelWrapper _pnlcalendar = null;
public zentario.com_mooncalendar.library.mooncalendar _calendar = null;
public zentario.com_nz177jp.seizu_seiza.main _main = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.mooncalendar");
            processBA.loadHtSubs(this.getClass());
        }
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Clears the link to an earlier instance's activityBA until afterFirstLayout sets the new
        // one.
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
            // A width of 0 means no layout pass has happened yet, so the check is posted again for
            // 5 ms later.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // fixes the layout to its measured size, so that views sized by percent get real sizes
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.mooncalendar");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        // The activity_create event needs the panel and calendar that _globals made just before,
        // so the order of these two events matters.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// rebuilds the options menu with the items activity_create added
		invalidateOptionsMenu();
    }
    public void addMenuItem(B4AMenuItem item) {
    	menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		for (final B4AMenuItem bmi : menuItems)
			menu.add(bmi.title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					// The handler is chosen by the lowercased event name plus "_click": for
					// example, "MajorPhases" becomes "majorphases_click", which runs
					// _majorphases_click. The item's title is passed as the sender.
					processBA.raiseEvent(item.getTitle(), bmi.eventName.toLowerCase(BA.cul) + "_click");
					return true;
				}
			});
		// Returning false while the list is empty shows no menu, as on the first call before
		// activity_create has run.
		return !menuItems.isEmpty();
	}
    @Override
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run. A pause before then raises no
        // activity_pause and leaves mostCurrent set.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        // isFinishing() becomes activity_pause's _userclosed argument: true when the screen is
        // finishing, false when it is only paused.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
	}
    /**
     * Returns the class itself; _activity_create hands it to the calendar's _initialize.
     */
    public static Class<?> getObject() {
		return mooncalendar.class;
	}
/**
 * The calendar is made for main's latitude, longitude (east +) and time zone. main's offset already
 * holds daylight saving, so none is added.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle("Moon Calendar");
mostCurrent._activity.AddMenuItem("Major Phases","MajorPhases");
mostCurrent._pnlcalendar.Initialize(mostCurrent.activityBA,"");
// The panel starts at the top-left corner and covers 100% of the activity's width and height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlcalendar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._calendar._initialize(mostCurrent.activityBA,mooncalendar.getObject(),mostCurrent._pnlcalendar,mostCurrent._main.observerLatitude,mostCurrent._main.observerLongitude,mostCurrent._main.timeZoneOffset,0,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (40),(int) (40),(int) (40)),anywheresoftware.b4a.keywords.Common.Colors.Black);
// _initialize lays the view out but draws no days
mostCurrent._calendar._createcalendar();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// the ticker's timers would run on after the screen is closed
if (_userclosed) { 
mostCurrent._calendar._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._calendar._timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _globals() throws Exception{
// Runs on every afterFirstLayout, so each new instance gets its own panel and calendar rather than
// the previous instance's.
mostCurrent._pnlcalendar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._calendar = new zentario.com_mooncalendar.library.mooncalendar();
return "";
}
public static String  _majorphases_click() throws Exception{
mostCurrent._calendar._togglemajorphases();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
