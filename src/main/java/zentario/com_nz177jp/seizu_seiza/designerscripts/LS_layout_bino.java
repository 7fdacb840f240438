package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

/**
 * Both variants do the same two steps: set the scale rate, then scale every view in the map.
 */
public class LS_layout_bino {

public static void LS_320x480_1(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		// The rate has to be set before scaleAll, because scaleAll uses the current rate.
		LayoutBuilder.scaleAll(views);
}

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
}

}
