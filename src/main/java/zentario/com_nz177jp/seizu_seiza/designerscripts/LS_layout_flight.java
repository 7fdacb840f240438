/*
 * Positions the views of one screen layout in two passes: every view is first scaled by the layout
 * scaler at a rate of 0.3, then named views get bounds from explicit formulas. The formulas stack
 * a full-screen container, a square panel that fills its width, two rows of labels under that
 * panel, and a row of three buttons pinned to the bottom. Each formula reads the final left, top,
 * width or height of views set earlier, so the statements must keep their order. Every named view
 * must be in the map, because a missing key gives null and the .vw access then throws.
 */
package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LS_layout_flight {

/**
 * Worked example at width 320, height 480, scale 1: panel1 is 320 by 320, since its height copies
 * its width. labdata is 240 wide at left 80 and top 224 (0.7 of 320). labearth and labboard sit at
 * top 320, each 160 wide. label1 and label2 follow below them, offset by the height labearth kept
 * from scaling. The buttons are 50 tall at top 430 and 106 wide (320/3 truncated by the int cast),
 * at lefts 0, 106 and 212, which leaves 2 pixels free on the right.
 */
public static void LS_320x480_1(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		// Scaling runs before the explicit settings so that those settings replace the scaled
		// bounds. Properties not set below, such as the heights of labearth, labboard, label1 and
		// label2, keep their scaled values.
		LayoutBuilder.scaleAll(views);
(((ViewWrapper<?>)views.get("panelcontrol").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("panelcontrol").vw)).setTop((int)(0));
(((ViewWrapper<?>)views.get("panelcontrol").vw)).setWidth((int)((1d*width)));
(((ViewWrapper<?>)views.get("panelcontrol").vw)).setHeight((int)((1d*height)));
(((ViewWrapper<?>)views.get("panel1").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("panel1").vw)).setTop((int)(0));
(((ViewWrapper<?>)views.get("panel1").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panelcontrol").vw)).getWidth()));
(((ViewWrapper<?>)views.get("panel1").vw)).setHeight((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()));
(((ViewWrapper<?>)views.get("labdata").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()*.75d));
(((ViewWrapper<?>)views.get("labdata").vw)).setLeft((int)(((ViewWrapper<?>)views.get("panel1").vw)).getWidth() - ((ViewWrapper<?>)views.get("labdata").vw).getWidth());
(((ViewWrapper<?>)views.get("labdata").vw)).setTop((int)((((ViewWrapper<?>)views.get("panel1").vw)).getHeight() * 0.7));
(((ViewWrapper<?>)views.get("labearth").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("labearth").vw)).setTop((int)((((ViewWrapper<?>)views.get("panel1").vw)).getTop()+(((ViewWrapper<?>)views.get("panel1").vw)).getHeight()));
(((ViewWrapper<?>)views.get("labearth").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/2d));
(((ViewWrapper<?>)views.get("labboard").vw)).setLeft((int)((((ViewWrapper<?>)views.get("labearth").vw)).getLeft()+(((ViewWrapper<?>)views.get("labearth").vw)).getWidth()));
(((ViewWrapper<?>)views.get("labboard").vw)).setTop((int)(((ViewWrapper<?>)views.get("labearth").vw)).getTop());
(((ViewWrapper<?>)views.get("labboard").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/2d));
(((ViewWrapper<?>)views.get("label1").vw)).setLeft((int)(((ViewWrapper<?>)views.get("labearth").vw)).getLeft());
(((ViewWrapper<?>)views.get("label1").vw)).setTop((int)((((ViewWrapper<?>)views.get("labearth").vw)).getTop()+(((ViewWrapper<?>)views.get("labearth").vw)).getHeight()));
(((ViewWrapper<?>)views.get("label1").vw)).setWidth((int)(((ViewWrapper<?>)views.get("labearth").vw)).getWidth());
(((ViewWrapper<?>)views.get("label2").vw)).setLeft((int)((((ViewWrapper<?>)views.get("label1").vw)).getLeft()+(((ViewWrapper<?>)views.get("label1").vw)).getWidth()));
(((ViewWrapper<?>)views.get("label2").vw)).setTop((int)(((ViewWrapper<?>)views.get("label1").vw)).getTop());
(((ViewWrapper<?>)views.get("label2").vw)).setWidth((int)(((ViewWrapper<?>)views.get("labboard").vw)).getWidth());
//Row 4
(((ViewWrapper<?>)views.get("buttdist").vw)).setHeight((int)(50.0*scale));
(((ViewWrapper<?>)views.get("buttdist").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/3d));
(((ViewWrapper<?>)views.get("buttdist").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("buttdist").vw)).setTop((int)(1d*height - (((ViewWrapper<?>)views.get("buttdist").vw)).getHeight()));
(((ViewWrapper<?>)views.get("buttaccel").vw)).setHeight((int)(((ViewWrapper<?>)views.get("buttdist").vw)).getHeight());
(((ViewWrapper<?>)views.get("buttaccel").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/3d));
(((ViewWrapper<?>)views.get("buttaccel").vw)).setLeft((int)((((ViewWrapper<?>)views.get("buttdist").vw)).getLeft()+(((ViewWrapper<?>)views.get("buttdist").vw)).getWidth()));
(((ViewWrapper<?>)views.get("buttaccel").vw)).setTop((int)(((ViewWrapper<?>)views.get("buttdist").vw)).getTop());
(((ViewWrapper<?>)views.get("butttargets").vw)).setHeight((int)(((ViewWrapper<?>)views.get("buttdist").vw)).getHeight());
(((ViewWrapper<?>)views.get("butttargets").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/3d));
(((ViewWrapper<?>)views.get("butttargets").vw)).setLeft((int)((((ViewWrapper<?>)views.get("buttaccel").vw)).getLeft()+(((ViewWrapper<?>)views.get("buttaccel").vw)).getWidth()));
(((ViewWrapper<?>)views.get("butttargets").vw)).setTop((int)(((ViewWrapper<?>)views.get("buttdist").vw)).getTop());


}

}
