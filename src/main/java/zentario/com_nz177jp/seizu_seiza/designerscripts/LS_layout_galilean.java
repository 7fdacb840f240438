/*
 * Lays out a screen in two passes: every view is scaled by the layout scaler at a rate of 0.3,
 * then named views get explicit bounds computed from the screen width, height and scale. From top
 * to bottom it builds a full-width banner with three labels across it, two side-by-side squares
 * below it with overlay labels, and a position area between those squares and three full-width
 * bottom panels. Rows of quarter-width and sixth-width buttons follow. Later formulas read bounds
 * written earlier, and where a property is set twice the later statement is the one that remains,
 * so the order matters. The other method only scales and places nothing explicitly.
 */
package zentario.com_nz177jp.seizu_seiza.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LS_layout_galilean {

/**
 * Worked example at width 320, height 480, scale 1: the banner is 320 by 54 (0.169 of the width).
 * labriseset, labhorizon and labsite are each 89 wide at lefts 51, 140 and 229, all 54 tall.
 * imvplotmoons and laborbit are 160-pixel squares at top 54, at lefts 0 and 160; labjupiter copies
 * the bounds of imvplotmoons, and labns sits at left 6. Each bottom panel's top is 480 minus its
 * scaled height plus 15, so the panel runs 15 pixels past the bottom edge. labposition starts at
 * 214 and ends 10 pixels below panel1's top. labsubmenu is a 50-pixel square at left 260, 70 below
 * labposition's top. labview and labpa share labposition's top, both 24 tall (0.05 of 480), at
 * lefts 6 and 160 with widths 160 and 153. labdate's top is set twice; the later value, directly
 * above panel1 like labgrs, is the one kept. Sixth-width buttons are 53 wide at lefts 0, 53, 106,
 * 160, 213 and 266, and quarter-width buttons are 80 wide.
 */
public static void LS_320x480_1(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		// Scaling comes first so the explicit bounds below replace the scaled ones. Properties
		// never set here keep their scaled values, for example the tops and heights of the buttons
		// and the heights and lefts of the panels. The panel tops are computed from those scaled
		// heights.
		LayoutBuilder.scaleAll(views);



(((ViewWrapper<?>)views.get("imvbanner").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("imvbanner").vw)).setTop((int)(0));
(((ViewWrapper<?>)views.get("imvbanner").vw)).setWidth((int)(1d*width));
(((ViewWrapper<?>)views.get("imvbanner").vw)).setHeight((int)((((ViewWrapper<?>)views.get("imvbanner").vw)).getWidth()*0.169d));
(((ViewWrapper<?>)views.get("labriseset").vw)).setLeft((int)(0.16*width));
(((ViewWrapper<?>)views.get("labriseset").vw)).setTop(0);
(((ViewWrapper<?>)views.get("labriseset").vw)).setHeight((int)(((ViewWrapper<?>)views.get("imvbanner").vw)).getHeight());
(((ViewWrapper<?>)views.get("labriseset").vw)).setWidth((int)(0.28d*width));
(((ViewWrapper<?>)views.get("labhorizon").vw)).setLeft((int)(((ViewWrapper<?>)views.get("labriseset").vw)).getLeft()+(((ViewWrapper<?>)views.get("labriseset").vw)).getWidth());
(((ViewWrapper<?>)views.get("labhorizon").vw)).setTop(0);
(((ViewWrapper<?>)views.get("labhorizon").vw)).setHeight((int)(((ViewWrapper<?>)views.get("imvbanner").vw)).getHeight());
(((ViewWrapper<?>)views.get("labhorizon").vw)).setWidth((int)(0.28d*width));
(((ViewWrapper<?>)views.get("labsite").vw)).setLeft((int)(((ViewWrapper<?>)views.get("labhorizon").vw)).getLeft()+(((ViewWrapper<?>)views.get("labhorizon").vw)).getWidth());
(((ViewWrapper<?>)views.get("labsite").vw)).setTop(0);
(((ViewWrapper<?>)views.get("labsite").vw)).setHeight((int)(((ViewWrapper<?>)views.get("imvbanner").vw)).getHeight());
(((ViewWrapper<?>)views.get("labsite").vw)).setWidth((int)(0.28d*width));
(((ViewWrapper<?>)views.get("imvplotmoons").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("imvplotmoons").vw)).setTop((int)((((ViewWrapper<?>)views.get("imvbanner").vw)).getTop()+(((ViewWrapper<?>)views.get("imvbanner").vw)).getHeight()));
(((ViewWrapper<?>)views.get("imvplotmoons").vw)).setWidth((int)(0.5d*width));
(((ViewWrapper<?>)views.get("imvplotmoons").vw)).setHeight((int)(((ViewWrapper<?>)views.get("imvplotmoons").vw)).getWidth());
(((ViewWrapper<?>)views.get("labjupiter").vw)).setLeft((int)(((ViewWrapper<?>)views.get("imvplotmoons").vw)).getLeft());
(((ViewWrapper<?>)views.get("labjupiter").vw)).setTop((int)(((ViewWrapper<?>)views.get("imvplotmoons").vw)).getTop());
(((ViewWrapper<?>)views.get("labjupiter").vw)).setWidth((int)(((ViewWrapper<?>)views.get("imvplotmoons").vw)).getWidth());
(((ViewWrapper<?>)views.get("labjupiter").vw)).setHeight((int)(((ViewWrapper<?>)views.get("imvplotmoons").vw)).getHeight());
(((ViewWrapper<?>)views.get("labns").vw)).setLeft((int)(0.02d*width));
(((ViewWrapper<?>)views.get("labns").vw)).setTop((int)(((ViewWrapper<?>)views.get("labjupiter").vw)).getTop());
(((ViewWrapper<?>)views.get("laborbit").vw)).setLeft((int)(((ViewWrapper<?>)views.get("imvplotmoons").vw)).getLeft()+(((ViewWrapper<?>)views.get("imvplotmoons").vw)).getWidth());
(((ViewWrapper<?>)views.get("laborbit").vw)).setTop((int)(((ViewWrapper<?>)views.get("imvbanner").vw)).getTop()+(((ViewWrapper<?>)views.get("imvbanner").vw)).getHeight());
(((ViewWrapper<?>)views.get("laborbit").vw)).setWidth((int)(0.5d*width));
(((ViewWrapper<?>)views.get("laborbit").vw)).setHeight((int)(((ViewWrapper<?>)views.get("laborbit").vw)).getWidth());


(((ViewWrapper<?>)views.get("panel1").vw)).setWidth((int)(1d*width));
(((ViewWrapper<?>)views.get("panel2").vw)).setWidth((int)(1d*width));
(((ViewWrapper<?>)views.get("panel3").vw)).setWidth((int)(1d*width));
(((ViewWrapper<?>)views.get("panel1").vw)).setTop((int)(1d*height - (((ViewWrapper<?>)views.get("panel1").vw)).getHeight() + 15.0*scale));
(((ViewWrapper<?>)views.get("panel2").vw)).setTop((int)(1d*height - (((ViewWrapper<?>)views.get("panel2").vw)).getHeight() + 15.0*scale));
(((ViewWrapper<?>)views.get("panel3").vw)).setTop((int)(1d*height - (((ViewWrapper<?>)views.get("panel3").vw)).getHeight() + 15.0*scale));




(((ViewWrapper<?>)views.get("labposition").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("labposition").vw)).setTop((int)(((ViewWrapper<?>)views.get("imvplotmoons").vw)).getTop()+(((ViewWrapper<?>)views.get("imvplotmoons").vw)).getHeight());
(((ViewWrapper<?>)views.get("labposition").vw)).setHeight((int)((((ViewWrapper<?>)views.get("panel1").vw)).getTop()-(((ViewWrapper<?>)views.get("labposition").vw)).getTop()+10.0*scale));
(((ViewWrapper<?>)views.get("labposition").vw)).setWidth((int)(1d*width));
(((ViewWrapper<?>)views.get("labsubmenu").vw)).setTop((int)((((ViewWrapper<?>)views.get("labposition").vw)).getTop()+70.0*scale));
(((ViewWrapper<?>)views.get("labsubmenu").vw)).setLeft((int)((1d*width - 60.0*scale)));
(((ViewWrapper<?>)views.get("labsubmenu").vw)).setWidth((int)(50.0*scale));
(((ViewWrapper<?>)views.get("labsubmenu").vw)).setHeight((int)(50.0*scale));
(((ViewWrapper<?>)views.get("labview").vw)).setLeft((int)(0.02d*width));
(((ViewWrapper<?>)views.get("labview").vw)).setTop((int)(((ViewWrapper<?>)views.get("labposition").vw)).getTop());
(((ViewWrapper<?>)views.get("labview").vw)).setWidth((int)(0.5d*width));
(((ViewWrapper<?>)views.get("labview").vw)).setHeight((int)(0.05d*height));
(((ViewWrapper<?>)views.get("labdate").vw)).setLeft((int)((((ViewWrapper<?>)views.get("labposition").vw)).getWidth()/2d));
(((ViewWrapper<?>)views.get("labdate").vw)).setTop((int)(((ViewWrapper<?>)views.get("labview").vw)).getTop()+(((ViewWrapper<?>)views.get("labview").vw)).getHeight());
(((ViewWrapper<?>)views.get("labdate").vw)).setWidth((int)(0.5d*width));
(((ViewWrapper<?>)views.get("labview").vw)).setHeight((int)(0.05d*height));
(((ViewWrapper<?>)views.get("labpa").vw)).setLeft((int)(0.5d*width));
(((ViewWrapper<?>)views.get("labpa").vw)).setTop((int)(((ViewWrapper<?>)views.get("labposition").vw)).getTop());
(((ViewWrapper<?>)views.get("labpa").vw)).setWidth((int)(0.48d*width));
(((ViewWrapper<?>)views.get("labpa").vw)).setHeight((int)(0.05d*height));
(((ViewWrapper<?>)views.get("labgrs").vw)).setTop((int)(((ViewWrapper<?>)views.get("panel1").vw)).getTop() - (((ViewWrapper<?>)views.get("labgrs").vw)).getHeight());
(((ViewWrapper<?>)views.get("labdate").vw)).setTop((int)(((ViewWrapper<?>)views.get("panel1").vw)).getTop() - (((ViewWrapper<?>)views.get("labdate").vw)).getHeight());
(((ViewWrapper<?>)views.get("buttbino").vw)).setWidth((int)(0.25d*width));
(((ViewWrapper<?>)views.get("buttbino").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("buttrefr").vw)).setWidth((int)(0.25d*width));
(((ViewWrapper<?>)views.get("buttrefr").vw)).setLeft((int)(0.25d*width));
(((ViewWrapper<?>)views.get("buttnewt").vw)).setWidth((int)(0.25d*width));
(((ViewWrapper<?>)views.get("buttnewt").vw)).setLeft((int)(0.5d*width));
(((ViewWrapper<?>)views.get("buttsct").vw)).setWidth((int)(0.25d*width));
(((ViewWrapper<?>)views.get("buttsct").vw)).setLeft((int)(0.75d*width));
(((ViewWrapper<?>)views.get("button5").vw)).setWidth((int)(.1667d*width));
(((ViewWrapper<?>)views.get("button5").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("button6").vw)).setWidth((int)(.1667d*width));
(((ViewWrapper<?>)views.get("button6").vw)).setLeft((int)(.1667d*width));
(((ViewWrapper<?>)views.get("button7").vw)).setWidth((int)(.1667d*width));
(((ViewWrapper<?>)views.get("button7").vw)).setLeft((int)(.3334d*width));
(((ViewWrapper<?>)views.get("button8").vw)).setWidth((int)(.1667d*width));
(((ViewWrapper<?>)views.get("button8").vw)).setLeft((int)(.5d*width));
(((ViewWrapper<?>)views.get("button9").vw)).setWidth((int)(.1667d*width));
(((ViewWrapper<?>)views.get("button9").vw)).setLeft((int)(.6667d*width));
(((ViewWrapper<?>)views.get("button10").vw)).setWidth((int)(.1667d*width));
(((ViewWrapper<?>)views.get("button10").vw)).setLeft((int)(.8334d*width));
(((ViewWrapper<?>)views.get("button1").vw)).setWidth((int)(0.25d*width));
(((ViewWrapper<?>)views.get("button1").vw)).setLeft((int)(0));
(((ViewWrapper<?>)views.get("button2").vw)).setWidth((int)(0.25d*width));
(((ViewWrapper<?>)views.get("button2").vw)).setLeft((int)(0.25d*width));
(((ViewWrapper<?>)views.get("button3").vw)).setWidth((int)(0.25d*width));
(((ViewWrapper<?>)views.get("button3").vw)).setLeft((int)(0.5d*width));
(((ViewWrapper<?>)views.get("button4").vw)).setWidth((int)(0.25d*width));
(((ViewWrapper<?>)views.get("button4").vw)).setLeft((int)(0.75d*width));

// Only when LayoutBuilder reports a screen size below 5.0 do button1 to button4 get a fixed text
// size of 11; on larger screens they keep the text size from scaling. Each of these views must
// implement DesignerTextSizeMethod, or the cast throws ClassCastException.
if(LayoutBuilder.getScreenSize()<5.0d)
{
((DesignerTextSizeMethod)((ViewWrapper<?>)views.get("button1").vw)).setTextSize((float)(11d));
((DesignerTextSizeMethod)((ViewWrapper<?>)views.get("button2").vw)).setTextSize((float)(11d));
((DesignerTextSizeMethod)((ViewWrapper<?>)views.get("button3").vw)).setTextSize((float)(11d));
((DesignerTextSizeMethod)((ViewWrapper<?>)views.get("button4").vw)).setTextSize((float)(11d));
}
}

/**
 * Applies only the 0.3 scaling, so in this variant every view keeps its scaled bounds and none of
 * the explicit placement above runs.
 */
public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height , float scale){
		//place any customizations and designer scripts here.
		LayoutBuilder.setScaleRate(0.3d);
		// As in the other method, the rate is set before scaleAll applies it.
		LayoutBuilder.scaleAll(views);
}

}
