package zentario.com_nz177jp.seizu_seiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mainTest {
	@Test
	public void startsFromTheLauncherAndDrawsTheChartFromTheDatabase() throws Exception {
		main activity = Screens.startMain();
		Application app = RuntimeEnvironment.getApplication();

		assertEquals(" Center: 00h00m | +00°00'45°5.5", activity._labstatus.getText());
		// main copied the database to its files and counts the stars down to the limit of 5.5
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getFilesDir() + "/seizu.db", null, SQLiteDatabase.OPEN_READONLY);
		Cursor stars = db.rawQuery("SELECT raz, dez, cspk, (SELECT COUNT(*) FROM stars WHERE mag <= 5.5),"
				+ " (SELECT COUNT(*) FROM stars) FROM stars WHERE name = 'Algenib'", null);
		stars.moveToFirst();
		assertEquals(stars.getInt(3), main.starCount);
		assertTrue(main.starCount < stars.getInt(4));
		// Algenib (gamma Peg) lies near the chart's centre, drawn in its row's colour
		main._project(stars.getDouble(0), stars.getDouble(1));
		Bitmap chart = ((BitmapDrawable) activity.layout.getBackground()).getBitmap();
		assertEquals(stars.getInt(2), chart.getPixel((int) main.projectedX, (int) main.projectedY));
		stars.close();
		db.close();
	}
}
