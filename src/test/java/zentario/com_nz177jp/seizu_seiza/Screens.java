package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import anywheresoftware.b4a.objects.ListViewWrapper;

/**
 * Test helper: starts the screens as the app does (main first, which copies the database) and answers
 * their modal dialogs from another thread, in the order they open, as a user would.
 */
final class Screens {
	/** The message (or the title, where it has none) of each dialog answered so far. */
	static final ArrayList<String> seen = new ArrayList<String>();
	private static final ExecutorService user = Executors.newSingleThreadExecutor();
	private static AlertDialog answered;
	/** main's controller: open pauses main as a screen comes over it; a hand-off brings it back. */
	static ActivityController<main> chart;

	/** Starts the app's process afresh (main's process globals) and main from the launcher, as Android would. */
	static main startMain() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main.isFirst = true;
		if (main.database != null && main.database.IsInitialized())
			main.database.getObject().close();
		try {
			main._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Application app = RuntimeEnvironment.getApplication();
		chart = Robolectric.buildActivity(main.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		idle();
		return chart.get();
	}

	/** Starts main, then the screen over it, as main's menus do. */
	static <T extends Activity> T open(Class<T> screen) {
		startMain();
		chart.pause().stop();
		return screen.cast(start(new Intent(RuntimeEnvironment.getApplication(), screen)));
	}

	/** Starts the intent's screen as Android would; main, which runs, comes to the front again and resumes. */
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			if (screen == main.class) {
				chart.restart().resume();
				idle();
				return chart.get();
			}
			Activity a = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Runs the main looper's posted and delayed work for a second. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The next dialog that opens: the action runs on the main thread while it shows. */
	static void answer(final Consumer<AlertDialog> action) {
		user.execute(new Runnable() {
			public void run() {
				AlertDialog d;
				long end = System.currentTimeMillis() + 20000;
				while ((d = ShadowAlertDialog.getLatestAlertDialog()) == null || d == answered || !d.isShowing()) {
					if (System.currentTimeMillis() > end)
						return;
					Thread.yield();
				}
				answered = d;
				final AlertDialog dialog = d;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						CharSequence m = shadowOf(dialog).getMessage();
						seen.add(String.valueOf(m == null || m.length() == 0 ? shadowOf(dialog).getTitle() : m));
						action.accept(dialog);
					}
				});
			}
		});
	}

	/** Presses a button of the next dialog: DialogResponse.POSITIVE (-1), NEGATIVE (-2) or CANCEL (-3). */
	static void press(final int button) {
		answer(d -> d.getButton(button).performClick());
	}

	/** Picks an item of the next list dialog (InputList). */
	static void pick(final int index) {
		answer(d -> shadowOf(d).clickOnItem(index));
	}

	/** Types into the next input dialog and presses its positive button. */
	static void type(final String text) {
		answer(d -> {
			((EditText) find(d.getWindow().getDecorView(), EditText.class).get(0)).setText(text);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	/** Sets the wheels of the next number dialog (a negative number: its sign wheel) and presses its positive button. */
	static void number(final int number) {
		answer(d -> {
			ArrayList<View> wheels = find(d.getWindow().getDecorView(), NumberPicker.class);
			for (int i = wheels.size() - 1, n = Math.abs(number); i >= 0; i--, n /= 10)
				((NumberPicker) wheels.get(i)).setValue(n % 10);
			if (number < 0)
				((NumberPicker) wheels.get(0)).setValue(1);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	/** Checks a list screen's "Star Chart": main centred on ra, dec (radians) with 30° and the label, the screen
	 * finished, and main back in front showing that centre. */
	static void handedOff(Activity screen, double ra, double dec, String label) {
		assertEquals(ra, main.centerRa, 1e-4);
		assertEquals(dec, main.centerDec, 1e-4);
		assertEquals(30, main.fieldOfView, 0);
		assertEquals(label, main.pendingText);
		assertTrue(main.pendingTextVisible && main.redrawOnResume && !main.markerVisible);
		assertTrue(screen.isFinishing());
		main chart = (main) start(shadowOf(screen).getNextStartedActivity());
		String status = chart._labstatus.getText();
		assertTrue(status, status.startsWith(" Center: " + calc._ra_short_string(null, calc._to_ra_hours(null, Math.toDegrees(main.centerRa)))
				+ " | " + calc._dec_short_string(null, Math.toDegrees(main.centerDec)) + "30°"));
	}

	/** The lines of a list item as the list shows them, joined by " | ". */
	static String item(ListViewWrapper list, int position) {
		String text = "";
		for (View line : find(row(list, position), TextView.class))
			text += (text.isEmpty() ? "" : " | ") + ((TextView) line).getText();
		return text;
	}

	/** The colour in the middle of a list item's picture. */
	static int picture(ListViewWrapper list, int position) {
		ImageView image = (ImageView) find(row(list, position), ImageView.class).get(0);
		Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static View row(ListViewWrapper list, int position) {
		ListView l = list.getObject();
		return l.getAdapter().getView(position, null, l);
	}

	/** Clicks the item of the activity's options menu that has the title. */
	static void menu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (title.equals(String.valueOf(menu.getItem(i).getTitle())))
				((RoboMenuItem) menu.getItem(i)).click();
		idle();
	}

	static ArrayList<View> find(View root, Class<?> kind) {
		ArrayList<View> found = new ArrayList<View>();
		if (kind.isInstance(root))
			found.add(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), kind));
		return found;
	}
}
