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
 * Activity that shows the planisphere: the library view planisphere, the sky for now at the
 * observer's place that main keeps, on a square panel. The menu opens the chart's own menu.
 */
public class planisphere extends Activity implements B4AActivity{
	public static planisphere mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems = new ArrayList<B4AMenuItem>();
public anywheresoftware.b4a.objects.PanelWrapper _pnlchart = null;
public zentario.com_nz177jp.astro_planisphere.library.planisphere _chart = null;
public zentario.com_nz177jp.seizu_seiza.main _main = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.planisphere");
            processBA.loadHtSubs(this.getClass());
        }
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
		activityBA = new BA(this, layout, processBA, "zentario.com_nz177jp.seizu_seiza", "zentario.com_nz177jp.seizu_seiza.planisphere");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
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
					processBA.raiseEvent(item.getTitle(), bmi.eventName.toLowerCase(BA.cul) + "_click");
					return true;
				}
			});
		return !menuItems.isEmpty();
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
	}
    public static Class<?> getObject() {
		return planisphere.class;
	}
/**
 * The chart is a disc as wide as its panel, so the panel is a square: the screen's width, or its
 * height in landscape. The chart is made for main's latitude, longitude (east +), time zone and
 * site elevation, in day colours with font size 10; snapshots go to main's folder skyatlas.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _side = 0;
mostCurrent._activity.setTitle("Planisphere");
mostCurrent._activity.AddMenuItem("Menu","Menu");
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_side = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)<_side) { 
_side = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);};
mostCurrent._pnlchart.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlchart.getObject()),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_side)/(double)2),(int) (0),_side,_side);
mostCurrent._chart._initialize(mostCurrent.activityBA,planisphere.getObject(),mostCurrent._pnlchart,(int) (10),mostCurrent._main.observerLatitude,mostCurrent._main.observerLongitude,mostCurrent._main.timeZoneOffset,mostCurrent._main.siteElevation,"skyatlas",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// the chart's clock would run on after the screen is closed
if (_userclosed) { 
mostCurrent._chart._enable_timer(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _globals() throws Exception{
mostCurrent._pnlchart = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._chart = new zentario.com_nz177jp.astro_planisphere.library.planisphere();
return "";
}
public static String  _menu_click() throws Exception{
mostCurrent._chart._toggle_menu();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
