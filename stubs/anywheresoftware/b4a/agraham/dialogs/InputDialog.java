// Stand-in for the agraham Dialogs library (the original library is not available); see README.
// Modal dialogs: each Show returns the DialogResponse of the pressed button once the dialog is closed.
package anywheresoftware.b4a.agraham.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String input = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;

    public String getInput() { return input; }
    public void setInput(String text) { input = text; }
    public void setInputType(int type) { inputType = type; }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText edit = new EditText(ba.activityBA().activity);
        edit.setInputType(inputType);
        edit.setText(input);
        int result = Msgbox.ask(ba, title, message, edit, positive, cancel, negative, icon);
        input = edit.getText().toString();
        return result;
    }

    /** A number of digits, the last decimal ones after the point, each on its own wheel 0-9, after a +/- wheel if shown. */
    public static class NumberDialog {
        private int digits = 1, decimal, number;
        private boolean showSign;

        public void setDigits(int digits) { this.digits = digits; }
        public void setDecimal(int decimal) { this.decimal = decimal; }
        public void setNumber(int number) { this.number = number; }
        public int getNumber() { return number; }
        public void setShowSign(boolean showSign) { this.showSign = showSign; }

        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            Context context = ba.activityBA().activity;
            LinearLayout row = new LinearLayout(context);
            NumberPicker[] wheels = new NumberPicker[digits];
            NumberPicker sign = new NumberPicker(context);
            sign.setMaxValue(1);
            sign.setDisplayedValues(new String[] {"+", "-"});
            sign.setValue(showSign && number < 0 ? 1 : 0);
            if (showSign)
                row.addView(sign);
            for (int i = 0; i < digits; i++) {
                if (i == digits - decimal) {
                    TextView point = new TextView(context);
                    point.setText(".");
                    row.addView(point);
                }
                NumberPicker p = wheels[i] = new NumberPicker(context);
                p.setMinValue(0);
                p.setMaxValue(9);
                p.setValue(Math.abs(number) / (int) Math.pow(10, digits - 1 - i) % 10);
                row.addView(p);
            }
            int result = Msgbox.ask(ba, title, null, row, positive, cancel, negative, icon);
            number = 0;
            for (NumberPicker p : wheels)
                number = number * 10 + p.getValue();
            if (sign.getValue() == 1)
                number = -number;
            return result;
        }
    }

    public static class TimeDialog {
        private int hour, minute;
        private boolean twentyFourHour;

        public void SetTime(int hour, int minute, boolean twentyFourHour) {
            this.hour = hour;
            this.minute = minute;
            this.twentyFourHour = twentyFourHour;
        }

        public int getHour() { return hour; }
        public int getMinute() { return minute; }

        public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            TimePicker picker = new TimePicker(ba.activityBA().activity);
            picker.setIs24HourView(twentyFourHour);
            picker.setHour(hour);
            picker.setMinute(minute);
            int result = Msgbox.ask(ba, title, message, picker, positive, cancel, negative, icon);
            hour = picker.getHour();
            minute = picker.getMinute();
            return result;
        }
    }
}
