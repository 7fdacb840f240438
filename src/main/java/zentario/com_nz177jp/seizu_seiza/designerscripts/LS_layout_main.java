/*
 * Scales every view at a rate of 0.3, then stretches panprotect over the whole screen, from 0,0 to
 * width by height.
 */
package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LS_layout_main {

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		// panprotect's bounds are set after scaling so they replace its scaled ones; every other
		// view keeps its scaled layout.
		LayoutBuilder.scaleAll(views);
(((ViewWrapper<?>)views.get("panprotect").vw)).setLeft((int)(0+0));
(((ViewWrapper<?>)views.get("panprotect").vw)).setWidth((int)(width*1d - 0));
(((ViewWrapper<?>)views.get("panprotect").vw)).setTop((int)(0+0));
(((ViewWrapper<?>)views.get("panprotect").vw)).setHeight((int)(height*1d - 0));
}

}
