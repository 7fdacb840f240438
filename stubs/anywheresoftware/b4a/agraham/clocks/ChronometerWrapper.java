// Stand-in for the agraham Clocks library (the original library is not available); see README.
package anywheresoftware.b4a.agraham.clocks;

import android.content.Context;
import android.widget.AnalogClock;

import anywheresoftware.b4a.objects.ViewWrapper;

public class ChronometerWrapper {
    public static class AnalogClockWrapper extends ViewWrapper<AnalogClock> {
        @Override
        public AnalogClock createView(Context context) {
            return new AnalogClock(context);
        }
    }
}
