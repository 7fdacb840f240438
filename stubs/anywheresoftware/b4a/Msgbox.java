// Stand-in for the B4A runtime's modal dialog support (the original runtime is not available); see README.
// A modal call shows a real dialog and runs the main looper's messages in a nested loop until the
// dialog is closed, so the caller gets the answer as a return value.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<Dialog>();
    private static Method next;

    /**
     * A modal dialog with a message or a content view and up to three buttons ("" leaves one out).
     * Returns DialogResponse.POSITIVE, CANCEL or NEGATIVE.
     */
    public static int ask(BA ba, CharSequence title, CharSequence message, View content, String positive,
                          String cancel, String negative, Bitmap icon) {
        int[] result = new int[1];
        Activity a = ba.activityBA().activity;
        AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setView(content);
        if (!positive.isEmpty())
            b.setPositiveButton(positive, answer(result));
        if (!cancel.isEmpty())
            b.setNeutralButton(cancel, answer(result));
        if (!negative.isEmpty())
            b.setNegativeButton(negative, answer(result));
        if (icon != null)
            b.setIcon(new BitmapDrawable(a.getResources(), icon));
        return showAndWait(b.create(), result);
    }

    /** Shows the dialog and waits until it closes. Returns the button pressed, or CANCEL. */
    public static int showAndWait(Dialog dialog, int[] result) {
        result[0] = DialogResponse.CANCEL;
        open.add(dialog);
        try {
            dialog.show();
            while (dialog.isShowing())
                runOneMessage();
        } finally {
            open.remove(dialog);
        }
        return result[0];
    }

    /** A button listener that records which button closed the dialog. */
    public static DialogInterface.OnClickListener answer(final int[] result) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result[0] = which;
                d.dismiss();
            }
        };
    }

    /** Closes the open modal dialogs; their callers get CANCEL. */
    public static void dismiss(boolean addToHistory) {
        for (Dialog d : new ArrayList<Dialog>(open))
            d.dismiss();
    }

    /** Runs the main looper's pending messages that are due. */
    public static void doEvents() {
        MessageQueue queue = Looper.myQueue();
        while (!queue.isIdle())
            runOneMessage();
    }

    /** Takes the next message of this thread's queue (waiting for one) and dispatches it. */
    private static void runOneMessage() {
        try {
            if (next == null) {
                next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
            }
            Message m = (Message) next.invoke(Looper.myQueue());
            if (m != null)
                m.getTarget().dispatchMessage(m);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
