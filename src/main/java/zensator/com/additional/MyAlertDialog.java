package zensator.com.additional;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

/**
 * A dialog with a title, a text and an icon tinted in the given colour. Its buttons come from
 * OnSweetClickListeners, left to right; without them it has a single OK button.
 */
public class MyAlertDialog extends AlertDialog {

    public interface OnSweetClickListener {
        String displayTitle();

        void onClick(MyAlertDialog sweetAlertDialog);
    }

    private static final int[] BUTTONS = {BUTTON_NEGATIVE, BUTTON_POSITIVE, BUTTON_NEUTRAL};

    /**
     * texts holds the string resources of the title and the text.
     */
    public MyAlertDialog(Context context, List<Integer> texts, int color, int icon) {
        this(context, color, icon, Arrays.asList(context.getString(texts.get(0)), context.getString(texts.get(1))),
                new OnSweetClickListener[0]);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }

    /**
     * texts holds the title and the text.
     */
    public MyAlertDialog(Context context, int color, int icon, List<String> texts, OnSweetClickListener[] listeners) {
        super(context);
        setTitle(texts.get(0));
        setMessage(texts.get(1));
        Drawable drawable = ContextCompat.getDrawable(context, icon).mutate();
        drawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
        setIcon(drawable);
        for (int i = 0; i < listeners.length; i++) {
            final OnSweetClickListener listener = listeners[i];
            setButton(BUTTONS[i], listener.displayTitle(), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onClick(MyAlertDialog.this);
                }
            });
        }
    }
}
