// Stand-in for the B4A runtime's Spinner (the original runtime is not available); see README.
// Raises <event>_itemclick(position, text) when the user picks an item; a selection made by
// the code raises nothing.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;
    private int selected;

    @Override
    public Spinner createView(Context context) {
        Spinner s = new Spinner(context, Spinner.MODE_DIALOG);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        return s;
    }

    @Override
    public void hookEvents(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == selected)
                    return;
                selected = position;
                event("_itemclick", position, GetItem(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void Add(String item) { adapter.add(item); }

    public void AddAll(List items) {
        for (int i = 0; i < items.getSize(); i++)
            adapter.add(String.valueOf(items.Get(i)));
    }

    public void Clear() {
        adapter.clear();
        selected = 0;
    }

    public String GetItem(int index) { return adapter.getItem(index); }
    public void setPrompt(String prompt) { getObject().setPrompt(prompt); }

    public void setSelectedIndex(int index) {
        selected = index;
        getObject().setSelection(index);
    }
}
