// Stand-in for the B4A runtime's SeekBar (the original runtime is not available); see README.
// Raises <event>_valuechanged(value, userChanged).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
    @Override
    public SeekBar createView(Context context) {
        return new SeekBar(context);
    }

    @Override
    public void hookEvents(BA ba, String eventName) {
        super.hookEvents(ba, eventName);
        getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                event("_valuechanged", progress, fromUser);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public int getMax() { return getObject().getMax(); }
    public void setMax(int max) { getObject().setMax(max); }
    public int getValue() { return getObject().getProgress(); }
    public void setValue(int value) { getObject().setProgress(value); }
}
