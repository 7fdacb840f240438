package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

/**
 * The portrait variant scales at 0.3, while the landscape and general scripts scale at 0.5.
 */
public class LS_layout_msltime {

public static void LS_320x480_1(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
}

public static void LS_480x320_1(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
// This call overrides the 0.3 set just above, so scaleAll here works at 0.5.
LayoutBuilder.setScaleRate(0.5d);
		LayoutBuilder.scaleAll(views);
}

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
// As in the landscape variant, 0.5 replaces 0.3 before scaling.
LayoutBuilder.setScaleRate(0.5d);
		LayoutBuilder.scaleAll(views);
}

}
