package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

/**
 * Each variant sets the scale rate first and only then scales all views in the map.
 */
public class LS_layout_ccd {

public static void LS_320x480_1(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		// Nothing is placed by hand here, so scaleAll alone decides every view's final size.
		LayoutBuilder.scaleAll(views);
}

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
}

}
