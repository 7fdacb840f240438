// Stand-in for the derez WheelView library (the original library is not available); see README.
// A wheel of text items on a NumberPicker; raises <event>_tick when it turns, and after SetToValue
// (posted, so the code that set the wheels has finished first).
package derez.libs;

import android.widget.NumberPicker;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class WheelView extends AbsObjectWrapper<NumberPicker> {
    private BA ba;
    private String event;
    private final Runnable tick = new Runnable() {
        public void run() {
            ba.raiseEvent(WheelView.this, event);
        }
    };

    /** The numbers min to max. */
    public void Initialize(BA ba, int itemHeight, int min, int max, boolean cyclic, String eventName) {
        String[] items = new String[max - min + 1];
        for (int i = 0; i < items.length; i++)
            items[i] = Integer.toString(min + i);
        init(ba, items, cyclic, eventName);
    }

    public void Initialize1(BA ba, int itemHeight, List items, boolean cyclic, String eventName) {
        String[] texts = new String[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        init(ba, texts, cyclic, eventName);
    }

    private void init(BA ba, String[] items, boolean cyclic, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        NumberPicker p = new NumberPicker(ba.context);
        p.setMinValue(0);
        p.setMaxValue(items.length - 1);
        p.setDisplayedValues(items);
        p.setWrapSelectorWheel(cyclic);
        p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                tick.run();
            }
        });
        setObject(p);
    }

    /** Turns the wheel to the 1-based position. */
    public void SetToValue(int position) {
        getObject().setValue(position - 1);
        BA.handler.post(tick);
    }

    /** The text of the item shown. */
    public String ReadWheel() {
        return getObject().getDisplayedValues()[getObject().getValue()];
    }
}
