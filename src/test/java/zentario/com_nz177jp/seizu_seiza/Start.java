/*
 * Starts main from the launcher intent under Robolectric, then, if the activity property names
 * another screen, starts that screen from an intent built from the app's package name. It then
 * walks the visible view tree from the decor view and prints each text, each check box with its
 * state, each list item, and a count of the painted pixels in each bitmap background. show builds
 * and idles one screen. print recurses through the views and uses Screens.find to read the rows of
 * lists.
 */
package zentario.com_nz177jp.seizu_seiza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import anywheresoftware.b4a.BALayout;

/**
 * Starts the app under Robolectric as Android would and prints what its screen shows:
 * {@code mvn -q test -Dtest=Start} starts main from the launcher; {@code -Dactivity=NAME} then opens the
 * screen NAME the way main's menus start it.
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Storage is reported as mounted before any screen is built, as Screens.startMain also
		// does.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		Activity activity = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Without -Dactivity the property defaults to main, so only the launcher screen is
		// printed. A given name is appended to the package name, so it must be the simple class
		// name, such as binos.
		String name = System.getProperty("activity", "main");
		if (!name.equals("main"))
			activity = show(new Intent().setClassName(app, app.getPackageName() + "." + name));
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		print(activity.getWindow().getDecorView());
	}

	private static Activity show(Intent intent) throws Exception {
		// An unknown class name throws ClassNotFoundException, and a class that is not an Activity
		// throws from asSubclass; either one fails the run.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Idling for a second runs the main looper's posted and delayed work, so the screen has
		// drawn and filled its lists before anything is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return activity;
	}

	private static void print(View view) {
		// isShown is false under any hidden parent, so returning here skips a hidden view's whole
		// subtree.
		if (!view.isShown())
			return;
		String kind = view.getClass().getSimpleName();
		if (view.getBackground() instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) view.getBackground()).getBitmap();
			// A pixel counts as painted when it differs from the top-left pixel, which is taken as
			// the background colour.
			int painted = 0;
			for (int y = 0; y < b.getHeight(); y++)
				for (int x = 0; x < b.getWidth(); x++)
					if (b.getPixel(x, y) != b.getPixel(0, 0))
						painted++;
			System.out.println((view instanceof BALayout ? "chart drawn: " : kind + " picture: ") + b.getWidth() + "x"
					+ b.getHeight() + ", " + painted + " pixels painted");
		}
		// CompoundButton extends TextView, so it is tested first; otherwise a check box would
		// print as plain text without its state.
		if (view instanceof CompoundButton)
			System.out.println(kind + " [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] "
					+ ((TextView) view).getText());
		else if (view instanceof TextView && ((TextView) view).length() > 0)
			System.out.println(kind + ": " + ((TextView) view).getText());
		// Each list row is built fresh by the adapter rather than read from the list's children,
		// so rows off screen print too. The else keeps an AdapterView's own children from printing
		// a second time.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				String text = "";
				for (View line : Screens.find(list.getAdapter().getView(i, null, list), TextView.class))
					text += (text.isEmpty() ? "" : " | ") + ((TextView) line).getText();
				System.out.println("  item " + i + ": " + text);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}
