/*
 * Draws a CompoundButton as a circle in a theme colour. onDraw fills it when checked or strokes a
 * ring when not, and setChecked forces a redraw so the look follows each change of state.
 */
package zensator.com.additional;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.zensator.RemaDays.R;

/**
 * A check box drawn as a circle: filled when checked, a ring when not.
 */
public class CircleAnimatedCheckBox extends CompoundButton {

    /**
     * Shared by every draw. Its style is switched on each onDraw, while its colour and stroke
     * width are fixed in the constructor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleAnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setColor(ContextCompat.getColor(context, R.color.second_color));
        // A 2 dp stroke: on a screen of density 3 this is 6 pixels.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Asks for a redraw right away so the fill follows the new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(isChecked() ? Paint.Style.FILL : Paint.Style.STROKE);
        // Subtracts the stroke width so the ring stays inside the view. A 48 by 60 pixel view with
        // a 6 pixel stroke gives radius (48 - 6) / 2 = 21 centred at (24, 30), and the ring's
        // outer edge reaches 21 + 3 = 24.
        float radius = (Math.min(getWidth(), getHeight()) - paint.getStrokeWidth()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
