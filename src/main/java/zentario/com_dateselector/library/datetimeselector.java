/*
 * Builds a month calendar inside a panel that the caller supplies, and lets the user page through
 * months and set a time on a day. _initialize lays out the header, navigation row and weekday row
 * once. Each later change of the viewed month goes through _refresh, which empties the day grid
 * and rebuilds it from _viewdate. The rebuild stores _monthstart, and the month and year moves
 * compute the next _viewdate from it. Tapping a day opens a time dialog, updates _selecteddate and
 * reports the result to the event target through OnDate_Changed.
 */
package zentario.com_dateselector.library;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class datetimeselector extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table loaded by reflection for the first instance, then reused by every later
     * instance through the static field.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zentario.com_dateselector.library.datetimeselector");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (ba.getClass().getName().endsWith("ShellBA")) {
                ba.raiseEvent2(null, true, "CREATE", true, "zentario.com_dateselector.library.datetimeselector",
                        ba);
            }
        }
        // Runs _class_globals on every initialization, so all fields are reset before _initialize
        // assigns its values.
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public long _selecteddate = 0L;
public zentario.com_base64.Base64EncDec _decoder = null;
public String[] _weekdays = null;
public String[] _monthnames = null;
public String[] _navlabels = null;
/**
 * Any instant inside the month being shown; only its month and year are read when the grid is
 * built.
 */
public long _viewdate = 0L;
/**
 * First and last day of the viewed month, written by _rebuildcalendar and read by the navigation
 * methods.
 */
public long _monthstart = 0L;
public long _monthend = 0L;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.PanelWrapper _weekspanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _datelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper[] _timeshiftlabels = null;
public anywheresoftware.b4a.objects.ButtonWrapper _closebutton = null;
/**
 * Pixel position of the next day cell inside _weekspanel, reset to the top-left corner for each
 * rebuild.
 */
public float _celly = 0f;
public float _cellx = 0f;
public boolean _darktheme = false;
public boolean _def_bgimg = false;
/**
 * Added to the grid bounds in _rebuildcalendar; _initialize sets it to zero.
 */
public long _firstdayoffset = 0L;
public float _touchstartx = 0f;
public int _panelwidth = 0;
/**
 * Date cursor that walks the grid one day per cell.
 */
public long _celldate = 0L;
public int _cellcolor = 0;
public int _textcolor = 0;
public int _todaycolor = 0;
public int _selectedcolor = 0;
public int _backcolor = 0;
public int _panelcolor = 0;
/**
 * Object whose OnDate_Changed sub is called after the time dialog closes.
 */
public Object _eventtarget = null;
public base64 _images = null;
public String  _btnclose_click() throws Exception{
_panel.setVisible(__c.False);
return "";
}
public String  _buttonpress_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _daylabel = null;
long _daydate = 0L;
String _oldf = "";
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _timedialog = null;
int _dr = 0;
_daylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_daylabel.setObject((android.widget.TextView)(__c.Sender(ba)));
// the tag of a day cell holds the date of that day
_daydate = BA.ObjectToLongNumber(_daylabel.getTag());
_oldf = __c.DateTime.getTimeFormat();
_timedialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
_timedialog.SetTime(__c.DateTime.GetHour(_selecteddate),__c.DateTime.GetMinute(_selecteddate),__c.True);
// The dialog opens at the hour and minute of the current selection, not at a time taken from the
// tapped day.
_dr = _timedialog.Show("","Set Time for "+__c.DateTime.Date(_daydate),"Select","Cancel","",ba,_decoder.Decode(_images.timeDialogIcon));
if (_dr==__c.DialogResponse.CANCEL) { 
// On cancel the unchanged selection is reported, and the second argument is true.
__c.CallSubNew3(ba,_eventtarget,"OnDate_Changed",(Object)(_selecteddate),(Object)(__c.True));
 }else {
__c.DateTime.setTimeFormat("HH:mm");
// the parsed time lies on today's date, so today's start is subtracted again
_selecteddate = (long) (__c.DateTime.TimeParse(BA.NumberToString(_timedialog.getHour())+":"+BA.NumberToString(_timedialog.getMinute()))+_daydate-__c.DateTime.DateParse(__c.DateTime.Date(__c.DateTime.getNow())));
_refresh();
__c.CallSubNew3(ba,_eventtarget,"OnDate_Changed",(Object)(_selecteddate),(Object)(__c.False));
__c.DateTime.setTimeFormat(_oldf);
 };
return "";
}
public String  _centerpanelhorizontally() throws Exception{
// PerXToCurrent(100) is the full screen width, so a 1080 px screen and a 900 px panel give a left
// edge of 90.
_panel.setLeft((int) ((__c.PerXToCurrent((float) (100),ba)-_panel.getWidth())/2.0));
return "";
}
public String  _centerpanelvertically() throws Exception{
_panel.setTop((int) ((__c.PerYToCurrent((float) (100),ba)-_panel.getHeight())/2.0));
return "";
}
public String  _class_globals() throws Exception{
_selecteddate = 0L;
// Resets every field to its empty state before _initialize fills them; the five navigation labels
// are created here so _initialize can initialize them by index.
_decoder = new zentario.com_base64.Base64EncDec();
_weekdays = new String[(int) (0)];
java.util.Arrays.fill(_weekdays,"");
_monthnames = new String[(int) (0)];
java.util.Arrays.fill(_monthnames,"");
_navlabels = new String[(int) (0)];
java.util.Arrays.fill(_navlabels,"");
_viewdate = 0L;
_monthstart = 0L;
_monthend = 0L;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_weekspanel = new anywheresoftware.b4a.objects.PanelWrapper();
_datelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_timeshiftlabels = new anywheresoftware.b4a.objects.LabelWrapper[(int) (5)];
{
int length = _timeshiftlabels.length;
for (int i = 0;i < length;i++) {
_timeshiftlabels[i] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_closebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_cellx = 0f;
_celly = 0f;
_darktheme = false;
_def_bgimg = false;
_firstdayoffset = 0L;
_touchstartx = 0f;
_panelwidth = 0;
_celldate = 0L;
_cellcolor = 0;
_textcolor = 0;
_todaycolor = 0;
_selectedcolor = 0;
_backcolor = 0;
_panelcolor = 0;
_eventtarget = new Object();
return "";
}
public String  _rebuildcalendar() throws Exception{
String _df = "";
long _now = 0L;
int _cellindex = 0;
long _gridend = 0L;
anywheresoftware.b4a.objects.LabelWrapper _lpress = null;
// The caller's date format is saved and put back at the end, because the parsing below needs fixed
// formats.
_df = BA.ObjectToString(__c.DateTime.getDateFormat());
_now = __c.DateTime.getNow();
// a fixed format lets the day part be replaced by "01" to get the first of the month
__c.DateTime.setDateFormat("ddMMyyyy");
// A date such as "15032024" becomes "032024" after the first two characters are cut, and
// "01032024" parses to 1 March.
_monthstart = __c.DateTime.DateParse("01"+__c.DateTime.Date(_viewdate).substring((int) (2)));
// The first of the following month, moved back one day when _firstdayoffset is zero, gives the
// last day of the viewed month.
_monthend = __c.DateTime.Add(__c.DateTime.DateParse("01"+__c.DateTime.Date(__c.DateTime.Add(_viewdate,(int) (0),(int) (1),(int) (0))).substring((int) (2))),(int) (0),(int) (0),(int) (__c.Round(-1L+_firstdayoffset)));
// GetMonth runs 1 to 12, so one is subtracted to index _monthnames.
_datelabel.setText(BA.ObjectToCharSequence(_monthnames[(int) (__c.DateTime.GetMonth(_viewdate)-1)]+"  "+BA.NumberToString(__c.DateTime.GetYear(_viewdate))));
_cellx = (float) (__c.DipToCurrent((int) (0)));
_celly = (float) (__c.DipToCurrent((int) (0)));
// the grid runs from the start of the first week to the end of the last week
_celldate = __c.DateTime.Add(_monthstart,(int) (0),(int) (0),(int) (0-(__c.DateTime.GetDayOfWeek(_monthstart)-1)))+_firstdayoffset;
// Moves forward to the Saturday of the last week, e.g. a last day on Thursday (5) adds 2 days.
_gridend = __c.DateTime.Add(_monthend,(int) (0),(int) (0),(int) (7-__c.DateTime.GetDayOfWeek(_monthend)));
// Date() comparisons below for the selected day and today use the device format.
__c.DateTime.setDateFormat(__c.DateTime.getDeviceDefaultDateFormat());
__c.DateTime.setTimeFormat("HH:mm");
if (_darktheme) { 
_weekspanel.SetBackgroundImage(_decoder.Decode(_images.calendarBackground));
_def_bgimg = __c.True;
 }else {
_weekspanel.setColor(_panelcolor);
 };
{
final int step = 1;
// Six weeks of seven days cover any month, and the loop ends early once the cursor passes
// _gridend.
final int limit = (int) (7*6);
_cellindex = (int) (1) ;
for (;_cellindex <= limit ;_cellindex = _cellindex + step ) {
if (_celldate>_gridend) { 
break;};
_lpress = new anywheresoftware.b4a.objects.LabelWrapper();
_lpress.Initialize(ba,"ButtonPress");
_lpress.setGravity(__c.Gravity.CENTER);
_lpress.setText(BA.ObjectToCharSequence(__c.DateTime.GetDayOfMonth(_celldate)));
if (__c.DateTime.GetMonth(_celldate)!=__c.DateTime.GetMonth(_viewdate)) { 
// Days of the neighbouring months still take a slot in the grid, so the columns stay aligned with
// the weekday header, but they are hidden and get no tag.
_lpress.setVisible(__c.False);
 }else {
// The size is a fraction of the grid height in pixels divided by the density.
_lpress.setTextSize((float) (_weekspanel.getHeight()*0.05/(double)__c.Density));
// The tag is the date's ticks written with at least 13 digits and no grouping, so
// _buttonpress_click can read it back as a number.
_lpress.setTag((Object)(__c.NumberFormat2(_celldate,(int) (13),(int) (0),(int) (0),__c.False)));
// Case 0 is taken when the dark theme is on, case 1 when it is off.
switch (BA.switchObjectToInt(true,_darktheme,!_darktheme)) {
case 0: {
_lpress.setColor(__c.Colors.Transparent);
_lpress.setTextColor(__c.Colors.White);
 break; }
case 1: {
_lpress.setColor(_cellcolor);
_lpress.setTextColor(_textcolor);
 break; }
}
;
// Sundays in red
if (__c.DateTime.GetDayOfWeek(_celldate)==1) { 
_lpress.setTextColor(__c.Colors.Red);};
 };
// The selected and today checks come after the theme and Sunday colors, so they override them, and
// the today color wins over the selected color.
if ((__c.DateTime.Date(_celldate)).equals(__c.DateTime.Date(_selecteddate))) { 
_lpress.setTextColor(_selectedcolor);};
if ((__c.DateTime.Date(_celldate)).equals(__c.DateTime.Date(_now))) { 
if (_darktheme) { 
_lpress.setTextColor(__c.Colors.Yellow);}
else {
_lpress.setTextColor(_todaycolor);};
_lpress.setTypeface(__c.Typeface.DEFAULT_BOLD);};
// Cells are a seventh of the panel width wide and an eighth high, so six rows fill about 0.75 of
// the width, the height given to _weekspanel.
_weekspanel.AddView((android.view.View)(_lpress.getObject()),(int) (_cellx),(int) (_celly),(int) (__c.Floor(_panelwidth/(double)7)),(int) (__c.Floor(_panelwidth/(double)8)));
_cellx = (float) (_cellx+__c.Floor(_panelwidth/(double)7)+__c.DipToCurrent((int) (1)));
// wrap to the next row once the row is full
if (_cellx>_weekspanel.getWidth()-__c.Floor(_panelwidth/(double)40)) { 
_cellx = (float) (0);
_celly = (float) (_celly+__c.Floor(_panelwidth/(double)8)+__c.DipToCurrent((int) (1)));
 };
_celldate = __c.DateTime.Add(_celldate,(int) (0),(int) (0),(int) (1));
 }
};
__c.DateTime.setDateFormat(_df);
return "";
}
public String  _applybackgroundimage() throws Exception{
_weekspanel.SetBackgroundImage(_decoder.Decode(_images.calendarBackground));
_def_bgimg = __c.True;
return "";
}
public int  _getbackcolor() throws Exception{
return _backcolor;
}
public long  _getselecteddate() throws Exception{
return _selecteddate;
}
public int  _gettextcolor() throws Exception{
return _textcolor;
}
public boolean  _getdarktheme() throws Exception{
return _darktheme;
}
public int  _getpanelcolor() throws Exception{
return _panelcolor;
}
public float  _getpanelleft() throws Exception{
return _panel.getLeft();
}
public int  _getselectedcolor() throws Exception{
return _selectedcolor;
}
public int  _gettodaycolor() throws Exception{
return _todaycolor;
}
public float  _getpaneltop() throws Exception{
return _panel.getTop();
}
public boolean  _getpanelvisible() throws Exception{
return _panel.getVisible();
}
public String  _hide() throws Exception{
_panel.setVisible(__c.False);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _evtroot,anywheresoftware.b4a.objects.PanelWrapper _parentpanel) throws Exception{
innerInitialize(_ba);
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
// Called before _eventtarget and the other fields are set, because the close button image decoded
// below comes from _images.
_images.SetEncodedImages(ba);
_eventtarget = _evtroot;
// Default colors; later changes through the setters apply at the next _refresh.
_panelcolor = __c.Colors.RGB((int) (40),(int) (40),(int) (40));
_textcolor = __c.Colors.DarkGray;
_todaycolor = __c.Colors.Black;
_cellcolor = __c.Colors.RGB((int) (180),(int) (180),(int) (180));
_weekdays = new String[]{"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
_monthnames = new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};
// Five labels, matching the five navigation labels created in _class_globals.
_navlabels = new String[]{BA.ObjectToString(__c.Chr((int) (0x25c0)))+" Year",BA.ObjectToString(__c.Chr((int) (0x25c0)))+" Month","This","Month "+BA.ObjectToString(__c.Chr((int) (0x25b6))),"Year "+BA.ObjectToString(__c.Chr((int) (0x25b6)))};
_viewdate = __c.DateTime.getNow();
_panel = _parentpanel;
_panel.setColor(__c.Colors.Transparent);
_panel.setVisible(__c.False);
_panel.setColor(__c.Colors.RGB((int) (60),(int) (60),(int) (60)));
// The width is read once, so the parent panel must already have its final size when _initialize is
// called.
_panelwidth = _panel.getWidth();
_weekspanel.Initialize(ba,"panWeeks");
_datelabel.Initialize(ba,"labDate");
_closebutton.Initialize(ba,"btnClose");
_closebutton.SetBackgroundImage(_decoder.Decode(_images.closeButton));
_datelabel.setTextColor(__c.Colors.White);
_datelabel.setTextSize((float) (_panel.getHeight()*0.045/(double)__c.Density));
_datelabel.setGravity(__c.Gravity.CENTER+__c.Gravity.TOP);
// Rows are stacked from the top: the date label takes 8% of the height, the navigation row below
// it another 8%, and the weekday row 6%.
_panel.AddView((android.view.View)(_datelabel.getObject()),(int) (0),(int) (0),_panelwidth,(int) (_panel.getHeight()*0.08));
float _d = (float) (_panel.getHeight()*0.06);
_panel.AddView((android.view.View)(_closebutton.getObject()),(int) (_panelwidth-_d),(int) (0),(int) (_d),(int) (_d));
// navigation row: year back, month back, this month, month forward, year forward
{
final int step = 1;
final int limit = (int) (_navlabels.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_timeshiftlabels[_i].Initialize(ba,"TimeShift");
_timeshiftlabels[_i].setText(BA.ObjectToCharSequence(_navlabels[_i]));
_timeshiftlabels[_i].setGravity(__c.Gravity.CENTER);
_timeshiftlabels[_i].setTextSize((float) (_panel.getHeight()*0.035/(double)__c.Density));
_timeshiftlabels[_i].setColor(__c.Colors.RGB((int) (30),(int) (30),(int) (30)));
// Tags "0" to "4" are the strings that _timeshift_click switches on.
_timeshiftlabels[_i].setTag((Object)(__c.NumberFormat(_i,(int) (1),(int) (0))));
_panel.AddView((android.view.View)(_timeshiftlabels[_i].getObject()),(int) (_i*(_panelwidth/(double)5)),_datelabel.getHeight(),(int) ((_panelwidth/(double)5)-1),(int) (_panel.getHeight()*0.08));
 }
};
_firstdayoffset = (long) (0);
// weekday header row
{
final int step = 1;
final int limit = (int) (6);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(ba,"");
_l.setTextColor(__c.Colors.White);
_l.setTextSize((float) (_panel.getHeight()*0.035/(double)__c.Density));
_l.setGravity(__c.Gravity.CENTER_HORIZONTAL+__c.Gravity.CENTER_VERTICAL);
_l.setText(BA.ObjectToCharSequence(_weekdays[_i]));
_panel.AddView((android.view.View)(_l.getObject()),(int) (_i*_panelwidth/(double)7.0),_datelabel.getHeight()+_timeshiftlabels[(int) (0)].getHeight(),(int) (_panelwidth/(double)7),(int) (_panel.getHeight()*0.06));
 }
};
// The day grid is placed under the sum of the three row heights, using the last weekday label for
// the header height.
_panel.AddView((android.view.View)(_weekspanel.getObject()),(int) (0),_datelabel.getHeight()+_timeshiftlabels[(int) (0)].getHeight()+_l.getHeight(),_panel.getWidth(),(int) (_panelwidth*0.75));
// Zero counts as unset, so these fall back to cyan and the current time.
if (_selectedcolor==0) { 
_selectedcolor = __c.Colors.Cyan;};
if (_selecteddate==0) { 
_selecteddate = __c.DateTime.getNow();};
return "";
}
public boolean  _getdefbgimg() throws Exception{
return _def_bgimg;
}
public String  _setposition(float _xpos,float _ypos) throws Exception{
_panel.setLeft((int) (_xpos));
_panel.setTop((int) (_ypos));
return "";
}
public String  _nextmonth() throws Exception{
// Adding from the first of the month keeps the result a valid date in the target month, whatever
// day _viewdate held.
_viewdate = __c.DateTime.Add(_monthstart,(int) (0),(int) (1),(int) (0));
_refresh();
return "";
}
public String  _nextyear() throws Exception{
_viewdate = __c.DateTime.Add(_monthstart,(int) (1),(int) (0),(int) (0));
_refresh();
return "";
}
public String  _panweeks_touch(int _action,float _x,float _y) throws Exception{
// swipe left or right to change the month
switch (_action) {
case anywheresoftware.b4a.objects.ActivityWrapper.ACTION_DOWN: {
// The down position is kept so the release can be compared with it.
_touchstartx = _x;
 break; }
case anywheresoftware.b4a.objects.ActivityWrapper.ACTION_UP: {
// A release with no horizontal movement goes to the next month.
if (_x<_touchstartx) { 
_previousmonth();}
else {
_nextmonth();};
 break; }
}
;
return "";
}
public String  _previousmonth() throws Exception{
_viewdate = __c.DateTime.Add(_monthstart,(int) (0),(int) (-1),(int) (0));
_refresh();
return "";
}
public String  _previousyear() throws Exception{
_viewdate = __c.DateTime.Add(_monthstart,(int) (-1),(int) (0),(int) (0));
_refresh();
return "";
}
public String  _refresh() throws Exception{
// Old day cells are removed first, since _rebuildcalendar adds a full new set of views.
_clearweeks();
_rebuildcalendar();
return "";
}
public String  _clearweeks() throws Exception{
int _i = 0;
{
// Removal runs from the last index down, so the indices still to be removed stay valid.
final int step = -1;
final int limit = (int) (0);
_i = (int) (_weekspanel.getNumberOfViews()-1) ;
for (;_i >= limit ;_i = _i + step ) {
_weekspanel.RemoveViewAt(_i);
 }
};
return "";
}
public String  _setbackcolor(int _pbc) throws Exception{
_backcolor = _pbc;
_panel.setColor(_backcolor);
return "";
}
public String  _setbackgroundbitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpbg) throws Exception{
_weekspanel.SetBackgroundImage(_bmpbg.getObject());
// False marks that the grid image came from the caller rather than the built-in calendar
// background.
_def_bgimg = __c.False;
return "";
}
public String  _setselecteddate(long _sdate) throws Exception{
_selecteddate = _sdate;
return "";
}
public String  _settextcolor(int _ptc) throws Exception{
_textcolor = _ptc;
return "";
}
public String  _setdarktheme(boolean _p) throws Exception{
// Unlike the color setters, this rebuilds at once so the new theme shows immediately.
_darktheme = _p;
_refresh();
return "";
}
public String  _setpanelcolor(int _pc) throws Exception{
_panelcolor = _pc;
return "";
}
public String  _setpanelleft(float _value) throws Exception{
_panel.setLeft((int) (_value));
return "";
}
public String  _setselectedcolor(int _psc) throws Exception{
_selectedcolor = _psc;
return "";
}
public String  _settodaycolor(int _ptc) throws Exception{
_todaycolor = _ptc;
return "";
}
public String  _setpaneltop(float _value) throws Exception{
_panel.setTop((int) (_value));
return "";
}
public String  _setpanelvisible(boolean _bv) throws Exception{
_panel.setVisible(_bv);
return "";
}
public String  _show() throws Exception{
// The grid is rebuilt before the panel is shown, so it reflects the current date and colors.
_refresh();
_panel.setVisible(__c.True);
return "";
}
public String  _showdate(long _d) throws Exception{
_selecteddate = _d;
// The viewed month also moves, so the selected day is on screen after the rebuild.
_viewdate = _d;
_refresh();
return "";
}
public String  _timeshift_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lpress = null;
_lpress = new anywheresoftware.b4a.objects.LabelWrapper();
_lpress.setObject((android.widget.TextView)(__c.Sender(ba)));
// tag: 0 year back, 1 month back, 2 this month, 3 month forward, 4 year forward
switch (BA.switchObjectToInt(_lpress.getTag(),"0","1","2","3","4")) {
case 0: {
_viewdate = __c.DateTime.Add(_monthstart,(int) (-1),(int) (0),(int) (0));
 break; }
case 1: {
_viewdate = __c.DateTime.Add(_monthstart,(int) (0),(int) (-1),(int) (0));
 break; }
case 2: {
// "This" returns to the month of the current time rather than the selected date.
_viewdate = __c.DateTime.getNow();
 break; }
case 3: {
_viewdate = __c.DateTime.Add(_monthstart,(int) (0),(int) (1),(int) (0));
 break; }
case 4: {
_viewdate = __c.DateTime.Add(_monthstart,(int) (1),(int) (0),(int) (0));
 break; }
}
;
_refresh();
return "";
}
public String  _toggle() throws Exception{
_panel.setVisible(__c.Not(_panel.getVisible()));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports no match, so no sub of this class is run through this method.
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
}
