/*
 * Scales every view of this layout at a rate of 0.3 and places no view explicitly.
 */
package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_layout_globes {

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		// The rate is set first because scaleAll applies whatever rate is current.
		LayoutBuilder.scaleAll(views);
}

}
