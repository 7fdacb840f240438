/*
 * Exercises the Moon atlas: the textured sphere in SkyModuleHub's shared GL object and the
 * coordinates and altitude shown as the view is dragged and zoomed. It also covers the category
 * and feature spinners, the search dialog and the Apollo 11 sound. Input goes through touch(),
 * click(), longClick() and pick(), each of which idles afterwards so posted work runs. km()
 * recomputes the great-circle distances the screen prints, from unit vectors of the features'
 * coordinates.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

@RunWith(RobolectricTestRunner.class)
public class moonatlasTest {
	@Test
	public void opensOnTheTwentiethPhotoWithTheSphereDrawnAndDragTurnsIt() throws Exception {
		moonatlas activity = Screens.open(moonatlas.class);
		// main's start made the shared object; the screen loaded the sphere into it and drew it textured
		SkyModuleHub._globject sphere = SkyModuleHub._sharedglobjecta;
		// 48 quads of 4 vertices and 24 triangles of 3 give 264 vertices. That is 792 coordinates
		// at three per vertex and 528 texture values at two.
		assertEquals(48, sphere.numQuads);
		assertEquals(24, sphere.numTris);
		assertEquals((48 * 4 + 24 * 3) * 3, sphere.verts.length);
		assertEquals((48 * 4 + 24 * 3) * 2, sphere.uvs.length);
		assertEquals("moon-topographic.jpg", sphere.texname);
		assertTrue(sphere.ready && sphere.texture[0] != 0);
		// The spinner is zero-based, so position 19 is the twentieth photo.
		assertEquals(20, activity._spinner1.getObject().getSelectedItemPosition() + 1);
		assertEquals("Posidonius", activity._labname.getText());
		assertEquals("31.9°N | 30°E    Altitude: 1,840 km", activity._labcoords.getText());
		// The expected distance is recomputed with km() from the two features' longitudes and
		// latitudes in degrees.
		assertEquals("Distance to Alphonsus: " + km(-2.85, -13.39, 29.99, 31.88) + " km", activity._labdist.getText());

		// 165 px to the right turns by 100°, 33 px down by 20°; the lift clears the name
		touch(activity, MotionEvent.ACTION_DOWN, 50, 50);
		// Both moves turn at 1.65 px per degree. Latitude becomes 31.9 + 20 = 51.9°N, and
		// longitude 30 − 100 = −70, shown as 70°W.
		touch(activity, MotionEvent.ACTION_MOVE, 215, 83);
		touch(activity, MotionEvent.ACTION_UP, 215, 83);
		assertEquals("51.9°N | 70°W    Altitude: 1,840 km", activity._labcoords.getText());
		assertEquals("", activity._labname.getText());
	}

	@Test
	public void zoomsInStepsAndByLongClicksWithinItsLimitsAndResets() throws Exception {
		moonatlas activity = Screens.open(moonatlas.class);
		// A plus click lowers the altitude by 50 km, from 1,840 to 1,790, and three long clicks
		// bring it to 480. A minus click raises it 50 to 530, and three long minus clicks stop at
		// 1,840, the altitude the screen opens at.
		click(activity._labplus);
		assertTrue(activity._labcoords.getText().endsWith("Altitude: 1,790 km"));
		for (int i = 0; i < 3; i++)
			longClick(activity._labplus);
		assertTrue(activity._labcoords.getText().endsWith("Altitude: 480 km"));
		click(activity._labminus);
		assertTrue(activity._labcoords.getText().endsWith("Altitude: 530 km"));
		for (int i = 0; i < 3; i++)
			longClick(activity._labminus);
		assertTrue(activity._labcoords.getText().endsWith("Altitude: 1,840 km"));
		click(activity._labplus);
		// A click on the coordinates resets the view to 0°N 0°E at 1,840 km and clears the name.
		click(activity._labcoords);
		assertEquals("0°N | 0°E    Altitude: 1,840 km", activity._labcoords.getText());
		assertEquals("", activity._labname.getText());
	}

	@Test
	public void categoryAndFeatureSpinnersFlyToTheFeatureAndTellTheDistance() throws Exception {
		moonatlas activity = Screens.open(moonatlas.class);
		// Category 5 lists the Apollo landing sites. Picking a category flies to its first
		// feature, so the distance from it is 0 km and the Apollo label appears.
		assertEquals(11, items(activity._spinner2).size());
		pick(activity._spinner2, 5);
		assertEquals(Arrays.asList("Apollo-11", "Apollo-12", "Apollo-14", "Apollo-15", "Apollo-16", "Apollo-17"),
				items(activity._spinner1));
		assertEquals("Apollo-11", activity._labname.getText());
		assertEquals("Distance to Apollo-11: 0 km", activity._labdist.getText());
		assertTrue(activity._labapollo.getVisible());

		pick(activity._spinner1, 3);
		assertEquals("Apollo-15", activity._labname.getText());
		assertEquals("26.1°N | 3.6°E    Altitude: 1,840 km", activity._labcoords.getText());
		// Apollo-15's distance from Apollo-11, computed by km() from the same coordinates.
		assertEquals("Distance to Apollo-11: " + km(23.473, 0.674, 3.634, 26.132) + " km", activity._labdist.getText());
		// every category lists at least one feature
		for (int category = 1; category < 11; category++) {
			pick(activity._spinner2, category);
			assertFalse(items(activity._spinner1).isEmpty());
		}
	}

	@Test
	public void searchListsTheFeaturesNearTheCentreAndShowsThePickedOneWithItsPhoto() throws Exception {
		moonatlas activity = Screens.open(moonatlas.class);
		pick(activity._spinner2, 5);
		pick(activity._spinner1, 3);
		ArrayList<CharSequence> found = new ArrayList<CharSequence>();
		// The callback gets the list dialog the search opens, records its items and picks the
		// first one.
		Screens.answer(d -> {
			found.addAll(Arrays.asList(shadowOf(d).getItems()));
			shadowOf(d).clickOnItem(0);
		});
		// The details dialog that follows is closed with its neutral button, and seen is cleared
		// so that index 1 below is the picked feature's text.
		Screens.press(AlertDialog.BUTTON_NEUTRAL);
		Screens.seen.clear();
		click(activity._labseek);
		assertEquals(Arrays.asList("Apollo-15", "Mons Hadley"), found);
		assertEquals("Apollo-15\nLanding Site, Apollo 15, 30 July 1971\nLatitude: 26.132°\nLongitude: 3.634°\n",
				Screens.seen.get(1));
		// Picking the feature loads its 64 px wide emblem and zooms to 970 km.
		assertEquals(64, activity._emblembitmap.getWidth());
		assertEquals("26.1°N | 3.6°E    Altitude: 970 km", activity._labcoords.getText());
	}

	@Test
	public void apollo11SoundPlaysWhileTheSecondDialogIsOpenAlsoAfterAPause() throws Exception {
		// Every media source reports a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// a player used in a wrong state throws, as on a device
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		Screens.startMain();
		// The screen is built by hand so it can be paused and resumed before the sound is tried,
		// which checks that the player still works after a pause.
		ActivityController<moonatlas> screen = Robolectric.buildActivity(moonatlas.class).setup();
		Screens.idle();
		screen.pause().resume();
		Screens.idle();
		moonatlas activity = screen.get();
		// the resumed GL view draws the sphere again, its texture uploaded anew
		assertTrue(SkyModuleHub._sharedglobjecta.ready);
		pick(activity._spinner2, 5);
		boolean[] playing = new boolean[1];
		// The answers set here settle the two dialogs the Apollo label opens. The callback notes
		// whether the player is playing at that moment and then closes the dialog with the neutral
		// button.
		Screens.press(AlertDialog.BUTTON_NEGATIVE);
		Screens.answer(d -> {
			playing[0] = activity._soundplayer.getObject().isPlaying();
			d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		});
		Screens.seen.clear();
		click(activity._labapollo);
		assertTrue(Screens.seen.get(0).startsWith("The mission plan of Apollo 11"));
		assertEquals(2, Screens.seen.size());
		assertTrue(playing[0]);
		// Once the dialogs are closed the sound has stopped.
		assertFalse(activity._soundplayer.getObject().isPlaying());
	}

	/** Great-circle distance on the Moon in km, whole km down, from the two points' unit vectors. */
	private static int km(double lon1, double lat1, double lon2, double lat2) {
		double[] a = vector(lon1, lat1), b = vector(lon2, lat2);
		// The dot product of two unit vectors is the cosine of their central angle. Scaling angle
		// / 360 by 10921.055709821127 km gives the arc length, floored to whole km.
		double angle = Math.toDegrees(Math.acos(a[0] * b[0] + a[1] * b[1] + a[2] * b[2]));
		return (int) Math.floor(angle * 10921.055709821127 / 360);
	}

	private static double[] vector(double lon, double lat) {
		// Turns east longitude and north latitude in degrees into a unit vector whose z axis
		// points to the north pole.
		double l = Math.toRadians(lon), b = Math.toRadians(lat);
		return new double[] { Math.cos(b) * Math.cos(l), Math.cos(b) * Math.sin(l), Math.sin(b) };
	}

	private static void touch(moonatlas activity, int action, float x, float y) {
		// Each event is sent with time 0 and then idled, so the work it posts runs before the next
		// event.
		activity.layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		Screens.idle();
	}

	private static void click(LabelWrapper label) {
		label.getObject().performClick();
		Screens.idle();
	}

	private static void longClick(LabelWrapper label) {
		label.getObject().performLongClick();
		Screens.idle();
	}

	/** Picks an item as the user does in the spinner's list. */
	private static void pick(SpinnerWrapper spinner, int index) {
		// The idle after setSelection runs the work the selection sets off, as after a user's
		// pick.
		spinner.getObject().setSelection(index);
		Screens.idle();
	}

	private static ArrayList<String> items(SpinnerWrapper spinner) {
		// Reads the items back from the adapter, which holds them as strings.
		SpinnerAdapter adapter = spinner.getObject().getAdapter();
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			items.add((String) adapter.getItem(i));
		return items;
	}
}
