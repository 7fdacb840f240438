/*
 * Scales every view in this layout at a rate of 0.3; no view gets explicit bounds.
 */
package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_layout_moonatlas {

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		// Runs after setScaleRate so the scaling uses the 0.3 rate.
		LayoutBuilder.scaleAll(views);
}

}
