/*
 * Finds or creates the badge drawable in one layer of a LayerDrawable and sets its count.
 * BadgeDrawable keeps the count as text, and draws nothing while that text is empty. A badge
 * already in the layer is reused, so repeated calls update a single drawable.
 */
package zensator.com.additional;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class Utils2 {

    /**
     * Puts a badge with count into the layer badgeId of icon; a count of 0 shows no badge.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count, int badgeId) {
        // Anything in the layer that is not a BadgeDrawable, or a missing layer (null), leads to a
        // new badge.
        Drawable reuse = icon.findDrawableByLayerId(badgeId);
        BadgeDrawable badge = reuse instanceof BadgeDrawable ? (BadgeDrawable) reuse : new BadgeDrawable(context);
        badge.setCount(count);
        // Mutating first keeps the layer swap from reaching other drawables that share this icon's
        // state.
        icon.mutate();
        icon.setDrawableByLayerId(badgeId, badge);
    }

    /**
     * The count in a red circle at the top right corner of its bounds.
     */
    public static class BadgeDrawable extends Drawable {

        private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect textRect = new Rect();
        private String count = "";

        public BadgeDrawable(Context context) {
            badgePaint.setColor(Color.RED);
            textPaint.setColor(Color.WHITE);
            // 10 scaled pixels turned into pixels, so 20 px when scaledDensity is 2.
            textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setCount(int count) {
            // Zero or a negative count becomes "", which hides the badge.
            this.count = count > 0 ? Integer.toString(count) : "";
            invalidateSelf();
        }

        public String getCount() {
            return count;
        }

        @Override
        public void draw(Canvas canvas) {
            if (count.isEmpty())
                return;
            Rect bounds = getBounds();
            // The radius is a quarter of the larger side: in 48x48 bounds at the origin, the
            // radius is 12 and the centre is (36, 12).
            float radius = Math.max(bounds.width(), bounds.height()) / 4f;
            float centerX = bounds.right - radius;
            float centerY = bounds.top + radius;
            canvas.drawCircle(centerX, centerY, radius, badgePaint);
            textPaint.getTextBounds(count, 0, count.length(), textRect);
            // The baseline sits half the text height below the centre, so a 14 px tall count has
            // its baseline at centerY + 7.
            canvas.drawText(count, centerX, centerY + textRect.height() / 2f, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            badgePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the circle takes the filter; the text stays white.
            badgePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
