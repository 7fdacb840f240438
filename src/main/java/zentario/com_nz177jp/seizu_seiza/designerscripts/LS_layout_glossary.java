/*
 * Scales every view of this layout at a rate of 0.3, with no explicit positions or sizes
 * afterwards.
 */
package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_layout_glossary {

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		// Must follow setScaleRate so that the 0.3 rate is the one applied.
		LayoutBuilder.scaleAll(views);
}

}
