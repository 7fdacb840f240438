/*
 * Builds an interactive moon-phase month calendar inside a caller-supplied B4A panel. _initialize
 * lays out a month title, five navigation labels, weekday headers, a week panel, hour and ticker
 * buttons and a hidden list view, but does not fill the days. _createcalendar does that, adding
 * one label per day with a moon-age icon and a tag that holds the computed moon report. Navigation
 * handlers move _timevalue relative to _firstdayofmonth, clear the week panel with
 * _removepanelviews and rebuild. _computemoon writes the shared _m_* fields and _riseset, which
 * _buildmsgstring and _timer2_tick read afterwards, and several methods switch the global DateTime
 * format and set it back.
 */
package zentario.com_mooncalendar.library;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

import zentario.com.astro_assist.AstroAssist;
import zentario.com_base64.Base64EncDec;
import zentario.com_moonphases.MoonPhases;

/**
 * A B4A class whose event handlers are reached through the prefixes given in each Initialize call,
 * so a view created with "TimeShift" lands in _timeshift_click and _timeshift_longclick.
 */
public class mooncalendar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so it is shared by every instance and is filled from the class's methods only by the
	 * first innerInitialize.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public double _latitude = 0.0;
	public double _longitude = 0.0;
	public double _timezone = 0.0;
	public double _daylightsaving = 0.0;
	public MoonPhases _mp = null;
	public AstroAssist _ast = null;
	public Base64EncDec _b64 = null;
	public Timer _timer1 = null;
	public Timer _timer2 = null;
	public boolean _ticker = false;
	public boolean _def_bgimg = false;
	/**
	 * Three strings from MoonRiseSet, read as rise at index 0, set at index 1 and transit at index
	 * 2; it has length zero until _computemoon runs, so _buildmsgstring needs _computemoon first.
	 */
	public String[] _riseset = null;
	public String[] _day = null;
	public String[] _month = null;
	public String[] _buttontext = null;
	/**
	 * The scrolling ticker text; _timer2_tick rebuilds it and _timer1_tick rotates it.
	 */
	public String _current = "";
	/**
	 * Any moment in the month being shown; only its month and year shape the grid.
	 */
	public long _timevalue = 0L;
	public long _firstdayofmonth = 0L;
	public long _lastdayofmonth = 0L;
	public ListViewWrapper _listview1 = null;
	/**
	 * The four list-view phase icons; _bmpsel is pointed at one of them by _listview1_itemclick
	 * for the dialog icon.
	 */
	public CanvasWrapper.BitmapWrapper _bmpfull = null;
	public CanvasWrapper.BitmapWrapper _bmpnew = null;
	public CanvasWrapper.BitmapWrapper _bmpfirst = null;
	public CanvasWrapper.BitmapWrapper _bmplast = null;
	public CanvasWrapper.BitmapWrapper _bmpsel = null;
	public String _saveformat = "";
	public boolean _major_phases = false;
	public PanelWrapper _pancontainer = null;
	public PanelWrapper _panweeks = null;
	public PanelWrapper _panticker = null;
	public CanvasWrapper.BitmapWrapper _bmpbg = null;
	/**
	 * Plain colour for the week panel when _panweeks_click switches the background image off.
	 */
	public long _weekcol = 0L;
	public LabelWrapper _labdate = null;
	public LabelWrapper _labstatus = null;
	public LabelWrapper _labcurrent = null;
	public ButtonWrapper _buttticker = null;
	/**
	 * Five navigation labels whose tags "0" to "4" select the matching cases in _timeshift_click.
	 */
	public LabelWrapper[] _labtime = null;
	public float _offsetx = 0.0F;
	public float _offsety = 0.0F;
	public float _ydec = 0.0F; //Decimal year
	public boolean _bgpic = false;
	/**
	 * Always _houroffset hours times 3,600,000, added to every cell date so each day's moon data
	 * is computed at that hour.
	 */
	public long _houroffsetms = 0L;
	public long _tickerpos = 0L;
	public float _downx = 0.0F;
	public int _width = 0;
	public int _houroffset = 0;
	public int _framecolor = 0;
	public int _frameindex = 0;
	public double _radtodeg = 0.0;
	public ButtonWrapper _buttmidday = null;
	public long _celldate = 0L;
	/**
	 * The _m_* fields are copied by _computemoon from the MoonData array; the angle values are in
	 * radians and get multiplied by _radtodeg for display.
	 */
	public double _m_re = 0.0;
	public double _m_sd = 0.0;
	public double _m_ln = 0.0;
	public double _m_lt = 0.0;
	public double _m_ag = 0.0;
	public double _m_ph = 0.0;
	public double _m_el = 0.0;
	public double _m_mv = 0.0;
	public double _m_ra = 0.0;
	public double _m_de = 0.0;
	public double _m_az = 0.0;
	public double _m_ho = 0.0;
	public double _m_ha = 0.0;
	public base64 _base64 = null;

	/**
	 * The BA and the shared sub table are created only once, but class_globals is raised on every
	 * call, so each call resets all fields to their defaults.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "zentario.com_mooncalendar.library.mooncalendar");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
			// Only a BA whose class name ends in ShellBA gets the CREATE event.
			if (this.ba.getClass().getName().endsWith("ShellBA")) {
				this.ba.raiseEvent2(null, true, "CREATE", true, "zentario.com_mooncalendar.library.mooncalendar", this.ba);
			}
		}
		this.ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * The string arrays start with length zero, so the fills do nothing; _initialize later
	 * replaces _day, _month and _buttontext.
	 */
	public String _class_globals() throws Exception {
		_latitude=0.0;
		_longitude=0.0;
		_timezone=0.0;
		_daylightsaving=0.0;
		_mp=new MoonPhases();
		_ast=new AstroAssist();
		_b64=new Base64EncDec();
		_timer1=new Timer();
		_timer2=new Timer();
		_ticker=false;
		_def_bgimg=false;
		_riseset=new String[0];
		Arrays.fill(_riseset, "");
		_day=new String[0];
		Arrays.fill(_day, "");
		_month=new String[0];
		Arrays.fill(_month, "");
		_buttontext=new String[0];
		Arrays.fill(_buttontext, "");
		_current="";
		_timevalue=0L;
		_firstdayofmonth=0L;
		_lastdayofmonth=0L;
		_listview1=new ListViewWrapper();
		_bmpfull=new CanvasWrapper.BitmapWrapper();
		_bmpnew=new CanvasWrapper.BitmapWrapper();
		_bmpfirst=new CanvasWrapper.BitmapWrapper();
		_bmplast=new CanvasWrapper.BitmapWrapper();
		_bmpsel=new CanvasWrapper.BitmapWrapper();
		_saveformat="";
		_major_phases=false;
		_pancontainer=new PanelWrapper();
		_panweeks=new PanelWrapper();
		_panticker=new PanelWrapper();
		_bmpbg=new CanvasWrapper.BitmapWrapper();
		_weekcol=0L;
		_labdate=new LabelWrapper();
		_labstatus=new LabelWrapper();
		_labcurrent=new LabelWrapper();
		_buttticker=new ButtonWrapper();
		// Sized five to match the loop over n from 0 to 4 in _initialize and the five entries of
		// _buttontext.
		_labtime=new LabelWrapper[5];
		for(int i=0;i<_labtime.length;i++) {
			_labtime[i]=new LabelWrapper();
		}
		_offsetx=0.0F;
		_offsety=0.0F;
		_ydec=0.0F;
		_bgpic=false;
		_houroffsetms=0L;
		_tickerpos=0L;
		_downx=0.0F;
		_width=0;
		_houroffset=0;
		_framecolor=0;
		_frameindex=0;
		_radtodeg=0.0;
		_radtodeg=180.0/3.141592653589793; //Radians to degrees
		_buttmidday=new ButtonWrapper();
		_celldate=0L;
		_m_re=0.0;
		_m_sd=0.0;
		_m_ln=0.0;
		_m_lt=0.0;
		_m_ag=0.0;
		_m_ph=0.0;
		_m_el=0.0;
		_m_mv=0.0;
		_m_ra=0.0;
		_m_de=0.0;
		_m_az=0.0;
		_m_ho=0.0;
		_m_ha=0.0;
		return "";
	}
	
	//INITIALIZE==========================================================================	
	public String _initialize(BA ba,Object caller,PanelWrapper panel,double latitude,double longitude,double tzone,double dst,long bgcolor,long weekcol) throws Exception {
		// innerInitialize must come before the fields below are set, because it raises
		// class_globals, which would reset them.
		innerInitialize(ba);
		_latitude=latitude;
		_longitude=longitude;
		_timezone=tzone;
		_daylightsaving=dst;
		
		_base64._loadbase64images(this.ba); //Load base64 encoded images
		
		_weekcol=weekcol;
		_day=new String[] {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
		_month=new String[] {"January","February","March","April","May","June","July","August","September","October","November","December"};
		
		// The order fixes the tag meanings: year back, month back, this month, month forward, year
		// forward, with triangle characters as arrows.
		_buttontext=new String[] {Common.Chr(0x25C0)+" Year",Common.Chr(0x25C0)+" Month","This",  "Month "+Common.Chr(0x25B6),  "Year "+Common.Chr(0x25B6)};
		

		// The panel must already have its size, because every position and text size below is
		// taken from its width and height.
		_timevalue=Common.DateTime.getNow();


		_pancontainer=panel;
		_pancontainer.setColor((int)bgcolor);
		_width=_pancontainer.getWidth();



		_panweeks.Initialize(this.ba, "panWeeks");


	    //DATE
	    _labdate.Initialize(this.ba,"labDate");
	    _labdate.setTextColor(Colors.White);
        // Text size follows panel height in dip, so a 1000 px high panel at density 2 gives 1000 ×
        // 0.045 / 2 = 22.5.
        _labdate.setTextSize((float)(_pancontainer.getHeight()*0.045/(double)Common.Density));
        _labdate.setGravity(Gravity.TOP+Gravity.CENTER);
	    _pancontainer.AddView((View)(_labdate.getObject()),0,0,_width,(int)(_pancontainer.getWidth()*0.08));

		
		
	   //PRESS BUTTONS
	    //=============================================================================
		for(int n=0;n<=4;n++){
			_labtime[n].Initialize(this.ba,"TimeShift");
			_labtime[n].setText(_buttontext[n]);
			_labtime[n].setGravity(Gravity.CENTER);

			_labtime[n].setTextSize((float)(_pancontainer.getHeight()*0.035/(double)Common.Density));
			_labtime[n].setColor(Colors.RGB(30, 30, 30));
			_labtime[n].setTag(Common.NumberFormat(n, 1, 0));
			// Each label takes a fifth of the width minus one pixel as a gap; with width 500 they
			// start at 0, 100, 200, 300 and 400 and are 99 wide.
			_pancontainer.AddView((View)(_labtime[n].getObject()),(int)(n*(_width/5.)),_labdate.getHeight(),(int)(_width/5.-1),(int)(_pancontainer.getHeight()*0.08));
		}
		
		
		
		//WEEKDAYS
		//==================================================================================
		_houroffsetms=0;
		LabelWrapper l=null;
		for(int i=0;i<=6;i++){
			 l=new LabelWrapper();
			l.Initialize(this.ba, "");
			l.setTextColor(Colors.White);
			l.setTextSize((float)(_pancontainer.getHeight()*0.035/(double)Common.Density));
			l.setGravity(Gravity.CENTER_HORIZONTAL);
			l.setText(_day[i]);
			
			// Seven headers, each a seventh of the width, placed under the title and button rows
			// using the heights given to them in AddView.
			_pancontainer.AddView((View)(l.getObject()), (int)(i*_width/7.), _labdate.getHeight()+_labtime[0].getHeight(),(int)(_width/7.),(int)(_pancontainer.getWidth()*0.06));
		
			
		}
		// The week panel goes under the weekday row, using the height of the last header label,
		// and is 0.8 times the width tall.
		_pancontainer.AddView((View)(_panweeks.getObject()), 0, _labdate.getHeight()+_labtime[0].getHeight()+l.getHeight(), _pancontainer.getWidth(),(int)(_width*0.8));
	
		_bmpbg.Initialize3(_b64.Decode(_base64._calbg));
		_panweeks.SetBackgroundImage(_bmpbg.getObject());
		_def_bgimg=true;
		
			//TICKER BUTTON
				float ticker_size=(float)(_pancontainer.getHeight()*0.06);
				_buttticker.Initialize(this.ba,"TimeShift");
				// Tags "7" and "6" route to the ticker and hour cases in _timeshift_click.
				_buttticker.setTag("7");
				_pancontainer.AddView(_buttticker.getObject(),(int)(_pancontainer.getWidth()-ticker_size),(int)(_pancontainer.getHeight()-ticker_size),(int)(ticker_size),(int)(ticker_size));
		
				_buttticker.SetBackgroundImage(_b64.Decode(_base64._play));
		
				//"MIDDAY" button
				_buttmidday.Initialize(this.ba,"TimeShift");
				_buttmidday.setTag("6");
				_pancontainer.AddView(_buttmidday.getObject(),0,(int)(_pancontainer.getHeight()-ticker_size),(int)(ticker_size),(int)(ticker_size));
					
				_buttmidday.SetBackgroundImage(_b64.Decode(_base64._midday));
				
				//TIME STATUS LABEL
			_labstatus.Initialize(this.ba, "labStatus");
				_labstatus.setGravity(Gravity.CENTER_VERTICAL);
				_labstatus.setTextColor(Colors.White);
				// Scales from screen height instead of panel height: 22 × (screen height / 700) /
				// density.
				_labstatus.setTextSize((float)(22.*((double)Common.PerYToCurrent(100f, this.ba)/700.)/Common.Density));
				_pancontainer.AddView(_labstatus.getObject(),_buttmidday.getWidth(),(int)(_pancontainer.getHeight()-ticker_size),(int)(_pancontainer.getWidth()/2.),(int)(ticker_size));
				
			//ADD TICKER PANEL, HIDDEN
			_panticker.Initialize(this.ba,"");
			// The ticker strip starts at 25% of the width and spans 60%, between the status label
			// and the ticker button.
			_pancontainer.AddView((View)(_panticker.getObject()),(int)(_pancontainer.getWidth()*0.25),(int)(_pancontainer.getHeight()-ticker_size),(int)(_pancontainer.getWidth()*.6),(int)(ticker_size));
			
			_panticker.setVisible(false);

		
		
			//TICKER TEXT LABEL
			_labcurrent.Initialize(this.ba,"labCurrent");
			_labcurrent.setGravity(Gravity.CENTER_VERTICAL);
			_labcurrent.setTextColor(Colors.White);
			_labcurrent.setTextSize(   (float)(_pancontainer.getHeight()*0.03/(double)Common.Density));
			_panticker.AddView(_labcurrent.getObject(),0,0,_pancontainer.getWidth()*5,_buttticker.getHeight());
		
			
		//LISTVIEW WITH MOON PHASES
		_listview1.Initialize(this.ba, "ListView1");
		// Added last and covering the whole container, so when shown it sits above the calendar
		// views; _setuplistview then resizes it.
		_pancontainer.AddView(_listview1.getObject(), 0, 0, _pancontainer.getWidth(),_pancontainer.getHeight());
			
		 _centerx();
	   
		_listview1.setVisible(false);
		_setuplistview();
		
		_ast.Initialize(_latitude,_longitude,_timezone,_daylightsaving);
		
		_labstatus.setText("00:00");
		// Leaves the global date format at the device default for later display code.
		Common.DateTime.setDateFormat(Common.DateTime.getDeviceDefaultDateFormat());
		// Both timers are switched on and off together only by the ticker case in
		// _timeshift_click.
		_timer2.Initialize(this.ba,"Timer2",60000L);
		
		
		_timer1.Initialize(this.ba,"Timer1",125L);
		

        _mp.Initialize();
		return "";
	}
	
	/**
	 * A swipe gesture: the down position is stored, and on release a leftward move goes to the
	 * previous month, while any other release, including one with no movement, goes to the next
	 * month.
	 */
	public String _panweeks_touch(int action,float x,float y) throws Exception {
		switch(action) {
		case ActivityWrapper.ACTION_DOWN:
			_downx=x;
			break;
		case ActivityWrapper.ACTION_UP:
			if(x<_downx) {
				_previousmonth();
			} else {
				_nextmonth();
			}
			break;
		}
		return "";
	}

	public String _createcalendar() throws Exception {
		long now=Common.DateTime.getNow();

		// The date format is global. It must stay "ddMMyyyy" until both parses below are done, and
		// it is reset below before any dates are shown.
		Common.DateTime.setDateFormat("ddMMyyyy");
		// Dropping the first two characters of "ddMMyyyy" keeps "MMyyyy", and prefixing "01"
		// parses to the 1st of that month at midnight.
		_firstdayofmonth=Common.DateTime.DateParse("01"+Common.DateTime.Date(_timevalue).substring(2));
		// This is the first of the next month moved back one day, i.e. the last day of the current
		// month, at the hour _houroffsetms like the days below.
		_lastdayofmonth=Common.DateTime.Add(Common.DateTime.DateParse("01"+Common.DateTime.Date(Common.DateTime.Add(_timevalue,0,1,0)).substring(2)),0,0,-1)+_houroffsetms;
		// GetMonth is 1-based, so subtracting one indexes the zero-based _month array.
		_labdate.setText(_month[Common.DateTime.GetMonth(_timevalue)-1]+"  "+BA.NumberToString(Common.DateTime.GetYear(_timevalue)));

		_offsetx=Common.DipToCurrent(5);
		_offsety=Common.DipToCurrent(3);
		// GetDayOfWeek counts Sunday as 1, so this backs up to the Sunday that opens the first
		// week. If the 1st is a Wednesday (4), it goes back 3 days. _houroffsetms then adds the chosen
		// hour of day in milliseconds.
		_celldate=Common.DateTime.Add(_firstdayofmonth, 0, 0,0-(Common.DateTime.GetDayOfWeek(_firstdayofmonth)-1))+_houroffsetms;
		// Moves forward to the Saturday that closes the last week; a last day on Thursday (5)
		// moves 7 − 5 = 2 days.
		long lday=Common.DateTime.Add(_lastdayofmonth, 0, 0,7-Common.DateTime.GetDayOfWeek(_lastdayofmonth));
		Common.DateTime.setDateFormat(Common.DateTime.getDeviceDefaultDateFormat());
		Common.DateTime.setTimeFormat("HH:mm");
		
		// Forty-two cells are six weeks of seven, the most a month grid can need; cells after lday
		// are not added.
		for(int n=1;n<=42;n++) {
			 if(_celldate<=lday){
				LabelWrapper buttonpress=new LabelWrapper();
				buttonpress.Initialize(ba,"ButtonPress");
				buttonpress.setText(BA.NumberToString(Common.DateTime.GetDayOfMonth(_celldate)));
				
		
			
				// Days of the adjoining months are still added, but hidden, so every real day
				// keeps its weekday column.
				if (Common.DateTime.GetMonth(_celldate)!=Common.DateTime.GetMonth(_timevalue)) {
						buttonpress.setVisible(false);
				} else {
					buttonpress.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					buttonpress.setTextColor(Colors.White);
					// Wider than tall counts as landscape and gets the larger text.
					if(Common.PerXToCurrent(100f, ba)>Common.PerYToCurrent(100f, ba)) {
						buttonpress.setTextSize((float)(_panweeks.getHeight()*0.06/(double)Common.Density));
					} else {
						buttonpress.setTextSize((float)(_panweeks.getHeight()*0.05/(double)Common.Density));
					}
					// Fills the _m_* fields and _riseset that the icon choice and _buildmsgstring
					// just below read.
					_computemoon(_celldate);
					buttonpress.SetBackgroundImage(_b64.Decode(_base64._im[(int)Common.Round(_m_ag)]));//Icon from the base64 array, chosen by moon age
					// The cell time is written with at least 13 integer digits and no grouping,
					// then the report follows; _buttonpress_click splits the tag at character 13.
					buttonpress.setTag(Common.NumberFormat2(_celldate,13,0,0,false)+_buildmsgstring());
				}
			
				// Today is found by comparing formatted date strings, so the hour offset in
				// _celldate does not matter.
				if(Common.DateTime.Date(_celldate).equals(Common.DateTime.Date(now))) {
						
					
					buttonpress.setTextColor(Colors.Red);
					buttonpress.setTypeface(Common.Typeface.DEFAULT_BOLD);
				}
			   // Each cell is a square an eighth of the original width wide.
			   _panweeks.AddView((View)(buttonpress.getObject()),(int)_offsetx,(int)_offsety,(int)0+(int)(_width/8.),(int)0+(int)(_width/8.));
			
			   // Columns step by floor(width/7) and wrap once past the panel width minus width/40;
			   // with width 700 the x positions are 5, 105 … 605, and 705 exceeds 682.5, so the
			   // eighth cell starts a new row 87 px lower.
			   _offsetx=(float)(_offsetx+Common.Floor(_width/7.));
			   if(_offsetx>_panweeks.getWidth()-_width/40.) { 
				   _offsetx=Common.DipToCurrent(5);
				   _offsety=(float)(_offsety+Common.Floor(_width/8.));
				}
				
				
		    
			// Advances one day; the hour offset carried in _celldate is kept.
			_celldate=Common.DateTime.Add(_celldate,0,0,1);
		 }
		}
		return "";
	}

	/**
	 * Resets to the decoded built-in background and marks it as the default.
	 */
	public String _defaultbackground() throws Exception {
		_bmpbg.setObject(_b64.Decode(_base64._calbg));
		_panweeks.SetBackgroundImage(_bmpbg.getObject());
		_def_bgimg=true;
		return "";
	}
	
	/**
	 * Removes from the last index down so the indices still to be removed do not shift.
	 */
	public String _removepanelviews() throws Exception {
		for(int p=_panweeks.getNumberOfViews()-1;p>=0;p--) {
			_panweeks.RemoveViewAt(p);
		}
		return "";
	}
	

	public String _setuplistview() throws Exception {
		// Rows use the two-line-and-bitmap layout that _getmajorphases fills.
		_listview1.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(60));
	    _listview1.getTwoLinesAndBitmap().Label.setTextSize(18);
		_listview1.getTwoLinesAndBitmap().SecondLabel.setTextSize(16);
		_listview1.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.LightGray);
		_listview1.setScrollingBackgroundColor(Colors.Transparent);
		// Landscape gets a narrower list, 30% of the screen width, while portrait gets 45%.
		if(Common.PerXToCurrent(100f, ba)>Common.PerYToCurrent(100f, ba)) {
			_listview1.setWidth(Common.PerXToCurrent(30f, ba));
		}else {
			_listview1.setWidth(Common.PerXToCurrent(45f, ba));
		}
		_listview1.setHeight(Common.PerYToCurrent(100f, ba));
		_listview1.setColor(Colors.Black);
		
		
		_bmpnew.setObject(_b64.Decode(_base64._newmoon));
		// Entries 7, 14 and 21 of the same array that _createcalendar indexes by rounded moon age.
		_bmpfirst.setObject( _b64.Decode(_base64._im[7]));
		_bmpfull.setObject( _b64.Decode(_base64._im[14]));
		_bmplast.setObject(_b64.Decode(_base64._im[21]));
		return "";
	}
	
	
	/**
	 * The float arguments are truncated to whole pixels.
	 */
	public String _move(float left,float top) throws Exception {
		_pancontainer.setLeft((int)left);
		_pancontainer.setTop((int)top);
		return "";
	}



//PUBLIC PROPERTIES=======================================================================================
	//_panContainer
	public String _setleft(float left) throws Exception {
		_pancontainer.setLeft((int)left);
		return "";
	}
	public float _getleft() throws Exception {
		return _pancontainer.getLeft();
	}
	
	public String _settop(float top) throws Exception {
		_pancontainer.setTop((int)top);
		return "";
	}
	public float _gettop() throws Exception {
		return _pancontainer.getTop();
	}
	
	public String _setwidth(float width) throws Exception {
		_pancontainer.setWidth((int)width);
		return "";
	}
	public float _getwidth() throws Exception {
		return _pancontainer.getWidth();
	}

	public String _setheight(float height) throws Exception {
		_pancontainer.setHeight((int)height);
		return "";
	}
	public float _getheight() throws Exception {
	   return _pancontainer.getHeight();
	}

	//Geographical latitude
	public String _setgeolatitude(double _lat) throws Exception {
		_latitude=_lat;
		return "";
	}
	public double _getgeolatitude() throws Exception {
		return _latitude;
	}

	//Geographical longitude
	public String _setgeolongitude(double _long) throws Exception {
		_longitude=_long;
		return "";
	}
	public double _getgeolongitude() throws Exception {
		return _longitude;
	}



	//Time shift between local time and UTC in hours
	public String _setlocaltimezone(double _tz) throws Exception {
		_timezone=_tz;
		_mp.setTimeZoneOffset(_timezone+_daylightsaving);
		return "";
	}
	public double _getlocaltimezone() throws Exception {
		return _timezone;
	}


	//Daylight saving time correction in hours
	public String _setdst(double _d) throws Exception {
		// Same combined offset as _setlocaltimezone, so whichever of the two runs last sets _mp's
		// value.
		_daylightsaving=_d;
		_mp.setTimeZoneOffset(_timezone+_daylightsaving);
		return "";
	}
	public double _getdst() throws Exception {
		return _daylightsaving;
	}
	
	public String _setcolorscheme(int _col) throws Exception {
		_framecolor=_col;
		_pancontainer.setColor(_framecolor);
		return "";
	}
	public int _getcolorscheme() throws Exception {
		return _framecolor;
	}
	
	/**
	 * Refills the phase list before it is shown.
	 */
	public String _setshowmajorphases(boolean _a) throws Exception {
		_major_phases=_a;
		if (_major_phases){
			_getmajorphases();
		}
		_listview1.setVisible(_major_phases);
		return "";
	}
	public boolean _getshowmajorphases() throws Exception {
		
		return _major_phases;
	}
	
	
	public boolean _isdefaultbgimg() throws Exception {
		return _def_bgimg;
	}


//INNER FUNCTIONS==========

	public String _buildmsgstring() throws Exception {
		StringBuilder buff=new StringBuilder();
		// The moon values are in radians, and _radtodeg turns them into degrees for display.
		buff.append(_ast.MoonPhaseName(_m_ag)+" in "+_ast.Zodiac(_m_ln*_radtodeg));
		buff.append("\n\n");
		buff.append("Moon age: "+Common.NumberFormat(_m_ag,1,2)+" days\n");
		// The label carries the decimal year from _computemoon rounded to two places, the epoch of
		// the coordinates.
		buff.append("R.A.: ("+BA.NumberToString(Common.Round2(_ydec,2))+"): "+_ast.Degree2RA(_m_ra*_radtodeg,0)+"\n");

		buff.append("Dec.: ("+BA.NumberToString(Common.Round2(_ydec,2))+"): "+_ast.Degree2DE(_m_de*_radtodeg,0)+"\n");
		buff.append("GE-Longitude: "+Common.NumberFormat(_m_ln*_radtodeg,1,2)+Common.Chr(176)+"\n");

		buff.append("GE-Latitude: "+Common.NumberFormat(_m_lt*_radtodeg,1,2)+Common.Chr(176)+"\n");
		buff.append("Distance: "+BA.NumberToString(Common.Round(_m_re))+" km\n");
		buff.append("Tidal force ratio: "+BA.NumberToString(Common.Round2(_ast.TidalForceEarthMoon(_m_re),3))+"\n");
		buff.append("Gravitational force ratio: "+BA.NumberToString(Common.Round2(_ast.GravForceEarthMoon(_m_re),3))+"\n");
		buff.append("Phase: "+Common.NumberFormat(_m_ph*_radtodeg,1,2)+Common.Chr(176)+"\n");

		buff.append("Elongation: "+Common.NumberFormat(_m_el*_radtodeg,1,2)+Common.Chr(176)+"\n");
		// _m_sd is shown as arcminutes and times 60 as arcseconds; 31.5 gives 1890 followed by a
		// double-quote sign and then (31.5').
		buff.append("Diameter: "+BA.NumberToString(Common.Round(_m_sd*60.))+Common.Chr(34)+" ("+BA.NumberToString(Common.Round2(_m_sd,2))+"')\n");

		buff.append("Magnitude: "+BA.NumberToString(Common.Round2(_m_mv,2))+"mv\n\n");
		buff.append("Azimuth: "+Common.NumberFormat(_m_az*_radtodeg,1,2)+Common.Chr(176)+"\n");
		buff.append("Altitude: "+Common.NumberFormat(_m_ho*_radtodeg,1,2)+Common.Chr(176)+"\n");
		// Degrees divided by 15 give hours, so 45° becomes 3 h.
		buff.append("Hour angle: "+_ast.Hours2HHMM(_m_ha*_radtodeg/15.)+"\n\n");
	
		buff.append("Rise: "+_riseset[0]+"  Set: "+_riseset[1]+"\n");
		buff.append("Transit: "+_riseset[2]);
	
		return buff.toString();
	}
	
	
   /**
    * Every result lands in shared fields rather than a return value, so a later call for another
    * time, such as _timer2_tick, overwrites them.
    */
   public String _computemoon(long b_day) throws Exception {
	double[] d=_ast.MoonData(b_day);
	   
	
	// Day of year over 365 gives the fraction; day 73 adds 0.2.
	_ydec=(float)(Common.DateTime.GetYear(b_day)+Common.DateTime.GetDayOfYear(b_day)/365.);
	_m_re=d[4]; //Distance in km
	_m_ln=d[2]; //Ecliptic longitude in rad
	_m_lt=d[3]; //Ecliptic latitude in rad
	_m_ph=d[9]; //Phase angle in rad
	_m_ag=d[8]; //Moon age
	_m_sd=d[5]; //Apparent diameter
	_m_el=d[6]; //Elongation
	_m_mv=d[11]; //Magnitude

	//Equatorial coordinates
	_m_ra=d[0];
	_m_de=d[1];
	//
	_m_az=d[13];
	_m_ho=d[14]; //Elevation
	_m_ha=d[12]; //Hour angle
	
	//RISE/SET TIMES
	_riseset=_ast.MoonRiseSet(b_day);
	return "";
	}
	
	
	
	
	
	/**
	 * The tag of the sending view picks the action; the grid is cleared first and always rebuilt
	 * at the end.
	 */
	public String _timeshift_click() throws Exception {
	    LabelWrapper buttonpress=new LabelWrapper();
		buttonpress.setObject((TextView)(Common.Sender(ba)));
		
		_removepanelviews();
		switch(BA.switchObjectToInt(buttonpress.getTag(),"0","1","2","3","4","5","6","7")) {
		case 0:    //yearback
			// Moves are taken from _firstdayofmonth, so one month back from any day lands on the
			// 1st of the previous month.
			_timevalue=Common.DateTime.Add(_firstdayofmonth,-1,0,0);
			_getmajorphases();
			break;
		case 1:    //monthback
			_timevalue=Common.DateTime.Add(_firstdayofmonth,0,-1,0);
			_getmajorphases();
			break;
		case 2:    //now
			// Unlike case 5, this jumps to now without refreshing the phase list.
			_timevalue=Common.DateTime.getNow();
			break;
		case 3:
			_timevalue=Common.DateTime.Add(_firstdayofmonth,0,1,0);
			_getmajorphases();
			break;
		case 4:
			_timevalue=Common.DateTime.Add(_firstdayofmonth,1,0,0);
			_getmajorphases();
			break;
		case 5:
			_timevalue=Common.DateTime.getNow();
			_getmajorphases();
			break;
		case 6:
			// Steps three hours and wraps: 21 becomes (21 + 3) % 24 = 0.
			_houroffset=(_houroffset+3)%24;
			_houroffsetms=(long)(_houroffset)*(long)3600000;
			_labstatus.setText(Common.NumberFormat(_houroffset,2,0)+":00");
			break;
		case 7:    //ticker
			// Starting the ticker runs _timer2_tick at once so _current has text before the first
			// 125 ms tick.
			_ticker =Common.Not(_ticker);
			_timer1.setEnabled(_ticker);
			_timer2.setEnabled(_ticker);
			_panticker.setVisible(_ticker);
			if(_ticker){
				_buttticker.SetBackgroundImage(_b64.Decode(_base64._pause));
		        _timer2_tick();
			}else {
				_buttticker.SetBackgroundImage(_b64.Decode(_base64._play));
			}
			break;
		}
		_createcalendar();
		return "";
	}

	/**
	 * Only the tag "6" button reacts; a long press resets the hour to 00:00 and rebuilds, and
	 * other tags fall through the switch.
	 */
	public String _timeshift_longclick() throws Exception {
	    LabelWrapper buttonpress=new LabelWrapper();
		buttonpress.setObject((TextView)(Common.Sender(ba)));
		
		switch (BA.switchObjectToInt(buttonpress.getTag(),"6")) {
        case 0://midday
			_houroffset=0;
			_houroffsetms=0;
			_labstatus.setText(Common.NumberFormat(_houroffset,2,0)+":00");
			_removepanelviews();
			_createcalendar();
        	break;
		 }
		return "";
	}
	
	//MOON PHASES
	public String _togglemajorphases() throws Exception {
		_major_phases=Common.Not(_major_phases);
		if(_major_phases) {
			_getmajorphases();
		}
		_listview1.setVisible(_major_phases);
		return "";
	}
	
	
	//MAJOR PHASES
	public String _getmajorphases() throws Exception {
		 int lunation=_mp.LunationNumber(_timevalue);
		 long l;
		 // The date format is global, so it is saved here and restored after the rows are
		 // formatted.
		 _saveformat=Common.DateTime.getDateFormat();
		 Common.DateTime.setDateFormat("EEE, MMMM d, yyyy"); 
		 _listview1.Clear();
		 for(int i=-1;i<=5;i++) {
			 // Shifts the phase time by the offset in hours times 3,600,000 ms; an offset of 2
			 // moves it by 7,200,000 ms.
			 l=(long)(_mp.MoonPhaseByLunation(lunation+i,0)-_mp.getTimeZoneOffset()*3600000);
			
			// The millisecond time is stored as the row value, which _listview1_itemclick reads
			// back.
			_listview1.AddTwoLinesAndBitmap2(Common.DateTime.Date(l),Common.DateTime.Time(l)+" LT",_bmpnew.getObject(),l);
			l=(long)(_mp.MoonPhaseByLunation(lunation+i,1)-_mp.getTimeZoneOffset()*3600000);
			
			_listview1.AddTwoLinesAndBitmap2(Common.DateTime.Date(l),Common.DateTime.Time(l)+" LT",_bmpfirst.getObject(),l);
			l=(long)(_mp.MoonPhaseByLunation(lunation+i,2)-_mp.getTimeZoneOffset()*3600000);
			
			_listview1.AddTwoLinesAndBitmap2(Common.DateTime.Date(l),Common.DateTime.Time(l)+" LT",_bmpfull.getObject(),l);
			l=(long)(_mp.MoonPhaseByLunation(lunation+i,3)-_mp.getTimeZoneOffset()*3600000);	
			
			_listview1.AddTwoLinesAndBitmap2(Common.DateTime.Date(l),Common.DateTime.Time(l)+" LT",_bmplast.getObject(),l);
		 }
		 Common.DateTime.setDateFormat(_saveformat);
		return "";
	}
	
    /**
     * Relies on the four-rows-per-lunation order from _getmajorphases; row 6 gives 6 % 4 = 2, a
     * full moon.
     */
    public String _listview1_itemclick(int _position,Object _value) throws Exception {
		String s="";
		switch(BA.switchObjectToInt(_position%4,0,1,2,3)) {
		case 0:
			_bmpsel=_bmpnew;
			s="New Moon";
			break;
		case 1:
			_bmpsel=_bmpfirst;
			s="First Quarter Moon";
			break;
		case 2:
			_bmpsel=_bmpfull;
			s="Full Moon";
			break;
		case 3:
			_bmpsel=_bmplast;
			s="Last Quarter Moon";
			break;
		}
		_saveformat=Common.DateTime.getDateFormat();
		
		// Computed into a local array, so the _m_* fields used by the calendar cells are left
		// untouched.
		double[] d=_ast.MoonData(BA.ObjectToLongNumber(_value));
		String msg=Common.DateTime.Date(BA.ObjectToLongNumber(_value))+"\n";
		
		msg=msg+"Local time: "+Common.DateTime.Time(BA.ObjectToLongNumber(_value))+"\n\n";
		
		msg=msg+"Lunation number "+BA.NumberToString(Common.Floor(_mp.LunationNumber(BA.ObjectToLongNumber(_value))))+"\n";
		msg=msg+"Distance: "+Common.NumberFormat2(d[4],6,0,0,true)+" km\n";
		msg=msg+"Tidal force ratio: "+BA.NumberToString(Common.Round2(_ast.TidalForceEarthMoon(d[4]),3))+"\n";
		msg=msg+"Gravitational force ratio: "+BA.NumberToString(Common.Round2(_ast.GravForceEarthMoon(d[4]),3))+"\n\n";
		
		//RISE/SET TIMES
		String[] r=_ast.MoonRiseSet(BA.ObjectToLongNumber(_value));
		msg=msg+"Rise: "+r[0]+"\n";
		msg=msg+"Transit: "+r[2]+"\n";
		msg=msg+"Set: "+r[1]+"\n";
		// The date format saved above is restored only after the dialog call returns.
		Common.Msgbox2(msg,s,"","Close","",_bmpsel.getObject(),ba);
		Common.DateTime.setDateFormat(_saveformat);
		return "";
	}

	/**
	 * A long press hides the list without changing _major_phases.
	 */
	public String _listview1_itemlongclick(int _position,Object _value) throws Exception {
		_listview1.setVisible(false);
		return "";
	}
	
	
	
	//TICKER METHOD
	public String _timer1_tick() throws Exception {
		// _tickerpos runs from 0 to the text length. Rotating the text by _tickerpos characters makes it
		// scroll one character per tick, which is 8 characters a second at 125 ms. Empty text just
		// stays empty.
		_tickerpos=_tickerpos+1;
		// With "abc" the label shows "bca", "cab", then "abc", and the fourth tick wraps the
		// position back to 0.
		if(_tickerpos>_current.length()) {_tickerpos=0;}
		_labcurrent.setText(_current.substring((int)_tickerpos)+_current.substring(0,(int)_tickerpos));
		return "";
	}
	public String _timer2_tick() throws Exception {
		// Recomputes for the present moment; at the 60000 ms interval the text is refreshed once a
		// minute.
		_computemoon(Common.DateTime.getNow());
		_current="Current moon: "+_ast.MoonPhaseName(_m_ag)+" in "+_ast.Zodiac(_m_ln*_radtodeg)+", age: "+Common.NumberFormat(_m_ag,1,2)+" days, phase: "+Common.NumberFormat(_m_ph*_radtodeg,1,2)+Common.Chr(176)+
		", size: "+BA.NumberToString(Common.Round2(_m_sd,2))+"', magnitude: "+BA.NumberToString(Common.Round2(_m_mv,2))+"mv, distance: "+BA.NumberToString(Common.Round(_m_re))+" km .........   ";
		return "";
	}

	
	
	//MOVE COMMANDS
	public String _previousyear() throws Exception {
		_removepanelviews();
		_timevalue=Common.DateTime.Add(_firstdayofmonth,-1,0,0);
		
		_createcalendar();
		return "";
	}
	
	public String _previousmonth() throws Exception {
		_removepanelviews();
		_timevalue=Common.DateTime.Add(_firstdayofmonth,0,-1,0);
		_getmajorphases();
		_createcalendar();
		return "";
	}
	
	public String _nextmonth() throws Exception {
		_removepanelviews();
		_timevalue=Common.DateTime.Add(_firstdayofmonth,0,1,0);
		_getmajorphases();
		_createcalendar();
		return "";
	}
	
	public String _nextyear() throws Exception {
		_removepanelviews();
		_timevalue=Common.DateTime.Add(_firstdayofmonth,1,0,0);
		_createcalendar();
		return "";
	}
	
	
	public String _centerx() throws Exception {
		// Centres horizontally on the screen: screen width 1080 and panel width 1000 give a left
		// of 40.
		_pancontainer.setLeft((int)((Common.PerXToCurrent(100f, ba)-_pancontainer.getWidth())/2.));
		return "";
	}
	
	public String _centery() throws Exception {
		_pancontainer.setTop((int)((Common.PerYToCurrent(100f, ba)-_pancontainer.getHeight())/2.));
		return "";
	}
	
	
	/**
	 * _bgpic starts false, so the first click sets the stored bitmap again and the next one
	 * switches to the plain _weekcol colour.
	 */
	public String _panweeks_click() throws Exception {
		_bgpic =Common.Not(_bgpic);
		if(_bgpic) {
			if(_bmpbg.IsInitialized()) {
				_panweeks.SetBackgroundImage(_bmpbg.getObject());
			}
		}else {
			_panweeks.setColor((int)_weekcol);
		}
		return "";
	}
	
	
	public String _labdate_click() throws Exception {		
		// Cycles through seven colours; _frameindex starts at 0, so the first click picks index 1.
		_frameindex=(_frameindex+1)%7;
		switch(_frameindex) {
		    case 0:
			   _framecolor=Colors.RGB(40, 40, 40);
				break;
		   case 1:
			   _framecolor=Colors.RGB(64, 0, 0);
			   break;
		   case 2:
			   _framecolor=Colors.RGB(0, 0, 64);
			   break;
		   case 3:
			   _framecolor=Colors.RGB(0, 64, 0);
			   break;
		   case 4:
			   _framecolor=Colors.RGB(64, 64, 0);
			   break;
		   case 5:
			   _framecolor=Colors.RGB(64, 0, 64);
			   break;
		   case 6:
			   _framecolor=Colors.RGB(0, 64, 64);
			
		 }
		 _pancontainer.setColor(_framecolor);
		return "";
	}
	
	/**
	 * Keeps the caller's bitmap in _bmpbg so _panweeks_click can show it again, and clears the
	 * default flag.
	 */
	public String _backgroundimage(CanvasWrapper.BitmapWrapper bp) throws Exception {
		_bmpbg.setObject(bp.getObject());
		_panweeks.SetBackgroundImage(_bmpbg.getObject());
		_def_bgimg=false;
		return "";
	}
	
	public String _buttonpress_click() throws Exception {
	    LabelWrapper buttonpress=new LabelWrapper();
		buttonpress.setObject((TextView)(Common.Sender(ba)));
		
		BitmapDrawable icon=new BitmapDrawable();
		// The day label's background is the moon icon set in _createcalendar, so it is cast to a
		// bitmap drawable and reused as the dialog icon.
		icon.setObject((android.graphics.drawable.BitmapDrawable)(buttonpress.getBackground()));
		
		//Tag: 13-digit tick value followed by the message text
		String tag=BA.ObjectToString(buttonpress.getTag());
		// The first 13 characters are the cell time in milliseconds and the rest is the report
		// built by _buildmsgstring.
		Common.Msgbox2(tag.substring(13),Common.DateTime.Date((long)Double.parseDouble(tag.substring(0,13)))+" "+Common.DateTime.Time((long)Double.parseDouble(tag.substring(0,13)))+" LT","","Return","",icon.getBitmap(),ba);
		return "";
	}

	@Override
	public Object callSub(String s, Object sender, Object[] args) throws Exception {
		// Records the sender and reports no sub found.
		ba.sharedProcessBA.sender = sender;
		return BA.SubDelegator.SubNotFound;
	}

}
