/*
 * Scales every view at a rate of 0.3, then places the views of a landscape screen. It builds a
 * full-screen panel, two side-by-side spinners and two labels each half the panel's width, a data
 * label inset by 20*scale on each side, and an image spanning the panel's width and pinned near
 * the bottom. Widths and lefts derive from panel1's final width, so panel1 must be set first.
 */
package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LS_layout_stardistances {

/**
 * Example at width 480, height 320, scale 1: panel1's left is 240 minus 240, so 0. The spinners
 * are 240 wide and 40 tall, with spnto starting 240 after spnfrom's scaled left. labdata is 440
 * wide at left 20 and 112 tall. imageview1 is 480 by 375 (0.78125 of its width), and its bottom
 * ends 10 pixels below the screen's bottom edge.
 */
public static void LS_480x320_1(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
(((ViewWrapper<?>)views.get("panel1").vw)).setWidth((int)(1d*width));
(((ViewWrapper<?>)views.get("panel1").vw)).setLeft((int)(0.5d*width - (((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/2));
(((ViewWrapper<?>)views.get("panel1").vw)).setHeight((int)(1d*height));
(((ViewWrapper<?>)views.get("spnfrom").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/2d));
(((ViewWrapper<?>)views.get("spnto").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/2d));
(((ViewWrapper<?>)views.get("spnto").vw)).setLeft((int)((((ViewWrapper<?>)views.get("spnfrom").vw)).getLeft()+(((ViewWrapper<?>)views.get("spnfrom").vw)).getWidth()));
(((ViewWrapper<?>)views.get("spnfrom").vw)).setHeight((int)(40.0*scale));
(((ViewWrapper<?>)views.get("spnto").vw)).setHeight((int)(40.0*scale));
(((ViewWrapper<?>)views.get("labdesiga").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/2d));
(((ViewWrapper<?>)views.get("labdesigb").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/2d));
(((ViewWrapper<?>)views.get("labdesigb").vw)).setLeft((int)((((ViewWrapper<?>)views.get("labdesiga").vw)).getLeft()+(((ViewWrapper<?>)views.get("labdesiga").vw)).getWidth()));
(((ViewWrapper<?>)views.get("labdata").vw)).setWidth((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()-40.0*scale));
(((ViewWrapper<?>)views.get("labdata").vw)).setLeft((int)(20.0*scale));
(((ViewWrapper<?>)views.get("labdata").vw)).setHeight((int)(0.35d*height));
(((ViewWrapper<?>)views.get("imageview1").vw)).setWidth((int)(((ViewWrapper<?>)views.get("panel1").vw)).getWidth());
(((ViewWrapper<?>)views.get("imageview1").vw)).setHeight((int)((((ViewWrapper<?>)views.get("imageview1").vw)).getWidth()*0.78125d));
(((ViewWrapper<?>)views.get("imageview1").vw)).setLeft((int)((((ViewWrapper<?>)views.get("panel1").vw)).getWidth()/2d - (((ViewWrapper<?>)views.get("imageview1").vw)).getWidth()/2));
(((ViewWrapper<?>)views.get("imageview1").vw)).setTop((int)(1d*height - (((ViewWrapper<?>)views.get("imageview1").vw)).getHeight() + 10.0*scale));
}

}
