// Stand-in for the B4A runtime's ListView (the original runtime is not available); see README.
// Items are one line, two lines, or two lines and a bitmap, drawn after the layout holders'
// template labels; raises <event>_itemclick(position, value) and <event>_itemlongclick.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
    public static class SingleLineLayout {
        public LabelWrapper Label;
        int itemHeight = Common.DipToCurrent(50);

        SingleLineLayout(Context context, int left) {
            Label = template(context, left, 0, -1, 18);
        }

        public void setItemHeight(int height) { itemHeight = height; }
    }

    public static class TwoLinesLayout extends SingleLineLayout {
        public LabelWrapper SecondLabel;

        TwoLinesLayout(Context context, int left) {
            super(context, left);
            itemHeight = Common.DipToCurrent(60);
            Label.setHeight(Common.DipToCurrent(35));
            SecondLabel = template(context, left, 35, -1, 14);
        }
    }

    /**
     * Holds no ImageView template, unlike B4A's TwoLinesAndBitmap layout, which exposes an
     * ImageView whose size and place can be set; here the bitmap's frame is fixed in getView.
     */
    public static class TwoLinesAndBitmapLayout extends TwoLinesLayout {
        TwoLinesAndBitmapLayout(Context context) {
            super(context, 60);
        }
    }

    /** A template label at left and top (dip), height -1 filling the item, text size in sp. */
    private static LabelWrapper template(Context context, int left, int top, int height, float size) {
        LabelWrapper l = new LabelWrapper();
        l.setObject(new TextView(context));
        l.SetLayout(Common.DipToCurrent(left), Common.DipToCurrent(top), -1, height < 0 ? -1 : Common.DipToCurrent(height));
        l.setTextSize(size);
        l.setGravity(android.view.Gravity.CENTER_VERTICAL);
        return l;
    }

    private static class Item {
        SingleLineLayout layout;
        CharSequence line1, line2;
        Bitmap bitmap;
        Object value;
    }

    private final ArrayList<Item> items = new ArrayList<Item>();
    private SingleLineLayout singleLine;
    private TwoLinesLayout twoLines;
    private TwoLinesAndBitmapLayout twoLinesAndBitmap;

    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() { return items.size(); }
        public Object getItem(int position) { return items.get(position).value; }
        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = items.get(position);
            Context context = parent.getContext();
            BALayout row = new BALayout(context);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, item.layout.itemHeight));
            row.addView(copy(context, item.layout.Label, item.line1));
            if (item.layout instanceof TwoLinesLayout)
                row.addView(copy(context, ((TwoLinesLayout) item.layout).SecondLabel, item.line2));
            if (item.bitmap != null) {
                ImageView image = new ImageView(context);
                image.setImageBitmap(item.bitmap);
                // Every bitmap goes in a 50 dip square, 5 dip in from the row's top left corner,
                // whatever the layout's labels or item height are.
                int size = Common.DipToCurrent(50), margin = Common.DipToCurrent(5);
                row.addView(image, new BALayout.LayoutParams(margin, margin, size, size));
            }
            return row;
        }
    };

    private static TextView copy(Context context, LabelWrapper template, CharSequence text) {
        TextView t = new TextView(context), from = template.getObject();
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, from.getTextSize());
        t.setTextColor(from.getTextColors());
        t.setGravity(from.getGravity());
        t.setTypeface(from.getTypeface());
        t.setLayoutParams(new BALayout.LayoutParams(template.getLeft(), template.getTop(), template.getWidth(), template.getHeight()));
        t.setText(text);
        return t;
    }

    @Override
    public ListView createView(Context context) {
        singleLine = new SingleLineLayout(context, 5);
        twoLines = new TwoLinesLayout(context, 5);
        twoLinesAndBitmap = new TwoLinesAndBitmapLayout(context);
        ListView v = new ListView(context);
        v.setAdapter(adapter);
        return v;
    }

    @Override
    public void hookEvents(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                event("_itemclick", position, items.get(position).value);
            }
        });
        getObject().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                event("_itemlongclick", position, items.get(position).value);
                return true;
            }
        });
    }

    private void add(SingleLineLayout layout, CharSequence line1, CharSequence line2, Object bitmap, Object value) {
        Item i = new Item();
        i.layout = layout;
        i.line1 = line1;
        i.line2 = line2;
        i.bitmap = (Bitmap) bitmap;
        i.value = value;
        items.add(i);
        adapter.notifyDataSetChanged();
    }

    public void AddSingleLine(CharSequence text) { add(singleLine, text, null, null, text); }
    public void AddSingleLine2(CharSequence text, Object value) { add(singleLine, text, null, null, value); }
    public void AddTwoLines(CharSequence line1, CharSequence line2) { add(twoLines, line1, line2, null, line1); }

    public void AddTwoLines2(CharSequence line1, CharSequence line2, Object value) {
        add(twoLines, line1, line2, null, value);
    }

    /**
     * Only the form that takes a value exists here; B4A also has AddTwoLinesAndBitmap, which takes
     * no value argument.
     */
    public void AddTwoLinesAndBitmap2(CharSequence line1, CharSequence line2, Object bitmap, Object value) {
        add(twoLinesAndBitmap, line1, line2, bitmap, value);
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public SingleLineLayout getSingleLineLayout() { return singleLine; }
    public TwoLinesLayout getTwoLinesLayout() { return twoLines; }
    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() { return twoLinesAndBitmap; }
    public void setFastScrollEnabled(boolean enabled) { getObject().setFastScrollEnabled(enabled); }
    public void setScrollingBackgroundColor(int color) { getObject().setCacheColorHint(color); }
}
